/*
 * Builds a Google Pay PaymentsClient from a GooglePayEnvironment.
 */
package com.stripe.android.googlepaylauncher;

import com.google.android.gms.wallet.PaymentsClient;

public interface PaymentsClientFactory {
    PaymentsClient create(GooglePayEnvironment environment);
}
