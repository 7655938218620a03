/*
 * Gives every DeviceListener method listed here an empty body, so a subclass overrides only the
 * reader events it needs and the rest are silently dropped. Being abstract, it is used only
 * through such a subclass. msgBatteryLow is an extra no-op without @Override, so it runs only
 * where a subclass or caller invokes it.
 */
package com.mirivo.consumersdk.swiper.core.terminals.idtech;

import com.zallatia.device.CardData;
import com.zallatia.device.DeviceListener;
import com.zallatia.device.TransactionData;

/** A reader listener that ignores every event, for subclasses to pick the ones they handle. */
public abstract class OnReceiverListenerStub implements DeviceListener {
    @Override public void deviceConnected() { }
    @Override public void deviceDisconnected() { }
    @Override public void timeout(int code) { }
    @Override public void swipeMSRData(CardData cardData) { }
    @Override public void emvTransactionData(TransactionData transactionData) { }
    @Override public void ctlsEvent(byte eventSource, byte status, byte event) { }
    @Override public void ICCNotifyInfo(byte[] data, String state) { }
    @Override public void dataInOutMonitor(byte[] data, boolean incoming) { }
    @Override public void lcdDisplay(int mode, String[] lines, int fontSize) { }
    @Override public void lcdDisplay(int mode, String[] lines, int fontSize, byte[] color, byte count) { }
    @Override public void msgToConnectDevice() { }
    @Override public void msgAudioVolumeAjustFailed() { }

    /** The reader's battery is low. */
    public void msgBatteryLow() { }
}
