// Stand-in for the Auth0 Lock sign-in screen (not served): an extra sign-up field.
package com.auth0.android.lock.utils;

public class CustomField {
    public final int icon;
    public final int type;
    public final String key;
    public final int hint;
    public final int storage;

    public CustomField(int icon, int type, String key, int hint, int storage) {
        this.icon = icon;
        this.type = type;
        this.key = key;
        this.hint = hint;
        this.storage = storage;
    }
}
