// Stand-in for the payment SDK (not rebuilt here): ConfirmationHandlerFactory, a dagger factory with nothing to make.
package com.stripe.android.paymentelement.embedded.form;

public class ConfirmationHandlerFactory implements dagger.internal.Factory<Object> {
    /** The payment SDK is not rebuilt here, so there is nothing for this factory to make. */
    @Override
    public Object get() {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }

    public static ConfirmationHandlerFactory create(Object... args) {
        return new ConfirmationHandlerFactory();
    }
}
