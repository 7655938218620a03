package com.fentazo.auctions.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.BidTableEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * Rules of the bid amounts that BidIncrementTableTest leaves out: the ends of a bid table's ranges
 * (BidTableEntryParserUtil) and an amount typed in whole units (CurrencyUtils).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class BidAmountRulesTest {

    /**
     * A range from zero never offers zero, even with no starting price; the last range runs up to
     * the maximum bid amount (100000000 by default) and offers that amount itself, no more.
     */
    @Test
    public void rangesStartAboveZeroAndEndAtTheMaximum() {
        BidTableEntry[] table = {new BidTableEntry("0", Arrays.asList("10")), new BidTableEntry("50", Arrays.asList("50000000"))};
        List<String> amounts = BidTableEntryParserUtil.parseBidTableEntryArray(
                null, null, table, false, false, false, new AuctionLotSummaryEntry());
        assertEquals(Arrays.asList("10", "20", "30", "40", "50", "50000050"), amounts);
        List<String> toTheMaximum = BidTableEntryParserUtil.parseBidTableEntryArray(null, null,
                new BidTableEntry[]{new BidTableEntry("0", Arrays.asList("50000000"))}, false, false, false,
                new AuctionLotSummaryEntry());
        assertEquals(Arrays.asList("50000000", "100000000"), toTheMaximum);
    }

    /**
     * Without decimal prices a typed amount keeps its value: "700" (which the bid form makes
     * "700.00") is sent as 700, not 70000; grouping and the currency sign go.
     */
    @Test
    public void typedWholeAmountKeepsItsValue() {
        assertEquals("700", CurrencyUtils.validateAndFormatPriceString("700.00", 0D, 9.999999999999E10));
        assertEquals("1234", CurrencyUtils.validateAndFormatPriceString("$1,234.00", 0D, 9.999999999999E10));
    }
}
