package com.mirivo.consumersdk.swiper.enums;

/** The messages that the swiper asks the app to show. */
public enum DeviceMessage {
    CONNECTING,
    PLEASE_WAIT,
    PROCESSING,
    PRESENT_CARD,
    PRESENT_ONE_CARD,
    SEE_PHONE,
    INSERT_SWIPE_OR_TAP,
    TRANSACTION_TERMINATED
}
