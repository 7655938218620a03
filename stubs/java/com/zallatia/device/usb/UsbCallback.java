// Stand-in for the card reader's USB link (a device, not rebuilt here): what the link reports.
package com.zallatia.device.usb;

import com.zallatia.device.CardData;
import com.zallatia.device.EventType;

public interface UsbCallback {
    void onConnected();

    void onDisconnected();

    void onMsrData(byte[] msrData);

    void onCardData(CardData cardData);

    void onDataInOut(byte[] data);

    void onSwipeTimeout();

    void onEvent(EventType key);

    void onIccNotify(byte[] data);

    void onTimeout(int resultCode);
}
