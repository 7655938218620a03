/*
 * Declares a subcomponent whose builder takes no inputs and which hands out a w0 through
 * getAddressElementViewModel.
 */
package com.stripe.android.paymentsheet.injection;

import com.stripe.android.paymentsheet.addresselement.w0;

public interface AddressElementSubcomponent {

    interface AddressElementBuilder {
        AddressElementSubcomponent build();
    }

    w0 getAddressElementViewModel();
}
