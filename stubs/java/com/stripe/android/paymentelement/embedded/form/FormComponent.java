// Stand-in for the payment SDK (not rebuilt here): FormComponent, as a type only.
package com.stripe.android.paymentelement.embedded.form;

import android.app.Application;
import androidx.lifecycle.SavedStateHandle;
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;
import com.stripe.android.paymentelement.EmbeddedPaymentElement;
import com.stripe.android.paymentsheet.state.PaymentElementLoader;

public interface FormComponent {
    /** A builder, as a type only. */
    public interface FormComponentBuilder {
        Object build(PaymentMethodMetadata metadata, String merchantName, boolean googlePayReady, Integer statusBarColor, EmbeddedPaymentElement.Configuration configuration, PaymentElementLoader.InitializationMode initializationMode, String webContainerId, Application application, SavedStateHandle savedStateHandle);

    }

    Object unused();

}
