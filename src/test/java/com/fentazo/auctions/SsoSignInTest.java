package com.fentazo.auctions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.auth0.android.lock.LockActivity;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.AuthActivity;
import com.fentazo.auctions.ui.HomeActivity;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.localserver.LocalServer;
import com.google.gson.JsonElement;

import java.util.Collections;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Signing in through the tenant's sign-in service (Auth0 Lock, Azure), with the local server's sign-in switched on. */
@RunWith(RobolectricTestRunner.class)
public class SsoSignInTest {
    private static LocalServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void plainTenant() {
        server.signInOff();
    }

    /** Auth0: the menu's login opens the Lock; its credentials sync a new customer on the server and sign the user in. */
    @Test
    public void signInThroughAuth0Lock() {
        server.signIn("auth0");
        HomeActivity home = AppDriver.openHome();
        AppDriver.tap(home.findViewById(R.id.lblLogin));
        LockActivity lock = AppDriver.follow(home, LockActivity.class, 20000);
        ViewGroup form = (ViewGroup) ((ViewGroup) lock.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("lock.buyer@example.com");
        ((EditText) form.getChildAt(1)).setText("secret42");
        AppDriver.click(form.getChildAt(2));
        AppDriver.waitUntil("the signed-in user", () -> AuthController.getInstance().isRegistered(), 20000);
        AppDriver.waitUntil("the server's new customer", () -> {
            for (JsonElement c : server.held("customers")) {
                if ("lock.buyer@example.com".equals(c.getAsJsonObject().get("login_email").getAsString())) {
                    return true;
                }
            }
            return false;
        }, 20000);
        assertTrue(AuthController.getInstance().isRegistered());
        AppDriver.waitUntil("the account in the menu", () -> AppDriver.findText(home.findViewById(R.id.lblLogin), "MY ACCOUNT") != null, 20000);
    }

    /** Azure: the sign-in screen's MSAL account brings its buyer number from the server; confirming it signs in. */
    @Test
    public void signInThroughAzureWithBuyerNumber() {
        signInThroughAzure();
    }

    /** A remembered Azure account whose session has expired gets the sign-in dialog again and signs in. */
    @Test
    public void signInAgainAfterAzureSessionExpired() {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("user_id", "buyer@example.com").commit();
        app.getSharedPreferences("com.microsoft.identity.client.account_store", Context.MODE_PRIVATE).edit()
                .putStringSet("accounts", Collections.singleton("buyer@example.com"))
                .putLong("session_expires.buyer@example.com", System.currentTimeMillis() - 1000).commit();
        signInThroughAzure();
    }

    /** After an Azure sign-in, the profile's sign-out ends the session, signs out of Azure on the server and forgets the account. */
    @Test
    public void signOutAfterAzure() {
        HomeActivity home = signInThroughAzure();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);
        assertTrue(prefs.contains("user_id"));
        int signOuts = server.requests("/v1/services/azure/logout");
        AppDriver.tap(home.findViewById(R.id.lblLogin));
        AuthActivity profile = AppDriver.follow(home, AuthActivity.class, 20000);
        AppDriver.waitUntil("the profile", () -> profile.findViewById(R.id.btnLogout) != null, 10000);
        AppDriver.click(profile.findViewById(R.id.btnLogout));
        AppDriver.waitUntil("the Azure sign-out on the server", () -> server.requests("/v1/services/azure/logout") == signOuts + 1, 20000);
        AppDriver.waitUntil("the Azure account forgotten", () -> !prefs.contains("user_id"), 20000);
        assertFalse(AuthController.getInstance().isRegistered());
    }

    /** Signs in as the Azure test does, from the home screen; returns the home screen, with the buyer signed in. */
    private static HomeActivity signInThroughAzure() {
        server.signIn("azure");
        HomeActivity home = AppDriver.openHome();
        AppDriver.tap(home.findViewById(R.id.lblLogin));
        AuthActivity auth = AppDriver.follow(home, AuthActivity.class, 20000);
        AppDriver.waitUntil("the account dialog", () -> accountDialog() != null, 20000);
        AlertDialog dialog = accountDialog();
        findEdit(dialog.getWindow().getDecorView()).setText("buyer@example.com");
        AppDriver.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        AppDriver.waitUntil("the server's buyer number", () -> AppDriver.findText(auth.getWindow().getDecorView(), "501") != null, 20000);
        AppDriver.click(auth.findViewById(R.id.tv_confirm));
        AppDriver.waitUntil("the signed-in user", () -> AuthController.getInstance().isRegistered(), 20000);
        return home;
    }

    /** The showing dialog that asks for the account; the home screen's notifications prompt, shown before it, stays open beside it. */
    private static AlertDialog accountDialog() {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && shown.isShowing() && findEdit(shown.getWindow().getDecorView()) != null) {
                return (AlertDialog) shown;
            }
        }
        return null;
    }

    private static EditText findEdit(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
