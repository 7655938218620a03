/*
 * Mutable holder of the card fields to tokenize, filled through its setters; nothing here checks
 * or reformats a value, so the expiry is kept exactly as set.
 */
package com.mirivo.consumersdk.domain;

/** The card to tokenize: number, CVV and expiry ("MM/YY"). */
public class CCConsumerCardInfo {
    private String cardNumber;
    private String cvv;
    private String expirationDate;

    public String getCardNumber() { return cardNumber; }
    public void setCardNumber(String cardNumber) { this.cardNumber = cardNumber; }
    public String getCvv() { return cvv; }
    public void setCvv(String cvv) { this.cvv = cvv; }
    public String getExpirationDate() { return expirationDate; }
    public void setExpirationDate(String expirationDate) { this.expirationDate = expirationDate; }
}
