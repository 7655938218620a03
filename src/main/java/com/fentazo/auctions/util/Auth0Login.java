/*
 * Builds an Auth0 Lock widget for login and sign-up from the Auth0 entry held by the user
 * controller, and styles it with the branding colours and icons. getLock runs the whole setup
 * again on every call, so each call returns a newly built Lock. The stored context is used both to
 * build the Lock and to pass to loginWithAuth0 when authentication succeeds. The terms and privacy
 * links prefer a custom URL from the build rules, otherwise the server URL plus a path string that
 * is formatted with the brand name when automated static pages are on.
 */
package com.fentazo.auctions.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.IconManager;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.Auth0Entry;
import com.auth0.android.Auth0;
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.lock.AuthenticationCallback;
import com.auth0.android.lock.Lock;
import com.auth0.android.lock.internal.configuration.Theme;
import com.auth0.android.lock.utils.CustomField;
import com.auth0.android.result.Credentials;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class to help in login and sign up of user in the app.
 **/
public class Auth0Login
{
    private static final String HTTPS = "demo";
    private static final String MFA_CONNECTION = "mfa-connection";
    private Lock lock;
    private static final String SCOPE = "openid profile email address";
    private static final String U_P_AUTHENTICATION = "Username-Password-Authentication";
    private static final String LAST_NAME = "last_name";
    private static final String FIRST_NAME = "first_name";
    private static final String WITH_STRENGTH = "with-strength";
    private Context context;
    private static final String WITH_AUDIENCE = "https://%s/userinfo";

    /**
     * Constructor
     *
     * @param context context passed by the caller
     */
    public Auth0Login(Context context)
    {
        this.context = context;
    }

    /**
     * Auth0 initial setup
     */
    private void authMethodSetup()
    {
        // Client id, domain and connection all come from this entry, so it must be loaded before
        // getLock is called.
        final Auth0Entry auth0Entry = BaseApplication.getAppInstance().getUserController().getAuth0Entry();
        String domain = auth0Entry.domain;
        String connection = auth0Entry.connection;
        String authDomain = BaseApplication.getAppInstance().getString(R.string.com_auth0_domain, domain);
        final Lock.Builder builder = Lock.newBuilder(new Auth0(auth0Entry.client_id, domain), new AuthenticationCallback()
        {
            @Override
            public void onAuthentication(@NonNull Credentials credentials)
            {
                // Only the access token is forwarded; the user controller performs the app-side
                // login with it.
                BaseApplication.getAppInstance().getUserController().loginWithAuth0(context, credentials.getAccessToken());
            }

            @Override
            public void onError(@NonNull AuthenticationException error)
            {
                // Errors are only logged; the Lock stays open for the user to retry or close.
                Log.e("Error", error.getMessage());
            }
        });

        builder.withScope(SCOPE);
        builder.withAudience(String.format(WITH_AUDIENCE, domain));
        List<CustomField> values = new ArrayList<>();
        // Sign-up asks for first and last name under the keys first_name and last_name, both using
        // the same name icon.
        values.add(new CustomField(R.drawable.name, 0, FIRST_NAME, R.string.first_name_label, 1));
        values.add(new CustomField(R.drawable.name, 0, LAST_NAME, R.string.last_name_label, 1));
        builder.withSignUpFields(values);

        builder.withScheme(HTTPS);
        builder.closable(true);
        builder.useLabeledSubmitButton(true);
        builder.loginAfterSignUp(true);
        builder.withUsernameStyle(2);

        builder.allowLogIn(true);
        builder.allowSignUp(true);
        builder.allowForgotPassword(true);
        builder.initialScreen(0);
        builder.setShowTerms(true);
        builder.setTermsURL(getTermAndCondition());
        builder.setPrivacyURL(getPrivacyPolicy());
        builder.setMustAcceptTerms(true);

        // Three fixed connection names plus the entry's own connection, which is also set as the
        // default database connection below.
        List<String> connectionList = new ArrayList<>();
        connectionList.add(U_P_AUTHENTICATION);
        connectionList.add(MFA_CONNECTION);
        connectionList.add(WITH_STRENGTH);
        connectionList.add(connection);

        builder.allowedConnections(connectionList);

        builder.setDefaultDatabaseConnection(connection);
        // Hide the hardcoded title.
        builder.hideMainScreenTitle(true);
        // The theme is attached after build through the built Lock's options rather than on the
        // builder.
        lock = builder.build(context);

        //Color themes setup
        ColorManager colorManager = BaseApplication.getAppInstance().getBrandingController().getColorManager();
        IconManager iconManager = BaseApplication.getAppInstance().getBrandingController().getIconManager();

        StateListDrawable themedButtonBackground = colorManager.getThemedButtonBackground(R.drawable.shape_filter_viewmode,
                "TYPE_COLOR_LOGIN_REGISTER_BUTTON");

        // The theme colour fills two slots and the button colour two; the pressed colour and login
        // background come from the same colour manager.
        Theme theme = new Theme(
                com.mirivo.consumersdk.R.string.app_name,
                R.mipmap.ic_launcher,
                iconManager.getGraphics().logoLogin,
                colorManager.getThemeColor(),
                colorManager.getThemeColor(),
                colorManager.getBtnThemeColor(),
                colorManager.getBtnThemePressedColor(),
                colorManager.getBtnThemeColor(),
                colorManager.getLoginBGColor(),
                themedButtonBackground);
        lock.getOptions().withTheme(theme);
    }

    /**
     * Returns lock object for login component
     *
     * @return lock object for login component
     */
    public Lock getLock()
    {
        // Rebuilds the Lock on every call, so branding or Auth0 entry changes are picked up each
        // time.
        authMethodSetup();
        return lock;
    }

    /**
     * Returns the privacy link
     */
    @SuppressLint("StringFormatInvalid")
    public String getPrivacyPolicy()
    {
        boolean isAutomationOn = AuthController.getInstance().isAutomatedStaticPages();
        String automationURL = AuthController.getInstance().getBrandName();
        final String privacyPolicyCustomUrl = DefaultBuildRules.getInstance().customPrivacyPolicy();
        // A non-empty custom privacy URL is returned as is, without the server prefix.
        if (!TextUtils.isEmpty(privacyPolicyCustomUrl))
        {
            return privacyPolicyCustomUrl;
        }
        // With automation on, the brand name is substituted into the privacy path; otherwise a
        // fixed path string is used.
        String privacyAutomationUrl = isAutomationOn ? String.format(BaseApplication.getAppInstance().getString(R.string.app_privacy_policy),
                automationURL) :
                BaseApplication.getAppInstance().getString(R.string.app_privacy);
        return Utils.getServerUrl() + privacyAutomationUrl;

    }

    /**
     * Returns the link of term and condition
     *
     * @return link of term and condition
     */
    public String getTermAndCondition()
    {
        boolean isAutomationOn = AuthController.getInstance().isAutomatedStaticPages();
        String automationURL = AuthController.getInstance().getBrandName();
        // Here only null falls through to the server URL; the privacy method also falls through
        // for an empty custom value.
        if (DefaultBuildRules.getInstance().customTermsAndConditionsUrl() != null)
        {
            return DefaultBuildRules.getInstance().customTermsAndConditionsUrl();
        }
        // Same brand substitution as for privacy, using the terms path strings.
        String termsAndPrivacyAutomationUrl = isAutomationOn ? String.format(BaseApplication.getAppInstance().getString(R.string.app_terms_automation),
                automationURL) :
                BaseApplication.getAppInstance().getString(R.string.app_terms);
        return Utils.getServerUrl() + termsAndPrivacyAutomationUrl;

    }
}
