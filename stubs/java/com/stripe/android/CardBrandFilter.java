// Stand-in for the payment SDK (not rebuilt here): CardBrandFilter, as a type only.
package com.stripe.android;

public class CardBrandFilter {
    public CardBrandFilter(Object... args) {
    }

}
