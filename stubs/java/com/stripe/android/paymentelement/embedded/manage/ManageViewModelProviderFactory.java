// Stand-in for the payment SDK (not rebuilt here): ManageViewModelProviderFactory, a dagger factory with nothing to make.
package com.stripe.android.paymentelement.embedded.manage;

public class ManageViewModelProviderFactory implements dagger.internal.Factory<Object> {
    /** The payment SDK is not rebuilt here, so there is nothing for this factory to make. */
    @Override
    public Object get() {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }

    public static ManageViewModelProviderFactory create(Object... args) {
        return new ManageViewModelProviderFactory();
    }
}
