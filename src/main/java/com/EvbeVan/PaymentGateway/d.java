package com.EvbeVan.PaymentGateway;

/**
 * The card data that the gateway tokenizer takes: number, expiry (MMYY) and CVV, as in
 * CardPaymentData.
 */
public class d extends CardPaymentData {
    public d(String cardNumber, String cardExpiry, String cvv) {
        super(cardNumber, cardExpiry, cvv);
    }
}
