/*
 * Builds and launches Android share intents for auction lots: an email chooser, a plain-text share
 * through GenericShareUtils, a Twitter web-intent URL, and a chooser pinned to the Google Plus
 * package. launchShare ties them together by reading branding and build rules, resolving a share
 * URL and body text, then dispatching on the SHARE_TYPE_* value. Each launcher calls startActivity
 * on the given Activity.
 */
package com.fentazo.auctions.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ShareCompat;

import com.fentazo.auctions.automation.BrandingResponse;
import com.fentazo.auctions.svc.node.AuctionLotDetailEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.mirivo.consumersdk.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class ShareUtils {
    public final static String TAG = ShareUtils.class.getSimpleName();
    public final static int SHARE_TYPE_GENERIC = 0;
    public final static int SHARE_TYPE_EMAIL = 1;
    public final static int SHARE_TYPE_TWITTER = 2;
    public final static int SHARE_TYPE_GOOGLE_PLUS = 3;
    public final static int SHARE_TYPE_FACEBOOK = 4;

    /**
     * Counts only activities that match with MATCH_DEFAULT_ONLY, so they must accept the default
     * category; a null context yields false instead of throwing.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        if (context == null) {
            return false;
        }
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return !list.isEmpty();
    }

    public static void launchEmailIntent(Activity activity, String subject, String body) {
        ShareCompat.IntentBuilder builder = new ShareCompat.IntentBuilder(activity);
        if (subject != null)
            builder.setSubject(subject);
        if (body != null)
            builder.setText(body);
        // message/rfc822 limits the chooser to apps that handle email; a null subject or body is
        // left off the intent rather than sent as an empty extra.
        builder.setType("message/rfc822");
        Intent intent = builder.createChooserIntent();
        activity.startActivity(intent);

    }

    public static void launchGenericShareIntent(Activity activity, String shareText, String title, String description) {
        GenericShareUtils.launchGenericShareIntent(activity, "text/plain", shareText, title, description);
    }

    public static void launchGooglePlusIntent(Activity activity, String shareText) throws ActivityNotFoundException {
        Intent shareIntent;
        if (shareText == null)
            shareText = "";

        shareIntent = new ShareCompat.IntentBuilder(activity).setText(shareText).setType("text/plain").getIntent();
        // Pinning the package means the chooser can list only that one app; a null shareText is
        // sent as an empty string.
        shareIntent.setPackage("com.google.android.apps.plus");

        Intent chooserIntent = Intent.createChooser(shareIntent, "Share via Google Plus");
        activity.startActivity(chooserIntent);
    }

    /**
     * The title comes from pLotDetailEntry when present, else from pLotData, so at least one must
     * be non-null. Custom text from build rules is preferred; the string-resource templates are
     * used only when that text is null after stripHtml.
     */
    public static void launchShare(Resources resources, Activity activity, int shareType, AuctionSummaryEntry pLotData, AuctionLotDetailEntry pLotDetailEntry,String forHint) {
        BrandingResponse brandingResponse = BaseApplication.getAppInstance().getBrandingController().getBrandingResponse();
        String plainTextTitle = Utils.stripHtml((pLotDetailEntry!=null) ? pLotDetailEntry.getTitle() : pLotData.getTitle());
        String appName = resources.getString(R.string.app_name);
        String shareURL = DefaultBuildRules.getInstance().getShareLotUrl();
        // Build rules supply the URL first; otherwise a lot link is built from the branding web
        // module URL and row id when both exist, else the app download link is used.
        if (TextUtils.isEmpty(shareURL)) {
            if (brandingResponse != null && pLotDetailEntry != null) {
                String webModuleURL = brandingResponse.getWebModuleUrl();
                // Gives the base exactly one trailing slash: "abc" becomes "abc/", while "abc/" is
                // kept as is.
                String linkUrl = webModuleURL+"/";
                if (webModuleURL.endsWith("/")) {
                   linkUrl = webModuleURL;
                }

                shareURL = String.format(resources.getString(com.fentazo.auctions.n5museatlas.R.string.share_link), linkUrl, pLotDetailEntry.getRowId());
            } else {
                shareURL = String.format(resources.getString(com.fentazo.auctions.n5museatlas.R.string.app_download_link_prefix), "com.fentazo.auctions.n5museatlas");
            }
        }
        // Keeps at most 20 characters, trims, and always appends an ellipsis: "Victorian Mahogany
        // Writing Desk" becomes "Victorian Mahogany W...", and "Vase" becomes "Vase...".
        String shortTitle = plainTextTitle.substring(0, Math.min(20, plainTextTitle.length())).trim() + "...";
        String shareBodyGeneric;

        // shareBody2 keeps the raw custom text for the email branch, while shareBodyGeneric also
        // gets the template fallback for the Google Plus and generic branches.
        String shareBody2 = Utils.stripHtml(DefaultBuildRules.getInstance().getCustomShareText(resources, shareType, pLotData, pLotDetailEntry, plainTextTitle));
        shareBodyGeneric = shareBody2;


        // If we have a dynamic share text, don't include these defaults in as well
        if (shareBodyGeneric == null) {
            shareBodyGeneric = resources.getString(com.fentazo.auctions.n5museatlas.R.string.details_sharing_body_generic, appName, plainTextTitle, shareURL);
        }

        // Runs after the URL fallback above and returns without launching anything if the URL is
        // still empty.
        if (TextUtils.isEmpty(shareURL)) {
            Log.i(TAG, "Ignoring Share Click -- Disabled for demo (no URL supplied)");
            return;
        }
        if (shareType == SHARE_TYPE_EMAIL) {
            if (shareBody2 == null) {
                // This fallback body links to the app download page rather than shareURL.
                shareBody2 = resources.getString(com.fentazo.auctions.n5museatlas.R.string.details_sharing_body_personal, appName,
                        plainTextTitle, appName, String.format(resources.getString(com.fentazo.auctions.n5museatlas.R.string.app_download_link_prefix), "com.fentazo.auctions.n5museatlas"));
            }
            launchEmailIntent(activity, resources.getString(com.fentazo.auctions.n5museatlas.R.string.details_sharing_subject, appName), shareBody2);
        } else if (shareType == SHARE_TYPE_TWITTER) {

            // Twitter uses the short-form custom text built from shortTitle, replacing the
            // long-form text.
            shareBody2 = DefaultBuildRules.getInstance().getCustomShareShortFormText(resources, shareType, pLotData, pLotDetailEntry, shortTitle);
            shareBody2 = Utils.stripHtml(shareBody2);

            if (shareBody2 == null) {
                shareBody2 = resources.getString(com.fentazo.auctions.n5museatlas.R.string.details_sharing_body_twitter,
                        appName, shortTitle);
            }
            launchTwitterIntent(activity, shareBody2, shareURL);
        } else if (shareType == SHARE_TYPE_GOOGLE_PLUS) {
            launchGooglePlusIntent(activity, shareBodyGeneric);
        } else if (shareType == SHARE_TYPE_FACEBOOK) {
            /*NOT IMPLEMENTED*/
        } else {
            // When isBonhamsBrand is true, hint_of_subject is passed as the description; otherwise
            // null. forHint is the title in both cases.
            if (DefaultBuildRules.getInstance().isBonhamsBrand()) {
                launchGenericShareIntent(activity, shareBodyGeneric, forHint, resources.getString(com.fentazo.auctions.n5museatlas.R.string.hint_of_subject));
            } else {
                launchGenericShareIntent(activity, shareBodyGeneric, forHint, null);
            }
        }
    }

    /**
     * Opens a tweet web intent with text and url as URL-encoded query parameters through an
     * ACTION_VIEW chooser. Both arguments must be non-null because URLEncoder.encode throws on
     * null.
     */
    public static void launchTwitterIntent(Activity activity, String shareText, String shareURL) {
        StringBuilder fullURLBuilder = new StringBuilder();
        fullURLBuilder.append("https://twitter.com/intent/tweet?text=");
        try {
            fullURLBuilder.append(URLEncoder.encode(shareText, "UTF-8"));
            fullURLBuilder.append("&url=");
            fullURLBuilder.append(URLEncoder.encode(shareURL, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Log.w(TAG, "Unable to encode share body text:" + e);
        }
        Intent shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fullURLBuilder.toString()));
        Intent chooserIntent = Intent.createChooser(shareIntent, "Share Via Twitter");
        activity.startActivity(chooserIntent);
    }

    public static void openInExternalBrowser(Activity activity, String url) {
        Intent launchDynamicCMSIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(launchDynamicCMSIntent);
    }
}
