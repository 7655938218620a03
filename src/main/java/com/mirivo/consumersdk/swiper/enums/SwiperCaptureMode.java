package com.mirivo.consumersdk.swiper.enums;

/** The ways of reading a card that a transaction allows. */
public enum SwiperCaptureMode {
    NOT_SET,
    SWIPE_INSERT,
    SWIPE_TAP,
    SWIPE_TAP_INSERT
}
