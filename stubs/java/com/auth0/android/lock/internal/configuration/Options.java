// Stand-in for the Auth0 Lock sign-in screen (not served): the settings that the builder collects.
package com.auth0.android.lock.internal.configuration;

import com.auth0.android.Auth0;
import com.auth0.android.lock.utils.CustomField;

import java.util.ArrayList;
import java.util.List;

public class Options {
    public Auth0 account;
    public String scope;
    public String audience;
    public String scheme;
    public List<CustomField> signUpFields = new ArrayList<>();
    public List<String> connections = new ArrayList<>();
    public String defaultDatabaseConnection;
    public boolean closable, labeledSubmitButton, loginAfterSignUp, allowLogIn = true, allowSignUp = true,
            allowForgotPassword = true, showTerms, mustAcceptTerms, hideMainScreenTitle;
    public int usernameStyle, initialScreen;
    public String termsURL, privacyURL;
    public Theme theme;

    public void withTheme(Theme theme) {
        this.theme = theme;
    }
}
