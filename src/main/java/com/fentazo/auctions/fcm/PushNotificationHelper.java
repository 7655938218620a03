/*
 * Builds and posts system notifications for push payloads. showNotification maps event_type to an
 * integer code with eventTypeToCode. It then uses the row id and isLotEventType to choose between
 * the lot screen and a fresh start at BrandingActivity. It attaches the notification as JSON and
 * posts it tagged by row id and code. findEntryByRowId is a separate lookup of an
 * AuctionSummaryEntry by row_id.
 */
package com.fentazo.auctions.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.fentazo.auctions.LotItemReviewFragment;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.PushNotification;
import com.fentazo.auctions.ui.BrandingActivity;
import com.fentazo.auctions.ui.ItemReviewBaseActivity;
import com.fentazo.auctions.ui.ItemReviewSinglePaneActivity;
import com.mirivo.consumersdk.R;
import com.google.gson.Gson;

import java.util.Collection;

public abstract class PushNotificationHelper {
  /**
   * These codes also serve as notification ids; eventTypeToCode returns 1 for anything unmatched.
   * The fields are not final, so reassigning one changes both the mapping and the routing.
   */
  public static int NEW_UPCOMING_EVENT = 2;
  public static int WATCHED_ITEM_UPCOMING = 3;
  public static int AUCTION_BEGINS = 4;
  public static int AUCTION_REG_APPROVED = 5;
  public static int AUCTION_LOT_WON = 6;
  public static int AUCTION_LOT_LOST = 7;
  public static int AUCTION_LOT_ABSENTEE_BID = 8;
  public static int AUCTION_LOT_ABSENTEE_BID_FAILED = 9;
  public static int TIMED_MAX_SPENDABLE_REACHED = 10;
  public static int TIMED_MAX_SPENDABLE_LIMIT_REACHED = 11;
  public static int WATCHED_LOT_ON_SALE_SOON = 12;
  public static int TIMED_AUCTION_OUTBID = 13;
  public static int WATCHED_ARTISTS = 14;

  /**
   * Linear scan that returns the first entry whose row_id equals rowId, or null. A null or empty
   * rowId never matches, and elements are cast unchecked, so an element of another type throws
   * ClassCastException.
   */
  public static AuctionSummaryEntry findEntryByRowId
      (final Collection collection, final String rowId) {
    for (final AuctionSummaryEntry entity : (Collection<AuctionSummaryEntry>) collection) {
      final String entityRowId = entity.row_id;
      if (!TextUtils.isEmpty(entityRowId) && !TextUtils.isEmpty(rowId) &&
          entityRowId.equals(rowId)) {
        return entity;
      }
    }
    return null;
  }

  /**
   * Exact, case-sensitive comparison against each known type; null or unknown strings fall back to
   * 1. For example, "Auction_Begins" gives 1, not 4.
   */
  public static int eventTypeToCode(final String eventType) {
    if ("auction_begins".equals(eventType)) {
      return AUCTION_BEGINS;
    }

    if ("new_upcoming_event".equals(eventType)) {
      return NEW_UPCOMING_EVENT;
    }

    if ("watched_item_upcoming".equals(eventType)) {
      return WATCHED_ITEM_UPCOMING;
    }

    if ("auction_reg_approved".equals(eventType)) {
      return AUCTION_REG_APPROVED;
    }

    if ("auction_lot_won".equals(eventType)) {
      return AUCTION_LOT_WON;
    }

    if ("auction_lot_lost".equals(eventType)) {
      return AUCTION_LOT_LOST;
    }

    if ("auction_lot_absentee_bid".equals(eventType)) {
      return AUCTION_LOT_ABSENTEE_BID;
    }

    if ("auction_lot_absentee_bid_failed".equals(eventType)) {
      return AUCTION_LOT_ABSENTEE_BID_FAILED;
    }

    if ("timed_max_spendable_reached".equals(eventType)) {
      return TIMED_MAX_SPENDABLE_REACHED;
    }

    if ("timed_max_spendable_limit_reached".equals(eventType)) {
      return TIMED_MAX_SPENDABLE_LIMIT_REACHED;
    }

    if ("watched_lot_on_sale_soon".equals(eventType)) {
      return WATCHED_LOT_ON_SALE_SOON;
    }

    if ("timed_auction_outbid".equals(eventType)) {
      return TIMED_AUCTION_OUTBID;
    }

    if ("watched_artists".equals(eventType)) {
      return WATCHED_ARTISTS;
    }
    return 1;
  }

  /**
   * Codes listed here open the lot screen. WATCHED_ITEM_UPCOMING and WATCHED_LOT_ON_SALE_SOON are
   * left out, so they open BrandingActivity.
   */
  public static boolean isLotEventType(final int type) {
    return type == TIMED_MAX_SPENDABLE_REACHED || type == TIMED_MAX_SPENDABLE_LIMIT_REACHED ||
        type == AUCTION_LOT_ABSENTEE_BID_FAILED || type == AUCTION_LOT_ABSENTEE_BID ||
        type == AUCTION_LOT_LOST || type == AUCTION_LOT_WON ||
        type == TIMED_AUCTION_OUTBID;
  }

  /**
   * Returns without posting when the notification or its message is null; a null title falls back
   * to the app name.
   */
  public static void showNotification(final Context context,
                                      final PushNotification notification) {

    if (notification == null) {
      return;
    }

    final String message = notification.message;
    final String eventType = notification.event_type;
    final String rowId = notification.affected_row_id;
    String title = notification.title;

    if (message == null) {
      return;
    }

    // The same code is the notification id below, so all unknown types share id 1.
    final int notificationId = eventTypeToCode(eventType);

    Intent notificationIntent = null;

    // Without an affected row id there is no lot to open, so every event type goes to
    // BrandingActivity.
    if (rowId != null) {
      // Outbid is also in isLotEventType, but it is checked first, so it opens BrandingActivity
      // rather than the lot screen.
      if ("timed_auction_outbid".equals(eventType)) {
        notificationIntent = createBrandingIntent(context);
      } else if (isLotEventType(notificationId)) {
        notificationIntent = new Intent(context, ItemReviewSinglePaneActivity.class);
        notificationIntent.putExtra(ItemReviewBaseActivity.ARG_ITEM_TYPE, ItemReviewBaseActivity.ARG_ITEM_TYPE_LOT);
        notificationIntent.putExtra(LotItemReviewFragment.EXTRA_URL,
            AuctionsApiURLs.INSTANCE.getLotURL(rowId));
        notificationIntent.putExtra(LotItemReviewFragment.EXTRA_LOT_ITEM_ID, rowId);

        // The lot screen gets the event code under "notificationID", alongside the lot URL and id
        // built from rowId.
        notificationIntent.putExtra("notificationID", notificationId);
      } else {
        notificationIntent = createBrandingIntent(context);
      }
    } else {
      notificationIntent = createBrandingIntent(context);
    }

    if (title == null) {
      title = context.getString(R.string.app_name);
    }

    final NotificationCompat.Builder builder =
        new NotificationCompat.Builder(context, "com.fentazo.auctions.n5museatlas")
            .setColor(Color.WHITE)
            .setSmallIcon(2131231544)
            .setContentTitle(title);

    builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
    // The whole PushNotification travels as a JSON string here, unlike the Parcelable that
    // FcmMessagingService puts under the same key.
    notificationIntent.putExtra("extra_notification", new Gson().toJson(notification));

    int flags;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      //Immutable necessary for Android 12+
      flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
    } else {
      // Before API 31 a PendingIntent is mutable by default, so only the update flag is needed.
      flags = PendingIntent.FLAG_UPDATE_CURRENT;
    }

    // Request code 0 with FLAG_UPDATE_CURRENT makes intents that match apart from their extras
    // share one PendingIntent; the newest notification's extras replace the older ones.
    final PendingIntent contentIntent = PendingIntent.getActivity(
        context, 0, notificationIntent, flags);

    builder.setContentIntent(contentIntent);

    builder.setAutoCancel(true);

    final NotificationManager notificationManager = (NotificationManager)
        context.getSystemService(Context.NOTIFICATION_SERVICE);
    // Tag plus id decides replacement: two "auction_lot_won" pushes for row "A" share tag "A" and
    // id 6, so the second replaces the first, while a push for row "B" shows beside it.
    notificationManager.notify(rowId, notificationId, builder.build());
  }

  /**
   * CLEAR_TASK together with NEW_TASK drops any activities already in the app's task, so a tap
   * starts over from BrandingActivity.
   */
  public static Intent createBrandingIntent(final Context context) {
    Intent brandingIntent = new Intent(context, BrandingActivity.class);
    brandingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    return brandingIntent;
  }
}
