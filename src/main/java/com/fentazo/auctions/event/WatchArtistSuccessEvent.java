/*
 * Event for a completed artist watch change, carrying the watching flag and artist name as public
 * final fields with matching getters.
 */
package com.fentazo.auctions.event;

public final class WatchArtistSuccessEvent {
  public final boolean watching;
  public final String artistName;

  public WatchArtistSuccessEvent(final boolean watching, final String artistName) {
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
