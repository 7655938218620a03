/*
 * Declares an empty abstract type, passed as a null marker argument.
 */
package com.stripe.android.customersheet.data.injection;

public abstract class CustomerSheetDataDefaults {
}
