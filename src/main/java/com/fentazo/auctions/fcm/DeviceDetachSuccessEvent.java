package com.fentazo.auctions.fcm;

/**
 * Posted by DeviceDetachJob once the device is detached from push delivery.
 */
public final class DeviceDetachSuccessEvent {
}
