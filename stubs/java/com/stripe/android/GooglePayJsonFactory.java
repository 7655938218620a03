// Stand-in for the payment SDK (not rebuilt here): GooglePayJsonFactory, as a type only.
package com.stripe.android;

public class GooglePayJsonFactory {
    public GooglePayJsonFactory(Object... args) {
    }

}
