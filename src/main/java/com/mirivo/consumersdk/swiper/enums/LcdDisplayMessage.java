package com.mirivo.consumersdk.swiper.enums;

import java.util.Locale;

/** The reader's display texts that the swiper turns into messages. */
public enum LcdDisplayMessage {
    INSERT_SWIPE_OR_TAP("SWIPE", DeviceMessage.INSERT_SWIPE_OR_TAP, true),
    PRESENT_CARD("PRESENT CARD", DeviceMessage.PRESENT_CARD, true),
    PLEASE_WAIT("PLEASE WAIT", DeviceMessage.PLEASE_WAIT, false),
    PROCESSING("PROCESSING", DeviceMessage.PROCESSING, false),
    TERMINATED("TERMINATED", DeviceMessage.TRANSACTION_TERMINATED, false);

    private final String text;
    private final DeviceMessage deviceMessage;
    private final boolean waitsForCard;

    LcdDisplayMessage(String text, DeviceMessage deviceMessage, boolean waitsForCard) {
        this.text = text;
        this.deviceMessage = deviceMessage;
        this.waitsForCard = waitsForCard;
    }

    /** The message whose text the display string contains, or null. */
    public static LcdDisplayMessage of(String displayString) {
        String upper = displayString.toUpperCase(Locale.US);
        for (LcdDisplayMessage message : values()) {
            if (upper.contains(message.text)) {
                return message;
            }
        }
        return null;
    }

    public DeviceMessage getDeviceMessage() {
        return deviceMessage;
    }

    public boolean waitsForCard() {
        return waitsForCard;
    }
}
