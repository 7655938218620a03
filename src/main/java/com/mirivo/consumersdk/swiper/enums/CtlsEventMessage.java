package com.mirivo.consumersdk.swiper.enums;

/** The contactless events that the reader sends, by event byte. */
public enum CtlsEventMessage {
    PRESENT_CARD((byte) 0x01, DeviceMessage.PRESENT_CARD),
    PRESENT_ONE_CARD((byte) 0x02, DeviceMessage.PRESENT_ONE_CARD),
    SEE_PHONE((byte) 0x03, DeviceMessage.SEE_PHONE);

    private final byte eventByte;
    private final DeviceMessage deviceMessage;

    CtlsEventMessage(byte eventByte, DeviceMessage deviceMessage) {
        this.eventByte = eventByte;
        this.deviceMessage = deviceMessage;
    }

    /** The event for the byte, or null for one not known here. */
    public static CtlsEventMessage of(byte eventByte) {
        for (CtlsEventMessage message : values()) {
            if (message.eventByte == eventByte) {
                return message;
            }
        }
        return null;
    }

    public DeviceMessage getDeviceMessage() {
        return deviceMessage;
    }

    /** Each of these events asks for a card. */
    public boolean waitsForCard() {
        return true;
    }
}
