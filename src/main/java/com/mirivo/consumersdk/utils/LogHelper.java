package com.mirivo.consumersdk.utils;

import android.util.Log;

/** The swiper's debug log, off until enabled. */
public final class LogHelper {
    private static volatile boolean enabled;

    private LogHelper() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnable(boolean enable) {
        enabled = enable;
    }

    public static void write(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public static void write(String tag, String message, Throwable error) {
        if (enabled) {
            Log.d(tag, message, error);
        }
    }
}
