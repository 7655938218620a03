/*
 * Binds auction summaries into list rows. getView inflates one of two data-bound row layouts the
 * first time a row is created, chosen by a build rule. It caches the child views in an
 * AuctionRowViewHolder stored as the row's tag. On every call it rebinds title, cover image, lot
 * and bid counts, location, type label and icon, date badges, countdown, description and
 * pre-bidding dates from the entry at that position. Clickable children carry the row position as
 * their tag, and onClick maps it back to an entry for the listener. init must run after context is
 * set and before getView, because it creates the inflater and the shared slanted drawable.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.Configurations;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.databinding.RowClassicauctionItemBinding;
import com.fentazo.auctions.databinding.RowClassicauctionItemPremiumBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.ui.widget.NetworkImageView;
import com.fentazo.auctions.ui.widget.SlantedRectangleDrawable;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DateUtils;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.ImageLoaderWrapper;
import com.fentazo.auctions.util.Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.MissingFormatArgumentException;

/**
 * One slantedDrawable instance is set on the lot count label of every newly inflated row that
 * already had a background.
 */
public class ClassicAuctionsAdapterDefaultImpl extends ClassicAuctionsAdapter {

    /**
     * Set by init and stays null until a context is supplied.
     */
    public LayoutInflater inflater;
    public Context context;
    public SlantedRectangleDrawable slantedDrawable;

    /**
     * Leaves context and inflater null, so attachContext must be called before the adapter
     * inflates any row.
     */
    public ClassicAuctionsAdapterDefaultImpl() {}

    public ClassicAuctionsAdapterDefaultImpl(Context context) {
        // Assigned before init because init reads this.context for the tint colour.
        this.context = context;
        init(context);
    }

    @Override
    public void attachContext(Context context) {
        this.context = context;
        this.init(context);
    }

    @Override
    public void setMode(int mode) {
        // getView reads mode, and mode 2 hides the lot count whatever its value.
        this.mode = mode;
    }

    /**
     * Null-safe, because a holder has no timer until a started timed auction is first bound to it.
     */
    public final void cancelTimer(CountDownTimer timer) {
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView reuses the holder stored in its tag, and all per-entry state is
        // then rebound below.
        AuctionRowViewHolder holder;
        View view = convertView;
        if (view == null) {
            ColorManager colorManager = brandingController.getColorManager();

            // Both bindings receive the colour manager so their layouts can take branding colours
            // when inflated.
            if (!DefaultBuildRules.getInstance().hasPremiumLayout()) {
                RowClassicauctionItemBinding binding = (RowClassicauctionItemBinding)DataBindingUtil.inflate(inflater, R.layout.row_classicauction_item, parent, false);
                binding.setColorManager(colorManager);
                view = binding.getRoot();
            } else {
                RowClassicauctionItemPremiumBinding binding = (RowClassicauctionItemPremiumBinding)DataBindingUtil.inflate(inflater, R.layout.row_classicauction_item_premium, parent, false);
                binding.setColorManager(colorManager);
                view = binding.getRoot();
            }

            // Views that a layout does not contain come back null, which is why later steps check
            // many holder fields before using them.
            holder = new AuctionRowViewHolder();
            holder.thumbnail = (NetworkImageView) view.findViewById(R.id.imgThumbnail);
            holder.title = (TextView) view
                    .findViewById(R.id.lblTitle);
            holder.lotCount = (TextView) view
                    .findViewById(R.id.lblLotCount);
            holder.bidCount = (TextView) view
                    .findViewById(R.id.lblBidCount);
            holder.description = (TextView) view
                    .findViewById(R.id.lblDescription);
            holder.eventDate = (TextView) view
                    .findViewById(R.id.lblEventDate);
            holder.eventDateEnd = (TextView) view
                    .findViewById(R.id.lblEventDateEnd);
            holder.location = (TextView) view
                    .findViewById(R.id.lblLocation);
            holder.addToCalendarButton = (Button) view
                    .findViewById(R.id.btnAddToCalendar);
            holder.auctionType = (TextView) view
                    .findViewById(R.id.lblAuctionType);
            holder.auctionTypeIcon = (ImageView) view
                    .findViewById(R.id.imgAuctionType);
            holder.timeLeft = (TextView) view
                    .findViewById(R.id.lblTimeLeft);
            holder.preBiddingContainer = view.findViewById(R.id.prebiddingDateContainer);
            holder.liveAuctionDate = view.findViewById(R.id.lblLiveAuctionDate);
            holder.preBiddingDate = view.findViewById(R.id.lblPreBiddingDate);
            holder.verticalDivider = view.findViewById(R.id.lblVerticalDivider);
            holder.liveIndicator = view.findViewById(R.id.lblLiveIndicator);
            holder.joinLiveButton = view.findViewById(R.id.btnJoinLiveAuction);

            View liveNowBadge = view.findViewById(R.id.live_now_badge);

            // Hides each half of the live-now badge whose label string is empty. This runs once
            // per inflated view, because resource strings do not change between rows.
            if (TextUtils.isEmpty(context.getResources().getString(R.string.label_live))) {
                TextView textViewTop = liveNowBadge.findViewById(R.id.tv_live_now_top);
                textViewTop.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(context.getResources().getString(R.string.label_now))) {
                TextView textViewBottom = liveNowBadge.findViewById(R.id.tv_live_now_bottom);
                textViewBottom.setVisibility(View.GONE);
            }
            holder.liveNowBadge = liveNowBadge;
            holder.timedAuctionBadge = view.findViewById(R.id.timed_auction_badge);

            // --------------------------------------------------------------------
            // Replace an existing lot count background with the slanted drawable
            // --------------------------------------------------------------------
            if (holder.lotCount.getBackground() != null) {
                // Widens the left padding by the drawable's left offset so the text clears the
                // slant. For example, padding_1X of 8 px plus an offset of 12 px gives a left
                // padding of 20 px.
                holder.lotCount.setBackground(slantedDrawable);
                int origPadding = context.getResources().getDimensionPixelSize(R.dimen.padding_1X);
                int newLeftPadding = origPadding + slantedDrawable.getLeftOffset();
                holder.lotCount.setPadding(newLeftPadding, holder.lotCount.getPaddingTop(),
                        holder.lotCount.getPaddingRight(), holder.lotCount.getPaddingBottom());
            }
            // Later calls that receive this view skip the findViewById lookups and read the holder
            // from the tag.
            view.setTag(holder);
        } else {
            holder = (AuctionRowViewHolder) view.getTag();
        }

        // The entry may be null, and each step below handles that case on its own.
        final AuctionSummaryEntry entry = (AuctionSummaryEntry) getItem(position);

        if (holder.addToCalendarButton != null) {
            // Listeners and position tags are set on every bind, because a recycled row may now
            // show a different position.
            holder.addToCalendarButton.setOnClickListener(this);
        }

        if (holder.joinLiveButton != null) {
            holder.joinLiveButton.setOnClickListener(this);
            holder.joinLiveButton.setTag(position);
        }

        if (entry != null) {
            // The title is only written when non-null, so a recycled row bound to an entry with no
            // title keeps its previous text.
            if (entry.getTitle() != null) {
                holder.title.setText(entry.getTitle());
            }
        }

        if (holder.detailsButton != null) {
            holder.detailsButton.setTag(position);
        }

        if (holder.addToCalendarButton != null) {
            holder.addToCalendarButton.setTag(position);
        }

        if (holder.liveNowBadge != null) {
            // Shown only in the standard layout, for a non-timed entry with a realtime server URL,
            // and only when the build rule allows row badges.
            boolean visible = entry != null && entry.getRealtimeServerUrl() != null
                    && !DefaultBuildRules.getInstance().hasPremiumLayout()
                    && !entry.isTimedAuction() && DefaultBuildRules.getInstance().isAuctionListRowBadgeVisible();

            holder.liveNowBadge.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        // get image
        bindCoverImage(entry, holder.thumbnail);

        // set lot count
        int lotCount = 0;
        // A null entry counts as 0 lots. The count is passed both to select the plural form and as
        // the format argument.
        if (entry != null) {
            lotCount = entry.getLotCount();
        }

        try {
            holder.lotCount.setText(BrandingController.transformToHybridText(context.getResources().getQuantityString(R.plurals.auction_lot_count, lotCount, lotCount)));
        } catch (MissingFormatArgumentException mfae) {
            mfae.printStackTrace();
        }

        // The first branch that matches wins. A real-estate hybrid build with exactly 1 lot shows
        // "view details". Any positive count shows the plural text. With 0 lots, a non-empty
        // lots_external_url and the build rule on, the label shows the upper-cased "view lots"
        // text. Otherwise the label is hidden.
        if (lotCount == 1 && DefaultBuildRules.getInstance().isRealEstateHybrid()) {
            holder.lotCount.setText(context.getString(R.string.view_details));
            holder.lotCount.setVisibility(View.VISIBLE);
        } else if (lotCount > 0) {
            holder.lotCount.setVisibility(View.VISIBLE);
        } else if (lotCount == 0 && entry != null && !TextUtils.isEmpty(entry.lots_external_url) && DefaultBuildRules.getInstance().shouldExternalAuctionLotsLinkForZeroLotAuctions()) {
            String strWeb = BrandingController.transformToHybridText(context.getString(R.string.view_lots).toUpperCase());

            holder.lotCount.setText(strWeb);
            holder.lotCount.setVisibility(View.VISIBLE);
        } else {
            holder.lotCount.setVisibility(View.GONE);
        }
        // hide the lot count in this mode
        if (mode == 2) {
            // Applied after the branches above so this mode always overrides them.
            holder.lotCount.setVisibility(View.GONE);
        }

        UserController uc = BaseApplication.getAppInstance().getUserController();
        RegistrationEntry reg = null;
        if (entry != null) {
            // Looked up by the entry's row_id, and reg stays null when there is no entry.
            reg = uc.findRegistration(entry.row_id);
        }

        // set bid count
        if (holder.bidCount != null) {

            if (reg != null) {
                // The count is shown only when the user has a registration with at least 1 bid.
                // The count is passed as a String format argument.
                if (reg.getBidsCount() > 0) {
                    Object[] strBidCount = new Object[]{String.valueOf(reg.getBidsCount())};

                    try {
                        holder.bidCount.setText(context.getResources().getQuantityString(R.plurals.auction_bid_count, reg.getBidsCount(), strBidCount));
                    } catch (MissingFormatArgumentException mfae) {
                        mfae.printStackTrace();
                    }

                    holder.bidCount.setVisibility(View.VISIBLE);
                } else {
                    // no bids placed in this auction
                    holder.bidCount.setVisibility(View.GONE);
                }

            } else {
                holder.bidCount.setVisibility(View.GONE);
            }

            // The click listener and position tag are set even while the label is hidden.
            holder.bidCount.setOnClickListener(this);
            holder.bidCount.setTag(position);
        }

        // set location
        if (holder.location != null) {
            String text = null;
            if (entry != null) {
                text = entry.getLocationName();
            }
            if (!TextUtils.isEmpty(text)) {
                holder.location.setVisibility(View.VISIBLE);
                // Upper-cased with the device's default locale.
                holder.location.setText(text.toUpperCase(Locale.getDefault()));
            } else {
                holder.location.setVisibility(View.GONE);
            }
        }

        // set auction type
        if (holder.auctionType != null) {
            holder.auctionType.setVisibility(View.VISIBLE);
            // Live and timed-then-live auctions share the live label. An entry that is neither, or
            // a null entry, hides the label.
            if (entry != null && (entry.isLiveAuction() || entry.isTimedThenLiveAuction())) {
                holder.auctionType.setText(context.getString(R.string.auction_type_live));
            } else if (entry != null && entry.isTimedAuction()) {
                // on timed
                holder.auctionType.setText(context.getString(R.string.auction_type_timed));
            } else {
                holder.auctionType.setVisibility(View.GONE);
            }
        }

        // set auction type icon
        if (holder.auctionTypeIcon != null) {
            holder.auctionTypeIcon.setVisibility(View.VISIBLE);
            if (entry != null && (entry.isLiveAuction() || entry.isTimedThenLiveAuction())) {
                // on live
                holder.auctionTypeIcon.setImageResource(R.drawable.auction_type_icon_live);
            } else if (entry != null && entry.isTimedAuction()) {
                // on timed
                holder.auctionTypeIcon.setImageResource(R.drawable.schedule_small_icon);
            } else {
                holder.auctionTypeIcon.setVisibility(View.GONE);
            }
        }

        if (holder.timedAuctionBadge != null) {
            View dateFrom = holder.timedAuctionBadge.findViewById(R.id.badgeDateFrom);
            View dateTo = holder.timedAuctionBadge.findViewById(R.id.badgeDateTo);
            View divider = holder.timedAuctionBadge.findViewById(R.id.badgeDivider);

            // The end date and divider are made visible first, because a recycled row may have
            // hidden them for a same-day auction.
            dateTo.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);

            // Non-timed entries show the badge only when they have no realtime server URL. Timed
            // entries always show it, subject to the checks below.
            boolean visible = entry != null && entry.getRealtimeServerUrl() != null && !entry.isTimedAuction();
            // always visible for "Timed" auctions lists
            if (entry != null && entry.isTimedAuction()) {
                holder.timedAuctionBadge.setVisibility(View.VISIBLE);
            } else {
                holder.timedAuctionBadge.setVisibility(visible ? View.GONE : View.VISIBLE);
            }
            if (entry != null) {
                bindDateBadge(entry, dateFrom, 0);
                // The end badge is the start time plus the duration. For example, a duration of
                // 172,800,000 ms puts it two days after the start badge.
                bindDateBadge(entry, dateTo, entry.getDurationInMillis());
            } else {
                holder.timedAuctionBadge.setVisibility(View.GONE);
            }

            // hide the end date when the auction starts and ends on the same day
            if (entry != null && entry.isTheSameDay()) {
                dateTo.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }

            // The build rule is checked last so it overrides every visibility set above.
            if (!DefaultBuildRules.getInstance().isAuctionListRowBadgeVisible()) {
                holder.timedAuctionBadge.setVisibility(View.GONE);
            }
        }

        // check time left
        if (holder.timeLeft != null) {
            // update time remaining if timed
            if (entry != null && entry.isTimedAuction() && entry.isStarted()) {
                holder.timeLeft.setVisibility(View.VISIBLE);

                if (holder.location != null)
                    holder.location.setVisibility(View.GONE);

                holder.eventDate.setVisibility(View.GONE);
                Date startDate = entry.getStartTime();
                Date endDate = null;

                if (startDate != null) {
                    // Auctions that extend their end time use the extended end when the build rule
                    // allows it. Otherwise the end is start plus duration.
                    if (entry.extend_by_auction
                            && DefaultBuildRules.getInstance().isUsingExtendedEndTimeInHeader()) {
                        endDate = new Date(entry.getExtendedEndTime().getTime());
                    } else {
                        endDate = new Date(startDate.getTime() + entry.getDurationInMillis());
                    }

                    // For example, a start at 10:00 with a duration of 7,200,000 ms ends at 12:00.
                    // At 11:30 the difference is 1,800,000 ms, which starts a 30-minute countdown.
                    // After 12:00 the difference is negative, so the timer stops and the text is
                    // cleared while the view stays visible.
                    long diffInMillis = endDate.getTime() - Calendar.getInstance().getTimeInMillis();
                    if (diffInMillis >= 0) {
                        bindTimeLeft(holder, diffInMillis, entry.is_ongoing());
                    } else {
                        cancelTimer(holder.countdownTimer);
                        holder.timeLeft.setText("");
                    }
                } else {
                    // No start time assigned yet
                    cancelTimer(holder.countdownTimer);
                    holder.timeLeft.setVisibility(View.GONE);
                }

            } else {
                // Restores the location that the timed branch may have hidden on this recycled
                // row.
                if (holder.location != null)
                    holder.location.setVisibility(
                            (entry == null || TextUtils.isEmpty(entry.getLocationName()))
                                    ? View.GONE : View.VISIBLE);

                // Stops a timer left over from an earlier entry so it does not keep writing into
                // this row.
                cancelTimer(holder.countdownTimer);
                holder.timeLeft.setVisibility(View.GONE);
                holder.eventDate.setVisibility(View.VISIBLE);
            }
        }

        // Sets the event date text even when the view was hidden above, so it is current if the
        // row later shows it.
        bindEventDate(holder, entry);

        String description = null;
        if (entry != null) {
            description = entry.truncated_description;
        }

        // set description
        if (holder.description != null) {
            if (description != null && !TextUtils.isEmpty(description)) {
                holder.description.setVisibility(View.VISIBLE);
                // The description is rendered by Utils.setTextViewHTMLLinks rather than set as
                // plain text.
                Utils.setTextViewHTMLLinks(context, holder.description, description);

            } else {
                holder.description.setVisibility(View.GONE);
            }
        }

        // Repeats the global badge rule after the per-entry badge logic so it wins in every case.
        if (!DefaultBuildRules.getInstance().isAuctionListRowBadgeVisible()) {
            holder.liveNowBadge.setVisibility(View.GONE);
            if (holder.timedAuctionBadge != null ) {
                holder.timedAuctionBadge.setVisibility(View.GONE);
            }
        }

        if (entry != null && entry.isTimedThenLiveAuction()) {
            if (holder.preBiddingContainer != null) {
                holder.preBiddingContainer.setVisibility(View.VISIBLE);
                // Both pre-bidding lines format their dates with DateUtils and remove every "-"
                // before inserting them into their templates.
                String liveAuctionStartTime = String.format(context.getString(R.string.live_auction_begins_at), DateUtils.convertDateAndTimeToFullString(entry.getLiveAuctionStartTime()).replace("-", ""));
                holder.liveAuctionDate.setText(liveAuctionStartTime);
                String preBiddingStartTime = String.format(context.getString(R.string.prebidding_begins_at), DateUtils.convertDateAndTimeToFullString(entry.getStartTime()).replace("-", ""));
                holder.preBiddingDate.setText(preBiddingStartTime);
            }
        } else {
            if (holder.preBiddingContainer != null) {
                holder.preBiddingContainer.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * Per-row cache of child views, stored as the row's tag. countdownTimer holds the timer
     * currently writing to timeLeft, and it is replaced or cancelled on each bind.
     */
    public static class AuctionRowViewHolder {
        public NetworkImageView thumbnail;
        public TextView title;
        public TextView lotCount;
        public TextView bidCount;
        public TextView description;
        public TextView eventDate;
        public TextView eventDateEnd;
        public TextView location;
        public Button addToCalendarButton;
        public Button detailsButton;
        public TextView auctionType;
        public ImageView auctionTypeIcon;
        public TextView timeLeft;
        public CountDownTimer countdownTimer;
        public View liveNowBadge;
        public View timedAuctionBadge;
        public Button joinLiveButton;
        public View preBiddingContainer;
        public TextView liveAuctionDate;
        public TextView preBiddingDate;
        public TextView verticalDivider;
        public TextView liveIndicator;
    }

    /**
     * Fills one date badge with the short weekday, short month (both upper-cased in the default
     * locale) and day of month for the start time plus timeOffsetMillis. The caller must pass an
     * entry with a non-null start time.
     */
    public void bindDateBadge(AuctionSummaryEntry entry, View badge, long timeOffsetMillis) {
        TextView dateDayOfWeek = badge.findViewById(R.id.lblDateDayOfWeek);
        TextView dateDayOfMonth = badge.findViewById(R.id.lblDateDayOfMonth);
        TextView lblMonth = badge.findViewById(R.id.lblMonth);

        Date date = entry.getStartTime();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date.getTime() + timeOffsetMillis);

        int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
        String displayName = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()).toUpperCase();
        String displayMonth = cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()).toUpperCase();

        dateDayOfWeek.setText(displayName);
        lblMonth.setText(displayMonth);
        dateDayOfMonth.setText(String.valueOf(dayOfMonth));
    }

    public final AuctionSummaryEntry getEntryFromTag(View v) {
        AuctionSummaryEntry entry = null;
        // The tag must be an Integer row position. A null tag yields a null entry.
        Integer position = (Integer) v.getTag();
        if (position != null) {
            entry = (AuctionSummaryEntry) getItem(position);
        }

        return entry;
    }

    /**
     * Must be called after this.context is set, because the tint is read from this.context while
     * the inflater comes from the parameter.
     */
    public void init(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        int tintColor = ContextCompat.getColor(this.context, R.color.text_theme_color);
        slantedDrawable = new SlantedRectangleDrawable(tintColor,
                SlantedRectangleDrawable.SlantType.SLANT_DOWNWARDS);

        // Called once on the single instance that every row then shares.
        slantedDrawable.mutate();

    }

    /**
     * Sets the fallback image before loading. With a URL, the background is first set to grey.
     * When the crop configuration and brand rule both hold, the background is replaced by the
     * branded colour and the scale type is left as it was. Otherwise the scale type comes from
     * Utils, with CENTER_CROP passed as the default. Without a URL, any earlier URL on this
     * recycled view is cleared and a centred placeholder is shown.
     */
    public void bindCoverImage(AuctionSummaryEntry entry, NetworkImageView imageView) {
        String imageUrl = entry != null ? entry.getCoverThumbnail():null;
        imageView.setDefaultImageResId(R.drawable.icon_no_image);
        if (!TextUtils.isEmpty(imageUrl)) {

            imageView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.grey_cc));
            Configurations config = BaseApplication.getAppInstance().getBrandingController().getConfigurationManager().getConfigurations();
            if (config != null && config.isCropAuctionImages() && DefaultBuildRules.getInstance().isNucoBrand()) {
                imageView.setBackgroundColor(BaseApplication.getAppInstance().getBrandingController().getColorManager().getAuctionImageBackgroundColor());
            } else {
                imageView.setScaleType(Utils.getThumbnailScaleType(DefaultBuildRules.getInstance().isCroppingForAuctionImageDisabled(), ImageView.ScaleType.CENTER_CROP));
            }

            imageView.setImageUrl(imageUrl, ImageLoaderWrapper.getImageLoader());
        } else {
            imageView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.no_image_background));
            imageView.setImageUrl(null, ImageLoaderWrapper.getImageLoader());
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.drawable.icon_no_pic);
        }
    }

    /**
     * Upcoming live auctions show only the start time, and every other case shows the full date. A
     * missing entry or start time clears the text. holder.eventDate must be present.
     */
    public void bindEventDate(AuctionRowViewHolder holder, AuctionSummaryEntry entry) {
        Date dateTime = entry != null ? entry.getStartTime():null;

        if (dateTime != null) {
            String date;
            if (entry.isUpcoming() && entry.isLiveAuction()) {
                // for the upcoming live auctions show only time
                date = DateUtils.convertDateToTimeString(dateTime);
            } else {
                date = DateUtils.convertDateToFullString(dateTime);
            }
            holder.eventDate.setText(date);
        } else {
            holder.eventDate.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        AuctionSummaryEntry item;

        // Acts only with a listener set and an Integer position tag, and dispatches by view id.
        // Any other id is ignored here.
        if (listener != null && (Integer) v.getTag() != null) {

            item = getEntryFromTag(v);

            if (item == null) {
                return;
            }

            if (v.getId() == R.id.btnAddToCalendar) {
                listener.onAddToCalendarClick(item);

            } else if (v.getId() == R.id.lblBidCount) {
                listener.onBidCountClick(item);

            } else if (v.getId() == R.id.lblLotCount) {
                listener.onItemClick2(item);
            }
        }
    }

    public final void bindTimeLeft(AuctionRowViewHolder holder, long timeValue, boolean isOrdered) {
    	// The text is set immediately so the row does not wait one second for the first tick
    	// before showing a value.
    	String timeStr = DateUtils.convertDateToTimeLeftString(timeValue, isOrdered);

    	holder.timeLeft.setText(context.getString(R.string.auction_time_left, timeStr));

    	// The holder keeps the new timer so the next bind of this row can cancel it.
    	holder.countdownTimer = createCountdownTimer(holder.timeLeft, holder.countdownTimer, timeValue, isOrdered);
    }

    public final CountDownTimer createCountdownTimer(final TextView timeLeftView, CountDownTimer toCancel, final long durationMillis, final boolean isOrdered) {
    	// Cancels the previous timer first, so at most one timer from this method writes to this
    	// holder's view.
    	cancelTimer(toCancel);

		// Ticks every 1000 ms, reformatting the remaining time. Under one brand rule, the text
		// colour is also chosen from the remaining time.
		CountDownTimer timeLeftTimer = new CountDownTimer(durationMillis, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				String timeStr = DateUtils.convertDateToTimeLeftString(millisUntilFinished, isOrdered);

				timeLeftView.setText(context.getString(R.string.auction_time_left, timeStr));
				if (DefaultBuildRules.getInstance().isPhillipsBrand()) {
					timeLeftView.setTextColor(ContextCompat.getColor(context, Utils.getLotPriceColorUsingTime(millisUntilFinished, isOrdered)));
				}
			}

			@Override
			public void onFinish() {
				// When the countdown ends the view is hidden, and only a later bind that takes the
				// timed branch shows it again.
				timeLeftView.setVisibility(View.GONE);
			}
    	};

    	timeLeftTimer.start();
    	return timeLeftTimer;
    }

}
