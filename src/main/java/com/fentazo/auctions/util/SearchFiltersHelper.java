/*
 * Maps filter slider positions 0 to 5 to string resource ids for price and vintage titles, and
 * maps a saved vintage date range string back to its slider position.
 */
package com.fentazo.auctions.util;

import android.content.Context;

import com.fentazo.auctions.n5museatlas.R;

public class SearchFiltersHelper {
    /**
     * Positions outside 0 to 5 return 0, which is not a resource id.
     */
    public static int getPriceRangeTitleText(int progress) {
        switch (progress) {
            case 0:
                return R.string.pricerange_0;
            case 1:
                return R.string.pricerange_100;
            case 2:
                return R.string.pricerange_500;
            case 3:
                return R.string.pricerange_1000;
            case 4:
                return R.string.pricerange_5000;
            case 5:
                return R.string.pricerange_9999;
        }
        return 0;
    }

    public static int getVintageTitleText(int progress) {
        switch (progress) {
            case 0:
                return R.string.vintage_pre1970;
            case 1:
                return R.string.vintage_1970;
            case 2:
                return R.string.vintage_1980;
            case 3:
                return R.string.vitage_1990;
            case 4:
                return R.string.vintage_2000;
            case 5:
                return R.string.vintage_present;
        }
        return 0;
    }

    /**
     * Inverts getVintageTitleText by comparing daterange with each title in the context's current
     * locale, so text equal to vintage_1980 gives 2. A null daterange gives 5 when isVintage is
     * set and 0 otherwise, and unmatched text also gives 0.
     */
    public static int getVintageProgress(Context context, boolean isVintage, String daterange) {
        if (isVintage && daterange == null) {
            return 5;
        }
        if (!isVintage && daterange == null) {
            return 0;
        }
        if (context.getString(R.string.vintage_pre1970).equals(daterange)) {
            return 0;
        }
        if (context.getString(R.string.vintage_1970).equals(daterange)) {
            return 1;
        }
        if (context.getString(R.string.vintage_1980).equals(daterange)) {
            return 2;
        }
        if (context.getString(R.string.vitage_1990).equals(daterange)) {
            return 3;
        }
        if (context.getString(R.string.vintage_2000).equals(daterange)) {
            return 4;
        }
        if (context.getString(R.string.vintage_present).equals(daterange)) {
            return 5;
        }
        return 0;
    }
}
