package com.fentazo.auctions.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fentazo.auctions.svc.node.AuctionLotDetailEntry;
import com.fentazo.auctions.svc.node.RTAuctionEnd;
import com.fentazo.auctions.svc.node.RTAuctionLotEnd;
import com.fentazo.auctions.svc.node.RTAuctionLotGroupEndMessage;
import com.fentazo.auctions.svc.node.RTOutbid;
import com.fentazo.auctions.svc.node.RTTimedBid;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;

/**
 * The cache of timed-auction websocket messages that the lot lists and details read when
 * they come back to the screen: what replaces, drops and ages out an entry.
 */
public class TimedResponseCacheTest {

    private final TimedResponseCache cache = TimedResponseCache.getInstance();
    private final Gson gson = new Gson();

    @Before
    public void empty() {
        cache.flush();
        cache.getRtAuctionLotGroupEndMessages().clear();
    }

    private static <T extends RTTimedBid> T bid(T message, String id, String lotId) {
        message.id = id;
        message.auction_lot = new AuctionLotDetailEntry();
        message.auction_lot.row_id = lotId;
        return message;
    }

    private static RTAuctionEnd auctionEnd(String id) {
        RTAuctionEnd end = new RTAuctionEnd();
        end.id = id;
        return end;
    }

    /** One timed bid per lot, the newest last; an outbid replaces the one with its id. */
    @Test
    public void newestBidPerLotWins() {
        assertNull(cache.getRTTimedBid());
        cache.setRTTimedBid(bid(new RTTimedBid(), "b1", "lot1"));
        RTTimedBid other = bid(new RTTimedBid(), "b2", "lot2");
        cache.setRTTimedBid(other);
        RTTimedBid newer = bid(new RTTimedBid(), "b3", "lot1");
        cache.setRTTimedBid(newer);

        assertEquals(2, cache.getRTTimedBidList().size());
        assertSame(other, cache.getRTTimedBidList().get(0));
        assertSame(newer, cache.getRTTimedBid());

        cache.setRTOutbid(bid(new RTOutbid(), "o1", "lot1"));
        RTOutbid again = bid(new RTOutbid(), "o1", "lot1");
        cache.setRTOutbid(again);
        assertEquals(1, cache.getRTOutbidList().size());
        assertSame(again, cache.getRTOutbid());
    }

    /**
     * When a lot ends, or a group of lots ends, its cached bids and outbids go; the end of a lot
     * replaces an earlier end of the same lot.
     */
    @Test
    public void endedLotsLoseTheirBids() {
        cache.setRTTimedBid(bid(new RTTimedBid(), "b1", "lot1"));
        cache.setRTTimedBid(bid(new RTTimedBid(), "b2", "lot2"));
        cache.setRTTimedBid(bid(new RTTimedBid(), "b3", "lot3"));
        cache.setRTOutbid(bid(new RTOutbid(), "o1", "lot1"));

        cache.setRTAuctionLotEnd(gson.fromJson("{\"id\":\"e1\",\"row_id\":\"lot1\"}", RTAuctionLotEnd.class));
        RTAuctionLotEnd end = gson.fromJson("{\"id\":\"e2\",\"row_id\":\"lot1\"}", RTAuctionLotEnd.class);
        cache.setRTAuctionLotEnd(end);
        assertEquals(1, cache.getRTAuctionLotEndList().size());
        assertSame(end, cache.getRTAuctionLotEnd());
        assertEquals(2, cache.getRTTimedBidList().size());
        assertTrue(cache.getRTOutbidList().isEmpty());

        cache.setRTGroupLotEnd(gson.fromJson("{\"auction_lots\":[{\"row_id\":\"lot2\"}]}",
                RTAuctionLotGroupEndMessage.class));
        assertEquals(1, cache.getRTTimedBidList().size());
        assertEquals("lot3", cache.getRTTimedBid().auction_lot.row_id);
        assertEquals(1, cache.getRtAuctionLotGroupEndMessages().size());
    }

    /** Each list keeps the 30 newest messages; a repeated message moves to the end; flush empties. */
    @Test
    public void keepsTheThirtyNewest() {
        for (int i = 0; i <= 30; i++) {
            cache.setRTAuctionEnd(auctionEnd("a" + i));
        }
        assertEquals(30, cache.getRTAuctionEndList().size());
        assertEquals("a1", cache.getRTAuctionEndList().get(0).id);

        cache.setRTAuctionEnd(auctionEnd("a5"));
        assertEquals(30, cache.getRTAuctionEndList().size());
        assertEquals("a1", cache.getRTAuctionEndList().get(0).id);
        assertEquals("a5", cache.getRTAuctionEnd().id);

        cache.flush();
        assertNull(cache.getRTAuctionEnd());
    }
}
