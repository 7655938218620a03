/*
 * Collects credit card details and a billing address, validates them, and passes a Card plus an
 * AddressEntry to the host activity through CardRegistrationListener. newInstance stores the
 * address, customer request and shipping method as arguments. onCreateView binds the layout,
 * prefills the name and address, and installs a watcher that groups the card number in fours.
 * onViewCreated sets up the use-shipping-address switch, the month and year spinners and the card
 * scan sheet. onClick sends taps to registration, the country picker, card scanning or the terms
 * page. The country picker's result returns through countryPickerLauncher to handleCountryResult,
 * and card scanning first checks for camera permission.
 */
package com.fentazo.auctions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.adapter.HeaderSpinnerAdapter;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.databinding.FragmentCreditCardRegBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AddressEntry;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.svc.node.UpdateCustomerRequest;
import com.fentazo.auctions.ui.SelectCountryActivity;
import com.fentazo.auctions.ui.WebViewActivity;
import com.fentazo.auctions.ui.widget.AddressView;
import com.fentazo.auctions.util.BaseActivity;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.Card;
import com.fentazo.auctions.util.CroutonWrapper;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.LogUtil;
import com.fentazo.auctions.util.PermissionDialog;
import com.fentazo.auctions.util.ScanCreditCardUtils;
import com.fentazo.auctions.util.StripeDateUtils;
import com.fentazo.auctions.util.Utils;
import com.fentazo.auctions.util.ValidateUtil;
import com.stripe.android.stripecardscan.cardscan.CardScanSheet;
import com.stripe.android.stripecardscan.cardscan.CardScanSheetResult;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public class CreditCardRegistrationFragment extends BaseFragment
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Log tag used when the expiry year cannot be parsed.
     */
    public static final String TAG = "o0";

    /**
     * Argument keys are prefixed with the class's simple name, so they stay distinct from other
     * arguments in the same Bundle.
     */
    public static final String ADDRESS_ENTRY_KEY =
            CreditCardRegistrationFragment.class.getSimpleName()+".addressEntry";
    public static final String UPDATE_CUSTOMER_KEY =
            CreditCardRegistrationFragment.class.getSimpleName()+".updateCustomerRequest";
    public static final String SHIPPING_METHOD_KEY =
            CreditCardRegistrationFragment.class.getSimpleName() + ".key_shipping_method";

    public TextView cardholderName;
    public EditText cardNumberField;
    public TextView cvvField;
    public Spinner expirationMonthSpinner;
    public Spinner expirationYearSpinner;
    public EditText postalCodeField;
    public AddressView addressView;
    public LinearLayout billingAddressLayout;
    /**
     * Set in onAttach only when the host context implements CardRegistrationListener. When it is
     * null, register still validates the form but saves nothing.
     */
    public CardRegistrationListener listener;

    /**
     * Overwritten in onCreateView with a default of null, so it may end up null. onViewCreated
     * tests it with TextUtils.isEmpty, which treats null and "" the same.
     */
    public String shippingMethod = "";
    public Switch useShippingAddressSwitch;
    public LinearLayout shippingLayout;
    /**
     * Kept as fields so a country picked in SelectCountryActivity takes precedence: onCreateView
     * fills these from the argument address only while they are still null.
     */
    public String countryName;
    public String countryCode;

    public CardScanSheet cardScanSheet = null;

    /**
     * Formatted card number from the previous watcher pass. The watcher compares lengths against
     * it to tell a deletion from typing.
     */
    public String lastCardNumber = "";

    /**
     * Registered as a field initializer because the activity result API requires registration
     * before the fragment is created.
     */
    public final ActivityResultLauncher<Intent> countryPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> handleActivityResult(result)
    );

    public interface CardRegistrationListener {
        void saveCard(AddressEntry entry, Card card);
    }

    private void handleActivityResult(ActivityResult result) {
        // Passes 159, which is the one case handleCountryResult handles, so every OK result from
        // the picker updates the country.
        handleCountryResult(159, result.getResultCode(), result.getData());
     }

    /**
     * All three values are stored in the arguments Bundle and read back in onCreateView.
     */
    public static CreditCardRegistrationFragment newInstance(UpdateCustomerRequest updateCustomerRequest, AddressEntry entry,
                                                             String shippingMethod) {
        CreditCardRegistrationFragment f = new CreditCardRegistrationFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ADDRESS_ENTRY_KEY, entry);
        bundle.putParcelable(UPDATE_CUSTOMER_KEY, updateCustomerRequest);
        bundle.putString(SHIPPING_METHOD_KEY, shippingMethod);

        f.setArguments(bundle);
        return f;
    }

    @Override
    public String getAnalyticsScreenName() {
        return "Credit Card";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CardRegistrationListener) {
            listener = (CardRegistrationListener) context;
        }
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs the checks in order and stops at the first failure, which sets an error on that field
     * or shows an alert. Address fields are checked only when the shipping-address switch is off,
     * and the cardholder name only when its view is visible. After that come the CVV, month, year
     * and address entry, then the card number check and finally the expiry check.
     */
    private boolean validateCardForm() {
        if (!useShippingAddressSwitch.isChecked() && !addressView.validateFields()) {
            return false;
        }

        if (!ValidateUtil.validateTextFieldNonEmpty(cardholderName)
                && (cardholderName.getVisibility() == View.VISIBLE)) {
            ValidateUtil.setError((Activity) getContext(), cardholderName,
                    getString(R.string.credit_card_registration_card_details_required));
            return false;
        }

        if (!ValidateUtil.validateTextFieldNonEmpty(cvvField)) {
            ValidateUtil.setError((Activity) getContext(), cvvField,
                    getString(R.string.credit_card_registration_cvv_required));
            return false;
        }

        if (expirationMonthSpinner.getSelectedItem() == null) {
            ValidateUtil.setError((Activity) getContext(), expirationMonthSpinner,
                    getString(R.string.credit_card_registration_month_required));
            return false;
        }

        if (expirationYearSpinner.getSelectedItem() == null) {
            ValidateUtil.setError((Activity) getContext(), expirationYearSpinner,
                    getString(R.string.credit_card_registration_year_required));
            return false;
        }

        AddressEntry addressEntry = addressView.getAddressEntry();
        if (addressEntry == null) {
            ValidateUtil.setError((Activity) getContext(), addressView,
                    getString(R.string.credit_card_registration_address_required));
            return false;
        }

        final String billingAddress1 = addressEntry.getStreet_address();
        final String billingAddress2 = addressEntry.getAddressLine2();
        final String billingLocality = addressEntry.getLocality();
        final String billingRegion = addressEntry.getRegion();
        final String billingPostalCode = addressEntry.getPostal_code();
        final String billingCountryCode = addressEntry.getCountry_code();

        final String name = cardholderName.getText().toString();

        // Spaces are removed because the number watcher inserts one after every four digits.
        final String cardNumber = cardNumberField.getText().toString().replace(" ", "");
        final String cvv = cvvField.getText().toString();

        Integer expMonth;
        Integer expYear;

        // A year item that is not numeric throws NumberFormatException, which is reported as an
        // alert instead of a field error.
        try {
            expMonth = (int) expirationMonthSpinner.getSelectedItemId();
            expYear = Integer.valueOf((String) expirationYearSpinner.getSelectedItem());
        } catch (NumberFormatException nfe) {
            LogUtil.LOGE(TAG, "Failed to interpret expiration month/year");
            CroutonWrapper.showAlert(getActivity(), R.string.credit_card_registration_failed_interpret_exp);
            return false;
        }

        // This Card is built only to run validateNumber. register builds the Card that is saved.
        Card card = new Card(cardNumber, expMonth, expYear, cvv, name, billingAddress1,
                billingAddress2, billingLocality,
                billingRegion, billingPostalCode, billingCountryCode);

        if (!card.validateNumber()) {
            ValidateUtil.setError((Activity) getContext(), cardNumberField,
                    getString(R.string.credit_card_registration_wrong_card_number));
            return false;
        }

        // Rejects an expiry whose month has already passed, and marks the month spinner with the
        // error.
        if (StripeDateUtils.hasMonthPassed(expYear, expMonth)) {
            ValidateUtil.setError((Activity) getContext(), expirationMonthSpinner,
                    getString(R.string.exp_month_invalid));
            return false;
        }

        return true;
    }

    /**
     * Reads the fields again after validation because validateCardForm returns only a boolean. Its
     * address check also means getAddressEntry is not null at this point.
     */
    private void register() {

        if (!validateCardForm()) {
            return;
        }

        AddressEntry addressEntry = addressView.getAddressEntry();
        final String billingAddress1 = addressEntry.getStreet_address();
        final String billingAddress2 = addressEntry.getAddressLine2();
        final String billingLocality = addressEntry.getLocality();
        final String billingRegion = addressEntry.getRegion();
        final String billingPostalCode = addressEntry.getPostal_code();
        String billingCountry = addressEntry.getCountry();
        final String billingCountryCode = addressEntry.getCountry_code();

        AddressEntry billingEntry = new AddressEntry();
        billingEntry.setAddress_name(addressEntry.getAddress_name());
        billingEntry.setStreet_address(billingAddress1);
        billingEntry.setAddressLine2(billingAddress2);
        billingEntry.setLocality(billingLocality);
        billingEntry.setRegion(billingRegion);
        billingEntry.setPostal_code(billingPostalCode);
        // Under the brand rule in DefaultBuildRules, the country name is stored where the country
        // code normally goes. The Card built below does the same.
        billingEntry.setCountry_code(DefaultBuildRules.getInstance().isBonhamsBrand() ? billingCountry: billingCountryCode);
        // When the device language is English, a country name of "Türkiye" is stored as "Turkey",
        // and every other name is kept as is.
        billingEntry.setCountry(Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage())
                && billingCountry.equals("Türkiye") ? "Turkey" : billingCountry);
        billingEntry.setType("home");

        final String name = cardholderName.getText().toString();
        final String cardNumber = cardNumberField.getText().toString().replace(" ", "");
        final String cvv = cvvField.getText().toString();

        // No try block is needed here: validateCardForm has already parsed these same selections,
        // and register returns early if it failed.
        final Integer expMonth = (int) expirationMonthSpinner.getSelectedItemId();
        final Integer expYear = Integer.valueOf((String) expirationYearSpinner.getSelectedItem());

        Card card = new Card(cardNumber, expMonth, expYear, cvv, name, billingAddress1,
                billingAddress2, billingLocality,
                billingRegion, billingPostalCode, DefaultBuildRules.getInstance().isBonhamsBrand() ? billingCountry: billingCountryCode);

        if (listener != null) {
            listener.saveCard(billingEntry, card);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The colour manager is bound into the layout so the data-binding expressions can style
        // views with brand colours.
        ColorManager colorManager = brandingController.getColorManager();

        FragmentCreditCardRegBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_credit_card_reg, container, false);
        binding.setColorManager(colorManager);

        View v = binding.getRoot();

        v.findViewById(R.id.lblScanCreditCard).setOnClickListener(this);
        v.findViewById(R.id.btnAddCard).setOnClickListener(this);
        addressView = v.findViewById(R.id.addressView);
        postalCodeField = addressView.findViewById(R.id.txtPostalCode);
        billingAddressLayout = v.findViewById(R.id.llBillingAddress);

        // Clicks on the address view's country control arrive in onClick, which opens the country
        // picker.
        addressView.setCountryClickListener(this);

        UpdateCustomerRequest updateCustomerRequest = null;
        Bundle arguments = getArguments();

        if (arguments != null) {

            shippingMethod = arguments.getString(SHIPPING_METHOD_KEY, null);

            AddressEntry addressEntry = (AddressEntry) arguments.get(ADDRESS_ENTRY_KEY);
            updateCustomerRequest = (UpdateCustomerRequest) arguments.get(UPDATE_CUSTOMER_KEY);

            // The argument address is applied only when present. countryName and countryCode from
            // an earlier picker result are kept rather than replaced.
            if (addressEntry != null) {
                if (countryName == null) {
                    countryName = addressEntry.getCountry();
                }
                if (countryCode == null) {
                    countryCode = addressEntry.getCountry_code();
                }
                addressView.setCountry(countryName, countryCode);
                addressView.setAddressEntry(addressEntry);
            }
        }

        // The billing address section is hidden unless the build rule calls for the account
        // billing address.
        if (!DefaultBuildRules.getInstance().isUsingAccountBillingAddress()) {
            billingAddressLayout.setVisibility(View.GONE);
        }

        cardholderName = v.findViewById(R.id.txtCardholderName);
        if (updateCustomerRequest != null) {
            // Prefills the holder as "given family" from the customer request. A null part is
            // printed as "null" by String.format.
            cardholderName.setText(String.format("%s %s", updateCustomerRequest.given_name, updateCustomerRequest.family_name));
        }

        cardNumberField = v.findViewById(R.id.txtCreditCardNumber);

        // Keeps the number grouped in fours as the user types. The watcher removes itself before
        // setText and re-adds itself after, otherwise setText would call afterTextChanged again
        // without end.
        cardNumberField.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                cardNumberField.removeTextChangedListener(this);

                String raw = cardNumberField.getText().toString();
                String fullyFormatted = raw.replace(" ", "");

                String formattedText;

                // When the text got shorter than the previous pass it is treated as a deletion and
                // not regrouped, except that a trailing space is trimmed. For example, deleting
                // the "5" from "1234 5" leaves "1234 ", which becomes "1234".
                if (lastCardNumber != null
                        && lastCardNumber.length() > raw.length()) {
                    if (raw.endsWith(" ")) {
                        formattedText = raw.trim();
                    } else {
                        formattedText = raw;
                    }

                } else {
                    // If a new space is needed, and you aren't deleting,
                    // force the change right now:
                    formattedText = fullyFormatted.replaceAll("(.{4})(?=.)", "$1 ").trim();
                }

                int length = formattedText.length();

                cardNumberField.setText(formattedText);

                // Places the cursor at the end of the reformatted text, clamped to the field's
                // actual length.
                int cursorPosition = Math.min(length, cardNumberField.getText().length());
                cardNumberField.setSelection(cursorPosition);

                cardNumberField.addTextChangedListener(this);

                // Stored so the next pass can detect a deletion by comparing lengths.
                lastCardNumber = formattedText;
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Do nothing
            }
        });

        cvvField = v.findViewById(R.id.txtCreditCardCVV);

        expirationMonthSpinner = v.findViewById(R.id.spinnerCreditCardExpirationMonth);
        expirationYearSpinner = v.findViewById(R.id.spinnerCreditCardExpirationYear);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BaseActivity activity = (BaseActivity) getActivity();

        if (activity != null) {
            ActionBar actionBar = activity.getSupportActionBar();

            if (actionBar != null) {
                actionBar.setTitle(R.string.registration_credit_card);
                Utils.setToolbarTitleTextSize(getToolbar());
            }
        }

        // These views are found after onCreateView returns, so they are not available inside
        // onCreateView.
        useShippingAddressSwitch = (Switch) findViewById(R.id.registrationUseShippingAddress);

        Utils.setBillingAddressSameAs((TextView) findViewById(R.id.lblAddressLabel), brandingController.getConfigurationManager());

        shippingLayout = (LinearLayout) findViewById(R.id.llBillingShipping);

        // If user has shipping address, show shipping/billing option toggle
        CustomerDetailRecord customer = getUserController().getCustomer();
        // When the customer has a shipping address, the switch is shown and turned on. When pickup
        // is enabled and a shipping method is set, the toggle row is hidden and the switch keeps
        // its layout state, so the address view stays visible. In every other case the switch is
        // shown and turned on as well.
        AddressEntry shippingEntry = customer != null ? customer.getShippingAddress() : null;

        if (shippingEntry != null) {
            // The listener is attached before setChecked(true) so that turning the switch on hides
            // the address view. This fires only if the switch was not already checked.
            useShippingAddressSwitch.setOnCheckedChangeListener(this);
            useShippingAddressSwitch.setChecked(true);
            if (shippingLayout != null) {
                shippingLayout.setVisibility(View.VISIBLE);
            }
        }
        // If pickup applies and a shipping method is set, hide the option toggle
        else if (shippingLayout != null
                && DefaultBuildRules.getInstance().isFeatureAuctionRegistrationPickup()
                && !TextUtils.isEmpty(shippingMethod)) {
            shippingLayout.setVisibility(View.GONE);
        }
        // Otherwise, show shipping address option and default to using it
        else {
            useShippingAddressSwitch.setOnCheckedChangeListener(this);
            useShippingAddressSwitch.setChecked(true);
            if (shippingLayout != null) {
                shippingLayout.setVisibility(View.VISIBLE);
            }
        }

        // DateFormatSymbols.getMonths returns 13 entries, the last empty for the Gregorian
        // calendar, so the copy keeps the 12 real month names in the default locale.
        String[] months = Arrays.copyOf(new DateFormatSymbols().getMonths(), 12);
        ArrayAdapter<String> monthAdapter =
                new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, months);

        if (DefaultBuildRules.getInstance().shouldUseCustomItemForSpinner()) {
            monthAdapter.setDropDownViewResource(R.layout.spinner_custom_item);
        } else {
            monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }

        // Wraps the month list so the spinner shows a placeholder header above the month names.
        HeaderSpinnerAdapter headerSpinnerMonthAdapter = new HeaderSpinnerAdapter(monthAdapter,
                getString(R.string.credit_card_registration_month_placeholder));
        expirationMonthSpinner.setAdapter(headerSpinnerMonthAdapter);

        // Offers the current year and the next 14. If the current year is Y, the list runs from Y
        // to Y+14, and an expiry further out cannot be chosen.
        int startDate = Calendar.getInstance().get(Calendar.YEAR);
        int yearSize = 15;
        final CharSequence[] yearNumbers = new CharSequence[yearSize];
        for (int i = 0; i < yearSize; i++) {
            yearNumbers[i] = String.valueOf(startDate++);
        }

        ArrayAdapter<CharSequence> yearAdapter =
                new ArrayAdapter<CharSequence>(getActivity(),
                        android.R.layout.simple_spinner_item, yearNumbers);

        if (DefaultBuildRules.getInstance().shouldUseCustomItemForSpinner()) {
            yearAdapter.setDropDownViewResource(R.layout.spinner_custom_item);
        } else {
            yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }

        HeaderSpinnerAdapter headerSpinnerYearAdapter = new HeaderSpinnerAdapter(yearAdapter,
                getString(R.string.credit_card_registration_year_placeholder));
        expirationYearSpinner.setAdapter(headerSpinnerYearAdapter);

        // Created here with the activity's result registry. The scan outcome is delivered to
        // onCardScanResult.
        cardScanSheet = CardScanSheet.create(
            this,
            this::onCardScanResult,
            requireActivity().getActivityResultRegistry()
        );
    }

    @Override
    public void onClick(View view) {

        Intent intent;

        // Uses the view id to route clicks from the add-card button, the country control, the scan
        // label and the terms label.
        switch (view.getId()) {

            case R.id.btnAddCard:
                register();
                break;

            case R.id.txtCountry:
                intent = new Intent(getActivity(), SelectCountryActivity.class);
                countryPickerLauncher.launch(intent);
                break;

            case R.id.lblScanCreditCard:
                startCardScan();
                break;

            case R.id.lblTerms:
                intent = new Intent(getActivity(), WebViewActivity.class);
                // Asks WebViewActivity for the "terms-and-conditions-root" page.
                intent.putExtra(WebViewActivity.ARG_PAGE, "terms-and-conditions-root");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Acts only on RESULT_OK and expects the picker to return data holding the name and code
     * extras.
     */
    public void handleCountryResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {

                case 159:
                    countryName = data.getStringExtra("key_country_name");
                    countryCode = data.getStringExtra("key_country_code");
                    addressView.setCountry(countryName, countryCode);
                    // The postal code is cleared whenever a new country is picked.
                    postalCodeField.setText("");
                    break;
            }
        }
    }

    public final void startCardScan() {
        // With camera permission the scan opens straight away. Otherwise a dialog is shown: "not
        // now" just dismisses it, and "agree" goes to onCameraPermissionAccepted.
        if (BaseApplication.getAppInstance().getPermissionHelper().hasPermission(Manifest.permission.CAMERA)) {
            presentCardScan();
        } else {
           new PermissionDialog(requireActivity(),
                    this.getString(R.string.credit_card_scan_camera_permission_dialog_title),
                    this.getString(R.string.credit_card_scan_camera_permission_dialog_message),
                    this.getString(R.string.agree),
                    this.getString(R.string.not_now),
                    (dialog, which) -> {
                        dialog.dismiss();
                    },
                    this::onCameraPermissionAccepted
            ).show();
        }
    }

    /**
     * Dismisses the dialog before opening the scan sheet.
     */
    public final void onCameraPermissionAccepted(@NonNull DialogInterface dialog,
                                              @SuppressWarnings("unused") int which) {
        dialog.dismiss();
        presentCardScan();
    }

    public final void onCardScanResult(@NonNull CardScanSheetResult result) {
        // A completed scan passes its PAN through ScanCreditCardUtils.getRedactedCardNumber before
        // filling the field. A failed scan shows the error message, and any other result is
        // ignored.
        if (result instanceof CardScanSheetResult.Completed) {
            String redactedCardNumber = ScanCreditCardUtils.getRedactedCardNumber(
                    ((CardScanSheetResult.Completed) result).getScannedCard().getPan());
            setCardNumber(redactedCardNumber);
        } else if (result instanceof CardScanSheetResult.Failed) {
            final Throwable error =
                    ((CardScanSheetResult.Failed) result).getError();
            CroutonWrapper.showAlert(getActivity(), error.getMessage());
        }
    }

    /**
     * Resets lastCardNumber so the watcher sees the text as growing and regroups it into fours.
     * Focus moves to the cardholder name even when the scanned number is empty.
     */
    public void setCardNumber(String scannedCardNumber) {
        if (!TextUtils.isEmpty(scannedCardNumber)) {
            lastCardNumber = "";
            cardNumberField.setText(scannedCardNumber);
        }
        cardholderName.requestFocus();
    }

    public final void presentCardScan() {
        cardScanSheet.present();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        final int visibility = b ? View.GONE : View.VISIBLE;
        addressView.setVisibility(visibility);
    }
}
