/*
 * Base class for error events, holding an optional Throwable cause that subclasses pass in and
 * subscribers read through getError.
 */
package com.fentazo.auctions.event;

import org.jetbrains.annotations.Nullable;

public abstract class ErrorEvent {
  @Nullable
  private final Throwable error;

  public ErrorEvent(@Nullable final Throwable error) {
    this.error = error;
  }

  @Nullable
  public final Throwable getError() {
    return error;
  }
}
