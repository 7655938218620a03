// Stand-in for the card gateway's SDK (not rebuilt here): told of each new nonce.
package com.braintreepayments.api.interfaces;

import com.braintreepayments.api.models.PaymentMethodNonce;

public interface PaymentMethodNonceCreatedListener {
    void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce);
}
