/*
 * Maps the integer results of the reader's EMV transaction data to named constants, with UNKNOWN
 * for any code that has none.
 */
package com.mirivo.consumersdk.swiper.core.terminals.idtech;

/** The result codes of the reader's EMV transaction data (TransactionData.result). */
public enum EmvResultCode {
    IDT_EMV_DATA_GO_ONLINE(2),
    IDT_EMV_DATA_DECLINED(3),
    IDT_EMV_DATA_GO_ONLINE_CTLS(4),
    IDT_EMV_DATA_USE_MAGSTRIPE(7),
    IDT_EMV_DATA_TIME_OUT(8),
    IDT_EMV_DATA_START_TRANS_SUCCESS(9),
    IDT_EMV_DATA_MSR_SUCCESS(10),
    IDT_EMV_DATA_CARD_COM_ERROR(12),
    IDT_EMV_DATA_CARD_REJECTED(13),
    IDT_EMV_DATA_MSR_CARD_ERROR(14),
    IDT_EMV_DATA_TRANSACTION_CANCELED(18),
    RETURN_CODE_NEO_FAILED_NAK(20517),
    UNKNOWN(-1);

    private final int code;

    EmvResultCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Linear search over the constants; an unmatched code such as 5 returns UNKNOWN rather than
     * null, and -1 also gives UNKNOWN because that is its own code.
     */
    public static EmvResultCode from(int code) {
        for (EmvResultCode value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
