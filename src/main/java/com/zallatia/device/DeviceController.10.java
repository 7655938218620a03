package com.zallatia.device;

import com.zallatia.device.audiojack.Logger2;
import com.zallatia.device.audiojack.tasks.TaskManager.TaskResult;
import com.zallatia.device.bluetooth.BluetoothConnection;

/**
 * Most state is static, so deviceType, idle, enabled2, commandInProgress and the other static
 * flags are shared by every DeviceController instance.
 */
public class DeviceController {
    public static boolean abortRequested;
    public static boolean aborted2 = false;
    public static boolean busy;
    public static boolean cancelMode;
    public static boolean cancelRequested;
    public static boolean commandInProgress;
    public static boolean enabled2 = true;
    public static boolean idle = true;
    public static boolean isCardDataCleared;
    public static boolean isWriting;
    public static byte[] keyData = null;
    public static DeviceType deviceType = DeviceType.DEVICE_UNIMAG;
    public BluetoothConnection bleConnection = null;
    public UsbListener responseHandler = null;
    public Rs232Listener lastResponse = null;
    public DeviceCallbacks callbacks;
    public DeviceSession session;
    public boolean audioConnected = false;
    public byte[] pendingData;
    public DeviceType currentDevice;
    public static int lastError = 0;
    public boolean paused = false;
    public boolean scanning = false;
    public DeviceListener emvListener;

    public static int retryCount = 1;
    public final Object lock;

    public static String serialNumber = null;

    public static int lastStatus2 = 0;

    public static int timeout;

    public class DeviceSession {
        /**
         * Bound to the enclosing controller when the session is created, and used by the methods
         * below.
         */
        public DeviceController owner = DeviceController.this;
        public boolean enabled = true;

        /**
         * Delegates to the no-argument constructor. The marker value is not stored.
         */
        public DeviceSession(byte marker) {
            this();
        }

        public DeviceType getDeviceType() {
            return DeviceController.getDeviceType();
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * A disabled session ignores type changes. When enabled, it updates both the controller's
         * type and ByteUtils, in that order.
         */
        public void applyDeviceType(DeviceType type) {
            if (this.enabled) {
                setDeviceType(type);
                ByteUtils.applyType(type);
            }
        }

        public boolean isDeviceReady() {
            return owner.isDeviceReady();
        }

        public void stopTask() {
            DeviceController.getTaskManager(owner).stop();
        }

        public DeviceSession() {}
    }

    public final void displayStrings(ReadResult readResult) {
        byte[] data = readResult.data;

        byte[] newData = new byte[data.length];
        try {
            System.arraycopy(data, 0, newData, 0, data.length);
        } catch (ArrayIndexOutOfBoundsException e) {
            return;
        }
        // The sub-command byte sits at index 14 for these device types and at index 5 for all
        // others. Every later index is relative to this offset.
        byte offset = DeviceType.DEVICE_VP3300_AJ == deviceType || DeviceType.DEVICE_VP3300_AJ_USB == deviceType || DeviceType.DEVICE_UNIPAY_I_V == deviceType || DeviceType.DEVICE_UNIPAY_I_V_USB == deviceType || DeviceType.DEVICE_VP3300_USB == deviceType || DeviceType.DEVICE_VP3300_BT == deviceType || DeviceType.DEVICE_VP3300_BT_USB == deviceType || DeviceType.DEVICE_NEO2_USB == deviceType || DeviceType.DEVICE_NEO2_BT == deviceType || DeviceType.DEVICE_VP8800 == deviceType || DeviceType.DEVICE_VP8800_BT == deviceType || DeviceType.DEVICE_VP3300_COM == deviceType ? (byte) 14 : (byte) 5;
        // Indexes past the end of a short response throw here. The method then returns without
        // calling emvListener at all.
        try {
            byte subCommand = newData[offset];
            String [] strs;
            int time = 30;
            if(subCommand == 0x01 || subCommand == 0x08) {
                // The wait time is a 16-bit little-endian value: the byte at offset+3 is the low
                // byte and offset+4 the high byte, so 0x2C, 0x01 gives 300. Sub-commands other
                // than 0x01 and 0x08 keep the default of 30.
                time = (newData[offset + 3] & 0xFF) | ((newData[offset + 4] & 0xFF) << 8);
            }
            ReadResult output = new ReadResult();
            String str = ByteUtils.decodeText(newData, output);
            strs = str.split("\r\n");
            // Sub-command 0x08 carries a list of language entries, 4 bytes each
            if(subCommand == 0x08) {
                // The entry table length is also little-endian (offset+9 low, offset+10 high) and
                // counts bytes. Dividing by 4 gives the entry count, so 12 gives 3 entries.
                int strLengthAll = (newData[offset + 9] & 0xFF) + ((newData[offset + 10] & 0xFF) << 8);
                int language = 0;
                int strLength = strLengthAll / 4;
                strs = new String[strLength];
                int xAxis = 0;
                for (int i = 0; i < strLength; i++) {
                    // Entry i starts at offset+11+4*i, and its language code is the third byte of
                    // the entry. A code not matched below leaves strs[i] null.
                    xAxis = newData[i * 4 + 11 + offset]&0xFF;
                    language = newData[i * 4 + 13 + offset];
                    if(language == 0x4E){
                        strs[i] = (i + 1) + ". " + "English";
                    } else if (language == 0x52) {
                        strs[i] = (i + 1) + ". " + "French";
                    } else if (language == 0x53) {
                        strs[i] = (i + 1) + ". " + "Spanish";
                    } else if (language == 0x48) {
                        strs[i] = (i + 1) + ". " + "Chinese";
                    }
                }
            }
            Logger2.debug("IDT_Device", "String = " + str);
            Logger2.debug("IDT_Device", "Number of Strings = " + strs.length);
            if (strs.length > 0) {
                for (int i = 0; i < strs.length; i++) {
                    Logger2.debug("IDT_Device", "Strings #" + strs.length + " = " + strs[i]);
                }
            }
            // Both overloads are called, in this order. A listener sees the plain strings first
            // and then the decoded data and flag.
            emvListener.lcdDisplay(subCommand, strs, time);
            emvListener.lcdDisplay(subCommand, strs, time, output.data, output.flag);
        } catch (ArrayIndexOutOfBoundsException e2) {
        }
    }

    /**
     * The static timeout is copied before the thread starts, so a later change to timeout does not
     * reach this thread.
     */
    public void startCommandThread(byte paramByte1, byte paramByte2) {
        // The 4-byte pending frame is: the first argument, 0x01, 0, and then the second argument.
        this.pendingData = new byte[4];
        this.pendingData[0] = paramByte1;
        this.pendingData[1] = 0x01;
        this.pendingData[2] = 0;
        this.pendingData[3] = paramByte2;
        final int i = timeout;
        new Thread(new Runnable() {
            @Override
            public final void run() {
                handleEmvSecondResponse(i, 1, null);
            }
        }).start();
    }

    /**
     * Returns a status code and also stores it in paramReadResult.offset. The one exception is a
     * null paramReadResult, where 27392 is returned without being stored. 29696 means not enabled
     * or not idle. 20 means the device type is not handled here.
     */
    public int sendStringData(String paramString, ReadResult paramReadResult) {
        if (paramReadResult == null)
            return 27392;
        if (enabled2 && idle) {
            if (isAudioJackFamily() && deviceType != DeviceType.DEVICE_UNIPAY && deviceType != DeviceType.DEVICE_UNIPAY_USB || deviceType == DeviceType.DEVICE_KIOSK_III || deviceType == DeviceType.DEVICE_PIP_READER || deviceType == DeviceType.DEVICE_VENDI) {
                if (paramString == null || paramString.length() == 0) {
                    paramReadResult.offset = 27392;
                    return 27392;
                }
                if (!isConnected()) {
                    paramReadResult.offset = 1;
                    return 1;
                }
                byte[] arrayOfByte;
                // These types get a 3-byte header of two fixed bytes plus a one-byte length ahead
                // of the payload. A 5-byte payload becomes 8 bytes. Only the low 8 bits of the
                // length are stored.
                if (deviceType == DeviceType.DEVICE_KIOSK_III || deviceType == DeviceType.DEVICE_PIP_READER || deviceType == DeviceType.DEVICE_VENDI || deviceType == DeviceType.DEVICE_VP8800 || deviceType == DeviceType.DEVICE_VP8800_BT) {
                    byte[] arrayOfByte1 = ByteUtils.fromHex(paramString);
                    if (arrayOfByte1 == null) {
                        paramReadResult.offset = 27392;
                        return 27392;
                    }
                    if (deviceType == DeviceType.DEVICE_VP8800 || deviceType == DeviceType.DEVICE_VP8800_BT) {
                        // VP8800 types also get a 5-byte trailer, so the frame is payload+8 bytes:
                        // 5 payload bytes give 13.
                        arrayOfByte = new byte[arrayOfByte1.length + 8];
                        arrayOfByte[0] = -97;
                        arrayOfByte[1] = 6;
                        arrayOfByte[2] = (byte)arrayOfByte1.length;
                        System.arraycopy(arrayOfByte1, 0, arrayOfByte, 3, arrayOfByte1.length);
                        arrayOfByte[3 + arrayOfByte1.length] = -33;
                        arrayOfByte[4 + arrayOfByte1.length] = -18;
                        arrayOfByte[5 + arrayOfByte1.length] = 79;
                        arrayOfByte[6 + arrayOfByte1.length] = 1;
                        arrayOfByte[7 + arrayOfByte1.length] = 2;
                    } else {
                        arrayOfByte = new byte[arrayOfByte1.length + 3];
                        arrayOfByte[0] = -97;
                        arrayOfByte[1] = 6;
                        arrayOfByte[2] = (byte)arrayOfByte1.length;
                        System.arraycopy(arrayOfByte1, 0, arrayOfByte, 3, arrayOfByte1.length);
                    }
                } else {
                    arrayOfByte = ByteUtils.fromHex(paramString);
                    if (arrayOfByte == null) {
                        paramReadResult.offset = 27392;
                        return 27392;
                    }
                }
                // A hex string that decodes to no bytes is rejected the same way as one that fails
                // to decode.
                if (arrayOfByte.length <= 0) {
                    paramReadResult.offset = 27392;
                    return 27392;
                }
                // Set before waiting, and every return from here on clears it again, including the
                // early returns inside the retry loops.
                commandInProgress = true;
                waitWhileBusy();
                int retry = 0;
                TaskResult taskResult;
                byte state = 9;
                byte errorCode = 0;
                if (DeviceType.DEVICE_VP3300_AJ == deviceType || DeviceType.DEVICE_VP3300_AJ_USB == deviceType || deviceType == DeviceType.DEVICE_UNIPAY_I_V || DeviceType.DEVICE_UNIPAY_I_V_USB == deviceType || DeviceType.DEVICE_VP3300_USB == deviceType || DeviceType.DEVICE_VP3300_BT == deviceType || DeviceType.DEVICE_VP3300_BT_USB == deviceType || DeviceType.DEVICE_NEO2_USB == deviceType || DeviceType.DEVICE_NEO2_BT == deviceType || DeviceType.DEVICE_VP3300_COM == deviceType) {

                    // Each pass sends the command once. The loop stops after retryCount attempts,
                    // or early when data[10] is -18 and data[11] is -16. It also stops when state
                    // is 0 and errorCode is 96, the same value as the 0x60 command byte. A failed
                    // send leaves state and errorCode as the previous pass set them.
                    while (true) {
                        byte[] newData = ByteUtils.buildCommand((byte) 0x60, (byte) 0x02, arrayOfByte);
                        taskResult = sendCommandWithResponse(ByteUtils.wrap(newData), 0, paramReadResult);
                        retry++;
                        if(taskResult == TaskResult.SUCCESS) {
                            byte[] data = paramReadResult.data;
                            if (data == null) {
                                commandInProgress = false;
                                paramReadResult.offset = 21;
                                return 21;
                            }
                            if (data.length == 1) {
                                if (data[0] == 0) {
                                    commandInProgress = false;
                                    paramReadResult.offset = 3;
                                    return 3;
                                }
                            }
                            // Responses of 11 bytes or fewer, or with a non-zero status byte,
                            // force state to 9, so the loop keeps retrying until retryCount runs
                            // out.
                            if (data.length > 11) {
                                state = data[11];
                                errorCode = data[10];
                                if (errorCode == -18 && state == -16) {
                                    break;
                                } else if (state != 0) {
                                    state = 9;
                                    paramReadResult.offset = 9;
                                }
                            } else {
                                state = 9;
                            }
                        }
                        if (retry >= retryCount || state == 0 && errorCode == 96) {
                            break;
                        } else {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException localInterruptedException) {
                            }
                        }
                    }
                } else if (DeviceType.DEVICE_VP8800 == deviceType || DeviceType.DEVICE_VP8800_BT == deviceType) {
                    // Same loop as above, but it stops early on errorCode 4, the same value as the
                    // 0x04 command byte. Here a retry follows at once, with no pause.
                    while (true) {
                        byte[] newData = ByteUtils.buildCommand((byte) 0x04, (byte) 0x04, arrayOfByte);
                        taskResult = sendCommandWithResponse(ByteUtils.wrap(newData), 0,
                                paramReadResult);
                        retry++;
                        if(taskResult == TaskResult.SUCCESS) {
                            byte[] data = paramReadResult.data;
                            if (data == null) {
                                commandInProgress = false;
                                paramReadResult.offset = 21;
                                return 21;
                            }
                            if (data.length == 1) {
                                if (data[0] == 0) {
                                    commandInProgress = false;
                                    paramReadResult.offset = 3;
                                    return 3;
                                }
                            }
                            if (data.length > 11) {
                                state = data[11];
                                errorCode = data[10];
                                if (errorCode == -18 && state == -16) {
                                    break;
                                } else if (state != 0) {
                                    state = 9;
                                    paramReadResult.offset = 9;
                                }
                            } else {
                                state = 9;
                            }
                        }
                        if (retry >= retryCount || state == 0 && errorCode == 4) {
                            break;
                        }
                    }
                } else if (DeviceType.DEVICE_MINISMART_II == deviceType || DeviceType.DEVICE_AUGUSTA == deviceType) {
                    // These types take a 2-byte little-endian length prefix. A 300-byte payload is
                    // prefixed with 0x2C, 0x01.
                    byte[] arrayOfByte2 = new byte[arrayOfByte.length + 2];
                    arrayOfByte2[0] = (byte) arrayOfByte.length;
                    arrayOfByte2[1] = (byte) (arrayOfByte.length >> 8);
                    System.arraycopy(arrayOfByte, 0, arrayOfByte2, 2, arrayOfByte.length);
                    paramString = "72460102" + ByteUtils.toHex(arrayOfByte2);
                    taskResult = sendCommandWithResponse(paramString, 0, paramReadResult);
                } else {
                    // All other types take a one-byte length prefix. Only the low 8 bits of the
                    // length survive.
                    byte[] arrayOfByte2 = new byte[arrayOfByte.length + 1];
                    arrayOfByte2[0] = (byte) arrayOfByte.length;
                    System.arraycopy(arrayOfByte, 0, arrayOfByte2, 1, arrayOfByte.length);
                    paramString = "72468102" + ByteUtils.toHex(arrayOfByte2);
                    taskResult = sendCommandWithResponse(paramString, 0, paramReadResult);
                }
                // The final code comes from the last attempt's task result only. Any offset
                // written inside the loop is overwritten here.
                int code = toResultCode(taskResult, paramReadResult);
                commandInProgress = false;
                paramReadResult.offset = code;
                return code;
            }
        } else {
            paramReadResult.offset = 29696;
            return 29696;
        }
        paramReadResult.offset = 20;
        return 20;
    }

    public int readDeviceInfo(ReadResult paramReadResult) {
        if (paramReadResult == null)
            return 27392;
        if (enabled2 && idle) {
            if (isAudioJackFamily() && (deviceType != DeviceType.DEVICE_UNIPAY) && (deviceType != DeviceType.DEVICE_UNIPAY_USB)) {
                if (!isConnected()) {
                    paramReadResult.offset = 1;
                    return 1;
                }
                commandInProgress = true;
                waitWhileBusy();
                TaskResult localTaskResult;
                int retry = 0;
                byte state = 9;
                byte errorCode = 0;
                if ((deviceType == DeviceType.DEVICE_VP3300_AJ) || (deviceType == DeviceType.DEVICE_VP3300_AJ_USB) || (deviceType == DeviceType.DEVICE_UNIPAY_I_V) || (deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB) || (deviceType == DeviceType.DEVICE_VP3300_USB) || (deviceType == DeviceType.DEVICE_VP3300_BT) || (deviceType == DeviceType.DEVICE_VP3300_BT_USB) || (deviceType == DeviceType.DEVICE_KIOSK_III) || (deviceType == DeviceType.DEVICE_PIP_READER) || (deviceType == DeviceType.DEVICE_VENDI) || (deviceType == DeviceType.DEVICE_NEO2_USB) || (deviceType == DeviceType.DEVICE_NEO2_BT) || (deviceType == DeviceType.DEVICE_VP3300_COM)) {
                    while(true) {
                        byte[] newData = ByteUtils.buildCommand((byte) 0x60, (byte) 0x07, new byte[0]);
                        localTaskResult = sendCommandWithResponse(ByteUtils.wrap(newData), 0, paramReadResult);
                        retry++;
                        if(localTaskResult == TaskResult.SUCCESS) {
                            byte[] data = paramReadResult.data;
                            if (data == null) {
                                commandInProgress = false;
                                paramReadResult.offset = 21;
                                return 21;
                            }
                            if (data.length == 1) {
                                if (data[0] == 0) {
                                    commandInProgress = false;
                                    paramReadResult.offset = 3;
                                    return 3;
                                }
                            }
                            if (data.length > 11) {
                                state = data[11];
                                errorCode = data[10];
                                if (errorCode == -18 && state == -16) {
                                    break;
                                } else if(state != 0) {
                                    state = 9;
                                }
                            } else {
                                state = 9;
                            }
                        }
                        if (retry >= retryCount || state == 0 && errorCode == 96){
                            break;
                        } else {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                            }
                        }
                    }
                } else if ((deviceType == DeviceType.DEVICE_VP8800) || (deviceType == DeviceType.DEVICE_VP8800_BT)) {
                    // VP8800 types use command 0x03/0x05 and stop early on errorCode 3, matching
                    // the 0x03 command byte. There is no pause between attempts.
                    while(true) {
                        byte[] newData = ByteUtils.buildCommand((byte) 0x03,(byte) 0x05,new byte[0]);
                        localTaskResult = sendCommandWithResponse(ByteUtils.wrap(newData), 0,
                                paramReadResult);
                        retry++;
                        if(localTaskResult == TaskResult.SUCCESS) {
                            byte[] data = paramReadResult.data;
                            if (data == null) {
                                commandInProgress = false;
                                paramReadResult.offset = 21;
                                return 21;
                            }
                            if (data.length == 1) {
                                if (data[0] == 0) {
                                    commandInProgress = false;
                                    paramReadResult.offset = 3;
                                    return 3;
                                }
                            }

                            if (data.length > 11) {
                                state = data[11];
                                errorCode = data[10];
                                if (errorCode == -18 && state == -16) {
                                    break;
                                } else if (state != 0) {
                                    state = 9;
                                }
                            } else {
                                state = 9;
                            }
                        }
                        if (retry >= retryCount || state == 0 && errorCode == 3) {
                            break;
                        }
                    }
                } else if (DeviceType.DEVICE_MINISMART_II == deviceType || DeviceType.DEVICE_AUGUSTA == deviceType) {
                    localTaskResult = sendCommandWithResponse("72460301", 0, paramReadResult);
                } else {
                    localTaskResult = sendCommandWithResponse("72468104", 0, paramReadResult);
                }
                // Each record becomes one entry in values. Empty records leave their entry null.
                // If splitRecords returns null, values is set to null instead of keeping an older
                // array.
                byte[][] arrayOfByte = ByteUtils.splitRecords(paramReadResult.data, false);
                if (arrayOfByte != null) {
                    paramReadResult.values = new String[arrayOfByte.length];
                    for (int j = 0; j < paramReadResult.values.length; j++) {
                        byte[] data = arrayOfByte[j];
                        if (data.length > 0) {
                            paramReadResult.values[j] = ByteUtils.toText(arrayOfByte[j]);
                        }
                    }
                } else {
                    paramReadResult.values = null;
                }
                // The result code is taken before parseResponsePacket runs. The method returns
                // that code, not anything the parse changes.
                int i = toResultCode(localTaskResult, paramReadResult);
                parseResponsePacket(paramReadResult, 0);
                commandInProgress = false;
                paramReadResult.offset = i;
                return i;
            }
        } else {
            paramReadResult.offset = 29696;
            return 29696;
        }
        paramReadResult.offset = 20;
        return 20;
    }

    /**
     * This waits on lock for at most one second. It returns true when the wait ends early, through
     * a notify on lock, an interrupt or a spurious wakeup. It returns false once the full second
     * has passed.
     */
    public final boolean checkAmount(double checkValue) {
        long beginTime = System.currentTimeMillis();
        try {
            synchronized (lock) {
                lock.wait(1000L);
            }
        } catch (InterruptedException localInterruptedException) {
        }
        return System.currentTimeMillis() - beginTime < 1000L;
    }

    public int queryDeviceStatus(ReadResult paramReadResult) {
        if (paramReadResult == null)
            return 27392;
        if (enabled2 && idle) {
            if (isAudioJackFamily() && (deviceType != DeviceType.DEVICE_UNIPAY) && (deviceType != DeviceType.DEVICE_UNIPAY_USB) || (deviceType == DeviceType.DEVICE_KIOSK_III || deviceType == DeviceType.DEVICE_PIP_READER || deviceType == DeviceType.DEVICE_VENDI)) {
                TaskResult localTaskResult;
                // The single-command readers report in a different response layout
                int responseFormat = 2;
                // A missing connection returns 1 before commandInProgress is set, so nothing needs
                // clearing.
                if (isConnected()) {
                    commandInProgress = true;
                    waitWhileBusy();
                    int reTry = 0;
                    byte status = (byte) 9;
                    byte value = 0;
                    // Unlike the other two commands, VP8800 types here share the 0x60/0x04 loop
                    // and its early stop on errorCode 96.
                    if ((deviceType == DeviceType.DEVICE_VP3300_AJ) || (deviceType == DeviceType.DEVICE_VP3300_AJ_USB) || (deviceType == DeviceType.DEVICE_UNIPAY_I_V) || (deviceType == DeviceType.DEVICE_UNIPAY_I_V_USB) || (deviceType == DeviceType.DEVICE_VP3300_USB) || (deviceType == DeviceType.DEVICE_VP3300_BT) || (deviceType == DeviceType.DEVICE_VP3300_BT_USB) || (deviceType == DeviceType.DEVICE_NEO2_USB) || (deviceType == DeviceType.DEVICE_NEO2_BT) || (deviceType == DeviceType.DEVICE_VP8800) || (deviceType == DeviceType.DEVICE_VP8800_BT) || (deviceType == DeviceType.DEVICE_VP3300_COM)) {
                        while(true) {
                            byte[] newData = ByteUtils.buildCommand((byte) 0x60,(byte)0x04,new byte[0]);
                            localTaskResult = sendCommandWithResponse(ByteUtils.wrap(newData), 0, paramReadResult);
                            reTry++;
                            if(localTaskResult == TaskResult.SUCCESS) {
                                byte[] data = paramReadResult.data;
                                if (data == null) {
                                    commandInProgress = false;
                                    paramReadResult.offset = 21;
                                    return 21;
                                }
                                if (data.length == 1) {
                                    if (data[0] == 0) {
                                        commandInProgress = false;
                                        paramReadResult.offset = 3;
                                        return 3;
                                    }
                                }
                                if (data.length > 11) {
                                    status = data[11];
                                    value = data[10];
                                    if ((value == -18) && (status == -16)) {
                                        break;
                                    } else if (status != 0) {
                                        status = 9;
                                    }
                                } else status = 9;
                            }
                            if (reTry >= retryCount || status == 0 && value == 96) {
                                break;
                            } else {
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException localInterruptedException) {
                                }
                            }
                        }
                    } else if (DeviceType.DEVICE_MINISMART_II == deviceType || DeviceType.DEVICE_AUGUSTA == deviceType) {
                        // The single-command readers use response format 0 in place of the default
                        // 2.
                        responseFormat = 0;
                        localTaskResult = sendCommandWithResponse("72460201", 0, paramReadResult);
                    } else {
                        responseFormat = 0;
                        localTaskResult = sendCommandWithResponse("72468201", 0, paramReadResult);
                    }
                } else {
                    paramReadResult.offset = 1;
                    return 1;
                }
                int i = toResultCode(localTaskResult, paramReadResult);
                parseResponsePacket(paramReadResult, responseFormat);
                commandInProgress = false;
                paramReadResult.offset = i;
                return i;
            }
        } else {
            paramReadResult.offset = 29696;
            return 29696;
        }
        paramReadResult.offset = 20;
        return 20;
    }


}
