package com.zallatia.device;

import android.content.Context;
import com.zallatia.device.audiojack.AudioJackLink;
import com.zallatia.device.audiojack.tasks.CommandTask;
import com.zallatia.device.bluetooth.BluetoothConnection;
import com.zallatia.device.bluetooth.BluetoothLink;
import com.zallatia.device.rs232.SerialLink;
import com.zallatia.device.usb.UsbLink;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DeviceController {
    public static boolean aborted = false;
    public static boolean commandInProgress = false;
    public static int retryCount = 1;
    public static boolean enabled = true;
    public static boolean aborted2 = false;
    public static boolean enabled2 = true;
    public static boolean idle = true;
    public static boolean aborted3 = false;
    public static boolean isStarted = false;
    public static boolean busy = false;
    public static DeviceType deviceType = DeviceType.DEVICE_UNIMAG;
    public static boolean alwaysOn = false;
    public static boolean bluetoothMode = false;
    public static UsbLink usbLink = null;
    public static boolean debugSleepEnabled = false;
    public static Context appContext = null;
    public static boolean deviceConnected = false;
    public static boolean bleEnabled = false;
    public static int bleIndex = 0;
    public static byte[] pendingData = null;
    public static String firmwareVersion = null;
    public static String serialNumber = null;
    public static int lastStatus2 = 0;
    public static boolean cancelMode = false;
    public static byte[] keyData = null;
    public static boolean commandPending = false;
    public static boolean isWaiting = false;
    public SerialLink serialTransport = null;
    public BluetoothLink bluetoothLink = null;
    public BluetoothConnection bleConnection = null;
    public byte emvMode = 4;
    public BluetoothCallback bluetoothCallback = null;
    public DeviceListener emvListener;
    public CardData callback;
    public DeviceSession callbacks;
    public DeviceType currentDevice;
    public int lastStatus;
    public boolean delayBeforeConnect = false;
    public boolean connected;
    public boolean audioConnected = false;
    public int timeoutSeconds = 30;
    public boolean paused = false;
    public byte statusByte = 0;
    public boolean scanning = false;
    public Runnable cleanupTask;
    public Map cache;
    public boolean cardPresent;
    public boolean bleReady;
    public final AudioJackLink audioJack;
    public final CommandTask audioJackTasks;

    public class DeviceSession {
        public DeviceController owner;
        public boolean enabled;

        /**
         * The byte argument has no effect.
         */
        public DeviceSession(byte ignored) {
            this();
        }

        public DeviceSession() {
            owner = DeviceController.this;
            enabled = true;
        }

        public DeviceType getDeviceType() {
            return DeviceController.getCurrentDeviceType();
        }

        public void setEnabled(boolean value) {
            enabled = value;
        }

        /**
         * Does nothing once the session is disabled. The type is applied both here and in
         * ByteUtils so the two stay in step.
         */
        public void applyDeviceType(DeviceType type) {
            if (!enabled) {
                return;
            }
            DeviceController.setDeviceType(type);
            ByteUtils.setDeviceType(type);
        }

        public boolean isConnected() {
            return owner.isReadyToSend();
        }

        public void stopTask() {
            DeviceController.getAudioJackTasks(owner).cancel();
        }
    }

    public int startTransaction(double amount, double otherAmount,
            int transactionType, int timeout, byte[] capabilityTlv, boolean forceSleep) {
        // The status byte is read once and cleared before any check. A rejected call therefore
        // still consumes the mode.
        byte mode = statusByte;
        statusByte = (byte) 0;

        // The order of checks decides the code returned: disabled or busy gives 29696 before the
        // connection is tested (1), and a started transaction gives 27137.
        if (!enabled2 || !idle) {
            return 29696;
        }
        if (!isConnected()) {
            return 1;
        }
        if (aborted3 || isStarted) {
            return 27137;
        }

        if (deviceType == DeviceType.DEVICE_VP8800 || deviceType == DeviceType.DEVICE_VP8800_BT) {
            // VP8800 readers accept timeouts up to 12216. Every other reader is limited to one
            // byte, 0 to 255.
            if (timeout < 0 || timeout > 12216) {
                return 27392;
            }
        } else if (timeout < 0 || timeout > 255) {
            return 27392;
        }

        // Amounts are capped at 9.99999999999E9 so the cent value fits in 12 BCD digits:
        // 9999999999.99 becomes 999999999999 cents, which fills exactly 6 bytes. Negative amounts
        // and transaction types outside 0 to 255 return 27392.
        if (transactionType < 0 || transactionType > 255
                || amount > 9.99999999999E9 || amount < 0.0
                || otherAmount > 9.99999999999E9 || otherAmount < 0.0) {
            return 27392;
        }

        lastStatus = 0;
        commandInProgress = true;
        aborted2 = false;
        idle = false;
        waitWhileBusy();
        delayBeforeConnect = true;
        timeoutSeconds = timeout;
        debugSleepEnabled = forceSleep;

        byte[] tlv = capabilityTlv == null ? new byte[0] : capabilityTlv;
        if (capabilityTlv != null && capabilityTlv.length > 2032) {
            return 27392;
        }

        // Mode 1 pauses and picks emvMode 6 or 7 from cardPresent. Mode 2 picks 4 on VP8800 and 1
        // otherwise. Any other value picks 1 on VP8800 and 2 otherwise.
        if (mode == 1) {
            paused = true;
            emvMode = cardPresent ? (byte) 6 : (byte) 7;
        } else if (mode == 2) {
            paused = false;
            emvMode = (deviceType == DeviceType.DEVICE_VP8800
                    || deviceType == DeviceType.DEVICE_VP8800_BT)
                    ? (byte) 4 : (byte) 1;
        } else {
            paused = false;
            emvMode = (deviceType == DeviceType.DEVICE_VP8800
                    || deviceType == DeviceType.DEVICE_VP8800_BT)
                    ? (byte) 1 : (byte) 2;
        }

        Map parsed = ByteUtils.parseTlv(tlv);
        Map tags = null;
        if (parsed != null) {
            tags = (Map) parsed.get("tags");
        }
        byte[] authAmount = null;
        byte[] txType = null;
        if (tags != null) {
            authAmount = (byte[]) tags.get("9F02");
            txType = (byte[]) tags.get("9C");
            // A 9F02 or 9C tag supplied in the capability TLV wins over the method arguments, but
            // only if it has the right length. A wrong-length tag is dropped and rebuilt from the
            // arguments.
            if (authAmount != null && authAmount.length != 6) {
                authAmount = null;
            }
            if (txType != null && txType.length != 1) {
                txType = null;
            }
        }

        // Amounts are sent as 6-byte BCD values in cents.
        byte[] bcdAmt;
        if (authAmount == null) {
            bcdAmt = new byte[6];
            // Formatting with Locale.US rounds to cents and always uses '.' as the separator, so
            // the split works in any default locale. For example, 12.5 becomes "12.50", which
            // gives 1250 cents.
            String amtStr = String.format(Locale.US, "%.2f", amount);
            String[] parts = amtStr.split("\\.");
            long cents = Long.valueOf(parts[0]) * 100L;
            if (parts.length > 1 && parts[1] != null) {
                if (parts[1].length() == 1) {
                    cents += Long.valueOf(parts[1]) * 10L;
                } else if (parts[1].length() == 2) {
                    cents += Long.valueOf(parts[1]);
                } else {
                    cents += Long.valueOf(parts[1].substring(0, 2));
                }
            }
            // Packs two decimal digits per byte, filling from the last byte backwards. For
            // example, 1250 cents becomes 00 00 00 00 12 50.
            for (int i = 5; i >= 0; i--) {
                long temp = cents % 100L;
                bcdAmt[i] = (byte) (((temp % 10L) | ((temp / 10L) << 4)) & 255);
                cents /= 100L;
            }
            tags.put("9F02", bcdAmt);
        }
        if (txType == null) {
            tags.put("9C", new byte[]{(byte) transactionType});
        }

        byte[] otherAmt = null;
        if (tags != null) {
            otherAmt = (byte[]) tags.get("9F03");
            if (otherAmt != null && otherAmt.length != 6) {
                otherAmt = null;
            }
        }
        if (otherAmt == null) {
            bcdAmt = new byte[6];
            String amtStr = String.format(Locale.US, "%.2f", otherAmount);
            String[] parts = amtStr.split("\\.");
            long cents = Long.valueOf(parts[0]) * 100L;
            if (parts.length > 1 && parts[1] != null) {
                if (parts[1].length() == 1) {
                    cents += Long.valueOf(parts[1]) * 10L;
                } else if (parts[1].length() == 2) {
                    cents += Long.valueOf(parts[1]);
                } else {
                    cents += Long.valueOf(parts[1].substring(0, 2));
                }
            }
            for (int i = 5; i >= 0; i--) {
                long temp = cents % 100L;
                bcdAmt[i] = (byte) (((temp % 10L) | ((temp / 10L) << 4)) & 255);
                cents /= 100L;
            }
            tags.put("9F03", bcdAmt);
        }

        if (deviceType == DeviceType.DEVICE_NEO2_USB || deviceType == DeviceType.DEVICE_NEO2_BT) {
            byte[] dfef37 = (byte[]) tags.get("DFEF37");
            if (dfef37 == null || dfef37.length != 1) {
                if (paused) {
                    tags.put("DFEF37", new byte[]{cardPresent ? (byte) 6 : (byte) 7});
                    byte[] dfef3c = (byte[]) tags.get("DFEF3C");
                    if (dfef3c == null || dfef3c.length == 0) {
                        // The timeout is capped at 99 so it fits two BCD digits in one byte. For
                        // example, 30 becomes 0x30, and 150 becomes 0x99.
                        int t = timeout > 99 ? 99 : timeout;
                        tags.put("DFEF3C", new byte[]{1, 0, (byte) ((t % 10) | ((t / 10) << 4))});
                    }
                } else {
                    tags.put("DFEF37", new byte[]{emvMode});
                }
            } else if ((dfef37[0] & 4) == 4) {
                byte[] dfef3c = (byte[]) tags.get("DFEF3C");
                if (dfef3c == null || dfef3c.length == 0) {
                    int t = timeout > 99 ? 99 : timeout;
                    tags.put("DFEF3C", new byte[]{1, 0, (byte) ((t % 10) | ((t / 10) << 4))});
                }
            }
            byte[] flags = (byte[]) tags.get("DFEF37");
            byte[] limit = (byte[]) tags.get("DFEF3C");
            // If bit 0 of DFEF37 is clear, the first byte of DFEF3C is forced from 1 to 0. This
            // also covers a DFEF3C that came in with the caller's TLV.
            if ((flags[0] & 1) != 1 && limit != null && limit.length > 0 && limit[0] == 1) {
                limit[0] = 0;
                tags.put("DFEF3C", limit);
            }
        } else if (deviceType == DeviceType.DEVICE_VP3300_AJ
                || deviceType == DeviceType.DEVICE_VP3300_AJ_USB
                || deviceType == DeviceType.DEVICE_VP3300_USB
                || deviceType == DeviceType.DEVICE_VP3300_BT_USB
                || deviceType == DeviceType.DEVICE_VP3300_BT
                || deviceType == DeviceType.DEVICE_VP3300_COM) {
            ReadResult result = new ReadResult();
            // The VP3300 family receives command 2501 with the local time as HHmm, taken from
            // characters 8 to 11 of yyyyMMddHHmmss, for example "1430". Its result is not checked.
            runCommand("2501", true,
                    new SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
                            .format(new Date()).substring(8, 12), result);
        }

        cache = new HashMap();
        ByteUtils.convertTags(tags, cache);

        // The transaction runs on its own thread. This call waits a fixed 1500 ms and then reports
        // whatever lastStatus holds at that moment. A result of 0 can mean the transaction is
        // still running.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DeviceController.processStatus(DeviceController.this);
            }
        }).start();

        try {
            Thread.sleep(1500L);
        } catch (InterruptedException e) {
        }

        int status = lastStatus;
        // Only a nonzero early status puts the controller back to idle. On 0 the transaction
        // thread still owns the idle state.
        if (status != 0) {
            idle = true;
        }
        return status;
    }

    /**
     * Augusta and MiniSmart II query status directly. Every other reader resets the session
     * instead.
     */
    public int getDeviceStatus() {
        return (deviceType == DeviceType.DEVICE_AUGUSTA
                || deviceType == DeviceType.DEVICE_MINISMART_II)
                ? sendStatusRequest(new ReadResult())
                : readStatusOnce();
    }

    /**
     * Audio jack readers are configured as a side effect. With bleReady the reader type comes from
     * currentDevice, and types not listed pass null. Otherwise the reader is auto-configured. A
     * failed volume change is reported but does not stop configuration.
     */
    public boolean isReadyToSend() {
        if (bleReady) {
            DeviceType currentType = currentDevice;
            // Session callbacks are turned off first, so applyDeviceType becomes a no-op from this
            // point on.
            callbacks.setEnabled(false);
            audioJackTasks.setAudioLink(audioJack);
            if (isAudioJackDevice()) {
                if (!maximizeVolume()) {
                    emvListener.msgAudioVolumeAjustFailed();
                }
                ByteUtils.ReaderType defaultType = ByteUtils.ReaderType.INVALID;
                ByteUtils.ReaderType e = null;
                if (currentType == DeviceType.DEVICE_UNIMAG_PRO) {
                    e = ByteUtils.ReaderType.MSR1xx;
                } else if (currentType == DeviceType.DEVICE_UNIMAG) {
                    e = ByteUtils.ReaderType.MSR3xx;
                } else if (currentType == DeviceType.DEVICE_UNIPAY
                        || currentType == DeviceType.DEVICE_UNIPAY_I_V
                        || currentType == DeviceType.DEVICE_VP3300_AJ) {
                    e = ByteUtils.ReaderType.UniPay;
                }
                return CommandTask.TaskResult.SUCCESS == audioJackTasks.configure(e);
            }
            if (usbLink != null && usbLink.isConnected()) {
                return true;
            }
            if (serialTransport != null && serialTransport.isConnected()) {
                return true;
            }
            if (bluetoothLink != null && bluetoothLink.isConnected()) {
                return true;
            }
        } else {
            callbacks.setEnabled(false);
            audioJackTasks.setAudioLink(audioJack);
            if (isAudioJackDevice()) {
                if (!maximizeVolume()) {
                    emvListener.msgAudioVolumeAjustFailed();
                }
                return CommandTask.TaskResult.SUCCESS == audioJackTasks.autoConfigure();
            }
            if (usbLink != null && usbLink.isConnected()) {
                return true;
            }
            if (serialTransport != null && serialTransport.isConnected()) {
                return true;
            }
            if (bluetoothLink != null && bluetoothLink.isConnected()) {
                return true;
            }
        }
        // The BLE connection is checked last, after the audio jack, USB, serial and Bluetooth
        // links.
        if (bleConnection != null && bleConnection.isConnected()) {
            return true;
        }
        return false;
    }

    public int readStatusOnce() {
        return resetSession(false);
    }

    /**
     * Returns false without touching anything if no BLE connection exists. isWaiting is true only
     * while the connection closes.
     */
    public boolean restartConnection() {
        if (bleConnection == null) {
            return false;
        }
        isWaiting = true;
        closeConnection();
        isWaiting = false;
        resetConnection();
        return true;
    }

    public DeviceType getConnectedType() {
        return deviceType;
    }

    /**
     * Appends track text to sb and returns a status code. sb gets nothing unless the status is 0.
     */
    public int readTrackData(StringBuilder sb) {
        byte[] data;
        String trackHex = null;
        if (!enabled2 || !idle) {
            return 29696;
        }
        if (!isConnected()) {
            return 1;
        }
        if (sb == null) {
            return 27392;
        }
        ReadResult readResult = new ReadResult();
        commandInProgress = true;
        waitWhileBusy();

        CommandTask.TaskResult taskResult;
        if (deviceType == DeviceType.DEVICE_UNIMAG
                || deviceType == DeviceType.DEVICE_UNIJACK
                || deviceType == DeviceType.DEVICE_BTMAG
                || deviceType == DeviceType.DEVICE_UNIMAG_PRO) {
            taskResult = sendCommandWithResponse("0252220371", 0, readResult);
        } else {
            if (deviceType == DeviceType.DEVICE_SECUREMAG
                    || deviceType == DeviceType.DEVICE_SECUREMAG_KB) {
                // SecureMag readers append the raw reply bytes as text with no framing removed.
                String command = "0252220371";
                taskResult = sendCommandWithResponse(command, 3, readResult);
                int status = toResultCode(taskResult, readResult);
                if (status == 0) {
                    data = readResult.data;
                    trackHex = new String(data);
                    sb.append(trackHex);
                }
                commandInProgress = false;
                return status;
            }

            if (deviceType == DeviceType.DEVICE_VP3300_AJ
                    || deviceType == DeviceType.DEVICE_VP3300_AJ_USB
                    || deviceType == DeviceType.DEVICE_UNIPAY_I_V
                    || deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB
                    || deviceType == DeviceType.DEVICE_KIOSK_III
                    || deviceType == DeviceType.DEVICE_PIP_READER
                    || deviceType == DeviceType.DEVICE_VENDI
                    || deviceType == DeviceType.DEVICE_VP3300_USB
                    || deviceType == DeviceType.DEVICE_VP3300_BT
                    || deviceType == DeviceType.DEVICE_VP3300_BT_USB
                    || deviceType == DeviceType.DEVICE_VP2000
                    || deviceType == DeviceType.DEVICE_NEO2_USB
                    || deviceType == DeviceType.DEVICE_NEO2_BT
                    || deviceType == DeviceType.DEVICE_VP8800
                    || deviceType == DeviceType.DEVICE_VP8800_BT
                    || deviceType == DeviceType.DEVICE_VP3300_COM) {
                byte statusLow = (byte) 41;
                byte statusHigh = 9;
                int attempts = 0;
                // Retry until the reader answers command 0x29 with status 0x00 or the retries run out.
                do {
                    // Command 0x29 with an empty body is rebuilt on every attempt.
                    byte[] cmd = ByteUtils.buildCommand((byte) 41, (byte) 0, new byte[0]);
                    taskResult = sendCommandWithResponse(ByteUtils.bytesToHex(cmd), 0, readResult);
                    ++attempts;
                    if (taskResult == CommandTask.TaskResult.SUCCESS) {
                        data = readResult.data;
                        // A null reply returns 21 and a single zero byte returns 3. Both skip the
                        // remaining retries.
                        if (data == null) {
                            commandInProgress = false;
                            return 21;
                        }
                        if (data.length == 1 && data[0] == 0) {
                            commandInProgress = false;
                            return 3;
                        }
                        // A usable reply has at least 14 bytes. Status is at offsets 10 (low) and
                        // 11 (high), the payload length is at 13, and the payload starts at 14. A
                        // length that runs past the buffer is treated as a failed attempt.
                        if (data.length > 13) {
                            statusHigh = data[11];
                            statusLow = data[10];
                            if (statusHigh == 0 && statusLow == 41) {
                                int payloadLen = data[13] & 255;
                                if (payloadLen <= data.length - 14) {
                                    byte[] payload = new byte[payloadLen];
                                    System.arraycopy(data, 14, payload, 0, payload.length);
                                    sb.append(ByteUtils.payloadToString(payload));
                                } else {
                                    statusHigh = 9;
                                }
                            } else if (statusLow == -18 && statusHigh == -16) {
                                break;
                            }
                        } else {
                            statusHigh = 9;
                        }
                    }
                    // The code waits 100 ms only if another attempt will follow. With retryCount 1
                    // there is exactly one attempt and no sleep.
                    if (attempts < retryCount && (statusHigh != 0 || statusLow != 41)) {
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                        }
                    }
                } while (attempts < retryCount && (statusHigh != 0 || statusLow != 41));
                commandInProgress = false;
                return toResultCode(taskResult, readResult);
            }
            taskResult = sendCommandWithResponse("784601", 0, readResult);
        }

        int status = toResultCode(taskResult, readResult);
        if (status == 0) {
            data = readResult.data;
            int len = data.length;
            trackHex = new String();
            int idx;
            int end;
            // Strips framing from the reply. UniMag, UniJack and BTMag drop 2 leading and 2
            // trailing bytes, and the other readers drop 4 and 3. For example, a 10-byte reply
            // keeps bytes 2 to 7 or 4 to 6. A reply too short for this appends nothing but still
            // returns 0.
            if (deviceType == DeviceType.DEVICE_UNIMAG
                    || deviceType == DeviceType.DEVICE_UNIJACK
                    || deviceType == DeviceType.DEVICE_BTMAG) {
                idx = 2;
                end = len - 2;
            } else {
                idx = 4;
                end = len - 3;
            }
            if (end >= idx) {
                trackHex = ByteUtils.trackToString(Arrays.copyOfRange(data, idx, end));
                sb.append(trackHex);
            }
        }
        commandInProgress = false;
        return status;
    }

    /**
     * Only the link that matches the reader class is checked. USB is the fallback for every type
     * not caught above.
     */
    public boolean isConnected() {
        if (isAudioJackDevice()) {
            return audioJack.isConnected();
        }
        if (isBluetoothMagDevice()) {
            return bluetoothLink == null ? false : bluetoothLink.isConnected();
        }
        if (isBleDevice()) {
            return bleConnection == null ? false : bleConnection.isConnected();
        }
        if (isComDevice()) {
            return serialTransport == null ? false : serialTransport.isConnected();
        }
        return usbLink == null ? false : usbLink.isConnected();
    }

    public int runCommand(String command, boolean flag, String data, ReadResult readResult) {
        return sendCommand(command, flag, data, readResult, 0);
    }

    /**
     * Maps task results to the SDK's numeric codes. SDK_BUSY takes its code from the audio jack
     * tasks, and any result not listed becomes 9.
     */
    public final int handleStatus(CommandTask.TaskResult taskResult) {
        if (taskResult == CommandTask.TaskResult.SDK_BUSY) {
            return audioJackTasks.getBusyStatus();
        }
        if (taskResult == CommandTask.TaskResult.NO_READER) {
            return 18;
        }
        if (taskResult == CommandTask.TaskResult.NO_CONFIG) {
            return 17;
        }
        if (taskResult == CommandTask.TaskResult.NOT_CONNECTED) {
            return 1;
        }
        if (taskResult == CommandTask.TaskResult.NOT_SUPPORTED) {
            return 20;
        }
        if (taskResult == CommandTask.TaskResult.NO_RESPONSE) {
            return 21;
        }
        if (taskResult == CommandTask.TaskResult.BLE_CMD_OVERFLOW) {
            return 60941;
        }
        if (taskResult == CommandTask.TaskResult.SUCCESS) {
            return 0;
        }
        return 9;
    }
}
