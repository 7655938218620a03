// Stand-in for the payment SDK (not rebuilt here): what the embedded form's components are given.
package com.stripe.android.paymentelement.embedded.form;

import android.app.Application;
import android.content.Context;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class FormActivityModule {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /** The payment SDK is not rebuilt here, so there is nothing to provide. */
        public <T> T provideLinkAccountHolder(Object... args) {
            throw new UnsupportedOperationException("The payment SDK is not available here");
        }

        /** The payment SDK is not rebuilt here, so there is nothing to provide. */
        public <T> T provideVerticalModeFormInteractor(Object... args) {
            throw new UnsupportedOperationException("The payment SDK is not available here");
        }

        private Companion() {
        }

        public CoroutineScope provideViewModelScope() {
            return CoroutineScopeKt.MainScope();
        }

        /** Holds the form's callback until it is cleared. */
        public FormCallbackHolder provideCallbackHolder() {
            return new FormCallbackHolder() {
                private kotlin.jvm.functions.Function0 callback;

                @Override
                public kotlin.jvm.functions.Function0 getCallback() {
                    return callback;
                }

                @Override
                public void setCallback(kotlin.jvm.functions.Function0 callback) {
                    this.callback = callback;
                }

                @Override
                public void clear() {
                    callback = null;
                }
            };
        }

        public Context provideContext(Application application) {
            return application;
        }
    }
}
