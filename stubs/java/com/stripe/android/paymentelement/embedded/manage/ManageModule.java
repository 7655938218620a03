// Stand-in for the payment SDK (not rebuilt here): what the embedded manage screen's components are given.
package com.stripe.android.paymentelement.embedded.manage;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class ManageModule {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /** The payment SDK is not rebuilt here, so there is nothing to provide. */
        public <T> T provideSavedPaymentMethodMutator(Object... args) {
            throw new UnsupportedOperationException("The payment SDK is not available here");
        }

        /** The payment SDK is not rebuilt here, so there is nothing to provide. */
        public <T> T provideManageNavigator(Object... args) {
            throw new UnsupportedOperationException("The payment SDK is not available here");
        }

        private Companion() {
        }

        public kotlinx.coroutines.flow.StateFlow<com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata> providePaymentMethodsFlow(
                com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata paymentMethodMetadata) {
            return kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(paymentMethodMetadata);
        }

        public CoroutineScope provideViewModelScope() {
            return CoroutineScopeKt.MainScope();
        }
    }
}
