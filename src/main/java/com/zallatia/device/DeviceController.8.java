package com.zallatia.device;

import com.zallatia.device.audiojack.AudioJackLink;
import com.zallatia.device.audiojack.tasks.CommandTask;
import com.zallatia.device.bluetooth.BluetoothConnection;
import com.zallatia.device.bluetooth.BluetoothLink;
import com.zallatia.device.rs232.SerialLink;
import com.zallatia.device.usb.UsbLink;
import java.util.Map;

/**
 * The Class DeviceController.
 */
public class DeviceController {

    /**
     * Static, so every DeviceController and DeviceSession shares one value; resetConnection clears
     * it on every disconnect path.
     */
    public static boolean vp6300Detected;

    /** The usb link. */
    public static UsbLink usbLink;

    public static boolean alwaysOn = true;

    /**
     * waitForIdle polls this flag; resetConnection clears it so a dropped link cannot leave
     * waiters spinning.
     */
    public static boolean commandInProgress;

    public static boolean isEmvBusy;

    /** The idle. */
    public static boolean idle = true;

    /** The scale. */
    public static double scale = 1.0;

    /** The elapsed. */
    public static double elapsed;

    /** The transaction type. */
    public static int transactionType;

    /** The timeout s. */
    public static int timeoutSeconds = 30;

    /** The extra data. */
    public static byte[] extraData;

    /** The debug mode. */
    public static boolean debugMode;

    /** The device type. */
    public static DeviceType deviceType = DeviceType.DEVICE_UNIMAG;

    /**
     * Static like the other class-level flags, so one instance changing it affects all.
     */
    public static boolean debugEnabled = false;

    public static boolean bluetoothMode = false;

    public static boolean bleEnabled = false;

    public static int bleIndex = 0;

    public static boolean emvEnabled = false;

    public static String firmwareVersion = null;

    public static String deviceId = null;

    public static int lastStatus2 = 0;

    public static boolean resetPending = false;

    public static boolean closePending = false;

    public CardData callback;

    /** The com link. */
    public SerialLink serialTransport = null;

    /** The bluetooth link. */
    public BluetoothLink bluetoothLink = null;

    /** The btle link. */
    public BluetoothConnection bleConnection = null;

    public Map cardEncryptedMap = null;

    public UsbEventHandler usbEventHandler = null;

    public boolean btConnected = false;

    /**
     * Gates the USB branches in resetConnection and closeConnection; with it false, a non-null
     * usbLink is passed over in favour of the serial or Bluetooth links.
     */
    public boolean connected2_ = false;

    public boolean audioConnected = false;

    public boolean paused = false;

    /** The status byte. */
    public byte statusByte = 0;

    /**
     * Settable hooks; nothing in this class runs them.
     */
    public Runnable disconnectTask;
    public Runnable cleanupTask;
    public Runnable onError;

    public boolean cardPresent;

    public boolean connected;

    /** The audio jack link. */
    public final AudioJackLink audioJack;

    public final CommandTask audioJackTasks;

    /**
     * Must be set before any command is sent or a connection is reset, since those paths call it
     * without a null check.
     */
    public DeviceListener deviceListener;

    /**
     * Reader types outside the list below first have their card flags checked; the listed types
     * always skip that check and go straight to startTransaction.
     */
    public int sendData(double amount, double subTotal, int transactionType2,
                        int timeoutSeconds, byte[] constants, boolean lastTime) {

        if ((deviceType != DeviceType.DEVICE_VP8800)
                && (deviceType != DeviceType.DEVICE_VP8800_BT)
                && (deviceType != DeviceType.DEVICE_KIOSK_III)
                && (deviceType != DeviceType.DEVICE_PIP_READER)
                && (deviceType != DeviceType.DEVICE_VENDI)
                && (deviceType != DeviceType.DEVICE_VP2000)
                && (deviceType != DeviceType.DEVICE_NEO2_BT)
                && (deviceType != DeviceType.DEVICE_NEO2_USB)) {
            CardStatus cardStatus = new CardStatus();

            // A nonzero result from readFlags counts as no active card, whatever readFlags wrote
            // into cardStatus.
            if (readFlags(cardStatus) != 0) {
                cardStatus.active = false;
            }

            // Augusta and MiniSmart II always go through processTransaction, even with no active
            // card.
            if (cardStatus.active || (deviceType == DeviceType.DEVICE_AUGUSTA) || (deviceType == DeviceType.DEVICE_MINISMART_II)) {

                return processTransaction(amount, subTotal, transactionType2,
                        timeoutSeconds, constants, false, lastTime);
            }
        }

        // The parameters are kept in statics only on the startTransaction path; amount lands in
        // scale and subTotal in elapsed.
        DeviceController.scale = amount;
        DeviceController.elapsed = subTotal;
        DeviceController.transactionType = transactionType2;
        DeviceController.timeoutSeconds = timeoutSeconds;
        DeviceController.extraData = constants;
        // Marks that a transaction was started from here; the processTransaction path leaves
        // statusByte unchanged.
        this.statusByte = 1;

        return startTransaction(amount, subTotal, transactionType2, timeoutSeconds,
                constants, lastTime);
    }

    /**
     * Reset connection.
     */
    public void resetConnection() {

        // Only one branch runs, checked in this order, so an audio jack reader is reset even when
        // a USB, serial or Bluetooth link is also present.
        if (isAudioJackDevice()) {

            {
                commandInProgress = false;
                isEmvBusy = false;
                idle = true;

                // The audio jack state is reset before the listener hears of the disconnect, so a
                // listener that reconnects at once starts clean.
                this.audioJack.resetState();
                cardPresent = false;
                vp6300Detected = false;
                deviceListener.deviceDisconnected();
            }
        } else if (connected2_ && usbLink != null) {
            commandInProgress = false;
            isEmvBusy = false;
            idle = true;
            cardPresent = false;
            vp6300Detected = false;
            deviceListener.deviceDisconnected();
            return;
        } else if (serialTransport != null) {
            commandInProgress = false;
            isEmvBusy = false;
            idle = true;

            cardPresent = false;
            vp6300Detected = false;
            deviceListener.deviceDisconnected();

        } else if (bluetoothLink != null || bleConnection != null) {
            commandInProgress = false;
            isEmvBusy = false;
            idle = true;
            // Only the Bluetooth path clears connected; the other paths leave it as it was.
            connected = false;
            cardPresent = false;
            vp6300Detected = false;

            deviceListener.deviceDisconnected();
        }
    }

    /**
     * Close connection.
     */
    public void closeConnection() {
        // The audio jack is always stopped; then at most one other link is closed, with USB first,
        // then serial, Bluetooth and BLE.
        audioJack.stop();
        if (connected2_ && usbLink != null) {
            usbLink.close();
        } else if (serialTransport != null) {
            serialTransport.close();
        } else if (bluetoothLink != null) {
            bluetoothLink.close();
        } else if (bleConnection != null) {
            bleConnection.close();
        }
    }

    /**
     * Send command.
     *
     * @param command      the command
     * @param timeoutSeconds the timeouts
     * @return the task result
     */
    public final CommandTask.TaskResult executeCommand(String command, int timeoutSeconds) {
        // UniMag Pro accepts no commands; the caller gets NOT_SUPPORTED and nothing is sent.
        if (deviceType == DeviceType.DEVICE_UNIMAG_PRO) {
            return CommandTask.TaskResult.NOT_SUPPORTED;
        }

        if (isAudioJackDevice()) {
            ByteUtils.commandStartTime = ByteUtils.currentTime();

            // For audio jack readers a zero timeout is stored as 0.0 here, while
            // sendCommandWithResponse turns zero into 5 seconds.
            if (timeoutSeconds == 0) {
                ByteUtils.commandTimeout = 0.0D;
            } else
                ByteUtils.commandTimeout = timeoutSeconds;


            this.audioJack.prepareForCommand();

            CommandTask.TaskResult res = null;

            // Each audio jack family frames the command its own way; only VP3300 AJ and UniPay I V
            // pass null through so the task layer receives it as is.
            if (deviceType == DeviceType.DEVICE_UNIMAG
                    || deviceType == DeviceType.DEVICE_UNIJACK) {
                byte[] commandBytes = ByteUtils.toUniMagCommand(command);
                deviceListener.dataInOutMonitor(commandBytes, false);
                res = this.audioJackTasks.sendCommand(commandBytes);
            } else if (deviceType ==  DeviceType.DEVICE_VP3300_AJ ||
                    deviceType ==  DeviceType.DEVICE_UNIPAY_I_V) {

                if (command == null) {
                    deviceListener.dataInOutMonitor(null, false);
                    res = this.audioJackTasks.sendCommand(null);
                }
                else {
                    byte[] commandBytes = ByteUtils.toAudioJackCommand(ByteUtils
                            .hexToBytes(command));
                    deviceListener.dataInOutMonitor(commandBytes, false);
                    res = this.audioJackTasks.sendCommand(commandBytes);
                }
            } else {
                byte[] commandBytes = ByteUtils.toAudioCommand(command, 200);
                deviceListener.dataInOutMonitor(commandBytes, false);
                res = this.audioJackTasks.sendCommand(commandBytes);
            }

            return (res == CommandTask.TaskResult.SDK_BUSY) ? CommandTask.TaskResult.SDK_BUSY : res;
        }
        // Only the converted bytes go to the monitor; the link is handed the original command
        // string, and SUCCESS is returned without waiting for a reply.
        if (isBluetoothMagDevice()) {
            byte[] commandBytes = ByteUtils.toCommandBytes(command);
            deviceListener.dataInOutMonitor(commandBytes, false);
            this.bluetoothLink.sendCommand(command, timeoutSeconds);
            return CommandTask.TaskResult.SUCCESS;
        }

        if (isBleDevice()) {
            byte[] commandBytes = ByteUtils.toCommandBytes(command);
            // Commands over 2048 bytes are refused before anything is sent or monitored;
            // sendCommandWithResponse allows up to 4096.
            if (commandBytes.length > 2048) {
                return CommandTask.TaskResult.BLE_CMD_OVERFLOW;
            } else {
                deviceListener.dataInOutMonitor(commandBytes, false);
                this.bleConnection.sendCommand(command, timeoutSeconds);
                return CommandTask.TaskResult.SUCCESS;
            }
        }
        if (isComDevice()) {
            // For VP3300 over COM a zero timeout becomes 5 seconds and is stored in ByteUtils as
            // well; other COM readers keep the value given.
            if (deviceType == DeviceType.DEVICE_VP3300_COM) {
                if (timeoutSeconds == 0) {
                    timeoutSeconds = 5;
                    ByteUtils.commandTimeout = timeoutSeconds;
                } else
                    ByteUtils.commandTimeout = timeoutSeconds;
            }
            byte[] commandBytes = ByteUtils.toCommandBytes(command);
            byte[] monitorBytes = null;
            // the monitored copy leaves out the leading byte
            if (deviceType == DeviceType.DEVICE_VP3300_COM
                    && commandBytes != null
                    && commandBytes.length > 1) {
                monitorBytes = new byte[commandBytes.length - 1];
                System.arraycopy(commandBytes, 1, monitorBytes, 0,
                        monitorBytes.length);
            }
            deviceListener.dataInOutMonitor(monitorBytes, false);

            // A command that converts to null cancels the pending command rather than sending one.
            if (commandBytes == null) {
                this.serialTransport.cancelCommand();
            } else {
                this.serialTransport.sendCommand(command, timeoutSeconds);
            }
            return CommandTask.TaskResult.SUCCESS;
        }

        // These USB-class readers get a 5-second default and the timeout is stored in ByteUtils.
        if ((deviceType == DeviceType.DEVICE_VP3300_AJ_USB)
                || ((deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB))
                || ((deviceType == DeviceType.DEVICE_KIOSK_III))
                || ((deviceType == DeviceType.DEVICE_PIP_READER))
                || ((deviceType == DeviceType.DEVICE_VENDI))
                || ((deviceType == DeviceType.DEVICE_VP3300_USB))
                || ((deviceType == DeviceType.DEVICE_VP3300_BT_USB))
                || ((deviceType == DeviceType.DEVICE_VP2000))
                || ((deviceType == DeviceType.DEVICE_NEO2_USB))
                || ((deviceType == DeviceType.DEVICE_VP8800))
                || ((deviceType == DeviceType.DEVICE_VP8800_BT))) {
            if (timeoutSeconds == 0) {
                timeoutSeconds = 5;
                ByteUtils.commandTimeout = timeoutSeconds;
            } else
                ByteUtils.commandTimeout = timeoutSeconds;
        } else if ((deviceType == DeviceType.DEVICE_MINISMART_II)
                || (deviceType == DeviceType.DEVICE_AUGUSTA)) {
            if (timeoutSeconds == 0) {
                timeoutSeconds = 5;
            }
        }

        byte[] commandBytes = ByteUtils.toCommandBytes(command);

        byte[] monitorBytes = null;
        // VP8800 and VP8800 BT are absent here, so their monitored copy keeps the leading byte
        // even though they share the timeout handling above.
        if ((deviceType == DeviceType.DEVICE_VP3300_AJ_USB)
                || ((deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB))
                || ((deviceType == DeviceType.DEVICE_KIOSK_III))
                || ((deviceType == DeviceType.DEVICE_PIP_READER))
                || ((deviceType == DeviceType.DEVICE_VENDI))
                || ((deviceType == DeviceType.DEVICE_VP3300_USB))
                || ((deviceType == DeviceType.DEVICE_VP3300_BT_USB))
                || ((deviceType == DeviceType.DEVICE_VP2000))
                || ((deviceType == DeviceType.DEVICE_NEO2_USB)))
        {
            if (commandBytes != null && commandBytes.length > 1) {
                monitorBytes = new byte[commandBytes.length - 1];
                System.arraycopy(commandBytes, 1, monitorBytes, 0,
                        monitorBytes.length);
            }
        } else if (commandBytes != null && commandBytes.length > 0) {
            monitorBytes = new byte[commandBytes.length];
            System.arraycopy(commandBytes, 0, monitorBytes, 0,
                    monitorBytes.length);
        }
        deviceListener.dataInOutMonitor(monitorBytes, false);
        if (commandBytes == null) {
            usbLink.cancelCommand();
        } else {
            usbLink.sendCommand(command, timeoutSeconds);
        }
        return CommandTask.TaskResult.SUCCESS;
    }

    /**
     * Blocks the calling thread, polling every 30 ms with no upper limit; an interrupt is printed
     * and the wait goes on.
     */
    public void waitForIdle() {
        while (commandInProgress) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same routing as executeCommand, but it waits for a reply, defaults a zero timeout to 3
     * seconds on COM and USB and to 5 on the audio jack, and fills data.data on success.
     */
    public final CommandTask.TaskResult sendCommandWithResponse(String command, int timeoutSeconds, ReadResult data) {

        if (this.deviceType == DeviceType.DEVICE_UNIMAG_PRO) {
            return CommandTask.TaskResult.NOT_SUPPORTED;
        }
        if (isAudioJackDevice()) {
            ByteUtils.commandStartTime = ByteUtils.currentTime();

            if (timeoutSeconds == 0) {
                ByteUtils.commandTimeout = 5.0;
            } else
                ByteUtils.commandTimeout = timeoutSeconds;

            this.audioJack.prepareForCommand();
            CommandTask.TaskResult taskResult = null;

            if (deviceType == DeviceType.DEVICE_UNIMAG
                    || deviceType == DeviceType.DEVICE_UNIJACK
                    || deviceType == DeviceType.DEVICE_UNIMAG_PRO) {
                byte[] commandBytes = ByteUtils.toUniMagCommand(command);
                this.deviceListener.dataInOutMonitor(commandBytes, false);
                taskResult = this.audioJackTasks.sendCommandWithResponse(commandBytes,
                        data);
            }else if(deviceType == DeviceType.DEVICE_VP3300_AJ ||
                    deviceType == DeviceType.DEVICE_UNIPAY_I_V) {

                if (command == null) {
                    deviceListener.dataInOutMonitor(null, false);
                    taskResult = this.audioJackTasks.sendCommandWithResponse(null, data);
                }
                else {
                    byte[] commandBytes = ByteUtils.toAudioJackCommand(ByteUtils
                            .hexToBytes(command));
                    deviceListener.dataInOutMonitor(commandBytes, false);
                    taskResult = this.audioJackTasks.sendCommandWithResponse(commandBytes, data);
                }
            }else {
                byte[] commandBytes = ByteUtils.toAudioCommand(command, 200);
                deviceListener.dataInOutMonitor(commandBytes, false);
                taskResult = this.audioJackTasks.sendCommandWithResponse(commandBytes,
                        data);
            }
            // Unless the SDK was busy, a task result with no data in data.data is turned into
            // NO_RESPONSE.
            return (taskResult == CommandTask.TaskResult.SDK_BUSY) ? CommandTask.TaskResult.SDK_BUSY
                    : data.data != null ? taskResult
                    : CommandTask.TaskResult.NO_RESPONSE;
        }
        if (isBluetoothMagDevice()) {
            byte[] commandBytes = ByteUtils.toCommandBytes(command);
            deviceListener.dataInOutMonitor(commandBytes, false);
            byte[] response = this.bluetoothLink.sendCommandWithResponse(command, timeoutSeconds);
            if (response == null) {
                return CommandTask.TaskResult.NO_RESPONSE;
            } else {
                // The reply is copied into a new array so the caller's data.data is its own.
                data.data = new byte[response.length];
                System.arraycopy(response, 0, data.data, 0, response.length);
                return CommandTask.TaskResult.SUCCESS;
            }
        }
        if (isBleDevice()) {
            byte[] commandBytes = ByteUtils.toCommandBytes(command);
            // The limit on this path is 4096 bytes, twice that of executeCommand.
            if (commandBytes.length > 4096) {
                return CommandTask.TaskResult.BLE_CMD_OVERFLOW;
            } else {
                deviceListener.dataInOutMonitor(commandBytes, false);
                byte[] response = this.bleConnection.sendCommandWithResponse(command, timeoutSeconds);
                if (response == null) {
                    return CommandTask.TaskResult.NO_RESPONSE;
                } else {
                    data.data = new byte[response.length];
                    System.arraycopy(response, 0, data.data, 0, response.length);
                    return CommandTask.TaskResult.SUCCESS;
                }
            }
        }
        if (isComDevice()) {
            if (deviceType == DeviceType.DEVICE_VP3300_COM) {
                if (timeoutSeconds == 0) {
                    timeoutSeconds = 3;
                    ByteUtils.commandTimeout = timeoutSeconds;
                } else
                    ByteUtils.commandTimeout = timeoutSeconds;
            }

            byte[] commandBytes = ByteUtils.toCommandBytes(command);

            byte[] monitorBytes = null;
            // the monitored copy leaves out the leading byte
            if (deviceType == DeviceType.DEVICE_VP3300_COM
                    && commandBytes != null
                    && commandBytes.length > 1) {
                monitorBytes = new byte[commandBytes.length - 1];
                System.arraycopy(commandBytes, 1, monitorBytes, 0,
                        monitorBytes.length);
            }
            deviceListener.dataInOutMonitor(monitorBytes, false);

            byte[] response = null;
            // A null conversion cancels the pending command and reports SUCCESS, leaving data.data
            // untouched.
            if (commandBytes == null) {
                this.serialTransport.cancelCommand();
                return CommandTask.TaskResult.SUCCESS;
            } else
                response = this.serialTransport.sendCommandWithResponse(command, timeoutSeconds);

            if (response == null) {
                return CommandTask.TaskResult.NO_RESPONSE;
            } else {
                data.data = new byte[response.length];
                System.arraycopy(response, 0, data.data, 0, response.length);
                return CommandTask.TaskResult.SUCCESS;
            }
        }

        if ((deviceType == DeviceType.DEVICE_VP3300_AJ_USB)
                || ((deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB))
                || ((deviceType == DeviceType.DEVICE_KIOSK_III))
                || ((deviceType == DeviceType.DEVICE_PIP_READER))
                || ((deviceType == DeviceType.DEVICE_VENDI))
                || ((deviceType == DeviceType.DEVICE_VP3300_USB))
                || ((deviceType == DeviceType.DEVICE_VP3300_BT_USB))
                || ((deviceType == DeviceType.DEVICE_VP2000))
                || ((deviceType == DeviceType.DEVICE_NEO2_USB))
                || ((deviceType == DeviceType.DEVICE_VP8800))
                || ((deviceType == DeviceType.DEVICE_VP8800_BT))) {
            if (timeoutSeconds == 0) {
                timeoutSeconds = 3;
                ByteUtils.commandTimeout = timeoutSeconds;
            } else
                ByteUtils.commandTimeout = timeoutSeconds;
        } else if ((deviceType == DeviceType.DEVICE_MINISMART_II)
                || (deviceType == DeviceType.DEVICE_AUGUSTA)) {
            if (timeoutSeconds == 0) {
                timeoutSeconds = 3;
            }
        }

        byte[] commandBytes = ByteUtils.toCommandBytes(command);

        byte[] monitorBytes = null;

        if ((deviceType == DeviceType.DEVICE_VP3300_AJ_USB)
                || ((deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB))
                || ((deviceType == DeviceType.DEVICE_KIOSK_III))
                || ((deviceType == DeviceType.DEVICE_PIP_READER))
                || ((deviceType == DeviceType.DEVICE_VENDI))
                || ((deviceType == DeviceType.DEVICE_VP3300_USB))
                || ((deviceType == DeviceType.DEVICE_VP3300_BT_USB))
                || ((deviceType == DeviceType.DEVICE_VP2000))
                || ((deviceType == DeviceType.DEVICE_NEO2_USB))) {
            if (commandBytes != null && commandBytes.length > 1) {
                monitorBytes = new byte[commandBytes.length - 1];
                System.arraycopy(commandBytes, 1, monitorBytes, 0,
                        monitorBytes.length);
            }
        } else if (commandBytes != null && commandBytes.length > 0) {
            monitorBytes = new byte[commandBytes.length];
            System.arraycopy(commandBytes, 0, monitorBytes, 0,
                    monitorBytes.length);
        }
        deviceListener.dataInOutMonitor(monitorBytes, false);

        byte[] response = null;

        // As on the COM path, a null conversion cancels and reports SUCCESS with no reply read.
        if (commandBytes == null) {
            usbLink.cancelCommand();
            return CommandTask.TaskResult.SUCCESS;
        } else
            response = usbLink.sendCommandWithResponse(command, timeoutSeconds);

        if (response == null) {
            return CommandTask.TaskResult.NO_RESPONSE;
        } else {
            data.data = new byte[response.length];
            System.arraycopy(response, 0, data.data, 0, response.length);
            return CommandTask.TaskResult.SUCCESS;
        }
    }

    /**
     * The Class DeviceSession.
     */
    public class DeviceSession {

        /**
         * Bound to the enclosing controller that created this session.
         */
        public DeviceController owner = DeviceController.this;

        /** The enabled. */
        public boolean enabled = true;

        /**
         * The byte argument is ignored; this behaves as the no-argument constructor.
         */
        public DeviceSession(byte unused) {
            this();
        }

        /**
         * Instantiates a new device session.
         */
        public DeviceSession() {
        }

        /**
         * Reads the shared static device type, not anything held by this session.
         */
        public DeviceType getDeviceType() {
            return DeviceController.getCurrentDeviceType();
        }

        /**
         * Sets the enabled.
         *
         * @param flag the new enabled
         */
        public void setEnabled(boolean flag) {
            this.enabled = flag;
        }

        /**
         * Device set device type.
         *
         * @param modeltype the modeltype
         */
        public void applyDeviceType(DeviceType modeltype) {
            // While the session is disabled the call does nothing; when enabled, the controller
            // and ByteUtils are updated together so both see the same type.
            if (enabled) {
                setDeviceType(modeltype);
                ByteUtils.setDeviceType(modeltype);
            }
        }

        public boolean isConnected() {
            return owner.isReadyToSend();
        }

        /**
         * Stop task.
         */
        public void stopTask() {
            // Cancels the owner's audio jack tasks, whatever link is in use.
            getAudioJackTasks(owner).cancel();
        }
    }
}
