package com.fentazo.auctions.util;

import java.util.regex.Pattern;

/**
 * Card brands told apart by their number prefix, with the length of their numbers.
 */
public enum CardType {
    AMEX("^3[47]", 15),
    DINERSCLUB("^3(0[0-5]|[689])", 14),
    VISA("^4", 16),
    MASTERCARD("^(5[1-5]|2[2-7])", 16),
    DISCOVER("^6(011|4[4-9]|5)", 16),
    JCB("^35", 16),
    UNKNOWN(null, 16);

    private final Pattern prefix;
    private final int numberLength;

    CardType(String prefix, int numberLength) {
        this.prefix = prefix == null ? null : Pattern.compile(prefix);
        this.numberLength = numberLength;
    }

    public int numberLength() {
        return numberLength;
    }

    /**
     * UNKNOWN when no brand's prefix matches or the number is null.
     */
    public static CardType fromCardNumber(String cardNumber) {
        if (cardNumber != null) {
            for (CardType type : values()) {
                if (type.prefix != null && type.prefix.matcher(cardNumber).find()) {
                    return type;
                }
            }
        }
        return UNKNOWN;
    }
}
