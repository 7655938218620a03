package com.zallatia.device;

import com.zallatia.device.audiojack.tasks.CommandTask.TaskResult;
import java.util.Map;

public class DeviceController {
    /**
     * This is static, so one device type is shared by every controller and session. The send
     * methods and toResultCode read it on each call.
     */
    public static DeviceType deviceType = DeviceType.DEVICE_UNIMAG;
    public static String serialNumber = null;
    public static int lastError = 0;
    public static boolean idle = true;
    public static int transactionType = 0x00;
    public static byte[] extraData;
    public boolean connected;

    public boolean audioConnected = false;
    public static int timeoutSeconds = 30;
    public boolean paused = false;
    public boolean scanning = false;
    public DeviceSession callbacks;
    public static byte[] keyData = null;
    public DeviceType currentDevice;

    public static boolean enabled2 = true;
    public static boolean aborted2 = false;
    public static boolean busy = false;
    /**
     * The number of sends a retry loop makes before giving up.
     */
    public static int retryCount = 1;
    public static boolean commandInProgress = false;
    public static byte[] lastResponse2;
    public static int lastStatus2 = 0;
    public CardData callback;

    public class DeviceSession {
        /**
         * Always the controller this session was created from, since DeviceSession is an inner
         * class.
         */
        public DeviceController owner = DeviceController.this;

        public boolean enabled = true;

        /**
         * The byte argument is not used, so this behaves like the no-arg constructor.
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
         * Updates the type in both DeviceController and ByteUtils so they match. Does nothing
         * while the session is disabled.
         */
        public void applyDeviceType(DeviceType deviceType) {
            if (this.enabled) {
                DeviceController.setDeviceType(deviceType);
                ByteUtils.setDeviceType(deviceType);
            }
        }

        public boolean isConnected() {
            return this.owner.isReadyToSend();
        }

        public void stopTask() {
            DeviceController.getAudioJackTasks(this.owner).stop();
        }

        public DeviceSession() {}
    }

    /**
     * Sends the key id and data to the reader, retrying on the types that use framed commands.
     * Returns the status code and also stores it in readResult.statusCode, except when readResult
     * is null.
     */
    public int sendDataWithKey(String keyId, byte[] data, ReadResult readResult) {
        byte[] keyedData;
        if (readResult == null) {
            return 27392;
        }
        // Every send refuses with 29696 unless enabled2 and idle are both true. readResult is
        // checked first because it carries the status.
        if (!enabled2 || !idle) {
            readResult.statusCode = 29696;
            return 29696;
        } else if (keyId == null || keyId.length() < 10 || keyId.length() > 32) {
            readResult.statusCode = 4;
            return 4;
        } else if (isAudioJackFamily() && deviceType != DeviceType.DEVICE_UNIPAY && deviceType != DeviceType.DEVICE_UNIPAY_USB || deviceType == DeviceType.DEVICE_KIOSK_III || deviceType == DeviceType.DEVICE_PIP_READER
                || deviceType == DeviceType.DEVICE_VENDI) {
            if (!isConnected()) {
                readResult.statusCode = 1;
                return 1;
            }
            byte[] keyBytes = ByteUtils.hexToBytes(keyId);
            if (keyBytes == null) {
                readResult.statusCode = 27392;
                return 27392;
            }
            if (data != null && data.length > 0 && data.length <= 2032) {
                // The layout is key length, zero, key bytes, tag count, zero, then the data. With
                // a 5-byte key and 20 data bytes the payload is 29 bytes, and the data starts at
                // offset 9.
                byte[] payload = new byte[(keyBytes.length + data.length + 4)];
                payload[0] = (byte) keyBytes.length;
                payload[1] = 0;
                System.arraycopy(keyBytes, 0, payload, 2, keyBytes.length);
                Map tlv = ByteUtils.parseTlv(data);
                if (tlv != null) {
                    // Only the low 8 bits of the tag count fit here. If parseTlv returns null,
                    // this byte and the next stay 0 from array initialisation.
                    payload[keyBytes.length + 2] = (byte) ((Map) tlv.get("tags")).size();
                    payload[keyBytes.length + 3] = 0;
                }
                System.arraycopy(data, 0, payload, keyBytes.length + 4, data.length);
                // From here commandInProgress stays true until a return, and every return below
                // clears it first.
                commandInProgress = true;
                waitWhileBusy();
                // response[10] echoes the command, response[11] carries its status
                int status = 9;
                int command = 0;
                int attempts = 0;
                TaskResult taskResult;
                if (deviceType == DeviceType.DEVICE_VP3300_AJ ||
                        deviceType == DeviceType.DEVICE_VP3300_AJ_USB ||
                        deviceType == DeviceType.DEVICE_UNIPAY_I_V ||
                        deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB ||
                        deviceType == DeviceType.DEVICE_VP3300_USB ||
                        deviceType == DeviceType.DEVICE_VP3300_BT ||
                        deviceType == DeviceType.DEVICE_VP3300_BT_USB ||
                        deviceType == DeviceType.DEVICE_NEO2_USB ||
                        deviceType == DeviceType.DEVICE_NEO2_BT || deviceType == DeviceType.DEVICE_VP3300_COM) {
                    do {
                        taskResult = sendCommandWithResponse(ByteUtils.commandToHex(ByteUtils.buildCommand((byte) 96, (byte) 3, payload)), 0, readResult);
                        attempts++;
                        if (taskResult == TaskResult.SUCCESS) {
                            byte[] response = readResult.data;
                            if (response == null) {
                                commandInProgress = false;
                                readResult.statusCode = 21;
                                return 21;
                            } else if (response.length == 1 && response[0] == 0) {
                                commandInProgress = false;
                                readResult.statusCode = 3;
                                return 3;
                            } else if (response.length > 11) {
                                // Response bytes are signed, so echoed command codes above 0x7F
                                // compare as negatives, such as -18 and -48.
                                status = response[11];
                                command = response[10];
                                // This pair ends the retries at once and passes the response on to
                                // toResultCode, which turns status -16 (0xF0) into 0xEEF0, that is
                                // 61168.
                                if (command == -18 && status == -16) {
                                    break;
                                } else if (status != 0) {
                                    status = 9;
                                }
                            } else {
                                status = 9;
                            }
                        }
                        // The loop is do-while, so one send is made even when retryCount is 0 or
                        // less, and this test then stops it. Success needs status 0 with the
                        // echoed command equal to the one sent.
                        if (attempts >= retryCount || (status == 0 && command == 96)) {
                            break;
                        }
                        // Attempts are 100 ms apart. An interrupt is swallowed, so it only cuts
                        // the wait short and the next attempt still runs.
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                        }
                    } while (attempts < retryCount);
                } else if (deviceType == DeviceType.DEVICE_VP8800 ||
                        deviceType == DeviceType.DEVICE_VP8800_BT) {
                    // Unlike the payload above, this layout has no tag count: key length, key
                    // bytes, data. A fixed 7-byte header then goes in front, so a 5-byte key with
                    // 20 data bytes gives 26 bytes, then 33.
                    keyedData = new byte[((keyBytes.length + data.length) + 1)];
                    keyedData[0] = (byte) keyBytes.length;
                    System.arraycopy(keyBytes, 0, keyedData, 1, keyBytes.length);
                    System.arraycopy(data, 0, keyedData, keyBytes.length + 1, data.length);
                    byte[] wrapped = new byte[(keyedData.length + 7)];
                    wrapped[0] = (byte) -33;
                    wrapped[1] = (byte) -18;
                    wrapped[2] = (byte) 45;
                    wrapped[3] = (byte) 1;
                    wrapped[4] = (byte) 8;
                    wrapped[5] = (byte) -97;
                    wrapped[6] = (byte) 6;
                    System.arraycopy(keyedData, 0, wrapped, 7, keyedData.length);
                    // The retry rules match the loop above, except that success needs echoed
                    // command 4 and attempts follow one another with no pause.
                    do {
                        taskResult = sendCommandWithResponse(ByteUtils.commandToHex(ByteUtils.buildCommand((byte) 4, (byte) 2, wrapped)), 0, readResult);
                        attempts++;
                        if (taskResult == TaskResult.SUCCESS) {
                            byte[] response = readResult.data;
                            if (response == null) {
                                commandInProgress = false;
                                readResult.statusCode = 21;
                                return 21;
                            } else if (response.length == 1 && response[0] == 0) {
                                commandInProgress = false;
                                readResult.statusCode = 3;
                                return 3;
                            } else if (response.length > 11) {
                                status = response[11];
                                command = response[10];
                                if (command == -18 && status == -16) {
                                    break;
                                } else if (status != 0) {
                                    status = 9;
                                }
                            } else {
                                status = 9;
                            }
                        }
                        if (attempts >= retryCount || (status == 0 && command == 4)) {
                            break;
                        }
                    } while (attempts < retryCount);
                } else {
                    if (deviceType == DeviceType.DEVICE_MINISMART_II ||
                            deviceType == DeviceType.DEVICE_AUGUSTA) {
                        // These two types send the payload with its tag count, as hex text after
                        // their own literal prefix. Other types fall to the keyed layout without a
                        // tag count.
                        taskResult = sendCommandWithResponse("72460103" + ByteUtils.toHexString(payload), 0, readResult);
                    } else {
                        keyedData = new byte[(keyBytes.length + data.length + 1)];
                        keyedData[0] = (byte) keyBytes.length;
                        System.arraycopy(keyBytes, 0, keyedData, 1, keyBytes.length);
                        System.arraycopy(data, 0, keyedData, keyBytes.length + 1, data.length);
                        taskResult = sendCommandWithResponse("72468103" + ByteUtils.toHexString(keyedData), 0, readResult);
                    }
                }
                // Reached after the loop ends by success, by the -18/-16 pair or by running out of
                // attempts. The last response decides the code.
                int result = toResultCode(taskResult, readResult);
                commandInProgress = false;
                readResult.statusCode = result;
                return result;
            }
            // Reached when data is null, empty or longer than 2032 bytes.
            readResult.statusCode = 27392;
            return 27392;
        } else {
            readResult.statusCode = 20;
            return 20;
        }
    }

    /**
     * Maps a send result and its response to one status code. Only a SUCCESS result is examined;
     * other results go to getResultCode.
     */
    public final int toResultCode(TaskResult taskResult, ReadResult readResult) {
        if (taskResult == TaskResult.SUCCESS) {
            if (readResult == null) {
                return 21;
            }
            try {
                byte[] data = readResult.data;
                if (data == null) {
                    return 21;
                }
                // These two types report this exact 3-byte response where others report a single 0
                // byte, and both become 3.
                if ((deviceType == DeviceType.DEVICE_MINISMART_II ||
                        deviceType == DeviceType.DEVICE_AUGUSTA) && data.length == 3 && data[0] == (byte) 21
                        && data[1] == (byte) -127 && data[2] == (byte) 0) {
                    return 3;
                }
                if (data.length == 1 && data[0] == 0) {
                    return 3;
                }
                if (deviceType == DeviceType.DEVICE_VP3300_AJ ||
                        deviceType == DeviceType.DEVICE_VP3300_AJ_USB ||
                        deviceType == DeviceType.DEVICE_UNIPAY_I_V ||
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
                        deviceType == DeviceType.DEVICE_VP8800_BT || deviceType == DeviceType.DEVICE_VP3300_COM) {
                    // A zero status, or a response of 11 bytes or fewer, falls through to
                    // getResultCode(SUCCESS) at the end.
                    if (data.length > 11) {
                        byte status = data[11];
                        if (status != 0) {
                            // Keeps the status byte in the low 8 bits under 0xEE00. For example,
                            // status 0x0A gives 0xEE0A, that is 60938.
                            return status & 0xff | 0xee00;
                        }
                    }
                } else {
                    int status;
                    if (deviceType == DeviceType.DEVICE_UNIMAG ||
                            deviceType == DeviceType.DEVICE_UNIJACK ||
                            deviceType == DeviceType.DEVICE_BTMAG ||
                            deviceType == DeviceType.DEVICE_SECUREMAG ||
                            deviceType == DeviceType.DEVICE_SECUREMAG_KB ||
                            deviceType == DeviceType.DEVICE_UNIMAG_PRO) {
                        status = ByteUtils.ResponseParser.parseMagStatus(data);
                    } else {
                        status = ByteUtils.ResponseParser.parseStatus(data);
                    }
                    // Here 1 from the parser means success and 0 means an error response. Any
                    // other value becomes 9.
                    if (1 == status) {
                        return 0;
                    }
                    if (status == 0) {
                        // UNIMAG always reports 10; the other types take the code from the
                        // response.
                        return deviceType == DeviceType.DEVICE_UNIMAG ? 10 : ByteUtils.ResponseParser.getErrorCode(readResult.data);
                    } else {
                        return 9;
                    }
                }
            } catch (Exception e) {
                // Any exception while reading the response becomes 9.
                return 9;
            }
        }
        return getResultCode(taskResult);
    }

    /**
     * Sends raw data as one command, with the same preconditions and codes as sendDataWithKey. No
     * key is involved, and PIP_READER is not among the accepted types.
     */
    public int sendCommand(byte[] data, ReadResult readResult) {
        if (readResult == null) {
            return 27392;
        }
        if (!enabled2 || !idle) {
            readResult.statusCode = 29696;
            return 29696;
        } else if (isAudioJackFamily() && deviceType != DeviceType.DEVICE_UNIPAY && deviceType != DeviceType.DEVICE_UNIPAY_USB || deviceType == DeviceType.DEVICE_KIOSK_III || deviceType == DeviceType.DEVICE_VENDI) {
            if (!isConnected()) {
                readResult.statusCode = 1;
                return 1;
            } else if (data != null && data.length > 0 && data.length <= 2032) {
                TaskResult taskResult;
                commandInProgress = true;
                waitWhileBusy();
                int status = 9;
                int command = 0;
                int attempts = 0;
                if (deviceType == DeviceType.DEVICE_VP3300_AJ ||
                        deviceType == DeviceType.DEVICE_VP3300_AJ_USB ||
                                deviceType == DeviceType.DEVICE_UNIPAY_I_V ||
                                deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB ||
                                deviceType == DeviceType.DEVICE_VP3300_USB ||
                                deviceType == DeviceType.DEVICE_VP3300_BT ||
                                deviceType == DeviceType.DEVICE_VP3300_BT_USB ||
                                deviceType == DeviceType.DEVICE_NEO2_USB || deviceType  == DeviceType.DEVICE_NEO2_BT ||
                                deviceType == DeviceType.DEVICE_VP8800 ||
                                deviceType == DeviceType.DEVICE_VP8800_BT || deviceType == DeviceType.DEVICE_VP3300_COM) {
                    if (deviceType == DeviceType.DEVICE_VP8800 ||
                            deviceType == DeviceType.DEVICE_VP8800_BT) {
                        // VP8800 types get a leading byte 2 before the data, so 20 data bytes
                        // become 21.
                        byte[] prefixed = new byte[(data.length + 1)];
                        prefixed[0] = (byte) 2;
                        System.arraycopy(data, 0, prefixed, 1, data.length);
                        do {
                            taskResult = sendCommandWithResponse(ByteUtils.commandToHex(ByteUtils.buildCommand((byte) -48, (byte) 35, prefixed)), 0, readResult);
                            attempts++;
                            if (taskResult == TaskResult.SUCCESS) {
                                byte[] response = readResult.data;
                                if (response == null) {
                                    commandInProgress = false;
                                    readResult.statusCode = 21;
                                    return 21;
                                } else if (response.length == 1 && response[0] == 0) {
                                    commandInProgress = false;
                                    readResult.statusCode = 3;
                                    return 3;
                                } else if (response.length > 11) {
                                    status = response[11];
                                    command = response[10];
                                    if (command == -18 && status == -16) {
                                        break;
                                    } else if (status != 0) {
                                        status = 9;
                                    }
                                } else {
                                    status = 9;
                                }
                            }
                            // Success needs the echoed command -48, the signed form of the code
                            // sent.
                            if (attempts >= retryCount || (status == 0 && command == -48)) {
                                break;
                            }
                        } while (attempts < retryCount);
                    } else {
                        do {
                            taskResult = sendCommandWithResponse(ByteUtils.commandToHex(ByteUtils.buildCommand((byte) 96, (byte) 10, data)), 0, readResult);
                            attempts++;
                            if (taskResult == TaskResult.SUCCESS) {
                                byte[] response = readResult.data;
                                if (response == null) {
                                    commandInProgress = false;
                                    readResult.statusCode = 21;
                                    return 21;
                                } else if (response.length == 1 && response[0] == 0) {
                                    commandInProgress = false;
                                    readResult.statusCode = 3;
                                    return 3;
                                } else if (response.length > 11) {
                                    status = response[11];
                                    command = response[10];
                                    if (command == -18 && status == -16) {
                                        break;
                                    } else if (status != 0) {
                                        status = 9;
                                    }
                                } else {
                                    status = 9;
                                }
                            }
                            if (attempts >= retryCount || (status == 0 && command == 96)) {
                                break;
                            }
                            try {
                                Thread.sleep(100L);
                            } catch (InterruptedException e) {
                            }
                        } while (attempts < retryCount);
                    }
                } else if (deviceType == DeviceType.DEVICE_MINISMART_II ||
                        deviceType == DeviceType.DEVICE_AUGUSTA) {
                    // The data goes as hex text after a literal prefix, which differs between
                    // these two types and the rest.
                    taskResult = sendCommandWithResponse("72460403" + ByteUtils.toHexString(data), 0, readResult);
                } else {
                    taskResult = sendCommandWithResponse("72468403" + ByteUtils.toHexString(data), 0, readResult);
                }
                int result = toResultCode(taskResult, readResult);
                commandInProgress = false;
                readResult.statusCode = result;
                return result;
            } else {
                readResult.statusCode = 27392;
                return 27392;
            }
        } else {
            readResult.statusCode = 20;
            return 20;
        }
    }

    /**
     * Sends TLV data prefixed with its tag count. It rejects the same inputs as sendDataWithKey,
     * apart from the key id check.
     */
    public int sendTaggedData(byte[] data, ReadResult readResult) {
        if (readResult == null) {
            return 27392;
        }
        if (!enabled2 || !idle) {
            readResult.statusCode = 29696;
            return 29696;
        } else if (isAudioJackFamily() && deviceType != DeviceType.DEVICE_UNIPAY && deviceType != DeviceType.DEVICE_UNIPAY_USB || deviceType == DeviceType.DEVICE_KIOSK_III || deviceType == DeviceType.DEVICE_PIP_READER
                || deviceType == DeviceType.DEVICE_VENDI) {
            if (!isConnected()) {
                readResult.statusCode = 1;
                return 1;
            }
            byte[] payload;
            if (data != null && data.length > 0 && data.length <= 2032) {
                // The layout is tag count, zero, then data, so 30 data bytes give 32.
                payload = new byte[(data.length + 2)];
                Map tlv = ByteUtils.parseTlv(data);
                if (tlv != null) {
                    payload[0] = (byte) ((Map) tlv.get("tags")).size();
                    payload[1] = 0;
                }
                System.arraycopy(data, 0, payload, 2, data.length);
                commandInProgress = true;
                waitWhileBusy();
                int status = 9;
                int command = 0;
                int attempts = 0;
                TaskResult taskResult;
                if (deviceType == DeviceType.DEVICE_VP3300_AJ ||
                        deviceType == DeviceType.DEVICE_VP3300_AJ_USB ||
                        deviceType == DeviceType.DEVICE_UNIPAY_I_V ||
                        deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB ||
                        deviceType == DeviceType.DEVICE_VP3300_USB ||
                        deviceType == DeviceType.DEVICE_VP3300_BT ||
                        deviceType == DeviceType.DEVICE_VP3300_BT_USB ||
                        deviceType == DeviceType.DEVICE_NEO2_USB ||
                        deviceType == DeviceType.DEVICE_NEO2_BT ||
                        deviceType == DeviceType.DEVICE_VP8800 ||
                        deviceType == DeviceType.DEVICE_VP8800_BT || deviceType == DeviceType.DEVICE_VP3300_COM) {
                    // VP8800 types are in this branch, so unlike in sendDataWithKey and
                    // sendCommand they use the same command and 100 ms pause as the others.
                    do {
                        taskResult = sendCommandWithResponse(ByteUtils.commandToHex(ByteUtils.buildCommand((byte) 96, (byte) 6, payload)), 0, readResult);
                        attempts++;
                        if (taskResult == TaskResult.SUCCESS) {
                            byte[] response = readResult.data;
                            if (response == null) {
                                commandInProgress = false;
                                readResult.statusCode = 21;
                                return 21;
                            } else if (response.length == 1 && response[0] == 0) {
                                commandInProgress = false;
                                readResult.statusCode = 3;
                                return 3;
                            } else if (response.length > 11) {
                                status = response[11];
                                command = response[10];
                                if (command == -18 && status == -16) {
                                    break;
                                } else if (status != 0) {
                                    status = 9;
                                }
                            } else {
                                status = 9;
                            }
                        }
                        if (attempts >= retryCount || (status == 0 && command == 96)) {
                            break;
                        }
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                        }
                    } while (attempts < retryCount);
                } else {
                    if (deviceType == DeviceType.DEVICE_MINISMART_II ||
                            deviceType == DeviceType.DEVICE_AUGUSTA) {
                        taskResult = sendCommandWithResponse("72460203" + ByteUtils.toHexString(payload), 0, readResult);
                    } else {
                        taskResult = sendCommandWithResponse("72468203" + ByteUtils.toHexString(payload), 0, readResult);
                    }
                }
                int result = toResultCode(taskResult, readResult);
                commandInProgress = false;
                readResult.statusCode = result;
                return result;
            }
            readResult.statusCode = 27392;
            return 27392;
        } else {
            readResult.statusCode = 20;
            return 20;
        }
    }

    /**
     * Selects a key slot from 1 to 23 inclusive. Only a code is returned, because the ReadResult
     * used is local and no response reaches the caller.
     */
    public int selectKeySlot(int slot) {
        if (enabled2 && idle) {
            if (deviceType == DeviceType.DEVICE_VP3300_AJ ||
                    deviceType == DeviceType.DEVICE_VP3300_AJ_USB ||
                    deviceType == DeviceType.DEVICE_VP3300_BT ||
                    deviceType == DeviceType.DEVICE_UNIPAY_I_V ||
                    deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB ||
                    deviceType == DeviceType.DEVICE_VP3300_USB ||
                    deviceType == DeviceType.DEVICE_VP3300_BT_USB ||
                    deviceType == DeviceType.DEVICE_NEO2_BT ||
                    deviceType == DeviceType.DEVICE_NEO2_USB || deviceType == DeviceType.DEVICE_VP3300_COM) {
                // The connection is checked before the slot range, so a disconnected reader
                // returns 1 even for an out-of-range slot.
                if (isConnected()) {
                    if (slot > 0 && slot <= 23) {
                        TaskResult taskResult;
                        ReadResult readResult = new ReadResult();
                        commandInProgress = true;
                        waitWhileBusy();
                        int status = 9;
                        int command = 0;
                        int attempts = 0;
                        do {
                            byte[] slotData = new byte[]{(byte) slot};
                            taskResult = sendCommandWithResponse(ByteUtils.commandToHex(ByteUtils.buildCommand((byte) 96, (byte) 22, slotData)), 0, readResult);
                            attempts++;
                            if (taskResult == TaskResult.SUCCESS) {
                                byte[] response = readResult.data;
                                if (response == null) {
                                    commandInProgress = false;
                                    readResult.statusCode = 21;
                                    return 21;
                                } else if (response.length == 1 && response[0] == 0) {
                                    commandInProgress = false;
                                    readResult.statusCode = 3;
                                    return 3;
                                } else if (response.length > 11) {
                                    status = response[11];
                                    command = response[10];
                                    if (command == -18 && status == -16) {
                                        break;
                                    } else if (status != 0) {
                                        status = 9;
                                    }
                                } else {
                                    status = 9;
                                }
                            }
                            // A retryCount of 0 or less still yields one attempt.
                            if (attempts >= retryCount) {
                                break;
                            }
                            if (status == 0 && command == 96) {
                                break;
                            }
                            try {
                                Thread.sleep(100L);
                            } catch (InterruptedException e) {
                            }
                        } while (attempts < retryCount);
                        int result = toResultCode(taskResult, readResult);
                        commandInProgress = false;
                        return result;
                    }
                    return 27392;
                }
                return 1;
            }
            return 20;
        }
        return 29696;
    }
}
