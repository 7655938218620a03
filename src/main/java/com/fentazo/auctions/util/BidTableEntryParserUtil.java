/*
 * Turns an auction's bid table into the list of bid amounts offered to the user, as decimal
 * strings. parseBidTableEntryArray gives each table entry the range from its own value up to the
 * next entry's value, or up to the configured maximum bid for the last entry.
 * getValuesFromBidTableEntry steps through that range with the entry's increments and keeps the
 * amounts the lot's state allows. If nothing is kept, a short range past the bid or estimate may
 * be built from the last entry.
 */
package com.fentazo.auctions.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.BidTableEntry;
import com.fentazo.auctions.svc.node.CurrencyValue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BidTableEntryParserUtil {

    /**
     * Caps the steps taken once an amount has passed the current bid or been kept, so a small
     * increment over a wide range cannot yield an unbounded list; earlier steps do not count.
     */
    private static final int MAX_BIDS_COUNT_ABOVE_CURRENT = 8000;
    private static final String DEFAULT_MAXIMUM_BID_AMOUNT = "100000000";
    private static final int DISPLAY_BID_LIST_COUNT = 12;

    /**
     * Any exception from the build rules falls back to the constant, as a null result does, so the
     * ceiling is never null.
     */
    private static BigDecimal getDefaultMaximumBidAmount() {
        try {
            BigDecimal defaultMaxBidAmount = DefaultBuildRules.getInstance().getMaximumBidAmount();
            if (defaultMaxBidAmount != null) {
                return defaultMaxBidAmount;
            } else {
                return new BigDecimal(DEFAULT_MAXIMUM_BID_AMOUNT);
            }
        } catch (Exception e) {
            return new BigDecimal(DEFAULT_MAXIMUM_BID_AMOUNT);
        }
    }

    /**
     * isFirst receives the anyValue flag of parseBidTableEntryArray. steps needs at least one
     * number, since next() is called without a check, and increments wrap to the first when
     * exhausted. Example: start 0, steps 5 and 10, max 30, bid 12 visits 5, 15 and 20 and returns
     * 15 and 20.
     */
    private static List<String> getValuesFromBidTableEntry(@Nullable String bid,
            @Nullable String startingPrice,
            List<String> steps, BigDecimal entryStartingValue, BigDecimal entryMaxValue,
            boolean isFirst, boolean isAbsenteeBid, boolean isTimeAutionLot, AuctionLotSummaryEntry summaryEntry) {

        if (Utils.isEmpty(startingPrice)){
            startingPrice = "0.00";
        }
        boolean isBidEmpty = Utils.isEmpty(bid);
        BigDecimal currentBidValue = new BigDecimal(isBidEmpty ? startingPrice : bid);
        Iterator<String> stepsIterator = steps.iterator();
        BigDecimal amount = entryStartingValue;
        // A zero start takes the first increment so zero is never offered; stepping in the loop
        // then resumes with the second increment.
        if (entryStartingValue.compareTo(BigDecimal.ZERO) == 0) {
            amount = amount.add(new BigDecimal(stepsIterator.next()));
        }

        List<String> bidValues = new ArrayList<>();
        int count = 0;

        // For timed lots, unless isStacksBrand() holds, only amounts above the timed bid's amount
        // and no higher than the bid entry's maximum bid are kept; summaryEntry must then be
        // non-null.
        if (isTimeAutionLot && !DefaultBuildRules.getInstance().isStacksBrand()) {
            boolean bidAmountAboveCurrent = false;
            while (amount.compareTo(entryMaxValue) < 0 && count < MAX_BIDS_COUNT_ABOVE_CURRENT) {
                //add bid value if current bid is lower than proposed bid.
                if (amount
                        .compareTo(new BigDecimal(
                                summaryEntry.timed_auction_bid.getAmount(summaryEntry.auction.isPercentageBidding()))) > 0
                        && amount.compareTo(new BigDecimal(
                        summaryEntry.getBidEntry().getMaxBid(summaryEntry.auction.isPercentageBidding()))) <= 0) {
                    bidValues.add(String.valueOf(amount));
                    bidAmountAboveCurrent = true;
                }
                // The flag is never reset, so every later step counts towards the cap.
                if (amount.compareTo(currentBidValue) > 0) {
                    bidAmountAboveCurrent = true;
                }

                if (!stepsIterator.hasNext()) {
                    stepsIterator = steps.iterator();
                }
                amount = amount.add(new BigDecimal(stepsIterator.next()));

                if (bidAmountAboveCurrent) {
                    count += 1;
                }
            }
        } else {
            boolean isBidAmountGreaterThanCurrent = false;
            while (amount.compareTo(entryMaxValue) < 0 && count < MAX_BIDS_COUNT_ABOVE_CURRENT) {
                // With anyValue set, amounts at or above the starting price are kept even below
                // the current bid; an absentee bid under the block-below-starting-price rule keeps
                // every amount in range.
                if (isFirst) {
                    if (amount.compareTo(new BigDecimal(startingPrice)) >= 0
                            || (isAbsenteeBid && DefaultBuildRules.getInstance().isBlockAbsenteeBidsBelowStartingPrice())) {
                        bidValues.add(String.valueOf(amount));
                    }
                } else {
                    // With a bid present only strictly higher amounts qualify; with none, the
                    // starting price itself qualifies.
                    if (!isBidEmpty) {
                        if (amount.compareTo(currentBidValue) > 0) {
                            bidValues.add(String.valueOf(amount));
                            isBidAmountGreaterThanCurrent = true;
                        }
                    } else {
                        if (amount.compareTo(currentBidValue) >= 0
                                || (isAbsenteeBid && DefaultBuildRules.getInstance().isBlockAbsenteeBidsBelowStartingPrice())) {
                            bidValues.add(String.valueOf(amount));
                            isBidAmountGreaterThanCurrent = true;
                        }
                    }
                }
                if (amount.compareTo(currentBidValue) > 0) {
                    isBidAmountGreaterThanCurrent = true;
                }

                if (!stepsIterator.hasNext()) {
                    stepsIterator = steps.iterator();
                }
                amount = amount.add(new BigDecimal(stepsIterator.next()));

                if (isBidAmountGreaterThanCurrent) {
                    count += 1;
                }
            }
        }
        return bidValues;
    }

    /**
     * Gets list of bid values from bidTableEntry array
     */

    public static List<String> parseBidTableEntryArray(String bid, CurrencyValue minbid,
            BidTableEntry[] bidtables,
            boolean anyValue, boolean isAbsenteeBid, boolean isTimeAutionLot,
            AuctionLotSummaryEntry summaryEntry) {

        String startingPrice = null;

        if (minbid != null && !Utils.isEmpty(minbid.getValue())) {
            startingPrice = minbid.getValue();

            // Unless anyValue is set, a starting price not above an existing bid is dropped:
            // minbid 200 with bid 150 keeps 200, while minbid 100 with bid 150 clears it and the
            // bid alone sets the floor.
            if (!anyValue && !Utils
                    .isEmpty(bid) && (TextUtils.isEmpty(startingPrice)
                    || TextUtils.isEmpty(bid) || !(Float.parseFloat(startingPrice)
                    > Float.parseFloat(bid)))) {
                startingPrice = null;
            }
        }

        List<String> bidValues = new ArrayList<>();

        for (int i = 0; i < bidtables.length; i++) {
            BidTableEntry bidTableItem = bidtables[i];
            BigDecimal entryStartingValue = new BigDecimal(bidTableItem.value);

            BigDecimal entryMaxValue;
            // Each entry stops before the next entry's value, so an entry whose successor is not
            // higher yields nothing.
            if (i < bidtables.length - 1) {
                BidTableEntry nextBidTableItem = bidtables[i + 1];
                entryMaxValue = new BigDecimal(nextBidTableItem.value);
            } else {
                // Plus one so the maximum itself can be offered: 100000000 gives an exclusive
                // bound of 100000001.
                entryMaxValue = getDefaultMaximumBidAmount().add(new BigDecimal(1));
            }

            bidValues.addAll(
                    getValuesFromBidTableEntry(bid, startingPrice, bidTableItem.steps,
                            entryStartingValue, entryMaxValue, anyValue, isAbsenteeBid,
                            isTimeAutionLot, summaryEntry));
        }

        //if bidvalues list is empty increase the currency last entry value
        if (bidValues.isEmpty() && bidtables.length > 0) {
            BidTableEntry bidTableItem = bidtables[bidtables.length - 1];
            List<String> steps = bidTableItem.steps;
            // Reached when no entry produced an amount; the last increment sets both the offset
            // past the bid and the width of the range.
            BigDecimal maxValue = new BigDecimal(steps.get(steps.size() - 1));
            BigDecimal startingValue;
            // With neither bid nor starting price, the low estimate is the start, or the high
            // estimate if there is no low one.
            if (TextUtils.isEmpty(bid) && startingPrice == null) {
                CurrencyValue estimateLow = summaryEntry.getEstimateLow();
                CurrencyValue estimateHigh = summaryEntry.getEstimateHigh();

                if (estimateLow != null) {
                    startingValue = new BigDecimal(estimateLow.getValue());
                } else {
                    startingValue = new BigDecimal(estimateHigh.getValue());
                }
            } else {
                startingValue = new BigDecimal(!TextUtils.isEmpty(bid) ? bid : startingPrice)
                        .add(maxValue);
            }
            // Only a start at or above the maximum bid builds the fallback; a lower one leaves the
            // list empty.
            if (startingValue != null && startingValue
                    .compareTo(getDefaultMaximumBidAmount()) >= 0) {
                // The range spans twelve last increments: bid 100000000 and last step 1000000 give
                // 101000000 up to, not including, 113000000.
                BigDecimal maxBidValue = maxValue.multiply(BigDecimal.valueOf(DISPLAY_BID_LIST_COUNT));

                bidValues.addAll(
                        getValuesFromBidTableEntry(bid, startingPrice, steps, startingValue,
                                startingValue.add(maxBidValue), anyValue, isAbsenteeBid,
                                isTimeAutionLot, summaryEntry));
            }

        }
        return bidValues;
    }
}
