/*
 * Declares load_gIAlu_s, which takes a sheet configuration and a Kotlin continuation.
 */
package com.stripe.android.customersheet;

import kotlin.coroutines.Continuation;

public interface CustomerSheetLoader {
    Object load_gIAlu_s(CustomerSheet.Configuration configuration, Continuation continuation);
}
