// Stand-in for the payment SDK (not rebuilt here): confirming a setup intent attaches a payment method
// made from the card's own fields, which Stripe.retrieveSetupIntent then hands back.
package com.stripe.android.payments.paymentlauncher;

import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;

import com.stripe.android.Stripe;
import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.CardParams;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.SetupIntent;

/**
 * Confirms a setup intent with no network call, unlike the SDK: a card with a number is stored in
 * Stripe.CONFIRMED_SETUP_INTENTS under its client secret and id, and nothing is ever Canceled.
 */
public interface PaymentLauncher {
    Companion Companion = new Companion();

    void confirm(ConfirmSetupIntentParams params);

    interface PaymentResultCallback {
        void onPaymentResult(PaymentResult paymentResult);
    }

    final class Companion {
        private Companion() {
        }

        /**
         * publishableKey and stripeAccountId are ignored.
         */
        public PaymentLauncher create(ComponentActivity activity, String publishableKey, String stripeAccountId,
                                      PaymentResultCallback callback) {
            Handler handler = new Handler(Looper.getMainLooper());
            return params -> {
                PaymentMethodCreateParams.Card card = params.paymentMethodCreateParams == null
                        ? null : params.paymentMethodCreateParams.card;
                PaymentResult result;
                if (card == null || card.number == null || card.number.isEmpty()) {
                    result = new PaymentResult.Failed(new IllegalArgumentException("The card number is missing."));
                } else {
                    SetupIntent setupIntent = new SetupIntent(Stripe.idOf(params.clientSecret), params.clientSecret,
                            CardParams.idFor("pm", card.number, card.expiryMonth, card.expiryYear));
                    Stripe.CONFIRMED_SETUP_INTENTS.put(params.clientSecret, setupIntent);
                    Stripe.CONFIRMED_SETUP_INTENTS.put(setupIntent.getId(), setupIntent);
                    result = PaymentResult.Completed.INSTANCE;
                }
                handler.post(() -> callback.onPaymentResult(result));
            };
        }
    }
}
