package com.mirivo.consumersdk;

import androidx.annotation.NonNull;

import com.mirivo.consumersdk.domain.CCConsumerAccount;
import com.mirivo.consumersdk.domain.CCConsumerError;

/** Told of the token made for a card, or of why none was made. */
public interface CCConsumerTokenCallback {
    void onCCConsumerTokenResponse(@NonNull CCConsumerAccount account);

    void onCCConsumerTokenResponseError(@NonNull CCConsumerError error);
}
