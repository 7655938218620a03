/*
 * ErrorEvent subtype that only forwards its cause; subscribers tell it apart by type.
 */
package com.fentazo.auctions.event;

public final class UnknownErrorEvent extends ErrorEvent {

  public UnknownErrorEvent(final Throwable error) {
    super(error);
  }
}
