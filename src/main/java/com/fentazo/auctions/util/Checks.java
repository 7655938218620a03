package com.fentazo.auctions.util;

/**
 * Assertions on the app's own state. A debug build stops at a broken one; a release build logs it
 * and goes on.
 */
public final class Checks {

    private static final String TAG = "Checks";

    private Checks() {
    }

    public static void checkTrue(boolean condition) {
        if (!condition) {
            fail("condition is false");
        }
    }

    public static void checkNonNull(Object value) {
        if (value == null) {
            fail("value is null");
        }
    }

    private static void fail(String message) {
        if (Config.DEBUG) {
            throw new IllegalStateException(message);
        }
        LogUtil.LOGW(TAG, message);
    }
}
