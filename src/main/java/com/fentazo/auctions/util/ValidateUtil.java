/*
 * Static form helpers: they check that text fields and registration checkboxes are filled, show
 * errors on a field or as an alert, and check or normalize US ZIP and Canadian postal codes.
 * Checkbox checks return a string resource id, with 0 meaning valid. Postal code methods return
 * the accepted code or an empty string.
 */
package com.fentazo.auctions.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fentazo.auctions.n5museatlas.R;

import java.util.regex.Pattern;

public class ValidateUtil {

    /**
     * Used as the zero-based index 3, where a Canadian code's space belongs; 6 and 7 are Canadian
     * code lengths without and with that space, and 5 is the US ZIP length.
     */
    private static final int THIRD_POSITION_FOR_US_ZIP_CODE= 3;
    private static final int SIXTH_POSITION_FOR_US_ZIP_CODE= 6;
    private static final int SEVENTH_POSITION_FOR_CANADA_ZIP_CODE= 7;
    private static final int FIFTH_POSITION_FOR_US_ZIP_CODE= 5;
    /**
     * Rejects D, F, I, O, Q and U anywhere, W and Z as the first letter, and accepts an optional
     * single space after the third character; callers upper-case input first.
     */
    private static final String REGEX_FOR_CANADA_POSTAL_CODE= "^(?!.*[DFIOQU])[A-VXY][0-9][A-Z] ?[0-9][A-Z][0-9]$";
    public static final String BLOCKED_CHARACTER_SET_FOR_CANADA_ZIP_CODE = "DFIOQU";
    private static final String REGEX_FOR_USA_ZIP_CODE = "^[0-9]{5}$";

    /**
     * Clears any earlier error on the field, and treats whitespace-only text as empty.
     */
    public static boolean validateTextFieldNonEmpty(TextView aTextField) {

        // presumes all validations will come from a TextField, CheckBox, etc. that has a TextView as a super type.
        String text = aTextField.getText().toString().trim();
        aTextField.setError(null);

        return !TextUtils.isEmpty(text);
    }

    /**
     * Validates the terms of service and age confirmation checkboxes.
     * @return the error message resource id, or 0 if valid
     */
    public static int validateCheckboxes(CheckBox aTermsServiceCheckBox, CheckBox anAgeConfirmationCheckBox) {
        int resId = 0;
        // Returns 0 at once only when both boxes are absent.
        if(anAgeConfirmationCheckBox == null && aTermsServiceCheckBox == null){
            return resId;
        }

        if(aTermsServiceCheckBox.isChecked()) {
            boolean needToShowAgeConfirmation = DefaultBuildRules.getInstance()
                    .hasUserRegistrationAgeConfirmation();

            // The age error applies only when build rules require age confirmation and that box is
            // unchecked; an unchecked terms box wins, because age is never checked then.
            if((needToShowAgeConfirmation && !anAgeConfirmationCheckBox.isChecked())
                    && needToShowAgeConfirmation) {
                resId = R.string.registration_confirm_age;
            }
        }
        else {
            resId = R.string.registration_confirm_terms_and_services;
        }

        return resId;
    }

    /**
     * Checks if the box has been checked, if not returns a localized error message
     * @return the error message resource id, or 0 if checked
     */
    public static int validateTermsCheckbox(CheckBox aTermsServiceCheckBox) {
        int resId = 0;
        if(!aTermsServiceCheckBox.isChecked()) {
            resId = R.string.registration_confirm_terms_and_services;
        }
        return resId;
    }

    public static void setError(TextView aTextField, String anError) {
        aTextField.setError(anError);
        aTextField.requestFocus();
    }

    /**
     * Shows the message as an alert through CroutonWrapper instead of a field error, then focuses
     * the view.
     */
    public static void setError(Activity activity, View aTextField, String anError) {
        CroutonWrapper.showAlert(activity, anError);
        aTextField.requestFocus();
    }

    /**
     * Returns the input unchanged only when it is exactly five digits: "12345" gives "12345",
     * while "1234" or "12345-6789" give "".
     */
    public static String validateAndFormatPostalCodeForUS(String postalCode) {
        String modifiedPostalCode = "";
        if (!TextUtils.isEmpty(postalCode)&&postalCode.length()==FIFTH_POSITION_FOR_US_ZIP_CODE) {
            if (Pattern.matches(REGEX_FOR_USA_ZIP_CODE, postalCode)) {
                modifiedPostalCode = postalCode;
            }
        }
        return modifiedPostalCode;
    }
    /**
     * Example: "k1a0b1" has length 6 and no space at index 3, so it becomes "k1a 0b1", is
     * upper-cased to "K1A 0B1", matches and is returned.
     */
    public static String validateAndFormatPostalCodeForCanada(String postalCode) {
        String modifiedPostalCode = "";
        if (!TextUtils.isEmpty(postalCode)) {
            StringBuilder sb = new StringBuilder(postalCode);
            if((postalCode.length()==SIXTH_POSITION_FOR_US_ZIP_CODE)||(postalCode.length()==SEVENTH_POSITION_FOR_CANADA_ZIP_CODE)) {
                String ch = Character.toString(postalCode.charAt(THIRD_POSITION_FOR_US_ZIP_CODE));
                if (!ch.equalsIgnoreCase(" ")) {
                    sb.insert(THIRD_POSITION_FOR_US_ZIP_CODE, " ");
                    String formattedPostalCode = sb.toString().toUpperCase();
                    if (Pattern.matches(REGEX_FOR_CANADA_POSTAL_CODE, formattedPostalCode)) {
                        return formattedPostalCode;
                    }
                }
            }
            // Fallback for other lengths, for input that already has a space at index 3 (like "K1A
            // 0B1"), or when the spaced form failed; "K1A-0B1" fails both tests and yields "".
            if (Pattern.matches(REGEX_FOR_CANADA_POSTAL_CODE, postalCode.toUpperCase())) {
                modifiedPostalCode = postalCode.toUpperCase();
            }
        }
        return modifiedPostalCode;
    }
}
