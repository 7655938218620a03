package com.mirivo.consumersdk.tlv;

/** Tags that are left out of the card data that the swiper hands on. */
public final class TlvCode {
    /** Tags of an EMV (contact) read that stay with the reader: PAN and track data in clear. */
    public static final String[] EMV_IGNORE_TAGS = {"5A", "57", "56"};
    /** Tags of a contactless read that stay with the reader. */
    public static final String[] CTLS_IGNORE_TAGS = {"5A", "57", "56", "9F6B"};

    private TlvCode() {
    }
}
