// Stand-in for the payment SDK (not rebuilt here): remembers Link state in the app's preferences.
package com.stripe.android.link.account;

import android.content.Context;
import android.content.SharedPreferences;

public class LinkStore {
    private final SharedPreferences prefs;

    public LinkStore(Context context) {
        prefs = context.getSharedPreferences("LinkStore", Context.MODE_PRIVATE);
    }

    public boolean hasUsedLink() {
        return prefs.getBoolean("has_used_link", false);
    }

    public void markLinkAsUsed() {
        prefs.edit().putBoolean("has_used_link", true).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
