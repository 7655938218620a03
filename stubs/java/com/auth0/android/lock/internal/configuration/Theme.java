// Stand-in for the Auth0 Lock sign-in screen (not served): the screen's title, logo and colours.
package com.auth0.android.lock.internal.configuration;

import android.graphics.drawable.Drawable;

public class Theme {
    public final int headerTitle;
    public final int headerLogo;
    public final String headerLogoUrl;
    public final int headerColor;
    public final int headerTitleColor;
    public final int primaryColor;
    public final int darkPrimaryColor;
    public final int accentColor;
    public final String backgroundColor;
    public final Drawable buttonBackground;

    public Theme(int headerTitle, int headerLogo, String headerLogoUrl, int headerColor, int headerTitleColor,
                 int primaryColor, int darkPrimaryColor, int accentColor, String backgroundColor,
                 Drawable buttonBackground) {
        this.headerTitle = headerTitle;
        this.headerLogo = headerLogo;
        this.headerLogoUrl = headerLogoUrl;
        this.headerColor = headerColor;
        this.headerTitleColor = headerTitleColor;
        this.primaryColor = primaryColor;
        this.darkPrimaryColor = darkPrimaryColor;
        this.accentColor = accentColor;
        this.backgroundColor = backgroundColor;
        this.buttonBackground = buttonBackground;
    }
}
