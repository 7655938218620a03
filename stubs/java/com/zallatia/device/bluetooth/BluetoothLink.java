// Stand-in for the card reader's classic Bluetooth link (a device, not rebuilt here): a paired reader
// that answers each command (see ReaderLink) and reports itself connected once opened.
package com.zallatia.device.bluetooth;

import android.content.Context;

import com.zallatia.device.ConnectionEvent;
import com.zallatia.device.DeviceController;
import com.zallatia.device.ReaderLink;

public class BluetoothLink extends ReaderLink {
    private final BluetoothEventListener listener;
    private final BluetoothSession session = new BluetoothSession();

    public BluetoothLink(BluetoothEventListener listener, Context context, DeviceController.DeviceSession deviceSession) {
        this.listener = listener;
        new Thread(() -> {
            listener.onStateChanged(ConnectionEvent.CONNECTED);
            listener.onConnected();
        }).start();
    }

    @Override
    protected void onAnswer(byte[] response) {
        listener.onDataInOut(response);
    }

    public BluetoothSession getSession() {
        return session;
    }

    @Override
    public void close() {
        session.close();
        super.close();
    }
}
