// Stand-in for the MSAL sign-in library (not rebuilt here): the sign-in authority named in the configuration.
package com.microsoft.identity.common.java.authorities;

import java.net.MalformedURLException;
import java.net.URL;

public class Authority {
    private final String authorityUrl;

    public Authority(String authorityUrl) {
        this.authorityUrl = authorityUrl;
    }

    public URL getAuthorityURL() {
        try {
            return new URL(authorityUrl);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Invalid authority URL: " + authorityUrl, e);
        }
    }
}
