package com.zallatia.device;

import android.bluetooth.BluetoothAdapter;
import com.zallatia.device.audiojack.tasks.CommandTask;
import com.zallatia.device.bluetooth.BluetoothConnection;
import java.util.Map;

/**
 * The static fields are shared by every instance and every calling thread. Each send method sets
 * commandInProgress before talking to the reader.
 */
public class DeviceController {
    public static boolean debugSleepEnabled;
    public static boolean loadKeyOnly;
    public static boolean aborted2;
    public static int retryCount = 1;
    public static boolean cardFlag;
    public static int timeout;
    public static boolean eventPending;
    public static boolean idle = true;
    public static boolean commandInProgress;
    public static boolean startEmv;
    public static boolean encryptionTagRemoved;
    public static boolean autoConfigEnabled = true;
    public static DeviceType deviceType = DeviceType.DEVICE_UNIMAG;
    public static boolean autoDetect = false;
    public static int lastError = 0;
    public static String serialNumber = null;
    public static int cid = 0;
    public static boolean busy = false;
    public static byte[] cfgData = null;
    public CardData callback;
    public Map dataMap;
    public BluetoothConnection bluetoothConnection = null;
    public boolean initialized = false;
    public SerialCallback serialCallback = null;
    public boolean audioConnected = false;
    public boolean isMuted = false;
    public int defaultTimeout = 30;
    public boolean paused = false;
    public boolean scanning = false;
    public BluetoothAdapter.LeScanCallback scanCallback = null;
    public DeviceType lastDeviceType;
    public byte[] pendingData;
    public boolean connected;
    public DeviceSession session;
    public DeviceListener listener;

    public class DeviceSession {
        public DeviceController controller = DeviceController.this;
        public boolean enabled = true;

        /**
         * The marker is not used; this behaves like the no-argument constructor.
         */
        public DeviceSession(byte marker) {
            this();
        }

        public DeviceType getDeviceType() {
            return DeviceController.getCurrentDeviceType();
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * Does nothing while disabled. Otherwise it updates DeviceController first, then
         * ByteUtils.
         */
        public void applyDeviceType(DeviceType newDeviceType) {
            if (enabled) {
                DeviceController.applyDevice(newDeviceType);
                ByteUtils.setDeviceType(newDeviceType);
            }
        }

        public boolean isConnected() {
            return controller.isDeviceConnected();
        }

        public void stopTask() {
            DeviceController.getCommandTask(controller).stop();
        }

        public DeviceSession() {}
    }

    /**
     * Returns 20 when EMV is unavailable or the reader is a UniPay, and 1 when the reader is not
     * ready to send. Otherwise it returns a code built from the response.
     */
    public int sendData(byte[] data) {
        byte[] payload = data;
        if (isEmvAvailable() && deviceType != DeviceType.DEVICE_UNIPAY
                && deviceType != DeviceType.DEVICE_UNIPAY_USB) {
            // This returns before commandInProgress is set, so a refused call leaves the flag
            // untouched.
            if (!isReadyToSend()) {
                return 1;
            }
            commandInProgress = true;
            prepareCommand();
            // A null payload is sent as empty. More than 2032 bytes returns 27392 after clearing
            // the in-progress flag.
            if (data == null) {
                payload = new byte[0];
            } else if (data.length > 2032) {
                commandInProgress = false;
                return 27392;
            }
            // The 2032-byte limit is checked before this fixed tag list is appended, so the final
            // payload can exceed it.
            if (autoDetect) {
                payload = ByteUtils.hexToBytes(ByteUtils.bytesToHex(payload)
                        + "DFEE1A485F2857DF4ADF4C849F395F349F279F029F039F349F359F1E9F539F099F41DF4D9F269F10829F369F37959A9C9F339F15DF4FDF4F9F075F255F24DF4BDFEE23DFEE25DFEE265ADF34");
            }
            int length;
            if (payload != null) {
                length = payload.length;
            } else {
                length = 0;
            }
            DeviceType currentType = deviceType;
            DeviceType augusta = DeviceType.DEVICE_AUGUSTA;
            if (currentType == augusta) {
                audioConnected = true;
            }
            ReadResult readResult = new ReadResult();
            CommandTask.CommandTaskResult result;
            if (deviceType == DeviceType.DEVICE_VP3300_AJ
                    || deviceType == DeviceType.DEVICE_VP3300_AJ_USB
                    || deviceType == DeviceType.DEVICE_UNIPAY_I_V
                    || deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB
                    || deviceType == DeviceType.DEVICE_VP3300_USB
                    || deviceType == DeviceType.DEVICE_VP3300_BT
                    || deviceType == DeviceType.DEVICE_VP3300_BT_USB
                    || deviceType == DeviceType.DEVICE_NEO2_USB
                    || deviceType == DeviceType.DEVICE_NEO2_BT
                    || deviceType == DeviceType.DEVICE_VP8800
                    || deviceType == DeviceType.DEVICE_VP8800_BT
                    || deviceType == DeviceType.DEVICE_VP3300_COM) {
                // aborted2 is set by sendStatusRequest and makes this return before anything is
                // sent.
                if (aborted2) {
                    return 6144;
                }
                // Writes the default back to the shared static, so later calls also see 30.
                if (DeviceController.timeout == 0) {
                    DeviceController.timeout = 30;
                }
                int timeoutValue = DeviceController.timeout;
                // Big-endian order for these readers: a timeout of 30 becomes {0x00, 0x1E}. The
                // string path below sends the same value low byte first.
                byte[] timeoutBytes = {(byte) (timeoutValue >> 8), (byte) timeoutValue};
                // flag byte, two timeout bytes, then the payload
                byte[] command = new byte[length + 3];
                command[0] = cardFlag ? (byte) 1 : (byte) 0;
                System.arraycopy(timeoutBytes, 0, command, 1, 2);
                if (length > 0) {
                    System.arraycopy(payload, 0, command, 3, payload.length);
                }
                byte status = 9;
                int attempts = 0;
                byte commandClass = 0;
                do {
                    result = sendCommandWithResponse(ByteUtils.bytesToHex(ByteUtils.buildCommand((byte) 96, (byte) 17, command)), 0,
                            readResult);
                    attempts++;
                    if (result == CommandTask.CommandTaskResult.SUCCESS) {
                        byte[] response = readResult.data;
                        if (response == null) {
                            commandInProgress = false;
                            return 21;
                        }
                        if (response.length == 1 && response[0] == 0) {
                            commandInProgress = false;
                            return 3;
                        }
                        if (response.length > 11) {
                            status = response[11];
                            commandClass = response[10];
                            // Bytes are signed, so -18 and -16 are 0xEE and 0xF0. This pair ends
                            // the retries at once, and status stays -16, so the check after the
                            // loop returns the result code.
                            if (commandClass == -18 && status == -16) {
                                break;
                            }
                        } else {
                            status = 9;
                        }
                    }
                    // Sleep only when another attempt follows, so the last failed attempt returns
                    // without the 450 ms wait. With the default retryCount of 1 there is one
                    // attempt and no sleep.
                    if (attempts < retryCount && (status != 99 && status != 0 || commandClass != 96)) {
                        try {
                            Thread.sleep(450L);
                        } catch (InterruptedException ignored) {}
                    }
                } while (attempts < retryCount && (status != 99 && status != 0 || commandClass != 96));
                // Status 0 or 99 goes on to the second-response handling even when the command
                // class is not 96. Any other status, including the 0xEE/0xF0 break, returns here.
                if (status != 99 && status != 0) {
                    commandInProgress = false;
                    return getResultCode(result, readResult);
                }
            } else {
                String flag = cardFlag ? "01" : "00";
                int timeoutValue = DeviceController.timeout;
                // Little-endian order for the string command: a timeout of 30 becomes {0x1E,
                // 0x00}. Unlike the branch above, a zero timeout is not replaced with 30 here.
                byte[] timeoutBytes = {(byte) timeoutValue, (byte) (timeoutValue >> 8)};
                if (deviceType == augusta) {
                    // Polls every 200 ms, blocking the calling thread until another thread clears
                    // isMuted.
                    while (isMuted) {
                        try {
                            Thread.sleep(200L);
                        } catch (InterruptedException ignored) {}
                    }
                }
                // The command is the prefix, the flag byte, the little-endian timeout, then the
                // payload, all as hex.
                result = sendCommandWithResponse(new StringBuilder("72460502").append(flag).append(ByteUtils.toHexString(timeoutBytes))
                        .append(payload == null ? "" : ByteUtils.toHexString(payload)).toString(), DeviceController.timeout, readResult);
            }
            int responseTimeout = DeviceController.timeout;
            // A response over 100 bytes is handed to handleEmvSecondResponse on this thread.
            // Otherwise a background thread calls it with null and this method returns without
            // waiting.
            if (readResult.data.length > 100) {
                handleEmvSecondResponse(responseTimeout, 2, readResult);
            } else {
                DeviceController controller = this;
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        controller.handleEmvSecondResponse(responseTimeout, 2, null);
                    }
                }).start();
            }
            return getResultCode(result, readResult);
        }
        return 20;
    }

    /**
     * A null readResult returns 27392 before any state changes. Sending this request sets aborted2
     * on every reader type.
     */
    public int sendStatusRequest(ReadResult readResult) {
        if (readResult == null) {
            return 27392;
        }
        if (isEmvAvailable() && deviceType != DeviceType.DEVICE_UNIPAY
                && deviceType != DeviceType.DEVICE_UNIPAY_USB) {
            commandInProgress = true;
            prepareCommand();
            CommandTask.CommandTaskResult result;
            if (deviceType == DeviceType.DEVICE_VP3300_AJ
                    || deviceType == DeviceType.DEVICE_VP3300_AJ_USB
                    || deviceType == DeviceType.DEVICE_UNIPAY_I_V
                    || deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB
                    || deviceType == DeviceType.DEVICE_VP3300_USB
                    || deviceType == DeviceType.DEVICE_VP3300_BT
                    || deviceType == DeviceType.DEVICE_VP3300_BT_USB
                    || deviceType == DeviceType.DEVICE_NEO2_USB
                    || deviceType == DeviceType.DEVICE_NEO2_BT
                    || deviceType == DeviceType.DEVICE_VP8800
                    || deviceType == DeviceType.DEVICE_VP8800_BT
                    || deviceType == DeviceType.DEVICE_VP3300_COM) {
                // Setting aborted2 makes later sendData and sendPaymentRequest calls on the listed
                // readers return 6144 before sending. This class only ever sets it to true.
                aborted2 = true;
                try {
                    Thread.sleep(300L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                byte status = 9;
                int attempts = 0;
                byte commandClass = 0;
                do {
                    result = sendCommandWithResponse(ByteUtils.bytesToHex(ByteUtils.buildCommand((byte) 5, (byte) 1, new byte[0])),
                            0, readResult);
                    attempts++;
                    // With no response, wait 500 ms and mark status 21 so the loop condition stays
                    // true while attempts remain.
                    if (result == CommandTask.CommandTaskResult.NO_RESPONSE) {
                        try {
                            Thread.sleep(500L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        status = 21;
                    }
                    if (result == CommandTask.CommandTaskResult.SUCCESS) {
                        byte[] response = readResult.data;
                        if (response == null) {
                            loadKeyOnly = false;
                            commandInProgress = false;
                            // The result code is also written to readResult.offset, so callers can
                            // read it there as well as from the return value.
                            readResult.offset = 21;
                            return 21;
                        }
                        // A lone zero byte is retried while attempts remain. In a do-while,
                        // continue jumps to the loop condition and skips the 100 ms sleep; class 0
                        // keeps that condition true.
                        if (response.length == 1 && response[0] == 0) {
                            if (attempts < retryCount) {
                                commandClass = 0;
                                status = 0;
                                continue;
                            }
                            loadKeyOnly = false;
                            commandInProgress = false;
                            readResult.offset = 3;
                            return 3;
                        }
                        if (response.length > 11) {
                            status = response[11];
                            commandClass = response[10];
                            if (commandClass == -18 && status == -16) {
                                break;
                            }
                            // Every nonzero status except the 0xEE/0xF0 pair becomes 9. The loop
                            // succeeds only on status 0 with command class 5.
                            if (status != 0) {
                                status = 9;
                            }
                        } else {
                            status = 9;
                        }
                    }
                    if (attempts < retryCount && (status != 0 || commandClass != 5)) {
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException ignored) {}
                    }
                } while (attempts < retryCount && (status != 0 || commandClass != 5));
            } else {
                aborted2 = true;
                if (deviceType == DeviceType.DEVICE_AUGUSTA) {
                    this.audioConnected = true;
                    while (isMuted) {
                        try {
                            Thread.sleep(250L);
                        } catch (InterruptedException ignored) {}
                    }
                }
                result = sendCommandWithResponse("724606", 0, readResult);
                // On Augusta, commandInProgress is cleared by the background thread after
                // checkSession, not at the end of this method.
                if (deviceType == DeviceType.DEVICE_AUGUSTA) {
                    this.audioConnected = false;
                    DeviceController controller = this;
                    new Thread(new Runnable() {
                        @Override
                        public final void run() {
                            DeviceController.checkSession(controller, ByteUtils.EmvStage.EMV_AFTER_TRANSACTION, 5);
                            DeviceController.commandInProgress = false;
                        }
                    }).start();
                }
            }
            int resultCode = getResultCode(result, readResult);
            parseResponsePacket(readResult, 0);
            // on Augusta the background session check clears the flag
            if (deviceType != DeviceType.DEVICE_AUGUSTA) {
                commandInProgress = false;
            }
            readResult.offset = resultCode;
            return resultCode;
        }
        readResult.offset = 20;
        return 20;
    }

    /**
     * Builds the request as hex: a flag, then TLV items added only when the host is available.
     * Returns 20 when EMV is unavailable or the reader is a UniPay.
     */
    public int sendPaymentRequest(boolean hostUnavailable, byte[] responseCode, byte[] issuerAuthData, byte[] scripts, byte[] tags) {
        byte[] authData = issuerAuthData;
        byte[] scriptData = scripts;
        byte[] tagData = tags;
        String flagOne = "01";
        String request;
        if (hostUnavailable) {
            request = "00";
        } else {
            request = "01";
        }
        DeviceType currentType = deviceType;
        DeviceType btPay = DeviceType.DEVICE_BTPAY;
        // these readers expect the inverted flag
        if (currentType == btPay || deviceType == DeviceType.DEVICE_BTPAY_USB
                || deviceType == DeviceType.DEVICE_VP8800 || deviceType == DeviceType.DEVICE_VP8800_BT) {
            // On these readers, host unavailable sends "01" and host available sends "00".
            request = !hostUnavailable ? "00" : flagOne;
        }
        if (isEmvAvailable() && deviceType != DeviceType.DEVICE_UNIPAY
                && deviceType != DeviceType.DEVICE_UNIPAY_USB) {
            if (!isReadyToSend()) {
                return 1;
            }
            commandInProgress = true;
            prepareCommand();
            ReadResult readResult = new ReadResult();
            DeviceType typeBeforeSend = deviceType;
            DeviceType augusta = DeviceType.DEVICE_AUGUSTA;
            if (typeBeforeSend == augusta) {
                audioConnected = true;
            }
            // When the host is unavailable, responseCode and the other arrays are not read, and
            // only the flag is sent.
            if (!hostUnavailable) {
                if (responseCode == null) {
                    commandInProgress = false;
                    return 27392;
                }
                // The response code must be exactly two bytes; otherwise the call returns 27392
                // and clears commandInProgress.
                if (responseCode.length != 2) {
                    commandInProgress = false;
                    return 27392;
                }
                if (issuerAuthData == null) {
                    authData = new byte[0];
                } else if (issuerAuthData.length > 2032) {
                    commandInProgress = false;
                    return 27392;
                }
                if (scripts == null) {
                    scriptData = new byte[0];
                } else if (scripts.length > 2032) {
                    commandInProgress = false;
                    return 27392;
                }
                if (tags == null) {
                    tagData = new byte[0];
                } else if (tags.length > 2032) {
                    commandInProgress = false;
                    return 27392;
                }
                // Tag 0x8A (signed -118) with a one-byte length, then the response code. For
                // example, {0x12, 0x34} after flag "01" gives "018A021234".
                String withHeader = request + ByteUtils.bytesToHex(new byte[]{-118, (byte) responseCode.length});
                request = withHeader + ByteUtils.bytesToHex(responseCode);
                if (authData.length > 0) {
                    // Tag 0x91 (signed -111) is added only when issuer authentication data is
                    // non-empty.
                    String authHeader = request + ByteUtils.bytesToHex(new byte[]{-111, (byte) authData.length});
                    request = authHeader + ByteUtils.bytesToHex(authData);
                }
                // Scripts are appended as given, with no tag or length header.
                if (scriptData.length > 0) {
                    request = request + ByteUtils.bytesToHex(scriptData);
                }
                if (tagData.length > 0) {
                    String tagHex = ByteUtils.bytesToHex(tagData);
                    // With autoDetect, every occurrence of this hex text is removed from the tag
                    // string, and encryptionTagRemoved records that it happened.
                    if (autoDetect && tagHex.contains("DFEF510101")) {
                        tagHex = tagHex.replace("DFEF510101", "");
                        encryptionTagRemoved = true;
                    }
                    request = request + tagHex;
                }
                // The fixed tag list is appended only when the host is available.
                if (autoDetect) {
                    request = request + "DFEE1A485F2857DF4ADF4C849F395F349F279F029F039F349F359F1E9F539F099F41DF4D9F269F10829F369F37959A9C9F339F15DF4FDF4F9F075F255F24DF4BDFEE23DFEE25DFEE265ADF34";
                }
            }
            DeviceType sendType = deviceType;
            CommandTask.CommandTaskResult result;
            byte low;
            byte high;
            // BTPay readers send the string command prefixed with "724603". Other readers branch
            // below.
            if (sendType == btPay || sendType == DeviceType.DEVICE_BTPAY_USB) {
                result = sendCommandWithResponse("724603" + request, timeout, readResult);
                byte[] response = readResult.data;
                if (response == null || response.length == 0) {
                    commandInProgress = false;
                    return 9;
                }
                // Error replies carry a big-endian code. A 9-byte reply with 21 at index 3 takes
                // bytes 4 and 5, so 0x01 and 0x05 give 261.
                if (response.length == 9 && response[3] == 21) {
                    commandInProgress = false;
                    low = response[5];
                    high = response[4];
                    return low + (high << 8);
                }
                if (response.length == 3 && response[0] == 21) {
                    commandInProgress = false;
                    low = response[2];
                    high = response[1];
                    return low + (high << 8);
                }
                if (response.length == 2) {
                    commandInProgress = false;
                    low = response[1];
                    high = response[0];
                    return low + (high << 8);
                }
                // Any other failed reply takes its code from bytes 1 and 2. A successful reply on
                // these readers falls through to the final result code, with no second-response
                // wait.
                if (result != CommandTask.CommandTaskResult.SUCCESS) {
                    commandInProgress = false;
                    low = response[2];
                    high = response[1];
                    return low + (high << 8);
                }
            } else {
                DeviceType otherType;
                // MiniSmart II and Augusta go to the string-command path in the final else branch.
                if (deviceType != DeviceType.DEVICE_MINISMART_II && (otherType = deviceType) != augusta) {
                    if (otherType == DeviceType.DEVICE_VP8800
                            || deviceType == DeviceType.DEVICE_VP8800_BT) {
                        // aborted2 is checked before any command is sent.
                        if (aborted2) {
                            return 6144;
                        }
                        int attempts = 0;
                        byte commandClass = 0;
                        byte status = 9;
                        CommandTask.CommandTaskResult vpResult;
                        // These readers use command class 2, subcommand 6, and retry with no delay
                        // between attempts. Success is status 0 with command class 2.
                        do {
                            vpResult = sendCommandWithResponse(ByteUtils.bytesToHex(ByteUtils.buildCommand((byte) 2, (byte) 6,
                                    ByteUtils.parseHex(request))), timeout, readResult);
                            attempts++;
                            if (vpResult == CommandTask.CommandTaskResult.SUCCESS) {
                                byte[] response = readResult.data;
                                if (response == null) {
                                    commandInProgress = false;
                                    return 21;
                                }
                                if (response.length == 1 && response[0] == 0) {
                                    commandInProgress = false;
                                    return 3;
                                }
                                if (response.length > 11) {
                                    status = response[11];
                                    commandClass = response[10];
                                    if (commandClass == -18 && status == -16) {
                                        commandInProgress = false;
                                        return getResultCode(vpResult, readResult);
                                    }
                                } else {
                                    status = 9;
                                }
                            }
                        } while (attempts < retryCount && (status != 0 || commandClass != 2));
                        commandInProgress = false;
                        TransactionData transactionData = new TransactionData();
                        // look for tag DFEE25 in the response
                        int tagIndex = ByteUtils.indexOf(readResult.data, new byte[]{-33, -18, 37});
                        // The tag is three bytes, followed by a length byte and at least two value
                        // bytes. The check keeps tagIndex + 5 inside the array.
                        if (tagIndex != -1 && tagIndex + 5 < readResult.data.length) {
                            byte[] response = readResult.data;
                            // The flag bits are read only when the length byte is 2.
                            if ((response[tagIndex + 3] & 0xff) == 2) {
                                byte flags = response[tagIndex + 4];
                                if (flags == 2) {
                                    transactionData.result = 0;
                                }
                                transactionData.statusBit1 = (flags & 2) != 0;
                                transactionData.statusBit0 = (flags & 1) != 0;
                            }
                            // The top six bits of the flag byte are shifted above the following
                            // byte. For example, bytes 0x05 and 0x01 give (0x04 << 8) + 1 = 1025.
                            int highPart = (response[tagIndex + 4] & 0xfc) << 8;
                            tagIndex += 5;
                            transactionData.result = highPart + response[tagIndex];
                        } else if (status == 0) {
                            transactionData.result = 2;
                        } else {
                            transactionData.result = 3;
                        }
                        byte[] responseData = readResult.data;
                        if (responseData.length > 18) {
                            // Bytes 12 and 13 give a big-endian length that includes the type byte
                            // at 14, hence the -1. For example, 0x00 0x10 means 15 TLV bytes
                            // starting at offset 15.
                            int tlvLength = (responseData[13] & 0xff) + ((responseData[12] & 0xff) << 8) - 1;
                            if (tlvLength >= 0 && tlvLength <= responseData.length - 15) {
                                byte typeFlags = responseData[14];
                                byte[] tlvData = new byte[tlvLength];
                                System.arraycopy(responseData, 15, tlvData, 0, tlvLength);
                                transactionData.typeBit0 = typeFlags & 1;
                                transactionData.typeBit1 = typeFlags >> 1 & 1;
                                // The callback is replaced by a new CardData that carries only
                                // emvResult, and only when the length check above passes.
                                Map map = ByteUtils.parseTlv(tlvData);
                                if (map != null) {
                                    transactionData.tags = (Map) map.get("tags");
                                    transactionData.encryptedTags = (Map) map.get("encrypted");
                                    transactionData.maskedTags = (Map) map.get("masked");
                                }
                                (callback = new CardData()).emvResult = transactionData.result;
                            }
                        }
                        commandInProgress = false;
                        // buildEmvRecord gets the transaction data before clearSensitiveData is
                        // applied.
                        if (debugSleepEnabled) {
                            buildEmvRecord(transactionData);
                        }
                        listener.emvTransactionData(clearSensitiveData(transactionData));
                        return getResultCode(vpResult, readResult);
                    }
                    if (aborted2) {
                        return 6144;
                    }
                    int attempts = 0;
                    byte commandClass = 0;
                    byte status = 9;
                    do {
                        result = sendCommandWithResponse(ByteUtils.bytesToHex(ByteUtils.buildCommand((byte) 96, (byte) 18,
                                ByteUtils.parseHex(request))), timeout, readResult);
                        attempts++;
                        if (result == CommandTask.CommandTaskResult.SUCCESS) {
                            byte[] response = readResult.data;
                            if (response == null) {
                                commandInProgress = false;
                                return 21;
                            }
                            if (response.length == 1 && response[0] == 0) {
                                commandInProgress = false;
                                return 3;
                            }
                            if (response.length > 11) {
                                status = response[11];
                                commandClass = response[10];
                                if (commandClass == -18 && status == -16) {
                                    break;
                                }
                            } else {
                                status = 9;
                            }
                        }
                        // Unlike sendData, status 0 does not count as success here. Only status 99
                        // with command class 96 stops the retries.
                        if (attempts < retryCount && (status != 99 || commandClass != 96)) {
                            try {
                                Thread.sleep(450L);
                            } catch (InterruptedException ignored) {}
                        }
                    } while (attempts < retryCount && (status != 99 || commandClass != 96));
                    // Everything except status 99 returns here, including the 0xEE/0xF0 break.
                    if (status != 99) {
                        commandInProgress = false;
                        return getResultCode(result, readResult);
                    }
                    int responseTimeout = timeout;
                    if (readResult.data.length > 100) {
                        handleEmvSecondResponse(responseTimeout, 3, readResult);
                    } else {
                        DeviceController controller = this;
                        new Thread(new Runnable() {
                            @Override
                            public final void run() {
                                controller.handleEmvSecondResponse(responseTimeout, 3, null);
                            }
                        }).start();
                    }
                } else {
                    if (deviceType == augusta) {
                        while (isMuted) {
                            try {
                                Thread.sleep(100L);
                            } catch (InterruptedException ignored) {}
                        }
                    }
                    result = sendCommandWithResponse("72460503" + request, timeout, readResult);
                    byte[] response = readResult.data;
                    if (response == null || response.length == 0) {
                        commandInProgress = false;
                        return 9;
                    }
                    if (response.length == 9 && response[3] == 21) {
                        commandInProgress = false;
                        low = response[5];
                        high = response[4];
                        return low + (high << 8);
                    }
                    if (response.length == 3 && response[0] == 21) {
                        commandInProgress = false;
                        low = response[2];
                        high = response[1];
                        return low + (high << 8);
                    }
                    if (response.length == 2) {
                        commandInProgress = false;
                        low = response[1];
                        high = response[0];
                        return low + (high << 8);
                    }
                    if (result != CommandTask.CommandTaskResult.SUCCESS) {
                        commandInProgress = false;
                        low = response[2];
                        high = response[1];
                        return low + (high << 8);
                    }
                    int responseTimeout = timeout;
                    if (response.length > 100) {
                        handleEmvSecondResponse(responseTimeout, 3, readResult);
                    } else {
                        DeviceController controller = this;
                        new Thread(new Runnable() {
                            @Override
                            public final void run() {
                                controller.handleEmvSecondResponse(responseTimeout, 3, null);
                            }
                        }).start();
                    }
                }
            }
            return getResultCode(result, readResult);
        }
        return 20;
    }
}
