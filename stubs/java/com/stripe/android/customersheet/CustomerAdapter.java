// Stand-in for the payment SDK (not rebuilt here): CustomerAdapter, as a type only.
package com.stripe.android.customersheet;

public class CustomerAdapter {
    public CustomerAdapter(Object... args) {
    }

}
