// Stand-in for the card reader's Bluetooth LE link (a device, not rebuilt here): the reader connects
// when connect() is called or a restart finds a reader selected, and answers each command (see ReaderLink).
package com.zallatia.device.bluetooth;

import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.zallatia.device.CardData;
import com.zallatia.device.ConnectionEvent;
import com.zallatia.device.DeviceController;
import com.zallatia.device.ReaderLink;

public class BluetoothConnection extends ReaderLink {
    private final BluetoothEventListener listener;
    private boolean enabled = true;
    /** Told of the link's GATT events; others may wrap it to watch them. */
    private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
    };

    public BluetoothConnection(BluetoothEventListener listener, Context context, DeviceController.DeviceSession session) {
        this.listener = listener;
        super.disconnect();
    }

    @Override
    public void connect() {
        if (!enabled || isConnected()) {
            return;
        }
        super.connect();
        gattCallback.onConnectionStateChange(null, 0, BluetoothProfile.STATE_CONNECTED);
        new Thread(() -> {
            listener.onStateChanged(ConnectionEvent.CONNECTED);
            listener.onConnected();
        }).start();
    }

    @Override
    protected void onAnswer(byte[] response) {
        listener.onDataInOut(response);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void activate() {
        connect();
    }

    public void release() {
        close();
    }

    /** Closed for a restart (DeviceController.restartConnection), the link connects again to the selected reader. */
    @Override
    public void close() {
        super.close();
        if (DeviceController.isWaiting && BluetoothSelection.getDevice() != null) {
            connect();
        }
    }

    /** A card read by the connected reader (a swipe on the device): the link reports its data. */
    public void readCard(CardData cardData) {
        if (isConnected()) {
            listener.onCardData(cardData);
        }
    }

    @Override
    public void disconnect() {
        super.disconnect();
        listener.onStateChanged(ConnectionEvent.DISCONNECTED);
    }
}
