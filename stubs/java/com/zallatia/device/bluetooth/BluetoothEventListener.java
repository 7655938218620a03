// Stand-in for the card reader's Bluetooth links (a device, not rebuilt here): what a link reports.
package com.zallatia.device.bluetooth;

import com.zallatia.device.CardData;
import com.zallatia.device.ConnectionEvent;

public interface BluetoothEventListener {
    void onStateChanged(ConnectionEvent event);

    void onConnected();

    void onDisconnected();

    void onCardData(CardData cardData);

    void onReceiveData(byte[] data);

    void onDataInOut(byte[] data);

    void onTimeout();
}
