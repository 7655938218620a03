/*
 * Maps one DisplayableSavedPaymentMethod to a SavedPaymentMethodItem UI model.
 * ManageDependenciesFactory hands an implementation to each ManageDependencies it builds.
 */
package com.stripe.android.paymentelement.embedded.manage;

import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod;
import com.stripe.android.paymentsheet.ui.SavedPaymentMethodItem;

public interface SavedPaymentMethodMapper {
    SavedPaymentMethodItem toUiModel(DisplayableSavedPaymentMethod displayableSavedPaymentMethod);
}
