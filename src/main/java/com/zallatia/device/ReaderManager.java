/*
 * Wraps one DeviceController kept in a static field, and each instance method forwards its
 * arguments to a single controller call and returns that result. The constructor builds the
 * controller from the given DeviceListener and Android Context and sets up the VP3300_AJ device
 * type, so it must run before any instance method; until then the field is null and those methods
 * throw NullPointerException. The static setVerbose, setLogging and getReader work without an
 * instance.
 */
package com.zallatia.device;

import android.content.Context;

public class ReaderManager {
    /**
     * Public and static, so code outside this class can read or replace it, and all instances
     * share whatever it holds.
     */
    public static DeviceController reader = null;

    /**
     * Static, so it needs neither an instance nor a constructed reader.
     */
    public static void setVerbose(boolean z) {
        DeviceController.setDebugMode(z);
    }

    public static DeviceController getReader() {
        return reader;
    }

    /**
     * Forwards to DeviceController.setVerbose, while setVerbose above forwards to setDebugMode.
     */
    public static void setLogging(boolean z) {
        DeviceController.setVerbose(z);
    }

    // METHODS
    public int sendCommand(String str, byte[] bArr, ReadResult readResult) {
        return reader.sendDataWithKey(str, bArr, readResult);
    }
    public int sendRawCommand(byte[] bArr, ReadResult readResult) {
        return reader.sendCommand(bArr, readResult);
    }
    public int sendEncryptedCommand(byte[] bArr, ReadResult readResult) {
        return reader.sendTaggedData(bArr, readResult);
    }
    public int selectCommand(int i) {
        return reader.selectKeySlot(i);
    }
    public int sendLocationCommand(double d, double d2, int i, int i2, byte[] bArr, boolean z) {
        return reader.startTransaction(d, d2, i, i2, bArr, z);
    }
    public int sendCommandObject(CardStatus cardStatus) {
        return reader.readFlags(cardStatus);
    }
    public void clearBuffer() {
        reader.disconnect();
    }
    public void resetDevice() {
        reader.resetConnection();
    }
    public void flushBuffer() {
        reader.closeConnection();
    }
    public int getVersion() {
        return reader.getStatus();
    }
    public int getStatus() {
        return reader.readDeviceInfo();
    }
    public int sendMessage(String str, ReadResult readResult) {
        return reader.writeStringToDevice(str, readResult);
    }
    public int receiveResponse(ReadResult readResult) {
        return reader.retrieveAidList(readResult);
    }
    public int encryptData(byte[] bArr, ReadResult readResult) {
        return reader.sendWithRetry(bArr, readResult);
    }
    public int decryptData(byte[] bArr, ReadResult readResult) {
        return reader.sendSecure(bArr, readResult);
    }
    public int sendSecure(byte[] bArr, ReadResult readResult) {
        return reader.sendFrame(bArr, readResult);
    }
    public int readBlock(byte[] bArr, ReadResult readResult) {
        return reader.sendRaw(bArr, readResult);
    }
    public int sendSignature(double d, double d2, int i, int i2, byte[] bArr) {
        return reader.sendTransaction(d, d2, i, i2, bArr);
    }
    public int getConnectionState() {
        return reader.getDeviceStatus();
    }
    public boolean isConnected() {
        return reader.isReadyToSend();
    }
    public boolean isReady() {
        return reader.restartConnection();
    }
    public int getDeviceInfo(StringBuilder sb) {
        return reader.readTrackData(sb);
    }
    /**
     * Replaces the static controller, so creating a second ReaderManager redirects the calls of
     * every earlier one. With debug mode on, only the static deviceType is set and selectDevice is
     * not called; otherwise selectDevice runs and its boolean result is ignored.
     */
    public ReaderManager(DeviceListener deviceListener, Context context) {
        reader = new DeviceController(deviceListener, context);
        if (DeviceController.isDebugEnabled()) {
            DeviceController.deviceType = DeviceType.DEVICE_VP3300_AJ;
        } else {
            reader.selectDevice(DeviceType.DEVICE_VP3300_AJ);
        }
    }
    /**
     * Static lookup in ErrorMessages; it does not use the reader.
     */
    public String getErrorMessage(int i) {
        return ErrorMessages.getMessage(i);
    }
    public boolean isOpen() {
        return reader.isConnected();
    }
    public int authorize(String s, boolean b, String z, ReadResult readResult) {
        return reader.runCommand(s, b, z, readResult);
    }
    /**
     * Passes on only the six listed VP3300 types, each as the same constant; any other value,
     * including null, returns false without calling the reader.
     */
    public boolean selectDevice(DeviceType apples) {
        if (apples == DeviceType.DEVICE_VP3300_AJ) {
            return reader.selectDevice(DeviceType.DEVICE_VP3300_AJ);
        }
        if (apples == DeviceType.DEVICE_VP3300_AJ_USB) {
            return reader.selectDevice(DeviceType.DEVICE_VP3300_AJ_USB);
        }
        if (apples == DeviceType.DEVICE_VP3300_USB) {
            return reader.selectDevice(DeviceType.DEVICE_VP3300_USB);
        }
        if (apples == DeviceType.DEVICE_VP3300_COM) {
            return reader.selectDevice(DeviceType.DEVICE_VP3300_COM);
        }
        if (apples == DeviceType.DEVICE_VP3300_BT) {
            return reader.selectDevice(DeviceType.DEVICE_VP3300_BT);
        }
        if (apples == DeviceType.DEVICE_VP3300_BT_USB) {
            return reader.selectDevice(DeviceType.DEVICE_VP3300_BT_USB);
        }
        return false;
    }

    public int sendPayload(double d, double d2, int i, int i2, byte[] bArr, boolean b) {
        return reader.sendData(d, d2, i, i2, bArr, b);
    }
    public int sendBytes(byte[] bArr) {
        return reader.sendData(bArr);
    }
    public int receiveData(ReadResult readResult) {
        return reader.sendStatusRequest(readResult);
    }
    public int sendKeys(boolean f, byte[] b, byte[] c, byte[] d, byte[] e) {
        return reader.sendPaymentRequest(f, b, c, d, e);
    }
    public void setRegister(byte b, byte b1) {
        reader.startCommandThread(b, b1);
    }
    public int sendFile(String filepath, ReadResult readResult) {
        return reader.sendStringData(filepath, readResult);
    }
    public int readData(ReadResult readResult) {
        return reader.readDeviceInfo(readResult);
    }
    public int readResponse(ReadResult readResult) {
        return reader.queryDeviceStatus(readResult);
    }
}
