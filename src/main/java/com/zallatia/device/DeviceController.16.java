package com.zallatia.device;

import static com.zallatia.device.DeviceType.*;

import android.bluetooth.BluetoothAdapter;
import com.zallatia.device.audiojack.AudioJackLink;
import com.zallatia.device.audiojack.Logger2;
import com.zallatia.device.audiojack.tasks.CommandTask;
import com.zallatia.device.bluetooth.BluetoothConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class DeviceController {
    // =========================================================================
    // Session data
    // =========================================================================

    public class DeviceSession {
        public DeviceController owner = DeviceController.this;
        public boolean enabled = true;

        public DeviceSession(byte marker) {
            this();
        }

        /**
         * Gets current device type.
         *
         * @return device type
         */
        public DeviceType getDeviceType() {
            return DeviceController.getCurrentDeviceType();
        }

        /**
         * Enables or disables device type updates.
         *
         * @param active true to enable
         */
        public void setEnabled(boolean active) {
            this.enabled = active;
        }

        /**
         * Stores the device type when enabled.
         *
         * @param type device type
         */
        public void applyDeviceType(DeviceType type) {
            // When disabled, neither the in-memory type nor the stored type changes. The in-memory
            // type is set before it is stored.
            if (enabled) {
                setDeviceType(type);
                ByteUtils.storeDeviceType(type);
            }
        }

        /**
         * Whether the device is ready.
         *
         * @return true if ready
         */
        public boolean isConnected() {
            return owner.isReadyToSend();
        }

        /**
         * Stops audio task.
         */
        public void stopTask() {
            DeviceController.getAudioJackTasks(owner).stop();
        }

        public DeviceSession() {}
    }

    // =========================================================================
    // Device listeners
    // =========================================================================

    public final class UsbListener implements com.zallatia.device.usb.UsbCallback {

        public DeviceController owner = DeviceController.this;

        public UsbListener() {}

        public UsbListener(byte marker) {
            this();
        }

        @Override
        public final void onConnected() {
            aborted2 = false;
            // When a session is required, only a flagged connect is handled
            if (isSessionRequired()) {
                if (!isSessionOpen) {
                    return;
                }
                isSessionOpen = false;
            }
            Logger2.d("IDT_Device::USB callback", "Connected");
            // All setup is skipped while the audio jack reader is active.
            if (!getAudioJackReader(owner).isActive()) {
                DeviceController.shutdownAudioJack(owner);
                retryCount = 1;
                // For DEVICE_NEO2_USB the connected notification is held back until after the
                // setup commands below.
                if (getCurrentDeviceType() != DEVICE_NEO2_USB) {
                    owner.emvListener.deviceConnected();
                }
                enabled2 = true;
                if (getCurrentDeviceType() == DEVICE_AUGUSTA || getCurrentDeviceType() == DEVICE_MINISMART_II) {
                    // commandInProgress stays true while the setup commands run, so the card-data
                    // polling, which checks it, does not interleave with them.
                    commandInProgress = true;
                    ByteUtils.clearState();
                    waitForIdle(owner);
                    ReadResult tempResponse = new ReadResult();
                    sendCommand(owner, "7253012F0142", 0, tempResponse);
                    // For DEVICE_AUGUSTA the option is first sent as false and then set true only
                    // when augustaMode is true. The final state therefore follows augustaMode. For
                    // the other type it is only ever set to true.
                    if (getCurrentDeviceType() == DEVICE_AUGUSTA) {
                        owner.setAugustaOption(false);
                    }
                    if (augustaMode) {
                        owner.setAugustaOption(true);
                    }
                    commandInProgress = false;
                    getUsbDriver().setReady();
                } else if (getCurrentDeviceType() == DEVICE_KIOSK_III
                        || getCurrentDeviceType() == DEVICE_PIP_READER
                        || getCurrentDeviceType() == DEVICE_VENDI
                        || getCurrentDeviceType() == DEVICE_VP3300_AJ_USB
                        || getCurrentDeviceType() == DEVICE_VP3300_USB
                        || getCurrentDeviceType() == DEVICE_VP3300_BT_USB
                        || getCurrentDeviceType() == DEVICE_NEO2_USB) {
                    if (!ByteUtils.isSuspended()) {
                        // The follow-up command is sent only when sendReset returns 0xEE0B.
                        // DEVICE_NEO2_USB sends it with a one-byte payload; the others send an
                        // empty payload.
                        if (owner.sendReset() == 0xEE0B) {
                            ReadResult tempResponse = new ReadResult();
                            byte[] tempCmd = null;
                            if (getCurrentDeviceType() == DEVICE_NEO2_USB) {
                                tempCmd = ByteUtils.buildCommand((byte) 0x05, (byte) 0x01, new byte[]{0x01});
                            } else {
                                tempCmd = ByteUtils.buildCommand((byte) 0x05, (byte) 0x01, new byte[0]);
                            }
                            sendCommand(owner, ByteUtils.toCommandString(tempCmd), 0, tempResponse);
                        }
                        if (getCurrentDeviceType() == DEVICE_NEO2_USB) {
                            StringBuilder builder = new StringBuilder();
                            if (owner.readTrackData(builder) == 0) {
                                // The first model check wins. A reply matching both model groups
                                // only sets the lock. Both the lock and vp6300Detected are cleared
                                // again in onDisconnected.
                                if (builder.toString().contains("VP3310") || builder.toString().contains("VP3320")) {
                                    DeviceController.setLocked(owner, true);
                                } else if (builder.toString().contains("VP6300")) {
                                    vp6300Detected = true;
                                }
                            }
                        }
                        ReadResult tempResponse = new ReadResult();
                        byte[] response;
                        // The second clearData call runs only when the first returned nonzero or
                        // no data, so it acts as a single retry. When both fail, busy and aborted3
                        // keep their earlier values.
                        if (owner.clearData(tempResponse) == 0 && (response = tempResponse.data) != null && response.length > 0) {
                            String responseString = ByteUtils.toHexString(response);
                            // busy is recomputed from each successful clear reply: set if either
                            // pattern appears anywhere in the hex text, cleared otherwise.
                            // aborted3 follows the same rule with its own two patterns. onCardData
                            // relies on both flags.
                            if (responseString.contains("DFEE7E0101") || responseString.contains("FFF70101")) {
                                busy = true;
                            } else {
                                busy = false;
                            }
                            if (responseString.contains("DFED180100") || responseString.contains("DF891B0100")) {
                                aborted3 = true;
                            } else {
                                aborted3 = false;
                            }
                        } else if (owner.clearData(tempResponse) == 0 && (response = tempResponse.data) != null && response.length > 0) {
                            String responseString = ByteUtils.toHexString(response);
                            if (responseString.contains("DFEE7E0101") || responseString.contains("FFF70101")) {
                                busy = true;
                            } else {
                                busy = false;
                            }
                            if (responseString.contains("DFED180100") || responseString.contains("DF891B0100")) {
                                aborted3 = true;
                            } else {
                                aborted3 = false;
                            }
                        }
                        if (getCurrentDeviceType() == DEVICE_VP3300_AJ_USB
                                || getCurrentDeviceType() == DEVICE_VP3300_USB
                                || getCurrentDeviceType() == DEVICE_VP3300_BT_USB
                                || getCurrentDeviceType() == DEVICE_PIP_READER) {
                            // Locale.US keeps the digits ASCII whatever the device locale. The
                            // 14-character result splits as yyyyMMdd (chars 0 to 7) and HHmm
                            // (chars 8 to 11); seconds are dropped.
                            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                            String currentDate = formatter2.format(new Date());
                            owner.sendSettingCommand("2503", true, currentDate.substring(0, 8), tempResponse);
                            owner.sendSettingCommand("2501", true, currentDate.substring(8, 12), tempResponse);
                        }
                    }
                    // Cleared so the first seated-card report after this connect triggers
                    // authorization.
                    cardPresent2 = false;
                    commandInProgress = false;
                    getUsbDriver().setReady();
                    if (getCurrentDeviceType() == DeviceType.DEVICE_NEO2_USB) {
                        owner.emvListener.deviceConnected();
                    }
                } else if (getCurrentDeviceType() == DEVICE_SECUREMAG || getCurrentDeviceType() == DEVICE_SECUREMAG_KB) {
                    getUsbDriver().setSecureMagReady();
                }
            }
        }

        @Override
        public final void onMsrData(byte[] msrData) {
            if (msrData != null) {
                setCardData(owner, new CardData());
                // The swipe bytes are copied into a new CardData before the listener sees them. A
                // null array still clears commandInProgress and sets idle.
                getCardData(owner).data = new byte[msrData.length];
                System.arraycopy(msrData, 0, getCardData(owner).data, 0, msrData.length);
                owner.emvListener.swipeMSRData(getCardData(owner));
            }
            commandInProgress = false;
            idle = true;
        }

        @Override
        public final void onCardData(CardData msrData) {
            Logger2.d("IDT_Device::USB callback", "Card Data Received");
            if (getCurrentDeviceType() == DEVICE_BTPAY_USB) {
                if (msrData != null) {
                    setCardData(owner, new CardData());
                    getCardData(owner).data = new byte[msrData.data.length];
                    System.arraycopy(msrData.data, 0, getCardData(owner).data, 0, msrData.data.length);
                    ByteUtils.parseCardData(msrData.data, getCardData(owner));
                    owner.emvListener.swipeMSRData(getCardData(owner));
                }
                // This command is sent after every card-data callback for this type, including a
                // null one, and only after waitForIdle returns.
                ReadResult result3 = new ReadResult();
                commandInProgress = true;
                waitForIdle(owner);
                sendCommand(owner, "7346E131", 0, result3);
                commandInProgress = false;
            } else if (getCurrentDeviceType() == DEVICE_AUGUSTA) {
                if (msrData != null) {
                    owner.emvListener.swipeMSRData(msrData);
                }
                ReadResult result3 = new ReadResult();
                commandInProgress = true;
                waitForIdle(owner);
                sendCommand(owner, "7353011A0130", 0, result3);
                commandInProgress = false;
            } else if (msrData != null) {
                // Short-circuit order keeps the index checks safe: with null data or 3 or fewer
                // bytes, bytes 0 to 3 are never read. Data starting 02 01 6B 4C skips this branch
                // and gets status 0xE600.
                if (msrData.data == null
                        || msrData.data.length <= 3
                        || (msrData.data[0] != 0x02 || msrData.data[1] != 0x01 || msrData.data[2] != 0x6B || msrData.data[3] != 0x4C)) {
                    // Card-status polling runs only when busy is false and aborted3 is true. The
                    // return skips the status-code handling and the final idle assignment below
                    // it.
                    if (!busy && aborted3) {
                        if (getCurrentDeviceType() == DEVICE_VP3300_AJ_USB
                                || getCurrentDeviceType() == DEVICE_UNIPAY_I_V_USB
                                || getCurrentDeviceType() == DEVICE_VP3300_USB
                                || getCurrentDeviceType() == DEVICE_VP3300_BT_USB
                                || getCurrentDeviceType() == DEVICE_NEO2_USB) {
                            if (getCurrentDeviceType() == DEVICE_VP3300_AJ_USB
                                    || getCurrentDeviceType() == DEVICE_VP3300_USB
                                    || getCurrentDeviceType() == DEVICE_VP3300_BT_USB) {
                                if (isSecureSession) {
                                    if (msrData.statusCode == 0) {
                                        owner.emvListener.swipeMSRData(msrData);
                                    }
                                }
                            }
                            if (!commandInProgress) {
                                if (autoReplyEnabled) {
                                    CardStatus cardStatus3 = null;
                                    byte status2 = 0x09;

                                    idle = true;
                                    cardStatus3 = new CardStatus();
                                    cardStatus3.bit1Set = false;
                                    ReadResult tempResponse3 = new ReadResult();
                                    // status2 starts at 0x09, so card status is acted on only when
                                    // the command succeeds and the reply is longer than 13 bytes.
                                    // Byte 11 is then taken as the status.
                                    if (sendCommand(owner, ByteUtils.toCommandString(ByteUtils.buildCommand((byte) 0x60, (byte) 0x14, new byte[]{0x20})), 0, tempResponse3) == CommandTask.TaskResult.SUCCESS && tempResponse3.data.length > 13) {
                                        status2 = tempResponse3.data[11];
                                    }
                                    // At least 15 bytes are needed because byte 14 is read. For
                                    // example, byte 14 = 0x03 sets both flags, and 0x02 sets only
                                    // bit1Set.
                                    if (tempResponse3.data.length > 14 && tempResponse3.data[10] == (byte) 0x60 && tempResponse3.data[11] == 0x00 && tempResponse3.data[13] == 0x01) {
                                        cardStatus3.bit0Set = (tempResponse3.data[14] & 0x01) == 0x01;
                                        cardStatus3.bit1Set = (tempResponse3.data[14] & 0x02) == 0x02;
                                    }
                                    if (status2 == 0x00) {
                                        if (cardStatus3.bit1Set) {
                                            // Authorization fires only when the card goes from not
                                            // present to present. Repeated reports while it stays
                                            // seated do not authorize again. The transaction uses
                                            // the stored scale, type, timeout and extra data with
                                            // an amount of 0.00.
                                            if (!cardPresent2) {
                                                cardPresent2 = true;
                                                if (autoReplyEnabled) {
                                                    owner.authorizeTransaction(scale, 0.00, transactionType, timeoutSeconds, extraData, false);
                                                }
                                            }
                                            cardPresent2 = true;
                                        } else {
                                            cardPresent2 = false;
                                        }
                                    }
                                }
                            }
                        }
                        return;
                    } else if (msrData.data != null && msrData.data.length > 2 && msrData.data[0] == 0x03 && msrData.data[1] == (byte) 0xA3) {
                        idle = true;
                        isWriting = false;
                        owner.authorizeTransaction(scale, 0.00, transactionType, timeoutSeconds, extraData, false);
                        return;
                    }
                } else {
                    msrData.statusCode = 0xE600;
                }
                // 0xEEA4 reports nothing and only sets idle. 0xEEA0, 0xEEA5 and 0xEEA6 go to
                // timeout and return with idle unchanged. 0xEEF0 also sets idle.
                if (msrData.statusCode != 0xEEA4) {
                    if (msrData.statusCode == 0xEEA0) {
                        owner.emvListener.timeout(msrData.statusCode);
                        return;
                    } else if (msrData.statusCode == 0xEEF0) {
                        owner.emvListener.timeout(msrData.statusCode);
                        idle = true;
                        return;
                    } else if (msrData.statusCode == 0xEEA5) {
                        owner.emvListener.timeout(msrData.statusCode);
                        return;
                    } else if (msrData.statusCode == 0xEEA6) {
                        owner.emvListener.timeout(msrData.statusCode);
                        return;
                    } else {
                        owner.emvListener.swipeMSRData(msrData);
                    }
                }
            }
            idle = true;
        }

        @Override
        public final void onDataInOut(byte[] data) {
            owner.emvListener.dataInOutMonitor(data, true);
        }

        @Override
        public final void onSwipeTimeout() {
            Logger2.d("IDT_Device::USB callback", "Swipe timeout");
            owner.emvListener.timeout(24);
            if (getCurrentDeviceType() == DEVICE_BTPAY_USB) {
                ReadResult result3 = new ReadResult();
                commandInProgress = true;
                waitForIdle(owner);
                sendCommand(owner, "7346E131", 0, result3);
                commandInProgress = false;
                return;
            } else if (getCurrentDeviceType() == DEVICE_AUGUSTA) {
                ReadResult result3 = new ReadResult();
                commandInProgress = true;
                waitForIdle(owner);
                sendCommand(owner, "7353011A0130", 0, result3);
                commandInProgress = false;
                return;
            }
        }

        @Override
        public final void onDisconnected() {
            Logger2.d("IDT_Device::USB callback", "Disconnected");
            // Disconnect resets the shared flags so the next connect starts from idle with no
            // command in progress and no lock.
            aborted2 = true;
            getUsbDriver().handleDisconnect();
            commandInProgress = false;
            idle = true;
            DeviceController.setLocked(owner, false);
            vp6300Detected = false;
            owner.emvListener.deviceDisconnected();
        }

        @Override
        public final void onEvent(DeviceEvent key) {
            getPendingKey(owner);
        }

        @Override
        public final void onIccNotify(byte[] bytes) {
            // The label stays empty unless exactly four bytes match one of the two patterns. The
            // listener always receives the raw bytes, including null.
            String color = "";
            if (bytes != null && bytes.length == 4) {
                if (bytes[0] == 0x4e && bytes[1] == 0x20 && bytes[2] == 0x00 && bytes[3] == 0x00) {
                    color = "ICC card removed";
                } else if (bytes[0] == 0x4e && bytes[1] == 0x20 && bytes[2] == 0x00 && bytes[3] == 0x01) {
                    color = "ICC card seated";
                }
            }
            owner.emvListener.ICCNotifyInfo(bytes, color);
        }

        @Override
        public final void onTimeout(int resultCode) {
            owner.emvListener.timeout(resultCode);
        }
    }

    public final class Rs232Listener implements com.zallatia.device.rs232.Rs232Callback {

        public DeviceController owner = DeviceController.this;

        public Rs232Listener() {}

        public Rs232Listener(byte marker) {
            this();
        }

        @Override
        public final void onCardData(CardData msrData) {
            Logger2.d("IDT_Device::COM callback", "Card Data Received");
            // While suspended, card data is ignored entirely, but idle is still set true below.
            if (msrData != null && !ByteUtils.isSuspended()) {
                if (msrData.data == null
                        || msrData.data.length <= 3
                        || (msrData.data != null && (msrData.data[0] != 0x02 || msrData.data[1] != 0x01 || msrData.data[2] != 0x6B || msrData.data[3] != 0x4C))) {
                    if (busy || !aborted3) {
                        if (msrData != null && msrData.data != null && msrData.data.length > 2 && msrData.data[0] == 0x03 && msrData.data[1] == (byte) 0xA3) {
                            idle = true;
                            isWriting = false;
                            owner.authorizeTransaction(scale, 0.00, transactionType, timeoutSeconds, extraData, false);
                            return;
                        }
                    } else {
                        // Only DEVICE_VP3300_COM polls card status here. Unlike the USB path,
                        // polling is not gated on autoReplyEnabled; only the authorize call is.
                        if (getCurrentDeviceType() == DEVICE_VP3300_COM) {
                            if (isSecureSession) {
                                if (msrData.statusCode == 0) {
                                    owner.emvListener.swipeMSRData(msrData);
                                }
                            }
                            if (!commandInProgress) {
                                CardStatus cardStatus = null;
                                byte status2 = 0x09;

                                idle = true;
                                cardStatus = new CardStatus();
                                cardStatus.bit1Set = false;
                                ReadResult tempResponse = new ReadResult();
                                if (sendCommand(owner, ByteUtils.toCommandString(ByteUtils.buildCommand((byte) 0x60, (byte) 0x14, new byte[]{0x20})), 0, tempResponse) == CommandTask.TaskResult.SUCCESS && tempResponse.data.length > 13) {
                                    status2 = tempResponse.data[11];
                                }
                                if (tempResponse.data.length > 14 && tempResponse.data[10] == (byte) 0x60 && tempResponse.data[11] == 0x00 && tempResponse.data[13] == 0x01) {
                                    cardStatus.bit0Set = (tempResponse.data[14] & 0x01) == 0x01;
                                    cardStatus.bit1Set = (tempResponse.data[14] & 0x02) == 0x02;
                                }
                                if (status2 == 0x00) {
                                    if (cardStatus.bit1Set) {
                                        if (!cardPresent2) {
                                            cardPresent2 = true;
                                            if (autoReplyEnabled) {
                                                owner.authorizeTransaction(scale, 0.00, transactionType, timeoutSeconds, extraData, false);
                                            }
                                        }
                                        cardPresent2 = true;
                                    } else {
                                        cardPresent2 = false;
                                    }
                                }
                            }
                        }
                        return;
                    }
                } else {
                    msrData.statusCode = 0xE600;
                }
                // Unlike the USB listener, only 0xEEA0 and 0xEEF0 are reported as timeouts. 0xEEA5
                // and 0xEEA6 are delivered as swipe data.
                if (msrData.statusCode != 0xEEA4) {
                    if (msrData.statusCode == 0xEEA0) {
                        owner.emvListener.timeout(msrData.statusCode);
                        return;
                    } else if (msrData.statusCode == 0xEEF0) {
                        owner.emvListener.timeout(msrData.statusCode);
                        idle = true;
                        return;
                    } else {
                        owner.emvListener.swipeMSRData(msrData);
                    }
                }
            }
            idle = true;
        }

        @Override
        public final void onDataInOut(byte[] data) {
            owner.emvListener.dataInOutMonitor(data, true);
        }

        @Override
        public final void onSwipeTimeout() {
            Logger2.d("IDT_Device::USB callback", "Swipe timeout");
            owner.emvListener.timeout(24);
        }

        @Override
        public final void onConnected() {
            aborted2 = false;
            Logger2.d("IDT_Device::RS232 callback", "Connected");
            if (!getAudioJackReader(owner).isActive()) {
                DeviceController.shutdownAudioJack(owner);
                retryCount = 1;
                // Unlike the USB listener, deviceConnected is reported before setup for every
                // type. The link is marked ready only for DEVICE_VP3300_COM.
                owner.emvListener.deviceConnected();
                enabled2 = true;
                if (getCurrentDeviceType() == DEVICE_VP3300_COM) {
                    if (!ByteUtils.isSuspended()) {
                        if (owner.sendReset() == 0xEE0B) {
                            ReadResult tempResponse = new ReadResult();
                            byte[] tempCmd = ByteUtils.buildCommand((byte) 0x05, (byte) 0x01, new byte[0]);
                            sendCommand(owner, ByteUtils.toCommandString(tempCmd), 0, tempResponse);
                        }
                        ReadResult tempResponse2 = new ReadResult();
                        byte[] response;
                        if (owner.clearData(tempResponse2) == 0 && (response = tempResponse2.data) != null && response.length > 0) {
                            String responseString = ByteUtils.toHexString(response);
                            if (responseString.contains("DFEE7E0101") || responseString.contains("FFF70101")) {
                                busy = true;
                            } else {
                                busy = false;
                            }
                            if (responseString.contains("DFED180100")
                                    || responseString.contains("DF891B0100")) {
                                aborted3 = true;
                            } else {
                                aborted3 = false;
                            }
                        } else if (owner.clearData(tempResponse2) == 0 && (response = tempResponse2.data) != null && response.length > 0) {
                            String responseString = ByteUtils.toHexString(response);
                            if (responseString.contains("DFEE7E0101") || responseString.contains("FFF70101")) {
                                busy = true;
                            } else {
                                busy = false;
                            }
                            if (responseString.contains("DFED180100") || responseString.contains("DF891B0100")) {
                                aborted3 = true;
                            } else {
                                aborted3 = false;
                            }
                        }
                        // Uses the same date split as the USB path: the date from chars 0 to 7,
                        // the hour and minute from chars 8 to 11.
                        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                        String currentDate = formatter2.format(new Date());
                        owner.sendSettingCommand("2503", true, currentDate.substring(0, 8), tempResponse2);
                        owner.sendSettingCommand("2501", true, currentDate.substring(8, 12), tempResponse2);
                    }
                    cardPresent2 = false;
                    commandInProgress = false;
                    getRs232Link(owner).setLinkReady();
                }
            }
        }
    }

    // =========================================================================
    // Fields
    // =========================================================================

    public int[] errorCounts;
    /**
     * Static fields are shared by every controller and listener instance, so a connect or
     * disconnect on one changes them for all.
     */
    public static int pollMode = 2;
    public static boolean aborted = false;
    public static boolean aborted2 = false;
    public static int retryCount = 1;
    public static boolean enabled2 = true;
    public static boolean busy = false;
    public static boolean aborted3 = false;
    public static boolean isSecureSession = false;
    public static boolean augustaMode = true;
    public boolean isBondPending;
    public static boolean commandInProgress = false;
    public static byte[] extraData;
    public static boolean autoReplyEnabled = true;
    public static boolean cardPresent2 = false;
    public static boolean fallbackAllowed = true;
    public Map cache;
    public CardData callback;
    public DeviceSession callbacks;
    public static boolean isWriting = false;
    public static boolean idle = true;
    public DeviceListener emvListener;

    public DeviceType currentDevice;

    public static DeviceType currentDeviceType = DeviceType.DEVICE_UNKNOWN;
    /**
     * scale, transactionType, timeoutSeconds and extraData are what the automatic authorize calls
     * reuse.
     */
    public static double scale = 1;
    public static int transactionType = 0;
    public static int timeoutSeconds = 30;

    /**
     * Fixed capacities: 4000 bytes of receive buffer and 20 queue slots.
     */
    public static byte[] receiveBuffer = new byte[4000];
    public static int bufferOffset = 0;
    public static AbstractReader[] commandQueue = new AbstractReader[20];
    public static String serialNumber = null;
    public static String deviceId = null;
    public static int lastStatus2 = 0;
    public static boolean debugEnabled = false;
    public static boolean debugSleepEnabled = false;
    public static boolean audioJackMode = false;
    public static boolean cancelled = false;
    public static boolean vp6300Detected;
    public static byte[] keyData = null;
    public static boolean isSessionOpen = false;
    public BluetoothCallback bluetoothCallback = null;
    public BluetoothConnection bleConnection = null;
    public boolean audioConnected = false;
    public boolean autoDetect2 = false;
    public final AudioJackLink audioJack;
    public boolean closed = false;
    public Rs232Listener rs232Listener = null;
    public int timeoutSeconds2 = 30;

    public final Object lock;

    public boolean paused = false;
    public boolean scanning = false;
    public BluetoothAdapter.LeScanCallback scanCallback = null;
}
