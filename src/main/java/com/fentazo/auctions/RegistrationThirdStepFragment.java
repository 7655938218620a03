/*
 * Third step of bidder registration: collects card details, a billing address and the agreement
 * checkboxes, then hands them to the hosting activity. onViewCreated binds the views, fills the
 * payment-method, month and year spinners, and sets up the checkboxes and terms link. It then
 * attaches the card-number formatter and creates the card-scan sheet. Tapping Next runs
 * validateInputs, which stops at the first failing field. register then builds a Card with the
 * billing address, which is either the shipping address given to newInstance or the one typed into
 * AddressView, and passes it to BidderRegistrationCallbacks. Country picks and card scans return
 * through result callbacks that update AddressView and the number field.
 */
package com.fentazo.auctions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.adapter.HeaderSpinnerAdapter;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.Configurations;
import com.fentazo.auctions.databinding.FragmentRegistrationThirdStepBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AddressEntry;
import com.fentazo.auctions.ui.SelectCountryActivity;
import com.fentazo.auctions.ui.WebViewActivity;
import com.fentazo.auctions.ui.widget.AddressView;
import com.fentazo.auctions.ui.widget.RegistrationHeaderView;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.Card;
import com.fentazo.auctions.util.CroutonWrapper;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.MenuDrawerActivity;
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

public class RegistrationThirdStepFragment extends BaseFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Views bound in onViewCreated and null until then, so validation and registration can only
     * run once the view exists.
     */
    public Spinner paymentMethodSpinner;
    public EditText cardholderNameInput;
    public EditText cardNumberInput;
    public Spinner expirationMonthSpinner;
    public Spinner expirationYearSpinner;
    public EditText cvvInput;
    public Switch useShippingAddressSwitch;
    public AddressView addressView;
    public CheckBox ageCheckBox;
    public CheckBox termsCheckBox;

    /**
     * Last formatted card number. Used to tell deletions from insertions, so that
     * {@link #cardNumberInput}'s spacing is not re-applied while the user deletes text.
     */
    public String previousCardNumber = "";

    /**
     * Set in onAttach from the host activity, which must implement the interface.
     */
    public BidderRegistrationCallbacks callbacks;

    /**
     * Created at the end of onViewCreated; presentCardScanSheet relies on it, so scanning only
     * works once the view exists.
     */
    public CardScanSheet cardScanSheet = null;

    /**
     * Registered in a field initializer, so registration happens while the fragment is being
     * constructed and before it is created, as the Activity Result API requires; each result is
     * forwarded under request key 159.
     */
    public final ActivityResultLauncher<Intent> activityResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                onSelectCountryResult(result);
            });

    private void startCardScan() {
        // Opens the scanner at once when the camera permission is already held; otherwise
        // PermissionDialog asks first.
        if (BaseApplication.getAppInstance().getPermissionHelper().hasPermission(Manifest.permission.CAMERA)) {
            presentCardScanSheet();
        } else {
            // "Not now" only dismisses the dialog. "Agree" goes through
            // onCameraPermissionAccepted.
            PermissionDialog permissionDialog = new PermissionDialog(requireActivity(),
                    getString(R.string.credit_card_scan_camera_permission_dialog_title),
                    getString(R.string.credit_card_scan_camera_permission_dialog_message),
                    getString(R.string.agree),
                    getString(R.string.not_now),
                    (dialog, which) -> dialog.dismiss(),
                    (dialog, which) -> onCameraPermissionAccepted(dialog, which));

            permissionDialog.show();
        }
    }

    /**
     * Closes the permission dialog, then opens the scan sheet.
     */
    private void onCameraPermissionAccepted(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        presentCardScanSheet();
    }

    /**
     * Adapts the activity-result callback to handleCountryResult, using the one key that method
     * handles.
     */
    private void onSelectCountryResult(ActivityResult result) {
        handleCountryResult(159, result.getResultCode(),
                result.getData());
    }

    /**
     * A completed scan puts the redacted card number into the field, and a failed scan shows its
     * error message as an alert; any other result is ignored.
     */
    private void onCardScanResult(CardScanSheetResult result) {

        if (result instanceof CardScanSheetResult.Completed) {
            String redactedCardNumberText = ScanCreditCardUtils
                    .getRedactedCardNumber(((CardScanSheetResult.Completed) result)
                            .getScannedCard()
                            .getPan());

            setScannedCardNumber(redactedCardNumberText);
        } else if (result instanceof CardScanSheetResult.Failed) {
            CroutonWrapper.showAlert(getActivity(),
                    ((CardScanSheetResult.Failed) result).getError().getMessage());
        }
    }

    /**
     * The shipping address is stored as a parcelable argument, and register reads it back as the
     * default billing address.
     */
    public static RegistrationThirdStepFragment newInstance(AddressEntry shippingAddress) {
        Bundle args = new Bundle();
        args.putParcelable("arg_shipping_address", shippingAddress);

        RegistrationThirdStepFragment fragment = new RegistrationThirdStepFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Keeps the card number in groups of four while the user types, without regrouping while they
     * delete.
     */
    public TextWatcher cardNumberTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // The listener is removed before setText and re-added afterwards, because setText
            // would otherwise call afterTextChanged again and recurse.
            cardNumberInput.removeTextChangedListener(this);

            String cardText = cardNumberInput.getText().toString();
            String insertingText = cardText.replace(" ", "");

            // Text shorter than the last formatted value means a deletion, so it is kept as typed
            // except that a trailing space is trimmed: deleting "1234 5" down to "1234 " leaves
            // "1234".
            if (previousCardNumber != null && previousCardNumber.length() > cardText.length()) {
                if (cardText.endsWith(" ")) {
                    insertingText = cardText.trim();
                } else {
                    insertingText = cardText;
                }
            } else {
                // On insertion, spaces are stripped, then one is added after every four characters
                // that have more after them: "123456789" becomes "1234 5678 9", and "12345678"
                // becomes "1234 5678" with no trailing space.
                insertingText = insertingText.replaceAll("(.{4})(?=.)", "$1 ").trim();
            }

            // The cursor goes to the end of the new text; Math.min keeps it in range if the
            // field's input filters shorten the text.
            int cursorLocation = insertingText.length();

            cardNumberInput.setText(insertingText);
            cardNumberInput.setSelection(Math.min(cursorLocation, cardNumberInput.getText().length()));

            cardNumberInput.addTextChangedListener(this);

            // Kept for the next change to compare lengths against.
            previousCardNumber = insertingText;
        }
    };

    private void setupExpirationMonthSpinner() {
        DateFormatSymbols dfs = new DateFormatSymbols();
        // getMonths can return a thirteenth, empty entry; copying the first 12 keeps only the real
        // months.
        String[] months = Arrays.copyOf(dfs.getMonths(), 12);
        ArrayAdapter<String> monthArrayAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, months);

        monthArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        String monthPlaceholder = getString(R.string.credit_card_registration_month_placeholder);
        // HeaderSpinnerAdapter wraps the month list together with a placeholder header.
        HeaderSpinnerAdapter headerAdapter = new HeaderSpinnerAdapter(monthArrayAdapter, monthPlaceholder);
        expirationMonthSpinner.setAdapter(headerAdapter);
    }

    private void setupExpirationYearSpinner() {
        // Offers the current year and the 14 years after it, as strings; validateInputs and
        // register parse the selected string back to an int.
        final int windowSize = 15;
        CharSequence[] years = new CharSequence[windowSize];
        int firstYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < windowSize; i++) {
            years[i] = String.valueOf(firstYear + i);
        }

        ArrayAdapter<CharSequence> yearArrayAdapter = new ArrayAdapter<CharSequence>(getActivity(),
                android.R.layout.simple_spinner_item, years);
        yearArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        String yearPlaceholder = getString(R.string.credit_card_registration_year_placeholder);
        HeaderSpinnerAdapter headerAdapter = new HeaderSpinnerAdapter(yearArrayAdapter, yearPlaceholder);
        expirationYearSpinner.setAdapter(headerAdapter);
    }

    public final void setupPaymentMethodSpinner() {
        // Entries come from R.array.payment_methods, and their order must match the positions that
        // getPaymentMethodValue maps.
        ArrayAdapter<CharSequence> methodAdapter =
                ArrayAdapter.createFromResource(getActivity(),
                        R.array.payment_methods, android.R.layout.simple_spinner_item);
        methodAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paymentMethodSpinner.setAdapter(methodAdapter);
    }

    private void presentCardScanSheet() {
        cardScanSheet.present();
    }

    /**
     *
     * @return true if inputs have no errors
     */
    private boolean validateInputs() {

        // Checks run in a fixed order and stop at the first failure, each with its own message:
        // cardholder name (only when the field is shown), CVV, billing address (only when the
        // shipping switch is off), expiry parsing, card number, expiry date, then the agreements.
        if (cardholderNameInput.getVisibility() == View.VISIBLE) {
            if (!ValidateUtil.validateTextFieldNonEmpty(cardholderNameInput)) {
                ValidateUtil.setError((Activity) getContext(),
                        cardholderNameInput,
                        getString(R.string.credit_card_registration_card_details_required));
                return false;
            }
        }

        if (!ValidateUtil.validateTextFieldNonEmpty(cvvInput)) {
            ValidateUtil.setError((Activity) getContext(),
                    cvvInput,
                    getString(R.string.credit_card_registration_cvv_required));
            return false;
        }

        boolean useShipping = useShippingAddressSwitch.isChecked();
        if (!useShipping) {
            if (!addressView.validateFields()) {
                return false;
            }
        }

        String cardholderName = cardholderNameInput.getText().toString();
        // The spaces added by the card-number formatter are removed before validation.
        String cardNumber = cardNumberInput.getText().toString().replace(" ", "");
        String cvv = cvvInput.getText().toString();

        Integer expMonth, expYear;

        try {
            expMonth = (int) expirationMonthSpinner.getSelectedItemId();
            // A non-numeric selected year throws NumberFormatException, which is reported as an
            // expiry that could not be read.
            expYear = Integer.valueOf((String) expirationYearSpinner.getSelectedItem());
        } catch (NumberFormatException e) {
            CroutonWrapper.showAlert(getActivity(), R.string.credit_card_registration_failed_interpret_exp);
            return false;
        }

        // Only the number, expiry, CVV and name matter for this check, so the address fields are
        // left null.
        Card card = new Card(cardNumber, expMonth, expYear, cvv, cardholderName, null, null, null,
                null, null, null);

        if (!card.validateNumber()) {
            cardNumberInput.setError(getString(R.string.credit_card_registration_wrong_card_number));
            return false;
        }

        // Rejects a card whose expiry month and year already lie in the past.
        if (StripeDateUtils.hasMonthPassed(expYear, expMonth)) {
            ValidateUtil.setError((Activity) getContext(),
                    expirationMonthSpinner,
                    getString(R.string.exp_month_invalid));
            return false;
        }

        // validateAgreements returns the string resource id of the first unmet agreement, or 0
        // when all are met.
        int agreementsValidationResult = validateAgreements();
        if (agreementsValidationResult != 0) {
            CroutonWrapper.showAlert(getActivity(), agreementsValidationResult);
            return false;
        }

        return true;
    }

    private void register() {

        // register runs its own validation, so it never passes on unchecked input even when called
        // apart from the Next button.
        if (!validateInputs()) {
            return;
        }

        AddressEntry shippingAddress = getArguments()
                .getParcelable("arg_shipping_address");

        // With the switch on, the shipping address from the arguments is reused as the billing
        // address; with it off, the address typed into AddressView is used.
        AddressEntry billingAddress = shippingAddress;
        boolean useShipping = useShippingAddressSwitch.isChecked();

        if (!useShipping) {

            billingAddress = addressView.getAddressEntry();
        }

        String street = billingAddress.getStreet_address();
        String street2 = billingAddress.getAddressLine2();
        String city = billingAddress.getLocality();
        String state = billingAddress.getRegion();
        String zip = billingAddress.getPostal_code();
        String countryCode = billingAddress.getCountry();
        String cardholderName = cardholderNameInput.getText().toString();
        String cardNumber = cardNumberInput.getText().toString().replace(" ", "");
        String cvc = cvvInput.getText().toString();
        int expMonth = (int) expirationMonthSpinner.getSelectedItemId();
        int expYear = Integer.valueOf((String) expirationYearSpinner.getSelectedItem());
        // Unlike the Card built in validateInputs, this one carries the billing address fields.
        Card card = new Card(cardNumber, expMonth, expYear, cvc, cardholderName, street, street2, city, state, zip, countryCode);
        if (callbacks != null) {
            callbacks.onPaymentDetailsEntered(billingAddress, card, getPaymentMethodValue());
        }
    }

    private String getPaymentMethodValue() {
        // Positions 0, 1 and 2 map to credit_card, wire_transfer and cheque; any other position
        // gives an empty string.
        switch (paymentMethodSpinner.getSelectedItemPosition()) {
            case 0:
                return "credit_card";
            case 1:
                return "wire_transfer";
            case 2:
                return "cheque";
        }
        return "";
    }

    @Override
    public String getAnalyticsScreenName() {
        // the screen name analytics has always received for this screen (the class's former name)
        return "CreditCardRegistrationFragment2";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails fast with UnsupportedOperationException when the host does not implement
        // BidderRegistrationCallbacks.
        if (context instanceof BidderRegistrationCallbacks) {
            callbacks = (BidderRegistrationCallbacks) context;
        } else {
            throw new UnsupportedOperationException("Activity must implement BidderRegistrationFragment.Callbacks");
        }
    }

    public void handleCountryResult(int requestKey, int resultCode, Intent data) {
        // Only a RESULT_OK answer under key 159 is handled: it copies the picked country name and
        // code from the intent extras into AddressView, and anything else changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestKey) {
                case 159:
                    String countryName = data.getStringExtra("key_country_name");
                    String countryCode = data.getStringExtra("key_country_code");
                    addressView.setCountry(countryName, countryCode);
                    break;
            }
        }
    }

    public void setScannedCardNumber(String scannedCardNumber) {
        // previousCardNumber is reset so that the card-number watcher treats the scanned text as
        // an insertion and groups it into fours. An empty scan leaves the field as it is, and
        // focus moves to the cardholder name either way.
        if (!TextUtils.isEmpty(scannedCardNumber)) {
            previousCardNumber = "";
            cardNumberInput.setText(scannedCardNumber);
        }

        cardholderNameInput.requestFocus();
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean on) {
        // Turning the switch on hides AddressView; validateInputs and register then skip that view
        // and use the shipping address.
        int visibility = on ? View.GONE : View.VISIBLE;

        addressView.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.regBtnNext:
                // The keyboard is hidden only after input passes validation and register has run.
                if (validateInputs()) {
                    register();
                    hideKeyboard();
                }
                break;
            case R.id.txtCountry:
                // Opens the country picker, whose result comes back through activityResultLauncher
                // to handleCountryResult.
                Intent i = new Intent(getActivity(), SelectCountryActivity.class);
                activityResultLauncher.launch(i);
                break;
            case R.id.lblScanCreditCard:
                startCardScan();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is data-bound to the brand's ColorManager, so its colors follow the branding.
        ColorManager colorManager = brandingController.getColorManager();
        FragmentRegistrationThirdStepBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_registration_third_step, container, false);
        binding.setColorManager(colorManager);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);


        RegistrationHeaderView headerView =
                (RegistrationHeaderView) findViewById(R.id.registrationHeaderView);
        Utils.enableEdgeToEdge(requireActivity(), headerView, true, false, false);


        expirationMonthSpinner = (Spinner) findViewById(R.id.spinnerCreditCardExpirationMonth);
        expirationYearSpinner = (Spinner) findViewById(R.id.spinnerCreditCardExpirationYear);
        useShippingAddressSwitch = (Switch) findViewById(R.id.registrationUseShippingAddress);

        TextView addressLbl = (TextView) findViewById(R.id.lblAddressLabel);
        View lblScanCreditCard = findViewById(R.id.lblScanCreditCard);
        Utils.setBillingAddressSameAs(addressLbl,
                brandingController.getConfigurationManager());

        paymentMethodSpinner = (Spinner) findViewById(R.id.registrationPrefPaymentMethod);
        cardholderNameInput = (EditText) findViewById(R.id.txtCardholderName);

        addressView = (AddressView) findViewById(R.id.regAddressView);
        cvvInput = (EditText) findViewById(R.id.txtCreditCardCVV);

        // This fragment handles the Next, scan and country clicks in onClick, and the shipping
        // switch in onCheckedChanged.
        lblScanCreditCard.setOnClickListener(this);
        useShippingAddressSwitch.setOnCheckedChangeListener(this);
        findViewById(R.id.regBtnNext).setOnClickListener(this);
        addressView.setCountryClickListener(this);
        setupPaymentMethodSpinner();
        setupExpirationMonthSpinner();
        setupExpirationYearSpinner();
        prepareCheckboxes();

        cardNumberInput = (EditText) findViewById(R.id.txtCreditCardNumber);
        cardNumberInput.addTextChangedListener(cardNumberTextWatcher);

        // The scan sheet is created last, with this fragment as its owner and the activity's
        // result registry; results arrive in onCardScanResult.
        cardScanSheet = CardScanSheet.create(this,
                this::onCardScanResult,
                requireActivity().getActivityResultRegistry());
    }

    /**
     * Returns 0 when neither checkbox exists. Otherwise the terms box must be checked, and when
     * the build requires age confirmation the age box must be checked too; the message id of the
     * first unmet rule is returned.
     */
    public final int validateAgreements() {
        boolean hasUserRegistrationAgeConfirmation = DefaultBuildRules.getInstance().
                hasUserRegistrationAgeConfirmation();
        if (ageCheckBox == null && termsCheckBox == null) {
            return 0;
        }
        //terms must be marked
        if (!termsCheckBox.isChecked()) {
            return R.string.registration_confirm_terms_and_services;
        } else {
            //age  must be checked if hasUserRegistrationAgeConfirmation is true
            if (hasUserRegistrationAgeConfirmation && (!hasUserRegistrationAgeConfirmation || !ageCheckBox.isChecked())) {
                return R.string.registration_confirm_age;
            }
        }
        return 0;
    }

    private void prepareCheckboxes() {

        ageCheckBox = (CheckBox) findViewById(R.id.age);
        Configurations configurations = BaseApplication.getAppInstance().getBrandingController()
                .getConfigurationManager().getConfigurations();
        // The minimum age comes from the branding configuration when there is one, otherwise from
        // the min_age_requirement resource, and is formatted into the age checkbox label.
        String minAge = configurations != null ?
                configurations.auctionRegistrationMinAge :
                getResources().getString(R.string.min_age_requirement);
        String checkMsg = getResources().getString(R.string.age_checkbox, minAge);
        ageCheckBox.setText(checkMsg);
        termsCheckBox = (CheckBox) findViewById(R.id.terms);
        final TextView link = (TextView) findViewById(R.id.terms_message);
        // LinkMovementMethod lets the clickable span in the terms text receive taps.
        link.setMovementMethod(LinkMovementMethod.getInstance());
        link.setText(getTermsMessage());
        if (ageCheckBox != null && termsCheckBox != null) {
            // When the build does not require age confirmation, the age box is hidden and
            // validateAgreements ignores it.
            if (!DefaultBuildRules.getInstance().hasUserRegistrationAgeConfirmation()) {
                ageCheckBox.setVisibility(View.GONE);
            }
        }
    }

    private SpannableStringBuilder getTermsMessage() {
        String guide = getString(R.string.terms_and_conditions_checkbox);
        String concatText = getString(R.string.terms_and_conditions);
        // The message is the guide text, a space, then the link text; the link span starts after
        // that space, so a 10-character guide and an 18-character link text give a span from index
        // 11 to 29.
        SpannableStringBuilder ssb = new SpannableStringBuilder(String.format("%s %s", guide, concatText));
        // When terms are not available, the text is returned plain, with no link.
        if (DefaultBuildRules.getInstance().isTermsAvailable()) {
            int guideTextLen = guide.length() + 1;
            final int start = guideTextLen;
            final int end = start + concatText.length();
            ssb.setSpan(new NoUnderlineClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // open the terms to web view
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // Opens the terms page in WebViewActivity as a non-top-level screen, with the
                    // login drawer option set.
                    intent.putExtra(WebViewActivity.ARG_PAGE, "terms-and-conditions-root");
                    intent.putExtra(WebViewActivity.ARG_TOP_LEVEL, false);
                    intent.putExtra(WebViewActivity.ARG_MENU_DRAWER_OPTION,
                            MenuDrawerActivity.MenuDrawerOption.LOGIN.getValue());
                    startActivity(intent);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The link is colored explicitly, because NoUnderlineClickableSpan does not apply the
            // default link color.
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.blue_light)),
                    start, end, 0);
        }
        return ssb;
    }

    /**
     * Clickable span drawn without an underline.
     */
    public static abstract class NoUnderlineClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            // Not calling super skips ClickableSpan's default styling, which sets both the link
            // color and the underline; only the underline is turned off here, so the color has to
            // come from a separate span.
            ds.setUnderlineText(false);
        }
    }
}
