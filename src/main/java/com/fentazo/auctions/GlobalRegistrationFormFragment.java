/*
 * Collects a new user's registration details: title, names, phone, email, password, a shipping
 * address, an optional separate billing address, and agreement checkboxes. onCreateView inflates
 * the data-bound layout and copies its views into fields, then onViewCreated wires listeners and
 * labels through setupFields. Tapping register validates the fields in a fixed order, stopping at
 * the first failure with an error on that field. Once everything passes, a UserRegistrationRequest
 * goes to the host activity. Tapping a country field remembers its enclosing AddressView and
 * launches a country picker. The picker result then writes the chosen country name and code into
 * that view.
 */
package com.fentazo.auctions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.adapter.HeaderSpinnerAdapter;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.automation.Configurations;
import com.fentazo.auctions.databinding.FragmentGlobalRegistrationBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AddressEntry;
import com.fentazo.auctions.svc.node.UserRegistrationRequest;
import com.fentazo.auctions.ui.SelectCountryActivity;
import com.fentazo.auctions.ui.WebViewActivity;
import com.fentazo.auctions.ui.widget.AddressView;
import com.fentazo.auctions.util.CroutonWrapper;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.MenuDrawerActivity;
import com.fentazo.auctions.util.Utils;
import com.fentazo.auctions.util.ValidateUtil;

import java.util.regex.Pattern;

public class GlobalRegistrationFormFragment extends GlobalRegistrationFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Assigned in onAttach by casting the context, so a host that does not implement
     * CustomerRequestCallbacks makes the cast throw ClassCastException.
     */
    public CustomerRequestCallbacks host;

    public NestedScrollView scrollView;

    public Spinner         titleSpinner;
    public EditText        firstNameField;
    public EditText        lastNameField;
    public EditText        emailField;
    public EditText        phoneField;
    public EditText        passwordField;
    public AddressView     shippingAddressView;
    public Switch          useShippingAddressSwitch;
    public TextView        addressLabel;
    public AddressView     billingAddressView;
    public CheckBox        firstCheckbox;
    public TextView        firstCheckboxLabel;
    public CheckBox        secondCheckbox;
    public TextView        secondCheckboxLabel;
    public Button          registerButton;

    /**
     * Address view whose country field was tapped last; it is the target of the picker result and
     * stays null until the first tap.
     */
    public AddressView     countryAddressView;
    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the fragment is created.
     */
    public final ActivityResultLauncher countryPickerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    this::onCountryPickerResult);

    private void onCountryPickerResult(ActivityResult result) {
        // Passes the fixed code 159 so the request-code check in applyCountryResult accepts the
        // result.
        applyCountryResult(159,
                result.getResultCode(), result.getData());
    }

    private SpannableStringBuilder getTermsMessage() {
        String prefix = getString(R.string.terms_and_conditions_checkbox);
        final String termsLink = getString(R.string.terms_and_conditions);
        // The text is the prefix, a space, then the link text; the link text therefore ends the
        // string.
        String termsConditions = String.format("%s %s", prefix, termsLink);

        final SpannableStringBuilder termsMessageBuilder = new SpannableStringBuilder(termsConditions);

        if (DefaultBuildRules.getInstance().isTermsAvailable()) {

            // The span runs from the first occurrence of the link text to the end of the string,
            // so a prefix that also contains the link text would start the span inside the prefix.
            final int index = termsConditions.indexOf(termsLink);
            final int length = termsConditions.length();

            termsMessageBuilder.setSpan(
                    new Utils.CustomClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent termsIntent = new Intent(getActivity(), WebViewActivity.class);
                            // Opens the terms page in the web view as a non-top-level screen tied
                            // to the login drawer option.
                            termsIntent.putExtra(WebViewActivity.ARG_PAGE, "terms-and-conditions-root");
                            termsIntent.putExtra(WebViewActivity.ARG_TOP_LEVEL, false);
                            termsIntent.putExtra(WebViewActivity.ARG_MENU_DRAWER_OPTION, MenuDrawerActivity.MenuDrawerOption.LOGIN.getValue());
                            startActivity(termsIntent);
                        }
                    },
                    index, length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Colors exactly the same range that the clickable span covers.
            termsMessageBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.blue_light)), index, length, 0);
        }

        return termsMessageBuilder;
    }

    /**
     * Copies views from the binding into fields; later code null-checks the spinner, switch,
     * billing view and checkboxes, so layouts may leave those out.
     */
    public final void bindViews(FragmentGlobalRegistrationBinding binding) {
        scrollView = binding.rootScrollView;

        titleSpinner = binding.spinnerTitle;
        firstNameField = binding.txtFirstName;
        lastNameField = binding.txtLastName;
        emailField = binding.txtEmail;
        phoneField = binding.txtPhoneNumber;
        passwordField = binding.txtPassword;
        shippingAddressView = binding.regShippingAddressView;
        useShippingAddressSwitch = binding.registrationUseShippingAddress;
        addressLabel = binding.lblAddressLabel;
        billingAddressView = binding.regBillingAddressView;
        firstCheckbox = binding.checkboxFirst;
        firstCheckboxLabel = binding.labelCheckboxFirst;
        secondCheckbox = binding.checkboxSecond;
        secondCheckboxLabel = binding.labelCheckboxSecond;
        registerButton = binding.btnRegister;
    }

    @Override
    public String getAnalyticsScreenName() {
        // Reports another class's simple name as this screen's analytics name.
        return BidderRegistrationFirstStepFragment.class.getSimpleName();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        host = (CustomerRequestCallbacks)activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ColorManager cm = brandingController.getColorManager();
        final ConfigurationManager configurationManager = brandingController.getConfigurationManager();

        FragmentGlobalRegistrationBinding binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_global_registration, container, false);

        // Supplies branding objects as variables for the layout's binding expressions.
        binding.setColorManager(cm);
        binding.setConfigurationManager(configurationManager);

        bindViews(binding);

        getSupportActionBar().setTitle(R.string.send_registration_email_subject);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, which is when bindViews has filled the fields setupFields uses.
        setupFields();
    }

    public void setupFields() {
        if (titleSpinner != null) {
            // Wraps the title list in a header adapter that shows a prompt string; validateTitle
            // treats an empty selection as no title.
            final String[] mSpinnerItems = this.getResources().getStringArray(getTitleArrayResId());
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getBaseActivity(), android.R.layout.simple_spinner_item, mSpinnerItems);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            HeaderSpinnerAdapter headerSpinnerAdapter = new HeaderSpinnerAdapter(adapter, getString(R.string.registration_spinner_title));
            titleSpinner.setAdapter(headerSpinnerAdapter);
        }
        firstNameField.addTextChangedListener(new GlobalRegistrationFragment.ErrorClearingWatcher(firstNameField));
        firstNameField.requestFocus();
        lastNameField.addTextChangedListener(new GlobalRegistrationFragment.ErrorClearingWatcher(lastNameField));
        emailField.addTextChangedListener(new RegisterFragment.ErrorClearingWatcher(emailField));
        phoneField.addTextChangedListener(new RegisterFragment.ErrorClearingWatcher(phoneField));
        passwordField.addTextChangedListener(new RegisterFragment.ErrorClearingWatcher(passwordField));
        // Resets the typeface to the default and masks typed characters with the password
        // transformation.
        passwordField.setTypeface(Typeface.DEFAULT);
        passwordField.setTransformationMethod(new PasswordTransformationMethod());
        // The fragment handles country-field clicks itself; onClick tells them apart by view id.
        shippingAddressView.setCountryClickListener(this);
        if (useShippingAddressSwitch != null) {
            useShippingAddressSwitch.setOnCheckedChangeListener(this);
        }
        Utils.setBillingAddressSameAs(addressLabel, brandingController.getConfigurationManager());
        if (billingAddressView != null) {
            billingAddressView.setCountryClickListener(this);
        }
        prepareCheckboxes();
        registerButton.setOnClickListener(this);

        setupTouchListener();
    }

    public void prepareCheckboxes() {
        // Labels are filled only when both checkboxes exist in the layout.
        if (firstCheckbox != null && secondCheckbox != null) {
            firstCheckboxLabel.setMovementMethod(LinkMovementMethod.getInstance());
            firstCheckboxLabel.setText(getTermsMessage());

            Configurations configurations = brandingController.getConfigurationManager().getConfigurations();
            // The configured minimum age wins; the string resource is used only when there are no
            // configurations.
            String minAgeRequirement = (configurations != null) ? configurations.auctionRegistrationMinAge :
                    getResources().getString(R.string.min_age_requirement);

            String ageMessage = getResources().getString(
                    R.string.age_checkbox,
                    minAgeRequirement);
            secondCheckboxLabel.setText(ageMessage);
            // When build rules require no age confirmation, both the checkbox and its label are
            // removed from the layout.
            if (!DefaultBuildRules.getInstance().hasUserRegistrationAgeConfirmation()) {
                secondCheckbox.setVisibility(View.GONE);
                secondCheckboxLabel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRegister:
                register();
                break;
            case R.id.txtCountry:
                // The target view is stored before launching so the asynchronous result knows
                // where to write.
                countryAddressView = findAddressView(view);
                Intent i = new Intent(getActivity(), SelectCountryActivity.class);
                countryPickerLauncher.launch(i);
                break;
        }
    }

    /**
     * Validation order is title, first name, last name, phone, email, password, shipping address,
     * then checkboxes; each failure returns at once, so only the first bad field is marked.
     */
    public void register() {
        this.hideKeyboard();
        String title = null;
        EditText useField;
        if (titleSpinner != null) {
            title = validateTitle(titleSpinner);
            // If the title cannot be validated, we should keep this title null.
            if (!DefaultBuildRules.getInstance().isTitleOptionalDuringRegistration() && TextUtils.isEmpty(title)) {
                return;
            }
        }
        final String firstName = validateRequiredText(firstNameField, R.string.registration_validate_name_error);
        if (TextUtils.isEmpty(firstName)) {
            return;
        }
        final String lastName = validateRequiredText(lastNameField, R.string.registration_validate_name_error);
        if (TextUtils.isEmpty(lastName)) {
            return;
        }
        String phoneNumber = null;
        if (phoneField != null) {
            // Phone is required only when the layout has a phone field; otherwise it is sent as
            // null.
            phoneNumber = validateRequiredText(phoneField, R.string.registration_validate_phone_error);
            if (TextUtils.isEmpty(phoneNumber)) {
                return;
            }
        }
        String emailAddress = validateEmail(emailField);
        if (TextUtils.isEmpty(emailAddress)) {
            return;
        }
        useField = passwordField;
        String password = validatePassword(useField);
        if (TextUtils.isEmpty(password)) {
            return;
        }
        // Only the shipping address is validated; the billing address is read without its own
        // check.
        if (shippingAddressView.validateFields()) {
            AddressEntry shippingAddress = shippingAddressView.getAddressEntry();
            // With the switch on, the same AddressEntry object serves as both shipping and billing
            // address.
            AddressEntry billingAddress = useShippingAddressSwitch.isChecked()
                ? shippingAddress
                : billingAddressView.getAddressEntry();

            // Check if registration agreements are checked
            int message = ValidateUtil.validateCheckboxes(firstCheckbox, secondCheckbox);
            // A nonzero value is the string resource id of the message to show in the error
            // dialog.
            if (message != 0) {
                showErrorDialog(message);
                return;
            }
            this.hideKeyboard();

            final String title1 = title;
            submitRegistration(title1, firstName, lastName, phoneNumber, emailAddress, password, shippingAddress, billingAddress);
        }
    }

    /**
     * Returns null and marks the field on empty input; whitespace-only text is not empty to
     * TextUtils.isEmpty and passes.
     */
    public String validateRequiredText(EditText useField, int messageResId) {
        String showError = useField.getText().toString();
        boolean isError = TextUtils.isEmpty(showError);
        if (isError) {
            useField.setError(getString(messageResId));
            useField.requestFocus();
            return null;
        }
        return showError;
    }

    /**
     * Marks and focuses the field when isPasswordValid rejects the text, returning null.
     */
    public String validatePassword(EditText useField) {
        String password = useField.getText().toString();
        boolean isValidPassword = isPasswordValid(password);

        if (!isValidPassword) {
            useField.setError(getString(R.string.registration_validate_password_error));
            useField.requestFocus();
            return null;
        }

        return password;
    }

    public String validateEmail(EditText useField) {
        Pattern pat = Patterns.EMAIL_ADDRESS;
        String email = useField.getText().toString();
        // The email pattern must match the whole string, not just part of it.
        boolean isError = TextUtils.isEmpty(email) || !pat.matcher(email).matches();
        if (isError) {
            useField.setError(getString(R.string.registration_validate_email_error));
            useField.requestFocus();
            return null;
        }
        return email;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean bChecked) {
        // if using shipping address hide billing address view, else show it.
        final int visibility     = bChecked ? View.GONE : View.VISIBLE;
        // Runs only when the switch exists, because the listener is attached only in that case.
        billingAddressView.setVisibility(visibility);
    }

    /**
     * Walks up from the parent to the nearest AddressView ancestor; the clicked view itself is
     * never checked, and null is returned if no ancestor matches.
     */
    public final AddressView findAddressView(View view) {
        AddressView addressView = null;
        while (view.getParent() != null) {
            view = (ViewGroup) view.getParent();
            if (view instanceof AddressView) {
                addressView = (AddressView) view;
                break;
            }
        }
        return addressView;
    }

    public void applyCountryResult(int selectCountryResult, int resultCode, Intent intent) {
        // Cancelled results, other request codes and a missing target view all leave the addresses
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (selectCountryResult == 159) {
                if (countryAddressView == null) {
                    return;
                }
                // The picker returns the country under the key_country_name and key_country_code
                // extras.
                String countryName = intent.getStringExtra("key_country_name");
                String countryCode = intent.getStringExtra("key_country_code");
                countryAddressView.setCountry(countryName, countryCode);
            }
        }
    }

    public final void setupTouchListener() {
        scrollView.setOnTouchListener(this::onScrollTouch);
    }

    /**
     * Clears the error on the focused text field while the user drags the form.
     */
    public final boolean onScrollTouch(View v, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            View focusedView = getActivity().getCurrentFocus();
            if (focusedView instanceof TextView) {
                TextView focusedTextView = (TextView) focusedView;
                //Clean errors while scrolling
                if (focusedTextView.getError() != null) {
                    focusedTextView.setError(null);
                }
            }
        }
        // Returning false leaves the touch unconsumed, so the scroll view still scrolls.
        return false;
    }

    public void showErrorDialog(int resource) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.error_title_unknown)
                .setMessage(resource)
                .setNeutralButton(R.string.btnOK, null)
                .show();
    }

    /**
     * An empty selection gives null and shows the title alert only when the title is required.
     */
    public String validateTitle(Spinner titleSpinner) {
        String titleTxt = (String) titleSpinner.getSelectedItem();
        if (TextUtils.isEmpty(titleTxt)) {
            if (!DefaultBuildRules.getInstance().isTitleOptionalDuringRegistration()) {
                showTitleError();
            }
            return null;
        }
        return titleTxt;
    }

    public final void submitRegistration(String titleTxt, String givenNameTxt, String familyNameTxt, String phoneTxt, String emailTxt, String passwordTxt, AddressEntry shippingAddress, AddressEntry billingAddress) {

        UserRegistrationRequest registrationRequest = new UserRegistrationRequest();

        // An empty title leaves the request's title unset.
        if (!TextUtils.isEmpty(titleTxt)) {
            registrationRequest.title = titleTxt;
        }
        registrationRequest.given_name = givenNameTxt;
        registrationRequest.family_name = familyNameTxt;
        registrationRequest.password = passwordTxt;
        registrationRequest.email_address = emailTxt;
        registrationRequest.phone_number = phoneTxt;
        registrationRequest.shipping_address = shippingAddress;
        registrationRequest.billing_address = billingAddress;
        // Marketing opt-in is explicitly sent as null.
        registrationRequest.opt_in_marketing = null;

        host.registerUser(registrationRequest);
    }

    /**
     * Empty passwords always fail; with length validation on, a 5-character password fails and a
     * 6-character one passes, and with it off any non-empty text passes.
     */
    public boolean isPasswordValid(String password) {
        return !password.isEmpty()
                && (!DefaultBuildRules.getInstance().isValidatingPasswordLength() || password.length() >= 6);
    }

    /**
     * Resource of the title choices; a subclass can override it to use another list.
     */
    public int getTitleArrayResId() {
        return R.array.title_array;
    }

    public final void showTitleError() {
        // The form is scrolled to its top before the alert is shown.
        scrollView.scrollTo(0, 0);
        CroutonWrapper.showAlert(getActivity(), R.string.registration_validate_title_error);
    }
}
