// Stand-in for the payment SDK's authentication screen (not rebuilt here): it answers at once, with the client secret.
package com.stripe.android.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentAuthActivity extends Activity {
    public static final String EXTRA_CLIENT_SECRET = "com.stripe.android.client_secret";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_CLIENT_SECRET,
                getIntent().getStringExtra(EXTRA_CLIENT_SECRET)));
        finish();
    }
}
