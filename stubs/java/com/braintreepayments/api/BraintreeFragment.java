// Stand-in for the card gateway's SDK (not rebuilt here): holds the authorization and tells the
// activity that created it (when it listens) of nonces and errors.
package com.braintreepayments.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PaymentMethodNonce;

public class BraintreeFragment {
    private final Activity activity;
    private final String authorization;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BraintreeFragment(Activity activity, String authorization) {
        this.activity = activity;
        this.authorization = authorization;
    }

    public static BraintreeFragment newInstance(Activity activity, String authorization) throws InvalidArgumentException {
        if (activity == null) {
            throw new InvalidArgumentException("Activity is null");
        }
        // Only emptiness is checked here, whereas the SDK also throws this for a string that is
        // neither a valid tokenization key nor a client token.
        if (TextUtils.isEmpty(authorization)) {
            throw new InvalidArgumentException("Authorization provided is invalid: " + authorization);
        }
        return new BraintreeFragment(activity, authorization);
    }


    void postNonce(PaymentMethodNonce nonce) {
        handler.post(() -> {
            if (activity instanceof PaymentMethodNonceCreatedListener) {
                ((PaymentMethodNonceCreatedListener) activity).onPaymentMethodNonceCreated(nonce);
            }
        });
    }

    void postError(Exception error) {
        handler.post(() -> {
            if (activity instanceof BraintreeErrorListener) {
                ((BraintreeErrorListener) activity).onError(error);
            }
        });
    }
}
