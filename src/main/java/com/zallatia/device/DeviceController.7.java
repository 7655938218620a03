package com.zallatia.device;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import com.zallatia.device.audiojack.AudioJackLink;
import com.zallatia.device.audiojack.tasks.CommandTask;
import com.zallatia.device.bluetooth.BluetoothConnection;
import com.zallatia.device.bluetooth.BluetoothLink;
import com.zallatia.device.bluetooth.BluetoothSession;
import com.zallatia.device.bluetooth.BluetoothSettings;
import com.zallatia.device.rs232.SerialLink;
import com.zallatia.device.usb.UsbLink;
import java.util.Locale;
import java.util.Map;

public class DeviceController {
    public static Context appContext = null;
    public CardData callback;
    public SerialLink serialTransport = null;
    public BluetoothLink bluetoothLink = null;
    public BluetoothConnection bleConnection = null;
    public boolean autoDetect2 = false;
    public boolean closed = false;
    public Map cardEncryptedMap = null;
    public AbstractRecord responseHandler = null;
    public SerialListener lastResponse = null;
    public EventType bluetoothCallback = null;
    public boolean delayBeforeConnect = false;

    public int sendCommand(String command, boolean addLrc, String data, ReadResult result, int cardMode) {
        String hexCommand;
        // With no result object there is nowhere to store a status, so only the code 27392 is
        // returned.
        if (result == null) {
            return 27392;
        }
        // Commands are refused while sending is disabled or another operation holds the
        // controller.
        if (!enabled2 || !idle) {
            result.status = 29696;
            return 29696;
        }
        if (!isConnected()) {
            result.status = 1;
            return 1;
        }
        // The command length is capped at 4064 characters and data at 8160.
        if (command == null || command.length() > 4064) {
            result.status = 27392;
            return 27392;
        }
        if (data != null && data.length() > 8160) {
            result.status = 27392;
            return 27392;
        }
        
        // Locale.US keeps upper-casing independent of the default locale; for example, Turkish
        // would map i to a dotted capital I.
        String cmd = command.toUpperCase(Locale.US);
        // From here every return clears commandInProgress before leaving.
        commandInProgress = true;
        waitWhileBusy();
        
        // The first two decoded bytes are used as command and subcommand, so the command must
        // decode to at least two bytes.
        byte[] hexBytes = ByteUtils.stringToBytes(cmd);
        
        int status;
        CommandTask.TaskResult taskResult;

        if (deviceType == DeviceType.DEVICE_VP3300_AJ
                || deviceType == DeviceType.DEVICE_VP3300_AJ_USB
                || deviceType == DeviceType.DEVICE_UNIPAY_I_V
                || deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB
                || deviceType == DeviceType.DEVICE_KIOSK_III || deviceType == DeviceType.DEVICE_PIP_READER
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
            byte[] dataBytes = new byte[0];
            if (data != null && data.length() > 0) {
                dataBytes = ByteUtils.stringToBytes(data);
            }
            if (deviceType != DeviceType.DEVICE_NEO2_BT && deviceType != DeviceType.DEVICE_NEO2_USB) {
                byte statusByte2 = 0;
                byte index = 9;
                int retries = 0;
                do {
                    hexCommand = ByteUtils.addChecksum(ByteUtils.buildMessage(hexBytes[0], hexBytes[1], dataBytes));
                    taskResult = sendCommandWithResponse(hexCommand, cardMode, result);
                    retries++;
                    if (taskResult == CommandTask.TaskResult.SUCCESS) {
                        byte[] received = result.data;
                        if (received == null) {
                            commandInProgress = false;
                            result.status = 21;
                            return 21;
                        }
                        if (received.length == 1 && received[0] == 0) {
                            commandInProgress = false;
                            result.status = 3;
                            return 3;
                        }
                        // Byte 10 echoes the command and byte 11 carries the status. The pair
                        // 0xEE/0xF0 ends retrying at once.
                        if (received.length > 11) {
                            index = received[11];
                            statusByte2 = received[10];
                            if (statusByte2 == (byte)0xEE && index == (byte)0xF0) {
                                break;
                            }
                            // Any nonzero status is folded to 9, so the retry test sees a failure
                            // whatever the device reported.
                            if (index != 0) {
                                index = 9;
                            }
                        } else {
                            index = 9;
                        }
                    }
                    // Retry only while attempts remain and the status is nonzero or byte 10 does
                    // not echo the sent command byte. The 100 ms pause is skipped once no attempt
                    // is left.
                    if (retries < retryCount && (index != 0 || statusByte2 != hexBytes[0])) {
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                            // ignore
                        }
                    }
                } while (retries < retryCount && (index != 0 || statusByte2 != hexBytes[0]));
            } else {
                byte errorCode = 9;
                int retries = 0;
                byte statusByte = 0;
                do {
                    String hexCmd = ByteUtils.addChecksum(ByteUtils.buildMessage(hexBytes[0], hexBytes[1], dataBytes));
                    taskResult = sendCommandWithResponse(hexCmd, cardMode, result);
                    retries++;
                    if (taskResult == CommandTask.TaskResult.SUCCESS) {
                        byte[] received = result.data;
                        if (received == null) {
                            commandInProgress = false;
                            result.status = 21;
                            return 21;
                        }
                        if (received.length == 1 && received[0] == 0) {
                            commandInProgress = false;
                            result.status = 3;
                            return 3;
                        }
                        if (received.length > 11) {
                            errorCode = received[11];
                            statusByte = received[10];
                            if (statusByte == (byte)0xEE && errorCode == (byte)0xF0) {
                                break;
                            }
                        } else {
                            errorCode = 9;
                        }
                    }
                    // Unlike the other devices, this branch treats status 0x63 as final too. It
                    // keeps the raw status instead of folding nonzero values to 9.
                    if (retries < retryCount && (errorCode != 0 && errorCode != 0x63 || statusByte != hexBytes[0])) {
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                            // ignore
                        }
                    }
                } while (retries < retryCount && (errorCode != 0 && errorCode != 0x63 || statusByte != hexBytes[0]));
                // The loop can end on a non-success attempt, so result.data is checked again.
                byte[] responseData = result.data;
                if (responseData == null) {
                    commandInProgress = false;
                    result.status = 21;
                    return 21;
                }
                int lenBuf = responseData.length;
                // A 0x63 first response needs at least 16 bytes (14 header bytes plus 2 trailing
                // bytes) before more frames can be appended.
                if (errorCode == 0x63 && lenBuf < 16) {
                    commandInProgress = false;
                    result.status = 9;
                    return 9;
                }
                byte[] accumulated = new byte[lenBuf];
                System.arraycopy(responseData, 0, accumulated, 0, lenBuf);
                byte[] tmp = result.data;
                // Payload length is big-endian in bytes 12 and 13, e.g. 0x01, 0x2C gives 300. A
                // first response of 13 bytes or fewer counts as length 0.
                int totalLen = lenBuf > 13 ? ((tmp[12] & 0xFF) << 8) + (tmp[13] & 0xFF) : 0;
                // Status 0x63: further frames follow; append their payloads to the first response
                while (errorCode == 0x63) {
                    long start = System.currentTimeMillis();
                    byte[] pollResponse;
                    if (isBleDevice()) {
                        // Polls one more frame into result, timed from the current moment.
                        bleConnection.receive(1, start, result, true);
                    } else {
                        usbLink.receive(1, start, result, true);
                    }
                    pollResponse = result.data;
                    // A missing frame, a frame of 14 bytes or less, or a zero length leaves
                    // errorCode at 0x63, so the loop keeps polling.
                    if (pollResponse == null || pollResponse.length <= 14) {
                        continue;
                    }
                    errorCode = pollResponse[11];
                    int newLen = ((pollResponse[12] & 0xFF) << 8) + (pollResponse[13] & 0xFF);
                    // Each frame's status overwrites byte 11, so the merged response ends with the
                    // last frame's status. A status other than 0x63 ends the loop.
                    accumulated[11] = errorCode;
                    if (newLen <= 0) {
                        continue;
                    }
                    // The payload must fit inside the received frame after its 14-byte header. The
                    // old buffer, minus its last 2 bytes, plus the payload must also fit the
                    // buffer sized below; otherwise the call returns 9.
                    if (newLen > pollResponse.length - 14
                            || accumulated.length - 2 + newLen > totalLen + newLen + 16) {
                        commandInProgress = false;
                        result.status = 9;
                        return 9;
                    }
                    totalLen += newLen;
                    accumulated[12] = (byte)(totalLen >> 8);
                    accumulated[13] = (byte)totalLen;
                    // The new buffer is totalLen + 16 bytes: 14 header bytes, the summed payload,
                    // then 2 trailing bytes. For example, a 20-byte first frame with length 4 plus
                    // a 6-byte payload gives 26 bytes: 18 old bytes, then 6 new bytes, and 2
                    // trailing zero bytes.
                    int newAccLen = totalLen + 16;
                    byte[] newAccumulated = new byte[newAccLen];
                    try {
                        System.arraycopy(accumulated, 0, newAccumulated, 0, accumulated.length - 2);
                        System.arraycopy(result.data, 14, newAccumulated, accumulated.length - 2, newLen);
                        accumulated = new byte[newAccLen];
                        System.arraycopy(newAccumulated, 0, accumulated, 0, newAccLen);
                        result.data = new byte[newAccLen];
                        System.arraycopy(accumulated, 0, result.data, 0, newAccLen);
                    } catch (ArrayStoreException e) {
                        return 9;
                    }
                }
            }
        } else if (deviceType == DeviceType.DEVICE_BTMAG) {
            taskResult = sendCommandWithResponse(cmd, cardMode, result);
        } else if (deviceType == DeviceType.DEVICE_SECUREMAG || deviceType == DeviceType.DEVICE_SECUREMAG_KB) {
            // SecureMag always sends with card mode 18, whatever cardMode says.
            taskResult = sendCommandWithResponse(cmd, 18, result);
        } else if (deviceType == DeviceType.DEVICE_UNIMAG) {
            if (addLrc) {
                String lrcCmd = cmd + ByteUtils.computeLrc(cmd);
                taskResult = sendCommandWithResponse(lrcCmd, cardMode, result);
            } else {
                taskResult = sendCommandWithResponse(cmd, cardMode, result);
            }
        } else {
            String cmdToSend;
            if (!addLrc) {
                // Without addLrc the command must be a whole frame from 0x02 to 0x03 of at least 6
                // bytes. Three bytes are cut from each end, so a 10-byte frame sends the 4 bytes
                // starting at offset 3.
                if (hexBytes[0] != 2 || hexBytes[hexBytes.length - 1] != 3) {
                    result.status = 27136;
                    return 27136;
                }
                int len = hexBytes.length - 6;
                byte[] trimmed = new byte[len];
                System.arraycopy(hexBytes, 3, trimmed, 0, len);
                cmdToSend = ByteUtils.bytesToString(trimmed);
            } else {
                cmdToSend = cmd;
            }
            taskResult = sendCommandWithResponse(cmdToSend, cardMode, result);
        }

        status = toResultCode(taskResult, result);
        // SecureMag replies are not passed to parseResponsePacket.
        if (deviceType != DeviceType.DEVICE_SECUREMAG && deviceType != DeviceType.DEVICE_SECUREMAG_KB) {
            parseResponsePacket(result, 0);
        }
        commandInProgress = false;
        result.status = status;
        return status;
    }

    public final int resetSession(boolean reset) {
        if (bluetoothLink != null) {
            BluetoothSession btSession = bluetoothLink.getSession();
            if (btSession != null) {
                btSession.close();
            }
        }

        // Both abort flags are raised before the pause and before any audio jack task is
        // cancelled.
        aborted2 = true;
        aborted = true;

        if (delayBeforeConnect) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        CommandTask.TaskType taskType = audioJackTasks.getCurrentTask();
        // Only these running task types get the audio jack session reset and the task cancelled.
        if (taskType == CommandTask.TaskType.TASK_MSR
                || taskType == CommandTask.TaskType.TASK_EMVL2
                || taskType == CommandTask.TaskType.TASK_CONNECT
                || taskType == CommandTask.TaskType.TASK_COMMAND
                || taskType == CommandTask.TaskType.TASK_AUTO_CONFIG
                || taskType == CommandTask.TaskType.TASK_RKI) {
            audioJack.getSession().reset();
            audioJackTasks.cancel();
        }

        int resultCode;
        // UniMag readers get no reset command. The call just clears the abort flags and reports 0.
        if (deviceType == DeviceType.DEVICE_UNIMAG || deviceType == DeviceType.DEVICE_UNIMAG_PRO) {
            idle = true;
            aborted2 = false;
            aborted = false;
            resultCode = 0;
            return resultCode;
        }

        ReadResult readResult = new ReadResult();
        commandInProgress = true;
        waitWhileBusy();

        if (deviceType == DeviceType.DEVICE_UNIJACK) {
            // The UniJack reply is ignored; the call always returns 0.
            sendCommandWithResponse("05", 0, readResult);
            commandInProgress = false;
            idle = true;
            return 0;
        }

        if (deviceType == DeviceType.DEVICE_VP3300_AJ
                || deviceType == DeviceType.DEVICE_VP3300_AJ_USB
                || deviceType == DeviceType.DEVICE_UNIPAY_I_V
                || deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB
                || deviceType == DeviceType.DEVICE_KIOSK_III || deviceType == DeviceType.DEVICE_PIP_READER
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
            if (!isConnected()) {
                aborted = false;
                commandInProgress = false;
                idle = true;
                return 1;
            }

            // Without a pending delay, the abort flag is cleared before the reset command goes
            // out.
            if (!delayBeforeConnect) {
                aborted = false;
            }

            int attempts = 0;
            byte statusByte = 0;
            byte errorCode = 9;
            CommandTask.TaskResult taskResult;
            do {
                String cmd;
                // A reset sends command 0x05/0x01 with one data byte 0x01; otherwise it sends it
                // with no data.
                if (reset) {
                    byte[] dataBytes = new byte[]{0x01};
                    cmd = ByteUtils.addChecksum(ByteUtils.buildMessage((byte) 0x05, (byte) 0x01, dataBytes));
                } else {
                    byte[] dataBytes = new byte[0];
                    cmd = ByteUtils.addChecksum(ByteUtils.buildMessage((byte) 0x05, (byte) 0x01, dataBytes));
                }

                taskResult = sendCommandWithResponse(cmd, 0, readResult);
                attempts++;

                // After no response, wait 500 ms and mark the attempt with 21 so the loop tries
                // again.
                if (taskResult == CommandTask.TaskResult.NO_RESPONSE) {
                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    errorCode = 21;
                }

                if (taskResult == CommandTask.TaskResult.SUCCESS) {
                    byte[] response = readResult.data;
                    if (response == null) {
                        aborted = false;
                        commandInProgress = false;
                        idle = true;
                        return 21;
                    }
                    if (response.length == 1 && response[0] == 0) {
                        if (attempts < retryCount) {
                            statusByte = 0;
                            errorCode = 0;
                            // In a do-while, continue jumps to the loop test. With errorCode 0 and
                            // statusByte 0 (not 0x05) that test retries at once, without the 100
                            // ms pause.
                            continue;
                        }
                        aborted = false;
                        commandInProgress = false;
                        idle = true;
                        return 3;
                    } else if (response.length > 11) {
                        errorCode = response[11];
                        statusByte = response[10];
                        if (statusByte == (byte)0xEE && errorCode == (byte)0xF0) {
                            break;
                        }
                        if (errorCode != 0) {
                            errorCode = 9;
                        }
                    } else {
                        errorCode = 9;
                    }
                }

                // Retry while status is 0 but the echo is not 0x05, or after no response. A
                // nonzero status, folded to 9, ends the loop.
                if (attempts < retryCount && (errorCode == 0 && statusByte != 0x05 || errorCode == 21)) {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        // ignore
                    }
                }
            } while (attempts < retryCount
                    && (errorCode == 0 && statusByte != 0x05 || errorCode == 21));

            // With delayBeforeConnect set, aborted stays true on return and only the delay flag is
            // cleared.
            if (delayBeforeConnect) {
                delayBeforeConnect = false;
            } else {
                aborted = false;
            }
            commandInProgress = false;
            idle = true;
            return toResultCode(taskResult, readResult);
        }

        CommandTask.TaskResult taskResult;
        if (deviceType == DeviceType.DEVICE_BTPAY || deviceType == DeviceType.DEVICE_BTPAY_USB) {
            taskResult = sendCommandWithResponse("7346E131", 0, readResult);
        } else if (deviceType == DeviceType.DEVICE_BTMAG) {
            taskResult = sendCommandWithResponse("02531A01300379", 0, readResult);
        } else if (deviceType == DeviceType.DEVICE_AUGUSTA) {
            taskResult = sendCommandWithResponse("7353011A0130", 0, readResult);
            // An Augusta reply whose first byte is 21 gets the same command once more.
            if (taskResult == CommandTask.TaskResult.SUCCESS && readResult.data[0] == 21) {
                taskResult = sendCommandWithResponse("7353011A0130", 0, readResult);
            }
        } else {
            taskResult = sendCommandWithResponse("734619", 0, readResult);
        }

        commandInProgress = false;
        idle = true;
        return toResultCode(taskResult, readResult);
    }

    public boolean selectDevice(DeviceType desiredDeviceType) {
        // Opens with all flags off and timeout 0, so neither the audio jack flag nor a baud rate
        // is passed.
        cardFlag = true;
        boolean result = openDevice(desiredDeviceType, false, false, false, 0);
        return result;
    }

    public boolean openDevice(DeviceType desiredDeviceType, boolean autoDetectFlag, boolean validTrackFlag,
                              boolean alwaysOnFlag, int timeoutMs) {
        // The top bit of timeoutMs carries the audio jack flag and the low 31 bits the baud rate,
        // e.g. 0x80000000 | 115200 gives true and 115200.
        boolean audioJackFlag = (timeoutMs & 0x80000000) != 0;
        int baudRate = timeoutMs & 0x7FFFFFFF;

        // Reopening with identical settings is a no-op, except for the Bluetooth LE types, which
        // always go on.
        if ((deviceType != DeviceType.DEVICE_VP3300_BT
                && deviceType != DeviceType.DEVICE_VP8800_BT
                && deviceType != DeviceType.DEVICE_NEO2_BT)
                && deviceType == desiredDeviceType
                && autoDetect == autoDetectFlag
                && isTrackDataValid == validTrackFlag
                && alwaysOn == alwaysOnFlag
                && audioJackMode == audioJackFlag) {
            // The early return still registers UniMag with ByteUtils when no current type is set
            // there.
            if (desiredDeviceType == DeviceType.DEVICE_UNIMAG && ByteUtils.getCurrentType() == null) {
                deviceType = desiredDeviceType;
                ByteUtils.setDeviceType(desiredDeviceType);
            }
            return true;
        }

        // While connected, settings are not changed. Only the Bluetooth LE types report success,
        // and they are not reconfigured.
        if (isConnected()) {
            return deviceType == DeviceType.DEVICE_VP3300_BT
                    || deviceType == DeviceType.DEVICE_VP8800_BT
                    || deviceType == DeviceType.DEVICE_NEO2_BT;
        }

        deviceType = desiredDeviceType;
        autoDetect = autoDetectFlag;
        isTrackDataValid = validTrackFlag;
        alwaysOn = alwaysOnFlag;
        audioJackMode = audioJackFlag;
        ByteUtils.resetFlag = false;

        if (deviceType == DeviceType.DEVICE_NEO2_USB || deviceType == DeviceType.DEVICE_NEO2_BT) {
            android.support.v4.media.a.a(emvListener);
        }

        // Audio jack mode shuts down and drops every other transport, then points the static
        // AudioJackLink.controller at this instance.
        if (isAudioJackDevice()) {
            if (usbLink != null) {
                usbLink.stop();
            }
            if (serialTransport != null) {
                serialTransport.stop();
            }
            if (bleConnection != null) {
                bleConnection.close();
            }
            if (bluetoothLink != null) {
                bluetoothLink.close();
            }
            bluetoothLink = null;
            bleConnection = null;
            usbLink = null;
            serialTransport = null;
            audioJack.getSession().clear();
            AudioJackLink.controller = this;
        }

        ByteUtils.setDeviceType(desiredDeviceType);

        if (desiredDeviceType == DeviceType.DEVICE_UNIMAG_PRO) {
            audioJackTasks.setRunning(false);
        }

        if (!isAudioJackDevice()) {
            if (isBluetoothMagDevice()) {
                if (usbLink != null) {
                    usbLink.stop();
                }
                if (serialTransport != null) {
                    serialTransport.stop();
                }
                if (bleConnection != null) {
                    bleConnection.close();
                }
                usbLink = null;
                bleConnection = null;
                serialTransport = null;
                // An existing Bluetooth link makes the call fail, though the device type and flags
                // above are already applied.
                if (bluetoothLink == null) {
                    bluetoothLink = new BluetoothLink(bluetoothCallback, appContext, callbacks);
                } else {
                    return false;
                }
            } else if (isBleDevice()) {
                if (usbLink != null) {
                    usbLink.stop();
                }
                if (serialTransport != null) {
                    serialTransport.stop();
                }
                if (bluetoothLink != null) {
                    bluetoothLink.close();
                }
                usbLink = null;
                serialTransport = null;
                bluetoothLink = null;
                // An existing LE connection is kept as is, so the mode settings below apply only
                // when a new one is built.
                if (bleConnection == null) {
                    if (deviceType == DeviceType.DEVICE_VP3300_BT
                            || deviceType == DeviceType.DEVICE_VP8800_BT) {
                        // The connection mode must be set before the connection object is created.
                        // legacyMode is only ever set true here.
                        BluetoothSettings.connectionMode = 1;
                    } else if (deviceType == DeviceType.DEVICE_NEO2_BT) {
                        BluetoothSettings.connectionMode = 2;
                    }
                    if (deviceType == DeviceType.DEVICE_VP8800_BT) {
                        BluetoothSettings.legacyMode = true;
                    }
                    bleConnection = new BluetoothConnection(bluetoothCallback, appContext, callbacks);
                }
            } else if (isComDevice()) {
                if (usbLink != null) {
                    usbLink.stop();
                }
                if (serialTransport != null) {
                    serialTransport.stop();
                }
                if (bleConnection != null) {
                    bleConnection.close();
                }
                if (bluetoothLink != null) {
                    bluetoothLink.close();
                }
                bluetoothLink = null;
                bleConnection = null;
                usbLink = null;
                // The serial link always opens with the fixed 115200 setting, whatever baud rate
                // was passed.
                serialTransport = new SerialLink(lastResponse, appContext, callbacks,
                        "android_serialport_api.sample_preferences", "115200", 0);
            } else {
                if (usbLink != null) {
                    usbLink.stop();
                }
                if (serialTransport != null) {
                    serialTransport.stop();
                }
                if (bleConnection != null) {
                    bleConnection.close();
                }
                if (bluetoothLink != null) {
                    bluetoothLink.close();
                }
                bluetoothLink = null;
                bleConnection = null;
                serialTransport = null;
                // Only NEO2 USB and Kiosk III pass the baud rate on; it is also kept in lastError.
                if (deviceType == DeviceType.DEVICE_NEO2_USB || deviceType == DeviceType.DEVICE_KIOSK_III) {
                    usbLink = new UsbLink(responseHandler, appContext, callbacks, null, baudRate);
                    lastError = baudRate;
                } else {
                    usbLink = new UsbLink(responseHandler, appContext, callbacks, null, 0);
                }
            }
        }

        return true;
    }

    public void disconnect() {
        if (isAudioJackDevice()) {
            audioJack.stop();
        } else if (connected2 && usbLink != null) {
            usbLink.disconnect();
        } else if (serialTransport != null) {
            serialTransport.disconnect();
        } else if (bluetoothLink != null) {
            bluetoothLink.disconnect();
        } else if (bleConnection != null) {
            bleConnection.disconnect();
        }
    }

    public class DeviceSession {
        public DeviceController owner = DeviceController.this;
        public boolean enabled = true;

        public DeviceSession(byte ignored) {
            this();
        }

        public DeviceType getDeviceType() {
            return DeviceController.getCurrentDeviceType();
        }

        public void setEnabled(boolean value) {
            this.enabled = value;
        }

        public void applyDeviceType(DeviceType type) {
            // While disabled, type changes are ignored both here and in ByteUtils.
            if (this.enabled) {
                DeviceController.setDeviceType(type);
                ByteUtils.setDeviceType(type);
            }
        }

        public boolean isConnected() {
            return owner.isReadyToSend();
        }

        public void stopTask() {
            DeviceController.getAudioJackTasks(owner).cancel();
        }

        public DeviceSession() {
        }
    }

    /**
     * These static fields are shared by every controller instance.
     */
    public static UsbLink usbLink;
    public static boolean aborted;
    public static boolean aborted2;
    /**
     * A count of 1 allows a single attempt with no retries in the send and reset loops.
     */
    public static int retryCount = 1;
    public static boolean enabled = true;
    public static boolean cancelled;
    public static int timeout;
    public static boolean enabled2 = true;
    public static boolean busy;
    public static boolean commandInProgress;
    public static boolean idle = true;
    public static boolean cardFlag;
    public static DeviceType deviceType = DeviceType.DEVICE_UNIMAG;
    public static boolean autoDetect = false;
    public static boolean alwaysOn = false;
    public static boolean isTrackDataValid = false;
    public static boolean bluetoothMode = false;
    public static boolean audioJackMode = false;
    public static boolean bleEnabled = false;
    public static int bleIndex = 0;
    public static boolean bleActive = false;
    public static int lastError = 0;
    public static String firmwareVersion = null;
    public static String serialNumber = null;
    public static String deviceId = null;
    public static int lastStatus2 = 0;
    public static boolean cancelMode = false;
    public static byte[] keyData = null;
    public DeviceSession callbacks;
    public DeviceType currentDevice;
    public DeviceListener emvListener;
    public int[] errorCounts;
    public final AudioJackLink audioJack;
    public final CommandTask audioJackTasks;
    public boolean scanning = false;
    public BluetoothAdapter.LeScanCallback scanCallback = null;
    public boolean connected2 = false;
    public boolean audioConnected = false;
}
