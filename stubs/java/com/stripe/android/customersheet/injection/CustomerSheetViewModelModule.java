// Stand-in for the payment SDK (not rebuilt here): what the customer sheet's components are given.
package com.stripe.android.customersheet.injection;

import android.app.Application;
import android.content.Context;

import com.stripe.android.PaymentConfiguration;
import com.stripe.android.core.Logger;
import com.stripe.android.core.networking.AnalyticsRequestExecutor;
import com.stripe.android.core.networking.AnalyticsRequestFactory;
import com.stripe.android.payments.core.analytics.ErrorReporter;
import com.stripe.android.payments.financialconnections.IsFinancialConnectionsSdkAvailable;
import com.stripe.android.paymentsheet.model.PaymentSelection;

import java.util.Collections;
import java.util.Set;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.Dispatchers;

/**
 * Supplies the customer sheet's dependencies through one companion; several values are fixed here,
 * and the key and account lookups read the payment configuration on each call.
 */
public final class CustomerSheetViewModelModule {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public boolean provideAllowsManualConfirmation() {
            return false;
        }

        public Context context(Application application) {
            return application;
        }

        public boolean providesEnableLogging() {
            return false;
        }

        public ErrorReporter providesErrorReporter$paymentsheet_release(AnalyticsRequestFactory factory,
                                                                        AnalyticsRequestExecutor executor) {
            return new ErrorReporter() {
            };
        }

        public CoroutineContext ioContext() {
            return Dispatchers.getIO();
        }

        public IsFinancialConnectionsSdkAvailable providesIsFinancialConnectionsAvailable() {
            // Always false in this stub, unlike the SDK, which checks whether the bank-account
            // library is present.
            return () -> false;
        }

        public Function0<Boolean> isLiveMode(javax.inject.Provider<PaymentConfiguration> configuration) {
            return () -> configuration.get().getPublishableKey().startsWith("pk_live");
        }

        public Logger provideLogger(boolean enableLogging) {
            return Logger.getInstance(enableLogging);
        }

        public PaymentConfiguration paymentConfiguration(Application application) {
            return PaymentConfiguration.getInstance(application);
        }

        public String providesPaymentElementCallbackIdentifier() {
            return "CustomerSheet";
        }

        public Set<String> provideProductUsageTokens() {
            return Collections.singleton("CustomerSheet");
        }

        public Function0<String> providePublishableKey(javax.inject.Provider<PaymentConfiguration> configuration) {
            return () -> configuration.get().getPublishableKey();
        }

        public PaymentSelection savedPaymentSelection() {
            return null;
        }

        public Function0<String> provideStripeAccountId(javax.inject.Provider<PaymentConfiguration> configuration) {
            return () -> configuration.get().getStripeAccountId();
        }
    }
}
