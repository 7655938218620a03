/*
 * Turns a list of auction lot entries into list rows, and can insert a header row before each run
 * of lots that share the same auction row id. When grid mode turns headers on, refreshHeaders
 * recomputes headerPositions on every data-set notification. toDataPosition and countHeadersBefore
 * then turn adapter positions back into item indexes for getItem, getItemViewType and getItemId.
 * getView picks one of three row types: a loading row for fake entries, a header bound from its
 * group's first lot, or a lot row whose LotViewHolder bindLotView fills. setContext must run
 * before rows are created, because it supplies the inflater and watch icons; tapping a watch icon
 * toggles that lot's watched flag in place.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.databinding.RowLotItemBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.CurrencyValue;
import com.fentazo.auctions.ui.widget.NetworkImageView;
import com.fentazo.auctions.ui.widget.OverlayView;
import com.fentazo.auctions.ui.widget.OverlayViewHelper;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.Config;
import com.fentazo.auctions.util.CurrencyUtils;
import com.fentazo.auctions.util.DateUtils;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.ImageLoaderWrapper;
import com.fentazo.auctions.util.LotStatusViewHelper;
import com.fentazo.auctions.util.Utils;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * An adapter for lot rows.
 *
 * Supports headers on a condition that the given list is grouped by same group fields.
 */
public class DefaultLotItemsAdapter extends LotItemsAdapter implements OnClickListener {
    public static final String TAG = "u";

    public Context context;
    public LayoutInflater inflater;

    /**
     * Adapter position whose row gets the selected layout; -1 means no selection, and
     * resetSelection restores that value.
     */
    public int selectedPosition = -1;
    public int highlightedPosition = -1;

    public boolean headersEnabled;

    /**
     * Holds adapter positions of header rows, not item indexes, in ascending insertion order;
     * countHeadersBefore relies on that order to stop early. Only refreshHeaders fills it.
     */
    public Set<Integer> headerPositions;

    /**
     * One helper shared by every row: createLotView replaces it with a helper for the auction of
     * the row being inflated, and bindLotView uses whichever one was built last to render the bid
     * status.
     */
    public LotStatusViewHelper statusHelper;

    /**
     * Holds the last loading row inflated by getView; each request for a fake entry inflates a new
     * one.
     */
    public View loadingView;

    public Drawable watchedIcon;
    public Drawable unwatchedIcon;

    @Override
    public void clearItems() {
        // Clearing the items makes any selected position meaningless, so the selection is reset
        // after the superclass empties the list.
        super.clearItems();
        resetSelection();
    }

    @Override
    public AuctionLotSummaryEntry getItem(int position) {
        position = toDataPosition(position);
        return super.getItem(position);
    }

    @Override
    public int getCount() {
        // With headers on, the count is items plus headers: 4 lots in two auctions give 4 + 2 = 6
        // rows.
        int count = super.getCount();
        if (headersEnabled) {
            count += headerPositions.size();
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        // With headers, a header and the first lot after it map to the same data position, so they
        // share an id: with headers at 0 and 3, positions 0 and 1 both give id 0.
        if (headersEnabled) {
            return toDataPosition(position);
        } else {
            return position;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A header position also resolves to a real item, the first lot of its group. Fake entries
        // are checked first, so a fake entry gets the loading type even at a header position.
        AuctionLotSummaryEntry item = items.get(toDataPosition(position));
        if (item.isFake()) {
            return 2;
        }
        if (headersEnabled && headerPositions.contains(position)) {
            return 1;
        }
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == 2) {
            // Loading rows ignore convertView and are inflated fresh on each call.
            LayoutInflater li = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            loadingView =  li.inflate(R.layout.row_lot_item_loading, parent,
                    false);
            return loadingView;

        } else if (type == 1) {
            return getHeaderView(position, convertView, parent);
        }
        return getLotView(position, convertView, parent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int toDataPosition(int position) {
        // Without headers, adapter and data positions are the same; otherwise the headers at
        // smaller positions are subtracted. With headers {0, 3}, position 1 gives 1 - 1 = 0,
        // position 4 gives 4 - 2 = 2, and header position 3 gives 3 - 1 = 2, the first lot of the
        // second auction.
        if (!headersEnabled || headerPositions == null) {
            return position;
        } else {
            return position - countHeadersBefore(position);
        }
    }

    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (convertView == null) {
            view = createHeaderView(inflater, position, parent);
        } else {
            view = convertView;
        }
        // The header's item is the first lot of its group, and that lot's auction supplies the
        // title and dates.
        AuctionLotSummaryEntry item = getItem(position);
        AuctionSummaryEntry group = item.getAuction();
        bindHeader(position, view, group, item);
        return view;
    }

    public View getLotView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // A recycled view without a holder tag cannot be bound, so a fresh lot view is built in
        // that case.
        if (convertView == null || convertView.getTag()==null) {
            view = createLotView(inflater, position, parent);
        } else {
            view = convertView;
        }
        AuctionLotSummaryEntry item = getItem(position);
        bindLotView(position, view, item);

        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // Loading rows are not clickable, lot rows always are, and a header is clickable only
        // while its auction is upcoming.
        int type = getItemViewType(position);
        if (type == 2) {
            return false;
        } else if (type == 0) {
            return true;
        } else if (type == 1) {
            AuctionLotSummaryEntry item = getItem(position);
            return item.auction.isUpcoming();
        }
        return false;

    }

    @Override
    public void setContext(Context context) {
        // Must be called before any row is created, because initResources sets the inflater and
        // the watch icons that createLotView and bindLotView use.
        this.context = context;
        initResources(context);
    }

    @Override
    public void setGridMode(boolean enable) {
        // The header set is created the first time headers are enabled and is kept when they are
        // disabled.
        headersEnabled = enable;
        if (headersEnabled && headerPositions == null) {
            headerPositions = new LinkedHashSet<Integer>();
        }
    }

    @Override
    public void setColumns(int columns) {
        // The column count is stored in highlightedPosition.
        this.highlightedPosition = columns;
    }

    public final void initResources(Context context) {

        // If headers are already enabled, a new empty header set replaces the old one, so earlier
        // positions are gone until the next refreshHeaders.
        if (headersEnabled) {
            headerPositions = new LinkedHashSet<Integer>();
        }
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ColorManager config = brandingController.getColorManager();
        watchedIcon = ContextCompat.getDrawable(context, R.drawable.ic_watched_white);
        // The watched icon is tinted with the brand's watch-star color using MULTIPLY, but only
        // when both the drawable and the color manager exist; the unwatched icon is used untinted.
        if(watchedIcon != null && config != null) {
            watchedIcon.setColorFilter(config.getWatchStarColor(), PorterDuff.Mode.MULTIPLY);
        }
        unwatchedIcon = ContextCompat.getDrawable(context, R.drawable.icon_not_watched_small);
    }

    public View createHeaderView(LayoutInflater inflater, int position, ViewGroup parent) {
        View view = inflater.inflate(R.layout.row_lot_item_header, parent, false);
        HeaderViewHolder holder = new HeaderViewHolder();
        holder.titleView = (TextView) view.findViewById(R.id.lblAuctionTitle);
        holder.infoView = (TextView) view.findViewById(R.id.lblAuctionInfo);
        view.setTag(holder);
        return view;
    }

    public View createLotView(LayoutInflater inflater, int position, ViewGroup parent) {
        // The row is inflated through data binding so the layout can read the color manager. The
        // holder is stored as the view tag, which getLotView checks before it reuses a view.
        RowLotItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.row_lot_item, parent, false);
        binding.setColorManager(BaseApplication.getAppInstance().getBrandingController().getColorManager());
        View v = binding.getRoot();

        LotViewHolder holder = new LotViewHolder();
        holder.thumbnailView = (NetworkImageView) v.findViewById(R.id.imgThumbnail);
        if (holder.thumbnailView != null) {
            holder.thumbnailView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        }
        holder.lotTitleView = (TextView) v.findViewById(R.id.lblTitle);
        holder.artistView = (TextView) v.findViewById(R.id.lblArtist);
        holder.descriptionView = (TextView) v.findViewById(R.id.lblDescription);
        holder.estimateView = (TextView) v.findViewById(R.id.lblEstimate);
        holder.lotNumberView = (TextView) v.findViewById(R.id.lblLotNumber);
        holder.watchIconView = (ImageView) v.findViewById(R.id.imgWatchIndicator);
        // Every new row starts with the unwatched icon; bindLotView then sets the real state.
        holder.watchIconView.setImageDrawable(unwatchedIcon);
        holder.overlayView = v.findViewById(R.id.overlayThumbnail);
        holder.bidView = (TextView) v.findViewById(R.id.lblBid);
        holder.timeLeftView = (TextView) v.findViewById(R.id.lblTimeLeft);
        holder.pcgsView = (TextView) v.findViewById(R.id.lblCoinPCGS);
        v.setTag(holder);

        statusHelper = LotStatusViewHelper.instantiate(getItem(position).auction);
        return v;
    }

    public final void refreshHeaders() {
        if (!headersEnabled) {
            return;
        }
        // The set is rebuilt from scratch each time by walking the items in order and recording a
        // header wherever the auction row id changes.
        headerPositions.clear();
        String lastGroupId = null;
        String uid = null;

        // i counts real items; the header for the item at index i goes at adapter position i plus
        // the headers already added. Lots A, A, B, B give headers at 0 and 2 + 1 = 3, so the rows
        // read header, A, A, header, B, B.
        int i = 0;
        Iterator<AuctionLotSummaryEntry> iterator = iterator();
        while (iterator.hasNext()) {
            AuctionLotSummaryEntry entry = iterator.next();
            // Fake entries get no header and do not advance the item counter.
            if (entry.isFake()) {
                continue;
            }
            uid = entry.getAuction().getRowId();
            // The first real entry always opens a header at position 0.
            if (lastGroupId == null) {
                lastGroupId = uid;
                headerPositions.add(i);
            } else if (!lastGroupId.equals(uid)) {
                // shift by the headers already inserted before this group
                headerPositions.add(i + headerPositions.size());
                lastGroupId = uid;
            }
            i++;
        }
        // The collected positions are logged only when both the debug and developer-mode flags are
        // set.
        if (Config.DEBUG && Config.DEVELOPER_MODE) {
            StringBuilder builder = new StringBuilder();
            builder.append("refreshHeaders(). Header positions: [");
            for (Integer pos : headerPositions) {
                builder.append(pos).append(",");
            }
            builder.append("]");
            Log.d(TAG, builder.toString());
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Headers are recomputed before the superclass notifies observers, so the list redraws
        // with a count and positions that match the new data.
        if (headersEnabled) {
            refreshHeaders();
        }
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        // Here the headers are rebuilt after the invalidation has been sent.
        super.notifyDataSetInvalidated();
        if (headersEnabled) {
            refreshHeaders();
        }
    }

    public void bindLotView(int position, View convertview, AuctionLotSummaryEntry lotData) {
        final AuctionSummaryEntry auction = lotData.auction;
        final LotViewHolder holder = (LotViewHolder) convertview.getTag();
        String thumbUrl = null;

        String title = lotData.getTitle();

        String year = lotData.getWhenProduced();

        SpannableStringBuilder fullLotTitle = new SpannableStringBuilder();

        // When a production year exists, lot_title_extended adds it to the title. A null title
        // leaves the builder empty, and the title view is still set from it below.
        if (null != title) {
            if (!TextUtils.isEmpty(year)) {
                fullLotTitle.append(context.getResources().getString(R.string.lot_title_extended, title, year));
            } else {
                fullLotTitle.append(title);
            }
        }

        // Both price views are cleared first, so a recycled row starts without the previous lot's
        // text.
        holder.estimateView.setText("");
        holder.bidView.setText("");
        holder.lotTitleView.setText(Utils.getStringFromHtml(fullLotTitle.toString()));

        String artistName = lotData.getArtistName();
        if(holder.artistView!=null) holder.artistView.setText(artistName);

        // When there is an artist line, the title is limited to one line; without one, the title
        // gets two lines and the artist view is hidden.
        if(artistName!=null && !TextUtils.isEmpty(artistName)){
            holder.lotTitleView.setMinLines(1);
            holder.lotTitleView.setMaxLines(1);
            holder.artistView.setVisibility(View.VISIBLE);

        }else{
            holder.lotTitleView.setMinLines(2);
            holder.lotTitleView.setMaxLines(2);
            holder.artistView.setVisibility(View.GONE);
        }

        thumbUrl = lotData.getCoverThumbnail();

        // Rows without a thumbnail view skip all image work. With a URL, the old image is cleared
        // and the loader fetches the new one: it is cropped to fill only when the build uses
        // square row images, and fitted inside otherwise.
        if (holder.thumbnailView != null) {
            holder.thumbnailView.setDefaultImageResId(R.drawable.icon_no_pic);
            if (thumbUrl != null) {
                holder.thumbnailView.setImageDrawable(null);
                if (!DefaultBuildRules.getInstance().isUsingSquareLotListRowImage()) {
                    holder.thumbnailView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                } else {
                    holder.thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                holder.thumbnailView.setImageUrl(thumbUrl, ImageLoaderWrapper.getImageLoader());
            } else {
                holder.thumbnailView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.thumbnailView.setImageResource(R.drawable.icon_no_pic);
            }
        }

        if (null != holder.descriptionView) {
            String truncatedDescription = lotData.truncated_description;
            if (null != truncatedDescription) {
                holder.descriptionView.setText(truncatedDescription);
            } else {
                holder.descriptionView.setText("");
            }
        }

        AuctionSummaryEntry group = lotData.auction;
        boolean isUpcoming = false;
        if (group != null) {
            isUpcoming = group.isUpcoming();
        }
        CurrencyValue startingPrice = lotData.getStartingPrice();

        // Upcoming auctions show an estimate; other auctions show the sold price, or a dash when
        // the sold price is invalid.
        if (isUpcoming) {
            CurrencyValue estimateLow = lotData.getEstimateLow();
            CurrencyValue estimateHigh = lotData.getEstimateHigh();
            // A missing high estimate falls back to the low one, so a single value is passed twice
            // to getEstimateString.
            if (estimateHigh == null) estimateHigh = estimateLow;


            if (!CurrencyUtils.isInvalidCurrencyValue(estimateLow)) {
                String estimate = DefaultBuildRules.getInstance().getEstimateString(estimateLow, estimateHigh);
                estimate = context.getResources().getString(R.string.lot_estimate, estimate);
                holder.estimateView.setText(estimate);

            } else {
                // Without a valid low estimate, a live auction shows its starting price when the
                // build rules allow it and the price is valid; otherwise a dash is shown.
                if (auction.isLiveAuction() && DefaultBuildRules.getInstance().shouldDisplayStartingPrice() && !CurrencyUtils.isInvalidCurrencyValue(startingPrice)) {
                    String result = String.format(context.getString(R.string.item_review_starting_price), CurrencyUtils.getSimpleCurrencyString(startingPrice));
                    holder.estimateView.setText(String.format(result));
                } else {
                    holder.estimateView.setText(context.getString(R.string.dash));
                }
            }
        } else {
            CurrencyValue soldPrice = lotData.getSoldPrice();
            if (!CurrencyUtils.isInvalidCurrencyValue(soldPrice)) {
                String soldFor = context.getResources().getString(R.string.lot_soldfor, CurrencyUtils.getSimpleCurrencyString(soldPrice));
                holder.estimateView.setText(soldFor);
            } else {
                holder.estimateView.setText(context.getString(R.string.dash));
            }
        }

        holder.lotNumberView.setText(BrandingController.transformToHybridText(context.getResources().getString(R.string.lot_number, lotData.getLotIdentity())));

        // Applies only when the holder has a selected icon. The selected row shows the icon and
        // hides the estimate plus either the title (rows with an artist view) or the description;
        // other rows show them again.
        if (null != holder.selectedIcon) {
            if (selectedPosition == position) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
                if(holder.artistView!=null){
                    holder.lotTitleView.setVisibility(View.GONE);
                }else{
                    holder.descriptionView.setVisibility(View.GONE);
                    holder.descriptionView.setVisibility(View.GONE);
                }
                holder.estimateView.setVisibility(View.GONE);

            } else {
                holder.selectedIcon.setVisibility(View.GONE);
                if(holder.artistView!=null){
                    holder.lotTitleView.setVisibility(View.VISIBLE);
                }else {

                    holder.descriptionView.setVisibility(View.VISIBLE);
                }
                holder.estimateView.setVisibility(View.VISIBLE);
            }
        }

        // Timed auctions with extended time get a live countdown. Otherwise any countdown left
        // from an earlier binding of this recycled row is cancelled, so it stops writing into the
        // view.
        if (auction.isTimedAuction() && lotData.hasExtendedTime()) {
            String timeLeftFormatted = context.getString(R.string.item_review_time_left, DateUtils.convertDateToTimeLeftString(lotData.getTimeLeftInMillis(), lotData.auction.is_ongoing()));
            holder.timeLeftView.setText(timeLeftFormatted);
            holder.timeLeftView.setVisibility(View.VISIBLE);

            // The new timer is stored in the holder so the next bind of this row can cancel it.
            holder.timer = startTimeLeftTimer(holder.timeLeftView, holder.timer, lotData);

        } else {
            cancelTimer(holder.timer);
            holder.timeLeftView.setVisibility(View.GONE);
        }

        holder.watchIconView.setOnClickListener(this);
        // The adapter position is stored on the icon so onClick can find the lot. It is reset on
        // every bind because rows are recycled.
        holder.watchIconView.setTag(Integer.valueOf(position));
        if (lotData.is_watched()) {
            holder.watchIconView.setImageDrawable(watchedIcon);
        } else {
            holder.watchIconView.setImageDrawable(unwatchedIcon);
        }
        if(holder.thumbnailView!=null){
            // showExtras picks the overlay mode, passed as 1 or -1.
            OverlayViewHelper.getInstance().stateBasedOverlay(lotData,holder.overlayView,holder.thumbnailView,showExtras ? 1 : -1);
        }

        // finally update the bid display
        statusHelper.stateBasedStatusText(context, auction, lotData, holder.bidView, null);

        // This runs after the countdown block. For a lot with extended time, its extended-end-time
        // text replaces the text set above until the timer's next tick rewrites it; without
        // extended time the view is hidden.
        if(null!=holder.timeLeftView){
            if(lotData.hasExtendedTime()){
                String timeLeft = String.format(context.getString(R.string.item_review_time_left), DateUtils.convertDateToTimeLeftString(lotData.getExtendedEndTime()));
                holder.timeLeftView.setVisibility(View.VISIBLE);
                holder.timeLeftView.setText(timeLeft);
            } else {
                holder.timeLeftView.setVisibility(View.GONE);
            }
        }

        // The coin grade line appears only when the lot has a value for it; the value is
        // formatted, then rendered from HTML.
        if(null!=holder.pcgsView){
            String coinPcgsString = lotData.getCoinPcgs();
            if(!TextUtils.isEmpty(coinPcgsString)) {
                coinPcgsString = String.format(context.getString(R.string.pcgs_string_format), coinPcgsString);
                holder.pcgsView.setVisibility(View.VISIBLE);
                holder.pcgsView.setText(Utils.convertHtmlString(coinPcgsString));
            } else {
                holder.pcgsView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The tag holds the adapter position set in bindLotView, and getItem maps it past any
        // headers.
        Integer pos = (Integer) v.getTag();
        if (pos != null) {
            AuctionLotSummaryEntry lot = getItem(pos.intValue());
            // Only registered users can toggle. The lot's watched flag is flipped in place and the
            // icon is swapped to match, without rebinding the row.
            if (AuthController.getInstance().isRegistered()) {
                ImageView iv = (ImageView) v;

                lot.is_watched = !lot.is_watched();
                if (lot.is_watched()) {
                    iv.setImageDrawable(watchedIcon);
                } else {
                    iv.setImageDrawable(unwatchedIcon);
                }
            }
        }
    }


    public void cancelTimer(CountDownTimer timer) {
        if (timer != null) timer.cancel();
    }

    public void resetSelection() {
        selectedPosition = -1;
    }


    /**
     * Caches a lot row's child views and its running countdown; createLotView stores it as the
     * row's tag.
     */
    public static class LotViewHolder
    {
        public ImageView watchIconView;
        public TextView lotTitleView;
        public TextView artistView;
        public TextView estimateView;
        public TextView lotNumberView;
        public TextView descriptionView;
        public OverlayView overlayView;
        public ImageView selectedIcon;
        public TextView bidView;
        public TextView timeLeftView;
        public CountDownTimer timer;
        public NetworkImageView thumbnailView;
        public TextView pcgsView;
    }

    /**
     * Count the header positions before given position.
     */
    public int countHeadersBefore(int position) {
        if (headerPositions == null) {
            return 0;
        }
        int count = 0;
        // The loop stops at the first header at or after position, which works because headers are
        // added in ascending order. With headers {0, 3}, position 4 counts 2 and position 3 counts
        // 1.
        for (int pos : headerPositions) {
            if (pos < position) count++;
            else break;
        }
        return count;
    }

    public void bindHeader(int position, View convertView, AuctionSummaryEntry group, AuctionLotSummaryEntry parent) {
        HeaderViewHolder holder = (HeaderViewHolder)convertView.getTag();

        String title = group.getTitle();
        holder.titleView.setText(title);

        String location = group.getLocationName();

        // The info line is the auction's full start date; when a location exists, a second format
        // string adds it.
        String info = DateUtils.convertDateToFullString(group.getStartTime());
        if (TextUtils.isEmpty(location)) {
            holder.infoView.setText(context.getString(R.string.catalog_lot_header_info, info));
        } else {
            holder.infoView.setText(context.getString(R.string.catalog_lot_header_info_w_location, info, location));
        }
        if (holder.indicatorView != null) {
            if (group.isUpcoming()) {
                holder.indicatorView.setVisibility(View.VISIBLE);
            } else {
                holder.indicatorView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the row's current countdown with one that runs for the lot's remaining time. It
     * rewrites the label every 1000 ms and hides it when finished; the caller stores the returned
     * timer in the holder.
     */
    public CountDownTimer startTimeLeftTimer(final TextView timeLeftView, CountDownTimer currentTimer, final AuctionLotSummaryEntry parent) {
        if (currentTimer != null) {
            currentTimer.cancel();
        }

        CountDownTimer timer = new CountDownTimer(parent.getTimeLeftInMillis(), 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                int idResource = R.string.auction_time_left;
                // A brand build rule picks between two time-left string resources.
                if (DefaultBuildRules.getInstance().isBonhamsBrand()) {
                    idResource = R.string.lot_auction_time_left;
                }
                String timeLeftFormatted = context.getString(idResource, DateUtils.convertDateToTimeLeftString(millisUntilFinished, parent.auction.is_ongoing()));
                timeLeftView.setText(timeLeftFormatted);
            }
            @Override
            public void onFinish() {
                timeLeftView.setVisibility(View.GONE);
            }

        };
        timer.start();
        return timer;
    }

    /**
     * Caches a header row's views; createHeaderView creates it and stores it as the view's tag.
     */
    public static class HeaderViewHolder {
        public TextView titleView;
        public TextView infoView;
        public TextView indicatorView;
    }
}
