// Stand-in for the payment SDK (not rebuilt here): reports its errors, as a type only.
package com.stripe.android.payments.core.analytics;

public interface ErrorReporter {
}
