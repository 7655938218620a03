package com.mirivo.consumersdk.swiper.enums;

/** How the reader takes the card it waits for. */
public enum CardProcessingType {
    SWIPE_INSERT,
    SWIPE_TAP,
    SWIPE_TAP_INSERT
}
