/*
 * Holds four fixed integer drawable identifiers as static fields, each set once when the class is
 * first initialized.
 */
package com.lansano.otpublishers.headless;

public abstract class DrawableIds {
    public static final int drawableIdA;
    public static final int drawableIdB;
    public static final int drawableIdC;
    public static final int drawableIdD;

    static {
        drawableIdA = 2131231421;
        drawableIdB = 2131231546;
        drawableIdC = 2131231855;
        drawableIdD = 2131231856;
    }
}
