/*
 * Robolectric tests that drive the account screens through AppDriver, which taps, follows intents
 * and waits on the main looper against one shared local server. Each test starts from the home
 * screen and reaches the sign-in, profile or registration form from the menu's login item. It then
 * checks what the server holds through customer(). Tests that change the seeded buyer or the
 * server's settings put them back in a finally block, because every test in the class shares the
 * same server state. Accounts that a test deletes or verifies are created first with a direct form
 * post, so the seeded buyer is left alone.
 */
package com.fentazo.auctions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.AuthActivity;
import com.fentazo.auctions.ui.HomeActivity;
import com.fentazo.auctions.ui.SelectCountryActivity;
import com.fentazo.auctions.ui.UserAccountEditActivity;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.localserver.LocalServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The account screens, from the menu's login item, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Static, because the JUnit runner creates a new test instance per method while the server and
     * its data outlive them all.
     */
    private static LocalServer server;

    /**
     * AppDriver.startServer starts the server only once and must point the app at it before the
     * application starts. A class-level hook gives that ordering, and a second test class gets the
     * same server back.
     */
    @BeforeClass
    public static void server() throws Exception {
        server = AppDriver.startServer();
    }

    /** What the server holds of the customer with this login email, or null. */
    private static JsonObject customer(String email) {
        // The server's customers are scanned by their login_email field. The first match wins, and
        // null means the account does not exist, which the deletion and validation tests rely on.
        for (JsonElement c : server.held("customers")) {
            if (email.equals(c.getAsJsonObject().get("login_email").getAsString())) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    /** Posts a form to the local server, as another client would; returns the status. */
    private static int post(String path, String form) throws IOException {
        // Only the status code is kept. For example, the account-creating posts below expect 200
        // before the UI test goes on.
        return post(path, "application/x-www-form-urlencoded", form, null).getResponseCode();
    }

    private static HttpURLConnection post(String path, String type, String body, String token) throws IOException {
        // Requests go straight to the server's base URL, outside the app, so they do not disturb
        // the app's session or its job queue.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        // Writing the body through try-with-resources closes the stream. The request is completed
        // only when the caller reads the response code or stream.
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return c;
    }

    /** Puts the seeded buyer's address and phone back, as another client of the server would. */
    private static void restoreBuyer() throws IOException {
        // The seeded buyer's login returns a JSON body whose access_token is then sent as the
        // Bearer token of the two updates below.
        HttpURLConnection login = post("/login/", "application/x-www-form-urlencoded", "username=buyer%40example.com&password=bidder123", null);
        String token;
        try (InputStream in = login.getInputStream()) {
            token = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("access_token").getAsString();
        }
        // The address and phone values match what editAddressFromAccountInfo and
        // pickAddressCountry first assert. That keeps each test's starting state the same whatever
        // order the tests run in. Calling getResponseCode makes each request actually complete.
        post("/v1/me/addresses/ad1", "application/json", "{\"street_address\":\"12 Harbour Road\",\"extended_address\":[],\"region\":\"ME\",\"country_code\":\"US\",\"country\":\"United States\"}", token).getResponseCode();
        post("/v1/me/customer", "application/json", "{\"phone_number\":\"+15555550100\"}", token).getResponseCode();
    }

    /** Fills the sign-in form of the menu's login item with the given account and presses its button. */
    private static AuthActivity pressSignIn(HomeActivity home, String email, String password) {
        // Unlike AppDriver.signIn, this neither ticks the terms box nor waits for a session. The
        // sign-in is expected not to finish, as in the email verification test.
        AppDriver.tap(home.findViewById(R.id.lblLogin));
        AuthActivity auth = AppDriver.follow(home, AuthActivity.class, 20000);
        AppDriver.waitUntil("the sign-in form", () -> auth.findViewById(R.id.txtEmail) != null, 10000);
        ((EditText) auth.findViewById(R.id.txtEmail)).setText(email);
        ((EditText) auth.findViewById(R.id.txtPassword)).setText(password);
        // The returned screen lets the caller wait for what the sign-in leads to instead of the
        // home screen.
        AppDriver.click(auth.findViewById(R.id.btnLogin));
        return auth;
    }

    /** Fills the change-password form and presses its button. */
    private static void changePassword(AuthActivity auth, String old, String next, String confirmation) {
        // The three fields share one inner id, so each is looked up inside its own container,
        // through passwordField.
        passwordField(auth, R.id.change_password_old).setText(old);
        passwordField(auth, R.id.change_password_new).setText(next);
        passwordField(auth, R.id.change_password_confirm_new).setText(confirmation);
        AppDriver.click(auth.findViewById(R.id.change_password_btn));
    }

    /** Opens the registration form from the sign-in screen's register button. */
    private static AuthActivity openRegistration(HomeActivity home) {
        // The same menu item opens the sign-in form, whose register button switches the same
        // AuthActivity to the registration form, so no new screen is followed.
        AppDriver.tap(home.findViewById(R.id.lblLogin));
        AuthActivity auth = AppDriver.follow(home, AuthActivity.class, 20000);
        AppDriver.waitUntil("the sign-in form", () -> auth.findViewById(R.id.btnRegister) != null, 10000);
        AppDriver.click(auth.findViewById(R.id.btnRegister));
        AppDriver.waitUntil("the registration form", () -> auth.findViewById(R.id.txtFirstName) != null, 10000);
        return auth;
    }

    /** Fills the registration form and presses its button. */
    private static void register(AuthActivity auth, String firstName, String lastName, String email, String password) {
        ((EditText) auth.findViewById(R.id.txtFirstName)).setText(firstName);
        ((EditText) auth.findViewById(R.id.txtLastName)).setText(lastName);
        ((EditText) auth.findViewById(R.id.txtEmail)).setText(email);
        ((EditText) auth.findViewById(R.id.txtPassword)).setText(password);
        // Ticking the terms box through check is a no-op when it is already ticked, so the form
        // always goes out with terms accepted.
        AppDriver.check(auth.findViewById(R.id.terms), true);
        AppDriver.click(auth.findViewById(R.id.btnRegister));
    }

    /** Taps the link of this kind in the registration form's terms line; returns the url its page loads. */
    private static String openTermsLink(AuthActivity auth, Class<? extends ClickableSpan> link) {
        // reach makes sure the terms line is on screen before one of its spans is clicked, as a
        // person would tap it.
        TextView terms = (TextView) AppDriver.reach(auth.findViewById(R.id.tv_terms));
        ((Spanned) terms.getText()).getSpans(0, terms.length(), link)[0].onClick(terms);
        // The span starts the static page screen, and the returned url is the one its WebView
        // loaded.
        return AppDriver.followToPage(auth, 10000);
    }

    /** The text of the password field inside the given container of the screen. */
    private static EditText passwordField(AuthActivity auth, int container) {
        // An activity-wide lookup of the shared inner id would return the first such field only.
        // Scoping it to the container picks the intended one.
        return auth.findViewById(container).findViewById(R.id.etChangePassword);
    }

    /** Opens the signed-in user's profile from the menu's account item. */
    private static AuthActivity openProfile(HomeActivity home) {
        // With a user signed in, the login item opens the profile instead of the sign-in form, and
        // the logout button's presence marks that.
        AppDriver.tap(home.findViewById(R.id.lblLogin));
        AuthActivity auth = AppDriver.follow(home, AuthActivity.class, 20000);
        AppDriver.waitUntil("the profile", () -> auth.findViewById(R.id.btnLogout) != null, 10000);
        return auth;
    }

    /** The profile shows the signed-in user; its sign-out button ends the session and returns home. */
    @Test
    public void signOut() {
        // Each test builds a fresh home screen from the launcher, through the splash.
        HomeActivity home = AppDriver.openHome();
        AppDriver.signIn(home);
        AuthActivity auth = openProfile(home);
        // The profile shows the seeded user's name once the customer data has loaded.
        AppDriver.waitUntil("the profile's user", () -> AppDriver.findText(auth.findViewById(R.id.fragment), "Ada Brook") != null, 10000);
        // Earlier screen starts are drained from the shadow's queue. Otherwise nextIntent could
        // match an older HomeActivity intent than the one the sign-out starts.
        while (Shadows.shadowOf(auth).getNextStartedActivity() != null) {
            // only what the sign-out starts counts
        }
        AppDriver.click(auth.findViewById(R.id.btnLogout));
        // The logout returns home, and the session flag is then checked after the jobs the
        // sign-out queued have had time to run.
        AppDriver.nextIntent(auth, HomeActivity.class, 20000);
        AppDriver.waitUntil("the session to end", () -> !AuthController.getInstance().isRegistered(), 20000);
        assertFalse(AuthController.getInstance().isRegistered());
    }

    /** The account info's address, then the phone number, are edited and saved; the server holds both, the account info shows the street. */
    @Test
    public void editAddressFromAccountInfo() throws IOException {
        // The address edit and the phone edit run in one test, on one profile screen, so
        // restoreBuyer runs once for both.
        HomeActivity home = AppDriver.openHome();
        AppDriver.signIn(home);
        AuthActivity auth = openProfile(home);
        UserAccountEditActivity edit = openAddressForm(auth);
        EditText street = edit.findViewById(R.id.txtAddressLine1);
        // The seeded street shows here, which restoreBuyer puts back after this test and after
        // pickAddressCountry.
        assertEquals("12 Harbour Road", street.getText().toString());
        street.setText("7 Quay Street");
        AppDriver.click(edit.findViewById(R.id.edit_shipping_address_save));
        try {
            // The edit screen finishing is the sign that the save's answer came back. Only after
            // that is the server's copy read.
            AppDriver.waitUntil("the saved address", () -> edit.isFinishing(), 20000);
            // The buyer's first address is the one the form edits, so index 0 is read.
            JsonObject address = customer("buyer@example.com").getAsJsonArray("addresses").get(0).getAsJsonObject();
            assertEquals("7 Quay Street", address.get("street_address").getAsString());
            AppDriver.waitUntil("the new street on the account info", () ->
                    AppDriver.findText(auth.findViewById(R.id.fragment), "7 Quay Street") != null, 10000);

            // The user information editor is a separate UserAccountEditActivity, opened from the
            // same account info screen.
            AppDriver.click(auth.findViewById(R.id.account_info_edit_user_information));
            UserAccountEditActivity info = AppDriver.follow(auth, UserAccountEditActivity.class, 20000);
            EditText phone = info.findViewById(R.id.edit_shipping_address_phone);
            assertEquals("+15555550100", phone.getText().toString());
            phone.setText("+15555550199");
            AppDriver.click(info.findViewById(R.id.edit_shipping_address_save));
            AppDriver.waitUntil("the saved details", () -> info.isFinishing(), 20000);
            assertEquals("+15555550199", customer("buyer@example.com").get("phone_number").getAsString());
        } finally {
            // This runs even when an assertion fails, so a half-saved street or phone cannot leak
            // into other tests.
            restoreBuyer();
        }
    }

    /** The address form's country field opens the country list; the country picked there is saved with the address. */
    @Test
    public void pickAddressCountry() throws IOException {
        HomeActivity home = AppDriver.openHome();
        AppDriver.signIn(home);
        AuthActivity auth = openProfile(home);
        UserAccountEditActivity edit = openAddressForm(auth);
        TextView country = edit.findViewById(R.id.txtCountry);
        assertEquals("United States", country.getText().toString());
        AppDriver.click(country);
        Intent pick = AppDriver.nextIntent(edit, SelectCountryActivity.class, 20000);
        // Robolectric only records the started intent, so the country list is built by hand from
        // that same intent.
        SelectCountryActivity countries = Robolectric.buildActivity(SelectCountryActivity.class, pick).setup().get();
        AppDriver.tapRow(countries, "France");
        assertTrue(countries.isFinishing());
        // The list's result is handed back to the edit screen, as Android would deliver it, so the
        // form fills in the picked country.
        Shadows.shadowOf(edit).receiveResult(pick, Shadows.shadowOf(countries).getResultCode(), Shadows.shadowOf(countries).getResultIntent());
        assertEquals("France", country.getText().toString());
        AppDriver.click(edit.findViewById(R.id.edit_shipping_address_save));
        try {
            AppDriver.waitUntil("the saved address", () -> edit.isFinishing(), 20000);
            JsonObject address = customer("buyer@example.com").getAsJsonArray("addresses").get(0).getAsJsonObject();
            // The form sends the picked name together with its two-letter code. For example,
            // picking France stores FR and France.
            assertEquals("FR", address.get("country_code").getAsString());
            assertEquals("France", address.get("country").getAsString());
        } finally {
            restoreBuyer();
        }
    }

    /** A reset is asked for from the sign-in screen; the signed-in user then changes the password on the server. */
    @Test
    public void resetAndChangePassword() throws IOException {
        // The first half runs signed out, because the forgotten-password button sits on the
        // sign-in form.
        HomeActivity home = AppDriver.openHome();
        AppDriver.tap(home.findViewById(R.id.lblLogin));
        AuthActivity signIn = AppDriver.follow(home, AuthActivity.class, 20000);
        AppDriver.waitUntil("the sign-in form", () -> signIn.findViewById(R.id.btnForgotPassword) != null, 10000);
        AppDriver.click(signIn.findViewById(R.id.btnForgotPassword));
        AppDriver.waitUntil("the reset form", () -> signIn.findViewById(R.id.reset_password_email) != null, 10000);
        ((EditText) signIn.findViewById(R.id.reset_password_email)).setText("buyer@example.com");
        AppDriver.click(signIn.findViewById(R.id.reset_password_btn_submit));
        String sent = signIn.getString(R.string.reset_password_success);
        // Success is judged by the toast text from the app's own resources, so a change in wording
        // there does not break the test.
        AppDriver.waitUntil("the reset message", () -> sent.equals(ShadowToast.getTextOfLatestToast()), 20000);

        // A reset request leaves the password as it was, so the seeded credentials still sign in.
        AppDriver.signIn(home);
        AuthActivity auth = openProfile(home);
        AppDriver.click(auth.findViewById(R.id.profile_option_change_password));
        AppDriver.waitUntil("the password form", () -> auth.findViewById(R.id.change_password_btn) != null, 10000);
        // Each row gives the new password, its confirmation, and the toast expected. Row one
        // leaves the new field empty. Row two is 5 characters against the minimum of 6 formatted
        // into the message. Row three repeats the old password. Row four's confirmation differs by
        // one digit.
        String[][] refused = {
                {"", "harbour77", auth.getString(R.string.change_password_field_not_filled_msg)},
                {"abc12", "abc12", auth.getString(R.string.change_password_small_password_msg, 6)},
                {"bidder123", "bidder123", auth.getString(R.string.change_password_old_pwd_and_new_pwd_the_same)},
                {"harbour77", "harbour78", auth.getString(R.string.change_password_pwd_and_confirm_pwd_not_match)}};
        for (String[] change : refused) {
            changePassword(auth, "bidder123", change[0], change[1]);
            assertEquals(change[2], ShadowToast.getTextOfLatestToast());
        }
        // After all four refusals the server still holds the old password, so none of them reached
        // it.
        assertEquals("bidder123", customer("buyer@example.com").get("password").getAsString());
        changePassword(auth, "bidder123", "harbour77", "harbour77");
        try {
            AppDriver.waitUntil("the new password", () -> "harbour77".equals(
                    customer("buyer@example.com").get("password").getAsString()), 20000);
            String changed = auth.getString(R.string.change_password_success);
            AppDriver.waitUntil("the change message", () -> changed.equals(ShadowToast.getTextOfLatestToast()), 10000);
        } finally {
            // This goes back through the server's own endpoint with the new password, because the
            // app's session is not needed for it. That lets later tests sign in with the seeded
            // credentials again.
            post("/v1/logins/update-secret", "uid=buyer%40example.com&secret=harbour77&new_secret=bidder123");
        }
    }

    /** The user confirms deletion with the password; the server no longer holds the account and the session ends. */
    @Test
    public void deleteAccount() throws IOException {
        // A separate account is created directly on the server, so deleting it leaves the seeded
        // buyer for the other tests.
        assertEquals(200, post("/v1/customer/", "email_address=leaving%40example.com&password=goodbye1&given_name=Lee&family_name=Vane"));
        HomeActivity home = AppDriver.openHome();
        AppDriver.signIn(home, "leaving@example.com", "goodbye1");
        AuthActivity auth = openProfile(home);
        AppDriver.click(auth.findViewById(R.id.profile_option_delete_account));
        AppDriver.waitUntil("the delete form", () -> auth.findViewById(R.id.btnDeleteAccount) != null, 10000);
        passwordField(auth, R.id.layoutPasswordConfirmation).setText("goodbye1");
        AppDriver.click(auth.findViewById(R.id.btnDeleteAccount));
        // The delete button asks for confirmation in a dialog. Its positive button sends the
        // request.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        AppDriver.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        AppDriver.waitUntil("the deleted account", () -> customer("leaving@example.com") == null, 20000);
        // A newer dialog than the confirmation carries the deletion message, and dismissing it
        // leads to the sign-out.
        AppDriver.waitUntil("the deletion message", () -> ShadowAlertDialog.getLatestDialog() != confirm, 10000);
        AppDriver.click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        AppDriver.waitUntil("the session to end", () -> !AuthController.getInstance().isRegistered(), 10000);
        assertFalse(AuthController.getInstance().isRegistered());
        // The server is checked once more after the session ends, so the account is still gone.
        assertNull(customer("leaving@example.com"));
    }

    /** The registration form's privacy and terms links open their pages; the form creates the account on the server, and the new customer is signed in. */
    @Test
    public void registerAccount() {
        HomeActivity home = AppDriver.openHome();
        AuthActivity auth = openRegistration(home);
        // The suffix checks the page path for this tenant and the platform query, whatever the
        // server's base url is.
        assertTrue(openTermsLink(auth, PrivacyLinkSpan.class).endsWith("/pages/privacy/n5museatlas/?platform=android"));
        assertTrue(openTermsLink(auth, TermsLinkSpan.class).endsWith("/pages/terms/n5museatlas/?platform=android"));
        register(auth, "Nia", "Hale", "nia.hale@example.com", "hammer42");
        AppDriver.waitUntil("the new account", () -> customer("nia.hale@example.com") != null, 20000);
        // The server stores first and last names joined by one space.
        assertEquals("Nia Hale", customer("nia.hale@example.com").get("name").getAsString());
        AppDriver.waitUntil("the new customer signed in", () -> AuthController.getInstance().isRegistered()
                && BaseApplication.getAppInstance().getUserController().getCustomer() != null, 20000);
        // The signed-in customer is the new account, not the seeded buyer.
        assertEquals("nia.hale@example.com", BaseApplication.getAppInstance().getUserController().getCustomer().preferred_email);
    }

    /** A required field left empty: the registration form marks it and nothing reaches the server. */
    @Test
    public void registrationWithoutLastNameSaysSo() {
        HomeActivity home = AppDriver.openHome();
        AuthActivity auth = openRegistration(home);
        // An empty last name must stop the form before any request, so the server has no such
        // customer.
        register(auth, "Ola", "", "ola@example.com", "hammer42");
        EditText lastName = auth.findViewById(R.id.txtLastName);
        // The error is read from the field itself. String.valueOf turns a missing error into
        // "null", which then fails the comparison.
        assertEquals(auth.getString(R.string.registration_validate_name_error), String.valueOf(lastName.getError()));
        assertNull(customer("ola@example.com"));
    }

    /** With the tenant verifying emails, an unverified customer's sign-in leads to the resend link; the server sends the email. */
    @Test
    public void resendVerificationEmail() throws IOException {
        // The account is created before verification is switched on, so the server accepts it
        // without a verified email.
        assertEquals(200, post("/v1/customer/", "email_address=uma.reed%40example.com&password=verify12&given_name=Uma&family_name=Reed"));
        server.emailVerification(true);
        try {
            HomeActivity home = AppDriver.openHome();
            AuthActivity auth = pressSignIn(home, "uma.reed@example.com", "verify12");
            AppDriver.waitUntil("the resend screen", () -> auth.findViewById(R.id.tvMessage) != null, 20000);
            TextView message = auth.findViewById(R.id.tvMessage);
            ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class)[0].onClick(message);
            AppDriver.waitUntil("the server's answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && "A verification email was sent to uma.reed@example.com".equals(
                    String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())), 20000);
            // The resend does not sign the customer in.
            assertFalse(AuthController.getInstance().isRegistered());
        } finally {
            // Verification is switched off even on failure, because later tests sign in without
            // it.
            server.emailVerification(false);
        }
    }

    /** Sign-up for a tenant that registers in one form (unified login, no card step): the JSON registration with its address, then the success screen. */
    @Test
    public void registerAccountInOneForm() {
        // feature returns the server, so both settings are set in one chain and undone the same
        // way in the finally block.
        server.feature("unifiedLogin", true).feature("usingCreditCards", false);
        try {
            HomeActivity home = AppDriver.openHome();
            AuthActivity auth = openRegistration(home);
            ((EditText) auth.findViewById(R.id.txtPhoneNumber)).setText("+15555550123");
            View shipping = auth.findViewById(R.id.regShippingAddressView);
            ((EditText) shipping.findViewById(R.id.txtAddressLine1)).setText("3 Mill Lane");
            ((EditText) shipping.findViewById(R.id.txtCity)).setText("Bath");
            ((EditText) shipping.findViewById(R.id.txtPostalCode)).setText("04101");
            ((Spinner) shipping.findViewById(R.id.spinnerState)).setSelection(1);
            AppDriver.check(auth.findViewById(R.id.registrationUseShippingAddress), true);
            GlobalRegistrationFormFragment form = (GlobalRegistrationFormFragment) auth.getSupportFragmentManager().findFragmentById(R.id.fragment);
            // The form's first check box is ticked through its own field, since it has no id that
            // the test looks up.
            AppDriver.check(form.firstCheckbox, true);
            ((EditText) auth.findViewById(R.id.txtFirstName)).setText("Rui");
            ((EditText) auth.findViewById(R.id.txtLastName)).setText("Costa");
            ((EditText) auth.findViewById(R.id.txtEmail)).setText("rui.costa@example.com");
            ((EditText) auth.findViewById(R.id.txtPassword)).setText("hammer42");
            AppDriver.click(auth.findViewById(R.id.btnRegister));
            AppDriver.waitUntil("the new account", () -> customer("rui.costa@example.com") != null, 20000);
            JsonObject address = customer("rui.costa@example.com").getAsJsonArray("addresses").get(0).getAsJsonObject();
            assertEquals("3 Mill Lane", address.get("street_address").getAsString());
            // The registration stores the address with its type, here shipping.
            assertEquals("shipping", address.get("type").getAsString());
            AppDriver.waitUntil("the success screen", () -> auth.findViewById(R.id.registration_btn_continue) != null, 20000);
            AppDriver.click(auth.findViewById(R.id.registration_btn_continue));
            // The continue button closes the form and leaves the new customer signed in.
            assertTrue(auth.isFinishing());
            assertTrue(AuthController.getInstance().isRegistered());
        } finally {
            server.feature("unifiedLogin", false).feature("usingCreditCards", true);
        }
    }

    /** The buyer's shipping address form, from the profile's account info. */
    private static UserAccountEditActivity openAddressForm(AuthActivity auth) {
        // Both address tests open the form this way. The waits make sure the account info has
        // loaded the seeded street before its layout is clicked.
        AppDriver.click(auth.findViewById(R.id.profile_option_account_info));
        AppDriver.waitUntil("the account info", () -> auth.findViewById(R.id.account_info_edit_shipping_address_layout) != null, 10000);
        AppDriver.waitUntil("the home address", () -> AppDriver.findText(auth.findViewById(R.id.fragment), "12 Harbour Road") != null, 10000);
        AppDriver.click(auth.findViewById(R.id.account_info_edit_shipping_address_layout));
        // The edit screen is followed from the intent that the account info starts, within 20
        // seconds.
        return AppDriver.follow(auth, UserAccountEditActivity.class, 20000);
    }
}
