/*
 * Base RecyclerView adapter for auction lot lists that holds the state its subclasses bind
 * against: listener callbacks, empty-state inputs, the bid confirmation dialog and the last
 * quick-bid amount. A quick bid starts in showBidConfirmation. The dialog's positive button then
 * calls onQuickBidConfirmed, which records the amount and passes it to the QuickBidListener. Bid
 * option lists are requested by startBidLoader through the LoaderManager, built in onCreateLoader,
 * and handed by onLoadFinished to deliverResults, which forwards them to the ResultsListener.
 * updateEmptyState stores the inputs that bindEmptyView reads to choose the empty message, the
 * button and the header visibility. The dialogs, countdowns and loaders read the context and
 * loaderManager fields directly, so setContext and setLoaderManager must be called before they are
 * used.
 */
package com.fentazo.auctions.adapter.lots;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.ClassicAuctionInfoFragment;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.err.ClientEmptyResultsException;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.BidEntry;
import com.fentazo.auctions.svc.node.LotImageRecord;
import com.fentazo.auctions.ui.WatchedArtistLotsActivity;
import com.fentazo.auctions.ui.WatchedLotsActivity;
import com.fentazo.auctions.ui.widget.EmptyResultsInfo;
import com.fentazo.auctions.ui.widget.EmptyViewLayout;
import com.fentazo.auctions.ui.widget.NetworkImageView;
import com.fentazo.auctions.ui.widget.smartrecyclerview.LotListAdapter;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DateUtils;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.LotStatusViewHelper;
import com.fentazo.auctions.util.PlaceBidListLoader;
import com.fentazo.auctions.util.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Implements the raw LoaderCallbacks type, so onLoadFinished receives a plain Object and casts it
 * to List itself.
 */
public abstract class BaseLotsAdapter extends LotListAdapter implements LoaderManager.LoaderCallbacks {
    public static final String TAG = "com.fentazo.auctions.adapter.lots.e";
    /**
     * These three bundle keys pair the puts in startBidLoader with the reads in onCreateLoader. If
     * one side changes without the other, the loader receives nulls.
     */
    public final String lotSummaryKey = "auctionLotSummary";
    public final String baseBidKey = "baseBid";
    public final String absenteeBidKey = "absenteeBid";
    /**
     * bindEmptyView matches these filter values with contains and checks them in the order won,
     * not-won, bid-group. A filter string holding more than one of them takes the first branch
     * that matches.
     */
    public final String wonOnlyFilter = "won_only";
    public final String notWonFilter = "not_won";
    public final String bidGroupFilter = "bid_group";
    public LotStatusViewHelper statusHelper;
    public String filter;
    public View.OnClickListener emptyClickListener;
    /**
     * Set to -1 by clearState. In bindEmptyView, values 2 and 3 select the empty-search-results
     * display.
     */
    public int emptyState;
    public View headerView;
    public EmptyResultsInfo emptyResultsInfo;
    /**
     * bindEmptyView treats only a ClientEmptyResultsException as a real empty result. A null value
     * or any other exception shows the unknown-error view instead.
     */
    public Exception loadError;
    public Context context;
    /**
     * Raw set whose size is what getSelectedCount reports.
     */
    public Set selectedItems = new HashSet();
    public ResultsListener resultsListener;
    public QuickBidListener quickBidListener;
    public WatchLotListener watchListener;
    public PlaceBidListener placeBidListener;
    public Drawable emptyDrawable;
    public Drawable placeholderDrawable;
    public FragmentManager fragmentManager;
    public LoaderManager loaderManager;
    /**
     * The amount the user last confirmed. deliverResults drops any loaded list that contains this
     * value.
     */
    public String quickBidAmount;
    /**
     * Kept so that dismissDialog and refreshBidState can close the confirmation from outside the
     * dialog's own buttons.
     */
    public AlertDialog bidDialog;
    public AuctionSummaryEntry auctionSummary;
    public ClassicAuctionInfoFragment auctionInfoFragment;
    /**
     * Numeric mode that this class compares against 3, 5 and 13 to change empty-view and refresh
     * behaviour.
     */
    public int listMode;

    /**
     * The dialog is dismissed first, so it closes even when no listener is set. The amount is
     * stored only when a listener is present to act on it.
     */
    public final void onQuickBidConfirmed(String amount, int position, AuctionLotSummaryEntry lot, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.quickBidListener != null) {
            setQuickBidAmount(amount);
            this.quickBidListener.onQuickBidItemClick(position, amount, lot);
        }
    }

    /**
     * The message is formatted with the lot's currency code, the chosen amount and the lot number.
     * The new dialog replaces any earlier reference in bidDialog without dismissing the earlier
     * one.
     */
    public void showBidConfirmation(AuctionLotSummaryEntry lot, String amount, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        // Positive button dismisses and forwards the bid; negative button only dismisses.
        builder.setMessage(this.context.getResources().getString(R.string.bid_confirmation, new Object[]{lot.currency_code, amount, lot.getLotNumber()}))
                .setPositiveButton(this.context.getResources().getString(R.string.bid), (di, i) -> onQuickBidConfirmed(amount, position, lot, di, i))
                .setNegativeButton(this.context.getResources().getString(R.string.btnCancel), (di, i) -> di.dismiss());
        this.bidDialog = builder.create();
        this.bidDialog.show();
    }

    public void cancelTimer(CountDownTimer countDownTimer) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void onLoadError(Throwable error, int position) {
    }

    @Override
    public void removeLotAt(int position) {
        if (this.lots != null && this.lots.size() > position) {
            this.lots.remove(position);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader loader) {
    }

    /**
     * Resets every input stored by updateEmptyState except auctionSummary. The emptyState value -1
     * matches none of the emptyState checks in bindEmptyView.
     */
    public void clearState() {
        this.headerView = null;
        this.emptyState = -1;
        this.emptyResultsInfo = null;
        this.filter = null;
        this.emptyClickListener = null;
        this.loadError = null;
    }

    public void refreshBidState() {
        // Only in list mode 13: rebinds the row at adapter position 0 and closes any open bid
        // confirmation dialog.
        if (this.listMode == 13) {
            notifyItemChanged(0);
            dismissDialog();
        }
    }

    public void dismissDialog() {
        if (this.bidDialog != null && this.bidDialog.isShowing()) {
            this.bidDialog.dismiss();
        }
    }

    public void onBindExtra(@NonNull Context context, @NonNull AuctionLotSummaryEntry lot) {
    }

    /**
     * Copies the array into a list sized to its length, keeping element order.
     */
    public ArrayList<LotImageRecord> toImageList(LotImageRecord[] images) {
        ArrayList<LotImageRecord> list = new ArrayList<>(images.length);
        Collections.addAll(list, images);
        return list;
    }

    @Override
    public void bindLot(int position, AuctionLotSummaryEntry item) {
        // only replace if we've got a list, we've got a position and the ids match:
        if (lots != null && !lots.isEmpty() && position >= 0 && position < lots.size()) {
            // Uses Objects.equals, so two null row ids count as a match. A mismatch leaves the
            // list untouched and sends no notification.
            if (Objects.equals(((AuctionLotSummaryEntry) lots.get(position)).row_id, item.row_id)) {
                lots.set(position, item);
                // Refreshes the whole list rather than the single replaced position.
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public List getLots() {
        return super.getLots();
    }

    /**
     * auctionSummary is stored only when the brand check in DefaultBuildRules passes; the other
     * inputs are always replaced. The final notify rebinds rows so they read the new values.
     */
    public void updateEmptyState(View headerView, int emptyState, EmptyResultsInfo info, String filter, View.OnClickListener emptyClickListener, Exception loadError, AuctionSummaryEntry auctionSummary) {
        this.headerView = headerView;
        this.emptyState = emptyState;
        this.emptyResultsInfo = info;
        this.filter = filter;
        if (DefaultBuildRules.getInstance().isPhillipsBrand()) {
            this.auctionSummary = auctionSummary;
        }
        this.emptyClickListener = emptyClickListener;
        this.loadError = loadError;
        notifyDataSetChanged();
    }

    /**
     * Row holder that reports clicks on real lots. position starts at -1, so clicks are ignored
     * until the binding code assigns it.
     */
    public abstract class BaseLotViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public int position = -1;
        public ViewGroup fakeRowView;
        public ViewGroup lotRowView;

        public BaseLotViewHolder(View view) {
            super(view);
            this.fakeRowView = (ViewGroup) view.findViewById(R.id.fakeRow);
            this.lotRowView = (ViewGroup) view.findViewById(R.id.lotRow);
            view.setOnClickListener(this);
        }

        /**
         * Shows exactly one of the fake row and the real row, skipping whichever view the layout
         * lacks. Returns its argument so callers can branch on it.
         */
        public boolean setFakeRowVisible(boolean visible) {
            if (this.fakeRowView != null) {
                this.fakeRowView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
            if (this.lotRowView != null) {
                this.lotRowView.setVisibility(visible ? View.GONE : View.VISIBLE);
            }
            return visible;
        }

        @Override
        public void onClick(View view) {
            // The list size is checked at click time because the stored position can point past
            // the end after lots are removed. Fake placeholder items never reach the update
            // listener.
            if (lotUpdateListener != null && this.position >= 0) {
                if (this.position < lots.size()) {
                    AuctionLotSummaryEntry item = (AuctionLotSummaryEntry) lots.get(this.position);
                    if (!item.isFake()) {
                        lotUpdateListener.onLotUpdated(position, item);
                    }
                }
            }
        }
    }

    public interface ImageClickListener {
        void onImageClick(int position, String thumbnailUrl);
    }

    public interface QuickBidListener {
        void onQuickBidItemClick(int position, String amount, AuctionLotSummaryEntry lot);
    }

    public interface WatchLotListener {
        void onWatchLotItemClick(int position, AuctionLotSummaryEntry lotSummary);
    }

    public interface PlaceBidListener {
        void onPlaceBidItemClick(int position, AuctionLotSummaryEntry lotSummary);
    }

    public interface ResultsListener {
        void onResultsChanged(@NonNull List list);
    }

    public class EmptyViewHolder extends BaseLotViewHolder {
        public EmptyViewLayout emptyView;

        public EmptyViewHolder(View view) {
            super(view);
            this.emptyView = (EmptyViewLayout) view.findViewById(R.id.emptyViewLayout);
        }
    }

    public class FragmentViewHolder extends BaseLotViewHolder {
        public FrameLayout container;

        public FragmentViewHolder(View view) {
            super(view);
            this.container = (FrameLayout) view.findViewById(R.id.fragmentContainer);
        }
    }

    /**
     * Nested adapter for a lot's thumbnail strip, backed directly by the array passed to its
     * constructor.
     */
    public class LotImagesAdapter extends RecyclerView.Adapter<LotImagesAdapter.ImageViewHolder> {
        public final LotImageRecord[] records;
        public ImageClickListener imageClickListener;

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public NetworkImageView thumbnail;

            public ImageViewHolder(View view) {
                super(view);
                this.thumbnail = (NetworkImageView) view.findViewById(R.id.imgThumbnail);
            }
        }

        public LotImagesAdapter(LotImageRecord[] records) {
            this.records = records;
        }

        @Override
        public void onBindViewHolder(@NonNull LotImagesAdapter.ImageViewHolder holder, int position) {
            bindImage(holder, position);
        }

        public void bindImage(LotImagesAdapter.ImageViewHolder holder, int position) {
            // A null entry gets no image load and no click listener.
            LotImageRecord record = records[position];
            if (record != null) {
                NetworkImageView imview = holder.thumbnail;
                // Glide loads the thumbnail URL with a centre crop and no fade animation. It shows
                // a placeholder while loading and a no-picture drawable on failure. It uses the
                // outer adapter's context, so setContext must already have run.
                com.bumptech.glide.Glide.with(getContext()).load(record.thumbnail_url).error(R.drawable.icon_no_pic)
                        .placeholder(R.drawable.ic_phillips_lot_view_image_warning_min).centerCrop()
                        .dontAnimate().into(imview);
                // The lambda captures the position from bind time together with this row's record.
                imview.setOnClickListener((View view) -> {
                    onThumbnailClick(position, record, view);
                });
            }
        }

        @NonNull
        @Override
        public LotImagesAdapter.ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_lot_live_mode_image, parent, false);
            // The outer-qualified name is needed because ImageViewHolder is an inner class of this
            // inner adapter.
            return new BaseLotsAdapter.LotImagesAdapter.ImageViewHolder(v);
        }

        public final void onThumbnailClick(int position, LotImageRecord imageRecord, View view) {
            if (imageClickListener != null) {
                imageClickListener.onImageClick(position, imageRecord.thumbnail_url);
            }
        }

        @Override
        public int getItemCount() {
            return records.length;
        }

        public void setImageClickListener(ImageClickListener listener) {
            imageClickListener = listener;
        }
    }

    public int mapPosition(int pos) {
        return pos;
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    public int getHeaderCount() {
        return 0;
    }

    public void startBidLoader(AuctionLotSummaryEntry lot) {
        // For a lot that is not timed, getDisplayedBid returns its second argument, so the
        // absentee and base entries both carry the same max bid.
        String maxBid = getMaxBid(lot);
        Bundle bundle = new Bundle();
        bundle.putString(absenteeBidKey, maxBid);
        bundle.putString(baseBidKey, getDisplayedBid(lot, maxBid));
        bundle.putParcelable(lotSummaryKey, lot);
        if (lot != null) {
            // Every request reuses loader id 0; restarting replaces the loader there with one built
            // from this lot's bundle. The bundle keys match the ones read back in onCreateLoader.
            loaderManager.restartLoader(0, bundle, this).forceLoad();
        }
    }

    @Override
    public Loader onCreateLoader(int i, Bundle bundle) {
        // A null bundle yields a loader built from the context alone, with no lot or bid values.
        if (bundle != null) {
            AuctionLotSummaryEntry lot = (AuctionLotSummaryEntry) bundle.getParcelable(lotSummaryKey);
            String basePrice = bundle.getString(baseBidKey);
            String maxBid = bundle.getString(absenteeBidKey);
            return new PlaceBidListLoader(getContext(), BaseApplication.getAppInstance().getUserController(), lot, maxBid, basePrice, false);
        }
        return new PlaceBidListLoader(getContext());
    }

    @Override
    public void onLoadFinished(@NonNull Loader loader, Object list) {
        deliverResults(loader, (List) list);
    }

    public void deliverResults(Loader loader, List list) {
        // Skips notification when there is no listener, when the list is empty, or when the list
        // contains the amount just confirmed. For example, with quickBidAmount "500", a result
        // list containing "500" is dropped.
        if (this.resultsListener == null || list.isEmpty() || list.contains(this.quickBidAmount)) {
            return;
        }
        this.resultsListener.onResultsChanged(list);
    }

    // For timed auctions, uses the higher of the timed auction bid and the absentee max bid as the base bid.
    public final String getDisplayedBid(AuctionLotSummaryEntry lSummary, String fAbsBidStr) {
        // Only timed and timed-then-live lots with a timed bid use this logic; every other lot
        // gets fAbsBidStr back unchanged.
        if (null != lSummary && (lSummary.isTimedAuction() || lSummary.isTimedThenLiveAuction())) {
            if (null != lSummary.timed_auction_bid) {

                // Both amounts are read in the auction's percentage or absolute form. Example:
                // timed bid "100" and max bid "150" give "150"; timed bid "200" and max bid "150"
                // give "200".
                boolean isPercentage = lSummary.auction.isPercentageBidding();
                String timedAuctionBid = lSummary.timed_auction_bid.getAmount(isPercentage);

                if (null != lSummary.getBidEntry()) {
                    BidEntry bid = lSummary.getBidEntry();
                    // An empty timed bid falls back to the max bid. The comparison below then
                    // finds them equal and returns that same value.
                    if (TextUtils.isEmpty(timedAuctionBid)) {
                        timedAuctionBid = bid.getMaxBid(isPercentage);
                    }

                    String maxBid = bid.getMaxBid(isPercentage);

                    // Both strings must parse as BigDecimal. A null max bid skips the comparison
                    // and keeps the timed bid.
                    if (null != maxBid && new BigDecimal(timedAuctionBid).compareTo(new BigDecimal(maxBid)) < 0) {
                        return maxBid;
                    }
                }

                return timedAuctionBid;
            }
        }
        return fAbsBidStr;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return this.lots == null ? 0 : this.lots.size();
    }

    public void bindEmptyView(com.fentazo.auctions.ui.widget.EmptyViewLayout layout) {
        int wonButtonText;
        int lostButtonText;
        if (layout == null) {
            return;
        }
        //set the click listener before modifying display
        if (!(this.loadError instanceof ClientEmptyResultsException)) {
            layout.setOnClickListener(this.emptyClickListener);
            EmptyViewLayout.Helper.displayUnknownError(layout);
            return;
        }

        // headerView must be non-null from here on. It is hidden when the build disables headers,
        // in list mode 5, or inside the two watched-lots activities.
        if (DefaultBuildRules.getInstance().isHeaderViewDisabled()) {
            this.headerView.setVisibility(View.GONE);
        } else if (this.listMode == 5 || (this.context instanceof WatchedArtistLotsActivity) || (this.context instanceof WatchedLotsActivity)) {
            this.headerView.setVisibility(View.GONE);
        } else {
            this.headerView.setVisibility(View.VISIBLE);
        }
        // Empty states 2 and 3, and list mode 3, take priority over emptyResultsInfo and the
        // filter. The browse button is wired only when the build enables it.
        if (this.emptyState == 2 || this.emptyState == 3 || this.listMode == 3) {
            if (DefaultBuildRules.getInstance().isBrowseLotsButtonEnabled()) {
                layout.setOnClickListener(this.emptyClickListener);
                layout.setButtonText(R.string.empty_zero_fav_lot_button);
            } else {
                layout.setOnClickListener(null);
            }
            EmptyViewLayout.Helper.displayEmptySearchResults(layout);
        } else if (this.emptyResultsInfo != null) {
            layout.setInfo(this.emptyResultsInfo);
            layout.setVisibility(View.VISIBLE);
            // Only the zero-watched and zero-lots messages get the watched-lots button text and a
            // click listener.
            if (this.emptyResultsInfo.getMessageTextResId() == R.string.empty_zero_watched_lots || this.emptyResultsInfo.getMessageTextResId() == R.string.empty_zero_lots) {
                layout.setButtonText(R.string.empty_zero_watched_lots_button);
                layout.setOnClickListener(this.emptyClickListener);
            }
        } else {
            layout.setOnClickListener(null);
            // With no filter the plain zero-lots view shows and the layout stays unclickable. An
            // unrecognised filter also hides the header.
            if (this.filter == null) {
                EmptyViewLayout.Helper.displayZeroLotItems(layout);
            } else if (this.filter.contains(wonOnlyFilter)) {
                layout.setOnClickListener(this.emptyClickListener);
                EmptyViewLayout.Helper.displayZeroWonLotItems(layout);
                // The won and not-won branches pick their button text the same way: list mode 5
                // uses the lost-lots text, any other mode the watched-lots text.
                if (this.listMode == 5) {
                    wonButtonText = R.string.empty_zero_lost_lots_button;
                } else {
                    wonButtonText = R.string.empty_zero_watched_lots_button;
                }
                layout.setButtonText(wonButtonText);
            } else if (this.filter.contains(notWonFilter)) {
                layout.setOnClickListener(this.emptyClickListener);
                EmptyViewLayout.Helper.displayZeroLostLotItems(layout);
                if (this.listMode == 5) {
                    lostButtonText = R.string.empty_zero_lost_lots_button;
                } else {
                    lostButtonText = R.string.empty_zero_watched_lots_button;
                }
                layout.setButtonText(lostButtonText);
            } else if (this.filter.contains(bidGroupFilter)) {
                layout.setOnClickListener(this.emptyClickListener);
                EmptyViewLayout.Helper.displayNoPlacedBids(layout);
            } else {
                EmptyViewLayout.Helper.displayZeroLotItems(layout);
                this.headerView.setVisibility(View.GONE);
            }
        }
        // These two checks run after every branch above, so they override its button visibility.
        // The live-mode message check comes last, so it hides the button even when the first check
        // showed it.
        if (this.emptyResultsInfo != null && this.emptyResultsInfo.getExplanationTextResId() != R.string.empty_zero_watched_lots) {
            layout.setButtonVisible(true);
        }
        if (this.emptyResultsInfo != null && this.emptyResultsInfo.getMessageTextResId() == R.string.empty_zero_live_mode_lots) {
            layout.setButtonVisible(false);
        }
    }

    public void hideEmptyView(@NonNull EmptyViewLayout view) {
        EmptyViewLayout.Helper.hide(view);
    }


    /**
     * lSummary must be non-null. The result is null when the lot has no bid entry, otherwise the
     * max bid in the auction's percentage or absolute form.
     */
    public final String getMaxBid(AuctionLotSummaryEntry lSummary) {
        if (lSummary.getBidEntry() == null) return null;
        boolean isPercentage = lSummary.auction.isPercentageBidding();

        return lSummary.getBidEntry().getMaxBid(isPercentage);
    }

    // The following are setters and getters of sorts:
    public void setWatchListener(WatchLotListener watchListener) {
        this.watchListener = watchListener;
    }

    public void setResultsListener(ResultsListener listener) {
        this.resultsListener = listener;
    }

    public void setQuickBidListener(QuickBidListener quickBidListener) {
        this.quickBidListener = quickBidListener;
    }

    public void setAuctionSummary(AuctionSummaryEntry auctionSummary) {
        this.auctionSummary = auctionSummary;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setPlaceBidListener(PlaceBidListener placeBidListener) {
        this.placeBidListener = placeBidListener;
    }

    public ClassicAuctionInfoFragment getAuctionInfoFragment() {
        return auctionInfoFragment;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setLoaderManager(LoaderManager loaderManager) {
        this.loaderManager = loaderManager;
    }

    public void setListMode(int listMode) {
        this.listMode = listMode;
    }

    public void setQuickBidAmount(String amount) {
        this.quickBidAmount = amount;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Cancels the caller's previous timer before starting a new one. The caller must keep the
     * returned timer so it can cancel it later, for example when the row is rebound.
     */
    public CountDownTimer startCountdown(TextView countdownText, CountDownTimer timer, long millis, AuctionLotSummaryEntry lot) {
        cancelTimer(timer);
        // Ticks once per second. For example, millis of 90000 gives about ninety ticks before
        // onFinish.
        CountDownTimer resultTimer = new CountDownTimer(millis, 1000L) {
            public String lastText = "";

            @Override // android.os.CountDownTimer
            public void onTick(long timeLeft) {
                try {
                    if (lot.auction != null) {
                        AuctionSummaryEntry auction = lot.auction;
                        // An ongoing auction uses the closes-in wording, otherwise the time-left
                        // wording. DateUtils formats the remaining milliseconds to match.
                        String text = String.format(context.getString(auction.is_ongoing() ? R.string.auction_closes_in : R.string.auction_time_left), DateUtils.convertDateToTimeLeftString(timeLeft, auction.is_ongoing()));
                        // lastText skips setText when the formatted string has not changed since
                        // the previous tick.
                        if (TextUtils.isEmpty(this.lastText) || !this.lastText.equals(text)) {
                            countdownText.setText(text);
                            this.lastText = text;
                        }
                        // Under the brand check the text colour is recomputed on every tick, even
                        // when the text itself is unchanged.
                        if (DefaultBuildRules.getInstance().isPhillipsBrand()) {
                            // The colour is derived from timeLeft.
                            countdownText.setTextColor(ContextCompat.getColor(context, Utils.getLotPriceColorUsingTime(timeLeft, auction.is_ongoing())));
                        }
                    }
                } catch (OutOfMemoryError err) {
                    // Errors are only logged, so one failed tick does not stop the countdown.
                    Log.e(TAG, "Exception in onTick", err);
                } catch (Exception e) {
                    Log.e(TAG, "Exception in onTick", e);
                }
            }

            @Override // android.os.CountDownTimer
            public void onFinish() {
                // When time runs out the countdown text is hidden rather than left at its last
                // value.
                countdownText.setVisibility(View.GONE);
            }
        }.start();
        return resultTimer;
    }
}
