package com.fentazo.auctions.util;

import java.util.Calendar;

/**
 * Date checks of the card forms.
 */
public final class StripeDateUtils {

    private StripeDateUtils() {
    }

    /**
     * True when the month is before the current one. A two-digit year is taken as 20xx.
     */
    public static boolean hasMonthPassed(int year, int month) {
        if (year < 100) {
            year += 2000;
        }
        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);
        int currentMonth = now.get(Calendar.MONTH) + 1;
        return year < currentYear || (year == currentYear && month < currentMonth);
    }
}
