// Stand-in for the payment SDK (not rebuilt here): a billing address.
package com.stripe.android.model;

import com.stripe.android.core.model.StripeModel;

/**
 * Equality here is identity, so two addresses with the same fields are unequal, unlike the SDK's
 * Address, a data class compared field by field.
 */
public final class Address implements StripeModel {
    public final String city;
    public final String country;
    public final String line1;
    public final String line2;
    public final String postalCode;
    public final String state;

    public Address(String city, String country, String line1, String line2, String postalCode, String state) {
        this.city = city;
        this.country = country;
        this.line1 = line1;
        this.line2 = line2;
        this.postalCode = postalCode;
        this.state = state;
    }

    public static final class Builder {
        private String city, country, line1, line2, postalCode, state;

        public Builder setCity(String city) { this.city = city; return this; }
        public Builder setCountry(String country) { this.country = country; return this; }
        public Builder setLine1(String line1) { this.line1 = line1; return this; }
        public Builder setLine2(String line2) { this.line2 = line2; return this; }
        public Builder setPostalCode(String postalCode) { this.postalCode = postalCode; return this; }
        public Builder setState(String state) { this.state = state; return this; }

        public Address build() {
            return new Address(city, country, line1, line2, postalCode, state);
        }
    }
}
