/*
 * Returns a ManageScreenInteractor. ManageDependenciesFactory passes one into each
 * ManageDependencies it builds.
 */
package com.stripe.android.paymentelement.embedded.manage;

import com.stripe.android.paymentsheet.verticalmode.ManageScreenInteractor;

public interface ManageScreenInteractorProvider {
    ManageScreenInteractor getInteractor();
}
