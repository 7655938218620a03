/*
 * Fills the dependency fields of an existing FormActivity, with one static setter per field. Each
 * setter writes a separate field, so their call order does not matter.
 */
package com.stripe.android.paymentelement.embedded.form;

import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.paymentsheet.verticalmode.DefaultVerticalModeFormInteractor;

public abstract class FormActivityInjector {
  /**
   * Writes straight into the activity's field; the instance must already exist, and the value is
   * not checked for null.
   */
  public static void injectEventReporter(FormActivity instance, EventReporter eventReporter) {
    instance.eventReporter = eventReporter;
  }

  public static void injectFormInteractor(FormActivity instance,
      DefaultVerticalModeFormInteractor formInteractor) {
    instance.formInteractor = formInteractor;
  }

  public static void injectConfirmationHelper(FormActivity instance,
      FormResultProvider confirmationHelper) {
    instance.confirmationHelper = confirmationHelper;
  }

  public static void injectFormActivityStateHelper(FormActivity instance,
      FormActivityStateHelper formActivityStateHelper) {
    instance.formActivityStateHelper = formActivityStateHelper;
  }
}
