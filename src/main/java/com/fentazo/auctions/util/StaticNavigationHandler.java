/*
 * Static helpers that open informational pages in WebViewActivity and show the
 * bidding-registration dialogs. The register dialog chooses between an external browser and the
 * in-app BidderRegistrationActivity, and the pending-registration dialog links back to the
 * about-us page.
 */
package com.fentazo.auctions.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.ui.BidderRegistrationActivity;
import com.fentazo.auctions.ui.WebViewActivity;

public class StaticNavigationHandler {

    /**
     * Opens the "about-us" page in WebViewActivity with the menu drawer disabled; the pending
     * dialog's Contact Us button reuses it.
     */
    public static void showAboutUsView(Context context) {
        Intent aboutIntent = new Intent(context, WebViewActivity.class);
        aboutIntent.putExtra(WebViewActivity.ARG_MENU_DRAWER_ENABLED, false);
        aboutIntent.putExtra(WebViewActivity.ARG_PAGE, "about-us");
        context.startActivity(aboutIntent);
    }

    /**
     * Same as showAboutUsView, but for the "how-bidding-works" page.
     */
    public static void showHowBiddingWorksView(Context context) {
        Intent aboutIntent = new Intent(context, WebViewActivity.class);
        aboutIntent.putExtra(WebViewActivity.ARG_MENU_DRAWER_ENABLED, false);
        aboutIntent.putExtra(WebViewActivity.ARG_PAGE, "how-bidding-works");
        context.startActivity(aboutIntent);
    }

    /**
     * Shows a not-registered dialog whose register button starts registration; Cancel has no
     * listener, so it only dismisses the dialog.
     */
    public static void showRegisterToBidDialog(final Context context, final AuctionSummaryEntry auctionSummaryEntry) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.error_title_unknown)
                .setMessage(R.string.dialog_not_registered)
                .setPositiveButton(R.string.btn_register_to_bid, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String featureAuctionRegistrationUrl = DefaultBuildRules.getInstance().getFeatureAuctionRegistrationUrl();
                        // With a configured registration URL, the registration_url template is
                        // filled with that URL and the auction's row_id and opened in a browser;
                        // otherwise registration happens in the app.
                        if (!TextUtils.isEmpty(featureAuctionRegistrationUrl)) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                            browserIntent.setData(Uri.parse(String.format(context.getString(R.string.registration_url), featureAuctionRegistrationUrl, auctionSummaryEntry.row_id)));
                            context.startActivity(browserIntent);
                        } else {
                            Intent bidderRegistrationActivity = new Intent(context, BidderRegistrationActivity.class);
                            // The auction entry is handed over through
                            // AuctionSummaryEntryDataHolder rather than the intent, so it is
                            // stored before startActivity; registrationType 1 travels as an extra.
                            AuctionSummaryEntryDataHolder.setData(auctionSummaryEntry);
                            bidderRegistrationActivity.putExtra("registrationType", 1);
                            context.startActivity(bidderRegistrationActivity);
                        }
                    }
                })
                .setNeutralButton(R.string.btnCancel, null)
                .show();
    }

    public static void showDeclinedRegistrationDialog(final Context context) {
        // The title resource is parsed as HTML, and the message is formatted with the app name
        // from the consumer SDK resources rather than this module's.
        new AlertDialog.Builder(context)
                .setTitle(Utils.getStringFromHtml(context.getResources().getString(R.string.registration_declined_title)))
                .setMessage(context.getString(R.string.registration_declined_dialog_message, context.getString(com.mirivo.consumersdk.R.string.app_name)))
                .setNeutralButton(R.string.btnOK, null)
                .show();
    }

    public static void showPendingRegistrationDialog(final Context context) {
        // Same layout as the declined dialog, plus a Contact Us button that opens the about-us
        // page through showAboutUsView.
        new AlertDialog.Builder(context)
                .setTitle(Utils.getStringFromHtml(context.getResources().getString(R.string.registration_pending_msg)))
                .setMessage(context.getString(R.string.registration_pending_dialog_message, context.getString(com.mirivo.consumersdk.R.string.app_name)))
                .setNeutralButton(R.string.btnOK, null)
                .setPositiveButton(R.string.btnContactUs, (dialog, which) -> showAboutUsView(context))
                .show();
    }
}
