/*
 * Reads the app's version name from the package manager and saves or reloads it in shared
 * preferences under one key.
 */
package com.fentazo.auctions.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppVersion {

    private static final String KEY_VERSION_NAME = "versionName";

    public static String getCurrentVersionAppName(Context instance) {
        try {
            PackageInfo pInfo = instance
                    .getPackageManager().getPackageInfo(instance.getPackageName(), 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returned when the package manager cannot find this package.
            return "1.5.0";

        }
    }

    public static String getSavedAppVersionName(Context context) {
        // Null until saveCurrentVersionName has run at least once.
        return Prefs.get(context).getString(KEY_VERSION_NAME, null);
    }

    public static void saveCurrentVersionName(Context context) {
        String currentVersionAppName = getCurrentVersionAppName(context);

        SharedPreferences pref = Prefs.get(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_VERSION_NAME, currentVersionAppName);
        // commit writes synchronously, so the value is stored before this method returns.
        editor.commit();
    }
}
