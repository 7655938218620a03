/*
 * Public-field holder that ReaderManager methods pass straight to the DeviceController calls they
 * wrap.
 */
package com.zallatia.device;

public class ReadResult {
    public byte[] data;

    public int dataLength;
    public byte flag;
    public int[] codes;
    public String[] values;
    public int offset;
    public int resultCode;
    public int timeout;
}
