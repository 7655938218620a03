/*
 * ErrorEvent subtype that only forwards its cause; subscribers tell it apart by type.
 */
package com.fentazo.auctions.event;

public final class ServerErrorEvent extends ErrorEvent {

  public ServerErrorEvent(final Throwable error) {
    super(error);
  }
}
