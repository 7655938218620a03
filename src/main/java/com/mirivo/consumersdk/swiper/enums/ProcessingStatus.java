package com.mirivo.consumersdk.swiper.enums;

/** Where the swiper stands, in the order a transaction goes through. */
public enum ProcessingStatus {
    DISCONNECTED,
    SEARCHING,
    CONNECTING,
    CONFIGURING,
    CONNECTED,
    PREPROCESSING,
    WAITING_FOR_CARD,
    TRANSACTING;

    public boolean isEqualToOrAfter(ProcessingStatus other) {
        return ordinal() >= other.ordinal();
    }

    /** Connected or further along. */
    public boolean isConsideredDeviceConnected() {
        return isEqualToOrAfter(CONNECTED);
    }

    public boolean isDisconnected() { return this == DISCONNECTED; }
    public boolean isSearching() { return this == SEARCHING; }
    public boolean isSearchingOrConnecting() { return this == SEARCHING || this == CONNECTING; }
    public boolean isConfiguring() { return this == CONFIGURING; }
    public boolean isConnected() { return this == CONNECTED; }
    public boolean isPreprocessing() { return this == PREPROCESSING; }
    public boolean isWaitingForCard() { return this == WAITING_FOR_CARD; }
    public boolean isTransacting() { return this == TRANSACTING; }
}
