// Stand-in for the Auth0 Lock sign-in screen (not served): its intent opens LockActivity, which hands
// the signed-in account's credentials to the callback given here.
package com.auth0.android.lock;

import android.content.Context;
import android.content.Intent;

import com.auth0.android.Auth0;
import com.auth0.android.lock.internal.configuration.Options;
import com.auth0.android.lock.utils.CustomField;

import java.util.List;

public class Lock {
    static Lock current;

    private final Options options;
    final AuthenticationCallback callback;

    private Lock(Options options, AuthenticationCallback callback) {
        this.options = options;
        this.callback = callback;
    }

    public static Builder newBuilder(Auth0 account, AuthenticationCallback callback) {
        return new Builder(account, callback);
    }

    public Options getOptions() {
        return options;
    }

    public Intent newIntent(Context context) {
        // The lock is kept in a static field that LockActivity reads to report the sign-in, in
        // place of the library's broadcast of the result, so the lock that made the latest intent
        // is the one whose callback is told.
        current = this;
        return new Intent(context, LockActivity.class);
    }

    public static class Builder {
        private final Options options = new Options();
        private final AuthenticationCallback callback;

        Builder(Auth0 account, AuthenticationCallback callback) {
            options.account = account;
            this.callback = callback;
        }

        public Builder withScope(String scope) { options.scope = scope; return this; }
        public Builder withAudience(String audience) { options.audience = audience; return this; }
        public Builder withSignUpFields(List<CustomField> fields) { options.signUpFields = fields; return this; }
        public Builder withScheme(String scheme) { options.scheme = scheme; return this; }
        public Builder closable(boolean closable) { options.closable = closable; return this; }
        public Builder useLabeledSubmitButton(boolean use) { options.labeledSubmitButton = use; return this; }
        public Builder loginAfterSignUp(boolean login) { options.loginAfterSignUp = login; return this; }
        public Builder withUsernameStyle(int style) { options.usernameStyle = style; return this; }
        public Builder allowLogIn(boolean allow) { options.allowLogIn = allow; return this; }
        public Builder allowSignUp(boolean allow) { options.allowSignUp = allow; return this; }
        public Builder allowForgotPassword(boolean allow) { options.allowForgotPassword = allow; return this; }
        public Builder initialScreen(int screen) { options.initialScreen = screen; return this; }
        public Builder setShowTerms(boolean show) { options.showTerms = show; return this; }
        public Builder setTermsURL(String url) { options.termsURL = url; return this; }
        public Builder setPrivacyURL(String url) { options.privacyURL = url; return this; }
        public Builder setMustAcceptTerms(boolean must) { options.mustAcceptTerms = must; return this; }
        public Builder allowedConnections(List<String> connections) { options.connections = connections; return this; }
        public Builder setDefaultDatabaseConnection(String connection) { options.defaultDatabaseConnection = connection; return this; }
        public Builder hideMainScreenTitle(boolean hide) { options.hideMainScreenTitle = hide; return this; }

        /**
         * The context is ignored in this stub.
         */
        public Lock build(Context context) {
            return new Lock(options, callback);
        }
    }
}
