package com.mirivo.consumersdk.swiper.enums;

/** What the reader's display request asks for, by mode number. */
public enum LcdDisplayMode {
    CLEAR_SCREEN(0),
    MESSAGE(1),
    MENU(2),
    LANGUAGE_SELECT(8),
    UNKNOWN(-1);

    private final int mode;

    LcdDisplayMode(int mode) {
        this.mode = mode;
    }

    public static LcdDisplayMode valueOf(int mode) {
        for (LcdDisplayMode value : values()) {
            if (value.mode == mode) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
