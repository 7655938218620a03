/*
 * Builds a dial intent for the number, wraps it in a chooser and starts it, logging instead of
 * failing when no app can dial.
 */
package com.fentazo.auctions.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens the dialler on a number.
 */
public final class PhoneUtil {

    private static final String TAG = "PhoneUtil";

    private PhoneUtil() {
    }

    public static void callPhone(Context context, String phoneNumber, String chooserTitle) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        // The number goes into the tel: URI unchanged; ACTION_DIAL only fills in the dialler and
        // does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        Intent chooser = Intent.createChooser(intent, chooserTitle);
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a context that is not an Activity needs a new task.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            LogUtil.LOGW(TAG, e, "No dialler");
        }
    }
}
