/*
 * Registration form fragment. It inflates a data-bound layout styled by the branding colour and
 * icon managers, and fills in name, phone and email from arguments read in onCreate. The register
 * button and the password field's done action both call register(). register() checks the fields
 * in a fixed order and stops at the first failure, then checks the terms checkbox, then passes a
 * UserRegistrationRequest to the host activity through CustomerRequestCallbacks. Terms and privacy
 * text are turned into tappable spans that open WebViewActivity pages. onAttach must run before
 * register(), because authListener is set there.
 */
package com.fentazo.auctions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.IconManager;
import com.fentazo.auctions.databinding.FragmentRegisterBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.UserRegistrationRequest;
import com.fentazo.auctions.ui.WebViewActivity;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.MenuDrawerActivity;
import com.fentazo.auctions.util.Utils;

import java.util.regex.Pattern;

public class RegisterFragmentDefaultImpl extends RegisterFragment implements TextView.OnEditorActionListener {

    /**
     * Set in onAttach by casting the host; a host that does not implement CustomerRequestCallbacks
     * throws ClassCastException at attach time.
     */
    protected CustomerRequestCallbacks authListener;

    protected CheckBox checkboxAge;
    /**
     * Assigned in prepareCheckboxes; stays null when the layout has no terms checkbox, and
     * getCheckBoxesResult then treats the terms check as passed.
     */
    protected CheckBox checkboxTerms;

    private AppCompatCheckBox mMarketingOptInCheckBox;
    /**
     * Prefill values copied from the arguments in onCreate and applied in onCreateView; null
     * leaves the field as the layout defines it.
     */
    private String mPrefilledEmail;
    private String mPrefilledFirstName;
    private String mPrefilledLastName;
    private String mPrefilledPhoneNum;

    /**
     * Builds the request from values register() has already validated; phoneNum and
     * isMarketingOptIn may be null, and an empty or null title leaves request.title untouched.
     */
    private void doRegistration(String title, String firstName, String lastName, String phoneNum, String email, String password, Boolean isMarketingOptIn) {
        UserRegistrationRequest request = new UserRegistrationRequest();
        if( !TextUtils.isEmpty(title))
            request.title = title;
        request.given_name = firstName;
        request.family_name = lastName;
        request.password = password;
        request.email_address = email;
        request.phone_number = phoneNum;
        request.opt_in_marketing = isMarketingOptIn;
        // The outcome of registration is handled by the host through CustomerRequestCallbacks, not
        // by this fragment.
        authListener.registerUser(request);
    }

    /**
     * Joins the checkbox label and the terms text with a single space. Only when the build rules
     * report a terms page is the terms part made clickable and coloured.
     */
    private SpannableStringBuilder getTermsMessage()
    {
        String checkboxMessage = getString(R.string.terms_and_conditions_checkbox);
        String termsMessage = getString(R.string.terms_and_conditions);
        SpannableStringBuilder builder = new SpannableStringBuilder( String.format("%s %s", checkboxMessage, termsMessage));

        if(DefaultBuildRules.getInstance().isTermsAvailable()) {
            // Based on the static no-underline span, which does not apply the default link style,
            // so the visible colour comes from the ForegroundColorSpan added below.
            ClickableSpan clickableSpan = new NoUnderlineLinkSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra(WebViewActivity.ARG_PAGE, "terms-and-conditions-root");
                    intent.putExtra(WebViewActivity.ARG_TOP_LEVEL, false);

                    intent.putExtra(WebViewActivity.ARG_MENU_DRAWER_OPTION, MenuDrawerActivity.MenuDrawerOption.LOGIN.getValue());
                    startActivity(intent);
                }
            };

            // The offset skips the label and the one separating space. With a 10-character label
            // and 5-character terms text, the span covers 11 to 16.
            final int start = checkboxMessage.length() + 1;
            final int end = start + termsMessage.length();
            builder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.blue_light)), start, end, 0);
        }

        return builder;
    }

    /**
     * Runs from onViewCreated. If the terms checkbox is missing it returns early and leaves the
     * message view untouched; if the checkbox is present, terms_message must exist too.
     */
    private void prepareCheckboxes() {
        checkboxTerms = (CheckBox) findViewById(R.id.terms);
        if(checkboxTerms == null) {
            return;
        }

        TextView checkboxesTextMessage = (TextView) findViewById(R.id.terms_message);
        // Taps on a ClickableSpan reach it only through LinkMovementMethod; without it the link is
        // drawn but does nothing.
        checkboxesTextMessage.setMovementMethod(LinkMovementMethod.getInstance());
        checkboxesTextMessage.setText(getTermsMessage());
    }

    /**
     * Paints the screen container with the branding login background; does nothing when either the
     * colour manager or the container is missing.
     */
    private void setupBackgroundColor( View rootView ) {
        LinearLayout loginScreenView = (LinearLayout)rootView.findViewById(R.id.screenContainer);
        ColorManager colorManager = BaseApplication.getAppInstance().getBrandingController().getColorManager();
        if( null != colorManager && null != loginScreenView) {
            loginScreenView.setBackgroundColor(colorManager.getLoginBackgroundColor());
        }
    }

    /**
     * Returns the string resource id of the failed check, or 0 if all checks pass.
     */
    public int getCheckBoxesResult() {
        DefaultBuildRules rules = DefaultBuildRules.getInstance();
        rules.hasUserRegistrationAgeConfirmation();

        // A missing checkbox passes; a present but unchecked one returns the terms-confirmation
        // message id, which register() shows in a dialog.
        if (null != checkboxTerms) {
            if (!checkboxTerms.isChecked()) {
                return R.string.registration_confirm_terms_and_services;
            }
        }
        return 0;
    }

    /**
     * Expects the view's existing text to read as prefix, one space, terms phrase, and to end with
     * the privacy phrase. Empty text gets no spans, though the movement method is still set.
     */
    public void initTerms(TextView terms) {
        String termsText = terms.getText().toString();
        String termsPrefix = getString(R.string.terms_prefix_string);
        String termsString = getString(R.string.terms_string);
        String privacyString = getString(R.string.privacy_String);

        terms.setMovementMethod(LinkMovementMethod.getInstance());
        if (!TextUtils.isEmpty(termsText)) {
            SpannableString spannableTermsText = new SpannableString(termsText);
            TermsLinkSpan termsSpan = new TermsLinkSpan(this);
            // For example, a 13-character prefix puts the terms link at 14, running to 14 plus the
            // terms phrase length.
            int termsPos = termsPrefix.length() + 1;
            spannableTermsText.setSpan(termsSpan, termsPos, termsPos + termsString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            PrivacyLinkSpan privacySpan = new PrivacyLinkSpan(this);
            // The privacy link is anchored to the end of the text: it covers the last
            // privacyString.length() characters, whatever lies between the two links.
            int privacyPos = spannableTermsText.length() - privacyString.length();
            spannableTermsText.setSpan(privacySpan, privacyPos, spannableTermsText.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            terms.setText(spannableTermsText);
        }
    }

    /**
     * Shows the message id returned by getCheckBoxesResult in an error dialog; its single button
     * only dismisses it.
     */
    public void showCheckboxesDialog(@StringRes int stringId) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.error_title_unknown)
                .setMessage(stringId)
                .setNeutralButton(R.string.btnOK, null)
                .show();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        authListener = (CustomerRequestCallbacks)context;
    }

    @Override
    public void onClick(View v) {
        // Only the register button is handled; clicks from other views fall through the switch
        // with no effect.
        switch (v.getId()) {
            case R.id.btnRegister:
                register();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are optional; without them every prefill field stays null.
        Bundle args = getArguments();
        if( null != args ) {
            mPrefilledEmail = args.getString(ARG_PREFILL_EMAIL);
            mPrefilledFirstName = args.getString(ARG_PREFILL_FIRST_NAME);
            mPrefilledLastName = args.getString(ARG_PREFILL_LAST_NAME);
            mPrefilledPhoneNum = args.getString(ARG_PREFILL_PHONENUM);
        }
    }

    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        Toolbar toolbar = getToolbar();
        // For one brand the title is set on the toolbar itself, otherwise on the support action
        // bar; the toolbar's title size is adjusted in both cases.
        if(DefaultBuildRules.getInstance().isPhillipsBrand()) {
            toolbar.setTitle(R.string.activity_title_register);
        } else {
            getSupportActionBar().setTitle(R.string.register_short);
        }
        Utils.setToolbarTitleTextSize(toolbar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ColorManager colorManager = brandingController.getColorManager();
        IconManager iconManager = brandingController.getIconManager();

        FragmentRegisterBinding mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_register, container, false);
        mBinding.setColorManager(colorManager);
        mBinding.setIconManager(iconManager);

        View rootView = mBinding.getRoot();
        setupBackgroundColor(rootView);
        TextView firstNameView = (TextView) rootView.findViewById(R.id.txtFirstName);
        // Error-clearing watchers are attached only to first name, email and password; the last
        // name and phone fields get none.
        firstNameView.addTextChangedListener(new RegisterFragment.ErrorClearingWatcher(firstNameView));
        firstNameView.requestFocus();
        if( null != mPrefilledFirstName ) {
            firstNameView.setText(mPrefilledFirstName);
        }

        TextView lastNameView = (TextView) rootView.findViewById(R.id.txtLastName);
        if( null != mPrefilledLastName ) {
            lastNameView.setText(mPrefilledLastName);
        }

        TextView phoneNumView = (TextView) rootView.findViewById(R.id.txtPhoneNumber);
        if( null != mPrefilledPhoneNum ) {
            phoneNumView.setText(mPrefilledPhoneNum);
        }

        TextView emailView = (TextView) rootView.findViewById(R.id.txtEmail);
        emailView.addTextChangedListener(new RegisterFragment.ErrorClearingWatcher(emailView));
        if( null != mPrefilledEmail ) {
            emailView.setText(mPrefilledEmail);
        }

        TextView passwordView = (TextView) rootView.findViewById(R.id.txtPassword);
        passwordView.addTextChangedListener(new RegisterFragment.ErrorClearingWatcher(passwordView));
        // The done key is labelled "register" and given the action_register id; onEditorAction
        // accepts either that id or IME_ACTION_DONE.
        passwordView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordView.setImeActionLabel(getString(R.string.register_short), getResources().getInteger(R.integer.action_register));
        passwordView.setOnEditorActionListener(this);

        // Read without a null check, and register() dereferences it, so the layout must contain
        // cb_email_opt_in.
        mMarketingOptInCheckBox = rootView.findViewById(R.id.cb_email_opt_in);

        // The terms line is optional in the layout; when present, its text is turned into links.
        TextView terms = (TextView)rootView.findViewById(R.id.tv_terms);
        if (terms != null) {
            initTerms(terms);
        }

        rootView.findViewById(R.id.btnRegister).setOnClickListener(this);
        return rootView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Returning true marks the action as handled; any other editor action returns false and is
        // left to the default handling.
        if( actionId == getResources().getInteger(R.integer.action_register) || actionId == EditorInfo.IME_ACTION_DONE) {
            register();
            return true;
        }

        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requireActivity().setTitle(R.string.activity_title_register);

        // Runs after onCreateView has built the view, because prepareCheckboxes looks up views by
        // id.
        prepareCheckboxes();
    }

    /**
     * Checks in order: title, first name, last name, email, password length, then checkboxes. The
     * first failure sets an error or moves focus and returns without sending a request.
     */
    public void register() {
        hideKeyboard();

        String title = null;
        Spinner titleSpinner = (Spinner)getView().findViewById(R.id.spinnerTitle);
        // The title spinner is optional. When present, an empty selection aborts with focus on the
        // spinner but shows no error text.
        if( null != titleSpinner ) {
            title = (String)titleSpinner.getSelectedItem();
            if( TextUtils.isEmpty(title)) {
                titleSpinner.requestFocus();

                return;
            }
        }

        EditText firstNameView = (EditText) getView().findViewById(R.id.txtFirstName);
        EditText lastNameView = (EditText) getView().findViewById(R.id.txtLastName);
        EditText phoneNumberView = (EditText) getView().findViewById(R.id.txtPhoneNumber);
        EditText emailView = (EditText) getView().findViewById(R.id.txtEmail);
        EditText passwordView = (EditText) getView().findViewById(R.id.txtPassword);

        String firstName = firstNameView.getText().toString();
        if( TextUtils.isEmpty(firstName)) {
            firstNameView.setError(getString(R.string.registration_validate_name_error));
            firstNameView.requestFocus();
            return;
        }

        String lastName = lastNameView.getText().toString();
        if( TextUtils.isEmpty(lastName)) {
            lastNameView.setError(getString(R.string.registration_validate_name_error));
            lastNameView.requestFocus();
            return;
        }

        String phoneNum = null;
        // Phone is optional: a missing field and empty text are both sent as null.
        if( null != phoneNumberView ) {
            phoneNum = phoneNumberView.getText().toString();
            if( TextUtils.isEmpty(phoneNum)) {
                phoneNum = null;
            }
        }

        Pattern pattern = Patterns.EMAIL_ADDRESS;
        String email = emailView.getText().toString();
        if( TextUtils.isEmpty(email) || !pattern.matcher(email).matches() ) {
            emailView.setError(getString(R.string.registration_validate_email_error));
            emailView.requestFocus();
            return;
        }

        String password = passwordView.getText().toString();
        // Passwords shorter than 6 characters are rejected only when the build rules enable length
        // checking; "abc12" fails then and passes otherwise.
        if(password.length() < 6 && DefaultBuildRules.getInstance().isValidatingPasswordLength()) {
            passwordView.setError(getString(R.string.registration_validate_password_error));
            passwordView.requestFocus();
            return;
        }

        // Check Checkboxes
        final int result = getCheckBoxesResult();
        if (result != 0) {
            showCheckboxesDialog(result);
            return;
        }

        hideKeyboard();
        // TRUE when the checkbox is unchecked, otherwise left unset
        Boolean okToEmail = !mMarketingOptInCheckBox.isChecked() ? Boolean.TRUE : null;
        doRegistration(title, firstName, lastName, phoneNum, email, password, okToEmail);
    }

    /**
     * Inner class, because requireContext needs the enclosing fragment; subclasses in other files
     * therefore call fragment.super(). It draws links grey and underlined in place of the default
     * link colour.
     */
    public abstract class UnderlinedLinkSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setColor(ContextCompat.getColor(requireContext(), R.color.grey_cc));
            paint.setUnderlineText(true);
        }
    }

    /**
     * Static, so it can be subclassed anonymously with no outer instance; it turns off the
     * underline and sets no colour.
     */
    public abstract static class NoUnderlineLinkSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setUnderlineText(false);
        }
    }
}
