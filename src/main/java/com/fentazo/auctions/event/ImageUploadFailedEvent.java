/*
 * Event that pairs a local image file with the exception raised while uploading it; toString
 * prints both fields for logging.
 */
package com.fentazo.auctions.event;

import java.io.File;

public final class ImageUploadFailedEvent {
  public final File imageFile;
  public final Exception exception;

  public ImageUploadFailedEvent(final File imageFile, final Exception exception) {
    this.imageFile = imageFile;
    this.exception = exception;
  }

  @Override
  public String toString() {
    return "ImageUploadFailedEvent{" +
        "imageFile=" + imageFile +
        ", exception=" + exception +
        '}';
  }
}
