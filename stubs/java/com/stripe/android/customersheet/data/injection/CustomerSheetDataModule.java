// Stand-in for the payment SDK (not rebuilt here): CustomerSheetDataModule, as a type only.
package com.stripe.android.customersheet.data.injection;

public class CustomerSheetDataModule {
    public CustomerSheetDataModule(Object... args) {
    }

    public static final Companion Companion = new Companion();

    public static class Companion {
        /** The payment SDK is not rebuilt here, so there is nothing to provide. */
        public <T> T provideCustomerSheetFunction(Object... args) {
            throw new UnsupportedOperationException("The payment SDK is not available here");
        }

    }
}
