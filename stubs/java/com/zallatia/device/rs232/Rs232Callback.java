// Stand-in for the card reader's serial link (a device, not rebuilt here): what the link reports.
package com.zallatia.device.rs232;

import com.zallatia.device.CardData;

public interface Rs232Callback {
    void onConnected();

    void onCardData(CardData cardData);

    void onDataInOut(byte[] data);

    void onSwipeTimeout();
}
