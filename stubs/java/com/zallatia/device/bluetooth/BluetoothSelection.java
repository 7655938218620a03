// Stand-in for the card reader's Bluetooth links (a device, not rebuilt here): the reader that a scan chose.
package com.zallatia.device.bluetooth;

import android.bluetooth.BluetoothDevice;

public class BluetoothSelection {
    private static BluetoothDevice device;

    public static void setDevice(BluetoothDevice selected) {
        device = selected;
    }

    public static BluetoothDevice getDevice() {
        return device;
    }

}
