package com.mirivo.consumersdk.swiper.enums;

/** The errors that the swiper reports to its listener. */
public enum SwiperError {
    UNKNOWN,
    BAD_READ,
    MISSING_TRACK_DATA,
    TRANSACTION_CANCELED,
    CARD_NOT_SUPPORTED,
    USE_CHIP_READER
}
