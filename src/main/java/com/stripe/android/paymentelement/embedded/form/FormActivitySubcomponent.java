/*
 * Declares the form screen's injector: a builder creates it from an ActivityResultCaller and a
 * LifecycleOwner, and inject then fills a FormActivity's fields.
 */
package com.stripe.android.paymentelement.embedded.form;

import androidx.lifecycle.LifecycleOwner;

public interface FormActivitySubcomponent {
  public abstract void inject(FormActivity activity);

  public static interface FormComponentBuilder {
    public abstract FormActivitySubcomponent create(androidx.activity.result.ActivityResultCaller formResultCaller,
        LifecycleOwner lifecycleOwner);
  }
}
