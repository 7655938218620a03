/*
 * Event that pairs a local image file with an image id string; toString wraps the id in quotes, so
 * an empty id still shows.
 */
package com.fentazo.auctions.event;

import java.io.File;

public final class ImageUploadedEvent {
  public final File imageFile;
  public final String imageId;

  public ImageUploadedEvent(final File imageFile, final String imageId) {
    this.imageFile = imageFile;
    this.imageId = imageId;
  }

  @Override
  public String toString() {
    return "ImageUploadedEvent{" +
        "imageFile=" + imageFile +
        ", imageId='" + imageId + '\'' +
        '}';
  }
}
