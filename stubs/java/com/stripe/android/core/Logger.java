// Stand-in for the payment SDK (not rebuilt here): its log, which writes to the Android log when enabled.
package com.stripe.android.core;

import android.util.Log;

public interface Logger {
    void debug(String msg);

    void info(String msg);

    void warning(String msg);

    void error(String msg, Throwable t);

    static Logger getInstance(boolean enableLogging) {
        return enableLogging ? Real.INSTANCE : Noop.INSTANCE;
    }

    final class Real implements Logger {
        static final Real INSTANCE = new Real();
        private static final String TAG = "StripeSdk";

        @Override public void debug(String msg) { Log.d(TAG, msg); }
        @Override public void info(String msg) { Log.i(TAG, msg); }
        @Override public void warning(String msg) { Log.w(TAG, msg); }
        @Override public void error(String msg, Throwable t) { Log.e(TAG, msg, t); }
    }

    final class Noop implements Logger {
        static final Noop INSTANCE = new Noop();

        @Override public void debug(String msg) { }
        @Override public void info(String msg) { }
        @Override public void warning(String msg) { }
        @Override public void error(String msg, Throwable t) { }
    }
}
