package com.zallatia.device;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.zallatia.device.audiojack.AudioJackLink;
import com.zallatia.device.audiojack.Logger2;
import com.zallatia.device.audiojack.tasks.CommandTask;
import com.zallatia.device.bluetooth.BluetoothConnection;
import com.zallatia.device.bluetooth.BluetoothEventListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Controller for card reader devices.
 *
 * @see DeviceListener
 * @see AudioJackLink
 */
public class DeviceController {

    public static boolean reconnecting;

    public static boolean debugSleepEnabled;

    public static boolean vp6300Detected;

    public static int connectionMode = 2;

    public static Context appContext;

    public static boolean audioJackMode;

    public static boolean disconnected;

    public static int retryCount = 1;

    public static int timeout;

    public static boolean enabled2 = true;

    public static boolean busy;

    public static boolean cardPresent;

    public static boolean isSecureSession;

    public static boolean isWriting;

    public static boolean cancelled;

    public static int maxAttempts = 3;

    public static boolean audioReady = true;

    public static double transactionAmount = 1.0;

    public static int queryMode;

    public static int delayMs = 30;

    public static byte[] extraData;

    public static boolean parallelFlag = true;

    public static boolean toBeAttached;

    public static boolean commandPending = false;

    public static boolean cancelMode = false;

    public static DeviceType currentDeviceType = DeviceType.DEVICE_UNKNOWN;

    public static byte[] receiveBuffer = new byte[4000];

    public static int bufferOffset = 0;

    public static String lastKsn = null;

    public static String firmwareVersion = null;

    public static String serialNumber = null;

    public static String deviceId = null;

    public static String cardDataString = null;

    public static int lastStatus = 0;

    public static boolean debugEnabled = false;

    public static boolean autoReplyEnabled = false;

    public static byte[] keyData = null;

    public CardData response;

    public BluetoothConnection bleLink = null;

    public boolean autoDetect = false;

    public Map cardTagMap = null;

    public SerialCallback serialCallback = null;

    public boolean paused = false;

    public boolean aborted = false;

    public int commandTimeout = 30;

    public boolean reading = false;

    public byte sequenceNumber = 0;

    public BluetoothAdapter bluetoothAdapter = null;

    public boolean scanning = false;

    public BluetoothAdapter.LeScanCallback leScanCallback = null;

    public DeviceType currentDevice;

    public int[] errorCounts;

    public final Object lock;

    public boolean ready;

    public final AudioJackLink audioJack;

    public DeviceListener emvListener;

    public class DeviceSession {
        public DeviceController owner = DeviceController.this;

        public boolean enabled = true;

        /**
         * The byte argument is not used, and the call only delegates to the no-argument
         * constructor.
         */
        public DeviceSession(byte ignored) {
            this();
        }

        public DeviceType getDeviceType() {
            return DeviceController.getCurrentDeviceType();
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * The type is both applied and saved, and only while the session is enabled.
         */
        public void applyDeviceType(DeviceType deviceType) {
            if (enabled) {
                DeviceController.setDeviceType(deviceType);
                ByteUtils.saveDeviceType(deviceType);
            }
        }

        public boolean isConnected() {
            return owner.isReadyToSend();
        }

        public void stopTask() {
            DeviceController.getAudioJackTasks(owner).stop();
        }

        public DeviceSession() {}
    }

    public final class BluetoothCallback implements BluetoothEventListener {
        public DeviceController owner = DeviceController.this;

        public BluetoothCallback() {}

        @Override
        public final void onStateChanged(ConnectionEvent event) {
            DeviceController.refreshState(owner);
        }

        @Override
        public final void onDataInOut(byte[] data) {
            owner.emvListener.dataInOutMonitor(data, true);
        }

        @Override
        public final void onTimeout() {
            Logger2.debug("IDT_Device::Bluetooth callback", "Swipe timeout");
            owner.emvListener.timeout(24);
            if (DeviceController.getCurrentDeviceType() == DeviceType.DEVICE_BTPAY) {
                ReadResult readResult = new ReadResult();
                DeviceController.isWriting = true;
                DeviceController.waitForIdle(owner);
                DeviceController.sendCommand(owner, "7346E131", 0, readResult);
                DeviceController.isWriting = false;
            }
        }

        @Override
        public final void onCardData(CardData cardData) {
            Logger2.debug("IDT_Device::Bluetooth callback", "Card Data Received");
            if (DeviceController.getCurrentDeviceType() == DeviceType.DEVICE_BTPAY) {
                if (cardData != null) {
                    DeviceController.setResponse(owner, new CardData());
                    // The payload is copied into a fresh response, so the callback's array is not
                    // shared with it.
                    DeviceController.getResponse(owner).payload = new byte[cardData.payload.length];
                    System.arraycopy(cardData.payload, 0, DeviceController.getResponse(owner).payload, 0, cardData.payload.length);
                    // The header is a 2, then the payload length low byte first and high byte
                    // second, then the payload. A 300-byte payload gives 2, 0x2C, 0x01. Lengths
                    // above 65535 keep only their low 16 bits.
                    byte[] dataContent = new byte[cardData.payload.length + 3];
                    dataContent[0] = (byte) 2;
                    dataContent[1] = (byte) cardData.payload.length;
                    dataContent[2] = (byte) (cardData.payload.length >> 8);
                    System.arraycopy(cardData.payload, 0, dataContent, 3, cardData.payload.length);
                    ByteUtils.parseCardData(dataContent, DeviceController.getResponse(owner));
                    owner.emvListener.swipeMSRData(DeviceController.getResponse(owner));
                }
                // This command is sent whether or not card data arrived, with isWriting raised for
                // its whole duration.
                ReadResult readResult = new ReadResult();
                DeviceController.isWriting = true;
                DeviceController.waitForIdle(owner);
                DeviceController.sendCommand(owner, "7346E131", 0, readResult);
                DeviceController.isWriting = false;
                return;
            }
            if (cardData != null) {
                byte[] payload = cardData.payload;
                // A payload starting 2, 1, 'k', 'L' is given status 58880 and goes straight to the
                // status handling below.
                if (payload != null && payload.length > 3 && payload[0] == 2 && payload[1] == 1 && payload[2] == 'k' && payload[3] == 'L') {
                    cardData.statusCode = 58880;
                } else {
                    // When not busy and a card is present, only VP3300_BT and NEO2_BT query card
                    // status. Every device returns here without resetting audioReady at the end.
                    if (!DeviceController.busy && DeviceController.cardPresent) {
                        if (DeviceController.getCurrentDeviceType() == DeviceType.DEVICE_VP3300_BT || DeviceController.getCurrentDeviceType() == DeviceType.DEVICE_NEO2_BT) {
                            if (DeviceController.getCurrentDeviceType() == DeviceType.DEVICE_VP3300_BT && DeviceController.isSecureSession && cardData.statusCode == 0) {
                                owner.emvListener.swipeMSRData(cardData);
                            }
                            if (!DeviceController.isWriting) {
                                DeviceController.audioReady = true;
                                CardStatus cardStatus = new CardStatus();
                                cardStatus.ready = false;
                                ReadResult readResult = new ReadResult();
                                // The reply is accepted only when byte 10 echoes 96, byte 11 is 0
                                // and byte 13 is 1. Bit 0 of byte 14 means inserted and bit 1
                                // means ready, so a value of 3 means both.
                                CommandTask.TaskResult result = DeviceController.sendCommand(owner, ByteUtils.bytesToHex(ByteUtils.buildCommand((byte) 96, (byte) 20, new byte[]{(byte) 32})), 0, readResult);
                                // This stays 9 unless the command succeeds and the reply is longer
                                // than 13 bytes.
                                byte errorCode = 9;
                                if (result == CommandTask.TaskResult.SUCCESS && readResult.data.length > 13) {
                                    errorCode = readResult.data[11];
                                }
                                if (readResult.data != null && readResult.data.length > 14 && readResult.data[10] == 96 && readResult.data[11] == 0 && readResult.data[13] == 1) {
                                    cardStatus.inserted = (readResult.data[14] & 1) == 1;
                                    cardStatus.ready = (readResult.data[14] & 2) == 2;
                                }
                                if (errorCode == 0) {
                                    if (cardStatus.ready) {
                                        // toBeAttached ensures only the first ready report starts
                                        // a transaction while the card stays ready.
                                        if (!DeviceController.toBeAttached) {
                                            DeviceController.toBeAttached = true;
                                            if (DeviceController.parallelFlag) {
                                                owner.authorizeTransaction(DeviceController.transactionAmount, 0.0d, DeviceController.queryMode, DeviceController.delayMs, DeviceController.extraData, false);
                                            }
                                        }
                                        DeviceController.toBeAttached = true;
                                        return;
                                    }
                                    // Clearing the flag on a good reply with no ready card lets
                                    // the next ready report start a transaction again.
                                    DeviceController.toBeAttached = false;
                                }
                            }
                        }
                        return;
                    }
                    // This payload prefix starts a transaction and clears any earlier cancel.
                    if (payload != null && payload.length > 2 && payload[0] == 3 && payload[1] == -93) {
                        DeviceController.audioReady = true;
                        DeviceController.cancelled = false;
                        owner.authorizeTransaction(DeviceController.transactionAmount, 0.0d, DeviceController.queryMode, DeviceController.delayMs, DeviceController.extraData, false);
                        return;
                    }
                }
                int statusCode = cardData.statusCode;
                // Status 61092 is ignored, and 61088 and 61168 are reported as timeouts. The 61088
                // path returns without resetting audioReady.
                if (statusCode != 61092) {
                    if (statusCode == 61088) {
                        owner.emvListener.timeout(61088);
                        return;
                    }
                    if (statusCode == 61168) {
                        owner.emvListener.timeout(61168);
                        DeviceController.audioReady = true;
                        return;
                    }
                    owner.emvListener.swipeMSRData(cardData);
                }
            }
            DeviceController.audioReady = true;
        }

        @Override
        public final void onConnected() {
            Logger2.debug("IDT_Device::Bluetooth callback", "Connected");
            DeviceController.disconnected = false;
            // NEO2_BT gets a two-second pause after connecting, before any command is sent.
            if (DeviceController.getCurrentDeviceType() == DeviceType.DEVICE_NEO2_BT) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException exception) {
                    exception.printStackTrace();
                }
            }
            if (DeviceController.reconnecting) {
                if (DeviceController.getCurrentDeviceType() == DeviceType.DEVICE_VP3300_BT) {
                    // The first eight characters (the date) go with 2503. Characters 8 to 11
                    // (hours and minutes) go with 2501, and the seconds are dropped.
                    DateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                    Date date = new Date();
                    ReadResult readResult = new ReadResult();
                    String dateTime = timeFormat.format(date);
                    owner.sendConfigCommand("2503", true, dateTime.substring(0, 8), readResult);
                    owner.sendConfigCommand("2501", true, dateTime.substring(8, 12), readResult);
                }
                // The reconnect path skips all setup and reports the connection at once.
                DeviceController.retryCount = 2;
                owner.emvListener.deviceConnected();
                DeviceController.reconnecting = false;
                return;
            }
            // Setup runs only when the audio jack is not ready. For the three listed BT models, it
            // runs only while the controller is not yet configured.
            if (!DeviceController.getAudioJack(owner).isReady()) {
                DeviceController.shutdownAudioJack(owner);
                if ((DeviceController.getCurrentDeviceType() == DeviceType.DEVICE_VP3300_BT || DeviceController.getCurrentDeviceType() == DeviceType.DEVICE_NEO2_BT || DeviceController.getCurrentDeviceType() == DeviceType.DEVICE_VP8800_BT) && !DeviceController.isConfigured(owner)) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException intEx) {
                    }
                    if (!ByteUtils.isBusy()) {
                        // Only a reset result of 60939 triggers this follow-up. NEO2_BT sends the
                        // payload byte 1, and other models send an empty payload.
                        if (owner.sendReset() == 60939) {
                            ReadResult readResult = new ReadResult();
                            DeviceController.sendCommand(owner, ByteUtils.bytesToHex(ByteUtils.buildCommand((byte) 5, (byte) 1, DeviceController.getCurrentDeviceType() == DeviceType.DEVICE_NEO2_BT ? new byte[]{(byte) 1} : new byte[0])), 0, readResult);
                        }
                        if (DeviceController.getCurrentDeviceType() == DeviceType.DEVICE_NEO2_BT) {
                            StringBuilder trackBuilder = new StringBuilder();
                            int trackResult = owner.readTrackData(trackBuilder);
                            if (trackResult == 0) {
                                if (trackBuilder.toString().contains("VP3310") || trackBuilder.toString().contains("VP3320")) {
                                    DeviceController.setLocked(owner, true);
                                } else if (trackBuilder.toString().contains("VP6300")) {
                                    DeviceController.vp6300Detected = true;
                                }
                            } else {
                                // Second attempt when the first read failed
                                trackResult = owner.readTrackData(trackBuilder);
                                if (trackResult == 0) {
                                    if (trackBuilder.toString().contains("VP3310") || trackBuilder.toString().contains("VP3320")) {
                                        DeviceController.setLocked(owner, true);
                                    } else if (trackBuilder.toString().contains("VP6300")) {
                                        DeviceController.vp6300Detected = true;
                                    }
                                }
                            }
                        }
                        ReadResult readResult = new ReadResult();
                        int clearResult = owner.clearData(readResult);
                        // clearData is retried once.
                        if (clearResult != 0 || readResult.data == null || readResult.data.length <= 0) {
                            clearResult = owner.clearData(readResult);
                            if (clearResult != 0 || readResult.data == null || readResult.data.length <= 0) {
                                // After a second failure, any model other than NEO2_BT, or the
                                // codes 60936 or 21, disables the link and returns without
                                // reporting a connection. NEO2_BT with other codes continues, with
                                // busy and cardPresent cleared.
                                if (DeviceController.getCurrentDeviceType() != DeviceType.DEVICE_NEO2_BT || clearResult == 60936 || clearResult == 21) {
                                    DeviceController.isWriting = false;
                                    DeviceController.audioReady = true;
                                    DeviceController.setConfigured(owner, false);
                                    DeviceController.getBleLink(owner).setEnabled(false);
                                    return;
                                }
                                DeviceController.busy = false;
                                DeviceController.cardPresent = false;
                            } else {
                                String clearHex = ByteUtils.toHexString(readResult.data);
                                if (clearHex.contains("DFEE7E0101") || clearHex.contains("FFF70101")) {
                                    DeviceController.busy = true;
                                } else {
                                    DeviceController.busy = false;
                                }
                                if (clearHex.contains("DFED180100") || clearHex.contains("DF891B0100")) {
                                    DeviceController.cardPresent = true;
                                } else {
                                    DeviceController.cardPresent = false;
                                }
                            }
                        } else {
                            String clearHex = ByteUtils.toHexString(readResult.data);
                            if (clearHex.contains("DFEE7E0101") || clearHex.contains("FFF70101")) {
                                DeviceController.busy = true;
                            } else {
                                DeviceController.busy = false;
                            }
                            if (clearHex.contains("DFED180100") || clearHex.contains("DF891B0100")) {
                                DeviceController.cardPresent = true;
                            } else {
                                DeviceController.cardPresent = false;
                            }
                        }
                        if (DeviceController.getCurrentDeviceType() == DeviceType.DEVICE_VP3300_BT) {
                            String dateTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
                            owner.sendConfigCommand("2503", true, dateTime.substring(0, 8), readResult);
                            owner.sendConfigCommand("2501", true, dateTime.substring(8, 12), readResult);
                        }
                    }
                    DeviceController.isWriting = false;
                    // Marking the controller configured makes later connects skip this setup until
                    // a disconnect clears it.
                    DeviceController.getBleLink(owner).activate();
                    DeviceController.setConfigured(owner, true);
                }
                DeviceController.toBeAttached = false;
                // The same retry count is used on both connect paths.
                DeviceController.retryCount = 2;
                owner.emvListener.deviceConnected();
            }
        }

        @Override
        public final void onReceiveData(byte[] data) {
            ReadResult readResult = new ReadResult();
            // The bytes are copied so the queued result does not share the caller's array.
            readResult.data = new byte[data.length];
            System.arraycopy(data, 0, readResult.data, 0, data.length);
            DeviceController.dispatchResponse(owner, readResult);
        }

        @Override
        public final void onDisconnected() {
            Logger2.debug("IDT_Device::Bluetooth callback", "Disconnected");
            // Disconnect resets the configured, locked and model flags, so the next connect runs
            // the full setup again.
            DeviceController.disconnected = true;
            DeviceController.getBleLink(owner).release();
            DeviceController.isWriting = false;
            DeviceController.audioReady = true;
            DeviceController.setConfigured(owner, false);
            DeviceController.setLocked(owner, false);
            DeviceController.vp6300Detected = false;
            owner.emvListener.deviceDisconnected();
        }

        public BluetoothCallback(byte ignored) {
            this();
        }
    }

    /**
     * Builds the TLV string of the transaction's card data from the requested EMV tags
     * merged with the tags already held by the transaction.
     */
    public final void buildEmvRecord(TransactionData txData) {
        byte[] decodeBuffer;
        byte[] lengthBytes;
        // With this flag off, no record is built and any previous TLV string is cleared.
        if (!debugSleepEnabled) {
            if (txData.cardData != null) {
                txData.cardData.tlvString = null;
            }
            return;
        }
        // Unparsed raw data from command code 17 is returned directly, and no tags are requested
        // from the reader.
        if (txData.cardData != null && !txData.cardData.parsed && txData.cardData.rawData != null && txData.cardData.rawData.length > 0 && txData.commandCode == 17) {
            // Raw data counts as a complete frame only if it is longer than 6 bytes, starts with
            // 2, ends with 3, and its little-endian length in bytes 1 and 2 equals the total
            // length minus 6. A 20-byte frame needs 14 and 0 there. Any other raw data is
            // re-encoded through a hex round trip first.
            if (txData.cardData.rawData.length <= 6 || txData.cardData.rawData[0] != 2 || txData.cardData.rawData[txData.cardData.rawData.length - 1] != 3 || ((txData.cardData.rawData[1] & 255) | ((txData.cardData.rawData[2] & 255) << 8)) != txData.cardData.rawData.length - 6) {
                decodeBuffer = ByteUtils.hexToBytes(ByteUtils.toHexString(txData.cardData.rawData));
                txData.cardData.tlvString = ByteUtils.bytesToHex(decodeBuffer);
                return;
            } else {
                txData.cardData.tlvString = ByteUtils.toHexString(txData.cardData.rawData);
                return;
            }
        }
        Map configTags = new HashMap();
        StringBuilder builder;
        Map maskedTags;
        Map encryptedTags;
        Map tlvValues;
        String tagName;
        byte[] tagValue;
        Map tlvMap;
        timeout = 3;
        if (txData.cardData != null && txData.cardData.rawData != null && txData.cardData.rawData.length > 0) {
            enabled2 = true;
            requestEmvTags(ByteUtils.hexStringToBytes("4F50575A5F205F245F2A5F305F3482848A959A9B9C9F029F039F069F079F099F0D9F0E9F0F9F109F129F1A9F1E9F219F269F279F339F349F359F369F379F399F409F419F539F7CDFEE12DFEE25DFEE26DFEF57DFEF5BDFEF5D"), configTags);
        } else {
            // A new CardData is created here so the final assignment never dereferences null. This
            // request also asks for DFEE23, which the other branch builds from the raw data.
            txData.cardData = new CardData();
            enabled2 = true;
            requestEmvTags(ByteUtils.hexStringToBytes("4F50575A5F205F245F2A5F305F3482848A959A9B9C9F029F039F069F079F099F0D9F0E9F0F9F109F129F1A9F1E9F219F269F279F339F349F359F369F379F399F409F419F539F7CDFEE12DFEE25DFEE26DFEF57DFEF5BDFEF5DDFEE23"), configTags);
        }
        // Missing maps default to empty, so the merges below need no null checks.
        tlvValues = (Map) configTags.get("tags");
        maskedTags = (Map) configTags.get("masked");
        encryptedTags = (Map) configTags.get("encrypted");
        tlvMap = new HashMap();
        if (tlvValues == null) {
            tlvValues = new HashMap();
        }
        if (maskedTags == null) {
            maskedTags = new HashMap();
        }
        if (encryptedTags == null) {
            encryptedTags = new HashMap();
        }
        // This is a three-stage merge where the later source wins. Requested tags come first, then
        // the transaction's own plain tags, then encrypted values replace plain values under the
        // same key.
        if (txData.tags != null && !txData.tags.isEmpty()) {
            for (String key : (Set<String>) txData.tags.keySet()) {
                if (tlvValues.containsKey(key)) {
                    tlvValues.remove(key);
                }
                tlvValues.put(key, (byte[]) txData.tags.get(key));
            }
        }
        if (txData.masked != null && !txData.masked.isEmpty()) {
            for (String key : (Set<String>) txData.masked.keySet()) {
                if (maskedTags.containsKey(key)) {
                    maskedTags.remove(key);
                }
                maskedTags.put(key, (byte[]) txData.masked.get(key));
            }
        }
        if (txData.encrypted != null && !txData.encrypted.isEmpty()) {
            for (String key : (Set<String>) txData.encrypted.keySet()) {
                if (encryptedTags.containsKey(key)) {
                    encryptedTags.remove(key);
                }
                encryptedTags.put(key, (byte[]) txData.encrypted.get(key));
            }
        }
        // Encrypted values replace the plain ones
        if (!encryptedTags.isEmpty()) {
            for (String key : (Set<String>) encryptedTags.keySet()) {
                if (tlvValues.containsKey(key)) {
                    tlvValues.remove(key);
                }
                tlvValues.put(key, (byte[]) encryptedTags.get(key));
            }
        }
        // Null or empty values are dropped at this point.
        if (!tlvValues.isEmpty()) {
            for (String tagKey2 : (Set<String>) tlvValues.keySet()) {
                tagValue = (byte[]) tlvValues.get(tagKey2);
                if (tagValue != null && tagValue.length > 0) {
                    tlvMap.put(tagKey2, tagValue);
                }
            }
        }
        // When 57 is masked, its value is also copied under DFEF5D unless that key already exists.
        // After the merge above, that value may be the encrypted one.
        if (maskedTags.containsKey("57")) {
            tagValue = (byte[]) tlvValues.get("57");
            if (tagValue != null && tagValue.length > 0 && !tlvMap.containsKey("DFEF5D")) {
                tlvMap.put("DFEF5D", tagValue);
            }
        }
        // When 5A is masked, its value is also copied under DFEF5B unless that key already exists.
        // After the merge above, that value may be the encrypted one.
        if (maskedTags.containsKey("5A")) {
            tagValue = (byte[]) tlvValues.get("5A");
            if (tagValue != null && tagValue.length > 0 && !tlvMap.containsKey("DFEF5B")) {
                tlvMap.put("DFEF5B", tagValue);
            }
        }
        // DFEE23 comes from the raw data only when no merged tag already supplied it.
        if (txData.cardData != null && txData.cardData.rawData != null && txData.cardData.rawData.length > 0 && !tlvMap.containsKey("DFEE23")) {
            // This is true for any first byte of 0x80 or above, because the 144 and 192 tests both
            // imply the top bit. Such data takes the hex round trip, and any other data is stored
            // as it is.
            if ((txData.cardData.rawData[0] & 128) == 128 || (txData.cardData.rawData[0] & 144) == 144 || (txData.cardData.rawData[0] & 192) == 192) {
                tlvMap.put("DFEE23", ByteUtils.hexToBytes(ByteUtils.toHexString(txData.cardData.rawData)));
            } else {
                tlvMap.put("DFEE23", txData.cardData.rawData);
            }
        }
        // DFEE25, DFEE26 and DFEE12 always lead, in this fixed order, each with a one-byte length.
        // A 3-byte value gives "DFEE2503" plus six hex digits. Each is removed afterwards so the
        // encoded block below does not repeat it.
        builder = new StringBuilder();
        if (tlvMap.containsKey("DFEE25")) {
            builder.append("DFEE25");
            byte[] kernelData = (byte[]) tlvMap.get("DFEE25");
            lengthBytes = new byte[1];
            // A length above 255 keeps only its low 8 bits.
            lengthBytes[0] = (byte) kernelData.length;
            builder.append(ByteUtils.bytesToHex(lengthBytes));
            builder.append(ByteUtils.bytesToHex(kernelData));
            tlvMap.remove("DFEE25");
        }
        if (tlvMap.containsKey("DFEE26")) {
            builder.append("DFEE26");
            byte[] aidData = (byte[]) tlvMap.get("DFEE26");
            lengthBytes = new byte[1];
            lengthBytes[0] = (byte) aidData.length;
            builder.append(ByteUtils.bytesToHex(lengthBytes));
            builder.append(ByteUtils.bytesToHex(aidData));
            tlvMap.remove("DFEE26");
        }
        if (tlvMap.containsKey("DFEE12")) {
            builder.append("DFEE12");
            byte[] kernelConfig = (byte[]) tlvMap.get("DFEE12");
            lengthBytes = new byte[1];
            lengthBytes[0] = (byte) kernelConfig.length;
            builder.append(ByteUtils.bytesToHex(lengthBytes));
            builder.append(ByteUtils.bytesToHex(kernelConfig));
            tlvMap.remove("DFEE12");
        }
        Map sortedTags = new LinkedHashMap();
        for (String tagKey3 : (Set<String>) tlvMap.keySet()) {
            tagValue = (byte[]) tlvMap.get(tagKey3);
            tagName = formatTagName(tagKey3);
            // Empty values become empty strings and are never skipped. By this point all of them
            // were already filtered out.
            if (tagValue == null || tagValue.length == 0) {
                sortedTags.put(tagName, "");
            } else {
                sortedTags.put(tagName, ByteUtils.bytesToHex(tagValue));
            }
        }
        if (sortedTags.size() > 0) {
            // The first byte of the encoded block (two hex characters) is dropped before it is
            // appended after the leading tags.
            decodeBuffer = ByteUtils.encodeTlv(sortedTags, 30);
            builder.append(ByteUtils.bytesToHex(decodeBuffer).substring(2));
        }
        // The fixed locale keeps the result independent of the device's default locale.
        txData.cardData.tlvString = builder.toString().toUpperCase(Locale.US);
    }

}
