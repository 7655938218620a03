// Stand-in for the payment SDK (not rebuilt here): where Link keeps its state, as a type only.
package com.stripe.android.link.account;

import android.content.Context;

public class LinkStore {
    public LinkStore(Context context) {
    }
}
