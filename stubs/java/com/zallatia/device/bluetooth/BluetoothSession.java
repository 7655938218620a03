// Stand-in for the card reader's Bluetooth links (a device, not rebuilt here): the open socket of the classic link.
package com.zallatia.device.bluetooth;

public class BluetoothSession {
    private boolean open = true;

    public boolean isOpen() {
        return open;
    }

    public void close() {
        open = false;
    }
}
