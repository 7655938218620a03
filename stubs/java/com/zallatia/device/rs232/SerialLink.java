// Stand-in for the card reader's serial link (a device, not rebuilt here): a reader on the serial port
// that answers each command (see ReaderLink) and reports itself connected once opened.
package com.zallatia.device.rs232;

import android.content.Context;

import com.zallatia.device.DeviceController;
import com.zallatia.device.ReaderLink;

public class SerialLink extends ReaderLink {
    private final Rs232Callback callback;
    private boolean linkReady;

    public SerialLink(Rs232Callback callback, Context context, DeviceController.DeviceSession session,
                      String preferences, String baudRate, int port) {
        this.callback = callback;
        new Thread(callback::onConnected).start();
    }

    @Override
    protected void onAnswer(byte[] response) {
        callback.onDataInOut(response);
    }

    public void setLinkReady() {
        linkReady = true;
    }

}
