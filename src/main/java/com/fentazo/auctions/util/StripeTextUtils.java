package com.fentazo.auctions.util;

/**
 * Text checks of the card forms.
 */
public final class StripeTextUtils {

    private StripeTextUtils() {
    }

    /**
     * True for null, "" and text of only white space.
     */
    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }
}
