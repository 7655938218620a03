// Stand-in for the payment SDK (not rebuilt here): DefaultCardAccountRangeRepositoryFactory, as a type only.
package com.stripe.android.cards;

public class DefaultCardAccountRangeRepositoryFactory {
    public DefaultCardAccountRangeRepositoryFactory(Object... args) {
    }

}
