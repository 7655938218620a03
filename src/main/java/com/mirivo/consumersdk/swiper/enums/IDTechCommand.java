package com.mirivo.consumersdk.swiper.enums;

/** Reader commands that the swiper sends, as command and sub-command hex. */
public enum IDTechCommand {
    SEND_BEEP("0B01"),
    SET_DEVICE_SETTINGS("0103");

    private final String command;

    IDTechCommand(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }
}
