// Stand-in for the payment SDK (not rebuilt here): a saved payment method and its billing details.
package com.stripe.android.model;

import com.stripe.android.core.model.StripeModel;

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
        public final String email;
        public final String name;
        public final String phone;

        public BillingDetails(Address address, String email, String name, String phone) {
            this.address = address;
            this.email = email;
            this.name = name;
            this.phone = phone;
        }

        public static final class Builder {
            private Address address;
            private String email, name, phone;

            public Builder setAddress(Address address) { this.address = address; return this; }
            public Builder setEmail(String email) { this.email = email; return this; }
            public Builder setName(String name) { this.name = name; return this; }
            public Builder setPhone(String phone) { this.phone = phone; return this; }

            public BillingDetails build() {
                return new BillingDetails(address, email, name, phone);
            }
        }
    }
}
