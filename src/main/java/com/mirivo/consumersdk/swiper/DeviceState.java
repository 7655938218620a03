/*
 * Immutable snapshot sent along with a device message: the processing status, whether the reader
 * is connected and whether the transaction amount is valid. Values are fixed at construction and
 * only read back through the getters.
 */
package com.mirivo.consumersdk.swiper;

import com.mirivo.consumersdk.swiper.enums.ProcessingStatus;

/** The swiper's state that comes with a device message. */
public class DeviceState {
    private final ProcessingStatus processingStatus;
    private final boolean deviceConnected;
    private final boolean validTransactionAmount;

    public DeviceState(ProcessingStatus processingStatus, boolean deviceConnected, boolean validTransactionAmount) {
        this.processingStatus = processingStatus;
        this.deviceConnected = deviceConnected;
        this.validTransactionAmount = validTransactionAmount;
    }

    public ProcessingStatus getProcessingStatus() {
        return processingStatus;
    }

    public boolean isDeviceConnected() {
        return deviceConnected;
    }

    public boolean isValidTransactionAmount() {
        return validTransactionAmount;
    }
}
