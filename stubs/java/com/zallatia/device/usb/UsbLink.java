// Stand-in for the card reader's USB link (a device, not rebuilt here): an attached reader that answers
// each command (see ReaderLink) and reports itself connected once opened.
package com.zallatia.device.usb;

import android.content.Context;

import com.zallatia.device.DeviceController;
import com.zallatia.device.ReaderLink;

public class UsbLink extends ReaderLink {
    private final UsbCallback callback;
    private boolean ready;

    public UsbLink(UsbCallback callback, Context context, DeviceController.DeviceSession session, String deviceName, int baudRate) {
        this.callback = callback;
        new Thread(callback::onConnected).start();
    }

    @Override
    protected void onAnswer(byte[] response) {
        callback.onDataInOut(response);
    }

    public void setReady() {
        ready = true;
    }

    public void setSecureMagReady() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void handleDisconnect() {
        ready = false;
        disconnect();
    }
}
