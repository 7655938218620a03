// Stand-in for the payment SDK (not rebuilt here): a card token.
package com.stripe.android.model;

import com.stripe.android.core.model.StripeModel;

public final class Token implements StripeModel {
    private final String id;

    public Token(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
