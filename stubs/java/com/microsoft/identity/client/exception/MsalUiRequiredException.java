// Stand-in for the MSAL sign-in library (not rebuilt here): the account must sign in interactively.
package com.microsoft.identity.client.exception;

public class MsalUiRequiredException extends MsalException {
    public MsalUiRequiredException(String errorCode, String message) {
        super(errorCode, message);
    }
}
