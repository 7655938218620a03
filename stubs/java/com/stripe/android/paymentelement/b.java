// Stand-in for the payment SDK (not rebuilt here): the callback for the payment element's analytics events (the SDK's shrunk name).
package com.stripe.android.paymentelement;

public interface b {
    void onEvent(String eventName);
}
