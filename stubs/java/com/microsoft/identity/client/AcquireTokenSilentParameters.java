// Stand-in for the MSAL sign-in library (not rebuilt here): what a silent token request asks for.
package com.microsoft.identity.client;

import java.util.List;

public class AcquireTokenSilentParameters {
    final IAccount account;
    final String authority;
    /**
     * The scopes go unchecked into the token's scp claim here, where MSAL requests them from the
     * authority.
     */
    final List<String> scopes;

    AcquireTokenSilentParameters(Builder builder) {
        account = builder.account;
        authority = builder.authority;
        scopes = builder.scopes;
    }

    public static class Builder {
        private IAccount account;
        private String authority;
        private List<String> scopes;

        public Builder forAccount(IAccount account) { this.account = account; return this; }
        public Builder fromAuthority(String authority) { this.authority = authority; return this; }
        public Builder withScopes(List<String> scopes) { this.scopes = scopes; return this; }

        public AcquireTokenSilentParameters build() {
            return new AcquireTokenSilentParameters(this);
        }
    }
}
