package com.fentazo.auctions.fcm;

/**
 * Posted by DeviceRegistrationJob once the device is registered for push notifications.
 */
public final class DeviceRegistered {
}
