/*
 * Handles incoming Firebase data messages and token refreshes. Each non-empty data map becomes a
 * PushNotification. A plain title-and-message payload, with no event type, auction id or row id,
 * shows as an in-app dialog when the app is in the foreground; otherwise its message is saved
 * under "push_message". Every message not shown as a dialog then goes out as an ordered broadcast
 * inside this package or straight to PushNotificationHelper, depending on isBroadcastMessage. A
 * new token is always saved, but it is registered only for registered users or builds with
 * anonymous push.
 */
package com.fentazo.auctions.fcm;

import android.content.Intent;
import android.text.TextUtils;

import com.fentazo.auctions.controller.FcmController;
import com.fentazo.auctions.svc.node.PushNotification;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.LogUtil;
import com.fentazo.auctions.util.SharedPreferencesHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public final class FcmMessagingService extends FirebaseMessagingService {

  /**
   * @param message The message sent to this device.
   */
  @Override
  public final void onMessageReceived(final RemoteMessage message) {

    message.getFrom();
    final Map<String, String> data = message.getData();

    LogUtil.LOGD("FCM", "Message received: " + data);
    // A message with an empty data map is dropped, with no dialog, stored text or notification.
    if (data.isEmpty()) {
      return;
    }

    final PushNotification notification = new PushNotification(data);

    // Every field must match: for example, a title and message together with an auction_id skip
    // this block and go only to the broadcast or notification path below.
    if (!TextUtils.isEmpty(notification.title) && !TextUtils.isEmpty(notification.message) &&
        TextUtils.isEmpty(notification.event_type) && TextUtils.isEmpty(notification.auction_id) &&
        TextUtils.isEmpty(notification.affected_row_id)) {
      final BaseApplication application = ((BaseApplication) getApplication());
      final String message1 = notification.message;

      if (application != null && application.isAppInForeground()) {
        application.showPushDataMessageDialog(message1);
        // This return means a foreground plain message appears only as the dialog, never also as a
        // system notification.
        return;
      } else if (application != null) {
        application.getSharedPreferences().putString("push_message", message1);
      } else {
        // With no application instance, the text goes to a separate preferences store named
        // push_notification_data_message rather than the application's own preferences.
        final SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper
            .create(getApplicationContext(), "push_notification_data_message");
        sharedPreferencesHelper.putString("push_message", message1);
      }
    }
    if (notification.isBroadcastMessage()) {
      // Deliver as an ordered broadcast so registered receivers can handle it

      Intent intent = new Intent();
      intent.setAction("com.fentazo.auctions.n5museatlas.PushNotification");
      // Restricting the intent to this package keeps the ordered broadcast inside the app.
      intent.setPackage(getPackageName());
      intent.putExtra("extra_notification", notification);

      sendOrderedBroadcast(intent, null);
    } else {
      PushNotificationHelper.showNotification(getApplicationContext(), notification);
    }
  }

  /**
   * Called when a new token is generated; stores it and registers the device when allowed.
   */
  @Override
  public final void onNewToken(final String token) {
    LogUtil.LOGD("FCM", "New token: " + token);
    final FcmController fcmController = BaseApplication.getAppInstance().getFcmController();
    fcmController.saveToken(token);
    // The token is saved in every case, but it is sent to the server only for a registered user or
    // a build that allows anonymous push.
    if (AuthController.getInstance().isRegistered() || DefaultBuildRules.getInstance().isUsingAnonymousPushNotifications()) {
      fcmController.registerDevice(token);
    }
  }
}
