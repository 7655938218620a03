/*
 * ErrorEvent for a failed artist watch change, keeping the cause plus the watching flag and artist
 * name, each exposed as a public final field and a getter.
 */
package com.fentazo.auctions.event;

public final class WatchArtistFailedEvent extends ErrorEvent {
  public final boolean watching;
  public final String artistName;

  public WatchArtistFailedEvent(
      final Throwable error, final boolean watching, final String artistName) {
    super(error);
    this.watching = watching;
    this.artistName = artistName;
  }

  public String getArtistName() {
    return artistName;
  }

  public boolean isWatching() {
    return watching;
  }
}
