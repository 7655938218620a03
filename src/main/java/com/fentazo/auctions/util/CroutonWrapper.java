/*
 * Shows short Crouton messages over an activity in two looks: a plain style and a darker style
 * with an icon. Every show method returns with a warning when the activity is null. When the
 * activity is a BaseActivity with a toolbar, the crouton goes into the view with id
 * croutonContainer; otherwise the library's default placement for that activity is used. String
 * alerts pass through Utils.getStringFromHtml first, while showText passes its string as given,
 * and int overloads take a string resource id.
 */
package com.fentazo.auctions.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.Gravity;

import androidx.appcompat.widget.Toolbar;

import com.fentazo.auctions.n5museatlas.R;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

public final class CroutonWrapper {

    private static final String TAG = "CroutonWrapper";

    /**
     * setBackgroundColor here receives a color resource id, which the ResourceAsColor lint check
     * would otherwise flag as a raw color value.
     */
    @SuppressLint("ResourceAsColor")
    private static final Style sAlertStyle =
            new Style.Builder()
                    .setBackgroundColor(R.color.black60)
                    .setPaddingDimensionResId(R.dimen.element_spacing_normal)
                    .setGravity(Gravity.CENTER)
                    .build();

    /**
     * Built with the same settings as sAlertStyle; only the showText methods use it.
     */
    @SuppressLint("ResourceAsColor")
    private static final Style sInfoStyle =
            new Style.Builder()
                    .setBackgroundColor(R.color.black60)
                    .setPaddingDimensionResId(R.dimen.element_spacing_normal)
                    .setGravity(Gravity.CENTER)
                    .build();

    /**
     * Heavier backdrop, tighter padding, an image, a text shadow and size 12 text; only
     * showAlertWithIcon uses it.
     */
    @SuppressLint("ResourceAsColor")
    private static final Style sAlertStyleWithIcon =
        new Style.Builder()
            .setBackgroundColor(R.color.black_transparent80)
            .setPaddingDimensionResId(R.dimen.padding_1X)
            .setImageResource(2131231418)
            .setTextShadowRadius(2f)
            .setTextSize(12)
            .setGravity(Gravity.CENTER)
            .build();

    /**
     * Removes the croutons queued or shown for this activity.
     */
    public static void cleanup(final Activity activity) {
        Crouton.clearCroutonsForActivity(activity);
    }

    /**
     * Null for anything but a BaseActivity, otherwise whatever its getToolbar returns; callers
     * read null as having no crouton container.
     */
    public static Toolbar extractToolbarFromActivity(final Activity activity) {
        Toolbar toolbar = null;
        if (activity instanceof BaseActivity) {
            LogUtil.LOGD("TOOLBAR", "base activity");
            toolbar = ((BaseActivity)activity).getToolbar();
        }

        return toolbar;
    }

    public static void showAlert(final Activity activity, final String message) {
        if (activity == null) {
            Log.w(TAG, "showAlert has no activity. dropping alert on the floor...");
            return;
        }

        Crouton crouton;
        final Toolbar toolbar = extractToolbarFromActivity(activity);
        // Without a toolbar the library attaches the crouton to the activity itself; with one it
        // is added to the croutonContainer view.
        if (toolbar == null) {
            crouton = Crouton.makeText(activity, Utils.getStringFromHtml(message), sAlertStyle);
        }
        else {
            crouton = Crouton.makeText(activity, Utils.getStringFromHtml(message), sAlertStyle, R.id.croutonContainer);
        }

        // A null result is logged rather than shown.
        if (crouton != null) {
            crouton.show();
        }
        else {
            Log.w(TAG, "Crouton.makeText returned null. Unable to show alert.");
        }
    }

    public static void showAlertWithIcon(final Activity activity, final String message)
    {
        if (activity == null) {
            Log.w(TAG, "showAlertWithIcon has no activity. dropping alert on the floor...");
            return;
        }

        Crouton crouton;
        final Toolbar toolbar = extractToolbarFromActivity(activity);
        if (toolbar == null) {
            crouton = Crouton.makeText(activity, Utils.getStringFromHtml(message), sAlertStyleWithIcon);
        }
        else {
            crouton = Crouton.makeText(activity, Utils.getStringFromHtml(message), sAlertStyleWithIcon, R.id.croutonContainer);
        }

        if (crouton != null) {
            crouton.show();
        }
        else {
            Log.w(TAG, "Crouton.makeText returned null. Unable to show alert with icon.");
        }
    }

    /**
     * Unlike the String alert methods, the message skips HTML conversion, so any markup appears as
     * literal text.
     */
    public static void showText(final Activity activity, final String message) {
        if (activity == null) {
            Log.w(TAG, "showText has no activity. dropping alert on the floor...");
            return;
        }

        Crouton crouton;
        final Toolbar toolbar = extractToolbarFromActivity(activity);
        if (toolbar == null) {
            crouton = Crouton.makeText(activity, message, sInfoStyle);
        }
        else {
            crouton = Crouton.makeText(activity, message, sInfoStyle, R.id.croutonContainer);
        }

        if (crouton != null) {
            crouton.show();
        }
        else {
            Log.w(TAG, "Crouton.makeText returned null. Unable to show text.");
        }
    }

    /**
     * Resource-id form of showAlert; the library resolves messageId, and no HTML conversion is
     * applied here.
     */
    public static void showAlert(final Activity activity, final int messageId) {
        if (activity == null) {
            Log.w(TAG, "showAlert has no activity. dropping alert on the floor...");
            return;
        }

        Crouton crouton;
        final Toolbar toolbar = extractToolbarFromActivity(activity);
        if (toolbar == null) {
            crouton = Crouton.makeText(activity, messageId, sAlertStyle);
        }
        else {
            crouton = Crouton.makeText(activity, messageId, sAlertStyle, R.id.croutonContainer);
        }

        if (crouton != null) {
            crouton.show();
        }
        else {
            Log.w(TAG, "Crouton.makeText returned null. Unable to show alert.");
        }
    }

    public static void showText(final Activity activity, final int messageId) {
        if (activity == null) {
            Log.w(TAG, "showText has no activity. dropping alert on the floor...");
            return;
        }

        Crouton crouton;
        final Toolbar toolbar = extractToolbarFromActivity(activity);
        if (toolbar == null) {
            crouton = Crouton.makeText(activity, messageId, sInfoStyle);
        }
        else {
            crouton = Crouton.makeText(activity, messageId, sInfoStyle, R.id.croutonContainer);
        }

        if (crouton != null) {
            crouton.show();
        }
        else {
            Log.w(TAG, "Crouton.makeText returned null. Unable to show text.");
        }
    }
}
