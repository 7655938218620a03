// Stand-in for the MSAL sign-in library (not rebuilt here): the configuration read from the app's raw resource.
package com.microsoft.identity.client;

import com.microsoft.identity.common.java.authorities.Authority;

public class PublicClientApplicationConfiguration {
    private final String clientId;
    private final Authority defaultAuthority;

    PublicClientApplicationConfiguration(String clientId, Authority defaultAuthority) {
        this.clientId = clientId;
        this.defaultAuthority = defaultAuthority;
    }

    public String getClientId() {
        return clientId;
    }

    public Authority getDefaultAuthority() {
        return defaultAuthority;
    }
}
