/*
 * Checks runtime permissions against the application context and, when any is missing, asks the
 * system through the given activity, keeping the callback in a map keyed by request code. The
 * activity routes the answer back through onRequestPermissionsResult, which takes the callback out
 * of the map once and reports whether every permission was granted. A second request with the same
 * code before the answer replaces the first callback, which then never runs.
 */
package com.fentazo.auctions.util.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for runtime permissions and hands each answer to the callback given with the request. The
 * activity must pass its onRequestPermissionsResult on to this helper.
 */
public class PermissionHelper {

    public interface PermissionResultCallback {
        void onPermissionResult(int requestCode, boolean allGranted, String... permissions);
    }

    private final Context context;
    private final SparseArray<PermissionResultCallback> callbacks = new SparseArray<>();

    public PermissionHelper(Context context) {
        // Keeping the application context means the helper holds no reference to an activity
        // passed in here.
        this.context = context.getApplicationContext();
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * An empty list finds no missing permission and counts as granted.
     */
    public boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * When all are already granted the callback runs at once.
     */
    public void requestPermissions(Activity activity, int requestCode, PermissionResultCallback callback,
                                   String... permissions) {
        if (hasPermissions(permissions)) {
            callback.onPermissionResult(requestCode, true, permissions);
            return;
        }
        // Stored before the request goes out so the answer can find it; SparseArray.put replaces
        // any callback already under this code.
        callbacks.put(requestCode, callback);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionResultCallback callback = callbacks.get(requestCode);
        // A code not asked through this helper, or already answered, is ignored.
        if (callback == null) {
            return;
        }
        callbacks.remove(requestCode);
        // An empty result array counts as denied, though the loop below would find no denial in
        // it.
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        callback.onPermissionResult(requestCode, allGranted, permissions);
    }
}
