/*
 * Collects a new bidder's account details on the first registration step, checks them and hands
 * them to the hosting activity. onCreateView inflates a data-bound layout styled by the branding
 * color manager, and onViewCreated then calls bindViews to look up the inputs and make this
 * fragment their click listener. Tapping next runs validateForm, which stops at the first failing
 * field. When every check passes, onClick builds an UpdateCustomerRequest and passes it, with the
 * email and password, to the callbacks that onAttach requires the host to implement. The terms
 * link opens a web page in WebViewActivity.
 */
package com.fentazo.auctions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.databinding.FragmentRegistrationFirstStepBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.UpdateCustomerRequest;
import com.fentazo.auctions.ui.WebViewActivity;
import com.fentazo.auctions.ui.widget.RegistrationHeaderView;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.MenuDrawerActivity;
import com.fentazo.auctions.util.Utils;
import com.fentazo.auctions.util.ValidateUtil;

public class BidderRegistrationFirstStepFragment extends RegistrationFirstStepFragment {
    /**
     * Set in onAttach, which throws if the host does not implement the interface, so it is
     * non-null once the fragment is attached.
     */
    public BidderRegistrationCallbacks callbacks;
    /**
     * The input fields are filled by bindViews and stay null until onViewCreated has run.
     */
    public EditText phoneInput;
    public EditText firstNameInput;
    public EditText lastNameInput;
    public EditText emailInput;
    public EditText passwordInput;
    public EditText confirmPasswordInput;

    public CheckBox termsCheckBox;


    /**
     * Must run after the view is inflated, because every lookup goes through the fragment's view;
     * onViewCreated calls it right after super.
     */
    public void bindViews() {
        RegistrationHeaderView headerView = (RegistrationHeaderView) findViewById(R.id.registrationHeaderView);
        Utils.enableEdgeToEdge(requireActivity(), headerView, true, false, false);

        // The terms link and next button are null-checked, so a layout without them still binds;
        // both route to onClick.
        View termsReadView = findViewById(R.id.regTermsRead);
        if (termsReadView != null) {
            termsReadView.setOnClickListener(this);
        }
        View nextButtonView = findViewById(R.id.regBtnNext);
        if (nextButtonView != null) {
            nextButtonView.setOnClickListener(this);
        }

        // The inputs are not null-checked here; validateForm and onClick read all of them except
        // where they check for null themselves.
        this.termsCheckBox   = (CheckBox) findViewById(R.id.regCheckboxTerms);
        this.lastNameInput     = (EditText) findViewById(R.id.regLastName);
        this.passwordInput   = (EditText) findViewById(R.id.regPassword);
        this.confirmPasswordInput   = (EditText) findViewById(R.id.regConfirmPassword);

        this.phoneInput      = (EditText) findViewById(R.id.regPhone);
        this.emailInput      = (EditText) findViewById(R.id.regEmail);
        this.firstNameInput  = (EditText) findViewById(R.id.regFirstName);
    }

    /**
     * Checks run in a fixed order: email present, email format, password, first name, last name,
     * phone, terms, then password confirmation. Only the first failure is reported, so with an
     * empty first name and an unchecked terms box the user sees just the first-name error. Returns
     * true only when every check passes.
     */
    public boolean validateForm() {
        boolean isValid;

        // email
        if (!ValidateUtil.validateTextFieldNonEmpty(this.emailInput)) {
            // The context is cast to Activity for setError, so the fragment must be hosted by an
            // activity.
            ValidateUtil.setError((Activity) getContext(), this.emailInput, getString(R.string.bidder_registration_email_required));
            isValid = false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailInput.getText().toString()).matches()) {
            ValidateUtil.setError((Activity) getContext(), this.emailInput, getString(R.string.bidder_registration_correct_email_required));
            isValid = false;
        }
        // password
        else if (!ValidateUtil.validateTextFieldNonEmpty(this.passwordInput)) {
            ValidateUtil.setError((Activity) getContext(), this.passwordInput, getString(R.string.bidder_registration_password_required));
            isValid = false;
        }
        // first name
        else if (!ValidateUtil.validateTextFieldNonEmpty(this.firstNameInput)) {
            ValidateUtil.setError((Activity) getContext(), this.firstNameInput, getString(R.string.bidder_registration_first_name_required));
            isValid = false;
        }
        // last name
        else if (!ValidateUtil.validateTextFieldNonEmpty(this.lastNameInput)) {
            ValidateUtil.setError((Activity) getContext(), this.lastNameInput, getString(R.string.bidder_registration_last_name_required));
            isValid = false;
        }
        // phone number
        else if (!ValidateUtil.validateTextFieldNonEmpty(this.phoneInput)) {
            ValidateUtil.setError((Activity) getContext(), this.phoneInput, getString(R.string.bidder_registration_phone_required));
            isValid = false;
        }
        // terms checkbox
        else if (this.termsCheckBox != null && this.termsCheckBox.getVisibility() == View.VISIBLE && !this.termsCheckBox.isChecked()) {
            isValid = false;
            showToast(R.string.bidder_registration_should_accept_terms);
        }
        // password confirmation
        else if (DefaultBuildRules.getInstance().hasRegistrationPasswordConfirmation() &&
                !this.passwordInput.getText().toString().equals(this.confirmPasswordInput.getText().toString())) {
            ValidateUtil.setError((Activity) getContext(), this.confirmPasswordInput, getString(R.string.bidder_registration_password_confirm_must_be_thesame));
            isValid = false;
        }
        // everything is valid!
        else {
            isValid = true;
        }

        return isValid;
    }

    @Override
    public String getAnalyticsScreenName()
    {
        // Reports the class's simple name, "BidderRegistrationFirstStepFragment", as the screen
        // name.
        return BidderRegistrationFirstStepFragment.class.getSimpleName();
    }

    /**
     * onAttach
     *
     * @param context context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement BidderRegistrationCallbacks, or attaching fails with
        // UnsupportedOperationException.
        if (context instanceof BidderRegistrationCallbacks)
            this.callbacks = (BidderRegistrationCallbacks) context;
        else
            throw new UnsupportedOperationException("Activity must implement BidderRegistrationFragment.Callbacks");
    }

    /**
     * onClick
     *
     * @param view view
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The next button submits only after validateForm passes; otherwise the error set by
        // validateForm stays visible and nothing is sent.
        if (id == R.id.regBtnNext) {
            if (validateForm()) {
                UpdateCustomerRequest customerRequest = new UpdateCustomerRequest();
                // company_name takes the same last-name text that family_name gets below.
                if (null != this.lastNameInput) {
                    customerRequest.company_name = this.lastNameInput.getText().toString();
                }
                customerRequest.phone_number = this.phoneInput.getText().toString();
                customerRequest.given_name = this.firstNameInput.getText().toString();
                customerRequest.family_name = this.lastNameInput.getText().toString();

                // The email and password travel as separate arguments, and the request carries
                // only the profile fields.
                this.callbacks.onAccountDetailsEntered(this.emailInput.getText().toString(), this.passwordInput.getText().toString(), customerRequest);

                // The keyboard is hidden only after the details have been handed to the host.
                hideKeyboard();
            }
        } else if (id == R.id.regTermsRead) {
            // Opens the "terms-and-conditions-root" page as a non-top-level screen, with the LOGIN
            // drawer option passed through.
            Intent terms = new Intent(getActivity(), WebViewActivity.class);
            terms.putExtra(WebViewActivity.ARG_PAGE,  "terms-and-conditions-root");
            terms.putExtra(WebViewActivity.ARG_TOP_LEVEL,  false);
            terms.putExtra(WebViewActivity.ARG_MENU_DRAWER_OPTION, MenuDrawerActivity.MenuDrawerOption.LOGIN.getValue());
            startActivity(terms);
        }
    }

    /**
     * onCreateView
     *
     * @param inflater           inflater
     * @param container          container
     * @param savedInstanceState savedInstanceState
     *
     * @return the inflated view
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // brandingController comes from the superclass; giving its color manager to the binding
        // lets the layout style itself.
        ColorManager colorManager = this.brandingController.getColorManager();
        FragmentRegistrationFirstStepBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_registration_first_step, container, false);
        binding.setColorManager(colorManager);
        return binding.getRoot();
    }

    /**
     * onViewCreated
     *
     * @param view               view
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to follow super.onViewCreated so that the inflated view is in place for the
        // lookups.
        bindViews();
    }
}
