package com.mirivo.consumersdk.swiper.enums;

/** The last call that the app made on the swiper. */
public enum UserInitiatedCall {
    NONE,
    START_TRANSACTION,
    STOP_TRANSACTION,
    DISCONNECT
}
