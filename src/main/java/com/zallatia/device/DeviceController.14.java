package com.zallatia.device;

import android.bluetooth.BluetoothAdapter;
import com.zallatia.device.audiojack.tasks.CommandTask;
import com.zallatia.device.bluetooth.BluetoothConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Transaction state (idle, transactionInProgress, aborted, timeout, deviceType and the rest) is
 * static, so it is shared by every instance in the process, and concurrent controllers see each
 * other's flags.
 */
public class DeviceController {
    public static boolean baudRateChange;
    public static boolean debugSleepEnabled;
    public static boolean aborted2;
    public static int retryCount = 1;
    public static boolean enabled = true;
    public static boolean cardFlag;
    public static int timeout;
    public static boolean enabled2 = true;
    public static boolean deviceChanged;
    public static boolean transactionInProgress;
    public static boolean aborted;
    public static boolean idle = true;
    public static byte[] lastResponse2;
    public static double volumeLevel = 1.0;
    public static boolean autoConfigEnabled = true;
    public static boolean configureUpdateSuccess;
    public static DeviceType deviceType = DeviceType.DEVICE_UNIMAG;
    public static boolean autoDetect = false;
    public static int lastError = 0;
    public static String lastMessage = null;
    public static boolean debugEnabled = false;
    public static boolean writeLogEnabled = false;
    public CardData callback;
    public BluetoothConnection bleConnection = null;
    public boolean audioConnected = false;
    public Map configMap = null;
    public boolean polling218 = false;
    public boolean paused3 = false;
    public boolean scanning = false;
    public BluetoothAdapter.LeScanCallback scanCallback = null;
    public boolean bleReady;
    public DeviceType currentDevice;
    public int[] random2;
    public boolean writeLogFlag;
    public DeviceSession session;
    public DeviceListener listener;

    public class DeviceSession {
        /**
         * Keeps the enclosing controller so isConnected and stopTask act on the controller that
         * created the session.
         */
        public DeviceController owner = DeviceController.this;
        public boolean running = true;

        /**
         * The byte argument is ignored; this only gives a second constructor signature that
         * delegates to the no-argument one.
         */
        public DeviceSession(byte ignored) {
            this();
        }

        public DeviceType getDeviceType() {
            return DeviceController.getCurrentDeviceType();
        }

        public void setEnabled(boolean enabled) {
            this.running = enabled;
        }

        /**
         * When the session has been disabled through setEnabled(false), device type changes are
         * dropped and neither the static type nor the ByteUtils record is updated.
         */
        public void applyDeviceType(DeviceType type) {
            if (this.running) {
                DeviceController.setDeviceType(type);
                ByteUtils.recordDeviceType(type);
            }
        }

        public boolean isConnected() {
            return this.owner.isReadyToSend();
        }

        public void stopTask() {
            DeviceController.getAudioJackTasks(this.owner).cancel();
        }

        public DeviceSession() {
        }
    }

    /**
     * Same as processTransaction with readDebugSleep false.
     */
    public int startTransaction(double authAmount, double cashBackAmount, int msgType, int responseTimeout, byte[] tlvData, boolean aJxConnectFromInside) {
        return processTransaction(authAmount, cashBackAmount, msgType, responseTimeout, tlvData, aJxConnectFromInside, false);
    }

    public int processTransaction(double authAmount, double cashBackAmount, int msgType, int responseTimeout, byte[] tlvData, boolean aJxConnectFromInside, boolean readDebugSleep) {
        byte[] commandData = tlvData;
        // Rejected before any static state is touched, so a refused call leaves the current
        // transaction's flags intact.
        if (!enabled2 || !idle) {
            return 29696;
        }
        if (!isAudioJackFamily() || deviceType == DeviceType.DEVICE_UNIPAY || deviceType == DeviceType.DEVICE_UNIPAY_USB) {
            return 20;
        }
        // msgType must fit the single byte written as tag 9C, and responseTimeout must fit the two
        // bytes of timeoutData.
        if (msgType < 0 || msgType > 255 || responseTimeout < 0 || responseTimeout > 65535) {
            return 27392;
        }
        // The upper limit is 999999999999 cents, which is 12 decimal digits, exactly what the
        // 6-byte BCD amount tags can hold.
        if (authAmount > 9999999999.99d || authAmount < 0.0d) {
            return 27392;
        }
        if (cashBackAmount > 9999999999.99d || cashBackAmount < 0.0d) {
            return 27392;
        }
        // These statics are set before the connection check, so a call that then returns 1 still
        // leaves them changed.
        aborted2 = false;
        ReadResult readResult = new ReadResult();
        cardFlag = aJxConnectFromInside;
        timeout = responseTimeout;
        debugSleepEnabled = readDebugSleep;
        if (!isConnected()) {
            return 1;
        }
        if (autoDetect) {
            lastResponse2 = generateNonce();
        }
        aborted = false;
        waitForIdle();
        // From here on, every early return must clear transactionInProgress.
        transactionInProgress = true;
        waitWhileBusy();
        // Big-endian split of the timeout, for example 300 becomes {0x01, 0x2C}.
        byte[] timeoutData = {(byte) (responseTimeout >> 8), (byte) responseTimeout};
        if (tlvData == null) {
            commandData = new byte[0];
        } else if (tlvData.length > 2032) {
            transactionInProgress = false;
            return 27392;
        }
        Map dataMap = ByteUtils.parseTlv(commandData);
        Map userTlvDataMap = dataMap != null ? (Map) dataMap.get("tags") : null;
        byte[] cardTypeTlvData;
        byte[] transactionTypeTlvData;
        if (userTlvDataMap != null) {
            // Caller-supplied 9F02 and 9C take priority over the amount and msgType arguments, but
            // only with the exact lengths 6 and 1; other lengths are discarded and regenerated.
            cardTypeTlvData = (byte[]) userTlvDataMap.get("9F02");
            transactionTypeTlvData = (byte[]) userTlvDataMap.get("9C");
            if (cardTypeTlvData != null && cardTypeTlvData.length != 6) {
                cardTypeTlvData = null;
            }
            if (transactionTypeTlvData != null && transactionTypeTlvData.length != 1) {
                transactionTypeTlvData = null;
            }
        } else {
            transactionTypeTlvData = null;
            cardTypeTlvData = null;
        }
        if (cardTypeTlvData == null) {
            // amount in cents as 6-byte BCD
            byte[] authAmountBytes = new byte[6];
            // Locale.US guarantees '.' as the separator the split relies on, and %.2f always gives
            // two decimals, so the two-digit branch is the one taken. For example, 12.34 gives
            // 1234 cents.
            String[] digitParts = String.format(Locale.US, "%.2f", new Object[]{Double.valueOf(authAmount)}).split("\\.");
            long authAmountValue = Long.valueOf(digitParts[0]).longValue() * 100;
            if (digitParts.length > 1 && digitParts[1] != null) {
                authAmountValue = (digitParts[1].length() == 1 ? authAmountValue + (Long.valueOf(digitParts[1]).longValue() * 10) : digitParts[1].length() == 2 ? authAmountValue + Long.valueOf(digitParts[1]).longValue() : authAmountValue + Long.valueOf(digitParts[1].substring(0, 2)).longValue()) + 0;
            }
            long tAuthAmount = authAmountValue;
            // Packs two decimal digits per byte, filling from the last byte: 1234 cents becomes 00
            // 00 00 00 12 34.
            for (int i2 = 5; i2 >= 0; i2--) {
                int rem = (int) (tAuthAmount % 100);
                authAmountBytes[i2] = (byte) ((((rem / 10) << 4) | (rem % 10)) & 255);
                tAuthAmount /= 100;
            }
            userTlvDataMap.put("9F02", authAmountBytes);
        }
        if (transactionTypeTlvData == null) {
            userTlvDataMap.put("9C", new byte[]{(byte) msgType});
        }
        CommandTask.TaskResult t;
        if (deviceType == DeviceType.DEVICE_BTPAY || deviceType == DeviceType.DEVICE_BTPAY_USB) {
            byte[] transactionTypeTlvData2 = null;
            if (userTlvDataMap != null) {
                transactionTypeTlvData2 = (byte[]) userTlvDataMap.get("9F03");
                if (transactionTypeTlvData2 != null && transactionTypeTlvData2.length != 6) {
                    transactionTypeTlvData2 = null;
                }
            }
            if (transactionTypeTlvData2 == null) {
                byte[] transactionTypeTlvData3 = new byte[6];
                String[] digitParts2 = String.format(Locale.US, "%.2f", new Object[]{Double.valueOf(cashBackAmount)}).split("\\.");
                long cashBackAmountValue = Long.valueOf(digitParts2[0]).longValue() * 100;
                if (digitParts2.length > 1 && digitParts2[1] != null) {
                    cashBackAmountValue = cashBackAmountValue + (digitParts2[1].length() == 1 ? Long.valueOf(digitParts2[1]).longValue() * 10 : digitParts2[1].length() == 2 ? Long.valueOf(digitParts2[1]).longValue() : Long.valueOf(digitParts2[1].substring(0, 2)).longValue()) + 0;
                }
                long tCashBackAmount = cashBackAmountValue;
                for (int i3 = 5; i3 >= 0; i3--) {
                    int rem2 = (int) (tCashBackAmount % 100);
                    transactionTypeTlvData3[i3] = (byte) ((((rem2 / 10) << 4) | (rem2 % 10)) & 255);
                    tCashBackAmount /= 100;
                }
                userTlvDataMap.put("9F03", transactionTypeTlvData3);
            }
            String ret = ByteUtils.encodeTags(userTlvDataMap);
            // The timeout bytes are sent twice, ahead of the encoded tags.
            String mainStr2 = "724601" + ByteUtils.toHex(timeoutData) + ByteUtils.toHex(timeoutData) + ret;
            t = sendCommandWithResponse(mainStr2, responseTimeout, readResult);
            byte[] response = readResult.data;
            if (response == null || response.length == 0) {
                transactionInProgress = false;
                return 9;
            } else if (response.length == 9 && response[3] == 21) {
                transactionInProgress = false;
                return response[5] + (response[4] << 8);
            } else if (response.length == 3 && response[0] == 21) {
                transactionInProgress = false;
                return response[2] + (response[1] << 8);
            } else if (response.length == 2) {
                transactionInProgress = false;
                return response[1] + (response[0] << 8);
            } else if (t != CommandTask.TaskResult.SUCCESS) {
                transactionInProgress = false;
                return response[2] + (response[1] << 8);
            } else if (response[0] == 0 && response[1] == 13) {
                transactionInProgress = false;
                return 3;
            }
        } else {
            String modeFlag = "00";
            if (deviceType != DeviceType.DEVICE_MINISMART_II && deviceType != DeviceType.DEVICE_AUGUSTA) {
                if (deviceType == DeviceType.DEVICE_VP8800 || deviceType == DeviceType.DEVICE_VP8800_BT) {
                    byte[] cashBackTlvData;
                    if (userTlvDataMap != null) {
                        cashBackTlvData = (byte[]) userTlvDataMap.get("9F03");
                        if (cashBackTlvData != null && cashBackTlvData.length != 6) {
                            cashBackTlvData = null;
                        }
                    } else {
                        cashBackTlvData = null;
                    }
                    if (cashBackTlvData == null) {
                        byte[] cashBackBytes = new byte[6];
                        String[] digitParts5 = String.format(Locale.US, "%.2f", new Object[]{Double.valueOf(cashBackAmount)}).split("\\.");
                        long cashBackAmountValue5 = Long.valueOf(digitParts5[0]).longValue() * 100;
                        if (digitParts5.length > 1 && digitParts5[1] != null) {
                            cashBackAmountValue5 = cashBackAmountValue5 + (digitParts5[1].length() == 1 ? Long.valueOf(digitParts5[1]).longValue() * 10 : digitParts5[1].length() == 2 ? Long.valueOf(digitParts5[1]).longValue() : Long.valueOf(digitParts5[1].substring(0, 2)).longValue());
                        }
                        long tCashBackAmount5 = cashBackAmountValue5;
                        for (int i6 = 5; i6 >= 0; i6--) {
                            int rem5 = (int) (tCashBackAmount5 % 100);
                            cashBackBytes[i6] = (byte) ((((rem5 / 10) << 4) | (rem5 % 10)) & 255);
                            tCashBackAmount5 /= 100;
                        }
                        userTlvDataMap.put("9F03", cashBackBytes);
                    }
                    new SimpleDateFormat("yyMMdd", Locale.US).format(Calendar.getInstance().getTime());
                    new SimpleDateFormat("HHmmss", Locale.US).format(Calendar.getInstance().getTime());
                    String vpTags = ByteUtils.encodeTags(userTlvDataMap);
                    // The VP8800 payload is the timeout, then the fixed 06000000, then the encoded
                    // tags.
                    byte[] vpCommandData = ByteUtils.hexToBytes(ByteUtils.toHex(timeoutData) + "06000000" + vpTags);
                    byte vpStatusCode = 9;
                    int vpRetry = 0;
                    byte vpTask = 0;
                    CommandTask.TaskResult vpResult;
                    // With the default retryCount of 1 there is a single attempt. Byte 10 of the
                    // reply is the task and byte 11 the status; task 2 stops retrying early.
                    do {
                        vpResult = sendCommandWithResponse(ByteUtils.encodeFrame(ByteUtils.buildFrame((byte) 2, (byte) 5, vpCommandData)), responseTimeout, readResult);
                        vpRetry++;
                        if (vpResult == CommandTask.TaskResult.SUCCESS) {
                            byte[] vpResponse = readResult.data;
                            if (vpResponse == null) {
                                transactionInProgress = false;
                                return 21;
                            }
                            if (vpResponse.length == 1 && vpResponse[0] == 0) {
                                transactionInProgress = false;
                                return 3;
                            }
                            if (vpResponse.length > 11) {
                                vpStatusCode = vpResponse[11];
                                vpTask = vpResponse[10];
                            } else {
                                vpStatusCode = 9;
                            }
                        }
                    } while (vpRetry < retryCount && vpTask != 2);
                    // Only statuses 0, 48 and 89 go on to build EMV data; anything else ends the
                    // transaction through toResultCode.
                    if (vpStatusCode != 0 && vpStatusCode != 48 && vpStatusCode != 89) {
                        transactionInProgress = false;
                        return toResultCode(vpResult, readResult);
                    }
                    EmvData emvData = new EmvData();
                    // Status maps to result: 0 gives 2, 48 gives 4, and 89 gives 16 and clears the
                    // EMV state. Byte 11 is rewritten in place, and the same array is later passed
                    // to toResultCode.
                    if (vpStatusCode == 0) {
                        emvData.result = 2;
                        readResult.data[11] = 0;
                    } else if (vpStatusCode == 48) {
                        emvData.result = 4;
                        readResult.data[11] = 99;
                    } else {
                        setEmvState(false);
                        emvData.result = 16;
                        readResult.data[11] = 0;
                    }
                    byte[] emvResponse = readResult.data;
                    if (emvResponse.length > 18) {
                        // The length field in bytes 12-13 (big-endian) counts the flags byte at
                        // 14, hence the minus one. For example, 00 21 gives 32 payload bytes
                        // starting at 15.
                        int payloadLength = (emvResponse[13] & 0xff) + ((0xff & emvResponse[12]) << 8) - 1;
                        // Keeps the copy inside the response, so a short or corrupt length field
                        // skips parsing.
                        if (payloadLength >= 0 && payloadLength <= emvResponse.length - 15) {
                            byte flags = emvResponse[14];
                            byte[] payload = new byte[payloadLength];
                            System.arraycopy(emvResponse, 15, payload, 0, payloadLength);
                            emvData.flagBit0 = flags & 1;
                            emvData.flagBit1 = flags >> 1 & 1;
                            Map payloadMap = ByteUtils.parseTlv(payload);
                            if (payloadMap != null) {
                                emvData.unencryptedTags = (Map) payloadMap.get("tags");
                                emvData.encryptedTags = (Map) payloadMap.get("encrypted");
                                emvData.maskedTags = (Map) payloadMap.get("masked");
                            }
                            (this.callback = new CardData()).emvResult = emvData.result;
                        }
                    }
                    transactionInProgress = false;
                    // The flag is cleared before the listener runs, so the listener may start a
                    // new transaction.
                    this.listener.emvTransactionData(finalizeEmvData(emvData));
                    return toResultCode(vpResult, readResult);
                }
                // The static enabled becomes the first byte of the frame.
                String encodeFlag = enabled ? "01" : "00";
                byte[] tlvData2;
                if (userTlvDataMap != null) {
                    tlvData2 = (byte[]) userTlvDataMap.get("9F03");
                    if (tlvData2 != null && tlvData2.length != 6) {
                        tlvData2 = null;
                    }
                } else {
                    tlvData2 = null;
                }
                if (tlvData2 == null) {
                    byte[] cashBackAmountBytes = new byte[6];
                    String[] digitParts3 = String.format(Locale.US, "%.2f", new Object[]{Double.valueOf(cashBackAmount)}).split("\\.");
                    long cashBackAmountValue2 = Long.valueOf(digitParts3[0]).longValue() * 100;
                    if (digitParts3.length > 1 && digitParts3[1] != null) {
                        cashBackAmountValue2 = cashBackAmountValue2 + (digitParts3[1].length() == 1 ? Long.valueOf(digitParts3[1]).longValue() * 10 : digitParts3[1].length() == 2 ? Long.valueOf(digitParts3[1]).longValue() : Long.valueOf(digitParts3[1].substring(0, 2)).longValue()) + 0;
                    }
                    long tCashBackAmount2 = cashBackAmountValue2;
                    for (int i4 = 5; i4 >= 0; i4--) {
                        int rem3 = (int) (tCashBackAmount2 % 100);
                        cashBackAmountBytes[i4] = (byte) ((((rem3 / 10) << 4) | (rem3 % 10)) & 255);
                        tCashBackAmount2 /= 100;
                    }
                    userTlvDataMap.put("9F03", cashBackAmountBytes);
                }
                String currentDate = new SimpleDateFormat("yyMMdd", Locale.US).format(Calendar.getInstance().getTime());
                String currentTime = new SimpleDateFormat("HHmmss", Locale.US).format(Calendar.getInstance().getTime());
                // NEO2 devices get no 9A/9F21 date and time tags. Caller-supplied ones are kept
                // only at 3 bytes, the BCD size of yyMMdd and HHmmss.
                if (deviceType != DeviceType.DEVICE_NEO2_USB && deviceType != DeviceType.DEVICE_NEO2_BT) {
                    byte[] dateTlvData;
                    byte[] timeTlvData;
                    if (userTlvDataMap != null) {
                        dateTlvData = (byte[]) userTlvDataMap.get("9A");
                        timeTlvData = (byte[]) userTlvDataMap.get("9F21");
                        if (dateTlvData != null && dateTlvData.length != 3) {
                            dateTlvData = null;
                        }
                        if (timeTlvData != null && timeTlvData.length != 3) {
                            timeTlvData = null;
                        }
                    } else {
                        dateTlvData = null;
                        timeTlvData = null;
                    }
                    if (dateTlvData == null) {
                        userTlvDataMap.put("9A", ByteUtils.toBcd(currentDate));
                    }
                    if (timeTlvData == null) {
                        userTlvDataMap.put("9F21", ByteUtils.toBcd(currentTime));
                    }
                } else if (deviceType == DeviceType.DEVICE_VP3300_AJ || deviceType == DeviceType.DEVICE_VP3300_AJ_USB || deviceType == DeviceType.DEVICE_VP3300_USB || deviceType == DeviceType.DEVICE_VP3300_BT_USB || deviceType == DeviceType.DEVICE_VP3300_BT || deviceType == DeviceType.DEVICE_VP3300_COM) {
                    ReadResult dateResult = new ReadResult();
                    sendDeviceCommand("2501", true, new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()).substring(8, 12), dateResult);
                }
                String ret2 = ByteUtils.encodeTags(userTlvDataMap);
                // The extended tag list is appended only when autoDetect is set.
                String extendedTagList = !autoDetect ? "" : "DFEE1A485F2857DF4ADF4C849F395F349F279F029F039F349F359F1E9F539F099F41DF4D9F269F10829F369F37959A9C9F339F15DF4FDF4F9F075F255F24DF4BDFEE23DFEE25DFEE265ADF34";
                byte[] frameData = ByteUtils.hexToBytes(encodeFlag + ByteUtils.toHex(timeoutData) + ByteUtils.toHex(timeoutData) + ret2 + extendedTagList);
                DeviceType deviceTypeStore = DeviceType.DEVICE_UNKNOWN;
                byte swipeStatusCode = 9;
                int emvRetry = 0;
                byte emvTask = 0;
                do {
                    // Two extra units of timeout give the reader slack beyond its own
                    // responseTimeout.
                    t = sendCommandWithResponse(ByteUtils.encodeFrame(ByteUtils.buildFrame((byte) 96, (byte) 16, frameData)), responseTimeout + 2, readResult);
                    emvRetry++;
                    if (t == CommandTask.TaskResult.SUCCESS) {
                        byte[] response = readResult.data;
                        if (response == null) {
                            transactionInProgress = false;
                            return 21;
                        }
                        if (response.length == 1 && response[0] == 0) {
                            transactionInProgress = false;
                            return 3;
                        }
                        if (response.length > 11) {
                            swipeStatusCode = response[11];
                            emvTask = response[10];
                            // Java bytes are signed, so these compare against 0xEE and 0xF0. That
                            // pair ends the retry loop at once.
                            if (emvTask == -18 && swipeStatusCode == -16) {
                                break;
                            }
                        } else {
                            swipeStatusCode = 9;
                        }
                    }
                    // Sleeps 450 ms only when another attempt will follow. An interrupt just
                    // shortens the wait.
                    if (emvRetry < retryCount && swipeStatusCode != 99 && emvTask != 96) {
                        try {
                            Thread.sleep(450);
                        } catch (InterruptedException e) {
                        }
                    }
                } while (emvRetry < retryCount && swipeStatusCode != 99 && emvTask != 96);
                // The second response is awaited only for status 99, task 96, or task 97 with
                // status 1.
                if (swipeStatusCode != 99 && emvTask != 96 && (emvTask != 97 || swipeStatusCode != 1)) {
                    transactionInProgress = false;
                    return toResultCode(t, readResult);
                }
            } else {
                if (enabled) {
                    modeFlag = "01";
                }
                byte[] transactionTypeTlvData4;
                if (userTlvDataMap != null) {
                    transactionTypeTlvData4 = (byte[]) userTlvDataMap.get("9F03");
                    if (transactionTypeTlvData4 != null && transactionTypeTlvData4.length != 6) {
                        transactionTypeTlvData4 = null;
                    }
                } else {
                    transactionTypeTlvData4 = null;
                }
                if (transactionTypeTlvData4 == null) {
                    byte[] transactionTypeTlvData5 = new byte[6];
                    String[] digitParts4 = String.format(Locale.US, "%.2f", new Object[]{Double.valueOf(cashBackAmount)}).split("\\.");
                    long cashBackAmountValue3 = Long.valueOf(digitParts4[0]).longValue() * 100;
                    if (digitParts4.length > 1 && digitParts4[1] != null) {
                        cashBackAmountValue3 = cashBackAmountValue3 + (digitParts4[1].length() == 1 ? Long.valueOf(digitParts4[1]).longValue() * 10 : digitParts4[1].length() == 2 ? Long.valueOf(digitParts4[1]).longValue() : Long.valueOf(digitParts4[1].substring(0, 2)).longValue()) + 0;
                    }
                    long tCashBackAmount3 = cashBackAmountValue3;
                    for (int i5 = 5; i5 >= 0; i5--) {
                        int rem4 = (int) (tCashBackAmount3 % 100);
                        transactionTypeTlvData5[i5] = (byte) ((((rem4 / 10) << 4) | (rem4 % 10)) & 255);
                        tCashBackAmount3 /= 100;
                    }
                    userTlvDataMap.put("9F03", transactionTypeTlvData5);
                }
                final String ret3 = ByteUtils.encodeTags(userTlvDataMap);
                // Augusta runs the transaction on its own thread and returns 0 immediately. The
                // captured values are final copies for the Runnable.
                if (deviceType == DeviceType.DEVICE_AUGUSTA) {
                    final String mode = modeFlag;
                    new Thread(new Runnable() {
                        @Override
                        public final void run() {
                            DeviceController.startEmvTransaction(DeviceController.this, mode, timeoutData, ret3, responseTimeout);
                        }
                    }).start();
                    return 0;
                }
                // Here the mode flag comes after the fixed prefix, followed by the timeout twice
                // and the tags.
                String mainStr = "72460501" + modeFlag + ByteUtils.toHex(timeoutData) + ByteUtils.toHex(timeoutData) + ret3;
                t = sendCommandWithResponse(mainStr, responseTimeout, readResult);
                byte[] response = readResult.data;
                if (response == null || response.length == 0) {
                    transactionInProgress = false;
                    return 9;
                } else if (response.length == 9 && response[3] == 21) {
                    transactionInProgress = false;
                    return response[5] + (response[4] << 8);
                } else if (response.length == 3 && response[0] == 21) {
                    transactionInProgress = false;
                    return response[2] + (response[1] << 8);
                } else if (response.length == 2) {
                    transactionInProgress = false;
                    return response[1] + (response[0] << 8);
                } else if (t != CommandTask.TaskResult.SUCCESS) {
                    transactionInProgress = false;
                    return response[2] + (response[1] << 8);
                } else if (response[0] == 21 && response[1] == -127 && response[2] == 0) {
                    transactionInProgress = false;
                    return 3;
                }
            }
        }
        // A reply over 100 bytes is handled at once with the current result. Otherwise the second
        // response is awaited on a new thread without it, and this method returns before it
        // arrives.
        if (readResult.data.length > 100) {
            handleEmvSecondResponse(responseTimeout + 2, 1, readResult);
        } else {
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    DeviceController.this.handleEmvSecondResponse(responseTimeout + 2, 1, (ReadResult) null);
                }
            }).start();
        }
        return toResultCode(t, readResult);
    }
}
