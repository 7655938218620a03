/*
 * Static helpers that match real-time timed-auction messages to lots and auctions. Bid events are
 * accepted by lot row id and state sequence number, and end or extension messages by auction row
 * id.
 */
package com.fentazo.auctions.util;

import com.fentazo.auctions.svc.api.timed.TimedAuctionEvent;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.ItemEntry;
import com.fentazo.auctions.svc.node.RTTimedBid;

import java.util.List;

public abstract class AuctionMessagesUtils
{
    public static String getAuctionLotId(RTTimedBid bidEvent)
    {
        ItemEntry item = bidEvent != null ? bidEvent.auction_lot : null;
        // An empty string is returned when the event or its lot is null.
        return item != null ? item.row_id : "";
    }

    public static boolean isBidEventValid(RTTimedBid bidEvent, List<AuctionLotSummaryEntry> list)
    {
        for (AuctionLotSummaryEntry item : list)
        {
            // The loop stops at the first lot with a matching row id and a newer or zero sequence;
            // an empty list or no match gives false.
            if (Utils.equals(item.row_id, AuctionMessagesUtils.getAuctionLotId(bidEvent)) && bidEvent != null)
            {
                int seqNumber = bidEvent.auction_lot.state_sequence_number;
                // For example, event sequence 5 against stored 4 is accepted, 4 against 4 is
                // rejected, and a sequence of 0 is always accepted.
                if (seqNumber > item.state_sequence_number || seqNumber == 0) return true;
            }
        }
        return false;
    }

    public static boolean isMessageForAuction(TimedAuctionEvent.AuctionEnd message, AuctionSummaryEntry auction)
    {
        // An auction with no row id accepts every end message; otherwise the end entry's row id
        // must be non-null and equal.
        return auction.row_id == null || (message.getAuctionEnd().row_id != null && (message.getAuctionEnd().row_id.equals(auction.row_id)));
    }

    public static boolean isMessageForAuction(TimedAuctionEvent.AuctionLotGroupExtendedEndTime message, AuctionSummaryEntry auction)
    {
        List<AuctionLotSummaryEntry> lots = message.getAuctionLotGroupExtendedEndTime().lots;
        // Only the first lot's auction id is compared; a null or empty lot list returns false.
        return lots != null && !lots.isEmpty() && auction.row_id.equals(lots.get(0).auction.row_id);
    }
}
