// Stand-in for the payment SDK (not rebuilt here): cards are tokenized locally from their own fields,
// and setup intents confirmed through PaymentLauncher are kept here so that they can be retrieved.
package com.stripe.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.core.exception.APIConnectionException;
import com.stripe.android.core.exception.APIException;
import com.stripe.android.core.exception.AuthenticationException;
import com.stripe.android.core.exception.InvalidRequestException;
import com.stripe.android.model.CardParams;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.SetupIntent;
import com.stripe.android.model.Token;
import com.stripe.android.view.PaymentAuthActivity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Makes no network request: tokens are built from the card fields, setup intents come only from
 * CONFIRMED_SETUP_INTENTS, and payment results always succeed, whereas the SDK asks the payment
 * service for each of these.
 */
public class Stripe {
    public static final int PAYMENT_REQUEST_CODE = 50000;

    /** Setup intents confirmed in this process, by client secret and by id. */
    public static final Map<String, SetupIntent> CONFIRMED_SETUP_INTENTS = new ConcurrentHashMap<>();

    private final String publishableKey;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Stripe(Context context, String publishableKey) {
        this.publishableKey = publishableKey;
    }

    public Token createCardTokenSynchronous(CardParams cardParams)
            throws AuthenticationException, InvalidRequestException, APIConnectionException, APIException {
        if (publishableKey == null || publishableKey.isEmpty()) {
            throw new AuthenticationException("No publishable key set");
        }
        return new Token(CardParams.idFor("tok", cardParams.getNumber(), cardParams.getExpMonth(), cardParams.getExpYear()));
    }

    public void retrieveSetupIntent(String clientSecret, ApiResultCallback<SetupIntent> callback)
            throws APIException, AuthenticationException, InvalidRequestException, APIConnectionException {
        final SetupIntent setupIntent = clientSecret == null ? null : CONFIRMED_SETUP_INTENTS.get(clientSecret);
        mainHandler.post(() -> {
            if (setupIntent != null) {
                callback.onSuccess(setupIntent);
            } else {
                callback.onError(new InvalidRequestException("No such setup intent: " + clientSecret));
            }
        });
    }

    /** Runs the payment's next action: here the authentication screen answers at once. */
    public void handleNextActionForPayment(Activity activity, String clientSecret) {
        activity.startActivityForResult(new Intent(activity, PaymentAuthActivity.class)
                .putExtra(PaymentAuthActivity.EXTRA_CLIENT_SECRET, clientSecret), PAYMENT_REQUEST_CODE);
    }

    public boolean onPaymentResult(int requestCode, Intent data, ApiResultCallback<PaymentIntentResult> callback) {
        if (requestCode != PAYMENT_REQUEST_CODE || data == null
                || !data.hasExtra(PaymentAuthActivity.EXTRA_CLIENT_SECRET)) {
            return false;
        }
        String clientSecret = data.getStringExtra(PaymentAuthActivity.EXTRA_CLIENT_SECRET);
        String id = idOf(clientSecret);
        PaymentIntent intent = new PaymentIntent(id, clientSecret, new PaymentMethod("pm_" + id));
        // Reports success whatever happened on the authentication screen, whereas the SDK
        // retrieves the intent and reports its real outcome.
        mainHandler.post(() -> callback.onSuccess(
                new PaymentIntentResult(intent, PaymentIntentResult.OUTCOME_SUCCEEDED, null)));
        return true;
    }

    /** An intent's id is its client secret up to "_secret_". */
    public static String idOf(String clientSecret) {
        int end = clientSecret == null ? -1 : clientSecret.indexOf("_secret_");
        return end < 0 ? clientSecret : clientSecret.substring(0, end);
    }
}
