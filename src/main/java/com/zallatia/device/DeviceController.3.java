package com.zallatia.device;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import com.zallatia.device.audiojack.tasks.CommandTask.TaskResult;
import com.zallatia.device.bluetooth.BluetoothConnection;
import com.zallatia.device.bluetooth.BluetoothLink;
import com.zallatia.device.rs232.SerialLink;
import com.zallatia.device.usb.UsbLink;
import java.util.Locale;
import java.util.Map;

/**
 * Most state is static, so every controller and session shares the device type, the abort flags
 * and the last transaction parameters.
 */
public class DeviceController {

    /**
     * A session bound to its enclosing controller. It changes the shared device type only while
     * enabled.
     */
    public class DeviceSession {
        public DeviceController owner = DeviceController.this;
        public boolean enabled = true;

        /**
         * The marker is ignored, and this constructor behaves the same as the no-argument one.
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
         * When enabled, this sets the shared static device type and also passes it to
         * ByteUtils.storeDeviceType. Disabled sessions do neither.
         */
        public void applyDeviceType(DeviceType t) {
            if (this.enabled) {
                DeviceController.setDeviceType(t);
                ByteUtils.storeDeviceType(t);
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

    // static fields
    public static boolean isLinkReady;
    public static boolean retryOnFallback;
    public static boolean debugSleepEnabled;
    public static UsbLink usbLink;
    public static boolean aborted;
    public static boolean aborted2;
    public static boolean enabled2 = true;
    public static boolean busy;
    public static boolean aborted3;
    public static boolean augustaMode = true;
    public static boolean commandInProgress;
    public static boolean abortRequested;
    public static boolean idle = true;
    public static double scale = 1.0;
    public static double elapsed;
    public static int transactionType;
    public static int timeoutSeconds = 30;
    public static byte[] extraData;
    public static boolean autoDetect;
    public static DeviceType deviceType = DeviceType.DEVICE_UNIMAG;
    public static boolean fallbackAllowed = true;
    public static boolean overrideResultCode = false;
    public static boolean isTrackDataValid = false;
    public static boolean alwaysOn = false;
    public static boolean bluetoothMode = false;
    public static int bleIndex = 0;
    public static boolean bleEnabled = false;
    public static boolean debugEnabled = false;
    public static byte[] keyData = null;

    // instance fields
    public CardData callback;
    public Map cache;
    public SerialLink serialTransport = null;
    public BluetoothLink bluetoothLink = null;
    public BluetoothConnection bleConnection = null;
    public byte emvMode = 4;
    public boolean connected = false;
    public boolean cardPresent = false;
    public Map cardTagMap = null;
    public SerialCallback lastResponse = null;
    public boolean delayBeforeConnect = false;
    public boolean btConnected = false;
    public boolean audioConnected = false;
    public int timeoutSeconds2 = 30;
    public boolean paused = false;
    public boolean scanning = false;
    public BluetoothAdapter.LeScanCallback scanCallback = null;
    public DeviceType currentDevice;
    public int lastStatus;
    public Handler handler;
    public Runnable disconnectTask;
    public Runnable cleanupTask;
    public Runnable onError;
    public Runnable failTask;
    public boolean autoDetect2;
    public boolean closed;
    public DeviceListener emvListener;

    /**
     * Runs one read on the current device type and returns a result code: 1 when not connected, 3
     * on cancel, 21 on no response, 0 on abort or a handed-off result, or else a status or
     * ack-derived code.
     */
    public final int readStatus() {
        // A stale abort from an earlier call must not end this read.
        aborted = false;

        if (!this.isConnected()) {
            return 1;
        }

        ReadResult readResult = new ReadResult();
        // fc is reused by every send below, including the VP8800 repackaging, which skips its
        // first byte.
        byte[] fc = ByteUtils.buildTransactionData(this.cache, this.timeoutSeconds2);
        DeviceType detectedType = DeviceType.DEVICE_UNKNOWN;
        delayBeforeConnect = true;

        TaskResult status = null;
        if (aborted) {
            status = TaskResult.SUCCESS;
        }

        long endTime;
        byte expected;

        if (deviceType != DeviceType.DEVICE_VP8800) {
            // The deadline allows 2 s beyond the command timeout. For example, 30 s gives now +
            // 32000 ms.
            endTime = System.currentTimeMillis() + (this.timeoutSeconds2 + 2) * 1000;

            if (deviceType == DeviceType.DEVICE_NEO2_BT ||
                deviceType == DeviceType.DEVICE_NEO2_USB) {
                // Set before sending so that the check after the loop can tell whether it was
                // cleared meanwhile.
                isLinkReady = true;
            }
            expected = 9;
            int j = 0;
            byte statusByte = 0;
            do {
                status = this.sendCommandWithResponse(ByteUtils.toCommandString(ByteUtils.buildCommand((byte)2, (byte)0x40, fc)), this.timeoutSeconds2, readResult);
                int nextAttempt = j + 1;
                if (status == TaskResult.SUCCESS) {
                    // A null result or a single zero byte ends the attempts. Later checks turn the
                    // single zero byte into return code 3.
                    if (readResult.data == null || readResult.data.length == 1 && readResult.data[0] == 0) {
                        break;
                    }
                    if (readResult.data.length > 11) {
                        expected = readResult.data[11];
                        statusByte = readResult.data[10];
                        // Java bytes are signed, so -18 and -16 match 0xEE and 0xF0 in bytes 10
                        // and 11.
                        if (statusByte == -18 && expected == -16)
                            break;
                    } else {
                        expected = 9;
                    }
                }
                // The VP3300 audio jack reader gets exactly one resend after TRANS_FAIL, counted
                // as two attempts.
                if (deviceType == DeviceType.DEVICE_VP3300_AJ && status == TaskResult.TRANS_FAIL) {
                    // Second attempt for the audio jack reader
                    status = this.sendCommandWithResponse(ByteUtils.toCommandString(ByteUtils.buildCommand((byte)2, (byte)0x40, fc)), this.timeoutSeconds2, readResult);
                    j += 2;
                    if (status == TaskResult.SUCCESS) {
                        if (readResult.data == null || readResult.data.length == 1 && readResult.data[0] == 0) {
                            break;
                        }
                        if (readResult.data.length > 11) {
                            expected = readResult.data[11];
                            statusByte = readResult.data[10];
                            if (statusByte == -18 && expected == -16) {
                                break;
                            }
                        } else {
                            expected = 9;
                        }
                    }
                } else {
                    j = nextAttempt;
                }

                // After one pass j is already 1 (or 2 after the audio jack resend), so the j <= 0
                // test ends the loop after the first attempt and this sleep is not reached.
                if (j <= 0 && (expected != 0 && expected != 99 && expected != 35 && expected != 8 && expected != 87 || statusByte != 2)) {
                    try {
                        Thread.sleep(450L);
                    } catch (InterruptedException ex) {
                    }
                }
            } while (j <= 0 && (expected != 0 && expected != 99 && expected != 35 && expected != 8 && expected != 87 || statusByte != 2));
            if (deviceType == DeviceType.DEVICE_NEO2_BT ||
                deviceType == DeviceType.DEVICE_NEO2_USB) {
                // If isLinkReady was cleared while the command ran, the read ends here with 0 and
                // aborted reset.
                if (isLinkReady != true) {
                    aborted = false;
                    return 0;
                }
                isLinkReady = false;
            }
        } else {
            // The payload is 6 header bytes plus fc without its first byte, so fc.length + 5 in
            // total. fc must hold at least one byte.
            byte[] d4300 = new byte[fc.length + 5];
            int timeout = this.timeoutSeconds2;
            // The timeout goes in big-endian in bytes 0-1. For example, 30 s gives 0x00 0x1E. Byte
            // 2 carries emvMode and bytes 3-5 are zero.
            d4300[0] = (byte)(timeout >> 8);
            d4300[1] = (byte)timeout;
            d4300[2] = this.emvMode;
            d4300[3] = 0;
            d4300[4] = 0;
            d4300[5] = 0;
            System.arraycopy(fc, 1, d4300, 6, fc.length - 1);
            endTime = System.currentTimeMillis() + (this.timeoutSeconds2 + 2) * 1000;
            status = this.sendCommandWithResponse(ByteUtils.toCommandString(ByteUtils.buildCommand((byte)2, (byte)5, d4300)), this.timeoutSeconds2, readResult);
            if (readResult.data != null && readResult.data.length > 11) {
                byte ackCode = readResult.data[11];
                byte footerCode;
                // A footer of 0 counts as all flags clear when the response is too short to carry
                // byte 14.
                if (readResult.data.length > 14)
                    footerCode = readResult.data[14];
                else
                    footerCode = 0;
                // Mask 0x19 covers bits 0, 3 and 4, and all three must be clear. Only acks 0, 48
                // and 89 are then reported through the listener.
                if ((footerCode & 0x19) == 0 && ( ackCode == 0 || ackCode == 48 || ackCode == 89 )) {
                    TransactionData transactionData = new TransactionData();
                    // Byte 11 is overwritten so that toResultCode maps the VP8800 ack onto the
                    // codes used elsewhere: 0 and 89 become 0, and 48 becomes 99.
                    if (ackCode == 0) {
                        transactionData.resultType = 2;
                        readResult.data[11] = 0;
                    } else if (ackCode == 48) {
                        transactionData.resultType = 4;
                        readResult.data[11] = 99;
                    } else {
                        this.setEmvReadyFlag( false );
                        transactionData.resultType = 16;
                        readResult.data[11] = 0;
                    }
                    if (readResult.data.length > 18) {
                        // TLV length from the header, without the flags byte
                        int tlvLength = (readResult.data[13] & 0xFF) + ((readResult.data[12] & 0xFF) << 8) - 1;
                        if (tlvLength >= 0 && 15 + tlvLength <= readResult.data.length) {
                            byte[] tlvData = new byte[tlvLength];
                            System.arraycopy(readResult.data, 15, tlvData, 0, tlvLength);
                            transactionData.firstFlag = footerCode & 1;
                            transactionData.secondFlag = (footerCode >> 1) & 1;
                            Map parsedTags = ByteUtils.parseTlvData( tlvData );
                            if (parsedTags != null) {
                                transactionData.tags = (Map) parsedTags.get( "tags" );
                                transactionData.encrypted = (Map) parsedTags.get( "encrypted" );
                                transactionData.masked = (Map) parsedTags.get( "masked" );
                            }
                            this.callback = new CardData();
                            this.callback.status = transactionData.resultType;
                        }
                    }
                    commandInProgress = false;
                    delayBeforeConnect = false;
                    idle = true;
                    // The shared busy flags are reset before the listener runs.
                    this.emvListener.emvTransactionData(clearSensitiveData(transactionData));
                    return toResultCode( status, readResult );
                }
                if (ackCode == 35) {
                    endTime = System.currentTimeMillis() + (this.timeoutSeconds2 + 2) * 1000;
                    ReadResult readResult1 = new ReadResult();
                    // A separate ReadResult keeps the response to this follow-up command from
                    // replacing the data already read.
                    this.sendCommandWithResponse(ByteUtils.toCommandString(ByteUtils.buildCommand((byte)3, (byte)3, new byte[] {0})), this.timeoutSeconds2, readResult1);
                }
            }
            expected = 9;
        }

        if (deviceType == DeviceType.DEVICE_NEO2_BT ||
            deviceType == DeviceType.DEVICE_NEO2_USB) {
            // Bytes 10-11 equal to 2 and 99 mean a first response only, so the code waits up to
            // timeoutSeconds2 + 5 s for the second one on the BLE or USB link.
            if (readResult.data != null && readResult.data.length > 11 && readResult.data[10] == 2 && readResult.data[11] == 99) {
                if (this.isBleDevice()) {
                    long now = System.currentTimeMillis();
                    isLinkReady = true;
                    this.bleConnection.waitForResponse(this.timeoutSeconds2 + 5, now, readResult, !this.paused);
                    isLinkReady = false;
                } else {
                    long now = System.currentTimeMillis();
                    aborted2 = false;
                    isLinkReady = true;
                    usbLink.waitForResponse(this.timeoutSeconds2 + 5, now, readResult, !this.paused);
                    isLinkReady = false;
                }

                if (readResult.data.length > 14) {
                    byte footerCode = readResult.data[14];
                    // When flag bit 3 is set, only a response containing that tag string
                    // qualifies. Otherwise bits 0x19 must be clear or byte 10 must be 97.
                    if ((footerCode & 8) == 8
                            ? ByteUtils.toHexString(readResult.data).toUpperCase(Locale.US).contains("9F390180")
                            : (footerCode & 0x19) == 0 || readResult.data[10] == 97) {
                        // A byte 10 of 97 selects mode 1 for the second-response handler, and
                        // every other qualifying response selects mode 4.
                        if (readResult.data[10] == 97) {
                            enabled2 = true;
                            idle = true;
                            this.handleEmvSecondResponse(this.timeoutSeconds2 + 2, 1, readResult);
                            return 0;
                        }
                        this.handleEmvSecondResponse(this.timeoutSeconds2 + 2, 4, readResult);
                        idle = true;
                        return 0;
                    }
                }
            }
        }

        if (status == TaskResult.SUCCESS && !aborted) {
            byte[] d4300 = new byte[16];
            byte[] d4305 = new byte[18];
            byte[] d4400 = new byte[9];
            ByteUtils.toHexString(readResult.data);
            String cmd;
            // cmd holds the hex of the first 16 or 9 bytes. The loop below matches its prefix to
            // tell intermediate messages from final ones.
            if (readResult.data != null && readResult.data.length > 15) {
                System.arraycopy(readResult.data, 0, d4300, 0, 16);
                cmd = ByteUtils.toHexString(d4300);
            } else if (readResult.data != null && readResult.data.length > 8) {
                System.arraycopy(readResult.data, 0, d4400, 0, 9);
                cmd = ByteUtils.toHexString(d4400);
            } else {
                cmd = "";
            }
            // Keep reading while the reader sends only intermediate messages
            readLoop:
            while (
                readResult.data == null ||
                (readResult.data.length == 1 && readResult.data[0] == 0) ||
                (readResult.data.length > 3 && readResult.data[0] == 2 && readResult.data[1] == 1 && readResult.data[2] == 107 && readResult.data[3] == 76) ||
                (readResult.data.length > 15 && cmd.equals("5669564F74656368320002A000003413")) ||
                (readResult.data.length > 17 && cmd.startsWith("5669564F746563683200EEF00002")) ||
                (readResult.data.length > 8 && cmd.startsWith("450055"))
            ) {
                // This prefix is final: failTask is posted with status 0xEEF0 and reading stops.
                if (readResult.data != null && readResult.data.length > 17 && cmd.startsWith("5669564F746563683200EEF00002")) {
                    this.lastStatus = 0xEEF0;
                    this.handler.post(this.failTask);
                    break;
                }
                // Status 0xEEA0 is reported through failTask, but the loop keeps waiting for a
                // later message.
                if (readResult.data != null && readResult.data.length > 15 && cmd.equals("5669564F74656368320002A000003413")) {
                    this.lastStatus = 0xEEA0;
                    this.handler.post(this.failTask);
                } else if (readResult.data != null && readResult.data.length > 8 && cmd.startsWith("450055")) {
                    this.emvListener.ctlsEvent(readResult.data[5], readResult.data[3], readResult.data[6]);
                    // The event carries a 7-byte header plus the length in data[4]. For example,
                    // data[4] = 2 puts the next message at offset 9. data[4] is a signed byte.
                    int d4432 = readResult.data[4] + 7;
                    if (readResult.data.length > d4432) {
                        int d4433 = readResult.data.length - d4432;
                        byte[] ctlsMsgData = new byte[d4433];
                        System.arraycopy(readResult.data, d4432, ctlsMsgData, 0, d4433);
                        // Any non-zero byte after the event makes the whole tail, from offset
                        // d4432 rather than k, the next message to classify. An all-zero tail
                        // falls through to polling the transport.
                        for (int k = 0; k < d4433; k++) {
                            if (ctlsMsgData[k] != 0) {
                                // Continue with the message that follows the event
                                readResult.data = ctlsMsgData;
                                if (ctlsMsgData.length > 17) {
                                    System.arraycopy(ctlsMsgData, 0, d4305, 0, 18);
                                    cmd = ByteUtils.toHexString(d4305);
                                    // Jumping back re-tests the loop condition against the new
                                    // message without polling the link again.
                                    continue readLoop;
                                }
                                if (ctlsMsgData.length > 15) {
                                    System.arraycopy(ctlsMsgData, 0, d4300, 0, 16);
                                    cmd = ByteUtils.toHexString(d4300);
                                    continue readLoop;
                                }
                                if (ctlsMsgData.length > 8) {
                                    System.arraycopy(ctlsMsgData, 0, d4400, 0, 9);
                                    cmd = ByteUtils.toHexString(d4400);
                                    continue readLoop;
                                }
                                cmd = "";
                                continue readLoop;
                            }
                        }
                    }
                }

                // Each transport is polled for 1 s at a time. The audio jack path stops on
                // abortRequested, and the other paths stop on aborted.
                if (this.isAudioJackDevice()) {
                    if (abortRequested) {
                        abortRequested = false;
                        break;
                    }
                    // Polls the audio jack link with a null command and a 1-second timeout.
                    this.sendCommandWithResponse(null, 1, readResult);
                } else if (this.isBluetoothDevice()) {
                    long d4436 = System.currentTimeMillis();
                    isLinkReady = true;
                    this.bluetoothLink.waitForResponse(1, d4436, readResult);
                    isLinkReady = false;
                    if (aborted) {
                        break;
                    }
                } else if (this.isBleDevice()) {
                    long d4436 = System.currentTimeMillis();
                    isLinkReady = true;
                    this.bleConnection.waitForResponse(1, d4436, readResult, true);
                    isLinkReady = false;
                    if (aborted) {
                        break;
                    }
                } else if (this.isSerialDevice()) {
                    long d4437 = System.currentTimeMillis();
                    isLinkReady = true;
                    this.serialTransport.waitForResponse(1, d4437, readResult, true);
                    isLinkReady = false;
                    if (aborted) {
                        break;
                    }
                } else {
                    long d4438 = System.currentTimeMillis();
                    isLinkReady = true;
                    usbLink.waitForResponse(1, d4438, readResult, true);
                    isLinkReady = false;
                    if (aborted) {
                        break;
                    }
                }

                // endTime caps the whole intermediate-message wait at timeoutSeconds2 + 2 s from
                // the send. For example, 30 s gives 32000 ms.
                if (System.currentTimeMillis() > endTime)
                    break;
                // cmd is rebuilt from the newest data, using 18, 16 or 9 bytes, so the loop
                // condition tests the latest message.
                if (readResult.data != null && readResult.data.length > 17) {
                    System.arraycopy(readResult.data, 0, d4305, 0, 18);
                    cmd = ByteUtils.toHexString(d4305);
                } else if (readResult.data != null && readResult.data.length > 15) {
                    System.arraycopy(readResult.data, 0, d4300, 0, 16);
                    cmd = ByteUtils.toHexString(d4300);
                } else if (readResult.data != null && readResult.data.length > 8) {
                    System.arraycopy(readResult.data, 0, d4400, 0, 9);
                    cmd = ByteUtils.toHexString(d4400);
                } else {
                    cmd = "";
                }
            } // while

        }
        // An abort seen at any earlier point ends the read with 0 and clears the flag for the next
        // call.
        if (aborted) {
            aborted = false;
            return 0;
        }
        if (status == TaskResult.SUCCESS) {
            byte[] data = readResult.data;
            if (data == null) {
                if (!aborted) {
                    commandInProgress = false;
                    return 21;
                }
                status = TaskResult.SUCCESS;
            }
            // A single zero byte is a cancel. The listed USB, serial and VP8800 types first get
            // command 05 01, and then 3 is returned.
            if (data.length == 1 && data[0] == 0) {
                if (!aborted) {
                    if (deviceType == DeviceType.DEVICE_VP3300_AJ_USB ||
                        deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB ||
                        deviceType == DeviceType.DEVICE_KIOSK_III ||
                        deviceType == DeviceType.DEVICE_PIP_READER ||
                        deviceType == DeviceType.DEVICE_VENDI ||
                        deviceType == DeviceType.DEVICE_VP3300_USB ||
                        deviceType == DeviceType.DEVICE_VP3300_BT_USB ||
                        deviceType == DeviceType.DEVICE_VP2000 ||
                        deviceType == DeviceType.DEVICE_NEO2_USB ||
                        deviceType == DeviceType.DEVICE_VP8800 ||
                        deviceType == DeviceType.DEVICE_VP8800_BT ||
                        deviceType == DeviceType.DEVICE_VP3300_COM ) {
                        this.sendCommandWithResponse(ByteUtils.toCommandString(ByteUtils.buildCommand((byte) 5, (byte) 1, new byte[0])), 0, readResult);
                    }
                    this.delayBeforeConnect = false;
                    this.handler.post(this.cleanupTask);
                    commandInProgress = false;
                    return 3;
                }
                status = TaskResult.SUCCESS;
            }
            // The Kiosk III without valid track data, or the Vendi, is handled here only while
            // busy and aborted3 are both set.
            if ((deviceType == DeviceType.DEVICE_KIOSK_III && !isTrackDataValid || deviceType == DeviceType.DEVICE_VENDI) && busy && aborted3) {
                if (data.length > 0) {
                    CardData cardData = this.callback = new CardData();
                    this.delayBeforeConnect = false;
                    if (ByteUtils.tryParseCardData(readResult.data, cardData)) {
                        this.callback.status = 0;
                        this.handler.post(this.disconnectTask);
                        commandInProgress = false;
                        return 0;
                    }
                    if (this.callback.data.length > 11 && this.callback.data[11] == 8) {
                        if (deviceType == DeviceType.DEVICE_VP3300_AJ_USB ||
                            deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB ||
                            deviceType == DeviceType.DEVICE_KIOSK_III ||
                            deviceType == DeviceType.DEVICE_PIP_READER ||
                            deviceType == DeviceType.DEVICE_VENDI ||
                            deviceType == DeviceType.DEVICE_VP3300_USB ||
                            deviceType == DeviceType.DEVICE_VP3300_BT_USB ||
                            deviceType == DeviceType.DEVICE_VP2000 ||
                            deviceType == DeviceType.DEVICE_NEO2_USB ||
                            deviceType == DeviceType.DEVICE_VP8800 ||
                            deviceType == DeviceType.DEVICE_VP8800_BT ||
                            deviceType == DeviceType.DEVICE_VP3300_COM ) {
                            this.sendCommandWithResponse(ByteUtils.toCommandString(ByteUtils.buildCommand((byte) 5, (byte) 1, new byte[0])), 0, readResult);
                        }
                        this.delayBeforeConnect = false;
                        this.handler.post(this.cleanupTask);
                        commandInProgress = false;
                        return 3;
                    }
                }
            } else {
                // Bit 0 set with bits 3 and 4 clear marks an EMV TLV result. The PIP reader is
                // excluded from this path.
                if (deviceType != DeviceType.DEVICE_PIP_READER && data.length > 18 && (data[14] & 0x19) == 1) {
                    byte ackCode = data[11];
                    int tlvLength = (readResult.data[13] & 0xFF) + ((readResult.data[12] & 0xFF) << 8) - 1;
                    // Only acks 0 and 35 with a TLV that fits in the data reach the listener here.
                    if ((ackCode == 0 || ackCode == 35) && tlvLength >= 0 && 15 + tlvLength <= readResult.data.length) {
                        TransactionData transactionData = new TransactionData();

                        // A 6-byte TLV of DF EE 25 (signed -33, -18, 37) with byte 20 equal to 8
                        // is reported as result type 8 without parsing tags.
                        if (tlvLength == 6 && readResult.data[15] == -33 && readResult.data[16] == -18 && readResult.data[17] == 37 && readResult.data[20] == 8) {
                            transactionData.resultType = 8;
                        } else {
                            byte footerCode = readResult.data[14];
                            byte[] tlvData = new byte[tlvLength];
                            System.arraycopy(readResult.data, 15, tlvData, 0, tlvLength);
                            transactionData.resultType = 9;
                            transactionData.firstFlag = footerCode & 1;
                            transactionData.secondFlag = (footerCode >> 1) & 1;
                            Map parsedTags = ByteUtils.parseTlvData( tlvData );
                            if (parsedTags != null) {
                                transactionData.tags = (Map) parsedTags.get( "tags" );
                                transactionData.encrypted = (Map) parsedTags.get( "encrypted" );
                                transactionData.masked = (Map) parsedTags.get( "masked" );
                            }
                            CardData cardData = this.callback = new CardData();
                            ByteUtils.parseCardData(readResult.data, cardData);
                            transactionData.card = this.callback;
                        }
                        commandInProgress = false;
                        this.emvListener.emvTransactionData(transactionData);
                        this.delayBeforeConnect = false;
                        enabled2 = true;
                        idle = true;
                        // Returns the ack byte from the send loop, or 9 on the VP8800 path.
                        return expected;
                    }
                }

                int length = data.length;
                if (length > 11) {
                    byte ackCode = data[11];
                    byte footerCode = data[10];
                    // Acks 0, 35, 10 and 87 with byte 10 equal to 2 carry card data.
                    if ((ackCode == 0 || ackCode == 35 || ackCode == 10 || ackCode == 87) && footerCode == 2) {
                        CardData cardData = this.callback = new CardData();
                        this.delayBeforeConnect = false;
                        int j;
                        if (length > 13) {
                            // The payload length is big-endian in bytes 12-13. For example, 0x01
                            // 0x00 gives 256, so with the 16 framing bytes the message is 272
                            // bytes long.
                            j = ((readResult.data[12] & 0xFF) << 8) | readResult.data[13] & 0xFF;
                        } else {
                            j = 0;
                        }

                        // Header and trailer around the payload
                        j += 16;

                        int fcResult;
                        // A message shorter than its declared length yields status 33536 (0x8300)
                        // instead of being parsed.
                        if (j <= readResult.data.length) {
                            if (overrideResultCode) {
                                cardData.status = 17;
                            }
                            byte[] tlvData = new byte[j];
                            // Bytes past the declared frame are dropped before parsing.
                            System.arraycopy(readResult.data, 0, tlvData, 0, j);
                            readResult.data = tlvData;
                            ByteUtils.parseCardData(tlvData, this.callback);
                            if (ackCode == 10) {
                                String hdr = ByteUtils.toHexString(readResult.data).toUpperCase(Locale.US);
                                // Ack 10 becomes 131 only when both tag strings are present.
                                // Otherwise the ack value itself is the status.
                                if (hdr.contains("9F0607A0000001523010") && hdr.contains("9F710200A7")) {
                                    fcResult = 131;
                                } else {
                                    fcResult = ackCode;
                                }
                            } else {
                                fcResult = 0;
                            }
                        } else {
                            fcResult = 33536;
                        }

                        this.callback.status = fcResult;
                        // A complete card read while paused with retryOnFallback set restarts the
                        // transaction 100 ms later, using the static parameters from the last
                        // call.
                        if (this.callback.complete && this.paused && retryOnFallback) {
                            commandInProgress = false;
                            idle = true;
                            try {
                                Thread.sleep(100L);
                            } catch (InterruptedException e) {
                            }
                            this.setEmvReadyFlag( true );
                            this.setFallbackReadyFlag( true );
                            return processTransaction(scale, elapsed, transactionType, timeoutSeconds, extraData, false, true);
                        }
                        this.handler.post(this.disconnectTask);
                        commandInProgress = false;
                        return fcResult;
                    }
                    // -93 is ack 0xA3. When paused, status 0xEEA3 is reported and the transaction
                    // restarts with the current retryOnFallback.
                    if (ackCode == -93) {
                        if (this.paused) {
                            this.lastStatus = 0xEEA3;
                            this.delayBeforeConnect = false;
                            this.handler.post(this.failTask);
                            commandInProgress = false;
                            idle = true;
                            try {
                                Thread.sleep(100L);
                            } catch (InterruptedException e) {
                            }
                            return processTransaction(scale, elapsed, transactionType, timeoutSeconds, extraData, false, retryOnFallback);
                        }
                    } else if (ackCode == 0 && footerCode == 0 && this.paused) {
                        this.delayBeforeConnect = false;
                        idle = true;
                        int j;
                        if (length > 13) {
                            j = ((data[12] & 0xFF) << 8) | data[13] & 0xFF;
                        } else {
                            j = 0;
                        }
                        // The frame length must match exactly, header plus payload plus 16, before
                        // this result is parsed.
                        if (j + 16 == data.length && ByteUtils.toHexString(data).toUpperCase(Locale.US).contains("DFEE25020010")) {
                            byte flags = readResult.data[14];
                            TransactionData transactionData = new TransactionData();
                            transactionData.resultType = 16;
                            transactionData.firstFlag = flags & 1;
                            transactionData.secondFlag = (flags >> 1) & 1;
                            byte[] tlvData = new byte[j];
                            System.arraycopy(readResult.data, 15, tlvData, 0, j);
                            Map parsedTags = ByteUtils.parseTlvData( tlvData );
                            if (parsedTags != null) {
                                transactionData.tags = (Map) parsedTags.get( "tags" );
                                transactionData.encrypted = (Map) parsedTags.get( "encrypted" );
                                transactionData.masked = (Map) parsedTags.get( "masked" );

                                if (!fallbackAllowed && !retryOnFallback) {
                                    commandInProgress = false;
                                    this.emvListener.emvTransactionData( clearSensitiveData( transactionData ) );
                                    System.currentTimeMillis();
                                } else if ((this.sendData(null) & 0xFF) == 99) {
                                    CardData cardData = this.callback = new CardData();
                                    ByteUtils.parseCardData(readResult.data, cardData);
                                    transactionData.card = this.callback;
                                } else {
                                    transactionData.resultType = 20517;
                                }

                                // ackCode is always 0 on this path.
                                return ackCode;
                            }
                        }
                    }

                    if (ackCode != 0 && ackCode != 35) {
                        if (ackCode != 8) {
                            if (ackCode == 10) {
                                this.sendCommandWithResponse(ByteUtils.toCommandString(ByteUtils.buildCommand((byte) 5, (byte) 1, new byte[0])), 0, readResult);
                                this.delayBeforeConnect = false;
                                this.handler.post(this.onError);
                                commandInProgress = false;
                                return 10;
                            }
                            // The ack is masked to 8 bits so negative bytes map correctly. For
                            // example, ack -5 (0xFB) gives 0xEEFB.
                            this.lastStatus = (ackCode & 0xFF) | 0xEE00;
                            this.delayBeforeConnect = false;
                            this.handler.post(this.failTask);
                            commandInProgress = false;
                            return this.lastStatus;
                        }
                        // Ack 8 ends the read the same way as a cancel, with code 3.
                        this.delayBeforeConnect = false;
                        this.handler.post(this.cleanupTask);
                        commandInProgress = false;
                        return 3;
                    }
                }
            }
        } else if (status == TaskResult.NO_RESPONSE) {

            // Devices in this list get command 05 01 before the no-response code 21 is returned.
            if (deviceType == DeviceType.DEVICE_VP3300_AJ ||
                    deviceType == DeviceType.DEVICE_VP3300_AJ_USB ||
                    deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB ||
                    deviceType == DeviceType.DEVICE_KIOSK_III ||
                    deviceType == DeviceType.DEVICE_PIP_READER ||
                    deviceType == DeviceType.DEVICE_VENDI ||
                    deviceType == DeviceType.DEVICE_VP3300_USB ||
                    deviceType == DeviceType.DEVICE_VP3300_BT ||
                    deviceType == DeviceType.DEVICE_VP3300_BT_USB ||
                    deviceType == DeviceType.DEVICE_VP2000 ||
                    deviceType == DeviceType.DEVICE_NEO2_USB ||
                    deviceType == DeviceType.DEVICE_NEO2_BT ||
                    deviceType == DeviceType.DEVICE_VP8800 ||
                    deviceType == DeviceType.DEVICE_VP8800_BT ||
                    deviceType == DeviceType.DEVICE_VP3300_COM ) {
                this.sendCommandWithResponse(ByteUtils.toCommandString(ByteUtils.buildCommand((byte) 5, (byte) 1, new byte[0])), 0, readResult);
            }
            this.delayBeforeConnect = false;
            this.handler.post(this.cleanupTask);

            commandInProgress = false;
            return 21;
        }

        this.delayBeforeConnect = false;
        if (aborted) {
            status = TaskResult.SUCCESS;
            aborted = false;
        }
        // Whatever reaches this line is mapped by toResultCode, and the result is kept in
        // lastStatus.
        int fcResult = this.lastStatus = toResultCode( status, readResult );
        commandInProgress = false;
        return fcResult;
    }

}
