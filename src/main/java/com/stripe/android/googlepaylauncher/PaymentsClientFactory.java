package com.stripe.android.googlepaylauncher;

import com.google.android.gms.wallet.c;

/**
 * Creates the object that PaymentsClientProvider hands out, for the given GooglePayEnvironment.
 */
public interface PaymentsClientFactory {
    c create(GooglePayEnvironment environment);
}
