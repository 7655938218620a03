/*
 * Static logging wrappers over android.util.Log in which most overloads have empty bodies, so
 * calls compile but write nothing. Only LOGE(tag, msg), LOGW(tag, msg) and LOGW(tag, format, args)
 * reach the system log. Every overload that takes a Throwable is empty, so any stack trace passed
 * to it is dropped.
 */
package com.fentazo.auctions.util;

import android.util.Log;

/**
 * Logging helpers. Only warnings and plain errors are written; all other levels are disabled.
 */
public class LogUtil {

    public static void LOGI(String tag, String msg) {
    }

    public static void LOGE(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void LOGE(String tag, Throwable t, String msg) {
    }

    public static void LOGD(String tag, String msg) {
    }

    public static void LOGV(String tag, String msg) {
    }

    public static void LOGI(String tag, String format, Object... args) {
    }

    public static void LOGD(String tag, String format, Object... args) {
    }

    public static void LOGD(String tag, Throwable t, String msg) {
    }

    public static void LOGD(String tag, Throwable t, String format, Object... args) {
    }

    public static void LOGW(String tag, String format, Object... args) {
        // The message is formatted before it is written, so LOGW("Net", "retry %d of %d", 2, 5)
        // logs "retry 2 of 5", while a mismatched format throws here instead of logging.
        final String message = String.format(format, args);
        Log.w(tag, message);
    }

    public static void LOGW(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void LOGW(String tag, Throwable t, String format, Object... args) {
    }

    public static void LOGE(String tag, Throwable t, String format, Object... args) {
    }


    public static void LOGW(String tag, Throwable t, String msg) {
    }


}
