package com.fentazo.auctions.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the user's mail app on a new message.
 */
public final class EmailUtil {

    private static final String TAG = "EmailUtil";

    private EmailUtil() {
    }

    /**
     * A null address leaves the recipient for the user to fill in.
     */
    public static void sendEmail(Activity activity, String emailAddress, String subject, String body, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        if (emailAddress != null) {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            activity.startActivity(Intent.createChooser(intent, chooserTitle));
        } catch (ActivityNotFoundException e) {
            LogUtil.LOGW(TAG, e, "No mail app");
        }
    }
}
