// Stand-in for the payment SDK (not rebuilt here): the URL that a payment returns to after an outside page, made from the app's package name.
package com.stripe.android.payments;

import android.content.Context;

public final class DefaultReturnUrl {
    private final String packageName;

    public DefaultReturnUrl(String packageName) {
        this.packageName = packageName;
    }

    public static DefaultReturnUrl create(Context context) {
        return new DefaultReturnUrl(context.getPackageName());
    }

    public String getValue() {
        return "stripesdk://payment_return_url/" + packageName;
    }
}
