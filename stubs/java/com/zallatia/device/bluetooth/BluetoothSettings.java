// Stand-in for the card reader's Bluetooth links (a device, not rebuilt here): how the LE link connects.
package com.zallatia.device.bluetooth;

public class BluetoothSettings {
    /** 1 for VP3300 and VP8800 readers, 2 for NEO2 readers. */
    public static int connectionMode;
    public static boolean legacyMode;
}
