/*
 * Contract for loading the Financial Connections manifest, either from a sheet configuration alone
 * or with an extra string. Both are Kotlin suspend functions seen from Java: each takes a
 * Continuation and returns Object.
 */
package com.stripe.android.financialconnections.lite.repository;

import com.stripe.android.financialconnections.FinancialConnectionsSheetConfiguration;

import kotlin.coroutines.Continuation;

public interface FinancialConnectionsLiteRepository {
    Object fetchManifest(FinancialConnectionsSheetConfiguration financialConnectionsSheetConfiguration, Continuation continuation);

    Object fetchManifestForAccount(FinancialConnectionsSheetConfiguration financialConnectionsSheetConfiguration, String str, Continuation continuation);
}
