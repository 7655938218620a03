/*
 * Holds one fixed integer style identifier, assigned once when the class is initialized.
 */
package com.lansano.otpublishers.headless;

public abstract class StyleIds {
    public static final int styleIdA;

    static {
        styleIdA = 2132018132;
    }
}
