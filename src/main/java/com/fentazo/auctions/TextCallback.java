/*
 * Callback that asks for the verification email to be resent, given an access token.
 */
package com.fentazo.auctions;

public interface TextCallback {
    public void onResendVerificationEmail(String accessToken);
}
