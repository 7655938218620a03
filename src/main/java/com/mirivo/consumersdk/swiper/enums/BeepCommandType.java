package com.mirivo.consumersdk.swiper.enums;

/** The beep that asks for a card to be removed: its length, as the beep command's hex code. */
public enum BeepCommandType {
    BMS_BEEP_COMMAND_TYPE_200MSL("02"),
    BMS_BEEP_COMMAND_TYPE_800MSL("08");

    private final String hexCode;

    BeepCommandType(String hexCode) {
        this.hexCode = hexCode;
    }

    public String getHexCode() {
        return hexCode;
    }
}
