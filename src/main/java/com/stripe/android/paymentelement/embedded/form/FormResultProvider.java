package com.stripe.android.paymentelement.embedded.form;

/**
 * Exposes the FormResult of the form screen. FormActivity stores it in its confirmationHelper
 * field.
 */
public interface FormResultProvider {
  public abstract FormResult getResult();
}
