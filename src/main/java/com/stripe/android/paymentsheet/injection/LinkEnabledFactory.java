/*
 * Dagger factory with one shared instance that returns x.a_4's e as a Boolean;
 * PaymentSheetComponentImpl feeds it, cached, into its logger provider.
 */
package com.stripe.android.paymentsheet.injection;

public final class LinkEnabledFactory implements dagger.internal.Factory {

    public abstract static class SingletonHolder {
        public static final LinkEnabledFactory INSTANCE = new LinkEnabledFactory();
    }

    public static LinkEnabledFactory create() {
        return SingletonHolder.INSTANCE;
    }

    public static boolean createIsLinkEnabled() {
        return x.a_4.e();
    }

    @Override
    public Boolean get() {
        return Boolean.valueOf(createIsLinkEnabled());
    }
}
