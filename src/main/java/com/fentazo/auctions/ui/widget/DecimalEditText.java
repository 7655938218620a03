/*
 * A numeric text field that stores a parsed length and its unit, and converts it between inches
 * and the other unit on request. A watcher parses what the user types. getConvertedDecimalValue
 * converts the value and records the new unit, and the formatted variant remembers its own output
 * so that putting that text back in the box does not trigger a re-parse.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.fentazo.auctions.util.Utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

// This edit text will hold the value the user entered, and its converted version according to the current units
public class DecimalEditText extends EditText {

    /**
     * -1 marks "no valid value yet", so a real value of -1 is treated as missing.
     */
    private float mDecimalValue = -1;
    /**
     * Unit of mDecimalValue; typed or set values are taken to be in this unit.
     */
    private boolean mIsInches = false;
    private String mConvertedStringValue = null;

    public DecimalEditText(Context context) {
        this(context, null);
    }

    public DecimalEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DecimalEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text equal to the last formatted output is skipped, so the unrounded value
                // survives: if a conversion gave 3.937 and "3.94" is put in the box, the stored
                // value stays 3.937.
                if (!s.toString().equals(mConvertedStringValue)) {
                    try {
                        // A comma is accepted as the decimal separator, e.g. "12,5" parses as
                        // 12.5.
                        mDecimalValue = Float.valueOf(s.toString().replace(",","."));
                    } catch (NumberFormatException ignored) {
                        // when the user types portion of valid Float
                        mDecimalValue = -1;
                    }
                }
            }
        });
    }

    public static void setDecimalValue(DecimalEditText editText, float decimalValue) {
        editText.mDecimalValue = decimalValue;
    }

    public static String getConvertedStringValue(DecimalEditText editText) {
        return editText.mConvertedStringValue;
    }

    public float getConvertedDecimalValue(boolean isInches) {

        if (mDecimalValue == -1) {//the user inputted the value into the text view
            final String stringValue = getText().toString();
            try {
                mDecimalValue = Float.valueOf(stringValue.replace(",","."));
            } catch (NumberFormatException ignored) { // most likely, there's nothing in the box
                return -1; //indicate failure
            }
        }

        // Same unit means no conversion. Otherwise both the value and mIsInches are updated, so a
        // second call with the same flag returns the converted value unchanged.
        if ((mIsInches && isInches) || (!mIsInches && !isInches)) {
            return mDecimalValue;
        }
        mDecimalValue = isInches ? Utils.convertCentimetresToInches(mDecimalValue) : Utils.convertInchesToCentimetres(mDecimalValue);
        mIsInches = isInches;
        return mDecimalValue;
    }

    public String getConvertedDecimalValueAsFormattedText(boolean isInches) {
        float convertedValue = getConvertedDecimalValue(isInches);

        if (convertedValue == -1) {
            return "";
        }
        // Up to two decimals with a dot and no trailing zeros, e.g. 3.937 becomes "3.94" and 5.0
        // becomes "5".
        DecimalFormat decimalFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
        mConvertedStringValue = decimalFormat.format(convertedValue);
        return mConvertedStringValue;
    }
}
