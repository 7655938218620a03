// Stand-in for the payment SDK (not rebuilt here): the answer to an asynchronous call.
package com.stripe.android;

import androidx.annotation.NonNull;

import com.stripe.android.core.model.StripeModel;

public interface ApiResultCallback<ResultType extends StripeModel> {
    void onSuccess(@NonNull ResultType result);

    void onError(@NonNull Exception e);
}
