// Stand-in for the payment SDK (not rebuilt here): the card and billing details of a new payment method.
package com.stripe.android.model;

/**
 * Only card and billing details are held here; the SDK's class also records the payment method
 * type and builds params for many non-card methods.
 */
public final class PaymentMethodCreateParams {
    public final Card card;
    public final PaymentMethod.BillingDetails billingDetails;

    private PaymentMethodCreateParams(Card card, PaymentMethod.BillingDetails billingDetails) {
        this.card = card;
        this.billingDetails = billingDetails;
    }

    public static PaymentMethodCreateParams create(Card card, PaymentMethod.BillingDetails billingDetails) {
        return new PaymentMethodCreateParams(card, billingDetails);
    }

    public static final class Card {
        public final String number;
        public final Integer expiryMonth;
        public final Integer expiryYear;
        public final String cvc;

        private Card(String number, Integer expiryMonth, Integer expiryYear, String cvc) {
            this.number = number;
            this.expiryMonth = expiryMonth;
            this.expiryYear = expiryYear;
            this.cvc = cvc;
        }

        public static final class Builder {
            private String number, cvc;
            private Integer expiryMonth, expiryYear;

            public Builder setNumber(String number) { this.number = number; return this; }
            public Builder setExpiryMonth(Integer expiryMonth) { this.expiryMonth = expiryMonth; return this; }
            public Builder setExpiryYear(Integer expiryYear) { this.expiryYear = expiryYear; return this; }
            public Builder setCvc(String cvc) { this.cvc = cvc; return this; }

            public Card build() {
                return new Card(number, expiryMonth, expiryYear, cvc);
            }
        }
    }
}
