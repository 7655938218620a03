/*
 * Event that wraps one NotificationBannerResponse in a public final field, which subscribers read
 * directly.
 */
package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.NotificationBannerResponse;

public final class NotificationBannerEvent {

  public final NotificationBannerResponse response;

  public NotificationBannerEvent(NotificationBannerResponse response) {
    this.response = response;
  }
}
