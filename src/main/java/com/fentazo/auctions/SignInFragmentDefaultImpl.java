/*
 * Builds the email and password sign-in screen and routes the user to sign in, register or reset a
 * password. onCreateView picks one of two data-bound layouts by the unified-registration rule and
 * stores the email, password and terms views that later steps read, so they must be set before
 * onViewCreated or login runs. onViewCreated wires the buttons to onClick, and the keyboard action
 * to login(). login() validates the input, then passes the credentials to the hosting activity's
 * CustomerRequestCallbacks, which is held only between onAttach and onDetach. Registration and
 * password reset open a WebViewActivity when a URL is configured, and otherwise replace this
 * fragment.
 */
package com.fentazo.auctions;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.automation.IconManager;
import com.fentazo.auctions.databinding.FragmentSigninBinding;
import com.fentazo.auctions.databinding.FragmentSigninV2Binding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.WebViewActivity;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.EmailUtil;
import com.fentazo.auctions.util.Utils;

import java.util.regex.Pattern;

public class SignInFragmentDefaultImpl extends SignInFragment {
    /**
     * Stays null unless the terms layout is shown and contains the checkbox; while null,
     * getCheckBoxesResult returns 0 and the terms check passes.
     */
    private CheckBox termsCheckbox;
    /**
     * Both fields are assigned in onCreateView, so login() and signUp() can only run once the view
     * exists.
     */
    private EditText textEmail;
    private EditText textPassword;
    public static final String SCREEN_NAME = "LoginViaEmailScreen";
    /**
     * Callbacks for interaction with the user authentication process hosted by an activity.
     */
    protected CustomerRequestCallbacks mAuthCallback;

    @Override
    public String getAnalyticsScreenName() {
        return SCREEN_NAME;
    }

    /**
     * Validates the entered credentials and signs the user in.
     */
    public void login() {
        // The format check against Patterns.EMAIL_ADDRESS runs only when the build rules report
        // the stacks brand; other brands pass along whatever was typed, even an empty string.
        final String email = textEmail.getText().toString();
        final Pattern emailPattern = Patterns.EMAIL_ADDRESS;

        if (DefaultBuildRules.getInstance().isStacksBrand()) {
            if (TextUtils.isEmpty(email) || !emailPattern.matcher(email).matches()) {
                // Shows the error on the field, moves focus there and returns, so at most one
                // validation error appears per attempt.
                textEmail.setError(getString(R.string.registration_validate_email_error));
                textEmail.requestFocus();
                return;
            }
        }

        final String password = textPassword.getText().toString();

        // Like the email check, the empty-password check applies only to the stacks brand.
        if (DefaultBuildRules.getInstance().isStacksBrand()) {
            if (TextUtils.isEmpty(password)) {
                textPassword.setError(getString(R.string.registration_validate_password_empty));
                textPassword.requestFocus();
                return;
            }
        }


        if (DefaultBuildRules.getInstance().showTermsCheckboxOnLogin()) {
            // A nonzero result is the string resource id of the message, which the dialog shows.
            int checkBoxesResult = getCheckBoxesResult();
            if (checkBoxesResult != 0) {
                Utils.showCheckboxesDialog(checkBoxesResult, getContext());
                return;
            }
        }

        mAuthCallback.signIn(email, password);
    }

    public void signUp() {
        // The typed email is read only to prefill RegisterFragment in the non-unified path.
        final String email = textEmail.getText().toString();
        final String registrationEmail = DefaultBuildRules.getInstance().getEmailToRegisterUser();
        final BaseFragment fragment;
        // Unified registration starts at the first registration step when adding a credit card is
        // enabled, and otherwise at the global registration screen.
        if (DefaultBuildRules.getInstance().useUnifiedRegistration()) {
            if (DefaultBuildRules.getInstance().isAddingCreditCardEnabled()) {
                fragment = RegistrationFirstStepFragment.newInstance();
            } else {
                fragment = GlobalRegistrationFragment.create();
            }
        } else {
            // Without a registration email the classic registration form opens. With one, an email
            // to that address is composed instead, and the screen stays as it is.
            if (registrationEmail == null) {
                fragment = RegisterFragment.createInstance(email, null, null, null);
            } else {
                EmailUtil.sendEmail(requireActivity(), registrationEmail,
                        getString(R.string.send_registration_email_subject), "",
                        getString(R.string.send_registration_email));
                fragment = null;
            }
        }
        // A null fragment means the email path was taken, so no navigation happens.
        if (fragment != null) {
            replaceFragment(fragment, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // The managers are fetched once and bound into whichever layout is inflated, so its
        // bindings can style the views.
        ColorManager colorManager = BaseApplication.getAppInstance().getBrandingController().getColorManager();
        IconManager iconManager = BaseApplication.getAppInstance().getBrandingController().getIconManager();

        View view;
        if (DefaultBuildRules.getInstance().useUnifiedRegistration()) {
            FragmentSigninV2Binding localBinding = DataBindingUtil.inflate(
                    inflater, R.layout.fragment_signin_v2, container, false
            );
            localBinding.setColorManager(colorManager);
            localBinding.setIconManager(iconManager);
            view = localBinding.getRoot();
        } else {
            FragmentSigninBinding localBinding = DataBindingUtil.inflate(
                    inflater, R.layout.fragment_signin, container, false
            );
            localBinding.setColorManager(colorManager);
            localBinding.setIconManager(iconManager);
            view = localBinding.getRoot();
        }

        // Both layouts must define txtEmail and txtPassword, because the rest of the class uses
        // these views without null checks.
        textEmail = view.findViewById(R.id.txtEmail);
        // Must run after textEmail is assigned, since it sets that view's hint.
        checkEmailHint();
        textPassword = view.findViewById(R.id.txtPassword);
        LinearLayout layoutTermsCheckbox = view.findViewById(R.id.layoutTerms);
        // layoutTerms may be absent from a layout, so the checkbox is set up only when the rule is
        // on and the container exists.
        if (DefaultBuildRules.getInstance().showTermsCheckboxOnLogin()
                && layoutTermsCheckbox != null) {
            layoutTermsCheckbox.setVisibility(View.VISIBLE);
            prepareCheckboxes(view);
        }

        return view;
    }

    private void checkEmailHint() {
        ConfigurationManager manager = BaseApplication.getAppInstance().getBrandingController().getConfigurationManager();
        if ((manager != null) && manager.hasTitleForLogin()) {
            // Only the exact title "Email" is swapped for the localized hint resource; any other
            // configured title, such as "Username", is shown verbatim.
            if (manager.getTitleForLogin().equals("Email")) {
                textEmail.setHint(R.string.signin_email_hint);
            } else {
                textEmail.setHint(manager.getTitleForLogin());
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fragment is the click listener for both buttons; onClick dispatches on the view id.
        findViewById(R.id.btnRegister).setOnClickListener(this);
        findViewById(R.id.btnLogin).setOnClickListener(this);
        // When a registration email is configured, the register button also shows a grey-tinted
        // image and a label, and its text shrinks to 13sp. Only btnImage is null-checked, so the
        // label views are expected to exist wherever it does.
        if (DefaultBuildRules.getInstance().getEmailToRegisterUser() != null) {
            ImageView btnImage = (ImageView) findViewById(R.id.btnImage);
            View btnImageLabel = findViewById(R.id.lblCreateAccount);
            TextView btnImageText = (TextView) findViewById(R.id.lblRegister);
            if (btnImage != null) {
                // MULTIPLY blends the drawable's colours with grey_55, darkening it toward that
                // grey.
                btnImage.getDrawable()
                        .setColorFilter(
                                ContextCompat.getColor(view.getContext(), R.color.grey_55),
                                PorterDuff.Mode.MULTIPLY);
                btnImage.setVisibility(View.VISIBLE);
                btnImageLabel.setVisibility(View.VISIBLE);
                btnImageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            }
        }

        // These helpers look views up by id, so they must run here, after the view exists.
        setupBackgroundColor();
        setupForgotPasswordBtn();
        preparePasswordField();
    }

    private void prepareCheckboxes(View mainView) {
        // The only place termsCheckbox is assigned.
        termsCheckbox = (CheckBox) mainView.findViewById(R.id.terms);
        if (termsCheckbox != null) {
            final TextView termsView = (TextView) mainView.findViewById(R.id.terms_message);
            if (termsView != null) {
                // LinkMovementMethod makes the link spans in the terms text respond to taps.
                termsView.setMovementMethod(LinkMovementMethod.getInstance());
                termsView.setText(Utils.getTermsMessage(requireContext(), R.color.text_dark, true));
            }
        }
    }

    public int getCheckBoxesResult() {
        // Returns 0 when there is no checkbox or it is checked. Otherwise it returns the resource
        // id of the message asking the user to confirm the terms.
        if (termsCheckbox != null && !termsCheckbox.isChecked()) {
            return R.string.registration_confirm_terms_and_services;
        }

        return 0;
    }

    private void preparePasswordField() {
        textPassword.setOnEditorActionListener( (textView, actionId, keyEvent) -> {
            // Both the layout's custom sign-in action id and IME_ACTION_DONE submit the form.
            // Returning true consumes the action, while other actions return false and get the
            // default handling.
            if (actionId == getResources().getInteger(R.integer.action_sign_in)
                    || actionId == EditorInfo.IME_ACTION_DONE) {
                login();
                return true;
            }
            return false;
        });
    }

    private void setupBackgroundColor() {
        LinearLayout loginScreenContainer = (LinearLayout) findViewById(R.id.loginScreenContainer);
        ColorManager colorManager = BaseApplication.getAppInstance().getBrandingController().getColorManager();
        // Either the container or the colour manager may be missing, and the background is then
        // left as the layout defines it.
        if ((loginScreenContainer != null) && (colorManager != null)) {
            loginScreenContainer.setBackgroundColor(colorManager.getLoginBackgroundColor());
        }
    }

    private void setupForgotPasswordBtn() {
        TextView forgotPassword = (TextView) findViewById(R.id.btnForgotPassword);
        // The underline span covers the whole label, from 0 to its length.
        if (DefaultBuildRules.getInstance().isForgotPasswordUnderLined()) {
            SpannableString text = new SpannableString(forgotPassword.getText().toString());
            text.setSpan(new UnderlineSpan(), 0, text.length(), 0);
            forgotPassword.setText(text);
        }
        // The listener is set whether or not the text is underlined.
        forgotPassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                login();
                break;
            case R.id.btnRegister:
                // A null or empty create-account URL falls back to the in-app signUp() flow.
                if (!TextUtils.isEmpty(DefaultBuildRules.getInstance().getCreateAccountUrl())) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra(WebViewActivity.ARG_PAGE,
                            DefaultBuildRules.getInstance().getCreateAccountUrl());
                    // The web page opens as a non-top-level screen.
                    intent.putExtra(WebViewActivity.ARG_TOP_LEVEL, false);
                    startActivity(intent);
                } else {
                    signUp();
                }
                break;
            case R.id.btnForgotPassword:
                // The same rule applies to reset: a configured URL opens in the web view, and
                // otherwise ResetPasswordFragment replaces this one.
                if (!TextUtils.isEmpty(DefaultBuildRules.getInstance().getResetPasswordUrl())) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra(WebViewActivity.ARG_PAGE,
                            DefaultBuildRules.getInstance().getResetPasswordUrl());
                    intent.putExtra(WebViewActivity.ARG_TOP_LEVEL, false);
                    startActivity(intent);
                } else {
                    this.replaceFragment(new ResetPasswordFragment(), true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater inflater) {
        final Toolbar toolbar = getToolbar();
        // The title and its text size are reapplied each time the menu is created.
        toolbar.setTitle(R.string.screen_signin_title);
        Utils.setToolbarTitleTextSize(toolbar);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement CustomerRequestCallbacks fails here at attach, with a
            // message naming its class, rather than later at sign-in.
            this.mAuthCallback = (CustomerRequestCallbacks) context;
        } catch (ClassCastException e) {
            throw new RuntimeException(context.getClass().getSimpleName() + " must implement "
                    + CustomerRequestCallbacks.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mAuthCallback = null;
    }
}
