package com.zallatia.device;

import com.zallatia.device.audiojack.tasks.CommandTask;
import com.zallatia.device.bluetooth.BluetoothConnection;
import com.zallatia.device.bluetooth.BluetoothLink;
import com.zallatia.device.rs232.SerialLink;
import com.zallatia.device.usb.UsbLink;
import java.util.Locale;
import java.util.Map;

// The send-and-receive path, reading of configuration tags and the EMV status exchange of the
// device controller. Members used below that are declared elsewhere in this class:
//   public boolean isConnected()
//   public boolean isReadyToSend()
//   public int readStatus(CardStatus status, ByteUtils.EmvStage stage)
//   public static boolean isAudioJackDevice()
//   public static boolean isBluetoothMagDevice()
//   public static boolean isBleDevice()
//   public static boolean isComDevice()
//   public static CommandTask getAudioJackTasks(DeviceController controller)
//   public static DeviceType getCurrentDeviceType()
//   public static void setDeviceType(DeviceType deviceType)
//   public static void waitWhileBusy()
//   public static void parseResponsePacket(ReadResult result, int mode)
//   public final CommandTask.TaskResult executeCommand(String command, int)
//   public final CommandTask.TaskResult sendCommandWithResponse(String command, int, ReadResult result)
//   public final int toResultCode(CommandTask.TaskResult status, ReadResult result)
//   public final class SerialEventHandler
public class DeviceController {
    public static boolean isLinkReady;
    public static UsbLink usbLink;
    public static boolean aborted2;
    public static int retryCount = 1;
    public static int timeout;
    public static boolean enabled2 = true;
    public static boolean busy;
    public static boolean commandInProgress;
    public static boolean abortRequested;
    public static int maxAttempts = 3;
    public static boolean idle = true;
    public static DeviceType deviceType = DeviceType.DEVICE_UNIMAG;
    public SerialLink serialTransport = null;
    public BluetoothLink bluetoothLink = null;
    public BluetoothConnection bleConnection = null;
    public static boolean autoDetect = false;
    public static boolean alwaysOn = false;
    public static boolean bluetoothMode = false;
    public static int bleIndex = 0;
    public static boolean bleEnabled = false;
    public boolean closed = false;
    public SerialEventHandler lastResponse = null;
    public static String serialNumber = null;
    public static String deviceId = null;
    public static int lastStatus2 = 0;
    public static byte[] keyData = null;
    public boolean btConnected = false;
    public boolean audioConnected = false;
    public boolean isMuted = false;
    public boolean scanning = false;
    public DeviceType currentDevice;
    public byte[] pendingData;
    public boolean connected;
    public CardData callback;

    public final boolean sendAndReceive(final int n, final long n4, final ReadResult readResult) {
        // A result that already holds more than 10 bytes counts as received, and nothing is sent.
        if (readResult != null && readResult.data != null && readResult.data.length > 10) {
            return true;
        }
        CommandTask.TaskResult taskResult = CommandTask.TaskResult.NO_RESPONSE;
        byte[] array = null;
        // Pending data is copied and then cleared, so it is sent at most once and later calls only
        // wait for a reply.
        if (this.pendingData != null) {
            array = new byte[this.pendingData.length];
            try {
                System.arraycopy(this.pendingData, 0, array, 0, this.pendingData.length);
            } catch (ArrayIndexOutOfBoundsException ex) {
                return false;
            }
            this.pendingData = null;
        }
        long n5 = n4;
        // For these device types the caller's start time is replaced by now, so the wait is
        // measured from this call.
        if (DeviceController.deviceType == DeviceType.DEVICE_BTPAY || DeviceController.deviceType == DeviceType.DEVICE_BTPAY_USB) {
            n5 = System.currentTimeMillis();
        }
        if (isAudioJackDevice()) {
            // Elapsed time is in whole seconds and truncated, so 10999 ms counts as 10 and still
            // passes a limit of 10.
            if ((int) ((System.currentTimeMillis() - n5) / 1000L) > n) {
                return false;
            }
            // The abort flag is cleared when it is seen, so one request cancels only one call.
            if (DeviceController.abortRequested) {
                DeviceController.abortRequested = false;
                return false;
            }
            if (((array == null) ? this.sendCommandWithResponse(null, 5, readResult) : ((DeviceController.deviceType != DeviceType.DEVICE_VP3300_AJ && DeviceController.deviceType != DeviceType.DEVICE_UNIPAY_I_V) ? this.sendCommandWithResponse("724901" + ByteUtils.toHexString(array), 0, readResult) : this.sendCommandWithResponse(ByteUtils.toHexString(ByteUtils.buildCommand((byte) 97, (byte) 1, array)), 5, readResult))) == CommandTask.TaskResult.SUCCESS && readResult != null && readResult.data != null) {
                return true;
            }
            // After this abort flag is set the call reports success even when no reply data
            // arrived.
            if (DeviceController.aborted2) {
                return true;
            }
            return false;
        }
        else if (isBluetoothMagDevice()) {
            if (array == null) {
                // The ready flag is set only for the length of the wait and is cleared again
                // before returning.
                DeviceController.isLinkReady = true;
                final boolean received = this.bluetoothLink.waitForResponse(n, n5, readResult);
                DeviceController.isLinkReady = false;
                return received;
            }
            return this.sendCommandWithResponse("724901" + ByteUtils.toHexString(array), 0, readResult) == CommandTask.TaskResult.SUCCESS && readResult != null && readResult.data != null;
        }
        else if (isBleDevice()) {
            if (array == null) {
                // The BLE wait always starts its timer here and ignores the caller's start time.
                final long currentTimeMillis = System.currentTimeMillis();
                DeviceController.isLinkReady = true;
                final boolean received = this.bleConnection.waitForResponse(n, currentTimeMillis, readResult, false);
                DeviceController.isLinkReady = false;
                return received;
            }
            if (DeviceController.deviceType != DeviceType.DEVICE_VP3300_BT && DeviceController.deviceType != DeviceType.DEVICE_VP8800_BT && DeviceController.deviceType != DeviceType.DEVICE_NEO2_BT) {
                return taskResult == CommandTask.TaskResult.SUCCESS && readResult != null && readResult.data != null;
            }
            // True is returned whatever the command execution reports.
            this.executeCommand(ByteUtils.toHexString(ByteUtils.buildCommand((byte) 97, (byte) 1, array)), 5);
            return true;
        }
        else if (isComDevice()) {
            if (array == null) {
                DeviceController.isLinkReady = true;
                final boolean received = this.serialTransport.waitForResponse(n, n5, readResult, false);
                DeviceController.isLinkReady = false;
                return received;
            }
            if (DeviceController.deviceType == DeviceType.DEVICE_VP3300_COM) {
                this.executeCommand(ByteUtils.toHexString(ByteUtils.buildCommand((byte) 97, (byte) 1, array)), 5);
                return true;
            }
            return taskResult == CommandTask.TaskResult.SUCCESS && readResult != null && readResult.data != null;
        }
        else {
            if (array == null) {
                DeviceController.isLinkReady = true;
                final boolean received = DeviceController.usbLink.waitForResponse(n, n5, readResult, false);
                DeviceController.isLinkReady = false;
                return received;
            }
            if (DeviceController.deviceType == DeviceType.DEVICE_VP3300_AJ_USB || DeviceController.deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB || DeviceController.deviceType == DeviceType.DEVICE_VENDI || DeviceController.deviceType == DeviceType.DEVICE_VP3300_USB || DeviceController.deviceType == DeviceType.DEVICE_VP3300_BT_USB || DeviceController.deviceType == DeviceType.DEVICE_NEO2_USB || DeviceController.deviceType == DeviceType.DEVICE_VP8800 || DeviceController.deviceType == DeviceType.DEVICE_VP8800_BT) {
                this.executeCommand(ByteUtils.toHexString(ByteUtils.buildCommand((byte) 97, (byte) 1, array)), 5);
                return true;
            }
            else {
                // Packet: total length, then the data length low and high byte, then the data
                final byte[] array2 = new byte[array.length + 3];
                // For example, 5 data bytes give 7, 5, 0 followed by the data, 8 bytes in all.
                array2[0] = (byte) (array.length + 2);
                final int length = array.length;
                array2[1] = (byte) length;
                array2[2] = (byte) (length >> 8);
                try {
                    System.arraycopy(array, 0, array2, 3, array.length);
                }
                catch (ArrayIndexOutOfBoundsException ex2) {
                    return false;
                }
                final CommandTask.TaskResult sendCommandWithResponse = this.sendCommandWithResponse("724901" + ByteUtils.toHexString(array2), 5, readResult);
                // The reply is parsed before the result is checked, including after a failed send.
                parseResponsePacket(readResult, 1);
                return sendCommandWithResponse == CommandTask.TaskResult.SUCCESS && readResult != null && readResult.data != null;
            }
        }
    }

    public int readConfigTags(final byte[] array, final Map map) {
        // These checks run in a fixed order, so a busy or disabled controller gives 29696 before
        // the device type is checked.
        if (!DeviceController.enabled2 || !DeviceController.idle) {
            return 29696;
        }
        if (DeviceController.deviceType != DeviceType.DEVICE_VP3300_AJ && DeviceController.deviceType != DeviceType.DEVICE_VP3300_AJ_USB && DeviceController.deviceType != DeviceType.DEVICE_UNIPAY_I_V && DeviceController.deviceType != DeviceType.DEVICE_UNIPAY_I_V_USB && DeviceController.deviceType != DeviceType.DEVICE_AUGUSTA && DeviceController.deviceType != DeviceType.DEVICE_VP3300_USB && DeviceController.deviceType != DeviceType.DEVICE_VP3300_BT && DeviceController.deviceType != DeviceType.DEVICE_VP3300_BT_USB && DeviceController.deviceType != DeviceType.DEVICE_NEO2_USB && DeviceController.deviceType != DeviceType.DEVICE_NEO2_BT && DeviceController.deviceType != DeviceType.DEVICE_VP8800 && DeviceController.deviceType != DeviceType.DEVICE_VP8800_BT && DeviceController.deviceType != DeviceType.DEVICE_VP3300_COM) {
            return 20;
        }
        if (!this.isReadyToSend()) {
            return 1;
        }
        // An empty or null tag list, a list longer than 2032 bytes, or a null map is rejected
        // before anything is sent.
        if (array == null || array.length == 0 || array.length > 2032 || map == null) {
            return 27392;
        }
        final ReadResult readResult = new ReadResult();
        // From here on every return clears this flag again.
        DeviceController.commandInProgress = true;
        waitWhileBusy();
        CommandTask.TaskResult taskResult;
        if (DeviceController.deviceType != DeviceType.DEVICE_AUGUSTA) {
            // Starting at 9 keeps the loop from treating the first pass as success before any
            // reply is read.
            byte b = 9;
            byte b2 = 0;
            int n = 0;
            // Repeat until the reader answers with status bytes 0x60 0x00 or the retries run out
            do {
                taskResult = this.sendCommandWithResponse(ByteUtils.toHexString(ByteUtils.buildCommand((byte) 96, (byte) 19, array)), DeviceController.timeout, readResult);
                ++n;
                if (taskResult == CommandTask.TaskResult.SUCCESS) {
                    if (readResult.data == null) {
                        DeviceController.commandInProgress = false;
                        return 21;
                    }
                    if (readResult.data.length == 1 && readResult.data[0] == 0) {
                        DeviceController.commandInProgress = false;
                        return 3;
                    }
                    if (readResult.data.length > 11) {
                        b = readResult.data[11];
                        b2 = readResult.data[10];
                        // Status bytes 0xEE 0xF0 stop the retries at once, and because the second
                        // byte is not 0 the call returns a result code.
                        if (b2 == -18 && b == -16) {
                            break;
                        }
                    }
                    else {
                        // A reply too short to hold the status bytes forces another attempt.
                        b = 9;
                    }
                }
                // With the default retry count of 1 there is a single attempt and no pause.
                if (n < DeviceController.retryCount && (b != 0 || b2 != 96)) {
                    try {
                        Thread.sleep(100L);
                    }
                    catch (InterruptedException ex) {}
                }
            } while (n < DeviceController.retryCount && (b != 0 || b2 != 96));
            // The second status byte becomes 0 only from a reply longer than 11 bytes, so the data
            // is present past this point.
            if (b != 0) {
                DeviceController.commandInProgress = false;
                return this.toResultCode(taskResult, readResult);
            }
            int n2 = 0;
            if (readResult.data.length > 13) {
                // The big-endian length sits at bytes 12 and 13; for example 0x00 0x05 gives 5.
                n2 = ((readResult.data[12] & 0xFF) << 8 | (readResult.data[13] & 0xFF));
            }
            // The copy takes the length minus one byte starting at index 15, so a length of 5
            // takes bytes 15 to 18 and needs at least 19 bytes, which is the length plus 14. A
            // length of 0 or 1 leaves the map unchanged.
            if (n2 > 1 && n2 + 14 <= readResult.data.length) {
                final byte[] array2 = new byte[n2 - 1];
                System.arraycopy(readResult.data, 15, array2, 0, array2.length);
                map.putAll(ByteUtils.parseTlv(array2));
            }
        }
        else {
            // Only the low 8 bits of the list length fit in the two hex digits; a 3-byte list
            // gives "03".
            taskResult = this.sendCommandWithResponse("72460701" + String.format(Locale.US, "%02X", (byte)array.length) + "00" + ByteUtils.toHexString(array), 0, readResult);
            // The TLV data starts at byte 4 and leaves out the last 3 bytes of the reply.
            if (readResult.data != null && readResult.data.length > 7 && readResult.data[3] == 6) {
                final byte[] array3 = new byte[readResult.data.length - 7];
                System.arraycopy(readResult.data, 4, array3, 0, array3.length);
                map.putAll(ByteUtils.parseTlv(array3));
            }
        }
        final int resultCode = this.toResultCode(taskResult, readResult);
        parseResponsePacket(readResult, 0);
        DeviceController.commandInProgress = false;
        // The result code is also stored in the read result's offset field.
        readResult.offset = resultCode;
        return readResult.offset;
    }

    public final boolean notifyEvent(final ByteUtils.EmvStage emvStage) {
        final ReadResult readResult = new ReadResult();
        final CardStatus cardStatus = new CardStatus();
        // The mute flag is held for the whole exchange and cleared before the call returns true.
        this.isMuted = true;
        // The status starts as pending, so in the middle stage the loop below keeps polling until
        // a status read clears it.
        cardStatus.pending = true;
        try {
            Thread.sleep(100L);
        }
        catch (InterruptedException ex) {}
        // Only the before stage reads the status here; in the other stages the value 9 is never
        // used.
        final int n = (emvStage == ByteUtils.EmvStage.EMV_MIDDLE_TRANSACTION || emvStage == ByteUtils.EmvStage.EMV_AFTER_TRANSACTION) ? 9 : this.readStatus(cardStatus, emvStage);
        if (emvStage == ByteUtils.EmvStage.EMV_BEFORE_TRANSACTION) {
            // While this flag is false, reading configuration tags returns 29696 until the after
            // stage sets it back.
            DeviceController.enabled2 = false;
            if (n == 0) {
                if (!cardStatus.pending) {
                    // This command is sent only when the status read succeeded and the card is no
                    // longer pending.
                    this.sendCommandWithResponse("7246200201F4", 5, readResult);
                }
                else {
                    this.sendCommandWithResponse("724620010000", 5, readResult);
                }
            }
            else {
                this.sendCommandWithResponse("724620010000", 5, readResult);
            }
        }
        else if (emvStage == ByteUtils.EmvStage.EMV_AFTER_TRANSACTION) {
            DeviceController.enabled2 = true;
        }
        else {
            // The loop polls every 100 ms and stops only when the status is no longer pending or
            // audio is connected.
            while (cardStatus.pending && !this.audioConnected) {
                try {
                    Thread.sleep(100L);
                }
                catch (InterruptedException ex2) {}
                this.readStatus(cardStatus, emvStage);
            }
            try {
                Thread.sleep(100L);
            }
            catch (InterruptedException ex3) {}
            // The closing command is skipped when audio is connected.
            if (!this.audioConnected) {
                this.sendCommandWithResponse("7246200001F4", 5, readResult);
            }
        }
        this.isMuted = false;
        return true;
    }

    public class DeviceSession
    {
        public DeviceController controller = DeviceController.this;
        public boolean enabled;

        /**
         * The byte argument is ignored.
         */
        public DeviceSession(final byte unused) {
            this();
        }

        public DeviceSession() {
            this.enabled = true;
        }

        public DeviceType getDeviceType() {
            return DeviceController.getCurrentDeviceType();
        }

        public void setEnabled(final boolean enabled) {
            this.enabled = enabled;
        }

        public void applyDeviceType(final DeviceType deviceType) {
            // When disabled, the device type is neither set nor stored.
            if (this.enabled) {
                setDeviceType(deviceType);
                ByteUtils.storeDeviceType(deviceType);
            }
        }

        public boolean isConnected() {
            return this.controller.isConnected();
        }

        public void stopTask() {
            getAudioJackTasks(this.controller).stop();
        }
    }
}
