/*
 * Declares the component that hands out a CustomerSheetViewModel and the Builder through which its
 * inputs are bound. Callers set the inputs, call build(), then read getViewModel() from the
 * resulting component.
 */
package com.stripe.android.customersheet.injection;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.customersheet.CustomerSheet;
import com.stripe.android.customersheet.CustomerSheetViewModel;
import com.stripe.android.customersheet.args.CustomerSheetViewModelArgs;

public interface CustomerSheetComponent {
  CustomerSheetViewModel getViewModel();

  interface Builder {
    Builder setResourceId(Integer resourceId);

    Builder setConfiguration(CustomerSheet.Configuration configuration);

    Builder setApplication(Application application);

    Builder setParams(CustomerSheetViewModelArgs params);

    Builder setSavedStateHandle(SavedStateHandle savedStateHandle);

    CustomerSheetComponent build();
  }
}
