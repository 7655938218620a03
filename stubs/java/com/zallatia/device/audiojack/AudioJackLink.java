// Stand-in for the card reader's audio jack link (a device, not rebuilt here): a reader plugged into the
// headset jack that answers each command (see ReaderLink.answer), connected while the SDK uses it.
package com.zallatia.device.audiojack;

import android.content.Context;

import com.zallatia.device.DeviceController;
import com.zallatia.device.DeviceListener;
import com.zallatia.device.ReaderLink;

public class AudioJackLink {
    /** The controller that drives the audio jack reader, or null. */
    public static DeviceController controller;

    private final DeviceListener listener;
    private final Recorder recorder = new Recorder();
    private final Session session = new Session();
    private boolean active;

    public AudioJackLink(DeviceListener listener, Context context, DeviceController.DeviceSession deviceSession) {
        this.listener = listener;
    }

    /** The reader's answer to one command. */
    public byte[] exchange(byte[] command) {
        active = true;
        byte[] response = ReaderLink.answer(command);
        listener.dataInOutMonitor(response, true);
        return response;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isReady() {
        return active;
    }

    public boolean isConnected() {
        return active;
    }

    public void prepareForCommand() {
        active = true;
    }

    public void resetState() {
        session.reset();
    }

    public void stop() {
        active = false;
    }

    public void close() {
        active = false;
        recorder.release();
    }

    public Recorder getRecorder() {
        return recorder;
    }

    public Session getSession() {
        return session;
    }

    /** The recording of the reader's signal. */
    public static class Recorder {
        private boolean recording;

        public void stop() {
            recording = false;
        }

        public void release() {
            recording = false;
        }
    }

    /** The exchange in progress with the reader. */
    public static class Session {
        private byte[] lastResponse;

        public void reset() {
            lastResponse = null;
        }

        public void clear() {
            lastResponse = null;
        }
    }
}
