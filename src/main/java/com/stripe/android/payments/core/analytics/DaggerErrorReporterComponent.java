/*
 * Assembles a RealErrorReporter without any caching. The builder collects a Context and a
 * product-usage set, and build() checks that both were given. The component then joins a
 * DefaultAnalyticsRequestExecutor, made from the LoggerFactory logger and the
 * CoroutineContextFactory context, with a PaymentAnalyticsRequestFactory, made from the context,
 * the ContextSupplierFactory supplier and product usage.
 */
package com.stripe.android.payments.core.analytics;

import android.content.Context;

import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;

import dagger.internal.Preconditions;

import java.util.Set;

public abstract class DaggerErrorReporterComponent {
    public static ErrorReporterComponent.Builder builder() {
        return new ComponentBuilder();
    }

    public static final class ComponentBuilder implements ErrorReporterComponent.Builder {
        public Context context;

        public Set productUsage;

        public ComponentBuilder() {
        }

        @Override
        public ComponentBuilder context(Context context) {
            // A null argument fails here with NullPointerException, so build() only has to catch
            // setters that were never called.
            this.context = (Context) Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public ComponentBuilder productUsage(Set productUsage) {
            this.productUsage = (Set) Preconditions.checkNotNull(productUsage);
            return this;
        }

        @Override
        public ErrorReporterComponent build() {
            // Both setters are required; an unset field makes build() throw IllegalStateException
            // naming the missing type, with context checked first.
            Preconditions.checkBuilderRequirement(this.context, Context.class);
            Preconditions.checkBuilderRequirement(this.productUsage, Set.class);
            return new ComponentImpl(this.context, this.productUsage);
        }
    }

    public static final class ComponentImpl implements ErrorReporterComponent {
        public final Context context;

        public final Set productUsage;

        public final ComponentImpl componentImpl = this;

        public ComponentImpl(Context context, Set productUsage) {
            this.context = context;
            this.productUsage = productUsage;
        }

        @Override
        public ErrorReporter errorReporter() {
            // Builds the whole chain again on each call, so two calls give two reporters with
            // separate executors and request factories.
            return createErrorReporter();
        }

        public final DefaultAnalyticsRequestExecutor createRequestExecutor() {
            return new DefaultAnalyticsRequestExecutor(LoggerFactory.logger(), CoroutineContextFactory.coroutineContext());
        }

        public final kotlin.jvm.functions.Function0 contextSupplier() {
            return ContextSupplierFactory.contextSupplier(this.context);
        }

        public final PaymentAnalyticsRequestFactory createRequestFactory() {
            return new PaymentAnalyticsRequestFactory(this.context, contextSupplier(), this.productUsage);
        }

        public final RealErrorReporter createErrorReporter() {
            return new RealErrorReporter(createRequestExecutor(), createRequestFactory());
        }
    }
}
