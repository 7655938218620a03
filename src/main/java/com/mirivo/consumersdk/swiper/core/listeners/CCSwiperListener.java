/*
 * Callbacks a swiper raises toward the app, covering connection, the card being read and removed,
 * errors and timeouts, battery level, device messages, and configuration updates with their
 * progress and result.
 */
package com.mirivo.consumersdk.swiper.core.listeners;

import com.mirivo.consumersdk.swiper.DeviceState;
import com.mirivo.consumersdk.swiper.core.terminals.CardSwipeData;
import com.mirivo.consumersdk.swiper.enums.BatteryState;
import com.mirivo.consumersdk.swiper.enums.CardProcessingType;
import com.mirivo.consumersdk.swiper.enums.DeviceMessage;
import com.mirivo.consumersdk.swiper.enums.SwiperError;

/** What a swiper tells the app. */
public interface CCSwiperListener {
    void onSwiperConnected();

    void onSwiperDisconnected();

    void onSwiperReadyForCard(CardProcessingType cardProcessingType);

    void onCardSwipe(CardSwipeData cardSwipeData);

    void onCardRemoved();

    void onRemoveCardRequested();

    void onError(SwiperError error);

    void onTimeout();

    void onBatteryState(BatteryState batteryState);

    /**
     * The state comes with each message so the app can judge it, for example whether the reader is
     * still connected.
     */
    void showDeviceMessage(DeviceMessage deviceMessage, DeviceState deviceState);

    void onDeviceConfigurationUpdate(String updateMessage);

    void onDeviceConfigurationProgressUpdate(double percentProgress);

    void onDeviceConfigurationComplete(boolean wasSuccessful);
}
