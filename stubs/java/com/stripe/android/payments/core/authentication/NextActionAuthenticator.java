// Stand-in for the payment SDK (not rebuilt here): NextActionAuthenticator, as a type only.
package com.stripe.android.payments.core.authentication;

public class NextActionAuthenticator {
    public NextActionAuthenticator(Object... args) {
    }

}
