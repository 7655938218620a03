// Stand-in for the payment SDK (not rebuilt here): the manage screen's interactor, as a type only.
package com.stripe.android.paymentsheet.verticalmode;

public interface ManageScreenInteractor {
}
