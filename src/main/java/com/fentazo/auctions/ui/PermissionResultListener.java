/*
 * Receives the notification permission result for HomeActivity and then attempts push
 * registration.
 */
package com.fentazo.auctions.ui;

import com.fentazo.auctions.util.permissions.PermissionHelper;

public class PermissionResultListener implements PermissionHelper.PermissionResultCallback {
    public static final int REQUEST_CODE = 1111;

    private final HomeActivity activity;

    public PermissionResultListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionResult(int requestCode, boolean allGranted, String... permissions) {
        // Runs whatever the outcome or allGranted value; registerPushNotifications decides what to
        // register.
        activity.registerPushNotifications();
    }
}
