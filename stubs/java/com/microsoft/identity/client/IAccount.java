// Stand-in for the MSAL sign-in library (not rebuilt here): a signed-in account.
package com.microsoft.identity.client;

public interface IAccount {
    String getId();

    String getUsername();

    String getAuthority();
}
