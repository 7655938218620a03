package com.mirivo.consumersdk.swiper.enums;

/** The reader's battery level as the swiper reports it. */
public enum BatteryState {
    OK,
    LOW
}
