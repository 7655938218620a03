/*
 * create opens a private preferences file by name. Every setter writes through its own editor with
 * apply, which updates memory at once and writes to disk in the background, so a read right after
 * a put sees the new value.
 */
package com.fentazo.auctions.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named preferences file with plain getters and setters. A missing key reads as null, 0 or false.
 */
public class SharedPreferencesHelper {

    private final SharedPreferences preferences;

    private SharedPreferencesHelper(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static SharedPreferencesHelper create(Context context, String name) {
        return new SharedPreferencesHelper(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public String getString(String key) {
        // A key stored with another type makes the platform getter throw ClassCastException rather
        // than return the default.
        return preferences.getString(key, null);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public boolean getBool(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putBool(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
