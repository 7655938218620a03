// Stand-in for the payment SDK (not rebuilt here): EmailSource, as a type only.
package com.stripe.android.model;

public class EmailSource {
    public EmailSource(Object... args) {
    }

}
