/*
 * Keeps the most recent real-time timed-auction messages in one process-wide instance, with a
 * copy-on-write list for each of six message kinds. Each setter first removes the entries the new
 * message replaces, matched by message id or by lot row id. It then drops the oldest entry if the
 * list has reached CACHE_SIZE, and appends, so the newest message sits last and the single-item
 * getters return it through last(). Ending a lot or a lot group also purges that lot's cached bid
 * and outbid entries. flush empties five of the lists and leaves group end messages and the
 * started flag alone.
 */
package com.fentazo.auctions.util;

import com.fentazo.auctions.svc.node.ItemEntry;
import com.fentazo.auctions.svc.node.RTAuctionEnd;
import com.fentazo.auctions.svc.node.RTAuctionLotEnd;
import com.fentazo.auctions.svc.node.RTAuctionLotGroupEndMessage;
import com.fentazo.auctions.svc.node.RTAuctionLotGroupExtendedEndTime;
import com.fentazo.auctions.svc.node.RTOutbid;
import com.fentazo.auctions.svc.node.RTTimedBid;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Caches WebSocket responses for timed auctions.
 */
public class TimedResponseCache {

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static TimedResponseCache instance;

    private final List<RTAuctionLotGroupExtendedEndTime> mRTAuctionLotGroupExtendedEndTimeList = new CopyOnWriteArrayList<>();
    private final List<RTAuctionLotEnd> mRTAuctionLotEndList = new CopyOnWriteArrayList<>();
    private final List<RTAuctionEnd> mRTAuctionEndList = new CopyOnWriteArrayList<>();
    private final List<RTTimedBid> mRTTimedBidList = new CopyOnWriteArrayList<>();
    private final List<RTOutbid> mRTOutbidList = new CopyOnWriteArrayList<>();
    private final List<RTAuctionLotGroupEndMessage> rtAuctionLotGroupEndMessages = new CopyOnWriteArrayList<>();

    /**
     * Only stored and returned for callers; no method of the cache reads it.
     */
    private boolean isServiceStarted;

    /**
     * Per-list capacity, reached only through the setters' evict-then-append step; lists mutated
     * through the returned references are not capped.
     */
    private static final int CACHE_SIZE = 30;
    private TimedResponseCache() {

    }

    /**
     * The class lock stops two threads from both seeing null and building separate instances.
     */
    public static synchronized TimedResponseCache getInstance() {
        if (instance == null) {
            instance = new TimedResponseCache();
        }
        return instance;
    }

    /**
     * Clears the auction end, lot end, extended end time, outbid and timed bid lists; group end
     * messages survive a flush.
     */
    public void flush() {

        if (mRTAuctionEndList != null && !mRTAuctionEndList.isEmpty()) {
            mRTAuctionEndList.clear();
        }

        if (mRTAuctionLotEndList != null && !mRTAuctionLotEndList.isEmpty()) {
            mRTAuctionLotEndList.clear();
        }

        if (mRTAuctionLotGroupExtendedEndTimeList != null && !mRTAuctionLotGroupExtendedEndTimeList.isEmpty()) {
            mRTAuctionLotGroupExtendedEndTimeList.clear();
        }

        if (mRTOutbidList != null && !mRTOutbidList.isEmpty()) {
            mRTOutbidList.clear();
        }

        if (mRTTimedBidList != null && !mRTTimedBidList.isEmpty()) {
            mRTTimedBidList.clear();
        }
    }

    /**
     * Returns the most recently added auction end, or null when none is cached.
     */
    public RTAuctionEnd getRTAuctionEnd() {
        return last(mRTAuctionEndList);
    }

    /**
     * Iterates one snapshot of the list and returns its last entry, or null when it is empty.
     */
    private static <T> T last(final List<T> list) {
        T result = null;
        for (T item : list) {
            result = item;
        }
        return result;
    }

    /**
     * Hands out the live list, so changes made by callers write straight into the cache.
     */
    public List<RTAuctionEnd> getRTAuctionEndList() {
        return mRTAuctionEndList;
    }

    public RTAuctionLotEnd getRTAuctionLotEnd() {
        return last(mRTAuctionLotEndList);
    }

    public List<RTAuctionLotEnd> getRTAuctionLotEndList() {
        return mRTAuctionLotEndList;
    }

    public RTAuctionLotGroupExtendedEndTime getRTAuctionLotGroupExtendedEndTime() {
        return last(mRTAuctionLotGroupExtendedEndTimeList);
    }

    public List<RTAuctionLotGroupExtendedEndTime> getRTAuctionLotGroupExtendedEndTimeList() {
        return mRTAuctionLotGroupExtendedEndTimeList;
    }

    public RTOutbid getRTOutbid() {
        return last(mRTOutbidList);
    }

    public List<RTOutbid> getRTOutbidList() {
        return mRTOutbidList;
    }

    public RTTimedBid getRTTimedBid() {
        return last(mRTTimedBidList);
    }

    public List<RTTimedBid> getRTTimedBidList() {
        return mRTTimedBidList;
    }

    public List<RTAuctionLotGroupEndMessage> getRtAuctionLotGroupEndMessages() {
        return rtAuctionLotGroupEndMessages;
    }

    public boolean isServiceStarted() {
        return isServiceStarted;
    }

    /**
     * Replaces by id: an existing entry with the same id is dropped before the new one is
     * appended.
     */
    public void setRTAuctionEnd(final RTAuctionEnd rtAuctionEnd) {

        // null entries are removed as well
        mRTAuctionEndList.removeIf(next -> {
            if(next != null) {
                // Entries with a null id are kept, since only a non-null id equal to the new one
                // matches.
                if(next.id == null || !next.id.equals(rtAuctionEnd.id)) {
                    return false;
                }
            }
            return true;
        });

        // The check runs after the duplicate removal, so replacing an existing id in a full list
        // of 30 leaves 29, skips eviction and ends at 30 again.
        if (mRTAuctionEndList.size() == CACHE_SIZE) {
            mRTAuctionEndList.remove(0);
        }

        mRTAuctionEndList.add(rtAuctionEnd);
    }

    /**
     * Keyed by lot row id; besides replacing an earlier end for the same lot, it removes that
     * lot's timed bids and outbids so their getters stop returning them.
     */
    public void setRTAuctionLotEnd(final RTAuctionLotEnd rtAuctionLotEnd) {

        mRTAuctionLotEndList.removeIf(next -> next.getRowId().equals(rtAuctionLotEnd.getRowId()));
        mRTTimedBidList.removeIf(next -> {
            ItemEntry auctionLot = next.auction_lot;
            return auctionLot != null && Utils.equals(auctionLot.row_id, rtAuctionLotEnd.getRowId());
        });
        mRTOutbidList.removeIf(next -> {
            ItemEntry auctionLot = next.auction_lot;
            return auctionLot != null && Utils.equals(auctionLot.row_id, rtAuctionLotEnd.getRowId());
        });

        if (mRTAuctionLotEndList.size() == CACHE_SIZE) {
            mRTAuctionLotEndList.remove(0);
        }

        mRTAuctionLotEndList.add(rtAuctionLotEnd);
    }

    public void setRTAuctionLotGroupExtendedEndTime(final RTAuctionLotGroupExtendedEndTime rtAuctionLotGroupExtendedEndTime) {

        mRTAuctionLotGroupExtendedEndTimeList.removeIf(next -> next.id.equals(rtAuctionLotGroupExtendedEndTime.id));

        if (mRTAuctionLotGroupExtendedEndTimeList.size() == CACHE_SIZE) {
            mRTAuctionLotGroupExtendedEndTimeList.remove(0);
        }

        mRTAuctionLotGroupExtendedEndTimeList.add(rtAuctionLotGroupExtendedEndTime);
    }

    /**
     * Purges bids and outbids whose lot row id equals the id of any lot in the group message;
     * group messages themselves are not deduplicated, so a repeated message takes another slot.
     */
    public void setRTGroupLotEnd(final RTAuctionLotGroupEndMessage rtAuctionLotGroupEndMessage) {

        mRTTimedBidList.removeIf(next -> next.auction_lot != null && rtAuctionLotGroupEndMessage.auctionLots.stream().anyMatch(lot -> lot.getId().equals(next.auction_lot.getRowId())));
        mRTOutbidList.removeIf(next -> next.auction_lot != null && rtAuctionLotGroupEndMessage.auctionLots.stream().anyMatch(lot -> lot.getId().equals(next.auction_lot.getRowId())));

        if (rtAuctionLotGroupEndMessages.size() == CACHE_SIZE) {
            rtAuctionLotGroupEndMessages.remove(0);
        }

        rtAuctionLotGroupEndMessages.add(rtAuctionLotGroupEndMessage);
    }

    /**
     * Replaces by id, but unlike setRTAuctionEnd it keeps null entries and entries with a null id.
     */
    public void setRTOutbid(final RTOutbid rtOutbid) {

        mRTOutbidList.removeIf(next -> {
            if(next != null) {
                if(next.id != null && next.id.equals(rtOutbid.id)) {
                    return true;
                }
            }
            return false;
        });

        if (mRTOutbidList.size() == CACHE_SIZE) {
            mRTOutbidList.remove(0);
        }

        mRTOutbidList.add(rtOutbid);
    }

    /**
     * Keyed by lot row id rather than message id, so each lot holds at most one bid: a new bid for
     * a lot replaces its previous one, and auction_lot must be non-null or this throws.
     */
    public final void setRTTimedBid(final RTTimedBid rtTimedBid) {

        final String rowId = rtTimedBid.auction_lot.getRowId();
        mRTTimedBidList.removeIf(next -> {
            ItemEntry auctionLot = next.auction_lot;
            return auctionLot != null && Utils.equals(auctionLot.getRowId(), rowId);
        });

        if (mRTTimedBidList.size() == CACHE_SIZE) {
            // remove first item (oldest item)
            mRTTimedBidList.remove(0);
        }

        mRTTimedBidList.add(rtTimedBid);
    }

    public void setServiceStarted(boolean serviceStarted) {
        isServiceStarted = serviceStarted;
    }
}
