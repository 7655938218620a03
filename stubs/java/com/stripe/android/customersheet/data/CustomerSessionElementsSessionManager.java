// Stand-in for the payment SDK (not rebuilt here): CustomerSessionElementsSessionManager, as a type only.
package com.stripe.android.customersheet.data;

public class CustomerSessionElementsSessionManager {
    public CustomerSessionElementsSessionManager(Object... args) {
    }

}
