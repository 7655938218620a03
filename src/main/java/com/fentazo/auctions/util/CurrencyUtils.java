package com.fentazo.auctions.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.CurrencyValue;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;

public class CurrencyUtils {

    /**
     * Formats the required string based on the passed in CurrencyValue object.
     *
     * @param priceObj the CurrencyValue object.
     * @return the price string formatted for actual use.
     */

    public static String formatPriceString(CurrencyValue priceObj) {
        if (priceObj == null) {
            // A missing value formats as zero in the default locale's currency.
            return formatPriceString("0.00", null, true);
        }
        return formatPriceString(priceObj.getValue(), priceObj.getCurrency_code(), true);
    }

    /**
     * Formats the required string based on the passed in CurrencyValue object.
     *
     * @param priceObj the CurrencyValue object.
     * @return the price string formatted for actual use.
     */

    public static String getSimpleCurrencyString(CurrencyValue priceObj) {
        return formatPriceString(priceObj);
    }

    /**
     * Formats the passed in price with all required logic.
     *
     * @param price           the price value as a string.
     * @param currencyCode    the ISO currency code, or null for the locale default.
     * @param isCurrencyShown whether the currency symbol is to be returned or not.
     * @return the price string formatted for actual use.
     */

    public static String formatPriceString(String price, String currencyCode, boolean isCurrencyShown) {

        NumberFormat usdFormat = NumberFormat.getCurrencyInstance();
        if (currencyCode != null) {
            // Currency.getInstance throws IllegalArgumentException for an unknown code. Without a
            // code, the default locale's currency is used.
            usdFormat.setCurrency(Currency.getInstance(currencyCode));
        }

        //if price is null, interpret as zero
        if (price == null || price.equals("null") || price.length() == 0) {
            // Null, the text "null" and empty all mean zero. Any other non-numeric text makes the
            // BigDecimal parse below throw NumberFormatException.
            price = "0";
        }

        if (!isCurrencyShown) {
            DecimalFormat format = ((DecimalFormat)usdFormat);
            DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
            // An empty symbol leaves only the formatted number.
            symbols.setCurrencySymbol("");
            format.setDecimalFormatSymbols(symbols);
        } else if (DefaultBuildRules.getInstance().isOverridingLocaleCurrencyCodes() && currencyCode != null) {
            DecimalFormat format = ((DecimalFormat)usdFormat);
            DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
            // Shows the ISO code in place of the locale's currency symbol.
            symbols.setCurrencySymbol(currencyCode);
            format.setDecimalFormatSymbols(symbols);
        }

        boolean isUsingDecimalPricing = DefaultBuildRules.getInstance().isApplicationUsingDecimalPrices();

		/* parse string as BigDecimal */
        BigDecimal pricedouble = new BigDecimal(price);

        if (!DefaultBuildRules.getInstance().isStacksBrand()) {

            // This checks to see if the price holds a fraction otherwise it doesnt make sense to keep displaying the decimals
            if (pricedouble.doubleValue() == Math.floor(pricedouble.doubleValue()) || !isUsingDecimalPricing) {
                usdFormat.setMinimumFractionDigits(0);
                usdFormat.setMaximumFractionDigits(0);
            }
        }

        String formattedPrice = usdFormat.format(pricedouble);

        if (!isUsingDecimalPricing) {
            if (formattedPrice.contains(",")) {
                formattedPrice = formattedPrice.replace(",", "");
            }
            if (formattedPrice.contains(".")) {
                formattedPrice = formattedPrice.replace(".", "");
            }
        }

        return formattedPrice;
    }


    public static String formatPriceString(String price, String currencyCode) {
        return CurrencyUtils.formatPriceString(price, currencyCode, true);
    }

    /**
     * Gets a simple number string without a currency symbol and with no minimum fraction digits.
     *
     * @param priceString
     * @return the formatted value, or priceString if it cannot be parsed
     */
    public static String getSimpleCurrencyString(String priceString) {
        try {
            // Clamps to 0..99999999999.99 with no forced decimals. Unparseable input is returned
            // unchanged.
            return validateAndFormatPriceString(priceString, 0, 99999999999.99, 0);
        } catch (NumberFormatException e) {
            Log.w(Utils.TAG, "failed to build simple currency string:" + e.getMessage());
        }
        return priceString;
    }

    public static boolean isInvalidCurrencyValue(CurrencyValue price) {
        // Null, empty, "null", "0" and "0.00" all count as having no price.
        return price == null || TextUtils.isEmpty(price.getValue()) || price.getValue().equals("null") || price.getValue().equals("0") || price.getValue().equals("0.00");
    }

    public static String getValidatedSimpleCurrencyString(Context ctx, CurrencyValue price) {
        if (CurrencyUtils.isInvalidCurrencyValue(price)) {
            return ctx.getString(R.string.dash);
        } else {
            return CurrencyUtils.getSimpleCurrencyString(price);
        }
    }

    /**
     * returns currency value after doing the following tasks.
     * (1) removes all $, commas, spaces and dots
     * (2) clamps the value between the lower and upper limits
     *
     * @return the formatted value.
     */
    public static String validateAndFormatPriceString(String currencyValue, double lowerLimit, double upperLimit) throws NumberFormatException {
        return CurrencyUtils.validateAndFormatPriceString(currencyValue, lowerLimit, upperLimit, 2);
    }

    /**
     * returns currency value after doing the following tasks.
     * (1) removes all $, commas, spaces and dots
     * (2) clamps the value between the lower and upper limits
     *
     * @return the formatted value.
     */
    public static String validateAndFormatPriceString(String currencyValue, double lowerLimit, double upperLimit, int minFractionDigits) throws NumberFormatException {

        // This throws UnsupportedOperationException, not NumberFormatException, so callers that
        // catch only the latter will not catch it.
        if (minFractionDigits != 0 && minFractionDigits != 2) {
            throw new UnsupportedOperationException("only values of 0 and 2 are supported for minFraction");
        }

        NumberFormat usdFormat = NumberFormat.getNumberInstance();
        usdFormat.setMaximumFractionDigits(2);
        usdFormat.setMinimumFractionDigits(minFractionDigits);
        if (!DefaultBuildRules.getInstance().isApplicationUsingDecimalPrices()) {
            // Whole amounts only, so removing the separators below leaves the amount itself.
            usdFormat.setMaximumFractionDigits(0);
        }

        // Strips "$", grouping commas, dots and whitespace so only digits remain, e.g. "$1,234.50"
        // becomes "123450".
        String currencyString = currencyValue.replaceAll("[$,.\\s]", "");

        // adjust if empty
        if (TextUtils.isEmpty(currencyString)) {
            // Nothing but separators was entered, so the lower limit is used instead, e.g. "$"
            // with a limit of 0.
            currencyString = usdFormat.format(lowerLimit);
        }

        // The string holds only digits here, so scaling to two places just adds zeros and floors
        // nothing.
        BigDecimal currencyDouble = new BigDecimal(currencyString).setScale(2, BigDecimal.ROUND_FLOOR);

        if (currencyValue.contains(".")) {
            // The digits string lost its decimal point, so a value that had one is scaled back
            // down by the number of digits after the last dot, e.g. "12.50" gives 1250.00 and then
            // 12.50. Values without a dot are taken as whole amounts.
            String fractionDigits = currencyValue.substring(currencyValue.lastIndexOf('.') + 1).replaceAll("[$,.\\s]", "");
            currencyDouble = currencyDouble.movePointLeft(fractionDigits.length()).setScale(2, BigDecimal.ROUND_FLOOR);
        }

        // Out-of-range values become the limit itself, e.g. -5 with a lower limit of 0 gives 0.
        if (currencyDouble.doubleValue() < lowerLimit) {
            currencyDouble = new BigDecimal(lowerLimit);
        }

        if (currencyDouble.doubleValue() > upperLimit) {
            currencyDouble = new BigDecimal(upperLimit);
        }

        String formattedCurrencyString = usdFormat.format(currencyDouble);

        // With no minimum fraction digits, 3.1 would show as "3.1", so a single decimal digit is
        // padded to "3.10".
        if (minFractionDigits < 2) {
            // if there is only one decimal fixup with a trailing 0
            // because we dont always trim trailing 0s from 3.14
            int length = formattedCurrencyString.length();
            int index = formattedCurrencyString.indexOf(".");
            if (index > 0) {
                if (index == length - 2) {
                    formattedCurrencyString += "0";
                }
            }
        }

        // Without decimal pricing, both separators are removed so the result is digits only.
        if (!DefaultBuildRules.getInstance().isApplicationUsingDecimalPrices()) {
            if (formattedCurrencyString.contains(",")) {
                formattedCurrencyString = formattedCurrencyString.replace(",", "");
            }
            if (formattedCurrencyString.contains(".")) {
                formattedCurrencyString = formattedCurrencyString.replace(".", "");
            }
        }

        return formattedCurrencyString;
    }

    public static String getSimpleCurrencyString(String priceString, AuctionLotSummaryEntry lot) {
        return CurrencyUtils.getSimpleCurrencyString(new CurrencyValue(priceString, lot.currency_code));
    }

    public static String getSimpleCurrencyString(String priceString, AuctionSummaryEntry lot) {
        return CurrencyUtils.getSimpleCurrencyString(new CurrencyValue(priceString, lot.currency_code));
    }

    public static String getSimpleCurrencyString(BigDecimal lowerLimit, AuctionSummaryEntry entry) {
        return getSimpleCurrencyString(String.valueOf(lowerLimit), entry);
    }

    /**
     * Gets a simple price value formatted without a currency symbol.
     *
     * @param priceString
     * @return the formatted price, or priceString if it cannot be parsed
     */
    public static String getSimplePriceString(String priceString) {
        try {
            return formatPriceString(priceString, null, false);
        } catch (NumberFormatException e) {
            Log.w(Utils.TAG, "failed to build simple price string:" + e.getMessage());
        }
        return priceString;
    }
}
