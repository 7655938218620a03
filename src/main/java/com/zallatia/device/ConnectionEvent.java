package com.zallatia.device;

/**
 * The state changes that a Bluetooth link reports to its callback.
 */
public enum ConnectionEvent {
    CONNECTING,
    CONNECTED,
    DISCONNECTED
}
