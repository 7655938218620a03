/*
 * Mutable bean filled field by field through setters; each field stays null until set, and nothing
 * here validates or masks a value, so the PAN is masked only if the caller of setMaskedPan passes
 * it masked.
 */
package com.mirivo.consumersdk.swiper.core.terminals;

/** The card data of a swipe, dip or tap, as the app receives it (the PAN masked). */
public class CardSwipeData {
    private String maskedPan;
    private String cardholderName;
    private String expirationMonth;
    private String expirationYear;
    private String tlvData;
    /**
     * The array is stored and returned as is, without a copy, so a caller that changes it changes
     * the data held here.
     */
    private byte[] deviceSerialNumber;

    public String getMaskedPan() { return maskedPan; }
    public void setMaskedPan(String maskedPan) { this.maskedPan = maskedPan; }
    public String getCardholderName() { return cardholderName; }
    public void setCardholderName(String cardholderName) { this.cardholderName = cardholderName; }
    public String getExpirationMonth() { return expirationMonth; }
    public void setExpirationMonth(String expirationMonth) { this.expirationMonth = expirationMonth; }
    public String getExpirationYear() { return expirationYear; }
    public void setExpirationYear(String expirationYear) { this.expirationYear = expirationYear; }
    /**
     * The TLV data is held as one unparsed string.
     */
    public String getTLVData() { return tlvData; }
    public void setTLVData(String tlvData) { this.tlvData = tlvData; }
    public byte[] getDeviceSerialNumber() { return deviceSerialNumber; }
    public void setDeviceSerialNumber(byte[] deviceSerialNumber) { this.deviceSerialNumber = deviceSerialNumber; }
}
