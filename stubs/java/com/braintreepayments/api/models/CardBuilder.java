// Stand-in for the card gateway's SDK (not rebuilt here): the card fields to tokenize.
package com.braintreepayments.api.models;

public class CardBuilder {
    /**
     * Card.tokenize here reads only the number and expiry, while the SDK also sends cvv, name,
     * address and validate to the gateway.
     */
    public String cardNumber, cvv, expirationMonth, expirationYear, cardholderName;
    public String streetAddress, locality, extendedAddress, postalCode;
    public boolean validate = true;

    public CardBuilder cardNumber(String cardNumber) { this.cardNumber = cardNumber; return this; }
    public CardBuilder cvv(String cvv) { this.cvv = cvv; return this; }
    public CardBuilder expirationMonth(String expirationMonth) { this.expirationMonth = expirationMonth; return this; }
    public CardBuilder expirationYear(String expirationYear) { this.expirationYear = expirationYear; return this; }
    public CardBuilder cardholderName(String cardholderName) { this.cardholderName = cardholderName; return this; }
    public CardBuilder streetAddress(String streetAddress) { this.streetAddress = streetAddress; return this; }
    public CardBuilder locality(String locality) { this.locality = locality; return this; }
    public CardBuilder extendedAddress(String extendedAddress) { this.extendedAddress = extendedAddress; return this; }
    public CardBuilder postalCode(String postalCode) { this.postalCode = postalCode; return this; }
    public CardBuilder validate(boolean validate) { this.validate = validate; return this; }
}
