/*
 * Abstract event holding one mutable string, readable through the field or getValue.
 */
package com.fentazo.auctions.event;

public abstract class TextEvent {
  public String value;

  public TextEvent(final String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }
}
