// Stand-in for the card gateway's SDK (not rebuilt here): tokenizes a card locally into a nonce made
// from its own fields.
package com.braintreepayments.api;

import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.models.CardBuilder;
import com.braintreepayments.api.models.PaymentMethodNonce;

import java.util.Locale;

public class Card {
    private Card() {
    }

    public static void tokenize(BraintreeFragment fragment, CardBuilder cardBuilder) {
        String digits = cardBuilder.cardNumber == null ? "" : cardBuilder.cardNumber.replaceAll("\\D", "");
        if (digits.isEmpty()) {
            fragment.postError(new InvalidArgumentException("Credit card number is required"));
            return;
        }
        String last4 = digits.length() > 4 ? digits.substring(digits.length() - 4) : digits;
        String year = cardBuilder.expirationYear == null ? "" : cardBuilder.expirationYear;
        String month = cardBuilder.expirationMonth == null ? "" : cardBuilder.expirationMonth;
        // The gateway returns its own nonce, but this builds one locally: last four 1111, month 7
        // and year 2029 give tokencc_1111_0729.
        String nonce = String.format(Locale.US, "tokencc_%s_%s%s", last4, month.length() == 1 ? "0" + month : month,
                year.length() > 2 ? year.substring(year.length() - 2) : year);
        fragment.postNonce(new PaymentMethodNonce(nonce, "ending in " + last4));
    }
}
