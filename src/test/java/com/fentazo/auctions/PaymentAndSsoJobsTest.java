/*
 * Drives the app's card and bidder-registration screens under Robolectric against one local server
 * started for the whole class, then checks the outcome by reading the server's held customers and
 * registrations as JSON. Helpers chain the screens: sign in and open the account screen, fill the
 * new-card form, or go from a sale's page to the registration's card step. Each step waits on a
 * condition with a limit given as the last argument, because screens and server replies arrive
 * asynchronously. Server state is shared by every test, so tests that turn a feature on turn it
 * off in a finally block, and some forget a registration before and after. The last tests call the
 * card number and expiry checks directly.
 */
package com.fentazo.auctions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.AuctionLotsActivity;
import com.fentazo.auctions.ui.AuthActivity;
import com.fentazo.auctions.ui.BidderRegistrationActivity;
import com.fentazo.auctions.ui.HomeActivity;
import com.fentazo.auctions.ui.SelectSpendingLimitRangeActivity;
import com.fentazo.auctions.ui.UserAccountEditActivity;
import com.fentazo.auctions.ui.UserAuctionBidsActivity;
import com.fentazo.auctions.ui.UserBidsAuctionsActivity;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.Card;
import com.fentazo.auctions.util.CardType;
import com.fentazo.auctions.util.StripeDateUtils;
import com.fentazo.localserver.LocalServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.stripe.android.view.PaymentAuthActivity;


import java.util.Calendar;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Payment cards (add, authenticated add, edit, delete, preferred, in a new account) and bidder
 * registration (with a card, a spending limit, and the limit changed later), from their screens against the local
 * server; then the card number and expiry rules that the card forms rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentAndSsoJobsTest {
    /**
     * Set once in server() and shared by every test, so cards and registrations added by one test
     * are still held for later ones; cardEnding and registrationFor read its held collections.
     */
    private static LocalServer server;
    /**
     * Controller of the account screen last opened by openAccountInfo, kept so that backToAccount
     * can pause and resume that same screen.
     */
    private static ActivityController<AuthActivity> accountScreen;

    @BeforeClass
    public static void server() throws Exception {
        // Kept in a static field because the helpers below read the server's held data and switch
        // its features.
        server = AppDriver.startServer();
    }

    /** The seeded buyer's account screen, through the menu's login item and the profile's account option. */
    private static AuthActivity openAccountInfo(HomeActivity home) {
        return openAccountInfo(home, "buyer@example.com", "bidder123");
    }

    /**
     * Waits until the app's user controller holds the customer before tapping the menu's login
     * item, so the tap is made as a signed-in user. The AuthActivity is then built from the intent
     * that tap started, and its controller is stored in accountScreen.
     */
    private static AuthActivity openAccountInfo(HomeActivity home, String email, String password) {
        AppDriver.signIn(home, email, password);
        AppDriver.waitUntil("the customer's record", () ->
                BaseApplication.getAppInstance().getUserController().getCustomer() != null, 20000);
        AppDriver.tap(home.findViewById(R.id.lblLogin));
        // Robolectric does not launch a started activity by itself, so the queued intent is taken
        // and the activity is built and set up from it.
        accountScreen = Robolectric.buildActivity(AuthActivity.class, AppDriver.nextIntent(home, AuthActivity.class, 20000)).setup();
        AuthActivity auth = accountScreen.get();
        // The profile options and then the account info are shown only after the screen opens, so
        // each view is waited for before it is clicked.
        AppDriver.waitUntil("the profile", () -> auth.findViewById(R.id.profile_option_account_info) != null, 10000);
        AppDriver.click(auth.findViewById(R.id.profile_option_account_info));
        AppDriver.waitUntil("the account info", () -> auth.findViewById(R.id.account_info_add_c_card) != null, 10000);
        return auth;
    }

    /** Once the card screen has closed, the account screen beneath comes back, as the system resumes it. */
    private static void backToAccount(Activity cardScreen) {
        // Waits for finish() on the card screen, so the account screen is resumed only after the
        // add or edit has ended.
        AppDriver.waitUntil("the card screen to close", cardScreen::isFinishing, 20000);
        // pause() then resume() runs the account screen's lifecycle callbacks as the system would
        // when it comes back to the front.
        accountScreen.pause().resume();
    }

    /** Fills the new-card form: number, holder, code and an expiry in the last year that the form offers. */
    private static UserAccountEditActivity fillNewCard(AuthActivity auth, String number) {
        AppDriver.click(auth.findViewById(R.id.account_info_add_c_card));
        // follow yields the UserAccountEditActivity that the add-card click started.
        UserAccountEditActivity edit = AppDriver.follow(auth, UserAccountEditActivity.class, 20000);
        AppDriver.waitUntil("the card form", () -> edit.findViewById(R.id.btnAddCard) != null, 10000);
        ((EditText) edit.findViewById(R.id.txtCreditCardNumber)).setText(number);
        ((TextView) edit.findViewById(R.id.txtCardholderName)).setText("Ada Brook");
        ((TextView) edit.findViewById(R.id.txtCreditCardCVV)).setText("123");
        ((Spinner) edit.findViewById(R.id.spinnerCreditCardExpirationMonth)).setSelection(3);
        Spinner years = edit.findViewById(R.id.spinnerCreditCardExpirationYear);
        // The last year the form offers. The month spinner's position equals the month's number:
        // position 3 is held as month 3, and the last position as 12, as the tests below check.
        years.setSelection(years.getCount() - 1);
        return edit;
    }

    /** The seeded buyer's card with these last four digits, as the server holds it, or null. */
    private static JsonObject cardEnding(String lastFour) {
        return cardEnding("buyer@example.com", lastFour);
    }

    /**
     * Scans every customer held by the server for the one with this login email and returns the
     * first of its credit cards whose last_four_digits match. If two of that customer's cards
     * share these digits, the one earlier in the server's list wins. Null when no customer or card
     * matches.
     */
    private static JsonObject cardEnding(String email, String lastFour) {
        for (JsonElement e : server.held("customers")) {
            JsonObject customer = e.getAsJsonObject();
            if (email.equals(customer.get("login_email").getAsString())) {
                for (JsonElement card : customer.getAsJsonArray("credit_cards")) {
                    if (lastFour.equals(card.getAsJsonObject().get("last_four_digits").getAsString())) {
                        return card.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** A card added from the account screen is tokenized and then held by the server, with its month. */
    @Test
    public void addedCardIsHeldByTheServer() {
        HomeActivity home = AppDriver.openHome();
        AuthActivity auth = openAccountInfo(home);
        UserAccountEditActivity edit = fillNewCard(auth, "4242 4242 4242 4242");
        AppDriver.click(edit.findViewById(R.id.btnAddCard));
        // The card reaches the server asynchronously, so the server is polled until it holds a
        // card ending 4242 before its month is read.
        AppDriver.waitUntil("the server's card", () -> cardEnding("4242") != null, 20000);
        // Month 3 comes from fillNewCard's month spinner position 3.
        assertEquals(3, cardEnding("4242").get("expiration_month").getAsInt());
    }

    /** The last month that the form's month spinner offers is December, and the server holds the card with month 12. */
    @Test
    public void lastMonthOfTheSpinnerIsDecember() {
        HomeActivity home = AppDriver.openHome();
        UserAccountEditActivity edit = fillNewCard(openAccountInfo(home), "5200 8282 8282 8210");
        Spinner months = edit.findViewById(R.id.spinnerCreditCardExpirationMonth);
        // Moves the month from fillNewCard's position 3 to the last position; the assert below
        // shows the server then holds month 12.
        months.setSelection(months.getCount() - 1);
        AppDriver.click(edit.findViewById(R.id.btnAddCard));
        AppDriver.waitUntil("the server's card", () -> cardEnding("8210") != null, 20000);
        assertEquals(12, cardEnding("8210").get("expiration_month").getAsInt());
    }

    /** With card authentication on, the card is confirmed through the server's setup intent, then held. */
    @Test
    public void cardAddedThroughASetupIntent() {
        // The flag lives on the shared server, so the finally block turns it off again even when
        // the test fails, and later tests keep the plain card flow.
        server.feature("featureEnableCreditCardSCA", true);
        try {
            HomeActivity home = AppDriver.openHome();
            // The 14-digit number ends in 5904, the digits the server lookup below uses.
            AppDriver.click(fillNewCard(openAccountInfo(home), "3056 9309 0259 04").findViewById(R.id.btnAddCard));
            AppDriver.waitUntil("the server's card", () -> cardEnding("5904") != null, 20000);
            // For a card added with this feature on, the assert requires a held card_id beginning
            // with pm_.
            assertTrue(cardEnding("5904").get("card_id").getAsString().startsWith("pm_"));
        } finally {
            server.feature("featureEnableCreditCardSCA", false);
        }
    }

    /** The account list's radio button makes a newly added card the preferred one on the server. */
    @Test
    public void newCardMadePreferred() {
        HomeActivity home = AppDriver.openHome();
        // Signs in as the second seeded account. The assert at the end expects the server to
        // already hold this account's card ending 4444.
        AuthActivity auth = openAccountInfo(home, "collector@example.com", "collector123");
        UserAccountEditActivity add = fillNewCard(auth, "4000 0566 5566 5556");
        AppDriver.click(add.findViewById(R.id.btnAddCard));
        // Resumes the account screen so its list can show the new card before a row is looked for.
        backToAccount(add);
        // The text matched is the brand name, the masked groups and the last four digits together.
        AppDriver.waitUntil("the card in the account's list", () -> AppDriver.findText(auth.getWindow().getDecorView(), "Visa **** **** **** 5556") != null, 20000);
        // The radio button is looked up inside the parent of the view showing 5556, which is taken
        // as that card's row.
        View row = (View) AppDriver.findText(auth.getWindow().getDecorView(), "5556").getParent();
        AppDriver.click(row.findViewById(R.id.account_info_c_card_radiobtn));
        // Polls the server until the new card is flagged preferred; the assert then requires that
        // the account's card ending 4444 is not.
        AppDriver.waitUntil("the preferred card", () -> cardEnding("collector@example.com", "5556").get("preferred").getAsBoolean(), 20000);
        assertFalse(cardEnding("collector@example.com", "4444").get("preferred").getAsBoolean());
    }

    /** In a new account (unified login with cards), the sign-up's card step sends the tokenized card with the account. */
    @Test
    public void newAccountWithItsCard() {
        // With unifiedLogin on, the sign-up goes on to the address and card steps that this test
        // fills; finally turns the feature off again for the other tests.
        server.feature("unifiedLogin", true);
        try {
            // submitAccountStep fills and submits the first step with this email; the address
            // step's fields appear only after that.
            AuthActivity auth = submitAccountStep("ines.moreau@example.com");
            AppDriver.waitUntil("the address step", () -> AppDriver.shown(auth, R.id.txtAddressLine1), 10000);
            ((EditText) auth.findViewById(R.id.regFirstName)).setText("Ines");
            ((EditText) auth.findViewById(R.id.regLastName)).setText("Moreau");
            ((EditText) auth.findViewById(R.id.txtAddressLine1)).setText("9 Elm Street");
            ((EditText) auth.findViewById(R.id.txtCity)).setText("Augusta");
            ((EditText) auth.findViewById(R.id.txtPostalCode)).setText("04330");
            ((Spinner) auth.findViewById(R.id.spinnerState)).setSelection(1);
            // Next is pressed on the address step once the names, street, city, postal code and
            // the state at spinner position 1 are set.
            AppDriver.click(auth.findViewById(R.id.regBtnNext));
            AppDriver.waitUntil("the card step", () -> AppDriver.shown(auth, R.id.txtCreditCardNumber), 10000);
            ((EditText) auth.findViewById(R.id.txtCreditCardNumber)).setText("5105 1051 0510 5100");
            ((EditText) auth.findViewById(R.id.txtCardholderName)).setText("Ines Moreau");
            ((EditText) auth.findViewById(R.id.txtCreditCardCVV)).setText("321");
            ((Spinner) auth.findViewById(R.id.spinnerCreditCardExpirationMonth)).setSelection(8);
            Spinner years = auth.findViewById(R.id.spinnerCreditCardExpirationYear);
            // Month position 8 becomes expiration month 8, as checked at the end; the year is the
            // last one offered.
            years.setSelection(years.getCount() - 1);
            // Ticks the box that uses the shipping address for the card and then the terms box,
            // before the card step is submitted.
            AppDriver.check(auth.findViewById(R.id.registrationUseShippingAddress), true);
            AppDriver.check(auth.findViewById(R.id.terms), true);
            AppDriver.click(auth.findViewById(R.id.regBtnNext));
            // The account and its card are sent together, so the card is looked up under the new
            // account's email rather than the seeded buyer's.
            AppDriver.waitUntil("the new account's card", () -> cardEnding("ines.moreau@example.com", "5100") != null, 20000);
            assertEquals(8, cardEnding("ines.moreau@example.com", "5100").get("expiration_month").getAsInt());
        } finally {
            server.feature("unifiedLogin", false);
        }
    }

    /** The new account's first step, its email left empty: next asks for the email, not for a valid one. */
    @Test
    public void newAccountWithNoEmailIsAskedForOne() {
        server.feature("unifiedLogin", true);
        try {
            AuthActivity auth = submitAccountStep("");
            View screen = auth.getWindow().getDecorView();
            String required = auth.getString(R.string.bidder_registration_email_required);
            String invalid = auth.getString(R.string.bidder_registration_correct_email_required);
            // Waits for either message, so the wait ends whichever one appears; the two asserts
            // then tell which one was shown.
            AppDriver.waitUntil("the email message", () -> AppDriver.findText(screen, required) != null
                    || AppDriver.findText(screen, invalid) != null, 10000);
            assertNotNull("the email-required message", AppDriver.findText(screen, required));
            assertNull("the invalid-format message", AppDriver.findText(screen, invalid));
        } finally {
            server.feature("unifiedLogin", false);
        }
    }

    /** From home, opens the sign-up, fills its account step with this email (none when empty) and taps next. */
    private static AuthActivity submitAccountStep(String email) {
        HomeActivity home = AppDriver.openHome();
        AppDriver.tap(home.findViewById(R.id.lblLogin));
        AuthActivity auth = AppDriver.follow(home, AuthActivity.class, 20000);
        AppDriver.waitUntil("the sign-in form", () -> auth.findViewById(R.id.btnRegister) != null, 10000);
        // The register button on the sign-in form opens the new account's first step; the step is
        // ready once its next button is shown.
        AppDriver.click(auth.findViewById(R.id.btnRegister));
        AppDriver.waitUntil("the account step", () -> AppDriver.shown(auth, R.id.regBtnNext), 10000);
        ((EditText) auth.findViewById(R.id.regFirstName)).setText("Ines");
        ((EditText) auth.findViewById(R.id.regLastName)).setText("Moreau");
        ((EditText) auth.findViewById(R.id.regEmail)).setText(email);
        ((EditText) auth.findViewById(R.id.regPassword)).setText("hammer42");
        ((EditText) auth.findViewById(R.id.regConfirmPassword)).setText("hammer42");
        ((EditText) auth.findViewById(R.id.regPhone)).setText("2075550142");
        // Every other field and the terms box are set to fixed values, so the email is the only
        // input that varies between callers.
        AppDriver.check(auth.findViewById(R.id.regCheckboxTerms), true);
        AppDriver.click(auth.findViewById(R.id.regBtnNext));
        return auth;
    }

    /** A saved card's edit screen renames its holder on the server, and its delete button removes it there. */
    @Test
    public void savedCardIsEditedThenDeleted() {
        HomeActivity home = AppDriver.openHome();
        AuthActivity auth = openAccountInfo(home);
        UserAccountEditActivity add = fillNewCard(auth, "6011 1111 1111 1117");
        AppDriver.click(add.findViewById(R.id.btnAddCard));
        // Brings the account screen back so its list holds the new card before the editor is
        // opened from it.
        backToAccount(add);

        UserAccountEditActivity edit = openCardEditor(auth, "1117");
        ((EditText) edit.findViewById(R.id.edit_card_owner_name)).setText("A. Brook");
        AppDriver.click(edit.findViewById(R.id.edit_card_btn_submit));
        // Polls the held cardholder_name until it is the new name, so the edit has reached the
        // server before the screen is left.
        AppDriver.waitUntil("the renamed card", () -> "A. Brook".equals(cardEnding("1117").get("cardholder_name").getAsString()), 20000);
        // The editor closes after saving; the account screen is resumed so the same card can be
        // opened again, this time to delete it.
        backToAccount(edit);

        UserAccountEditActivity delete = openCardEditor(auth, "1117");
        AppDriver.click(delete.findViewById(R.id.edit_card_btn_delete));
        // The delete button asks for confirmation in an alert dialog, and its positive button
        // confirms.
        AppDriver.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // The delete is done once cardEnding finds no card ending 1117 for the buyer.
        AppDriver.waitUntil("the card gone from the server", () -> cardEnding("1117") == null, 20000);
    }

    /** The edit screen of the account list's card with these last digits. */
    private static UserAccountEditActivity openCardEditor(AuthActivity auth, String lastFour) {
        // Waits until findText finds these digits on the account screen. The parent of that view
        // is taken as the card's row, and the row's edit layout opens the editor.
        AppDriver.waitUntil("the card in the account's list", () -> AppDriver.findText(auth.getWindow().getDecorView(), lastFour) != null, 20000);
        View row = (View) AppDriver.findText(auth.getWindow().getDecorView(), lastFour).getParent();
        AppDriver.click(row.findViewById(R.id.account_info_edit_c_card_info_layout));
        UserAccountEditActivity edit = AppDriver.follow(auth, UserAccountEditActivity.class, 20000);
        // The editor is ready for input once its submit button is shown.
        AppDriver.waitUntil("the card editor", () -> AppDriver.shown(edit, R.id.edit_card_btn_submit), 10000);
        return edit;
    }

    /** The card form: a card whose month has passed is refused on the screen and never sent. */
    @Test
    public void expiredCardIsRefused() {
        int month = Calendar.getInstance().get(Calendar.MONTH); // last month's number, 1-12
        // Calendar.MONTH is zero-based, so it is 0 in January and no earlier month of this year
        // can be picked; the test is then skipped, not failed. In May it is 4, and month spinner
        // position 4 is April.
        Assume.assumeTrue("the form offers no past month in January", month > 0);
        HomeActivity home = AppDriver.openHome();
        UserAccountEditActivity edit = fillNewCard(openAccountInfo(home), "3782 822463 10005");
        ((Spinner) edit.findViewById(R.id.spinnerCreditCardExpirationMonth)).setSelection(month);
        ((Spinner) edit.findViewById(R.id.spinnerCreditCardExpirationYear)).setSelection(1);
        // The month is last month and the year spinner is at position 1, which this test takes as
        // the current year, so the expiry counts as passed and the add is refused with the
        // invalid-month message.
        AppDriver.click(edit.findViewById(R.id.btnAddCard));
        AppDriver.waitUntil("the refusal", () -> AppDriver.findText(edit.getWindow().getDecorView(),
                "The expiry month is invalid.") != null, 10000);
        // Nothing was sent: the server holds no card ending 0005 for the buyer.
        assertNull(cardEnding("0005"));
    }

    /** The card number rule of the card forms: digits only, the brand's length, and the Luhn check digit. */
    @Test
    public void cardNumberRules() {
        // A 16-digit Visa. For Luhn, every second digit from the right is doubled: the eight 4s
        // become 8s, so the sum is 8 × 8 + 8 × 2 = 80, a multiple of ten.
        assertTrue(card("4242424242424242").validateNumber());
        // A 15-digit Amex number, the length that brand takes.
        assertTrue(card("378282246310005").validateNumber());
        assertFalse("short for its brand", card("424242424242").validateNumber());
        assertFalse("long for its brand", card("42424242424242428").validateNumber());
        // Only the check digit differs from the valid number: 1 instead of 2 drops the Luhn sum
        // from 80 to 79.
        assertFalse("wrong check digit", card("4242424242424241").validateNumber());
        // The grouped form that the forms display fails here, so the number has to reach
        // validateNumber as digits only.
        assertFalse("spaces left in", card("4242 4242 4242 4242").validateNumber());
        // A null number gives false rather than an exception.
        assertFalse("no number", card(null).validateNumber());
        // The brand is chosen from the leading digits, as these asserts require: 37 for Amex, and
        // 2221 in Mastercard's 2-series range; an unmatched prefix gives UNKNOWN.
        assertEquals(CardType.AMEX, CardType.fromCardNumber("378282246310005"));
        assertEquals(CardType.MASTERCARD, CardType.fromCardNumber("2221000000000009"));
        assertEquals(CardType.UNKNOWN, CardType.fromCardNumber("9999"));
    }

    /** The expiry rule of the card forms: only a month before the current one has passed; two-digit years are 20xx. */
    @Test
    public void expiryRules() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // One is added because Calendar.MONTH is zero-based and hasMonthPassed takes months 1-12.
        int month = now.get(Calendar.MONTH) + 1;
        assertFalse("this month", StripeDateUtils.hasMonthPassed(year, month));
        assertTrue("last year's December", StripeDateUtils.hasMonthPassed(year - 1, 12));
        assertFalse("next year's January", StripeDateUtils.hasMonthPassed(year + 1, 1));
        // (year - 1) % 100 keeps only the last two digits of last year, so hasMonthPassed must
        // read it as a year in the 2000s for December to have passed.
        assertTrue("two-digit last year", StripeDateUtils.hasMonthPassed((year - 1) % 100, 12));
        assertFalse("two-digit next year", StripeDateUtils.hasMonthPassed((year + 1) % 100, 1));
        // Skipped in January, when last month belongs to the previous year; the December case
        // above covers that.
        if (month > 1) {
            assertTrue("last month", StripeDateUtils.hasMonthPassed(year, month - 1));
        }
    }

    /**
     * Only the number varies between the cards that cardNumberRules builds; every other field is
     * the same for each of them.
     */
    private static Card card(String number) {
        return new Card(number, 1, 2040, "123", "Ada Brook", null, null, null, null, null, null);
    }

    /** Registering for a sale from its info page, with a card added on the way, is held by the server. */
    @Test
    public void registerToBidWithANewCard() {
        HomeActivity home = AppDriver.openHome();
        // The registrations checked below are for auction 13 and customer 100, the buyer these
        // tests sign in with by default.
        AppDriver.signIn(home);
        BidderRegistrationActivity registration = openCardStep(home);
        // Adds the Mastercard ending 4444 in the card step and selects it for this registration.
        addAndSelectCard(registration, "5555 5555 5555 4444", "4444");
        AppDriver.check(registration.findViewById(R.id.registration_checkbox_terms), true);
        AppDriver.click(registration.findViewById(R.id.registration_btn_register));
        AppDriver.waitUntil("the server's registration", () -> registrationFor("13", "100") != null, 20000);
        // The registration's credit_card_id must equal the row_id the server gave the selected
        // card, which shows that the selected card is the one sent.
        assertEquals(cardEnding("4444").get("row_id").getAsString(), registrationFor("13", "100").get("credit_card_id").getAsString());
    }

    /** With card authentication on, a card that needs it is authenticated, then the registration is sent again with its intent. */
    @Test
    public void registerWithACardThatNeedsAuthentication() {
        server.feature("featureEnableCreditCardSCA", true);
        server.forgetRegistration("13", "100"); // the buyer registers for this sale in another test too
        try {
            HomeActivity home = AppDriver.openHome();
            AppDriver.signIn(home);
            BidderRegistrationActivity registration = openCardStep(home);
            addAndSelectCard(registration, "4000 0027 6000 3184", "3184");
            AppDriver.check(registration.findViewById(R.id.registration_checkbox_terms), true);
            AppDriver.click(registration.findViewById(R.id.registration_btn_register));
            // Registering with this card starts the payment authentication screen; its intent is
            // taken, and the screen is built from it.
            Intent auth = AppDriver.nextIntent(registration, PaymentAuthActivity.class, 20000);
            PaymentAuthActivity authScreen = Robolectric.buildActivity(PaymentAuthActivity.class, auth).setup().get();
            // receiveResult delivers the auth screen's result code and data to the registration
            // screen's onActivityResult, as the system would after that screen closes.
            shadowOf(registration).receiveResult(auth, shadowOf(authScreen).getResultCode(), shadowOf(authScreen).getResultIntent());
            AppDriver.waitUntil("the server's registration", () -> registrationFor("13", "100") != null, 20000);
            // The held registration must carry a payment_intent_id with the pi_local_ prefix.
            assertTrue(registrationFor("13", "100").get("payment_intent_id").getAsString().startsWith("pi_local_"));
        } finally {
            // Both the flag and this registration are reset, so other tests start sale 13 without
            // either.
            server.feature("featureEnableCreditCardSCA", false);
            server.forgetRegistration("13", "100");
        }
    }

    /** A buyer whose registrations are reviewed picks a spending limit range; the server holds it with the request. */
    @Test
    public void registerWithAPickedSpendingLimit() {
        HomeActivity home = AppDriver.openHome();
        AppDriver.signIn(home, "collector@example.com", "collector123");
        BidderRegistrationActivity registration = openCardStep(home);
        // Picks the first spending-limit option; a range then has to be chosen on the ranges
        // screen.
        AppDriver.click(registration.findViewById(R.id.radioOption1));
        AppDriver.click(registration.findViewById(R.id.txtPickRange));
        // The pick link starts SelectSpendingLimitRangeActivity, which is built from the intent
        // that the click started.
        Intent pick = AppDriver.nextIntent(registration, SelectSpendingLimitRangeActivity.class, 20000);
        SelectSpendingLimitRangeActivity ranges = Robolectric.buildActivity(SelectSpendingLimitRangeActivity.class, pick).setup().get();
        RecyclerView list = ranges.findViewById(R.id.listSpendingRange);
        // The list is filled once the tenant's ranges arrive; all three rows must be shown before
        // one is tapped.
        AppDriver.waitUntil("the tenant's ranges", () -> list.getChildCount() == 3, 20000);
        // Taps the second range, at index 1, which the server then holds as a max_spendable of
        // 25000.
        AppDriver.click(list.getChildAt(1).findViewById(R.id.lblSpendingLimitAmount));
        // The chosen range goes back to the registration screen as the ranges screen's result.
        shadowOf(registration).receiveResult(pick, shadowOf(ranges).getResultCode(), shadowOf(ranges).getResultIntent());
        AppDriver.check(registration.findViewById(R.id.registration_checkbox_terms), true);
        AppDriver.click(registration.findViewById(R.id.registration_btn_register));
        AppDriver.waitUntil("the server's registration", () -> registrationFor("13", "101") != null, 20000);
        assertEquals("25000", registrationFor("13", "101").get("max_spendable").getAsString());

    }

    /** A buyer who sets a spending limit but picks no range is refused on the screen, and nothing is registered. */
    @Test
    public void registerWithNoRangePickedIsRefused() {
        // registerWithAPickedSpendingLimit leaves a registration for customer 101 in sale 13, and
        // the null check below needs none, so it is forgotten first.
        server.forgetRegistration("13", "101");
        HomeActivity home = AppDriver.openHome();
        AppDriver.signIn(home, "collector@example.com", "collector123");
        BidderRegistrationActivity registration = openCardStep(home);
        AppDriver.check(registration.findViewById(R.id.registration_checkbox_terms), true);
        AppDriver.click(registration.findViewById(R.id.registration_btn_register));
        // The refusal is shown as a toast, read here from Robolectric's latest toast; the next
        // line checks that nothing reached the server.
        assertEquals("Please select a spending limit", ShadowToast.getTextOfLatestToast());
        assertNull(registrationFor("13", "101"));
    }

    /** Bidder registration: a card selected in the card step, then deleted through its edit screen, is not the card the registration is sent with. */
    @Test
    public void registerAfterTheSelectedCardIsDeleted() {
        server.forgetRegistration("13", "100"); // the buyer registers for this sale in other tests too
        try {
            HomeActivity home = AppDriver.openHome();
            AppDriver.signIn(home);
            BidderRegistrationActivity registration = openCardStep(home);
            // Two cards are added, so after the second, selected one is deleted, the first is
            // still there to register with.
            addAndSelectCard(registration, "6011 0009 9013 9424", "9424");
            addAndSelectCard(registration, "4000 0025 0000 3155", "3155");
            // The server's row_id for the card about to be deleted, kept so it can be compared
            // with the card the registration is sent with.
            String deletedCard = cardEnding("3155").get("row_id").getAsString();
            View row = (View) AppDriver.findText(registration.getWindow().getDecorView(), "3155").getParent();
            // The card's edit control opens the editor inside the registration screen itself, so
            // the delete button is looked up on registration and not on a new activity.
            AppDriver.click(row.findViewById(R.id.card_edit));
            AppDriver.waitUntil("the card editor", () -> AppDriver.shown(registration, R.id.edit_card_btn_delete), 20000);
            AppDriver.click(registration.findViewById(R.id.edit_card_btn_delete));
            AppDriver.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
            // Waits until the card step is back and no text with 3155 remains on the screen.
            AppDriver.waitUntil("the card step without the deleted card", () -> AppDriver.shown(registration, R.id.registration_btn_register)
                    && AppDriver.findText(registration.getWindow().getDecorView(), "3155") == null, 20000);
            AppDriver.check(registration.findViewById(R.id.registration_checkbox_terms), true);
            AppDriver.click(registration.findViewById(R.id.registration_btn_register));
            AppDriver.waitUntil("the server's registration", () -> registrationFor("13", "100") != null, 20000);
            // The registration must have been sent with some card other than the deleted one.
            assertNotEquals(deletedCard, registrationFor("13", "100").get("credit_card_id").getAsString());
        } finally {
            server.forgetRegistration("13", "100");
        }
    }

    /** The sale's page in My bids changes the registration's spending limit on the server. */
    @Test
    public void spendingLimitChangedInMyBids() throws Exception {
        // Registers the collector for sale 10 and leaves a 700 bid on lot 1001 through the
        // server's API, so My bids has a sale to show.
        placeBidThroughTheServer("collector@example.com", "collector123", "10", "1001", "700");
        HomeActivity home = AppDriver.openHome();
        AppDriver.signIn(home, "collector@example.com", "collector123");
        // Waits until the profile's auction registrations have loaded, so My bids is opened with
        // them.
        AppDriver.waitUntil("the buyer's registrations", () -> home.getUserProfile() != null
                && home.getUserProfile().auction_registrations != null, 20000);
        AppDriver.tap(home.findViewById(R.id.lblMyBids));
        UserBidsAuctionsActivity myBids = AppDriver.follow(home, UserBidsAuctionsActivity.class, 20000);
        AppDriver.waitUntil("the sale with the bid", () -> AppDriver.findText(myBids.getWindow().getDecorView(),
                "Modern & Contemporary Art Online") != null, 20000);
        // tapRowOf taps the list row that holds the sale's title.
        AppDriver.tapRowOf(AppDriver.findText(myBids.getWindow().getDecorView(), "Modern & Contemporary Art Online"));
        UserAuctionBidsActivity sale = AppDriver.follow(myBids, UserAuctionBidsActivity.class, 20000);
        AppDriver.waitUntil("the spending limit's edit button", () -> AppDriver.shown(sale, R.id.btnEdit), 20000);
        AppDriver.click(sale.findViewById(R.id.btnEdit));
        ((EditText) sale.findViewById(R.id.inputMaxSpendable)).setText("9000");
        AppDriver.click(sale.findViewById(R.id.btnSave));
        // has is checked first because a registration made without a limit holds no max_spendable,
        // and Gson's get would then return null.
        AppDriver.waitUntil("the server's new limit", () -> registrationFor("10", "101").has("max_spendable")
                && "9000".equals(registrationFor("10", "101").get("max_spendable").getAsString()), 20000);
    }

    /** What the buyer did earlier on another device: registered for the sale and left a bid on the lot. */
    private static void placeBidThroughTheServer(String email, String password, String auctionId, String lotId, String maxBid)
            throws java.io.IOException {
        okhttp3.OkHttpClient http = new okhttp3.OkHttpClient();
        okhttp3.MediaType json = okhttp3.MediaType.get("application/json");
        String token;
        // Logs in with username and password form fields on /login/ and keeps the access_token
        // from the JSON reply for the Bearer header.
        try (okhttp3.Response r = http.newCall(new okhttp3.Request.Builder().url(server.baseUrl() + "/login/")
                .post(new okhttp3.FormBody.Builder().add("username", email).add("password", password).build()).build()).execute()) {
            token = com.google.gson.JsonParser.parseString(r.body().string()).getAsJsonObject().get("access_token").getAsString();
        }
        // Each pair is a path and a JSON body, posted in order: the registration for the auction,
        // then the bid on a lot under it. With maxBid 700 the second body is {"max_bid":"700"}.
        String[][] calls = {{"/v1/me/registrations/" + auctionId, "{}"},
                {"/v1/me/registrations/" + auctionId + "/bids/" + lotId, "{\"max_bid\":\"" + maxBid + "\"}"}};
        for (String[] call : calls) {
            try (okhttp3.Response r = http.newCall(new okhttp3.Request.Builder().url(server.baseUrl() + call[0])
                    .header("Authorization", "Bearer " + token).post(okhttp3.RequestBody.create(call[1], json)).build()).execute()) {
                // Each call has to succeed, and a failure names the path and the status code;
                // try-with-resources closes each response.
                assertTrue(call[0] + ": " + r.code(), r.isSuccessful());
            }
        }
    }

    /** From the home list's "Jewels & Watches" sale (once the signed-in profile has redrawn it) to the registration's card step, the phone number typed in. */
    private static BidderRegistrationActivity openCardStep(HomeActivity home) {
        // Waits for the profile, so the home list is tapped only after it has redrawn for the
        // signed-in user.
        AppDriver.waitUntil("the buyer's profile", () -> home.getUserProfile() != null, 20000);
        AppDriver.tapRow(home, "Jewels & Watches");
        AuctionLotsActivity auction = AppDriver.follow(home, AuctionLotsActivity.class, 20000);
        // The register button is tapped only once it is shown on the sale's page.
        AppDriver.waitUntil("the register button", () -> AppDriver.shown(auction, R.id.btnRegisterToBid), 20000);
        AppDriver.click(auction.findViewById(R.id.btnRegisterToBid));
        BidderRegistrationActivity registration = AppDriver.follow(auction, BidderRegistrationActivity.class, 20000);
        AppDriver.waitUntil("the first step", () -> AppDriver.shown(registration, R.id.btnNext), 20000);
        ((EditText) registration.findViewById(R.id.txtPhoneNumber)).setText("2075550100");
        AppDriver.click(registration.findViewById(R.id.btnNext));
        AppDriver.waitUntil("the card step", () -> AppDriver.shown(registration, R.id.registration_add_new_card), 20000);
        return registration;
    }

    /** In the registration's card step, adds a new card through its form and selects it. */
    private static void addAndSelectCard(BidderRegistrationActivity registration, String number, String lastFour) {
        AppDriver.click(registration.findViewById(R.id.registration_add_new_card));
        AppDriver.waitUntil("the card form", () -> AppDriver.shown(registration, R.id.btnAddCard), 20000);
        ((EditText) registration.findViewById(R.id.txtCreditCardNumber)).setText(number);
        ((TextView) registration.findViewById(R.id.txtCardholderName)).setText("Ada Brook");
        ((TextView) registration.findViewById(R.id.txtCreditCardCVV)).setText("123");
        ((Spinner) registration.findViewById(R.id.spinnerCreditCardExpirationMonth)).setSelection(5);
        Spinner years = registration.findViewById(R.id.spinnerCreditCardExpirationYear);
        years.setSelection(years.getCount() - 1);
        AppDriver.click(registration.findViewById(R.id.btnAddCard));
        // Waits until the card step is shown again and lists the new card's last four digits.
        AppDriver.waitUntil("the new card in the card step", () -> AppDriver.shown(registration, R.id.registration_btn_register)
                && AppDriver.findText(registration.getWindow().getDecorView(), lastFour) != null, 20000);
        View newCardRow = (View) AppDriver.findText(registration.getWindow().getDecorView(), lastFour).getParent();
        // The card_selected control in the new card's row selects it; the row is the parent of the
        // view showing those digits.
        AppDriver.click(newCardRow.findViewById(R.id.card_selected));
    }

    /** The customer's registration for the auction, as the server holds it, or null. */
    private static JsonObject registrationFor(String auctionId, String customerId) {
        // Scans the server's held registrations and returns the first whose auction_id and
        // customer_id both match as strings, or null if none does.
        for (JsonElement e : server.held("registrations")) {
            JsonObject registration = e.getAsJsonObject();
            if (auctionId.equals(registration.get("auction_id").getAsString())
                    && customerId.equals(registration.get("customer_id").getAsString())) {
                return registration;
            }
        }
        return null;
    }
}
