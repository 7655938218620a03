/*
 * Converts a duration text into milliseconds, trying the clock pattern before the ISO one and
 * throwing if neither matches.
 */
package com.fentazo.auctions.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the durations the server writes: "[D day[s], ]HH:MM[:SS[.ffffff]]" or ISO 8601
 * "P[nD]T[nH][nM][nS]".
 */
public final class DurationUtils {

    /**
     * Groups are: 1 signed days, 2 hours, 3 minutes, 4 seconds, 5 fraction. Hours take any number
     * of digits, so "30:00" means 30 hours, and minutes and seconds are not capped at 59.
     */
    private static final Pattern CLOCK = Pattern.compile(
            "^\\s*(?:(-?\\d+)\\s+days?,?\\s+)?(\\d+):(\\d{1,2})(?::(\\d{1,2})(?:\\.(\\d+))?)?\\s*$");
    private static final Pattern ISO = Pattern.compile(
            "^\\s*P(?:(\\d+)D)?(?:T(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+(?:\\.\\d+)?)S)?)?\\s*$");

    private DurationUtils() {
    }

    /**
     * Throws IllegalArgumentException for null or a text of neither form.
     */
    public static long getDurationInMillis(String duration) {
        if (duration == null) {
            throw new IllegalArgumentException("duration is null");
        }
        Matcher m = CLOCK.matcher(duration);
        if (m.matches()) {
            long days = m.group(1) != null ? Long.parseLong(m.group(1)) : 0;
            long hours = Long.parseLong(m.group(2));
            long minutes = Long.parseLong(m.group(3));
            long seconds = m.group(4) != null ? Long.parseLong(m.group(4)) : 0;
            // The fraction is padded with zeros and cut to three digits: ".5" becomes 500 ms, and
            // ".123456" keeps only "123", so extra digits are dropped, not rounded.
            long millis = m.group(5) != null ? Long.parseLong((m.group(5) + "000").substring(0, 3)) : 0;
            // Example: "1 day, 02:03:04.5" gives 93784 seconds, times 1000 plus 500, which is
            // 93784500. A negative day count subtracts only the days, while the clock part is
            // still added.
            return (((days * 24 + hours) * 60 + minutes) * 60 + seconds) * 1000 + millis;
        }
        m = ISO.matcher(duration);
        // Every ISO part is optional, so the pattern alone would accept a bare "P" or a trailing
        // "T" as in "P1DT"; these two checks reject both.
        if (m.matches() && duration.trim().length() > 1 && !duration.trim().endsWith("T")) {
            long days = m.group(1) != null ? Long.parseLong(m.group(1)) : 0;
            long hours = m.group(2) != null ? Long.parseLong(m.group(2)) : 0;
            long minutes = m.group(3) != null ? Long.parseLong(m.group(3)) : 0;
            double seconds = m.group(4) != null ? Double.parseDouble(m.group(4)) : 0;
            // Seconds may carry a fraction and are rounded to the nearest millisecond, so
            // "PT1M1.5S" gives 60000 + 1500 = 61500.
            return ((days * 24 + hours) * 60 + minutes) * 60000 + Math.round(seconds * 1000);
        }
        throw new IllegalArgumentException("Unknown duration: " + duration);
    }
}
