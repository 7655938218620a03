/*
 * Adds group header rows to the lot list for runs of lots that share an auction lot group, with an
 * optional auction-details header at the top. computeHeaderPositions runs on each data update and
 * after each removal, and stores the adapter positions of these header rows in
 * timedHeaderPositions. getItemCount, getItemViewType and toDataPosition all read that set, so a
 * row's lot index is its adapter position minus the headers before it. A group header shows its
 * group's lot count and, for timed auctions, a per-holder CountDownTimer driven by the group's
 * active lot with extended time.
 */
package com.fentazo.auctions.adapter.lots;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.ClassicAuctionInfoFragment;
import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.databinding.RowLotItemGroupHeaderBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.ItemEntry;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.Config;
import com.fentazo.auctions.util.DateUtils;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.Utils;

import java.util.LinkedHashSet;
import java.util.Set;

public class LotListRecyclerAdapterTimedGroupHeadersImpl extends LotAdapter {

    public static final String TAG = "com.fentazo.auctions.adapter.lots.LotListRecyclerAdapterTimedGroupHeadersImpl";
    /**
     * Header positions in ascending insertion order, which countHeadersBefore relies on. The -1
     * entry raises the header count by one and is counted before every position, but
     * getItemViewType never matches it.
     */
    public Set<Integer> timedHeaderPositions = new LinkedHashSet<>();

    public static String getTag() {
        return TAG;
    }

    private void computeHeaderPositions() {
        timedHeaderPositions.clear();
        // Unless the build has both the premium layout and timed choice bidding, the -1 entry
        // shifts every lot index down by one row.
        if (!DefaultBuildRules.getInstance().hasPremiumLayout() || !DefaultBuildRules.getInstance().isTimedChoiceBidding()) {
            timedHeaderPositions.add(-1);
        }
        String lastRowId = null;
        for (int i = 0; i < lots.size(); i++) {
            AuctionLotSummaryEntry al = (AuctionLotSummaryEntry) lots.get(i);
            if (!al.isFake()) {
                String rowId;
                if (al.isInGroup()) {
                    rowId = al.getAuctionLotGroup().getRowId();
                } else {
                    rowId = "";
                }
                if (!TextUtils.isEmpty(rowId) && !rowId.equals(lastRowId)) {
                    // Adding the current set size turns the lot index into an adapter position,
                    // because every header already added sits above it. Example with the -1 entry
                    // and lots A and B in group g1, then C in g2: A gives 0+1=1, B adds nothing
                    // and C gives 2+2=4. The set is {-1,1,4}, and the rows run details, g1 header,
                    // A, B, g2 header, C.
                    timedHeaderPositions.add(i + timedHeaderPositions.size());
                }
                // Fake lots are skipped without touching lastRowId. An ungrouped lot sets it to
                // the empty string, so a group that follows it gets a new header, and a group
                // split by an ungrouped lot gets two headers.
                lastRowId = rowId;
            }
        }

        if (Config.DEBUG && Config.DEVELOPER_MODE) {
            StringBuilder sb = new StringBuilder();
            sb.append("refreshHeaders(). Header positions: [");
            for (int headerPosition : timedHeaderPositions) {
                sb.append(headerPosition).append(",");
            }
            sb.append("]");
            Log.d(TAG, sb.toString());
        }
    }

    @Override
    public int getHeaderCount() {
        // Field initializers run after the superclass constructor, so a call made from there sees
        // a null set.
        if (timedHeaderPositions == null) return 0;
        return timedHeaderPositions.size() + super.getHeaderCount();
    }

    @Override
    public int mapPosition(int position) {
        return toDataPosition(position);
    }

    @Override
    public void onDataUpdated() {
        computeHeaderPositions();
    }

    /**
     * Maps a RecyclerView position to a position in the lot list.
     */
    @Override
    public int toDataPosition(int position) {
        if (timedHeaderPositions == null) return position;
        // With the set {-1,1,4}, position 5 has three headers before it and maps to lot 2, which
        // is C.
        return position - countHeadersBefore(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseLotsAdapter.BaseLotViewHolder) holder, position);
    }

    @Override
    public void removeLotAt(int position) {
        super.removeLotAt(position);
        // Recomputed after the base removal so the header positions reflect the shortened list.
        computeHeaderPositions();
    }

    @Override
    public BaseLotsAdapter.BaseLotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View inflatedView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_lot_auctiondetails_header, parent, false);
            return new BaseLotsAdapter.FragmentViewHolder(inflatedView);
        } else if (viewType == 10) {
            View inflatedView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_lot_empty_view, parent, false);
            return new BaseLotsAdapter.EmptyViewHolder(inflatedView);
        } else if (viewType == 11) {
            View inflatedView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_lot_empty_view_full, parent, false);
            return new BaseLotsAdapter.EmptyViewHolder(inflatedView);
        } else if (viewType == 2) {
            RowLotItemGroupHeaderBinding binding = DataBindingUtil.<RowLotItemGroupHeaderBinding>inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.row_lot_item_group_header, parent, false);

            BaseApplication application = BaseApplication.getAppInstance();
            BrandingController brandingController = null;
            if (application != null) {
                brandingController = application.getBrandingController();
            }
            ColorManager colorManager = null;
            if (brandingController != null) {
                colorManager = brandingController.getColorManager();
            }

            // Falls back to a new ColorManager when the application or its branding controller is
            // unavailable.
            binding.setColorManager(colorManager == null ? new ColorManager(context) : colorManager);

            return new TimedGroupHeaderViewHolder(binding.getRoot());
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 1: auction details header, 10/11: empty views, 2: group header, 0: lot row
        if (position == 0 && !DefaultBuildRules.getInstance().hasPremiumLayout() && listMode != 6) {
            selectedItems.add(1);
            return 1;
        }

        // With no lots, the row after the headers is the empty view: row_lot_empty_view in list
        // mode 9 and row_lot_empty_view_full otherwise.
        if (lots.isEmpty()) {
            if (listMode == 9) {
                return 10;
            } else {
                return 11;
            }
        }

        if (timedHeaderPositions.contains(position)) {
            return 2;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        int headerCount = timedHeaderPositions == null ? 0 : timedHeaderPositions.size();
        int itemCount = lots == null ? 0 : lots.size();
        // An empty list still counts one row so the empty view has a place. For example, the set
        // {-1} with no lots gives 2 rows.
        itemCount = itemCount == 0 ? 1 : itemCount;
        return headerCount + itemCount;
    }

    public Set getTimedHeaderPositions() {
        return timedHeaderPositions;
    }

    /**
     * Counts the header positions that lie before the given adapter position.
     */
    public int countHeadersBefore(int rowPosition) {
        int numberOfHeaders = 0;
        if (timedHeaderPositions == null || timedHeaderPositions.isEmpty()) {
            return numberOfHeaders;
        }

        // Stopping at the first position that is not below rowPosition is correct only because the
        // set iterates in ascending order.
        for (int headerPosition : timedHeaderPositions) {
            if (headerPosition < rowPosition) {
                numberOfHeaders++;
            } else {
                break;
            }
        }
        return numberOfHeaders;
    }

    @Override
    public CountDownTimer startCountdown(TextView timerView, CountDownTimer timer, long millisLeft, final AuctionLotSummaryEntry entry) {
        // Cancelling the previous timer first keeps a recycled header from running two countdowns
        // into the same view. The caller must store the returned timer, as updateGroupTimer does,
        // or that timer can no longer be cancelled.
        cancelTimer(timer);

        timer = new CountDownTimer(millisLeft, 1000) {

            public String lastText = "";

            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    final AuctionSummaryEntry auctionSummary = entry.auction;
                    if (auctionSummary != null) {
                        // Ongoing auctions use the closes-in text and others the time-left text,
                        // each filled with the remaining time formatted for that state.
                        String tick = String.format(context.getString(auctionSummary.is_ongoing() ? R.string.auction_closes_in : R.string.auction_time_left), DateUtils.convertDateToTimeLeftString(millisUntilFinished,  auctionSummary.is_ongoing()));
                        // Updates the view only when the text changes, for example when the
                        // formatted remaining time is the same from one tick to the next.
                        if (TextUtils.isEmpty(lastText) || !lastText.equals(tick)) {
                            timerView.setText(tick);
                            lastText = tick;
                        }
                        if (DefaultBuildRules.getInstance().isPhillipsBrand()) {
                            timerView.setTextColor(ContextCompat.getColor(context, Utils.getLotPriceColorUsingTime(entry.getTimeLeftInMillis(), auctionSummary.is_ongoing())));
                        }
                    }
                } catch (OutOfMemoryError | Exception e) {
                    // Errors are logged and swallowed so the countdown goes on with the next tick.
                    Log.e(getTag(), "Exception in onTick", e);
                }
            }

            @Override
            public void onFinish() {
                // Once time runs out the text stays hidden until a later bind starts a new timer
                // and makes it visible again.
                timerView.setVisibility(View.GONE);
            }
        };
        timer.start();
        return timer;
    }

    @Override
    public void cancelTimer(CountDownTimer timer) {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Returns the last lot in the list that shares the entry's group row id, is active and has
     * extended time. If no lot matches, or the entry has no group, or the list is null, the entry
     * itself is returned.
     */
    public final AuctionLotSummaryEntry findActiveGroupEntry(AuctionLotSummaryEntry entry) {
        final ItemEntry group = entry.getAuctionLotGroup();
        if (group == null || lots == null) {
            return entry;
        }
        String groupId = group.getRowId();
        AuctionLotSummaryEntry activeEntry = null;
        for (int i = 0; i < lots.size(); i++) {
            AuctionLotSummaryEntry entryInList = (AuctionLotSummaryEntry) lots.get(i);

            if (entryInList.isInGroup() && entryInList.getAuctionLotGroup() != null && entryInList.getAuctionLotGroup().getRowId() != null && entryInList.getAuctionLotGroup().getRowId().equals(groupId)) {
                if (entryInList.isActive()) {
                    if (entryInList.hasExtendedTime()) {
                        activeEntry = entryInList;
                    }
                }
            }
        }
        if (activeEntry != null) {
            return activeEntry;
        } else {
            return entry;
        }
    }

    public void updateGroupTimer(TimedGroupHeaderViewHolder holder, AuctionLotSummaryEntry entry, AuctionSummaryEntry auction) {
        // A timer runs only for a timed auction with an active lot that has extended time.
        // Otherwise the holder's timer is cancelled and the view is hidden.
        boolean showTimer = auction != null && auction.isTimedAuction();
        boolean shouldStart = showTimer && entry.hasExtendedTime() && entry.isActive();
        if (TimedGroupHeaderViewHolder.getTimerView(holder) != null) {
            if (shouldStart) {
                // The first text uses the item-review string. The countdown's ticks then replace
                // it with the closes-in or time-left text.
                String text = context.getString(R.string.item_review_time_left, DateUtils.convertDateToTimeLeftString(entry.getTimeLeftInMillis(), false));
                TimedGroupHeaderViewHolder.getTimerView(holder).setText(text);
                TimedGroupHeaderViewHolder.getTimerView(holder).setVisibility(View.VISIBLE);
                TimedGroupHeaderViewHolder.setTimer(holder, startCountdown(TimedGroupHeaderViewHolder.getTimerView(holder), TimedGroupHeaderViewHolder.getTimer(holder), entry.getTimeLeftInMillis(), entry));
            } else {
                cancelTimer(TimedGroupHeaderViewHolder.getTimer(holder));
                TimedGroupHeaderViewHolder.getTimerView(holder).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void bindViewHolder(BaseLotsAdapter.BaseLotViewHolder holder, int position) {
        if (holder instanceof BaseLotsAdapter.FragmentViewHolder) {
            // Already created the header, no need to create it again.
            if ((fragmentManager == null || auctionSummary == null) ||
                    infoFragmentShown ||
                    listMode != 9) {
                return;
            }
            // Set before the transaction so the details fragment is embedded at most once, and
            // only in list mode 9.
            infoFragmentShown = true;
            // Create the auction info header of the list
            auctionInfoFragment = ClassicAuctionInfoFragment.createInstance(auctionSummary);
            fragmentManager.beginTransaction().replace(R.id.fragmentContainer, auctionInfoFragment).commit();
        } else if (holder instanceof BaseLotsAdapter.EmptyViewHolder) {
            // Show the message when loading failed, otherwise hide it.
            if (loadError != null) {
                bindEmptyView(((BaseLotsAdapter.EmptyViewHolder) holder).emptyView);
            } else {
                hideEmptyView(((BaseLotsAdapter.EmptyViewHolder) holder).emptyView);
            }
        } else {
            // Lot List
            if (lots != null && !lots.isEmpty()) {
                if (holder instanceof TimedGroupHeaderViewHolder) {
                    // A header maps to the lot just below it, which is the first lot of its group.
                    // With {-1,1,4}, header 4 maps to 4-2=2.
                    AuctionLotSummaryEntry entry = (AuctionLotSummaryEntry) lots.get(mapPosition(position));
                    if (entry.auction_lot_group != null) {
                        TimedGroupHeaderViewHolder.getGroupCountView(((TimedGroupHeaderViewHolder) holder)).setText(context.getString(R.string.timed_group_bidding_count, entry.auction_lot_group.getAuction_lot_count()));
                    }
                    // The timer follows the group's active extended lot when that lot has an
                    // auction. Otherwise it follows the header's own lot, and no timer is updated
                    // if that lot has no auction either.
                    AuctionLotSummaryEntry activeEntry = findActiveGroupEntry(entry);
                    if (activeEntry != null && activeEntry.auction != null) {
                        entry = activeEntry;
                    } else if (entry.auction == null) {
                        entry = null;
                    }
                    if (entry != null) {
                        updateGroupTimer((TimedGroupHeaderViewHolder) holder, entry, entry.auction);
                    }
                } else {
                    super.bindViewHolder(holder, position);
                }
            }
        }
    }

    public class TimedGroupHeaderViewHolder extends BaseLotViewHolder {
        public final TextView groupCountView;
        public final TextView timerView;
        /**
         * Countdown owned by this holder, cancelled or replaced through updateGroupTimer when the
         * holder is rebound.
         */
        public CountDownTimer timer;

        public TimedGroupHeaderViewHolder(View itemView) {
            super(itemView);
            groupCountView = (TextView) itemView.findViewById(R.id.lblGroupCount);
            timerView = (TextView) itemView.findViewById(R.id.lblGroupTimer);
            setFakeRowVisible(false);
        }

        public static TextView getGroupCountView(TimedGroupHeaderViewHolder timedGroupHeaderViewHolder) {
            return timedGroupHeaderViewHolder.groupCountView;
        }

        public static TextView getTimerView(TimedGroupHeaderViewHolder timedGroupHeaderViewHolder) {
            return timedGroupHeaderViewHolder.timerView;
        }

        public static CountDownTimer getTimer(TimedGroupHeaderViewHolder timedGroupHeaderViewHolder) {
            return timedGroupHeaderViewHolder.timer;
        }

        public static void setTimer(TimedGroupHeaderViewHolder timedGroupHeaderViewHolder, CountDownTimer timer) {
            timedGroupHeaderViewHolder.timer = timer;
        }
    }
}
