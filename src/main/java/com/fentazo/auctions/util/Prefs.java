package com.fentazo.auctions.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's general preferences, one file for the whole app.
 */
public final class Prefs {

    private static final String PREFS_NAME = "auctions_prefs";

    private Prefs() {
    }

    public static SharedPreferences get(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
