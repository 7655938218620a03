// Stand-in for the payment SDK (not rebuilt here): CustomerSessionProvider, as a type only.
package com.stripe.android.customersheet.data.injection;

public class CustomerSessionProvider {
    public CustomerSessionProvider(Object... args) {
    }

}
