// Stand-in for the card gateway's SDK (not rebuilt here): told of each failure.
package com.braintreepayments.api.interfaces;

public interface BraintreeErrorListener {
    void onError(Exception error);
}
