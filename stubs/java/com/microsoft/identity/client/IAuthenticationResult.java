// Stand-in for the MSAL sign-in library (not rebuilt here): the token handed back for an account.
package com.microsoft.identity.client;

public interface IAuthenticationResult {
    String getAccessToken();

    IAccount getAccount();
}
