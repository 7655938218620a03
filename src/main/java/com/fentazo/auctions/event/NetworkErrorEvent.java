/*
 * ErrorEvent subtype that only forwards its cause; subscribers tell it apart by type.
 */
package com.fentazo.auctions.event;

public final class NetworkErrorEvent extends ErrorEvent {
  public NetworkErrorEvent(final Throwable error) {
    super(error);
  }
}
