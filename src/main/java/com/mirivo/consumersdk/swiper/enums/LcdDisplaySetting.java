package com.mirivo.consumersdk.swiper.enums;

/** Where the reader shows its messages: its own display or the app (external). */
public enum LcdDisplaySetting {
    INTERNAL(0),
    EXTERNAL(2);

    private final int value;

    LcdDisplaySetting(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
