/*
 * ErrorEvent subtype that only forwards its cause; subscribers tell it apart by type.
 */
package com.fentazo.auctions.fcm;

import com.fentazo.auctions.event.ErrorEvent;

public final class DeviceDetachErrorEvent extends ErrorEvent {
  public DeviceDetachErrorEvent(Throwable error) {
    super(error);
  }
}
