/*
 * Dagger factory with a single shared instance that returns i0.a's b as
 * com.stripe.android.paymentsheet.cvcrecollection.a; a null result throws NullPointerException
 * through checkNotNullFromProvides.
 */
package com.stripe.android.paymentsheet.injection;

public final class CvcRecollectionFactory implements dagger.internal.Factory {

    /**
     * Holder class, so INSTANCE is created by JVM class initialization the first time create()
     * reads it.
     */
    public abstract static class SingletonHolder {
        public static final CvcRecollectionFactory INSTANCE = new CvcRecollectionFactory();
    }

    public static CvcRecollectionFactory create() {
        return SingletonHolder.INSTANCE;
    }

    public static com.stripe.android.paymentsheet.cvcrecollection.a createCvcRecollection() {
        return (com.stripe.android.paymentsheet.cvcrecollection.a) dagger.internal.Preconditions.checkNotNullFromProvides(i0.a.b());
    }

    @Override
    public com.stripe.android.paymentsheet.cvcrecollection.a get() {
        return createCvcRecollection();
    }
}
