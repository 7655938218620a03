package com.fentazo.auctions.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.BidEntry;
import com.fentazo.auctions.svc.node.BidTableEntry;
import com.fentazo.auctions.svc.node.CurrencyValue;
import com.fentazo.auctions.svc.node.TimedAuctionBidEntry;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The bid amounts offered on the place-bid screen, expanded from the auction's bid increment
 * table as PlaceBidListLoader asks for them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class BidIncrementTableTest {

    /** Ranges from 0 (steps 5 and 10 in turn), 100 (25), 200 (50) and 1000 (100) on. */
    private static final String TABLE =
            "{\"100\":[\"25\"],\"0\":[\"5\",\"10\"],\"1000\":[\"100\"],\"200\":[\"50\"]}";

    private static BidTableEntry[] table() {
        return Utils.getBidTable(JsonParser.parseString(TABLE));
    }

    private static final CurrencyValue STARTING_PRICE = new CurrencyValue("20", "USD");

    /** The table's ranges are ordered by their amount, not as text ("200" after "1000"). */
    @Test
    public void rangesAreOrderedByAmount() {
        String[] starts = Arrays.stream(table()).map(e -> e.value).toArray(String[]::new);
        assertArrayEquals(new String[]{"0", "100", "200", "1000"}, starts);
        assertEquals(Arrays.asList("25"), table()[1].steps);
    }

    /**
     * Without a bid the amounts start at the starting price itself; with a bid they start above
     * it; live sales that allow lower bids start at the starting price whatever the bid. Each
     * range cycles through its steps, and the last one stops 8000 amounts above the bid.
     */
    @Test
    public void amountsFollowTheBidOrTheStartingPrice() {
        AuctionLotSummaryEntry lot = new AuctionLotSummaryEntry();
        List<String> noBid = BidTableEntryParserUtil.parseBidTableEntryArray(
                null, STARTING_PRICE, table(), false, false, false, lot);
        assertEquals(Arrays.asList("20", "30", "35", "45", "50", "60", "65", "75", "80", "90", "95",
                "100", "125", "150", "175", "200", "250"), noBid.subList(0, 17));
        assertEquals("1000", noBid.get(31));
        assertEquals("1100", noBid.get(32));
        assertEquals(11 + 4 + 16 + 8000, noBid.size());

        List<String> aboveBid = BidTableEntryParserUtil.parseBidTableEntryArray(
                "120", STARTING_PRICE, table(), false, false, false, lot);
        assertEquals(Arrays.asList("125", "150", "175", "200"), aboveBid.subList(0, 4));

        List<String> lowerAllowed = BidTableEntryParserUtil.parseBidTableEntryArray(
                "120", STARTING_PRICE, table(), true, true, false, lot);
        assertEquals("20", lowerAllowed.get(0));
    }

    /** A timed lot's jump bid: amounts above the current timed bid up to the user's maximum bid. */
    @Test
    public void timedJumpBidStaysBetweenTimedBidAndMaxBid() {
        AuctionLotSummaryEntry lot = new AuctionLotSummaryEntry("lot1", "Lot", new AuctionSummaryEntry());
        lot.timed_auction_bid = new Gson().fromJson("{\"amount\":\"120\"}", TimedAuctionBidEntry.class);
        BidEntry maxBid = new BidEntry();
        maxBid.setMaxBid(false, "200");
        lot.setBidEntry(maxBid);

        assertEquals(Arrays.asList("125", "150", "175", "200"),
                BidTableEntryParserUtil.parseBidTableEntryArray(
                        "120", STARTING_PRICE, table(), false, false, true, lot));
    }

    /** A bid at the table's maximum still gets twelve higher amounts in the last step. */
    @Test
    public void bidAtTheMaximumStillGetsTwelveHigherAmounts() {
        BidTableEntry[] steps = {new BidTableEntry("0", Arrays.asList("1000000"))};
        List<String> amounts = BidTableEntryParserUtil.parseBidTableEntryArray(
                "100000000", null, steps, false, false, false, new AuctionLotSummaryEntry());
        assertEquals(12, amounts.size());
        assertEquals("101000000", amounts.get(0));
        assertEquals("112000000", amounts.get(11));
    }
}
