/*
 * Holds one no-argument callback that can be read, replaced or cleared.
 */
package com.stripe.android.paymentelement.embedded.form;

public interface FormCallbackHolder {
  public abstract kotlin.jvm.functions.Function0 getCallback();

  public abstract void setCallback(kotlin.jvm.functions.Function0 callback);

  public abstract void clear();
}
