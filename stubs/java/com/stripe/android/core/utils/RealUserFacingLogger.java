// Stand-in for the payment SDK (not rebuilt here): RealUserFacingLogger, as a type only.
package com.stripe.android.core.utils;

public class RealUserFacingLogger {
    public RealUserFacingLogger(Object... args) {
    }

}
