// Stand-in for the payment SDK (not rebuilt here): a saved payment method and its billing details.
package com.stripe.android.model;

import com.stripe.android.core.model.StripeModel;

/**
 * Only an id is kept here; the SDK's PaymentMethod also holds type, card and billing details.
 */
public final class PaymentMethod implements StripeModel {
    public final String id;

    public PaymentMethod(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public static final class BillingDetails implements StripeModel {
        public final Address address;
        public final String name;

        public BillingDetails(Address address, String name) {
            this.address = address;
            this.name = name;
        }

        public static final class Builder {
            private Address address;
            private String name;

            public Builder setAddress(Address address) { this.address = address; return this; }
            public Builder setName(String name) { this.name = name; return this; }

            public BillingDetails build() {
                return new BillingDetails(address, name);
            }
        }
    }
}
