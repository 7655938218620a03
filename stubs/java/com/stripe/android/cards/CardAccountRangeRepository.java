// Stand-in for the payment SDK (not rebuilt here): CardAccountRangeRepository, as a type only.
package com.stripe.android.cards;

public class CardAccountRangeRepository {
    /** a, as a type only. */
    public static interface a {
    }

    public CardAccountRangeRepository(Object... args) {
    }

    public static class Factory {
    }
}
