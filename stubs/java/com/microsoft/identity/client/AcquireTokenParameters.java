// Stand-in for the MSAL sign-in library (not rebuilt here): what an interactive sign-in asks for.
package com.microsoft.identity.client;

import android.app.Activity;

import java.util.List;

public class AcquireTokenParameters {
    final Activity activity;
    final List<String> scopes;
    /**
     * The prompt is carried but ignored, because this stub's acquireToken always shows its
     * user-name dialog, unlike MSAL.
     */
    final Prompt prompt;
    final AuthenticationCallback callback;

    AcquireTokenParameters(Builder builder) {
        activity = builder.activity;
        scopes = builder.scopes;
        prompt = builder.prompt;
        callback = builder.callback;
    }

    public static class Builder {
        private Activity activity;
        private List<String> scopes;
        private Prompt prompt = Prompt.SELECT_ACCOUNT;
        private AuthenticationCallback callback;

        public Builder startAuthorizationFromActivity(Activity activity) { this.activity = activity; return this; }
        public Builder withScopes(List<String> scopes) { this.scopes = scopes; return this; }
        public Builder withPrompt(Prompt prompt) { this.prompt = prompt; return this; }
        public Builder withCallback(AuthenticationCallback callback) { this.callback = callback; return this; }

        public AcquireTokenParameters build() {
            return new AcquireTokenParameters(this);
        }
    }
}
