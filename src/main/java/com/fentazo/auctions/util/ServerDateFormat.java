package com.fentazo.auctions.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This class handles the server's timestamps by parsing and formatting dates
 */
public class ServerDateFormat {

    private static final boolean DEBUG = false;
    public static final String TAG = "ServerDateFormat";

    /**
     * SimpleDateFormat isn't thread-safe and setTimeZone changes shared state, so an instance must
     * not be used from several threads at once.
     */
    private SimpleDateFormat mDateFormatType1;
    private SimpleDateFormat mDateFormatType2;
    private SimpleDateFormat mDateFormatType3;
    private SimpleDateFormat mDateFormatType4;

    /**
     * Constructs an instance with references to the necessary format types
     */
    public ServerDateFormat() {
        // Date format used in some server json responses.
        mDateFormatType1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);

        // Date format used in other server json responses.  Appears to contain milliseconds.
        mDateFormatType2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

        // Formats with a numeric timezone offset.
        mDateFormatType3 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        mDateFormatType4 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
    }

    public static String formatDate(Date date) {
        ServerDateFormat sdf = new ServerDateFormat();
        return sdf.format(date);
    }

    public String format(Date date) {
        // Always formats in UTC, and leaves all four formats set to UTC afterwards.
        setTimeZone(TimeZone.getTimeZone("UTC"));

        return mDateFormatType1.format(date);
    }

    /**
     * Uses whatever zone was last set; on a fresh instance that is the device default.
     */
    public String formatWithMilliseconds(Date date) {
            return mDateFormatType2.format(date);
    }

    public Date parse(final String dateStr)
    {
        return parse(dateStr, true);
    }

    public void setTimeZone(final TimeZone timeZone)
    {
        mDateFormatType1.setTimeZone(timeZone);
        mDateFormatType2.setTimeZone(timeZone);
        mDateFormatType3.setTimeZone(timeZone);
        mDateFormatType4.setTimeZone(timeZone);
    }

    /**
     * Types 1 and 2 quote 'Z' as a literal, so the zone that is set decides how they are read, and
     * forceUtc makes it UTC. Formats are tried in order, type 3 reading offsets like +0000 and
     * type 4 like +00:00 or Z. The first success wins, and the result is null when none parse.
     */
    public Date parse(final String dateStr, final boolean forceUtc) {
        if (forceUtc)
        {
            setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        Date date = null;
        try {
            date = mDateFormatType1.parse(dateStr);
        } catch (ParseException ignore) {
        }

        if (date == null) {
            // Try the server's more precise format.
            try {
                date = mDateFormatType2.parse(dateStr);
            } catch (ParseException ignore) {
            }
        }

        if (date == null)
        {
            // Try to parse it with type three.
            try
            {
                date = mDateFormatType3.parse(dateStr);
            }
            catch (final ParseException pe)
            {
                LogUtil.LOGW(TAG, "Error parsing both date formats. String provided = " + dateStr);
            }
        }

        if (date == null)
        {
            // Try to parse type 4.
            try
            {
                date = mDateFormatType4.parse(dateStr);
            }
            catch (final ParseException pe)
            {
                LogUtil.LOGW(TAG, "Error parsing both date formats. String provided = " + dateStr);
            }
        }

        return date;
    }
}
