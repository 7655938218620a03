// Stand-in for the payment SDK (not rebuilt here): the embedded form's screen, as a type only.
package com.stripe.android.paymentelement.embedded.form;

public class FormActivity extends android.app.Activity {
    public Object eventReporter;
    public Object formInteractor;
    public Object confirmationHelper;
    public Object formActivityStateHelper;

    // Extends the framework activity so that a component can inject it.
}
