// Stand-in for the payment SDK (not rebuilt here): the customer sheet, as a type only.
package com.stripe.android.customersheet;

public class CustomerSheet {
    /** CustomerSessionProvider, as a type only. */
    public static class CustomerSessionProvider {
    }

    /** The customer sheet's settings, as a type only. */
    public static class Configuration {
    }
}
