/*
 * Lists lots with a header row above each run of lots from the same auction. refreshHeaders2 walks
 * the lots and records in headerPositions the adapter position of every header, shifted by the
 * headers already placed. toDataPosition subtracts the headers before a position to reach a lot
 * index, so a header binds to the first lot of its run. The header set is rebuilt when data
 * updates or a lot is removed, and the item count, view type and binding all read it. Headers show
 * auction title, date, location and, for running timed auctions, a countdown; every other row goes
 * to LotAdapter.
 */
package com.fentazo.auctions.adapter.lots;

import android.os.CountDownTimer;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.databinding.RowLotItemHeaderBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.ItemEntry;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.Config;
import com.fentazo.auctions.util.DateUtils;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class LotListRecyclerAdapterHeadersImpl extends LotAdapter {

    public static final String TAG3 = LotListRecyclerAdapterHeadersImpl.class.getCanonicalName();



    //
    // View Holder
    //

    public class LotHeaderViewHolder extends BaseLotViewHolder {

        /**
         * Countdown driving timeLeftView. It is cancelled wherever a bind hides or blanks the
         * view, because a recycled holder would otherwise keep its previous row's timer.
         */
        public CountDownTimer timer;

        public TextView titleView;
        public TextView infoView;
        public TextView dateView;
        public TextView timeLeftView;


        public LotHeaderViewHolder(View view) {
            super(view);
            titleView = (TextView)itemView.findViewById(R.id.lblAuctionTitle);
            infoView = (TextView)itemView.findViewById(R.id.lblAuctionInfo);
            dateView = (TextView)itemView.findViewById(R.id.lblDate);
            timeLeftView = (TextView) itemView.findViewById(R.id.lblTimeLeft);

            setFakeRowVisible(false);
        }
    }

    /**
     * Arguments are filled in order with a U+2022 bullet between them; the bids variant puts BIDS
     * after the count, giving "<date> • 3 BIDS • <location>".
     */
    public final String headerTitleFormat = "%1$s \u2022 %2$s"; // date + location
    public final String headerTitleBidsFormat = "%1$s \u2022 %2$s BIDS \u2022 %3$s"; // date + bids count + location
    public final String headerTitleOnlyFormat = "%1$s"; // date


    // Adapter positions of the header rows
    // ie, 0, 1, 8 means headers are at positions 0, 1 & 8
    public Set headerPositions = new LinkedHashSet<>();


    public LotListRecyclerAdapterHeadersImpl() {
        super();
    }

    @Override
    public int toDataPosition(int position) {
        // Without headers the mapping is one to one. With headers at 0, 3 and 7, position 4 has
        // two headers before it and maps to lot 2. The header at 3 has only one before it, so it
        // also maps to lot 2, the first lot of its group.
        if(headerPositions == null) {
            return position;
        } else {
            return position - countHeadersBefore(position);
        }
    }

    @Override
    public int mapPosition(int position) {
        return toDataPosition(position);
    }

    /**
     * The empty-row check comes first: a null list makes every position type 11, and an empty list
     * only position 0. Header positions are type 2 and lots type 0.
     */
    @Override
    public int getItemViewType(int position) {

        // empty list row
        if(lots == null || (lots.isEmpty() && position == 0)){
            return 11;
        }

        // header row
        if(headerPositions.contains(position))
            return 2;

        return 0;
    }

    /**
     * Picks the lot that drives a header countdown. Among the loaded lots with the same auction
     * row id it returns the last active one, otherwise the entry passed in. Null input gives null,
     * and a missing auction or list returns the input unchanged.
     */
    public final AuctionLotSummaryEntry findActiveLotEntry(AuctionLotSummaryEntry auctionLotSummaryEntry) {
        if (auctionLotSummaryEntry == null) return null;
        if (auctionLotSummaryEntry.getAuction() == null) return auctionLotSummaryEntry;

        if (lots == null) return auctionLotSummaryEntry;

        String rowId = auctionLotSummaryEntry.getAuction().getRowId();

        AuctionLotSummaryEntry newEntry = null;
        for (int i = 0; i < lots.size(); i ++) {
            AuctionLotSummaryEntry entry = (AuctionLotSummaryEntry) lots.get(i);
            if (entry != null && entry.auction != null && rowId != null && rowId.equals(entry.getAuction().getRowId()) && entry.isActive()) {
                newEntry = entry;
            }
        }

        return newEntry != null ? newEntry : auctionLotSummaryEntry;
    }

    public Set getHeaderPositions() {
        return headerPositions;
    }

    /**
     * Counts header positions strictly below position. The loop stops at the first one that is not
     * below, which relies on ascending iteration; refreshHeaders2 adds positions in that order and
     * the set keeps insertion order.
     */
    public int countHeadersBefore(int position) {
        int count = 0;

        if(headerPositions == null || headerPositions.isEmpty())
            return count;

        //Iterate through all the header positions and see how many header positions come before this data position
        Iterator<Integer> iterator = headerPositions.iterator();
        while(iterator.hasNext()) {
            int pos = iterator.next();
            if(pos >= position) {
                break;
            }

            count++;
        }

        return count;
    }

    @Override
    public int getHeaderCount() {
        if(headerPositions == null){
            return 0;
        }
        return headerPositions.size();
    }

    /**
     * Rebuilt on data updates and removals; stale positions would misplace headers and send every
     * row's lookup to the wrong lot.
     */
    public final void refreshHeaders2() {

        headerPositions.clear();

        String lastAuctionId = null;
        int index = 0;
        for (AuctionLotSummaryEntry auctionLotSummaryEntry : (List<AuctionLotSummaryEntry>) lots) {
            if(auctionLotSummaryEntry == null) {
                index++;
                continue;
            }

            ItemEntry auction = auctionLotSummaryEntry.auction;
            if(auction == null) {
                index++;
                continue;
            }

            String auctionId = auction.row_id;
            // Fake entries never open a header but still update lastAuctionId, so a real lot after
            // a fake one of the same auction gets no header. Null entries and entries with no
            // auction are skipped and leave lastAuctionId as it was.
            if(!auctionLotSummaryEntry.isFake()) {
                if (lastAuctionId == null) {
                    headerPositions.add(index);
                } else if (!lastAuctionId.equals(auctionId)) {

                    // Adding the count of earlier headers turns the lot index into an adapter
                    // position. Auction ids A, A, B, B, B, C give headers at 0, then 2+1=3 for B,
                    // then 5+2=7 for C.
                    int headerPosition = index + headerPositions.size();

                    headerPositions.add(headerPosition);
                }
            }

            lastAuctionId = auctionId;

            index++;
        }

        if(Config.DEBUG && Config.DEVELOPER_MODE){
            StringBuilder sb = new StringBuilder();
            sb.append("refreshHeaders(). Header positions: [");
            for(Integer val : (Set<Integer>) headerPositions) {
                sb.append(val).append(",");
            }
            sb.append("]");
            Log.d(TAG3, sb.toString());
        }
    }

    @Override
    public void removeLot(AuctionLotSummaryEntry auctionLotSummaryEntry) {
        super.removeLot(auctionLotSummaryEntry);
        // Removing a lot shifts every later position, so the headers are recomputed.
        refreshHeaders2();
    }

    public void updateTimeLeft(LotHeaderViewHolder viewHolder, AuctionLotSummaryEntry auctionLotSummaryEntry, AuctionSummaryEntry auctionSummaryEntry) {
        // The countdown shows only for a timed auction with an active lot. The first text uses the
        // lot's time left, while the running countdown is started with the auction summary's time
        // left. The returned timer is stored on the holder so later binds can cancel it.
        boolean isTimedAuction = auctionSummaryEntry != null && auctionSummaryEntry.isTimedAuction();

        if(viewHolder.timeLeftView != null){
            if (isTimedAuction && auctionLotSummaryEntry.isActive()) {
                String timeLeftFormat = context.getString(R.string.item_review_time_left, DateUtils.convertDateToTimeLeftString(auctionLotSummaryEntry.getTimeLeftInMillis(), false));
                viewHolder.timeLeftView.setText(timeLeftFormat);
                viewHolder.timeLeftView.setVisibility(View.VISIBLE);
                viewHolder.timer = startCountdown(viewHolder.timeLeftView, viewHolder.timer, auctionSummaryEntry.getTimeLeftInMillis(), auctionLotSummaryEntry);
            } else {
                cancelTimer(viewHolder.timer);
                viewHolder.timeLeftView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDataUpdated() {
        refreshHeaders2();
      }

    //
    // Creation / Binding
    //

    @Override
    public int getItemCount() {
        // The row count is all headers plus all lots, with one placeholder row when lots is null
        // or empty; headers at 0, 3 and 7 with six lots give nine rows.
        int itemsCound = headerPositions == null ? 0 : headerPositions.size();
        itemsCound += lots == null || lots.size() == 0 ? 1 : lots.size();

            return itemsCound;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        this.bindViewHolder((BaseLotViewHolder) viewHolder, position);
    }


    @Override
    public void bindViewHolder(BaseLotViewHolder baseLotViewHolder, int position) {
        if (baseLotViewHolder instanceof LotHeaderViewHolder) {
            // Brand-specific header: the lot is read without null checks. Depending on the premium
            // and custom-menu rules, it shows the auction type and end date, the truncated HTML
            // description, or the location and start date. The countdown view is left untouched.
            if (DefaultBuildRules.getInstance().isBonhamsBrand()) {
                AuctionLotSummaryEntry auctionLotSummaryEntry = (AuctionLotSummaryEntry) lots.get(mapPosition(position));
                LotHeaderViewHolder headerViewHolder = (LotHeaderViewHolder)baseLotViewHolder;
                headerViewHolder.titleView.setText(auctionLotSummaryEntry.auction.title);
                if (!DefaultBuildRules.getInstance().hasPremiumLayout()) {
                    if(DefaultBuildRules.getInstance().isUsingCustomMenuBackground()) {
                        if(auctionLotSummaryEntry.isTimedAuction()){
                            headerViewHolder.titleView.setText(getContext().getString(R.string.auction_type_timed));
                        }
                        else{
                            headerViewHolder.titleView.setText(getContext().getResources().getString(R.string.auction_type_live));
                        }
                        Date auction_end_time = auctionLotSummaryEntry.getEndTime();
                        if (auction_end_time != null && headerViewHolder.dateView != null ) {
                            StringBuilder builder = new StringBuilder();

                            String fullDatestring = DateUtils.convertDateToFullString(auction_end_time);

                            builder.append(fullDatestring);

                            headerViewHolder.dateView.setText(builder.toString());
                        }

                        headerViewHolder.infoView.setText(auctionLotSummaryEntry.auction.title);

                    } else {
                        Spanned info = Utils.getStringFromHtml(auctionLotSummaryEntry.auction.truncated_description);
                        headerViewHolder.infoView.setText(info);
                    }
                }
                else {

                    String location = auctionLotSummaryEntry.auction.location_name;

                    String titleLine;

                    // With a location the line is that location, " / ", then the formatted start
                    // date; without one it is just the date.
                    titleLine = location != null ? String.format("%1$s / %2$s", location, DateUtils.convertDateToFullDateString(auctionLotSummaryEntry.auction.getStartTime())) :
                                                     String.format("%1$s", DateUtils.convertDateToFullDateString(auctionLotSummaryEntry.auction.getStartTime()));

                    headerViewHolder.infoView.setText(titleLine);
                }

            }
            else {
                if (lots != null && !lots.isEmpty()) {
                    AuctionLotSummaryEntry auctionLotSummaryEntry = (AuctionLotSummaryEntry) lots.get(mapPosition(position));
                    if (auctionLotSummaryEntry != null && auctionLotSummaryEntry.auction != null) {

                        LotHeaderViewHolder headerViewHolder = (LotHeaderViewHolder) baseLotViewHolder;
                        headerViewHolder.titleView.setText(!TextUtils.isEmpty(auctionLotSummaryEntry.auction.title) ? auctionLotSummaryEntry.auction.title : "");

                        String location = auctionLotSummaryEntry.auction.location_name;
                        String titleLine;

                        if (location != null) {
                            // Bid counts are looked up only under the premium layout, from the
                            // user's registration for this auction; with no registration or zero
                            // bids, the plain date-and-location format is used.
                            RegistrationEntry registration = DefaultBuildRules.getInstance().hasPremiumLayout()
                                    ? BaseApplication.getAppInstance().getUserController().findRegistration(auctionLotSummaryEntry.auction.row_id)
                                    : null;
                            if (registration != null && registration.getBidsCount() > 0) {
                                titleLine = String.format(Locale.getDefault(),
                                        headerTitleBidsFormat,
                                        DateUtils.convertDateToFullDateString(auctionLotSummaryEntry.auction.getStartTime()),
                                        String.valueOf(registration.getBidsCount()),
                                        location);
                            } else {
                                titleLine = String.format(headerTitleFormat, DateUtils.convertDateToFullDateString(auctionLotSummaryEntry.auction.getStartTime()), location);
                            }
                        } else {
                            titleLine = String.format(headerTitleOnlyFormat, DateUtils.convertDateToFullDateString(auctionLotSummaryEntry.auction.getStartTime()));
                        }

                        headerViewHolder.infoView.setText(titleLine);

                        // A countdown applies only to timed auctions that have started. Every
                        // other header cancels any timer left from this holder's previous binding
                        // and hides the view.
                        if(auctionLotSummaryEntry.auction.isTimedAuction() && auctionLotSummaryEntry.auction.isStarted()){
                            Date startTime = auctionLotSummaryEntry.auction.getStartTime();
                            if(startTime != null){
                                // Use the extended end time when the auction extends and the brand shows it in the header,
                                // otherwise the start time plus the auction duration.
                                boolean dueToAuctionExtend = auctionLotSummaryEntry.auction.extend_by_auction && DefaultBuildRules.getInstance().isUsingExtendedEndTimeInHeader();
                                // Example: a 10:00 start with a two-hour duration ends at 12:00,
                                // so at 11:30 timeLeft is 30 minutes and the countdown shows;
                                // after 12:00 the value goes negative.
                                Date endTime = dueToAuctionExtend ? new Date(auctionLotSummaryEntry.auction.getExtendedEndTime().getTime()) : new Date(startTime.getTime() + auctionLotSummaryEntry.auction.getDurationInMillis());
                                long timeLeft = endTime.getTime() - Calendar.getInstance().getTimeInMillis();
                                if (timeLeft >= 0) {
                                    // The header's own lot may be inactive, so the countdown
                                    // follows the last active lot of the same auction when one
                                    // exists.
                                    AuctionLotSummaryEntry entry = findActiveLotEntry(auctionLotSummaryEntry);
                                    updateTimeLeft(headerViewHolder, entry, auctionLotSummaryEntry.auction);
                                } else {
                                    cancelTimer(headerViewHolder.timer);
                                    // An ended auction leaves the view visible but blank.
                                    headerViewHolder.timeLeftView.setText("");
                                }
                            }else{
                                cancelTimer(headerViewHolder.timer);
                                headerViewHolder.timeLeftView.setVisibility(View.GONE);
                            }
                        }else{
                            cancelTimer(headerViewHolder.timer);
                            headerViewHolder.timeLeftView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        else {
            super.bindViewHolder(baseLotViewHolder, position);
        }
    }

    @Override
    public BaseLotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseLotViewHolder baseLotViewHolder;

        switch (viewType) {
            case 2:
                RowLotItemHeaderBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_lot_item_header,
                        parent, false);

                BrandingController mCustomizationController;
                ColorManager mColorManager = null;
                BaseApplication baseApplication = BaseApplication.getAppInstance();
                // Colors come from the app's branding controller when available, otherwise from a
                // new ColorManager built on the adapter's context.
                if (baseApplication != null && (mCustomizationController = baseApplication.getBrandingController()) != null) {
                    mColorManager = mCustomizationController.getColorManager();
                }
                if (mColorManager == null) {
                    mColorManager = new ColorManager(context);
                }

                binding.setColorManager(mColorManager);
                baseLotViewHolder = new LotHeaderViewHolder(binding.getRoot());
                break;
            default:
                // Every view type other than 2 is created by LotAdapter.
                baseLotViewHolder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return baseLotViewHolder;
    }

}
