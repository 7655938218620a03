package com.fentazo.auctions.util;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.models.CardBuilder;

/**
 * A payment card as the user typed it, before any processor tokenizes it. country and fingerprint
 * come from a processor and stay null for a card typed here.
 */
public class Card {

    public String number;
    public Integer expMonth;
    public Integer expYear;
    public String name;
    public String addressLine1;
    public String addressLine2;
    public String addressCity;
    public String addressState;
    public String addressZip;
    public String addressCountry;
    public String country;
    public String fingerprint;

    private final String cvc;

    public Card(String number, Integer expMonth, Integer expYear, String cvc, String name,
                String addressLine1, String addressLine2, String addressCity, String addressState,
                String addressZip, String addressCountry) {
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
        this.name = name;
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
        this.addressCity = addressCity;
        this.addressState = addressState;
        this.addressZip = addressZip;
        this.addressCountry = addressCountry;
    }

    public String getCvc() {
        return cvc;
    }

    /**
     * True for digits only, of the brand's length (12 to 19 for an unknown brand), passing the Luhn
     * check.
     */
    public boolean validateNumber() {
        if (number == null || !number.matches("\\d+")) {
            return false;
        }
        CardType type = CardType.fromCardNumber(number);
        int length = number.length();
        if (type == CardType.UNKNOWN ? (length < 12 || length > 19) : length != type.numberLength()) {
            return false;
        }
        int sum = 0;
        boolean doubled = false;
        for (int i = length - 1; i >= 0; i--) {
            int digit = number.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }

    /**
     * Hands the card to the card gateway; the nonce comes back to the fragment's listener.
     */
    public static void tokenize(BraintreeFragment fragment, CardBuilder cardBuilder) {
        com.braintreepayments.api.Card.tokenize(fragment, cardBuilder);
    }
}
