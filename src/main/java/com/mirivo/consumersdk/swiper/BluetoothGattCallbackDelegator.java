/*
 * Forwards six GATT events (connection state, service discovery, characteristic read, write and
 * change, descriptor write) to a wrapped callback, unchanged and in the order they arrive. A
 * subclass can override one of these, do its own work, and call super to keep the wrapped callback
 * informed. Events not overridden here fall to BluetoothGattCallback's empty defaults and never
 * reach the delegate.
 */
package com.mirivo.consumersdk.swiper;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

/** A GATT callback that hands every event on to another one, for subclasses to watch. */
public class BluetoothGattCallbackDelegator extends BluetoothGattCallback {
    /**
     * Every override calls this directly, so it must not be null.
     */
    private final BluetoothGattCallback delegate;

    public BluetoothGattCallbackDelegator(BluetoothGattCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        delegate.onConnectionStateChange(gatt, status, newState);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        delegate.onServicesDiscovered(gatt, status);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        delegate.onCharacteristicRead(gatt, characteristic, status);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        delegate.onCharacteristicWrite(gatt, characteristic, status);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        delegate.onCharacteristicChanged(gatt, characteristic);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        delegate.onDescriptorWrite(gatt, descriptor, status);
    }
}
