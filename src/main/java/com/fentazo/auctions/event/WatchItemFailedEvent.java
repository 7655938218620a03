/*
 * ErrorEvent for a failed item watch change, keeping the cause plus the watching flag, item id,
 * lot summary and an integer notification id, each exposed both as a public final field and a
 * getter.
 */
package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;

public final class WatchItemFailedEvent extends ErrorEvent {
  public final boolean watching;
  public final String itemId;
  public final AuctionLotSummaryEntry lot;
  public final int notificationId;

  /**
   * Values are stored exactly as given; nothing checks them for null or checks that itemId matches
   * the lot.
   */
  public WatchItemFailedEvent(
      final Throwable error,
      final boolean watching,
      final String itemId,
      final AuctionLotSummaryEntry lot,
      final int notificationId) {
    super(error);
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
