// Stand-in for the MSAL sign-in library (not rebuilt here): how the interactive sign-in asks.
package com.microsoft.identity.client;

public enum Prompt {
    SELECT_ACCOUNT, LOGIN, CONSENT, WHEN_REQUIRED
}
