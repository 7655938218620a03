// Stand-in for the card reader's links (a device, not rebuilt here): the reader that a link reaches
// answers each command frame that the SDK sends, with status 0 (OK), at once.
package com.zallatia.device;

import java.nio.charset.StandardCharsets;

public abstract class ReaderLink {
    private final Object lock = new Object();
    private byte[] pending;
    private boolean connected = true;

    /** The reader's answer to one command: a VP frame for a VP frame, else ACK (0x06). */
    public static byte[] answer(byte[] command) {
        byte[] header = ByteUtils.FRAME_HEADER;
        if (command == null || command.length < header.length + 6
                || !new String(command, 0, header.length, StandardCharsets.ISO_8859_1)
                .equals(new String(header, StandardCharsets.ISO_8859_1))) {
            return new byte[]{0x06};
        }
        byte cmd = command[header.length];
        byte sub = command[header.length + 1];
        byte[] data = new byte[0];
        if (cmd == 0x29 && sub == 0x00) {
            data = "VP3300 stand-in FW v1.00".getBytes(StandardCharsets.US_ASCII);
        } else if (cmd == 0x12 && sub == 0x01) {
            data = "SN0000000001".getBytes(StandardCharsets.US_ASCII);
        } else if (cmd == 0x03 && sub == 0x02) {
            data = ByteUtils.hexToBytes("DFEE7E0100"); // the reader's state: not busy
        }
        byte[] frame = ByteUtils.buildCommand(cmd, (byte) 0x00, data);
        return frame;
    }

    protected void onAnswer(byte[] response) {
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isReadComplete() {
        synchronized (lock) {
            return pending != null;
        }
    }

    /** Sends a hex command; its answer waits for waitForResponse. */
    public void sendCommand(String hexCommand, int timeoutSeconds) {
        byte[] response = answer(ByteUtils.hexToBytes(hexCommand));
        synchronized (lock) {
            pending = response;
            lock.notifyAll();
        }
        onAnswer(response);
    }

    /** Sends a hex command and returns the reader's answer. */
    public byte[] sendCommandWithResponse(String hexCommand, int timeoutSeconds) {
        if (!connected) {
            return null;
        }
        byte[] response = answer(ByteUtils.hexToBytes(hexCommand));
        onAnswer(response);
        return response;
    }

    /** Waits up to timeoutSeconds (from startMillis) for an answer and puts it in result. */
    public boolean waitForResponse(int timeoutSeconds, long startMillis, ReadResult result, boolean clear) {
        long end = startMillis + timeoutSeconds * 1000L;
        synchronized (lock) {
            while (pending == null && connected) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                try {
                    lock.wait(left);
                } catch (InterruptedException e) {
                    return false;
                }
            }
            if (pending == null) {
                return false;
            }
            result.data = pending;
            result.dataLength = pending.length;
            if (clear) {
                pending = null;
            }
            return true;
        }
    }

    public boolean waitForResponse(int timeoutSeconds, long startMillis, ReadResult result) {
        return waitForResponse(timeoutSeconds, startMillis, result, true);
    }

    public void cancelCommand() {
        synchronized (lock) {
            pending = null;
            lock.notifyAll();
        }
    }

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        synchronized (lock) {
            connected = false;
            lock.notifyAll();
        }
    }

    public void close() {
        disconnect();
    }
}
