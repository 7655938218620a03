/*
 * Converts between full state or province names and their abbreviations by index lookup in two
 * parallel string-array resources, using the Canadian arrays when the flag is set.
 */
package com.fentazo.auctions.util;

import android.content.Context;

import com.fentazo.auctions.n5museatlas.R;

public class StateAbbreviationConverter {
    private Context mContext;
    /**
     * Selects the Canadian arrays; the one-argument constructor leaves it false.
     */
    private boolean mIsUsingCanadaStates = false;

    public StateAbbreviationConverter(Context context, boolean usingCanadaStates) {
        mIsUsingCanadaStates = usingCanadaStates;
        mContext = context;
    }

    public StateAbbreviationConverter(Context context) {
        mContext = context;
    }

    /**
     * Matches the input against the abbreviations array case-insensitively and returns the full
     * name at the same index, so both arrays must stay index-aligned. If nothing matches,
     * including for null input, it returns null. getState calls it.
     */
    private String abbreviation(String stateName) {
        String returnAbbreviation = null;
        String[] states = mContext.getResources().getStringArray((mIsUsingCanadaStates) ? R.array.states_canada :R.array.states);
        String[] abbreviations = mContext.getResources().getStringArray((mIsUsingCanadaStates) ? R.array.states_canada_abbreviations :R.array.states_abbreviations);
        for (int i = 0; i < abbreviations.length; i++) {
            if (abbreviations[i].equalsIgnoreCase(stateName)) {
                returnAbbreviation = states[i];
                break;
            }
        }
        return returnAbbreviation;
    }

    /**
     * The reverse lookup: matches against full names and returns the abbreviation at that index,
     * backing getAbbreviation. Both arrays are re-read from resources on every call.
     */
    private String state(String abbreviation) {
        String returnState = null;
        String[] states = mContext.getResources().getStringArray((mIsUsingCanadaStates) ? R.array.states_canada :R.array.states);
        String[] abbreviations = mContext.getResources().getStringArray((mIsUsingCanadaStates) ? R.array.states_canada_abbreviations :R.array.states_abbreviations);
        for (int i = 0; i < states.length; i++) {
            if (states[i].equalsIgnoreCase(abbreviation)) {
                returnState = abbreviations[i];
                break;
            }
        }
        return returnState;
    }

    public String getAbbreviation(String stateName) {
        return state(stateName);
    }

    public String getState(String abbreviationName) {
        return abbreviation(abbreviationName);
    }
}
