/*
 * Formats percentage values held as strings, BigDecimals or ints into display text ending in "%",
 * with a start-to-end range form for estimates. Every path parses through getDouble, so missing or
 * unparsable input prints as zero rather than failing.
 */
package com.fentazo.auctions.util;

import android.text.TextUtils;

import com.fentazo.auctions.svc.node.CurrencyValue;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public abstract class PercentageUtils
{

    private PercentageUtils() {}

    /**
     * Null or empty text, or text that Double.valueOf rejects, maps to 0.0, so "abc" formats as
     * "0%".
     */
    private static double getDouble(final String percentageStr)
    {
        if (TextUtils.isEmpty(percentageStr))
        {
            return 0.0;
        }
        else
        {
            try
            {
                return Double.valueOf(percentageStr);
            }
            catch (final NumberFormatException nfe)
            {
                return 0.0;
            }
        }
    }

    public static String getEstimateString(final CurrencyValue startValue, final CurrencyValue endValue)
    {
        return getEstimateString(startValue.getValue(), endValue.getValue());
    }

    public static String getPercentageString(final String percentageStr, final int decimalPlaces)
    {
        // The pattern has no grouping and caps output at two fraction digits, and the minimum
        // pads: "7" with one place gives "7.0%", while "12.5" with zero places stays "12.5%".
        final DecimalFormat format = new DecimalFormat("###.##");
        format.setMinimumFractionDigits(decimalPlaces);
        return format.format(getDouble(percentageStr)) + "%";
    }

    public static String getEstimateString(final String startStr, final String endStr)
    {
        final DecimalFormat format = new DecimalFormat("###.##");
        format.setMinimumFractionDigits(1);
        // Both ends share one format with at least one fraction digit, and the "%" appears once,
        // at the end: "5" and "12.25" give "5.0 - 12.25%".
        return format.format(getDouble(startStr)) + " - " + format.format(getDouble(endStr)) + "%";
    }

    public static String getPercentageString(final String percentageStr)
    {
        return PercentageUtils.getPercentageString(percentageStr, 0);
    }

    public static String getPercentageString(final BigDecimal percentageVal)
    {
        return PercentageUtils.getPercentageString(percentageVal.toString(), 1);
    }

    public static String getPercentageString(final int percentage)
    {
        return getPercentageString(percentage + "");
    }

}
