package com.zallatia.device;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import com.zallatia.device.audiojack.Logger2;
import com.zallatia.device.audiojack.tasks.CommandTask;
import com.zallatia.device.bluetooth.BluetoothConnection;
import com.zallatia.device.usb.UsbLink;

import java.util.Arrays;

public class DeviceController {
    public static UsbLink usbLink;
    public static Context appContext;
    public static boolean debugMode;
    /**
     * This is the total number of attempts, including the first, for the retrying commands. With
     * 1, each command is sent once and never sleeps.
     */
    public static int retryCount = 1;
    /**
     * Every command first checks this flag together with idle and returns 29696 when either is
     * false.
     */
    public static boolean enabled2 = true;
    public static boolean busy;
    public static boolean augustaMode = true;
    public static boolean commandInProgress;
    public static boolean idle = true;
    public static DeviceType deviceType = DeviceType.DEVICE_UNIMAG;
    public static boolean fallbackAllowed = true;
    public static boolean cancelMode = false;
    public static int bleIndex = 0;
    public static byte[] pendingData = null;
    public static int lastError = 0;
    public static String serialNumber = null;
    public static int lastStatus = 0;
    public static boolean aborted = false;
    public static byte[] keyData = null;

    public CardData callback;
    public BluetoothConnection bleConnection = null;
    public boolean closed = false;
    public SerialHandler serialHandler = null;
    public boolean audioConnected = false;
    public boolean paused = false;
    public BluetoothAdapter bluetoothAdapter = null;
    public boolean scanning = false;
    public String deviceAddress = "00:00:00:00:00:00";
    public BluetoothAdapter.LeScanCallback leScanCallback;
    public boolean bleReady;
    public DeviceType currentDevice;
    public int[] errorCounts;
    public DeviceSession callbacks;

    /**
     * View on the controller that can switch the device type while it is enabled.
     */
    public class DeviceSession {
        public DeviceController owner = DeviceController.this;
        public boolean enabled = true;

        public DeviceSession(byte marker) {
            // The marker is ignored, and this behaves exactly like the no-argument constructor.
            this();
        }

        public DeviceType getDeviceType() {
            return DeviceController.getCurrentDeviceType();
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setDeviceType(DeviceType type) {
            // While the session is disabled, type changes are ignored, and nothing is applied or
            // persisted.
            if (this.enabled) {
                DeviceController.setDeviceType(type);
                // The type is persisted only after it has been applied to the controller.
                ByteUtils.persistDeviceType(type);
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

    /**
     * Returns the result of a single status read.
     */
    public int getStatus() {
        return readStatusOnce();
    }

    /**
     * Sends controller command D0-05 (D0-25 with data 01 on VP8800 readers),
     * retrying while the reader reports a failure.
     */
    public int readDeviceInfo() {
        // 29696 is returned without touching the reader when commands are disabled or the
        // controller is not idle.
        if (!enabled2 || !idle)
            return 29696;

        if (  deviceType == DeviceType.DEVICE_KIOSK_III ||
                deviceType == DeviceType.DEVICE_VENDI ||
                deviceType == DeviceType.DEVICE_VP3300_AJ ||
                deviceType == DeviceType.DEVICE_VP3300_USB ||
                deviceType == DeviceType.DEVICE_VP3300_AJ_USB ||
                deviceType == DeviceType.DEVICE_VP3300_BT ||
                deviceType == DeviceType.DEVICE_VP3300_BT_USB ||
                deviceType == DeviceType.DEVICE_VP2000 ||
                deviceType == DeviceType.DEVICE_NEO2_USB ||
                deviceType == DeviceType.DEVICE_NEO2_BT ||
                deviceType == DeviceType.DEVICE_VP8800 ||
                deviceType == DeviceType.DEVICE_VP8800_BT ||
                deviceType == DeviceType.DEVICE_VP3300_COM) {

            ReadResult rr = new ReadResult();

            if (!isConnected()) {
                return 1;
            }
            int returnValue;

            // Once this flag is set, every return below must clear it. The checks above return
            // before setting it.
            commandInProgress = true;

            waitWhileBusy();

            CommandTask.TaskResult execute_result;
            byte ctls_status = (byte) 0x09;
            byte ctls_sub_command = (byte)0x00;
            int retryTime = 0;
            do {
                byte dSubCmd = (byte) 0x05;
                if (deviceType == DeviceType.DEVICE_VP8800 ||
                        deviceType == DeviceType.DEVICE_VP8800_BT) {
                    dSubCmd = (byte) 0x25;
                    byte[] cmdBuf = ByteUtils.buildCommand((byte) 0xD0, dSubCmd, new byte[]{(byte) 0x01});
                    String cmdPkt = ByteUtils.wrapPacket(cmdBuf);
                    execute_result = sendCommandWithResponse(cmdPkt, 0, rr);
                } else {
                    byte[] cmdBuf = ByteUtils.buildCommand((byte) 0xD0, dSubCmd, new byte[]{});
                    String cmdPkt = ByteUtils.wrapPacket(cmdBuf);
                    execute_result = sendCommandWithResponse(cmdPkt, 0, rr);
                }
                retryTime++;
                if (execute_result == CommandTask.TaskResult.SUCCESS) {
                    // A successful send with no data maps to 21, and a single 0x00 byte maps to 3.
                    // Neither is retried.
                    if (rr.data == null) {
                        commandInProgress = false;
                        return 21;
                    } else if (rr.data.length == 1 && rr.data[0] == 0x00) {
                        commandInProgress = false;
                        return 3;
                    } else {
                        if (rr.data.length > 11) {
                            ctls_status = rr.data[11];
                            ctls_sub_command = rr.data[10];
                            // Byte 10 of the response echoes the command and byte 11 is the
                            // status. The pair 0xEE/0xF0 stops the retries at once, with no
                            // further attempt.
                            if (ctls_sub_command == (byte) 0xEE && ctls_status == (byte) 0xF0) {break;}
                            // Any non-zero status becomes 0x09, so only 0x00 together with the
                            // echoed command 0xD0 counts as success.
                            if (ctls_status != 0x00) { ctls_status = (byte) 0x09; }
                        } else {
                            ctls_status = (byte) 0x09;
                        }
                    }
                }

                // The pause applies only when another attempt follows, so a final failure returns
                // without waiting.
                if (retryTime < retryCount && (ctls_status != 0x00 || ctls_sub_command != (byte) 0xD0))
                {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {}
                }
            } while (retryTime < retryCount && (ctls_status != 0x00 || ctls_sub_command != (byte) 0xD0));

            // The code comes from the last attempt. rr is local, so the caller gets only the code
            // and no response data.
            returnValue = toResultCode(execute_result, rr);

            commandInProgress = false;
            rr.offset = returnValue;
            return returnValue;

        } else {
            // Device types outside the list above get 20 without any I/O.
            return 20;
        }
    }

    /**
     * Sends the hex string as a 9F06 TLV of 5 to 16 bytes with command 04-04.
     */
    public int writeStringToDevice(String bytes, ReadResult result) {
        if (result == null)
            return 27392;

        if (!enabled2 || !idle) {
            // The code is mirrored in result.offset on every path except a null result.
            result.offset = 29696;
            return 29696;
        }

        if (bytes == null || bytes.length() == 0) {
            result.offset = 27392;
            return 27392;
        }

        if (deviceType != DeviceType.DEVICE_KIOSK_III &&
                deviceType != DeviceType.DEVICE_PIP_READER &&
                deviceType != DeviceType.DEVICE_VENDI &&
                deviceType != DeviceType.DEVICE_VP3300_AJ &&
                deviceType != DeviceType.DEVICE_VP3300_USB &&
                deviceType != DeviceType.DEVICE_VP3300_AJ_USB &&
                deviceType != DeviceType.DEVICE_VP3300_BT &&
                deviceType != DeviceType.DEVICE_VP3300_BT_USB &&
                deviceType != DeviceType.DEVICE_VP2000 &&
                deviceType != DeviceType.DEVICE_NEO2_USB &&
                deviceType != DeviceType.DEVICE_NEO2_BT &&
                deviceType != DeviceType.DEVICE_VP8800 &&
                deviceType != DeviceType.DEVICE_VP8800_BT &&
                deviceType != DeviceType.DEVICE_VP3300_COM) {
            result.offset = 20;
            return 20;
        }

        if (!isConnected()) {
            result.offset = 1;
            return 1;
        }

        int returnValue;

        byte[] value = ByteUtils.hexToBytes(bytes);
        // The decoded value must be 5 to 16 bytes, so the length fits in one byte. For example, 16
        // hex digits give 8 bytes and an 11-byte TLV: 9F 06 08 followed by the 8 bytes.
        if (value == null || value.length < 5 || value.length > 16) {
            result.offset = 27392;
            return 27392;
        }
        byte[] tlvTmpBuff = new byte[3 + value.length];
        tlvTmpBuff[0] = (byte) 0x9F;
        tlvTmpBuff[1] = (byte) 0x06;
        tlvTmpBuff[2] = (byte) value.length;

        System.arraycopy(value, 0, tlvTmpBuff, 3, value.length);

        int dwDataBuffSize = tlvTmpBuff.length;
        if (dwDataBuffSize <= 0) {
            result.offset = 27392;
            return 27392;
        }

        byte[] dataBuffer = tlvTmpBuff;

        commandInProgress = true;

        waitWhileBusy();

        CommandTask.TaskResult execute_result;
        byte ctls_status = (byte) 0x09;
        byte ctls_sub_command = (byte)0x00;
        int retryTime = 0;
        do {
            byte dSubCmd = (byte) 0x04;

            byte[] cmdBuf = ByteUtils.buildCommand((byte) 0x04, dSubCmd, dataBuffer);
            String cmdPkt = ByteUtils.wrapPacket(cmdBuf);
            execute_result = sendCommandWithResponse(cmdPkt, 0, result);

            retryTime++;
            if (execute_result == CommandTask.TaskResult.SUCCESS) {
                if (result.data == null) {
                    commandInProgress = false;
                    result.offset = 21;
                    return 21;
                } else if (result.data.length == 1 && result.data[0] == 0x00) {
                    commandInProgress = false;
                    result.offset = 3;
                    return 3;
                } else {
                    if (result.data.length > 11) {
                        ctls_status = result.data[11];
                        ctls_sub_command = result.data[10];
                        if (ctls_sub_command == (byte) 0xEE && ctls_status == (byte) 0xF0) {break;}
                        if (ctls_status != 0x00) { ctls_status = (byte) 0x09; }
                    } else {
                        ctls_status = (byte) 0x09;
                    }
                }
            }

            // Success here requires status 0x00 and the echoed command 0x04.
            if (retryTime < retryCount && (ctls_status != 0x00 || ctls_sub_command != (byte) 0x04))
            {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {}
            }
        } while (retryTime < retryCount && (ctls_status != 0x00 || ctls_sub_command != (byte) 0x04));

        returnValue = toResultCode(execute_result, result);

        commandInProgress = false;
        // offset carries the same code as the return value, so callers holding only the ReadResult
        // can read it.
        result.offset = returnValue;
        return returnValue;
    }

    /**
     * Checks that the media stream can be set to its maximum volume, then restores the previous volume.
     */
    public final boolean maximizeVolume() {
        AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);

        int oldVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // The volume is set up to 5 times. From the second attempt on, checkAmount(1.0) runs
        // before the volume is checked.
        for (int i = 0; i < 5; i++) {
            // Flag 0 changes the volume without showing the system volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);

            if(i > 0)
               checkAmount(1.0);

            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == maxVolume) {
                // The earlier volume is restored only on success. If all 5 attempts fail, the
                // stream stays at the last value set.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, oldVolume, 0);
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the AID list with command 03-05; on NEO2 readers the remaining
     * frames are collected while the reader reports status 0x63.
     */
    public int retrieveAidList(ReadResult result) {
        if (result == null)
            return 27392;

        if (!enabled2 || !idle) {
            result.offset = 29696;
            return 29696;
        }

        if (deviceType != DeviceType.DEVICE_KIOSK_III &&
                deviceType != DeviceType.DEVICE_PIP_READER &&
                deviceType != DeviceType.DEVICE_VENDI &&
                deviceType != DeviceType.DEVICE_VP3300_AJ &&
                deviceType != DeviceType.DEVICE_VP3300_USB &&
                deviceType != DeviceType.DEVICE_VP3300_AJ_USB &&
                deviceType != DeviceType.DEVICE_VP3300_BT &&
                deviceType != DeviceType.DEVICE_VP3300_BT_USB &&
                deviceType != DeviceType.DEVICE_VP2000 &&
                deviceType != DeviceType.DEVICE_NEO2_USB &&
                deviceType != DeviceType.DEVICE_NEO2_BT &&
                deviceType != DeviceType.DEVICE_VP8800 &&
                deviceType != DeviceType.DEVICE_VP8800_BT &&
                deviceType != DeviceType.DEVICE_VP3300_COM) {
            result.offset = 20;
            return 20;
        }

        if (!isConnected()) {
            result.offset = 1;
            return 1;
        }

        int returnValue;

        commandInProgress = true;

        waitWhileBusy();

        CommandTask.TaskResult execute_result;
        // NEO2 readers may split the AID list across several frames, so they take this path.
        if (deviceType == DeviceType.DEVICE_NEO2_BT || deviceType == DeviceType.DEVICE_NEO2_USB) {
            byte ctls_status = (byte) 0x09;
            byte ctls_sub_command = (byte)0x00;
            int retryTime = 0;
            do {
                byte dSubCmd = (byte) 0x05;
                byte[] cmdBuf = ByteUtils.buildCommand((byte) 0x03, dSubCmd, new byte[]{});
                String cmdPkt = ByteUtils.wrapPacket(cmdBuf);
                execute_result = sendCommandWithResponse(cmdPkt, 0, result);
                retryTime++;
                if (execute_result == CommandTask.TaskResult.SUCCESS) {
                    if (result.data == null) {
                        commandInProgress = false;
                        result.offset = 21;
                        return 21;
                    } else if (result.data.length == 1 && result.data[0] == 0x00) {
                        commandInProgress = false;
                        result.offset = 3;
                        return 3;
                    } else {
                        if (result.data.length > 11) {
                            ctls_status = result.data[11];
                            ctls_sub_command = result.data[10];
                            if (ctls_sub_command == (byte) 0xEE && ctls_status == (byte) 0xF0) {break;}
                        } else {
                            ctls_status = (byte) 0x09;
                        }
                    }

                }
                // Unlike the other paths, this one keeps status 0x63 instead of collapsing it to
                // 0x09. That ends the retries so the continuation loop below can collect the
                // remaining frames.
                if (retryTime < retryCount && ((ctls_status != 0x00 && ctls_status != (byte) 0x63) || ctls_sub_command != (byte) 0x03))
                {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {}
                }
            } while (retryTime < retryCount && ((ctls_status != 0x00 && ctls_status != (byte) 0x63) || ctls_sub_command != (byte) 0x03));

            // This is a copy so that result.data can be rebuilt frame by frame without changing
            // the first response.
            byte[] tmpData = result.data == null ? new byte[0] : Arrays.copyOf(result.data, result.data.length);

            int sharedDataSize = 0;
            if (tmpData.length > 13) {
                // Bytes 12 and 13 hold the big-endian payload length of the first frame. For
                // example, 0x01 0x2C gives 300.
                sharedDataSize = (int) (((int) (tmpData[12] & 0x0FF) << 8) + (int) (tmpData[13] & 0x0FF));
            }
            // Status 0x63: more data follows; append each further frame's payload
            while (ctls_status == (byte) 0x63 && tmpData.length > 13 && tmpData.length <= sharedDataSize + 18)
            {
                long command_time = System.currentTimeMillis();
                // Continuation frames are read straight from the active link, without sending
                // another command.
                if (isBleDevice()) {
                    bleConnection.transact(1, command_time, result, true);
                } else {
                    usbLink.exchange(1, command_time, result, true);
                }
                if (result.data != null && result.data.length > 14) {
                    int tmpSize = (int) (((int) (result.data[12] & 0x0FF) << 8) + (int) (result.data[13] & 0x0FF));
                    // A frame that declares more payload than it carries ends collection, keeping
                    // only what was gathered so far.
                    if (tmpSize > result.data.length - 14) {
                        result.data = tmpData;
                        break;
                    }
                    ctls_status = result.data[11];
                    // The latest frame's status is copied into the merged header so callers see
                    // the final status, not 0x63.
                    tmpData[11] = ctls_status;
                    if (tmpSize > 0) {
                        sharedDataSize += tmpSize;
                        // The merged length is written back into bytes 12 and 13 so the header
                        // matches the merged payload.
                        tmpData[12] = (byte) (sharedDataSize >> 8);
                        tmpData[13] = (byte) sharedDataSize;
                        // Worked example: with 300 bytes gathered (a 316-byte buffer) and a
                        // 100-byte frame, the length becomes 400 and the buffer 416 bytes. The old
                        // 314 bytes without their tail come first, then the 100 new bytes, and the
                        // last 2 bytes stay zero.
                        byte[] newData = new byte[sharedDataSize + 16];
                        System.arraycopy(tmpData, 0, newData, 0, tmpData.length - 2);
                        System.arraycopy(result.data, 14, newData, tmpData.length - 2, tmpSize);
                        tmpData = new byte[newData.length];
                        System.arraycopy(newData, 0, tmpData, 0, newData.length);
                        result.data = new byte[tmpData.length];
                        System.arraycopy(tmpData, 0, result.data, 0, tmpData.length);
                    }
                }
            }

            Logger2.d("IDT_Device", "ctls_retrieveAidList final data: " + ByteUtils.toHex(result.data));
        } else {
            byte ctls_status = (byte) 0x09;
            byte ctls_sub_command = (byte)0x00;
            int retryTime = 0;
            do {
                byte dSubCmd = (byte) 0x05;
                byte[] cmdBuf = ByteUtils.buildCommand((byte) 0x03, dSubCmd, new byte[]{});
                String cmdPkt = ByteUtils.wrapPacket(cmdBuf);
                execute_result = sendCommandWithResponse(cmdPkt, 0, result);

                retryTime++;
                if (execute_result == CommandTask.TaskResult.SUCCESS) {
                    if (result.data == null) {
                        commandInProgress = false;
                        result.offset = 21;
                        return 21;
                    } else if (result.data.length == 1 && result.data[0] == 0x00) {
                        commandInProgress = false;
                        result.offset = 3;
                        return 3;
                    } else {
                        if (result.data.length > 11) {
                            ctls_status = result.data[11];
                            ctls_sub_command = result.data[10];
                            if (ctls_sub_command == (byte) 0xEE && ctls_status == (byte) 0xF0) {break;}
                            if (ctls_status != 0x00) { ctls_status = (byte) 0x09; }
                        } else {
                            ctls_status = (byte) 0x09;
                        }

                    }

                }
                if (retryTime < retryCount && (ctls_status != 0x00 || ctls_sub_command != (byte) 0x03))
                {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {}
                }
            } while (retryTime < retryCount && (ctls_status != 0x00 || ctls_sub_command != (byte) 0x03));

        }
        // Empty TLV entries leave a null slot in values, so values can hold nulls between filled
        // entries.
        byte[][] rec2dList = ByteUtils.splitTlv(result.data, true);
        if (rec2dList != null) {
            result.values = new String[rec2dList.length];
            for (int i = 0; i < result.values.length; i++) {
                if (rec2dList[i].length > 0) {
                    result.values[i] = ByteUtils.toHex(rec2dList[i]);
                }
            }
        } else {
            result.values = null;
        }

        returnValue = toResultCode(execute_result, result);

        // The result code comes from the raw command result before the response is parsed into
        // result.
        parseResponsePacket(result, 0);

        commandInProgress = false;
        result.offset = returnValue;
        return returnValue;
    }

    /**
     * Sends the Augusta option command for the chosen mode and records the mode.
     */
    public int setAugustaOption(boolean enable) {
        if (!enabled2 || !idle)
            return 29696;

        if (deviceType == DeviceType.DEVICE_AUGUSTA || deviceType == DeviceType.DEVICE_MINISMART_II) {
            if (!isConnected())
                return 1;

            commandInProgress = true;

            waitWhileBusy();

            ReadResult result = new ReadResult();
            CommandTask.TaskResult execute_result;
            if (enable) {
                // These fixed strings are sent as they are, without going through buildCommand or
                // wrapPacket.
                execute_result = sendCommandWithResponse("725301110132", 0, result);
            } else {
                execute_result = sendCommandWithResponse("725301110131", 0, result);
            }

            // The mode is recorded whatever the reader answered, so augustaMode can differ from
            // the reader's setting when the command fails.
            augustaMode = enable;

            commandInProgress = false;
            return toResultCode(execute_result, result);
        }

        return 20;
    }

    /**
     * Sends command 03-02 to the reader, retrying while it reports a failure.
     */
    public int clearData(ReadResult result) {
        if (result == null)
            return 27392;

        if (!enabled2 || !idle) {
            result.offset = 29696;
            return 29696;
        }

        if (deviceType != DeviceType.DEVICE_KIOSK_III &&
                deviceType != DeviceType.DEVICE_PIP_READER &&
                deviceType != DeviceType.DEVICE_VENDI &&
                deviceType != DeviceType.DEVICE_VP3300_AJ &&
                deviceType != DeviceType.DEVICE_VP3300_USB &&
                deviceType != DeviceType.DEVICE_VP3300_AJ_USB &&
                deviceType != DeviceType.DEVICE_VP3300_BT &&
                deviceType != DeviceType.DEVICE_VP3300_BT_USB &&
                deviceType != DeviceType.DEVICE_VP2000 &&
                deviceType != DeviceType.DEVICE_NEO2_BT &&
                deviceType != DeviceType.DEVICE_NEO2_USB &&
                deviceType != DeviceType.DEVICE_VP8800 &&
                deviceType != DeviceType.DEVICE_VP8800_BT &&
                deviceType != DeviceType.DEVICE_VP3300_COM) {
            result.offset = 20;
            return 20;
        }

        if (!isConnected()) {
            result.offset = 1;
            return 1;
        }

        int returnValue;

        commandInProgress = true;

        waitWhileBusy();
        commandInProgress = true;

        waitWhileBusy();

        CommandTask.TaskResult execute_result;
        byte ctls_status = (byte) 0x09;
        byte ctls_sub_command = (byte)0x00;
        int retryTime = 0;
        do {
            byte dSubCmd = (byte) 0x02;

            byte[] cmdBuf = ByteUtils.buildCommand((byte) 0x03, dSubCmd, new byte[]{});
            String cmdPkt = ByteUtils.wrapPacket(cmdBuf);
            execute_result = sendCommandWithResponse(cmdPkt, 0, result);

            retryTime++;
            if (execute_result == CommandTask.TaskResult.SUCCESS) {
                if (result.data == null) {
                    commandInProgress = false;
                    result.offset = 21;
                    return 21;
                } else if (result.data.length == 1 && result.data[0] == 0x00) {
                    commandInProgress = false;
                    result.offset = 3;
                    return 3;
                } else {
                    if (result.data.length > 11) {
                        ctls_status = result.data[11];
                        ctls_sub_command = result.data[10];
                        if (ctls_sub_command == (byte) 0xEE && ctls_status == (byte) 0xF0) {break;}
                        if (ctls_status != 0x00) { ctls_status = (byte) 0x09; }
                    } else {
                        ctls_status = (byte) 0x09;
                    }
                }
            }

            // Success requires status 0x00 and the echoed command 0x03.
            if (retryTime < retryCount && (ctls_status != 0x00 || ctls_sub_command != 0x03))
            {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {}
            }
        } while (retryTime < retryCount && (ctls_status != 0x00 || ctls_sub_command != 0x03));

        returnValue = toResultCode(execute_result, result);

        parseResponsePacket(result, 0);

        commandInProgress = false;
        result.offset = returnValue;
        return returnValue;
    }

    /**
     * Reads two status flags (and, on older readers, the raw payload) into the given CardStatus.
     */
    public int readFlags(CardStatus cardStatus) {
        if (cardStatus == null)
            return 27392;

        if (!enabled2 || !idle)
            return 29696;

        // VP8800 readers are excluded even though the audio-jack family check would accept them.
        if (!isAudioJackFamily() || deviceType == DeviceType.DEVICE_VP8800 || deviceType == DeviceType.DEVICE_VP8800_BT)
            return 20;

        if (!isConnected())
            return 1;

        int returnValue;

        String cmdPkt;
        ReadResult result = new ReadResult();
        CommandTask.TaskResult execute_result;

        commandInProgress = true;

        waitWhileBusy();

        if (deviceType == DeviceType.DEVICE_VP3300_AJ || deviceType == DeviceType.DEVICE_VP3300_AJ_USB ||
                 deviceType == DeviceType.DEVICE_UNIPAY_I_V || deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB||
                deviceType == DeviceType.DEVICE_VP3300_USB || deviceType == DeviceType.DEVICE_VP3300_BT ||
                deviceType == DeviceType.DEVICE_VP3300_BT_USB || deviceType == DeviceType.DEVICE_NEO2_USB || deviceType == DeviceType.DEVICE_NEO2_BT ||
                deviceType == DeviceType.DEVICE_VP3300_COM) {
            byte statCmdCode = (byte) 0x20;

            int retryTime = 0;
            byte btSubCmd = 0;
            byte btStatus = (byte) 0x09;
            int bnState = 0;
            do {
                // Command 60-14 with data byte 0x20 requests the flags. Byte 13 of the reply is a
                // state byte, and 0 keeps the loop retrying.
                cmdPkt = ByteUtils.wrapPacket(ByteUtils.buildCommand((byte) 0x60, (byte) 0x14, new byte[]{statCmdCode}));
                execute_result = sendCommandWithResponse(cmdPkt, 0, result);
                retryTime++;
                if (execute_result == CommandTask.TaskResult.SUCCESS) {
                    if (result.data == null) {
                        commandInProgress = false;
                        returnValue = 21;
                        return returnValue;
                    } else if (result.data.length == 1 && result.data[0] == 0x00) {
                        commandInProgress = false;
                        returnValue = 3;
                        return returnValue;
                    } else {
                        if (result.data.length > 13) {
                            btStatus = result.data[11];
                            btSubCmd = result.data[10];
                            bnState = result.data[13];
                            if (btSubCmd == (byte) 0xEE && btStatus == (byte) 0xF0) {break;}
                        } else {
                            btStatus = (byte) 0x09;
                        }
                    }
                }
                // This extra 200 ms wait runs whenever the state byte is 0, even after the last
                // attempt.
                if (bnState == 0) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                    }
                }
                // Retries continue until status 0x00, echoed command 0x60 and a non-zero state
                // byte all hold, or attempts run out.
                if (retryTime < retryCount && (btStatus != 0x00 || btSubCmd != (byte) 0x60 || bnState == 0))
                {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {}
                }
            } while (retryTime < retryCount && (btStatus != 0x00 || btSubCmd != (byte) 0x60 || bnState == 0));

            returnValue = toResultCode(execute_result, result);
            if (returnValue == 0) {
                // Even a successful send is reported as 9 unless the reply has at least 15 bytes,
                // echoes 0x60 with status 0x00 and state byte 1.
                if (result.data.length <= 14 || result.data[10] != (byte) 0x60 || result.data[11] != 0x00 || result.data[13] != 0x01) {
                    commandInProgress = false;
                    return 9;
                }
                // The two flags are bits 0x01 and 0x02 of byte 14.
                cardStatus.bit0 = ((result.data[14] & 0x01) == 0x01);
                cardStatus.bit1 = ((result.data[14] & 0x02) == 0x02);
            }
        } else {
            cmdPkt = "724624";
            execute_result = sendCommandWithResponse(cmdPkt, 0, result);
            returnValue = toResultCode(execute_result, result);

            if (returnValue == 0) {
                if (result.data.length > 7) {
                    // The payload leaves out the first 4 and last 3 bytes. For example, a 10-byte
                    // reply gives the 3 bytes at indexes 4 to 6.
                    cardStatus.payload  = new byte[result.data.length - 7];
                    System.arraycopy(result.data, 4, cardStatus.payload, 0, result.data.length - 7);
                }
                // The flags here come from byte 4, which is also the first payload byte.
                if ((byte) (result.data[4] & 0x01) == 0x01) {
                    cardStatus.bit0 = true;
                } else {
                    cardStatus.bit0 = false;
                }
                if ((byte) (result.data[4] & 0x02) == 0x02) {
                    cardStatus.bit1 = true;
                } else {
                    cardStatus.bit1 = false;
                }
            }
        }

        commandInProgress = false;

        return returnValue;
    }
}
