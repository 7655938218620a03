package com.fentazo.auctions.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fentazo.auctions.GlobalRegistrationFormFragment;
import com.fentazo.auctions.ResetPasswordFragment;
import com.fentazo.auctions.n5museatlas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The checks of the registration, card and address forms.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ValidateUtilTest {

    /** A required field needs more than blanks, and a new check clears the error shown before. */
    @Test
    public void requiredFieldAndTermsBox() {
        Application app = RuntimeEnvironment.getApplication();
        EditText field = new EditText(app);
        field.setText("   ");
        assertFalse(ValidateUtil.validateTextFieldNonEmpty(field));

        field.setText(" Ann ");
        field.setError("required");
        assertTrue(ValidateUtil.validateTextFieldNonEmpty(field));
        assertNull(field.getError());

        CheckBox terms = new CheckBox(app);
        CheckBox age = new CheckBox(app);
        assertEquals(R.string.registration_confirm_terms_and_services, ValidateUtil.validateCheckboxes(terms, age));
        terms.setChecked(true);
        assertEquals(0, ValidateUtil.validateCheckboxes(terms, age));
    }

    /** A US zip code is exactly five digits; anything else gives "". */
    @Test
    public void usZipCodeIsFiveDigits() {
        assertEquals("02134", ValidateUtil.validateAndFormatPostalCodeForUS("02134"));
        for (String bad : new String[]{"2134", "0213A", null}) {
            assertEquals(String.valueOf(bad), "", ValidateUtil.validateAndFormatPostalCodeForUS(bad));
        }
    }

    /** A Canadian postal code gets its space; codes with D, F, I, O, Q or U fail. */
    @Test
    public void canadianPostalCodeGetsItsSpace() {
        assertEquals("K1A 0B1", ValidateUtil.validateAndFormatPostalCodeForCanada("K1A0B1"));
        assertEquals("K1A 0B1", ValidateUtil.validateAndFormatPostalCodeForCanada("K1A 0B1"));
        for (String bad : new String[]{"K1D0B1", "K1A-0B1", "K1A0B", ""}) {
            assertEquals(bad, "", ValidateUtil.validateAndFormatPostalCodeForCanada(bad));
        }
    }

    /** The account forms' email rule: the whole text must be one address, so blanks, parts and extra words fail. */
    @Test
    public void emailMustBeOneWholeAddress() {
        assertTrue(ResetPasswordFragment.isValidEmail("buyer@example.com"));
        assertTrue(ResetPasswordFragment.isValidEmail("ada.brook+bids@mail.example.co.uk"));
        for (String bad : new String[]{null, "", "buyer", "buyer@", "@example.com", "buyer@example", "buyer example@example.com",
                "buyer@example.com and more", " buyer@example.com"}) {
            assertFalse(String.valueOf(bad), ResetPasswordFragment.isValidEmail(bad));
        }
    }

    /** The registration password needs six characters while the build checks its length: five fail, six pass. */
    @Test
    public void passwordNeedsSixCharacters() {
        GlobalRegistrationFormFragment form = new GlobalRegistrationFormFragment();
        assertTrue(DefaultBuildRules.getInstance().isValidatingPasswordLength());
        assertFalse(form.isPasswordValid(""));
        assertFalse(form.isPasswordValid("abc12"));
        assertTrue(form.isPasswordValid("abc123"));
    }
}
