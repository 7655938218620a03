/*
 * Collects a bidder's title, name, company, phone, shipping address and terms consent for auction
 * registration, and hands them to the host activity. onCreateView finds the views and fills them
 * from the current customer record. It then wires the phone formatting, the terms and age
 * checkboxes, the title spinner and the pickup switch. goToNextPage validates the form and passes
 * the built request to the Callbacks host captured in onAttach. Phone formatting is shared state:
 * countryPickerEnabled, the selected country and the pickup switch decide, through
 * isPhoneFormatRequired, whether the digit filter and the dash-inserting watcher apply.
 * configurePhoneFilter re-evaluates this at creation, after a country pick and on a picker country
 * change. In pickup-only builds, auction details are requested and the shipping section is shown
 * once an AuctionResponseEvent or AuctionRequestErrorEvent arrives over EventBus, which is
 * registered only between onStart and onStop.
 */
package com.fentazo.auctions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.adapter.HeaderSpinnerAdapter;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.automation.Configurations;
import com.fentazo.auctions.controller.AuctionController;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.databinding.FragmentBidderRegistrationBinding;
import com.fentazo.auctions.event.AuctionRequestErrorEvent;
import com.fentazo.auctions.event.AuctionResponseEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AddressEntry;
import com.fentazo.auctions.svc.node.AuctionRegistrationRequest;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.svc.node.UpdateCustomerRequest;
import com.fentazo.auctions.ui.SelectCountryActivity;
import com.fentazo.auctions.ui.WebViewActivity;
import com.fentazo.auctions.ui.widget.AddressView;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.SpinnerTitleLanguageUtil;
import com.fentazo.auctions.util.TextViewUtils;
import com.fentazo.auctions.util.ValidateUtil;
import com.hbb20.CountryCodePicker;

import de.greenrobot.event.EventBus;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DefaultBidderRegistrationFragment extends BidderRegistrationFragment implements View.OnClickListener {
    /**
     * Starts as the build's default country. handleCountryPicked replaces it with the country
     * chosen in SelectCountryActivity, and goToNextPage copies it into a submitted address that
     * has no country of its own.
     */
    public String countryCode = DefaultBuildRules.getInstance().getDefaultCountryCode();
    public String countryName = DefaultBuildRules.getInstance().getDefaultCountry();
    public EditText phoneField;
    public CountryCodePicker phoneCountryPicker;
    public AddressView addressView;
    /**
     * Empty means shipping. The pickup switch sets it to LOCAL_PICKUP, and it is passed unchanged
     * to onRegistrationSubmitted.
     */
    public String pickupMethod = "";
    public final String LOCAL_PICKUP = "local-pickup";
    /**
     * Holds the last phone character seen by beforeTextChanged. onTextChanged reads it so that
     * deleting a dash does not re-add one: backspacing "123-" to "123" records "-" first, so no
     * dash is appended at length 3.
     */
    public String lastPhoneChar = "";
    public LinearLayout linearPickupOnly;
    public TextView pickupAddressText;
    public Switch pickupSwitch;
    public LinearLayout pickupLayout;
    public LinearLayout shippingLayout;
    public Callbacks callbacks2;
    public EditText firstNameField;
    public EditText lastNameField;
    public EditText companyField;
    public EditText postalCodeField;
    public RelativeLayout countryPickerLayout;
    public CheckBox termsCheckBox;
    public CheckBox ageCheckBox;
    public TextView termsView;
    public CustomerDetailRecord customer;
    public AuctionSummaryEntry auctionEntry;
    public TextView shippingHeaderLabel;
    public Spinner spinnerTitle;
    /**
     * Assigned in onCreateView from the build rules and unboxed by several helpers, so those
     * helpers must only run after onCreateView has set it.
     */
    public Boolean countryPickerEnabled;
    /**
     * Registered as a field initializer so it exists before the fragment is created, which
     * AndroidX requires of registerForActivityResult. The picked country comes back through
     * onCountryResult.
     */
    public final ActivityResultLauncher countryPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onCountryResult
    );
    /**
     * One shared instance, so configurePhoneFilter can remove it before adding it again and the
     * field never carries two copies.
     */
    private final PhoneNumberFormatter phoneFormatter = new PhoneNumberFormatter();

    /**
     * Only single-character insertions are checked. Empty sources, such as deletions, and
     * multi-character sources, such as a paste or setText, return null and pass unchanged. A typed
     * "5" or "-" is kept; a typed "a" becomes "" and is dropped.
     */
    public final InputFilter phoneDigitsFilter = (source, start, end, dest, dstart, dend) -> {
        if (TextUtils.isEmpty(source) || source.length() != 1) {
            return null;
        }

        char c = source.charAt(0);

        if (Character.isDigit(c) || Character.toString(c).equals("-")) {
            return Character.toString(c);
        }

        return "";
    };

    /**
     * Supplies the fixed request code 159 so the check in handleCountryPicked passes, and forwards
     * the result code and the returned intent.
     */
    private void onCountryResult(ActivityResult result) {
        handleCountryPicked(
                159,
                result.getResultCode(),
                result.getData()
        );
    }

    /**
     * Formatting applies only to US or Canada numbers while the pickup switch exists and is off. A
     * missing switch yields false, leaving the phone field unformatted.
     */
    public final boolean isPhoneFormatRequired() {
        return isUsOrCanadaSelected()
                && pickupSwitch != null
                && !pickupSwitch.isChecked();
    }

    /**
     * Called after a country pick and on a pickup toggle, so values typed for the previous choice
     * are cleared. The postal code is cleared whenever its field exists.
     */
    public final void resetAddressFields() {
        // Never clear the phone number autoupdated by CountryCodePicker widget
        if (!countryPickerEnabled) {
            phoneField.setText("");
        }
        if (postalCodeField != null) {
            postalCodeField.setText("");
        }
    }

    /**
     * Acts only on request code 159 with RESULT_OK; a cancelled pick leaves every field as it was.
     * The address view gets the new country before configurePhoneFilter runs, because with the
     * picker disabled isUsOrCanadaSelected reads addressView.shouldUseStateSpinner.
     */
    public void handleCountryPicked(
            final int requestCode,
            final int resultCode,
            Intent data
    ) {
        if (requestCode == 159
                && resultCode == Activity.RESULT_OK) {
            countryName = data.getStringExtra("key_country_name");
            countryCode = data.getStringExtra("key_country_code");

            addressView.setCountry(countryName, countryCode);
            configurePhoneFilter();

            resetAddressFields();
        }
    }

    /**
     * When adding a credit card is enabled, the checkbox container is hidden and the method
     * returns early. termsCheckBox, ageCheckBox and termsView then stay unset, and the next button
     * keeps its layout label. validateFields skips the terms check in that mode.
     */
    public void bindTermsSection(View rootView) {

        if (DefaultBuildRules.getInstance().isAddingCreditCardEnabled()) {
            View term_container = rootView.findViewById(R.id.registration_checkbox_layout);
            if (term_container != null) {
                term_container.setVisibility(View.GONE);
            }

            return;
        }

        termsCheckBox = rootView.findViewById(R.id.registration_checkbox_terms);

        ageCheckBox = rootView.findViewById(R.id.registration_checkbox_age);

        String ageMessage = null;

        Configurations config = BaseApplication.getAppInstance().getBrandingController().getConfigurationManager().getConfigurations();

        // Use the configured minimum age if it was loaded, otherwise the default one
        if (config != null) {
            ageMessage = config.auctionRegistrationMinAge;
        } else {
            ageMessage = getResources().getString(R.string.min_age_requirement);
        }

        // The minimum age, whether configured or the default string, is inserted into the
        // age_checkbox format string to build the checkbox label.
        ageMessage = getResources().getString(R.string.age_checkbox, ageMessage);

        if (ageCheckBox != null) {
            ageCheckBox.setText(ageMessage);
        }

        LinearLayout termsLayout = rootView.findViewById(R.id.registration_layout_terms);
        termsView = termsLayout.findViewById(R.id.registration_terms_message);
        termsView.setMovementMethod(LinkMovementMethod.getInstance());
        termsView.setText(getTermsMessage());

        Button nextButton = rootView.findViewById(R.id.btnNext);
        nextButton.setText(R.string.registration_btn_register);

        // Without age confirmation the age checkbox is hidden, and isTermsAccepted then requires
        // only the terms checkbox.
        if (ageCheckBox != null
                && termsCheckBox != null
                && !DefaultBuildRules.getInstance().hasAuctionRegistrationAgeConfirmation()) {
            ageCheckBox.setVisibility(View.GONE);
        }
    }

    /**
     * Whether the selected country is the United States or Canada.
     *
     * @return True if Country was selected as United States or Canada, False if any other country is selected.
     */
    public final boolean isUsOrCanadaSelected() {
        // Compares the picker's selected country name with the US and Canada names that Locale
        // renders in the device's default language.
        if (countryPickerEnabled) {
            return phoneCountryPicker.getSelectedCountryName().equals(Locale.US.getDisplayCountry()) ||
                    phoneCountryPicker.getSelectedCountryName().equals(Locale.CANADA.getDisplayCountry());
        } else {
            return addressView.shouldUseStateSpinner();
        }
    }

    /**
     * Joins the two strings with one space. When terms are available, only the second piece
     * becomes clickable and opens the terms page in WebViewActivity with the menu drawer off. For
     * example, a 14-character first piece and a 5-character "Terms" give a span from 15 to 20.
     */
    public SpannableStringBuilder getTermsMessage() {
        String termsPiece1 = getString(R.string.terms_and_conditions_checkbox);
        String termsPiece2 = getString(R.string.terms_and_conditions);
        SpannableStringBuilder termsMessage = new SpannableStringBuilder(String.format("%s %s", termsPiece1, termsPiece2));
        if (DefaultBuildRules.getInstance().isTermsAvailable()) {
            ClickableSpan termsClickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent termsIntent = new Intent(getContext(), WebViewActivity.class);
                    termsIntent.putExtra(WebViewActivity.ARG_MENU_DRAWER_ENABLED, false);
                    termsIntent.putExtra(WebViewActivity.ARG_PAGE, "terms-and-conditions-root");
                    startActivity(termsIntent);
                }
            };
            int termsStart = termsPiece1.length() + 1; // 1 is for the extra space
            int termsEnd = termsStart + termsPiece2.length();
            termsMessage.setSpan(termsClickableSpan, termsStart, termsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return termsMessage;
    }

    @Override
    public String getAnalyticsScreenName() {
        return "Register to bid first step";
    }

    /**
     * Does nothing unless validateFields passes. Dashes are stripped from the phone, so
     * "555-123-4567" is sent as "5551234567". With the picker enabled, the country name code and
     * the local number go in separate fields; otherwise the whole text goes into phone_number.
     */
    public void goToNextPage() {
        if (validateFields()) {
            AuctionRegistrationRequest auctionRegistrationRequest = new AuctionRegistrationRequest();
            UpdateCustomerRequest updateCustomerRequest = new UpdateCustomerRequest();
            updateCustomerRequest.given_name = firstNameField.getText().toString();
            updateCustomerRequest.family_name = lastNameField.getText().toString();
            updateCustomerRequest.company_name = companyField.getText().toString();

            if (countryPickerEnabled) {
                updateCustomerRequest.phone_number_country = phoneCountryPicker.getSelectedCountryNameCode();
                updateCustomerRequest.phone_number_local_number = phoneField.getText().toString().replace("-", "");
            } else {
                updateCustomerRequest.phone_number = phoneField.getText().toString().replace("-", "");
            }

            if (spinnerTitle.getSelectedItem() != null) {
                // Maps the selected spinner position, not the displayed text, to a title, so the
                // stored value does not depend on the display language.
                updateCustomerRequest.title = SpinnerTitleLanguageUtil.getTitle(spinnerTitle.getSelectedItemPosition());
            }

            AddressEntry addressEntry = addressView.getAddressEntry();

            // The fragment's picked country name and code are filled in only when the address has no country.
            if (addressEntry != null) {
                // The name and the code are filled together from the same picked country, so a
                // filled-in address never gets one without the other.
                boolean noCountry = addressEntry.getCountry() == null;
                if (noCountry) {
                    addressEntry.setCountry(countryName);
                }
                if (noCountry) {
                    addressEntry.setCountry_code(countryCode);
                }
            }

            auctionRegistrationRequest.updateCustomerRequest = updateCustomerRequest;
            auctionRegistrationRequest.shippingAddress = addressEntry;
            if (callbacks2 != null) {
                callbacks2.onRegistrationSubmitted(updateCustomerRequest, addressEntry, pickupMethod);
            }
        }
    }

    /**
     * Each name field's filter array is replaced by a single AllCaps filter, so any earlier
     * filters on those fields are discarded. configurePhoneFilter calls this on every pass.
     */
    public final void applyUppercaseFilters() {
        if (DefaultBuildRules.getInstance().isFeatureEnableUppercaseAuctionRegistrationFields()) {
            if (firstNameField != null) {
                firstNameField.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            }
            if (lastNameField != null) {
                lastNameField.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            }
            if (companyField != null) {
                companyField.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            }
        }
    }

    /**
     * Shows the pickup row and binds its switch only when the build enables registration pickup;
     * otherwise the row is hidden and the switch gets no listener.
     */
    public final void setupPickupOption() {
        if (DefaultBuildRules.getInstance().isFeatureAuctionRegistrationPickup()) {
            if (pickupLayout != null) {
                pickupLayout.setVisibility(View.VISIBLE);
            }
            bindPickupSwitch();
        } else {
            if (pickupLayout != null) {
                pickupLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds XXX-XXX-XXXX while the user types and drops a trailing dash on deletion. Every
     * callback first checks isPhoneFormatEnabled, so the current country and pickup switch state
     * are consulted on each edit.
     */
    public class PhoneNumberFormatter implements TextWatcher {
        /**
         * Text as it stood after the last afterTextChanged; comparing lengths with it tells a
         * deletion from an insertion.
         */
        public String prevString;

        @Override
        public void afterTextChanged(Editable s) {
            if (!isPhoneFormatEnabled(DefaultBidderRegistrationFragment.this)) {
                return;
            }
            // Detached while it rewrites the text itself, so its own setText does not re-enter
            // this watcher; it is reattached below.
            phoneField.removeTextChangedListener(this);

            String str = phoneField.getText().toString();

            if (!TextUtils.isEmpty(prevString)) {
                // On a shrink that leaves a trailing dash, the dash is also removed and the cursor
                // moved to the end. For example, backspacing "123-456-7" gives "123-456-", which
                // becomes "123-456".
                if (prevString.length() > str.length()) {
                    int index = str.lastIndexOf("-");
                    // location of last dash
                    if (str.length() > 0 && index == (str.length() - 1)) {
                        phoneField.setText(phoneField.getText().toString().substring(0, phoneField.getText().toString().length() - 1));
                        phoneField.setSelection(phoneField.getText().toString().length());
                    }
                }
            }

            phoneField.addTextChangedListener(this);
            prevString = DefaultBidderRegistrationFragment.this.phoneField.getText().toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (!isPhoneFormatEnabled(DefaultBidderRegistrationFragment.this)) {
                return;
            }
            int length = phoneField.getText().toString().length();

            // Records the last character only when the text is longer than one character; shorter
            // text keeps the previously recorded value.
            if (length > 1) {
                setLastPhoneChar(DefaultBidderRegistrationFragment.this, phoneField.getText().toString().substring(length - 1));
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!isPhoneFormatEnabled(DefaultBidderRegistrationFragment.this)) {
                return;
            }
            int currentLength = phoneField.getText().toString().length();

            // Appends a dash once the text reaches 3 or 7 characters, unless the character just
            // before the edit was a dash. Typing 1, 2, 3 gives "123-", while backspacing from
            // "123-" to "123" adds nothing.
            if (!getLastPhoneChar(DefaultBidderRegistrationFragment.this).equals("-")) {
                if (currentLength == 3 || currentLength == 7) {
                    phoneField.append("-");
                }
            }

            // Counts the dashes now in the text for the check below.
            int count2 = 0;
            Pattern pattern = Pattern.compile("-");
            Matcher matcher = pattern.matcher(phoneField.getText().toString());
            while (matcher.find())
                count2++;

            // Catches a digit typed where a dash belongs: 4 characters with no dash, or 8 with
            // one. The dash is inserted before that digit, so "1234" becomes "123-4" and
            // "123-4567" becomes "123-456-7".
            if ((phoneField.getText().toString().length() == 4 && count2 == 0)
                    || (phoneField.getText().toString().length() == 8 && count2 == 1)) {
                phoneField.removeTextChangedListener(this);
                phoneField.setText(phoneField.getText().toString().substring(0, currentLength - 1)
                        .concat("-" + s.charAt(s.length() - 1)));
                phoneField.setSelection(phoneField.getText().toString().length());
                phoneField.addTextChangedListener(this);
            }
        }
    }

    /**
     * With the picker enabled, the picker is set from the customer's stored phone country and the
     * local number is used. Without a stored country, the picker auto-detects from the locale and
     * the phone starts empty. With the picker disabled, the local number is used when a phone
     * country is stored, otherwise the full phone_number.
     */
    public final void populatePhone() {

        String phone = null;

        if (countryPickerEnabled) {
            if (countryPickerLayout != null) {
                countryPickerLayout.setVisibility(View.VISIBLE);
            }
            if (customer != null && !TextUtils.isEmpty(customer.phone_number_country)) {
                if (phoneCountryPicker != null) {
                    phoneCountryPicker.setCountryForNameCode(customer.phone_number_country);
                }
                phone = customer.phone_number_local_number;
            } else {
                if (phoneCountryPicker != null) {
                    phoneCountryPicker.setCountryAutoDetectionPref(CountryCodePicker.AutoDetectionPref.LOCALE_ONLY);
                    phoneCountryPicker.setAutoDetectedCountry(true);
                }
                phone = "";
            }
            if (phoneCountryPicker != null) {
                // Registered only in picker mode, so a picker country change clears the phone and
                // re-applies the formatting rules through onCountryChanged.
                phoneCountryPicker.setOnCountryChangeListener(this::onCountryChanged);
            }
        } else {
            if (countryPickerLayout != null) {
                countryPickerLayout.setVisibility(View.GONE);
            }

            if (customer != null) {
                if (!TextUtils.isEmpty(customer.phone_number_country)) {
                    phone = customer.phone_number_local_number;
                } else {
                    phone = customer.phone_number;
                }
            }
        }

        if (!TextUtils.isEmpty(phone)) {
            // We want to autopopulate the phone from previous customer set with some form
            phoneField.setText(phone);
        }

        // For US or Canada, only a 10-character value without "+" survives, reformatted as 3-3-4:
        // "5551234567" becomes "555-123-4567", while "+15551234567" or a 9-digit value empties the
        // field. onCreateView calls this before configurePhoneFilter, so the first time this text
        // is set before the filters and watcher are attached.
        if (addressView != null && isUsOrCanadaSelected() && phoneField != null) {
            if (TextUtils.isEmpty(phone) || phone.length() != 10 || phone.contains("+")) {
                phoneField.setText("");
            } else {
                phoneField.setText(String.format("%s-%s-%s",
                        phoneField.getText().toString().substring(0, 3),
                        phoneField.getText().toString().substring(3, 6),
                        phoneField.getText().toString().substring(6, 10)));
            }
        }
    }

    /**
     * A new picker country may switch US or Canada formatting on or off, so the old number is
     * cleared and the filters are rebuilt.
     */
    public final void onCountryChanged() {
        if (phoneField != null) {
            phoneField.setText("");
        }
        configurePhoneFilter();
    }

    /**
     * The customer's stored title is matched against the English title array to find its index.
     * The localized array is then loaded for display, so matching does not depend on the device
     * language. No match (-1) selects position 0, and a match at index i selects position i+1.
     */
    public void setupTitleSpinner() {
        setLanguageInResource(Locale.ENGLISH.getLanguage());
        String[] spinner_titles = getResources().getStringArray(R.array.title_array);
        UserController userController = getUserController();
        int name_index = -1;
        if (userController != null) {
            customer = userController.getCustomer();
        }

        if (customer != null) {
            name_index = getSelectedTitlePosition(spinner_titles, customer.title, -1);
        }

        setLanguageInResource(Locale.getDefault().getLanguage());
        spinner_titles = getResources().getStringArray(R.array.title_array);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getBaseActivity(), android.R.layout.simple_spinner_item, spinner_titles);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerTitle.setAdapter(new HeaderSpinnerAdapter(adapter, getString(R.string.spinner_title)));

        spinnerTitle.setSelection(name_index + 1);
    }

    /**
     * Returns true when neither checkbox was bound. Otherwise the terms checkbox must be checked,
     * and the age checkbox as well when age confirmation is enabled.
     */
    public boolean isTermsAccepted() {
        boolean showMinAgeCheckbox = DefaultBuildRules.getInstance().hasAuctionRegistrationAgeConfirmation();

        if (termsCheckBox == null && ageCheckBox == null) {
            return true;
        }

        if (termsCheckBox.isChecked() && !showMinAgeCheckbox
                || termsCheckBox.isChecked() && showMinAgeCheckbox && ageCheckBox.isChecked()) {
            return true;
        }

        return false;
    }

    /**
     * Checks in order and stops at the first failure: first name, last name, non-empty phone, then
     * at least 10 digits for US or Canada once dashes are removed ("555-123-456" has 9 and fails).
     * Next comes the address, unless pickup is enabled and on, and finally the terms unless
     * credit-card mode is active. Field errors go onto the field; an unaccepted terms result shows
     * a toast.
     */
    public boolean validateFields() {
        if (!ValidateUtil.validateTextFieldNonEmpty(firstNameField)) {
            ValidateUtil.setError((Activity) getContext(), firstNameField, getString(R.string.bidder_registration_first_name_required));
            return false;
        }

        if (!ValidateUtil.validateTextFieldNonEmpty(lastNameField)) {
            ValidateUtil.setError((Activity) getContext(), lastNameField, getString(R.string.bidder_registration_last_name_required));
            return false;
        }

        if (!ValidateUtil.validateTextFieldNonEmpty(phoneField)) {
            ValidateUtil.setError((Activity) getContext(), phoneField, getString(R.string.bidder_registration_phone_required));
            return false;
        }

        if (isUsOrCanadaSelected()) {
            if (phoneField.getText().toString().replace("-", "").length() < 10) {
                ValidateUtil.setError((Activity) getContext(), phoneField, getString(R.string.bidder_registration_valid_phone_required));
                return false;
            }
        }

        // if pickup is available & checked, we don't need to worry about validating address
        if (!(DefaultBuildRules.getInstance().isFeatureAuctionRegistrationPickup() && pickupSwitch.isChecked())) {
            if (!addressView.validateFields()) {
                return false;
            }
        }

        if (!DefaultBuildRules.getInstance().isAddingCreditCardEnabled()) {
            if (!isTermsAccepted()) {
                showToast(getString(R.string.fill_all_fields));
                return false;
            }
        }

        return true;
    }

    /**
     * The host must implement Callbacks, or attaching throws UnsupportedOperationException; the
     * reference is cleared again in onDetach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Callbacks) {
            callbacks2 = (Callbacks) context;
        } else {
            throw new UnsupportedOperationException("Activity must implement BidderRegistrationFragment.Callbacks");
        }
    }

    /**
     * btnNext submits the form. txtCountry clicks come from the address view, which gets this
     * fragment as its country click listener. The country picker opens only while a host is
     * attached.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnNext) {
            goToNextPage();
        } else if (id == R.id.txtCountry) {
            if (callbacks2 != null) {
                Intent intent = new Intent(getActivity(), SelectCountryActivity.class);
                countryPickerLauncher.launch(intent);
            }
        }
    }

    /**
     * The order matters: countryPickerEnabled is set before any helper unboxes it, and every view
     * is found before the helpers use it. configurePhoneFilter runs after populatePhone so the
     * prefilled number is not re-edited by the watcher.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ColorManager colorManager = BaseApplication.getAppInstance().getBrandingController().getColorManager();
        ConfigurationManager configurationManager = brandingController.getConfigurationManager();
        FragmentBidderRegistrationBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bidder_registration, container, false);

        binding.setColorManager(colorManager);
        binding.setConfigurationManager(configurationManager);

        View rootView = binding.getRoot();

        countryPickerEnabled = DefaultBuildRules.getInstance().isFeatureEnableCountryPickerFields();

        rootView.findViewById(R.id.btnNext).setOnClickListener(this);

        UserController userController = getUserController();
        if (userController != null) {
            customer = userController.getCustomer();
        }
        Bundle args = getArguments();
        customer = getUserController().getCustomer();
        if (args != null) {
            // The auction passed in the arguments under AUCTION_ARG; only requestAuctionDetails
            // uses it, in pickup-only builds.
            auctionEntry = (AuctionSummaryEntry) args.get(AUCTION_ARG);
        }

        firstNameField = rootView.findViewById(R.id.txtFirstName);
        lastNameField = rootView.findViewById(R.id.txtLastName);
        companyField = rootView.findViewById(R.id.txt_company_name);
        phoneField = rootView.findViewById(R.id.txtPhoneNumber);
        phoneCountryPicker = rootView.findViewById(R.id.countryPickerPhone);
        countryPickerLayout = rootView.findViewById(R.id.rlCountryCodePickerLayout);

        addressView = rootView.findViewById(R.id.addressView);
        spinnerTitle = rootView.findViewById(R.id.spinnerTitle);

        addressView.setCountryClickListener(this);
        addressView.setCountry(countryName, countryCode);

        pickupSwitch = rootView.findViewById(R.id.regSwitchPickMyPurchase);
        pickupLayout = rootView.findViewById(R.id.regLinearPickupMyPurchase);
        shippingHeaderLabel = rootView.findViewById(R.id.lblShippingAddressHeader);
        pickupAddressText = rootView.findViewById(R.id.pickupAddressText);
        linearPickupOnly = rootView.findViewById(R.id.linearPickupOnly);
        shippingLayout = rootView.findViewById(R.id.linearShippingAddress);

        if (addressView != null) {
            postalCodeField = addressView.findViewById(R.id.txtPostalCode);
        }

        if (customer != null) {
            final String firstName = customer.given_name;
            final String lastName = customer.family_name;
            final String companyName = customer.company_name;

            // Prefilled names are uppercased to match the AllCaps filters that
            // configurePhoneFilter applies later.
            if (DefaultBuildRules.getInstance().isFeatureEnableUppercaseAuctionRegistrationFields()) {
                firstNameField.setText(!TextUtils.isEmpty(firstName) ? firstName.toUpperCase() : "");
                lastNameField.setText(!TextUtils.isEmpty(lastName) ? lastName.toUpperCase() : "");
                companyField.setText(!TextUtils.isEmpty(companyName) ? companyName.toUpperCase() : "");
            } else {
                firstNameField.setText(firstName);
                lastNameField.setText(lastName);
                companyField.setText(companyName);
            }

            // Prefers the customer's shipping address and falls back to the home address; if both
            // are missing, the address view keeps only the default country.
            AddressEntry shippingAddress = customer.getShippingAddress() != null ? customer.getShippingAddress() :
                    customer.getHomeAddress();

            if (shippingAddress != null) {
                addressView.setAddressEntry(shippingAddress);
            }
        }

        populatePhone();
        bindTermsSection(rootView);
        setupTitleSpinner();
        setupPickupOption();
        configurePhoneFilter();

        // In pickup-only builds the shipping section stays as laid out until the auction details
        // or an error event arrives; otherwise it is shown at once.
        if (DefaultBuildRules.getInstance().hasFeaturePickupOnly()) {
            requestAuctionDetails(auctionEntry);
        } else {
            if (shippingLayout != null) {
                shippingLayout.setVisibility(View.VISIBLE);
            }
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks2 = null;
    }

    /**
     * Forwards the event to AuctionController first. When the auction is pickup-only and has
     * pickup details, the pickup block is shown, the details are rendered with links that open
     * openWebPage, and the header is relabelled as the primary address. The shipping section is
     * shown whether or not those conditions hold.
     */
    public void onEventMainThread(AuctionResponseEvent event) {

        BaseApplication app = BaseApplication.getAppInstance();

        if (app != null) {
            AuctionController controller = app.getAuctionController();
            if (controller != null) {
                controller.onEventMainThread(event);
            }
        }

        AuctionSummaryEntry auctionSummaryEntry = event.getAuction();
        String pickup_details = "";

        if (auctionSummaryEntry != null) {
            pickup_details = auctionSummaryEntry.pickup_details;

            if (auctionSummaryEntry.is_pickup_only
                    && !TextUtils.isEmpty(pickup_details)) {
                if (linearPickupOnly != null) {
                    linearPickupOnly.setVisibility(View.VISIBLE);

                    if (pickupAddressText != null) {
                        TextViewUtils.setTextViewHTMLLinksWithoutLineBreak(pickupAddressText,
                                pickup_details,
                                path -> openWebPage(path));
                    }
                    if (shippingHeaderLabel != null) {
                        shippingHeaderLabel.setText(getString(R.string.registration_header_primary_address));
                    }
                }
            }
        }

        if (shippingLayout != null) {
            shippingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns a null Void, so the lambda passed to TextViewUtils for the pickup details has a
     * value to return.
     */
    public final Void openWebPage(String path) {
        Intent webIntent = new Intent(getActivity(), WebViewActivity.class);
        webIntent.putExtra(WebViewActivity.ARG_PAGE, path);
        webIntent.putExtra(WebViewActivity.ARG_TOP_LEVEL, false);
        startActivity(webIntent);
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with unregister in onStop, so the onEventMainThread handlers receive events only
        // while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    /**
     * After a failed request the event is still forwarded to AuctionController, and the shipping
     * section is shown so the form stays usable without pickup details.
     */
    public void onEventMainThread(AuctionRequestErrorEvent event) {
        BaseApplication app = BaseApplication.getAppInstance();

        if (app != null) {
            AuctionController controller = app.getAuctionController();
            if (controller != null) {
                controller.onEventMainThread(event);
            }
        }

        if (shippingLayout != null) {
            shippingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing without an application or an auction. detail_url is preferred, with self_url as
     * the fallback, and the result comes back through the onEventMainThread handlers.
     */
    public final void requestAuctionDetails(final AuctionSummaryEntry auctionSummaryEntry) {

        if (getBaseApplication() != null && auctionSummaryEntry != null) {

            String selfUrlToLoad;
            if (!TextUtils.isEmpty(auctionSummaryEntry.detail_url)) {
                selfUrlToLoad = auctionSummaryEntry.detail_url;
            } else {
                selfUrlToLoad = auctionSummaryEntry.self_url;
            }

            getBaseApplication().getAuctionController().getAuctionDetailsForRegisterBidScreen(auctionSummaryEntry.row_id, selfUrlToLoad);
        }
    }

    /**
     * Removes the watcher first so repeated calls never stack it. In format mode, the phone
     * accepts only digits and dashes, up to 12 characters, which fits "555-123-4567"; otherwise
     * its filters are emptied. The uppercase name filters are re-applied on every pass.
     */
    public final void configurePhoneFilter() {
        if (phoneField != null) {
            phoneField.removeTextChangedListener(phoneFormatter);
            if (isPhoneFormatRequired()) {
                phoneField.setFilters(new InputFilter[]{
                        phoneDigitsFilter,
                        new InputFilter.LengthFilter(12)
                });
                phoneField.addTextChangedListener(phoneFormatter);
            } else {
                phoneField.setFilters(new InputFilter[]{});
            }
        }

        applyUppercaseFilters();
    }

    public final void bindPickupSwitch() {
        if (pickupSwitch != null) {
            // Turning pickup on sets LOCAL_PICKUP, hides the address view, whose validation
            // validateFields then skips, and clears the phone and postal code through
            // resetAddressFields. Turning it off restores shipping.
            pickupSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                pickupMethod = isChecked ? LOCAL_PICKUP : "";
                addressView.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                resetAddressFields();
            });
        }
    }

    /**
     * Static accessors take the fragment explicitly; PhoneNumberFormatter reaches lastPhoneChar
     * and isPhoneFormatRequired through them.
     */
    public static String getLastPhoneChar(DefaultBidderRegistrationFragment ctx) {
        return ctx.lastPhoneChar;
    }

    public static void setLastPhoneChar(DefaultBidderRegistrationFragment ctx, String v) {
        ctx.lastPhoneChar = v;
    }

    public static boolean isPhoneFormatEnabled(DefaultBidderRegistrationFragment ctx) {
        return ctx.isPhoneFormatRequired();
    }
}
