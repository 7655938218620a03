// Stand-in for the Auth0 Lock sign-in screen (not served): an extra sign-up field.
package com.auth0.android.lock.utils;

public class CustomField {
    private final int icon;
    private final int type;
    private final String key;
    private final int hint;
    private final int storage;

    public CustomField(int icon, int type, String key, int hint, int storage) {
        this.icon = icon;
        this.type = type;
        this.key = key;
        this.hint = hint;
        this.storage = storage;
    }

    public int getIcon() { return icon; }
    public int getType() { return type; }
    public String getKey() { return key; }
    public int getHint() { return hint; }
    public int getStorage() { return storage; }
}
