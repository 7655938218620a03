/*
 * Empty interface; implementing it adds no methods to provide.
 */
package com.zallatia.device;

public interface DeviceCapability {

}
