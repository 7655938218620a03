// Stand-in for the Auth0 Lock sign-in screen (not served): asks for an email and password and hands back
// credentials for that account (an unsigned token naming the email), which the app then sends to its server.
package com.auth0.android.lock;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.auth0.android.result.Credentials;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Date;

public class LockActivity extends Activity {
    private EditText email;
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        email = new EditText(this);
        email.setHint("Email");
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        password = new EditText(this);
        password.setHint("Password");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button logIn = new Button(this);
        logIn.setText("Log in");
        logIn.setOnClickListener(v -> logIn());
        layout.addView(email);
        layout.addView(password);
        layout.addView(logIn);
        setContentView(layout);
    }

    private void logIn() {
        String address = email.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            email.setError("Email");
            return;
        }
        if (TextUtils.isEmpty(password.getText())) {
            password.setError("Password");
            return;
        }
        Lock lock = Lock.current;
        if (lock != null) {
            // No server is asked here: the id and access tokens are the same unsigned token built
            // from the typed email, any non-empty password is accepted, and the expiry is fixed at
            // 24 hours.
            String token = token(lock, address);
            lock.callback.onAuthentication(new Credentials(token, token, "Bearer", null,
                    new Date(System.currentTimeMillis() + 24L * 3600 * 1000), lock.getOptions().scope));
        }
        finish();
    }

    private static String token(Lock lock, String address) {
        try {
            JSONObject claims = new JSONObject()
                    .put("sub", "auth0|" + address)
                    .put("email", address)
                    // a database connection's profile names the account by its email when it has no other name
                    .put("name", address)
                    .put("aud", lock.getOptions().account.getClientId())
                    .put("exp", System.currentTimeMillis() / 1000 + 24 * 3600);
            return part("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + part(claims.toString()) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String part(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
