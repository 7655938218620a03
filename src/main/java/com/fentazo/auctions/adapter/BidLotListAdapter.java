/*
 * Renders the user's bid lots as a sectioned list in which each row is an AuctionLotSummaryEntry
 * and each section header is a GroupEntry. The constructor's items argument goes to the
 * superclass, while the items field holds the separate list argument, and getHeaderId and
 * getHeaderView read that field as GroupEntry objects. getView hands off to getLotView, which
 * builds a data-bound row through createLotView only when no tagged view can be reused, and then
 * bindLotView fills every part of the row. getHeaderId maps a lot to an index in items through its
 * bid's group_id, and getHeaderView binds that group or hides the header when the index is out of
 * range. Each row's countdown timer is kept in its LotViewHolder, so a rebind can cancel it or
 * replace it.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.Configurations;
import com.fentazo.auctions.databinding.LayoutBidLotListItemBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.BidEntry;
import com.fentazo.auctions.svc.node.CurrencyValue;
import com.fentazo.auctions.svc.node.GroupEntry;
import com.fentazo.auctions.ui.widget.NetworkImageView;
import com.fentazo.auctions.ui.widget.OverlayView;
import com.fentazo.auctions.ui.widget.OverlayViewHelper;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.CurrencyUtils;
import com.fentazo.auctions.util.DateUtils;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.ImageLoaderWrapper;
import com.fentazo.auctions.util.LotStatusViewHelper;
import com.fentazo.auctions.util.Utils;

import java.util.List;

public class BidLotListAdapter extends BidLotsAdapter {

    /**
     * Called with the bound group when the show-details view of a named group header is clicked.
     */
    public interface GroupDetailsListener {
        void onShowDetails(GroupEntry group);
    }

    /**
     * Caches the views of a group header; layout is the container that is hidden when no group
     * applies or group bidding is off.
     */
    public class GroupHeaderHolder {

        public TextView title;
        public TextView quantity;
        public View showDetails;
        public View layout;

        public GroupHeaderHolder(View layoutRoot) {
            this.title = layoutRoot.findViewById(R.id.group_info_title);
            this.quantity = layoutRoot.findViewById(R.id.group_info_quantity);
            this.showDetails = layoutRoot.findViewById(R.id.group_info_show_details);
            this.layout = layoutRoot.findViewById(R.id.group_info_layout);
        }
    }

    /**
     * Filled in by createLotView and stored as the row's tag; countdownTimer keeps the row's
     * running timer so the next bind can cancel it.
     */
    public class LotViewHolder {

        public NetworkImageView thumbnail;
        public TextView artistView;
        public TextView titleView;
        public TextView estimateView;
        public TextView descriptionView;
        public TextView lotNumberView;
        public ImageView watchIndicator;
        public ImageView selectedIcon;
        public OverlayView overlay;
        public TextView bidView;
        public TextView timeLeftView;
        public TextView pcgsView;
        public CountDownTimer countdownTimer;
    }

    public Drawable watchStarDrawable, notWatchedDrawable;
    public Context context;
    public LayoutInflater inflater;
    /**
     * A value of -1 matches no row, because positions start at 0.
     */
    public int selectedPosition = -1;
    public LotStatusViewHelper statusHelper;
    public final GroupDetailsListener listener;
    /**
     * Translated to an OverlayViewHelper type in bindLotView, where only 1 and 2 are recognised.
     */
    public int overlayState = -1;
    public List items;

    public BidLotListAdapter(
            int overlayState, final Context context, List items, List list, GroupDetailsListener listener) {
        super(context, items, 0, 0);
        this.listener = listener;
        this.context = context;
        this.items = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.watchStarDrawable = ContextCompat.getDrawable(this.context, R.drawable.ic_watched_white);
        // getDrawable may return null, so the tint is applied only when a drawable was loaded;
        // MULTIPLY blends the brand's watch-star colour into the white star.
        if (watchStarDrawable != null) {
            watchStarDrawable.setColorFilter(
                    brandingController.getColorManager().getWatchStarColor(),
                    PorterDuff.Mode.MULTIPLY);
        }
        this.notWatchedDrawable = ContextCompat.getDrawable(this.context, 2131231578);
        this.overlayState = overlayState;
    }

    /**
     * Expects the view's tag to be the LotViewHolder that createLotView set.
     */
    public void bindLotView(int position, View view, AuctionLotSummaryEntry auctionLotSummaryEntry) {
        LotViewHolder holder = (LotViewHolder) view.getTag();

        String title = auctionLotSummaryEntry.getTitle();
        String whenProduced = auctionLotSummaryEntry.getWhenProduced();
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // A null title leaves the text empty; a title with a non-empty production date is
        // formatted through lot_title_extended using both values.
        if (title != null) {
            if (!TextUtils.isEmpty(whenProduced))
                sb.append(context.getResources().getString(R.string.lot_title_extended, title, whenProduced));
            else
                sb.append(title);
        }
        holder.titleView.setText(sb.toString());
        String artistName = auctionLotSummaryEntry.getArtistName();

        if (holder.artistView != null)
            holder.artistView.setText(artistName);

        // The title gets one line when an artist name is shown and two lines when it is not.
        if (artistName != null && !TextUtils.isEmpty(artistName)) {
            holder.titleView.setMinLines(1);
            holder.titleView.setMaxLines(1);
            holder.artistView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setMinLines(2);
            holder.titleView.setMaxLines(2);
            holder.artistView.setVisibility(View.GONE);
        }

        String thumbnail = auctionLotSummaryEntry.getCoverThumbnail();
        if (holder.thumbnail != null) {
            holder.thumbnail.setDefaultImageResId(2131231554);

            // Only null counts as missing here, so an empty string still goes to setImageUrl.
            if (thumbnail != null) {
                holder.thumbnail.setImageDrawable(null);
                Configurations configurations = BaseApplication.getAppInstance().getBrandingController().
                        getConfigurationManager().getConfigurations();
                // The branded background applies only when configurations exist, cropping is on
                // and the brand check passes; otherwise the scale type comes from the
                // cropping-disabled flag with CENTER_CROP.
                if (configurations != null && configurations.isCropAuctionImages() &&
                        DefaultBuildRules.getInstance().isNucoBrand()) {
                    int colorInt = BaseApplication.getAppInstance().getBrandingController().getColorManager().
                            getAuctionImageBackgroundColor();
                    holder.thumbnail.setBackgroundColor(colorInt);
                } else {
                    holder.thumbnail.setScaleType(Utils.getThumbnailScaleType(
                            DefaultBuildRules.getInstance().isCroppingForAuctionImageDisabled(),
                            ImageView.ScaleType.CENTER_CROP));
                }
                holder.thumbnail.setImageUrl(thumbnail,
                        ImageLoaderWrapper.getImageLoader());
            } else {
                holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.thumbnail.setImageResource(R.drawable.icon_no_pic);
            }
        }

        if (holder.descriptionView != null) {
            String fullDescription = auctionLotSummaryEntry.truncated_description;
            // A null description is written as "" so that a recycled row does not keep the
            // previous lot's text.
            if (fullDescription != null)
                holder.descriptionView.setText(fullDescription);
            else
                holder.descriptionView.setText("");
        }

        AuctionSummaryEntry auction = auctionLotSummaryEntry.auction;
        if (auction != null) {
            auction.isUpcoming();
        }

        //Show estimate text
        if (auction != null && auction.isUpcoming()) {
            CurrencyValue low = auctionLotSummaryEntry.getEstimateLow();
            CurrencyValue high = auctionLotSummaryEntry.getEstimateHigh();
            // Without a high estimate, the low value is passed for both ends of the range.
            if (high == null)
                high = low;

            if (!CurrencyUtils.isInvalidCurrencyValue(low)) {
                String estimate = DefaultBuildRules.getInstance().
                        getEstimateString(low, high);
                estimate = context.getResources().getString(R.string.lot_estimate, estimate);
                holder.estimateView.setText(estimate);
            } else {
                holder.estimateView.setText(context.getResources().getString(R.string.dash));
            }
        } else {
            CurrencyValue soldPrice = auctionLotSummaryEntry.getSoldPrice();
            if (!CurrencyUtils.isInvalidCurrencyValue(soldPrice)) {
                String sold = CurrencyUtils.getSimpleCurrencyString(soldPrice);
                sold = context.getResources().getString(R.string.lot_soldfor, sold);
                holder.estimateView.setText(sold);
            } else {
                holder.estimateView.setText(context.getString(R.string.dash));
            }
        }

        String lotNumberText = context.getResources().getString(R.string.lot_number, auctionLotSummaryEntry.getLotIdentity());
        // The formatted lot number is passed through transformToHybridText before it is shown.
        lotNumberText = BrandingController.transformToHybridText(lotNumberText);
        holder.lotNumberView.setText(lotNumberText);

        if (holder.selectedIcon != null) {
            // On the selected row, the icon appears and the title is hidden if an artist view
            // exists, or the description otherwise; other rows restore these views and also show
            // the estimate.
            if (selectedPosition == position) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
                if (holder.artistView != null) {
                    holder.titleView.setVisibility(View.GONE);
                } else {
                    holder.descriptionView.setVisibility(View.GONE);
                    holder.descriptionView.setVisibility(View.GONE);
                }
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
                if (holder.artistView != null) {
                    holder.titleView.setVisibility(View.VISIBLE);
                } else {
                    holder.descriptionView.setVisibility(View.VISIBLE);
                }
                holder.estimateView.setVisibility(View.VISIBLE);
            }
        }
        // The block further down that checks hasExtendedTime runs later and sets the final
        // visibility and text whenever timeLeftView exists.
        if (auction != null && auction.isTimedAuction() && auctionLotSummaryEntry.hasExtendedTime()) {
            String timeLeftText = context.getString(R.string.item_review_time_left,
                    DateUtils.convertDateToTimeLeftString(auctionLotSummaryEntry.getTimeLeftInMillis(),
                            auctionLotSummaryEntry.auction.is_ongoing()));

            holder.timeLeftView.setText(timeLeftText);
            holder.timeLeftView.setVisibility(View.VISIBLE);
        } else {
            holder.timeLeftView.setVisibility(View.GONE);
        }


        // Either drawable is set on every bind, so a recycled row never keeps the star of the
        // previous lot.
        if (auctionLotSummaryEntry.is_watched()) {
            holder.watchIndicator.setImageDrawable(watchStarDrawable);
        } else {
            holder.watchIndicator.setImageDrawable(notWatchedDrawable);
        }

        if (holder.thumbnail != null) {
            // Map the adapter's overlay mode to the overlay type passed to OverlayViewHelper
            int type;
            // For example, an adapter built with overlayState 1 passes type 2, and an overlayState
            // of 0 or -1 passes -1.
            if (overlayState == 2) {
                type = 1;
            } else if (overlayState == 1) {
                type = 2;
            } else {
                type = -1;
            }

            OverlayViewHelper.getInstance()
                    .stateBasedOverlay(
                            auctionLotSummaryEntry,
                            holder.overlay,
                            holder.thumbnail,
                            type);
        }

        // The shared statusHelper is the one created most recently in createLotView.
        statusHelper.stateBasedStatusText(context, auction, auctionLotSummaryEntry,
                holder.bidView, null);

        if (holder.timeLeftView != null) {
            // With extended time, the row shows the text for the extended end and starts a
            // countdown; without it, any running timer is cancelled so it cannot make the view
            // visible again.
            if (auctionLotSummaryEntry.hasExtendedTime()) {
                String timeText = String.format(context.getString(R.string.item_review_time_left),
                        DateUtils.convertDateToTimeLeftString(auctionLotSummaryEntry.getExtendedEndTime()));
                holder.timeLeftView.setVisibility(View.VISIBLE);
                holder.timeLeftView.setText(timeText);
                // The new timer is stored back into the holder, which the next bind needs so it
                // can cancel it.
                holder.countdownTimer = startTimeLeftCountdown(holder.timeLeftView,
                        holder.countdownTimer, auctionLotSummaryEntry);
            } else {
                cancelCountdown(holder.countdownTimer);
                holder.timeLeftView.setVisibility(View.GONE);
            }
        }

        if (holder.pcgsView != null) {
            // The PCGS string is formatted and then converted from HTML before it is shown.
            if (!TextUtils.isEmpty(auctionLotSummaryEntry.getCoinPcgs())) {
                holder.pcgsView.setVisibility(View.VISIBLE);
                String pcgs = String.format(context.getString(R.string.pcgs_string_format),
                        auctionLotSummaryEntry.getCoinPcgs());
                holder.pcgsView.setText(Utils.convertHtmlString(pcgs));
            } else {
                holder.pcgsView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing when the timer is null, because not every row has started one.
     */
    public void cancelCountdown(CountDownTimer countdownTimer) {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    public View getLotView(int position, View view, ViewGroup parent) {
        View v = view;
        // A convertView without a tag is rebuilt rather than reused, because bindLotView needs the
        // holder.
        if (v == null || v.getTag() == null) {
            v = createLotView(inflater, position, parent);
        }

        bindLotView(position,
                v,
                (AuctionLotSummaryEntry) getItem(position));

        return v;
    }

    public View createLotView(LayoutInflater inflater, int position, ViewGroup parent) {
        ColorManager colorManager = brandingController.getColorManager();
        // Data binding inflates the row and receives the colour manager, so the layout can read
        // brand colours.
        LayoutBidLotListItemBinding mBinding = DataBindingUtil.inflate(inflater, R.layout.layout_bid_lot_list_item, parent, false);

        mBinding.setColorManager(colorManager);
        View view = mBinding.getRoot();
        LotViewHolder holder = new LotViewHolder();

        holder.thumbnail = view.findViewById(R.id.imgThumbnail);
        if (holder.thumbnail != null) {
            // A fresh row starts with the no-image background until bindLotView loads a picture.
            holder.thumbnail.setBackgroundColor(ContextCompat.getColor(context, R.color.no_image_background));
        }
        holder.titleView = view.findViewById(R.id.lblTitle);
        holder.artistView = view.findViewById(R.id.lblArtist);

        holder.descriptionView = view.findViewById(R.id.lblDescription);
        holder.estimateView = view.findViewById(R.id.lblEstimate);
        holder.lotNumberView = view.findViewById(R.id.lblLotNumber);
        holder.watchIndicator = view.findViewById(R.id.imgWatchIndicator);
        // A new row shows the watched star until bindLotView sets its real watch state.
        holder.watchIndicator.setImageDrawable(watchStarDrawable);
        holder.overlay = view.findViewById(R.id.overlayThumbnail);
        holder.bidView = view.findViewById(R.id.lblBid);
        holder.timeLeftView = view.findViewById(R.id.lblTimeLeft);
        holder.pcgsView = view.findViewById(R.id.lblCoinPCGS);
        view.setTag(holder);

        // statusHelper is reassigned each time a row is created, from the auction of the item at
        // that position.
        statusHelper = LotStatusViewHelper.instantiate(((AuctionLotSummaryEntry) getItem(position)).getAuction());
        return view;
    }

    /**
     * A group with an empty name counts as unnamed, so it shows only the title and returns before
     * any click listener is set.
     */
    public final void bindGroupHeader(GroupHeaderHolder holder, final GroupEntry group, String title) {
        boolean isNotUnnamedGroup = !TextUtils.isEmpty(group.getName());
        holder.showDetails.setVisibility(isNotUnnamedGroup ? View.VISIBLE : View.GONE);
        holder.quantity.setVisibility(isNotUnnamedGroup ? View.VISIBLE : View.GONE);
        holder.title.setText(title);

        if (!isNotUnnamedGroup) {
            return;
        }

        String quantityText = context.getString(
                R.string.user_bids_group_quantity,
                TextUtils.isEmpty(group.max_quantity) ? 1 : group.max_quantity);
        holder.quantity.setText(quantityText);
        // The listener is replaced on every bind, so a recycled header reports the group it
        // currently shows.
        holder.showDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShowDetails(group);
            }
        });
    }

    public void updateGroupHeader(GroupEntry group, GroupHeaderHolder holder) {
        // When group bidding is off, the header is hidden; getHeaderView had already made it
        // visible before this call.
        if (!DefaultBuildRules.getInstance().isGroupBiddingEnabled()) {
            ((View) holder.layout).setVisibility(View.GONE);
            return;
        }

        String header;
        // An unnamed group gets the single-bids text with its lot count, and a named group gets
        // its name and lot count.
        if (TextUtils.isEmpty(group.getName())) {
            header = context.getString(R.string.user_bids_single,
                    group.getLotCount());
        } else {
            header = context.getString(R.string.user_bids_group_name_and_lots,
                    group.getName(),
                    group.getLotCount());
        }
        bindGroupHeader(holder, group, header);
    }

    public CountDownTimer startTimeLeftCountdown(final TextView timeLeftView,
                                          CountDownTimer countDownTimer,
                                          final AuctionLotSummaryEntry auctionLotSummaryEntry) {

        // Any earlier timer passed in is cancelled first, so no two timers write to the same view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // The duration is read once, when the timer is created, and it ticks every 1000 ms; for
        // example, 5000 ms left gives about five one-second updates before onFinish hides the
        // view.
        countDownTimer = new CountDownTimer(auctionLotSummaryEntry.getTimeLeftInMillis(), 1000) {
            public void onTick(long millisUntilFinished) {
                // The text is recomputed from the entry on each tick, not from
                // millisUntilFinished.
                String timeText = context.getString(R.string.item_review_time_left,
                        DateUtils.convertDateToTimeLeftString(auctionLotSummaryEntry.getTimeLeftInMillis(),
                                auctionLotSummaryEntry.auction.is_ongoing()));
                timeLeftView.setText(timeText);
            }

            public void onFinish() {
                timeLeftView.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
        return countDownTimer;
    }

    @Override
    public long getHeaderId(int position) {
        // A lot without a bid maps to the last group index, so four groups give 3 and an empty
        // list gives -1.
        BidEntry bidEntry = ((AuctionLotSummaryEntry) getItem(position)).getBidEntry();
        if (bidEntry == null) {
            return items.size() - 1;
        }

        // A bid with no group_id maps to group 0.
        if (TextUtils.isEmpty(bidEntry.group_id)) {
            return 0;
        }

        // Returns the first index whose group name equals group_id; for example, the names [null,
        // "A", "B"] with group_id "B" give 2, and no match gives -1.
        for (int i = 0; i < items.size(); ++i) {
            GroupEntry group = (GroupEntry) items.get(i);
            if (!TextUtils.isEmpty(group.getName()) && bidEntry.group_id.equals(group.getName())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        View header = convertView;

        // Header views are reused through their GroupHeaderHolder tag in the same way as lot rows.
        if (header == null) {
            header = LayoutInflater.from(context)
                    .inflate(R.layout.layotut_group_info, parent, false);
            header.setTag(new GroupHeaderHolder(header));
        }

        GroupHeaderHolder holder = (GroupHeaderHolder) header.getTag();

        int id = (int) getHeaderId(position);
        // An index outside items, including -1 for no match or an empty list, hides the header
        // instead of reading a group.
        if (id < 0 || id >= items.size()) {
            holder.layout.setVisibility(View.GONE);
            return header;
        }
        holder.layout.setVisibility(View.VISIBLE);
        GroupEntry group = (GroupEntry) items.get(id);
        updateGroupHeader(group, holder);

        return header;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getLotView(position, convertView, parent);
    }

}
