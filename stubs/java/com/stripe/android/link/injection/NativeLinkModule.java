// Stand-in for the payment SDK (not rebuilt here): what the Link components are given.
package com.stripe.android.link.injection;

import android.app.Application;
import android.content.Context;

import com.stripe.android.PaymentConfiguration;
import com.stripe.android.core.Logger;
import com.stripe.android.core.utils.DurationProvider;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.attestation.IntegrityRequestManager;

import java.util.Collections;
import java.util.Locale;
import java.util.Set;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

public final class NativeLinkModule {
    /** The payment SDK is not rebuilt here, so there is nothing to provide. */
    public <T> T providesLinkAccountHolder(Object... args) {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }

    /** The payment SDK is not rebuilt here, so there is nothing to provide. */
    public <T> T providesLinkPassthroughConfirmationDefinition(Object... args) {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }

    public static final NativeLinkModule INSTANCE = new NativeLinkModule();
    public static final NativeLinkModule a_4 = INSTANCE;

    private NativeLinkModule() {
    }

    public CoroutineContext ioContext() {
        return Dispatchers.getIO();
    }

    public boolean providesEnableLogging() {
        return false;
    }

    /** There is no Link here: the consumers API as a type only. */
    public com.stripe.android.repository.ConsumersApiService provideConsumersApiService(Logger logger, CoroutineContext workContext) {
        return new com.stripe.android.repository.ConsumersApiService() {
        };
    }

    public Logger provideLogger(boolean debug) {
        return Logger.getInstance(debug);
    }

    public IntegrityRequestManager provideIntegrityStandardRequestManager(Application application) {
        return new IntegrityRequestManager() {
        };
    }

    public boolean provideAllowsManualConfirmation() {
        return false;
    }

    public PaymentConfiguration providePaymentConfiguration(Context context) {
        return PaymentConfiguration.getInstance(context);
    }

    public Set<String> provideProductUsageTokens() {
        return Collections.singleton("NativeLink");
    }

    public Locale provideLocale() {
        return Locale.getDefault();
    }

    public DurationProvider provideDurationProvider() {
        return new DurationProvider();
    }

    /** A callback that reports nothing: there is no analytics here. */
    public com.stripe.android.paymentelement.b providesAnalyticEventCallback(String eventName) {
        return name -> {
        };
    }

    public EventReporter.Mode provideEventReporterMode() {
        return EventReporter.Mode.Complete;
    }

    /** The payment SDK is not rebuilt here, so there is nothing to provide. */
    public <T> T provideLinkConfirmationHandlerFactory(Object... args) {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }
}
