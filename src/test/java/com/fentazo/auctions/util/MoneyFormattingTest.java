package com.fentazo.auctions.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fentazo.auctions.svc.node.CurrencyValue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Prices and percentages as the lot, bid and live-sale screens show them, under the app's build
 * rules (whole-amount pricing).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class MoneyFormattingTest {

    private Locale saved;

    @Before
    public void useUsLocale() {
        saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    /** A price shows in its own currency, as a whole amount without grouping separators. */
    @Test
    public void priceShowsWholeAmountInItsCurrency() {
        assertEquals("€1235", CurrencyUtils.getSimpleCurrencyString(new CurrencyValue("1234.56", "EUR")));
        // Without the symbol (e.g. in a bid amount field) only the digits remain.
        assertEquals("2500", CurrencyUtils.getSimplePriceString("2500"));
    }

    /** A missing price reads as zero or as "no price"; text that is no number is shown as given. */
    @Test
    public void missingPriceIsZeroOrNoPrice() {
        assertEquals("$0", CurrencyUtils.formatPriceString((CurrencyValue) null));
        assertEquals("$0", CurrencyUtils.formatPriceString(new CurrencyValue("null", "USD")));
        assertEquals("n/a", CurrencyUtils.getSimplePriceString("n/a"));

        assertTrue(CurrencyUtils.isInvalidCurrencyValue(null));
        for (String none : new String[]{"", "null", "0", "0.00"}) {
            assertTrue(none, CurrencyUtils.isInvalidCurrencyValue(new CurrencyValue(none, "USD")));
        }
        assertFalse(CurrencyUtils.isInvalidCurrencyValue(new CurrencyValue("0.50", "USD")));
    }

    /** Percentage bids and estimates: the given decimals at least, two at most. */
    @Test
    public void percentagesKeepTheirDecimals() {
        assertEquals("7.0%", PercentageUtils.getPercentageString("7", 1));
        assertEquals("12.5%", PercentageUtils.getPercentageString("12.5", 0));
        assertEquals("105.5%", PercentageUtils.getPercentageString(new BigDecimal("105.50")));
        assertEquals("0%", PercentageUtils.getPercentageString((String) null));
        assertEquals("5.0 - 10.0%", PercentageUtils.getEstimateString("5", "10"));
    }
}
