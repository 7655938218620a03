/*
 * Contract for the form component: set an Application on the Builder and build it, then fetch the
 * provider that hands out view-model subcomponent builders.
 */
package com.stripe.android.paymentsheet.paymentdatacollection.ach.di;

import android.app.Application;

public interface UsBankAccountFormComponent {
    interface Builder {
        Builder setApplication(Application application);

        UsBankAccountFormComponent build();
    }

    javax.inject.Provider getViewModelSubcomponentBuilderProvider();
}
