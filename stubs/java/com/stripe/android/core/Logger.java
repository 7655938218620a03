// Stand-in for the payment SDK (not rebuilt here): its log, as a type only.
package com.stripe.android.core;

public interface Logger {
    static Logger getInstance(boolean enableLogging) {
        return new Logger() {
        };
    }
}
