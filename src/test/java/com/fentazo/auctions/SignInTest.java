/*
 * Signs in with email and password from the home menu's login item against the local server. It
 * then checks that the user is registered and that the stored password reads back.
 */
package com.fentazo.auctions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.AuthActivity;
import com.fentazo.auctions.ui.HomeActivity;
import com.fentazo.auctions.util.AuthController;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyStore;

/** Sign in with email and password from the menu's login item; the server's token makes the user registered. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @Test
    public void signInWithEmailAndPassword() throws Exception {
        HomeActivity home = AppDriver.openHome();
        AppDriver.tap(home.findViewById(R.id.lblLogin));
        AuthActivity auth = AppDriver.follow(home, AuthActivity.class, 20000);
        AppDriver.waitUntil("the sign-in form", () -> auth.findViewById(R.id.txtEmail) != null, 10000);
        ((EditText) auth.findViewById(R.id.txtEmail)).setText("buyer@example.com");
        ((EditText) auth.findViewById(R.id.txtPassword)).setText("bidder123");
        CheckBox terms = auth.findViewById(R.id.terms);
        // The terms box is ticked only when the form has it and shows it; otherwise login goes
        // ahead without it.
        if (terms != null && terms.isShown()) {
            AppDriver.check(terms, true);
        }
        AppDriver.click(auth.findViewById(R.id.btnLogin));
        AppDriver.waitUntil("the signed-in user", () -> AuthController.getInstance().isRegistered(), 20000);
        assertTrue(AuthController.getInstance().isRegistered());

        // the stored password reads back through a key that the Android keystore keeps, not the app's files
        AppDriver.waitUntil("the stored password",
                () -> "bidder123".equals(AuthController.getInstance().getPassword()), 10000);
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The keystore must be loaded, here with no parameters, before its entries can be counted.
        keyStore.load(null);
        // Exactly one entry is expected, the key the stored password goes through.
        assertEquals(1, keyStore.size());
    }
}
