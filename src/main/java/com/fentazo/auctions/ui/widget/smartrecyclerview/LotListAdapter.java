/*
 * Holds the lot list behind a RecyclerView as a fixed run of slots. setPlaceholderCount fills the
 * slots with fake entries, updateLots overwrites a range of them with received lots, and
 * requestVisiblePages asks the PageRequestListener for the page that covers any fake entry now on
 * screen. Adapter positions are shifted by lotSource's selected count through toDataPosition
 * before the list is indexed. When the build rules enable duplicate handling and the sort key
 * involves extended end time, held lots repeated in an incoming batch are flagged fake, and live
 * lots within a range are reordered by end time. Subclasses supply bindLot and may hook
 * onDataUpdated.
 */
package com.fentazo.auctions.ui.widget.smartrecyclerview;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.adapter.lots.BaseLotsAdapter;
import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.svc.node.AuctionLotDetailEntry;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DefaultBuildRules;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class LotListAdapter extends RecyclerView.Adapter {

    public LotUpdateListener lotUpdateListener;

    /**
     * Last sort key passed to updateLots. sortLotRange reads it to decide whether to reorder.
     */
    public String sortKey;
    /**
     * Raw list of AuctionLotSummaryEntry slots, also used as the lock object. Its length is set by
     * setPlaceholderCount, and updateLots writes into existing slots with set, so it cannot grow
     * the list.
     */
    public List lots;
    public BaseLotsAdapter lotSource;
    /**
     * Lots per page, used to map a data position to a page number: position 45 with size 20 is
     * page 2.
     */
    public int pageSize = 20;

    public PageRequestListener pageRequestListener;

    /**
     * Set by SmartRecyclerController.setSlotCount together with the scroll tracker's threshold.
     */
    public int slotCount;

    public int placeholderCount;

    public BrandingController brandingController;

    public LotListAdapter() {
        brandingController = BaseApplication.getAppInstance().getBrandingController();
        // Starts empty, so getLotOrNull returns null for every position until placeholders are
        // set.
        this.lots = new ArrayList<>();
    }

    public void setLotUpdateListener(LotUpdateListener lotUpdateListener) {
        this.lotUpdateListener = lotUpdateListener;
    }

    public void setPageRequestListener(PageRequestListener requestListener) {
        this.pageRequestListener = requestListener;
    }

    public void setLotSource(BaseLotsAdapter adapter) {
        lotSource = adapter;
    }

    public void setSlotCount(int slotCount) {
        this.slotCount = slotCount;
    }

    /**
     * Copies newLots into the slots from startIndex on. For example, startIndex 20 with 20 lots
     * fills slots 20 to 39, and those slots must already exist. prevRequestLayoutCount and
     * layoutCount become the start and end of the range that sortLotRange may reorder.
     */
    public void updateLots(List newLots, int startIndex, int prevRequestLayoutCount, int layoutCount, String sortKey) {
        this.sortKey = sortKey;
        synchronized (lots) {
            // Duplicate flagging runs before the copy. Run after it, the newly placed lots would
            // share row_ids with the batch and be flagged fake as well.
            if (!lots.isEmpty()) {
                if (!TextUtils.isEmpty(sortKey) && sortKey.contains("extended_end_time")) {
                    markDuplicateLots(newLots);
                }
            }
            // Replace the placeholders with the received lots
            int newLotPos = 0;
            for (int i = startIndex; i < newLots.size() + startIndex; i++) {
                lots.set(i, (AuctionLotSummaryEntry) newLots.get(newLotPos));
                ((AuctionLotSummaryEntry) lots.get(i)).mIsFake = false;
                newLotPos++;
            }
            // Sorting comes after the copy so the received lots take part in it. onDataUpdated
            // then runs before any change notification.
            sortLotRange(prevRequestLayoutCount, layoutCount);
            onDataUpdated();
            // For one brand, only the changed range is notified. It is shifted by the selected
            // count into adapter positions and is one item longer than the batch: startIndex 20, 3
            // selected and 20 lots notify 21 items from position 23. Other brands refresh
            // everything.
            if (DefaultBuildRules.getInstance().isBonhamsBrand()) {
                notifyItemRangeChanged(lotSource != null ? startIndex + lotSource.getSelectedCount() : startIndex, newLots.size() + 1);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Subclass hook, called under the list lock after slots are replaced and sorted.
     */
    public void onDataUpdated() {

    }

    public int getLotCount() {
        return lots != null ? lots.size() : 0;
    }

    /**
     * Neither checked nor locked: a position outside the list throws IndexOutOfBoundsException.
     * Use getLotOrNull when the position may fall outside.
     */
    public AuctionLotSummaryEntry getLot(int position) {
        return (AuctionLotSummaryEntry) lots.get(position);
    }

    public AuctionLotSummaryEntry getLotOrNull(int position) {
        synchronized (lots) {
            if (position < 0 || position >= lots.size()) {
                return null;
            }
            return (AuctionLotSummaryEntry) lots.get(position);
        }
    }

    /**
     * Returns the held list itself, so changes made through it skip the lock and the change
     * notifications.
     */
    public List getLots() {
        return lots;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    /**
     * Matches on getLotIdentity with equals, not by reference, and returns the first match. A lot
     * whose identity is null never matches and yields -1.
     */
    public int indexOfLot(AuctionLotSummaryEntry lot) {
        if (lot == null) {
            return -1;
        }
        synchronized (lots) {
            for (int i = 0; i < lots.size(); i++) {
                AuctionLotSummaryEntry entry = (AuctionLotSummaryEntry)lots.get(i);
                if (lot.getLotIdentity() != null && lot.getLotIdentity().equals(entry.getLotIdentity())) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * Picks one fake entry among the visible rows and requests the page that holds it. The first
     * visible row is checked first, then the rows between, then the last visible row. Nothing is
     * requested when every visible row is real or no listener is set.
     */
    public void requestVisiblePages(LinearLayoutManager mLayoutManager) {
        if (lots == null || lots.isEmpty()) {
            return;
        }

        int lastVisible = mLayoutManager.findLastVisibleItemPosition();
        int firstVisible = mLayoutManager.findFirstVisibleItemPosition();
        int pageSize = this.pageSize;

        // Convert the adapter positions to data positions before doing any calculations
        int actualFirstVisible = toDataPosition(firstVisible);
        // A negative data position means the first visible row is one of lotSource's selected
        // rows, or the layout reports no visible item (-1).
        if (actualFirstVisible < 0) {
            return;
        }
        int actualLastVisible = toDataPosition(lastVisible);
        // When the last visible row lies past the list end, the page is the raw adapter position
        // divided by pageSize (45 / 20 = page 2), without the selected-count shift. This request
        // is skipped for one brand.
        if (actualLastVisible >= lots.size()) {
            if (!DefaultBuildRules.getInstance().isPhillipsBrand()) {
                int currentPage = firstVisible / this.pageSize;
                pageRequestListener.requestPage(currentPage, pageSize, this.pageSize);
            }
            return;
        }
        boolean isFirstVisibleFake = ((AuctionLotSummaryEntry) lots.get(actualFirstVisible)).isFake();
        boolean isLastVisibleFake = ((AuctionLotSummaryEntry) lots.get(actualLastVisible)).isFake();

        boolean hasAnyFakeInBetween = false;
        int indexOfFirstFakeInBetween = -1;
        // The end rows are checked separately, so this scan covers only the rows between them and
        // stops at the first fake.
        for (int i = actualFirstVisible + 1; i < actualLastVisible; i++) {
            if (((AuctionLotSummaryEntry) lots.get(i)).isFake()) {
                hasAnyFakeInBetween = true;
                indexOfFirstFakeInBetween = i;
                break;
            }
        }

        if (!isFirstVisibleFake && !isLastVisibleFake && !hasAnyFakeInBetween) {
            return;
        }

        if (pageRequestListener == null) {
            return;
        }

        int positionToRetrieve = 0;
        if (isFirstVisibleFake) {
            positionToRetrieve = toDataPosition(firstVisible);
        } else if (hasAnyFakeInBetween) {
            positionToRetrieve = indexOfFirstFakeInBetween;
        } else if (isLastVisibleFake) {
            positionToRetrieve = toDataPosition(lastVisible);
        }

        int pageNumber = positionToRetrieve / this.pageSize;
        // Adapter position of the page's first row: page 2, size 20 and 3 selected give 43.
        int firstPosPage = pageNumber * this.pageSize + (lotSource != null ? lotSource.getSelectedCount() : 0);
        int requestPageSize = pageSize;
        // Doubling needs both ends to be fake and the visible range to cross the page end. With
        // firstPosPage 43 and size 20, firstVisible 50 and lastVisible 64 request 40 lots.
        if ((firstVisible < firstPosPage + this.pageSize) && (lastVisible > (firstPosPage + this.pageSize) && (isFirstVisibleFake && isLastVisibleFake))) {
            requestPageSize = this.pageSize * 2;
        }

        // Request two pages when the visible range spans a page boundary

        this.pageRequestListener.requestPage(pageNumber, requestPageSize, this.pageSize);
    }

    /**
     * The selected count fills the leading adapter positions. With 3 selected, adapter position 5
     * is data position 2, and positions 0 to 2 map to negative values.
     */
    public int toDataPosition(int position) {
        return lotSource != null ? position - lotSource.getSelectedCount() : position;
    }

    public void clearLots() {
        synchronized (lots) {
            lots.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Each detail entry is passed to indexOfLot, so it is also a summary entry. It replaces the
     * slot with the same identity, and entries with no match are dropped.
     */
    public final void applyLotDetails(List newLots) {
        for (AuctionLotDetailEntry lot : (List<AuctionLotDetailEntry>) newLots) {
            int pos = indexOfLot(lot);
            if (pos != -1) {
                lots.set(pos, lot);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Collects the batch's row_ids and flags each held lot whose non-empty row_id is among them as
     * fake. Does nothing unless the build rules enable duplicate handling. The parameter hides the
     * field, so this.lots is the held list.
     */
    public void markDuplicateLots(List lots) {
        if (!DefaultBuildRules.getInstance().shouldHandleLotDuplicatesSortingRetryDialog()) {
            return;
        }
        Set<String> duplicatedLots = new HashSet<>();

        for (AuctionLotSummaryEntry rawLot : (List<AuctionLotSummaryEntry>) lots) {
            String auxRow = rawLot.row_id;
            duplicatedLots.add(auxRow);
        }

        synchronized (this.lots) {
            for (AuctionLotSummaryEntry lot: (List<AuctionLotSummaryEntry>) this.lots) {
                String auxRowId = lot.row_id;
                if (!TextUtils.isEmpty(auxRowId) && duplicatedLots.contains(auxRowId)) {
                    lot.mIsFake = true;
                    int lotPos = this.lots.indexOf(lot);
                    this.lots.set(lotPos, lot);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Shortens the list, so every later slot moves down one position.
     */
    public void removeLotAt(int position) {
        synchronized (lots) {
            lots.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Finds the last slot whose non-empty row_id equals the target's and removes it by index; the
     * re-entrant lock lets removeLotAt lock again. Slots a, b, a with target a lose index 2. With
     * no row_id match, the object is removed by equals.
     */
    public void removeLot(AuctionLotSummaryEntry lotToRemove) {
        synchronized(lots) {
            int indexToRemove = -1;
            AuctionLotSummaryEntry lot;
            for (int i = 0; i < lots.size(); i++) {
                lot = (AuctionLotSummaryEntry)lots.get(i);
                if(!TextUtils.isEmpty(lot.row_id) && lot.row_id.equals(lotToRemove.row_id)) {
                    indexToRemove = i;
                }
            }

            if(indexToRemove != -1) {
                removeLotAt(indexToRemove);
                return;
            }
            lots.remove(lotToRemove);
            notifyDataSetChanged();
        }
    }

    /**
     * Resizes the list to exactly placeholderCount. Held entries up to the count are kept, missing
     * slots get new fake entries, and entries past the count are cut. Five held with a count of 8
     * adds 3 placeholders, while a count of 3 drops the last 2. No change notification is sent.
     */
    public void setPlaceholderCount(int placeholderCount) {
        synchronized (lots) {
            this.placeholderCount = placeholderCount;
            if (lots == null) {
                lots = new ArrayList();
            }
            // Add as many placeholder lots as the given count
            for (int i = 0; i < placeholderCount; i++) {
                if (i >= lots.size()) {
                    lots.add(new AuctionLotSummaryEntry(true));
                }
            }

            if (getLotCount() > placeholderCount) {
                lots.subList(placeholderCount, getLotCount()).clear();
            }
        }
    }

    public abstract void bindLot(int position, AuctionLotSummaryEntry lot);

    /**
     * Reorders within [start, end) only when the build rules allow it and the sort key is empty or
     * contains extended_end_time. Ranges that are out of bounds or empty are ignored. The sort
     * works on a copy.
     */
    public void sortLotRange(int start, int end) {
        if (!DefaultBuildRules.getInstance().shouldHandleLotDuplicatesSortingRetryDialog()) {
            return;
        }
        if (!TextUtils.isEmpty(this.sortKey) && !this.sortKey.contains("extended_end_time")) {
            return;
        }

        if (start < 0 || end > lots.size()) {
            return;
        }
        if (start >= end) return;

        List<AuctionLotSummaryEntry> lotsToSort = new ArrayList<>(this.lots.subList(start, end));
        List<AuctionLotSummaryEntry> lotsUnsorted = new ArrayList<>(lotsToSort);

        // Only lots that are real, have an end time and are not yet expired are ordered by
        // time, within the slots they already hold. Every other lot keeps its position.
        Date currentDate =  new Date();
        List<Integer> liveSlots = new ArrayList<>();
        List<AuctionLotSummaryEntry> liveLots = new ArrayList<>();
        for (int i = 0; i < lotsToSort.size(); i++) {
            AuctionLotSummaryEntry lot = lotsToSort.get(i);
            if (!lot.isFake() && lot.getExtendedEndTime() != null && !lot.getExtendedEndTime().before(currentDate)) {
                liveSlots.add(i);
                liveLots.add(lot);
            }
        }
        // Slots holding live T2, fake, live T1 become T1, fake, T2: the fake keeps its slot.
        Collections.sort(liveLots, (o1, o2) -> o1.getExtendedEndTime().compareTo(o2.getExtendedEndTime()));
        for (int i = 0; i < liveSlots.size(); i++) {
            lotsToSort.set(liveSlots.get(i), liveLots.get(i));
        }

        // List.equals compares element by element, so an unchanged order skips both the write-back
        // and the full refresh.
        if (!lotsUnsorted.equals(lotsToSort)) {
            synchronized (this.lots) {
                for (int i = 0; i < lotsToSort.size(); i++) {
                    this.lots.set(start + i, lotsToSort.get(i));
                }
            }
            notifyDataSetChanged();
        }
    }

    public interface LotUpdateListener {
        void onLotUpdated(int pos, AuctionLotSummaryEntry lotSummaryEntry);
    }

    public interface PageRequestListener {
        /**
         * Receives the page number, how many lots to fetch (pageSize or twice it) and the base
         * page size.
         */
        void requestPage(int page, int pageSize, int size);
    }
}
