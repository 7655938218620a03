/*
 * Builds and shows a two-button, non-cancelable AlertDialog whose texts and click listeners are
 * fixed at construction. show creates a fresh dialog on each call and keeps only the latest in
 * alertDialog, which dismiss and isShowing consult. Before the first show, both treat the dialog
 * as absent.
 */
package com.fentazo.auctions.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public class PermissionDialog {
    private final Activity activity;
    private AlertDialog alertDialog;
    private final String title;
    private final String message;
    private final String acceptBtnText;
    private final String denyBtnText;
    private final OnAcceptButtonClickListener acceptButtonClickListener;
    private final OnDenyButtonClickListener denyButtonClickListener;

    /**
     * The deny listener comes before the accept listener in the parameter list. Either may be
     * null, and a null listener makes its button only close the dialog.
     */
    public PermissionDialog(final Activity activity, final String title, final String message, final String acceptBtnText, final String denyBtnText,
                            OnDenyButtonClickListener denyButtonClickListener, OnAcceptButtonClickListener acceptButtonClickListener) {
        this.message = message;
        this.title = title;
        this.acceptBtnText = acceptBtnText;
        this.denyBtnText = denyBtnText;
        this.activity = activity;
        this.denyButtonClickListener = denyButtonClickListener;
        this.acceptButtonClickListener = acceptButtonClickListener;
    }

    public interface OnAcceptButtonClickListener {
        void onAcceptButtonClick(final DialogInterface dialog, final int id);
    }

    public interface OnDenyButtonClickListener {
        void onDenyButtonClick(final DialogInterface dialog, final int id);
    }

    public void dismiss(){
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    public boolean isShowing(){
        return ((alertDialog != null) && alertDialog.isShowing());
    }

    public void show(){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(Utils.getStringFromHtml(message));

        builder.setPositiveButton(acceptBtnText, (dialog, id) -> {
            if (acceptButtonClickListener != null) {
                acceptButtonClickListener.onAcceptButtonClick(dialog, id);
            }
        });

        builder.setNegativeButton(denyBtnText, (dialog, id) -> {
            if (denyButtonClickListener != null) {
                denyButtonClickListener.onDenyButtonClick(dialog, id);
            }
        });

        // Back presses and touches outside the dialog cannot close it, so the user has to pick one
        // of the two buttons.
        builder.setCancelable(false);

        // Showing a dialog on a finishing activity would attach it to a window being torn down, so
        // in that case nothing is created and alertDialog keeps its previous value.
        if (!activity.isFinishing()) {
            alertDialog = builder.create();
            alertDialog.show();
        }
    }
}
