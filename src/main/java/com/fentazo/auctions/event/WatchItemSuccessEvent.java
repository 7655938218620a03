/*
 * Event for a completed item watch change, carrying the watching flag, item id, lot summary and an
 * integer notification id, each as a public final field with a getter.
 */
package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;

public final class WatchItemSuccessEvent {
  public final boolean watching;
  public final String itemId;
  public final AuctionLotSummaryEntry lot;
  public final int notificationId;

  /**
   * Values are stored as given, with no null checks and no check that itemId matches the lot.
   */
  public WatchItemSuccessEvent(
      final boolean watching,
      final String itemId,
      final AuctionLotSummaryEntry lot,
      final int notificationId) {
    this.watching = watching;
    this.itemId = itemId;
    this.lot = lot;
    this.notificationId = notificationId;
  }

  public AuctionLotSummaryEntry getLot() {
    return lot;
  }

  public int getNotificationId() {
    return notificationId;
  }

  public String getItemId() {
    return itemId;
  }

  public boolean isWatching() {
    return watching;
  }
}
