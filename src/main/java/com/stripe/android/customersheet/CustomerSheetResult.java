/*
 * Declares an empty interface with no methods for implementers to supply.
 */
package com.stripe.android.customersheet;

public interface CustomerSheetResult {
}
