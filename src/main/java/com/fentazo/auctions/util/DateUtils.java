package com.fentazo.auctions.util;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Dates as the screens show them, in the device's zone and language, and the server's timestamps.
 * A null date gives "".
 */
public final class DateUtils {

    private static final String TAG = "DateUtils";

    private DateUtils() {
    }

    private static String format(String pattern, Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Example: "Mar 12, 2026".
     */
    public static String convertDateToString(Date date) {
        return format("MMM d, yyyy", date);
    }

    /**
     * Example: "7:00 PM EST".
     */
    public static String convertDateToTimeString(Date date) {
        return format("h:mm a z", date);
    }

    /**
     * Example: "7:00 PM".
     */
    public static String convertDateToTime(Date date) {
        return format("h:mm a", date);
    }

    /**
     * Example: "7:00:05 PM".
     */
    public static String convertDateToTimeMedium(Date date) {
        return format("h:mm:ss a", date);
    }

    /**
     * Example: "Thursday, March 12, 2026".
     */
    public static String convertDateToFullDateString(Date date) {
        return format("EEEE, MMMM d, yyyy", date);
    }

    /**
     * Example: "Thursday, March 12, 2026 7:00 PM EST".
     */
    public static String convertDateToFullString(Date date) {
        return format("EEEE, MMMM d, yyyy h:mm a z", date);
    }

    /**
     * Example: "Thursday, March 12, 2026 - 7:00 PM EST".
     */
    public static String convertDateAndTimeToFullString(Date date) {
        return format("EEEE, MMMM d, yyyy - h:mm a z", date);
    }

    /**
     * The time since the date, without "ago", which callers add: e.g. "5 minutes", "2 hours", "3 days".
     */
    public static String convertDateToTimeAgoString(Date date, Context context) {
        if (date == null) {
            return "";
        }
        long minutes = Math.max(0, TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - date.getTime()));
        android.icu.util.Measure since = minutes < 60 ? new android.icu.util.Measure(minutes, android.icu.util.MeasureUnit.MINUTE)
                : minutes < 1440 ? new android.icu.util.Measure(minutes / 60, android.icu.util.MeasureUnit.HOUR)
                : new android.icu.util.Measure(minutes / 1440, android.icu.util.MeasureUnit.DAY);
        return android.icu.text.MeasureFormat.getInstance(Locale.getDefault(), android.icu.text.MeasureFormat.FormatWidth.WIDE)
                .format(since);
    }

    /**
     * The time from now until the date, seconds shown.
     */
    public static String convertDateToTimeLeftString(Date date) {
        if (date == null) {
            return "";
        }
        return convertDateToTimeLeftString(date.getTime() - System.currentTimeMillis(), true);
    }

    /**
     * Examples: "2d 03h 04m", "03h 04m 05s", "04m 05s". Seconds are shown under a day, or always
     * with showSeconds. Time already past reads as zero.
     */
    public static String convertDateToTimeLeftString(long millisLeft, boolean showSeconds) {
        long millis = Math.max(0, millisLeft);
        long days = TimeUnit.MILLISECONDS.toDays(millis);
        long hours = TimeUnit.MILLISECONDS.toHours(millis) % 24;
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
        StringBuilder text = new StringBuilder();
        if (days > 0) {
            text.append(days).append("d ");
        }
        if (days > 0 || hours > 0) {
            text.append(String.format(Locale.US, "%02dh ", hours));
        }
        text.append(String.format(Locale.US, "%02dm", minutes));
        if (showSeconds || days == 0) {
            text.append(String.format(Locale.US, " %02ds", seconds));
        }
        return text.toString();
    }

    /**
     * The start moved on by the server's duration; the start itself when the duration can't be read.
     */
    public static Date getDateWithDuration(Date start, String duration) {
        if (start == null) {
            return null;
        }
        long durationInMillis = 0;
        try {
            durationInMillis = DurationUtils.getDurationInMillis(duration);
        } catch (IllegalArgumentException e) {
            LogUtil.LOGW(TAG, "Failed to parse duration " + duration);
        }
        return new Date(start.getTime() + durationInMillis);
    }

    /**
     * Null when the text is no server timestamp.
     */
    public static Date getDateFromServerDateString(String dateString) {
        if (TextUtils.isEmpty(dateString)) {
            return null;
        }
        return new ServerDateFormat().parse(dateString);
    }

    public static String convertDateStringToServerDate(Date date) {
        if (date == null) {
            return null;
        }
        return ServerDateFormat.formatDate(date);
    }

    /**
     * The server's UTC timestamp in epoch milliseconds; 0 when it can't be read.
     */
    public static long getLocalConvertedUtcTimeMillis(String serverDateTime) {
        Date date = getDateFromServerDateString(serverDateTime);
        return date != null ? date.getTime() : 0;
    }

    /**
     * True when the device clock is within the tenant's allowed difference of the server's time, or
     * when no positive difference is configured.
     */
    public static boolean isServerDateAndDeviceDateValid(long serverTimeMillis) {
        String allowed = DefaultBuildRules.getInstance().getFeatureTimeSyncDifferenceInSeconds();
        long allowedSeconds;
        try {
            allowedSeconds = TextUtils.isEmpty(allowed) ? 0 : Long.parseLong(allowed.trim());
        } catch (NumberFormatException e) {
            allowedSeconds = 0;
        }
        if (allowedSeconds <= 0) {
            return true;
        }
        return Math.abs(System.currentTimeMillis() - serverTimeMillis) <= allowedSeconds * 1000;
    }
}
