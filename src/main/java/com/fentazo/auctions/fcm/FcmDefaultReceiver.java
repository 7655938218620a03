/*
 * Reads the PushNotification from the "extra_notification" extra, the key FcmMessagingService uses
 * for its ordered broadcast, and passes it to PushNotificationHelper.showNotification, which
 * returns early if the extra is missing.
 */
package com.fentazo.auctions.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentazo.auctions.svc.node.PushNotification;
import com.fentazo.auctions.util.LogUtil;

/**
 * Receives the ordered push notification broadcast and shows the notification.
 */
public class FcmDefaultReceiver extends BroadcastReceiver {

  @Override
  public final void onReceive(final Context context, final Intent intent) {
    LogUtil.LOGD("FcmDefaultReceiver", "FcmDefaultReceiver");

    final PushNotification notification = intent.getParcelableExtra("extra_notification");

    PushNotificationHelper.showNotification(context, notification);
  }
}
