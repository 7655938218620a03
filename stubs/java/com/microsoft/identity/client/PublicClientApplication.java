// Stand-in for the MSAL sign-in library (not rebuilt here): interactive sign-in asks for the account's
// user name in a dialog and hands back that account with a token naming it (unsigned), which the app then
// sends to its server; accounts are kept in the app's preferences, so silent sign-in finds them again until
// their session expires (90 days after the interactive sign-in), when the user must sign in interactively.
package com.microsoft.identity.client;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.EditText;

import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.client.exception.MsalUiRequiredException;
import com.microsoft.identity.common.java.authorities.Authority;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

public class PublicClientApplication implements IMultipleAccountPublicClientApplication {
    private static final String STORE = "com.microsoft.identity.client.account_store";
    private static final String ACCOUNTS = "accounts";
    private static final String SESSION_EXPIRES = "session_expires.";
    private static final long SESSION_MS = 90L * 24 * 60 * 60 * 1000;
    private static final String DEFAULT_AUTHORITY = "https://login.microsoftonline.com/common";

    private final SharedPreferences store;
    private final PublicClientApplicationConfiguration configuration;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private PublicClientApplication(Context context, PublicClientApplicationConfiguration configuration) {
        this.store = context.getApplicationContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
        this.configuration = configuration;
    }

    /**
     * MSAL validates the whole configuration, but this reads only client_id and the first
     * authorities entry's authority_url, which defaults to the common endpoint, and reports any
     * failure as invalid_configuration.
     */
    public static void createMultipleAccountPublicClientApplication(Context context, int configFileResourceId,
                                                                     IMultipleAccountApplicationCreatedListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        try (InputStream in = context.getResources().openRawResource(configFileResourceId);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JSONObject json = new JSONObject(scanner.hasNext() ? scanner.next() : "{}");
            String authority = DEFAULT_AUTHORITY;
            JSONArray authorities = json.optJSONArray("authorities");
            if (authorities != null && authorities.length() > 0) {
                authority = authorities.getJSONObject(0).optString("authority_url", DEFAULT_AUTHORITY);
            }
            PublicClientApplication application = new PublicClientApplication(context,
                    new PublicClientApplicationConfiguration(json.optString("client_id"), new Authority(authority)));
            handler.post(() -> listener.onCreated(application));
        } catch (Exception e) {
            handler.post(() -> listener.onError(new MsalException("invalid_configuration", e.getMessage())));
        }
    }

    @Override
    public PublicClientApplicationConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * MSAL signs in through a browser or broker page. This stub asks only for a user name in a
     * dialog, ignores the prompt, checks no password and starts a 90-day session.
     */
    @Override
    public void acquireToken(AcquireTokenParameters parameters) {
        handler.post(() -> {
            EditText username = new EditText(parameters.activity);
            username.setHint("Email");
            username.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            new AlertDialog.Builder(parameters.activity)
                    .setTitle("Sign in")
                    .setView(username)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        String name = username.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            parameters.callback.onError(new MsalException("invalid_user", "No user name was entered."));
                            return;
                        }
                        Account account = new Account(name, configuration.getDefaultAuthority().getAuthorityURL().toString());
                        saveAccount(name);
                        parameters.callback.onSuccess(new Result(account, parameters.scopes));
                    })
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> parameters.callback.onCancel())
                    .setOnCancelListener(dialog -> parameters.callback.onCancel())
                    .show();
        });
    }

    /**
     * This answers from preferences with no refresh. An unknown account, or a session stamp that
     * is not in the future (a missing one reads as 0), throws MsalUiRequiredException.
     */
    @Override
    public IAuthenticationResult acquireTokenSilent(AcquireTokenSilentParameters parameters)
            throws InterruptedException, MsalException {
        if (parameters.account == null || !accounts().contains(parameters.account.getUsername())) {
            throw new MsalUiRequiredException("no_account_found", "No account in the cache: sign in interactively.");
        }
        if (store.getLong(SESSION_EXPIRES + parameters.account.getUsername(), 0) <= System.currentTimeMillis()) {
            throw new MsalUiRequiredException("invalid_grant", "The session has expired: sign in interactively.");
        }
        return new Result(new Account(parameters.account.getUsername(), parameters.authority), parameters.scopes);
    }

    @Override
    public void getAccounts(LoadAccountsCallback callback) {
        List<IAccount> list = new ArrayList<>();
        String authority = configuration.getDefaultAuthority().getAuthorityURL().toString();
        for (String name : accounts()) {
            list.add(new Account(name, authority));
        }
        handler.post(() -> callback.onTaskCompleted(list));
    }

    @Override
    public void getAccount(String identifier, GetAccountCallback callback) {
        IAccount found = null;
        for (String name : accounts()) {
            if (name.equalsIgnoreCase(identifier) || Account.idOf(name).equals(identifier)) {
                found = new Account(name, configuration.getDefaultAuthority().getAuthorityURL().toString());
            }
        }
        final IAccount account = found;
        handler.post(() -> callback.onTaskCompleted(account));
    }

    @Override
    public void removeAccount(IAccount account, RemoveAccountCallback callback) {
        Set<String> names = new HashSet<>(accounts());
        if (account != null) {
            names.remove(account.getUsername());
        }
        store.edit().putStringSet(ACCOUNTS, names).apply();
        handler.post(callback::onRemoved);
    }

    private Set<String> accounts() {
        return store.getStringSet(ACCOUNTS, new HashSet<>());
    }

    private void saveAccount(String name) {
        Set<String> names = new HashSet<>(accounts());
        names.add(name);
        store.edit().putStringSet(ACCOUNTS, names)
                .putLong(SESSION_EXPIRES + name, System.currentTimeMillis() + SESSION_MS).apply();
    }

    private static final class Account implements IAccount {
        private final String username;
        private final String authority;

        Account(String username, String authority) {
            this.username = username;
            this.authority = authority;
        }

        /**
         * Account ids here are the hex of the lower-cased user name's hash, not directory object
         * ids as in MSAL.
         */
        static String idOf(String username) {
            return Integer.toHexString(username.toLowerCase().hashCode());
        }

        @Override
        public String getId() {
            return idOf(username);
        }

        @Override
        public String getUsername() {
            return username;
        }

        @Override
        public String getAuthority() {
            return authority;
        }
    }

    private static final class Result implements IAuthenticationResult {
        private final IAccount account;
        private final String accessToken;

        Result(IAccount account, List<String> scopes) {
            this.account = account;
            try {
                JSONObject claims = new JSONObject()
                        .put("oid", account.getId())
                        .put("preferred_username", account.getUsername())
                        .put("email", account.getUsername())
                        .put("iss", account.getAuthority())
                        .put("scp", scopes == null ? "" : TextUtils.join(" ", scopes))
                        .put("exp", System.currentTimeMillis() / 1000 + 3600);
                // Tokens from the authority are signed, but this one is not: alg is none, the
                // third part is empty, and the claims expire after 3600 seconds.
                accessToken = part("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + part(claims.toString()) + ".";
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        private static String part(String json) {
            return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                    Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        }

        @Override
        public String getAccessToken() {
            return accessToken;
        }

        @Override
        public IAccount getAccount() {
            return account;
        }
    }
}
