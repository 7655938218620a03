// Stand-in for the payment SDK (not rebuilt here): what Link's attestation components are given (the SDK's shrunk module).
package com.stripe.android.link.injection;

public final class i {
    public static final i a_4 = new i();

    private i() {
    }

    /** There is no Link here: the consumers API as a type only. */
    public com.stripe.android.repository.ConsumersApiService a(com.stripe.android.core.Logger logger,
                                                               kotlin.coroutines.CoroutineContext workContext) {
        return new com.stripe.android.repository.ConsumersApiService() {
        };
    }

    /** Attestation isn't available here: a manager as a type only. */
    public com.stripe.attestation.IntegrityRequestManager b(android.app.Application application) {
        return new com.stripe.attestation.IntegrityRequestManager() {
        };
    }
}
