/*
 * Shows auction lots in a RecyclerView list whose rows and header rows depend on the integer
 * listMode and on DefaultBuildRules. getHeaderCount and getItemCount decide how many header rows
 * come before the lot rows: an auction-details fragment slot, a lot-count label or an empty view.
 * getItemViewType picks a type for each adapter position, onCreateViewHolder inflates the matching
 * layout, and bindViewHolder dispatches by holder class, using mapPosition to turn adapter
 * positions into lot indices before running a fixed chain of bind steps on each lot row. Clickable
 * views store their lot index as a tag, which onClick reads back. The emptyDrawable and
 * placeholderDrawable fields are set in onCreateViewHolder and shared by every row, so holders
 * must be created before rows are bound.
 */
package com.fentazo.auctions.adapter.lots;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.ClassicAuctionInfoFragment;
import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.databinding.RowLotItemBinding;
import com.fentazo.auctions.databinding.RowLotItemLiveViewBinding;
import com.fentazo.auctions.databinding.RowLotItemPremiumBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.BidEntry;
import com.fentazo.auctions.svc.node.CurrencyValue;
import com.fentazo.auctions.svc.node.LotImageRecord;
import com.fentazo.auctions.ui.AuctionLotsActivity;
import com.fentazo.auctions.ui.ImageReviewActivity;
import com.fentazo.auctions.ui.widget.NetworkImageView;
import com.fentazo.auctions.ui.widget.OverlayView;
import com.fentazo.auctions.ui.widget.OverlayViewHelper;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.CurrencyUtils;
import com.fentazo.auctions.util.DateUtils;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.ImageLoaderWrapper;
import com.fentazo.auctions.util.LotStatusViewHelper;
import com.fentazo.auctions.util.Utils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The Adapter maintains the logic for the LotList screen.
 */
public class LotAdapter extends BaseLotsAdapter implements View.OnClickListener {
    /**
     * Set to true once the auction-details fragment has been committed into the header row, so
     * later rebinds of that row do not replace the fragment again; this class only ever sets it to
     * true.
     */
    public boolean infoFragmentShown;

    /**
     * Header holders are handled first and return early, so only a LotItemViewHolder reaches the
     * lot binding below. For lot rows, the adapter position is shifted by mapPosition; with a base
     * header count of 0 and two extra headers, adapter position 2 becomes lot index 0.
     */
    public void bindViewHolder(BaseLotViewHolder holder, int position) {
        if (holder instanceof FragmentViewHolder) {
            // The fragment is attached only in listMode 2, and only when fragmentManager and
            // auctionSummary are already set; if either is null the flag stays false, so a later
            // rebind of the header can still attach it.
            if (fragmentManager != null && auctionSummary != null && !infoFragmentShown
                    && listMode == 2) {
                infoFragmentShown = true;
                auctionInfoFragment = ClassicAuctionInfoFragment.createInstance(auctionSummary);
                fragmentManager.beginTransaction().replace(R.id.fragmentContainer, auctionInfoFragment).commit();
            }
            return;
        }

        if (holder instanceof LotCountViewHolder) {
            bindLotCount(holder);
            return;
        }

        if (holder instanceof EmptyViewHolder) {
            // A non-null loadError fills the empty row with error content; otherwise the row is
            // hidden, so an empty list with no error shows nothing.
            if (loadError != null) {
                bindEmptyView(((EmptyViewHolder) holder).emptyView);
            } else {
                hideEmptyView(((EmptyViewHolder) holder).emptyView);
            }
            return;
        }

        // mapPosition subtracts the header count, so a header position that is not caught by the
        // holder checks above yields a negative index and is rejected by the range check.
        int newPosition = mapPosition(position);

        if (lots == null ||
                lots.isEmpty() ||
                newPosition < 0 ||
                newPosition >= lots.size()) {
            // An out-of-range index leaves the recycled row showing whatever it was last bound to.
            return;
        }

        LotItemViewHolder viewHolder = (LotItemViewHolder) holder;
        AuctionLotSummaryEntry lot = (AuctionLotSummaryEntry) lots.get(newPosition);
        // The lot index is stored on the holder because isGroupBoundary reads the following lot
        // through it, and bindActionButtons uses it to treat index 0 and index 1 differently.
        viewHolder.position = newPosition;


        // For a fake lot, setFakeRowVisible returns true and no further binding is done.
        if (viewHolder.setFakeRowVisible(lot.isFake())) {
            return;
        }

        if (listMode == 6) {
            if (viewHolder.divider != null) {
                viewHolder.divider.setVisibility(View.GONE);
            }
        }

        AuctionSummaryEntry auction = lot.getAuction();
        // Read once and passed to the steps that need it, so every step of one bind sees the same
        // layout choice.
        boolean hasPremiumLayout = DefaultBuildRules.getInstance().hasPremiumLayout();

        // The order of these calls matters: bindArtist sets description visibility before
        // bindDescription can hide it; bindStatus fills bidStatus before bindStartingPrice reads
        // its visibility and text; and bindOverlay and bindStatus both run before
        // bindActionButtons merges their texts.
        bindLotNumber(viewHolder, lot);
        bindTitle(viewHolder, lot);
        bindExtras(viewHolder, lot);
        bindArtist(viewHolder, lot);
        bindReserveStatus(viewHolder, lot);
        bindThumbnail(viewHolder, lot);
        bindDescription(viewHolder, lot);
        bindEstimate(viewHolder, lot, auction, hasPremiumLayout);
        bindTimeLeft(viewHolder, lot, auction, position);
        bindWatchIndicator(position, viewHolder, lot, hasPremiumLayout);
        bindOverlay(viewHolder, lot);
        bindStatus(viewHolder, lot, auction);
        bindStartingPrice(viewHolder, lot, auction, hasPremiumLayout);
        bindHighlight(viewHolder, lot);
        bindCommodityType(viewHolder, lot);
        bindSeparators(viewHolder, lot, auction);
        bindActionButtons(viewHolder, position, lot);
        bindCoinPcgs(viewHolder, lot);
    }

    public final void bindLotNumber(LotItemViewHolder viewHolder, AuctionLotSummaryEntry lot) {// 绑定lot order number
        // INVISIBLE rather than GONE keeps the number's space, so rows with and without a number
        // stay aligned.
        if (DefaultBuildRules.getInstance().hideLotNumberAndBidButtonsWhenBiddingIsDisabled() && !lot.isBiddingEnabled()) {
            viewHolder.lotNumber.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.lotNumber.setVisibility(View.VISIBLE);

            // The lot identity is inserted into the lot_number_premium format, then passed through
            // the branding text transform before display.
            String lotNumberString = context.getResources().getString(R.string.lot_number_premium, lot.getLotIdentity());
            lotNumberString = BrandingController.transformToHybridText(lotNumberString);
            viewHolder.lotNumber.setText(lotNumberString);
        }
    }

    public void bindTitle(LotItemViewHolder viewHolder, AuctionLotSummaryEntry lot) {// 绑定lot的title
        // When a production description is present, the title goes through the lot_title_extended
        // format with it. A null title gives empty text even if the production description exists.
        // The result is run through HTML conversion, so markup in either string is rendered.
        String title = lot.title;

        String place_of_origin_description = lot.getWhenProduced();

        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (title != null) {
            if (!TextUtils.isEmpty(place_of_origin_description)) {
                sb.append(context.getResources().getString(R.string.lot_title_extended, title, place_of_origin_description));
            } else {
                sb.append(title);
            }
        }

        viewHolder.title.setText(Utils.getStringFromHtml(sb.toString()));
    }

    public void bindLotCount(BaseLotViewHolder viewHolder) {
        // super.getItemCount is the base count without this class's header rows. When it is 0 the
        // label is left in whatever state it already had.
        if (super.getItemCount() > 0) {
            TextView lotCountLabel = ((LotCountViewHolder) viewHolder).lotCountLabel;

            // The label is hidden in listMode 5 and whenever the hosting activity is
            // AuctionLotsActivity; this needs context to be an Activity.
            if (listMode == 5 || ((Activity) context).getComponentName().getClassName().equals(AuctionLotsActivity.class.getName())) {
                lotCountLabel.setVisibility(View.GONE);
                return;
            }

            // The plural form is chosen by the same count that is inserted, for example the
            // singular form for 1 and the plural form for 12.
            String lotCountString = String.format(context.getResources().getQuantityString(R.plurals.auction_lot_count, super.getItemCount(), super.getItemCount()));
            lotCountString = BrandingController.transformToHybridText(lotCountString);
            lotCountLabel.setText(lotCountString);
            lotCountLabel.setVisibility(View.VISIBLE);
        }
    }

    public void bindThumbnail(LotItemViewHolder viewHolder, final AuctionLotSummaryEntry lot) {// 绑定thumbnail
        String thumbnailUrl = lot.getCoverThumbnail();
        if (viewHolder.thumbnail != null) {

            // The error and default images are set before setImageUrl so that they apply to the
            // request it starts; a null cover thumbnail URL is passed straight to the view.
            viewHolder.thumbnail.setErrorImageResId(R.drawable.icon_no_pic);
            viewHolder.thumbnail.setDefaultImageResId(R.drawable.placeholder);
            viewHolder.thumbnail.setImageUrl(thumbnailUrl, ImageLoaderWrapper.getImageLoader());
        }
    }

    public final void bindDescription(LotItemViewHolder viewHolder, final AuctionLotSummaryEntry lot) {// 绑定描述
        if (viewHolder.description != null) {
            // Falls back to truncated_description when the full description is empty. A non-empty
            // text does not force the view visible, so the visibility chosen earlier by bindArtist
            // stays; only an empty text hides the view here.
            String lblDesc = lot.getDescription();
            if (TextUtils.isEmpty(lblDesc)) {
                lblDesc = lot.truncated_description;
            }
            if (!TextUtils.isEmpty(lblDesc)) {
                viewHolder.description.setText(Utils.getStringFromHtml(lblDesc));
            } else {
                viewHolder.description.setText("");
                viewHolder.description.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Three passes run in turn, and a later pass overrides an earlier one. The first shows the
     * estimate only for upcoming auctions or extended-time lots where bidding is available. The
     * premium layout then shows it whenever estimate text exists, and listMode 13 does the same.
     * For example, with the premium layout and a running auction that has estimate text, the first
     * pass hides the estimate and the second shows it again.
     */
    public void bindEstimate(LotItemViewHolder viewHolder, final AuctionLotSummaryEntry lot,
                             AuctionSummaryEntry auctionSummary, boolean hasPremiumLayout) {
        String lblEstimate = Utils.getEstimateValueText(lot);

        if (auctionSummary != null && (auctionSummary.isUpcoming() || lot.hasExtendedTime()) && lot.isBiddingAvailable()) {
            if (lblEstimate != null && viewHolder.estimate != null) {
                if (!TextUtils.isEmpty(lblEstimate)) {
                    viewHolder.estimate.setText(formatEstimate(lblEstimate));
                    viewHolder.estimate.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.estimate.setText("");
                    viewHolder.estimate.setVisibility(View.GONE);
                }
            } else if (viewHolder.estimate != null) {
                viewHolder.estimate.setText("");
                viewHolder.estimate.setVisibility(View.GONE);
            }
        } else if (viewHolder.estimate != null) {
            viewHolder.estimate.setText("");
            viewHolder.estimate.setVisibility(View.GONE);
        }

        if (hasPremiumLayout) {
            if (!TextUtils.isEmpty(lblEstimate) && viewHolder.estimate != null) {
                viewHolder.estimate.setText(formatEstimate(lblEstimate));
                viewHolder.estimate.setVisibility(View.VISIBLE);
            } else {
                if (viewHolder.estimate != null) {
                    viewHolder.estimate.setText("");
                    viewHolder.estimate.setVisibility(View.GONE);
                }
            }
        }

        if (listMode == 13) {
            if (!TextUtils.isEmpty(lblEstimate) && viewHolder.estimate != null) {
                viewHolder.estimate.setText(formatEstimate(lblEstimate));
                viewHolder.estimate.setVisibility(View.VISIBLE);
            } else {
                viewHolder.estimate.setText("");
                viewHolder.estimate.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Wraps the raw estimate text in the lot_estimate string resource; the caller supplies the
     * text already formatted by Utils.getEstimateValueText.
     */
    public String formatEstimate(String lblEstimate) {
        return context.getString(R.string.lot_estimate, lblEstimate);
    }

    public void bindStatus(LotItemViewHolder viewHolder, AuctionLotSummaryEntry lot, AuctionSummaryEntry auction) {
        // The helper is created lazily from the auction of the first lot bound and then reused by
        // this method for later rows.
        if (statusHelper == null) {
            statusHelper = createStatusHelper(auction);
        }
        // The estimate view is handed to the helper only with the premium layout and non-empty
        // estimate text; in every other case null is passed.
        TextView estimate = DefaultBuildRules.getInstance().hasPremiumLayout() && !TextUtils.isEmpty(Utils.getEstimateValueText(lot)) ? viewHolder.estimate : null;
        statusHelper.stateBasedStatusText(context, auction, lot, estimate, viewHolder.bidStatus, null);
    }

    public void bindStartingPrice(LotItemViewHolder viewHolder, AuctionLotSummaryEntry lot,
                                  AuctionSummaryEntry auction, boolean hasPremiumLayout) {
        // Visibility is decided by auction type. Live auctions hide the price for live lots, lots
        // where bidding is unavailable, a missing price, or a user absentee bid. Timed auctions
        // hide it whenever bidStatus is visible, which is why bindStatus must run first.
        CurrencyValue displayCurrency = lot.getStartingPrice();

        // Nothing is changed unless the build rule displays starting prices or the auction is
        // timed or timed-then-live, so in other cases the view keeps its previous text and
        // visibility.
        if (auction != null && viewHolder.startingPrice != null && (DefaultBuildRules.getInstance().shouldDisplayStartingPrice()
                || auction.isTimedAuction() || auction.isTimedThenLiveAuction())) {
            String nowBidding = context.getString(R.string.lot_list_starting_bid,
                    CurrencyUtils.getValidatedSimpleCurrencyString(context, displayCurrency));
            viewHolder.startingPrice.setText(Utils.convertHtmlString(nowBidding));

            if (lot.auction.isLiveAuction()) {
                // The user's bid for this lot is looked up so that an absentee bid can hide the
                // starting price.
                BidEntry userBid = BaseApplication.getAppInstance().getUserController().findBid(lot);

                if (lot.isLive() || !lot.isBiddingAvailable()) {
                    viewHolder.startingPrice.setVisibility(View.GONE);
                } else if (displayCurrency != null) {
                    viewHolder.startingPrice.setVisibility((userBid != null && userBid.isAbsenteeBid()) ? View.GONE : View.VISIBLE);
                } else {
                    viewHolder.startingPrice.setVisibility(View.GONE);
                }
            } else if (lot.auction.isTimedAuction() || lot.auction.isTimedThenLiveAuction()) {
                if (viewHolder.bidStatus.getVisibility() == View.VISIBLE) {
                    viewHolder.startingPrice.setVisibility(View.GONE);
                }
                else if (lot.isActive()) {
                    viewHolder.startingPrice.setVisibility(displayCurrency != null ? View.VISIBLE : View.GONE);
                } else if (!lot.isBiddingOpen() && lot.timed_auction_bid != null) {
                    viewHolder.startingPrice.setVisibility((!lot.isBiddingAvailable() && displayCurrency != null) ? View.VISIBLE : View.GONE);
                } else if (displayCurrency != null) {
                    viewHolder.startingPrice.setVisibility((lot.timed_auction_bid == null && lot.isUserWinning()) ? View.VISIBLE : View.GONE);
                } else {
                    viewHolder.startingPrice.setVisibility(View.GONE);
                }
            }

            // If the status text already contains the starting-bid wording, the separate starting
            // price is hidden so the same value does not appear twice.
            if (viewHolder.bidStatus != null && viewHolder.bidStatus.getText().toString().contains(Utils.getStringFromHtml(context.getString(R.string.lot_review_startingbid)))) {
                viewHolder.startingPrice.setVisibility(View.GONE);
            }
        }
    }

    public void bindTimeLeft(LotItemViewHolder viewHolder, AuctionLotSummaryEntry lot,
                             AuctionSummaryEntry auction, int position) {// 绑定时候
        // The countdown is shown only for a timed auction on an active lot whose row is type 12 or
        // has extended time, and only when the auction has no extended_end_time. The row type is
        // computed from the raw adapter position, not the lot index.
        boolean isTimed = (auction != null && auction.isTimedAuction());

        if (viewHolder.timeLeft != null) {
            if (isTimed &&
                    (getItemViewType(position) == 12 || lot.hasExtendedTime()) &&
                    lot.isActive() &&
                    TextUtils.isEmpty(lot.auction.extended_end_time)) {

                String lblTimeLeft = context.getString(R.string.auction_time_left,
                        DateUtils.convertDateToTimeLeftString(lot.getTimeLeftInMillis(), false));
                viewHolder.timeLeft.setText(lblTimeLeft);
                viewHolder.timeLeft.setVisibility(View.VISIBLE);

                // The holder's previous timer is passed to startCountdown and the returned timer
                // is stored on the holder, so each holder keeps one timer reference.
                viewHolder.countDownTimer = startCountdown(viewHolder.timeLeft, viewHolder.countDownTimer, lot.getTimeLeftInMillis(), lot);
            } else {
                // The timer is cancelled before the label is hidden, so a recycled row does not
                // keep a countdown for a lot it no longer shows.
                cancelTimer(viewHolder.countDownTimer);
                viewHolder.timeLeft.setVisibility(View.GONE);
            }
        }
    }

    public LotStatusViewHelper createStatusHelper(AuctionSummaryEntry auctionSummary) {
        // A brand build rule selects the two-argument instantiate with true; every other build
        // uses the one-argument form.
        return DefaultBuildRules.getInstance().isBonhamsBrand() ?
                LotStatusViewHelper.instantiate(auctionSummary, true) :
                LotStatusViewHelper.instantiate(auctionSummary);
    }

    public void bindArtist(LotItemViewHolder viewHolder, AuctionLotSummaryEntry lot) {
        String artistName = lot.getArtistName();

        if (viewHolder.artist != null) {
            // The artist text is set even when the view is then hidden. With an artist name on a
            // non-premium layout, the title is limited to one line and the description is hidden
            // to make room. Otherwise the title may use two lines and the description is shown,
            // though bindDescription may hide it again when its text is empty.
            viewHolder.artist.setText(artistName);

            if (artistName != null && !TextUtils.isEmpty(artistName) && !DefaultBuildRules.getInstance().hasPremiumLayout()) {
                viewHolder.title.setMinLines(1);
                viewHolder.title.setMaxLines(1);
                viewHolder.artist.setVisibility(View.VISIBLE);

                if (viewHolder.description != null) {
                    viewHolder.description.setVisibility(View.GONE);
                }
            } else {
                viewHolder.title.setMinLines(1);
                viewHolder.title.setMaxLines(2);
                viewHolder.artist.setVisibility(View.GONE);

                if (viewHolder.description != null) {
                    viewHolder.description.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public final void bindReserveStatus(LotItemViewHolder viewHolder, AuctionLotSummaryEntry lot) {
        if (viewHolder.reserveMet == null) {
            return;
        }

        // This reads lot.auction directly, so it relies on every lot carrying its auction.
        AuctionSummaryEntry auction = lot.auction;
        // && binds tighter than ||, so the label is hidden when the auction is neither timed nor
        // an active timed-then-live lot, when the build rule turns reserve status off, or when
        // isReserveMet is null because the status is unknown.
        if (!auction.isTimedAuction() && (!auction.isTimedThenLiveAuction() || !lot.isActive())
                || !DefaultBuildRules.getInstance().showReserveMetStatus() || lot.isReserveMet() == null) {
            viewHolder.reserveMet.setVisibility(View.GONE);
            return;
        }

        // The Boolean is unboxed here; the null case was already handled by the early return
        // above.
        viewHolder.reserveMet.setText(lot.isReserveMet() ? R.string.item_review_details_reserve_met : R.string.item_review_details_reserve_not_met);

        BaseApplication app = BaseApplication.getAppInstance();
        // The colour is applied only if the app, the branding controller and the colour manager
        // all exist; otherwise the label keeps its layout colour.
        if (app != null) {
            BrandingController brandingController = app.getBrandingController();
            if (brandingController != null) {
                ColorManager colorManager = brandingController.getColorManager();
                if (colorManager != null) {
                    viewHolder.reserveMet.setTextColor(lot.isReserveMet() ? colorManager.getReservePriceLabelTextColor() : colorManager.getReserveNotMetLabelTextColor());
                }
            }
        }
        viewHolder.reserveMet.setVisibility(View.VISIBLE);
    }

    /**
     * An empty step called after bindTitle; because it is not final, a subclass can override it to
     * bind extra fields.
     */
    public void bindExtras(LotItemViewHolder viewHolder, AuctionLotSummaryEntry lot) {

    }

    @Override
    public int getHeaderCount() {
        // Extra headers: with the premium layout there is one empty-view row only when lots is
        // empty (this needs lots to be non-null); otherwise there are two, the details fragment
        // and the lot-count label.
        int extra = 0;
        if (DefaultBuildRules.getInstance().hasPremiumLayout()) {
            extra = lots.isEmpty() ? 1 : 0;
        } else {
            extra += 2;//多一个DetailFragmentView和lotcountLabel
        }

        // listMode 8 adds no extra rows, and neither does a non-premium layout in listMode 6 or
        // 13. For example, a non-premium layout in listMode 2 returns the base count plus 2.
        if (listMode == 8) {
            return super.getHeaderCount();
        } else if (!DefaultBuildRules.getInstance().hasPremiumLayout()
                && (listMode == 6
                || listMode == 13)) {
            return super.getHeaderCount();
        } else {
            return super.getHeaderCount() + extra;
        }
    }

    @Override
    public int mapPosition(int position) {
        // Converts an adapter position into an index into lots. If the base mapping is the
        // identity and there are 2 headers, position 5 maps to index 3.
        return super.mapPosition(position) - getHeaderCount();
    }

    public final boolean isGroupBoundary(LotItemViewHolder viewHolder, AuctionLotSummaryEntry lot) {
        // Only listMode 9 treats grouped lots specially. A grouped lot is a boundary when the next
        // lot is not grouped, when it is the last lot, or when the next lot's group row_id
        // differs. This relies on viewHolder.position having been set in bindViewHolder.
        if (listMode == 9) {
            if (lot.isInGroup()) {
                return lots.size() > viewHolder.position + 1 &&
                        lots.get(viewHolder.position + 1) != null &&
                        !((AuctionLotSummaryEntry) lots.get(viewHolder.position + 1)).isInGroup() ||
                        lots.size() == viewHolder.position + 1 ||
                        lots.get(viewHolder.position + 1) != null &&
                                ((AuctionLotSummaryEntry) lots.get(viewHolder.position + 1)).auction_lot_group != null &&
                                !Utils.equals(((AuctionLotSummaryEntry) lots.get(viewHolder.position + 1)).auction_lot_group.row_id, lot.auction_lot_group.row_id);
            }
        }
        return false;
    }

    public final void bindSeparators(LotItemViewHolder viewHolder, AuctionLotSummaryEntry lot, AuctionSummaryEntry auction) {
        // Applies only with the timed-choice bidding rule on a timed auction. It runs after
        // bindHighlight, so it recolours the separator without changing the visibility set there.
        // A black separator marks a group boundary, and grey separates lots inside a group.
        if (DefaultBuildRules.getInstance().isTimedChoiceBidding() && auction.isTimedAuction()) {
            if (viewHolder.itemSeparator != null) {
                @ColorRes int separatorColorId = isGroupBoundary(viewHolder, lot) ? R.color.black : R.color.grey_cc;
                viewHolder.itemSeparator.setBackgroundColor(ContextCompat.getColor(context, separatorColorId));
            }
            if (viewHolder.dividerLeft != null) {
                // The side dividers frame grouped lots only in listMode 9.
                viewHolder.dividerLeft.setVisibility(lot.isInGroup() && listMode == 9 ? View.VISIBLE : View.GONE);
            }
            if (viewHolder.dividerRight != null) {
                viewHolder.dividerRight.setVisibility(lot.isInGroup() && listMode == 9 ? View.VISIBLE : View.GONE);
            }
        }
    }

    public final void bindHighlight(LotItemViewHolder viewHolder, AuctionLotSummaryEntry lot) {
        if (viewHolder.lotRow != null) {
            // A highlighted lot gets a black border and no separator, since the border already
            // outlines the row.
            if (lot.highlight) {
                viewHolder.lotRow.setBackgroundResource(R.drawable.border_black);
                hideItemSeparator(viewHolder);
            } else {
                viewHolder.lotRow.setBackgroundResource(R.drawable.selector_basebackground);
                showItemSeparator(viewHolder);
            }
        }
    }

    public final void showItemSeparator(LotItemViewHolder viewHolder) {
        if (viewHolder.itemSeparator != null) {
            // Under the two brand rules checked here, the separator's visibility is left as it was
            // and is not made visible.
            if (!DefaultBuildRules.getInstance().isPhillipsBrand() && !DefaultBuildRules.getInstance().isBonhamsBrand())
                viewHolder.itemSeparator.setVisibility(View.VISIBLE);
        }
    }

    public final void hideItemSeparator(LotItemViewHolder viewHolder) {
        if (viewHolder.itemSeparator != null) {
            viewHolder.itemSeparator.setVisibility(View.GONE);
        }
    }

    public final void bindCommodityType(LotItemViewHolder viewHolder, AuctionLotSummaryEntry lot) {
        if (viewHolder.commodityType != null) {
            // An empty commodity_type hides the label; otherwise Utils writes the text into the
            // view.
            if (TextUtils.isEmpty(lot.commodity_type)) {
                viewHolder.commodityType.setVisibility(View.GONE);
            } else {
                viewHolder.commodityType.setVisibility(View.VISIBLE);
                Utils.setCommodityTypeString(getContext(), lot.commodity_type, viewHolder.commodityType);
            }
        }

    }

    public void bindWatchIndicator(int position, LotItemViewHolder viewHolder, final AuctionLotSummaryEntry lot, boolean premium) {
        if (viewHolder.watchIndicator != null) {
            // With the premium layout, only watched lots show the indicator, using emptyDrawable
            // tinted with the watch-star colour. In the other layout, a clickable indicator gets
            // this adapter as its listener and the lot index as its tag, stays visible, and
            // switches between emptyDrawable for watched and placeholderDrawable for unwatched
            // lots. When it is not clickable, watched lots end up showing placeholderDrawable and
            // unwatched lots are hidden.
            if (premium) {
                if (lot.is_watched()) {
                    viewHolder.watchIndicator.setVisibility(View.VISIBLE);
                    viewHolder.watchIndicator.setImageDrawable(emptyDrawable);
                } else {
                    viewHolder.watchIndicator.setVisibility(View.GONE);
                }
            } else {
                if (DefaultBuildRules.getInstance().isLotListWatchIndicatorClickable()) {
                    viewHolder.watchIndicator.setOnClickListener(this);
                    viewHolder.watchIndicator.setTag(mapPosition(position));
                }
                if (lot.is_watched()) {
                    viewHolder.watchIndicator.setVisibility(View.VISIBLE);
                    viewHolder.watchIndicator.setImageDrawable(emptyDrawable);
                    if (!DefaultBuildRules.getInstance().isLotListWatchIndicatorClickable()) {
                        viewHolder.watchIndicator.setImageDrawable(placeholderDrawable);
                    }
                } else {
                    if (!DefaultBuildRules.getInstance().isLotListWatchIndicatorClickable()) {
                        viewHolder.watchIndicator.setVisibility(View.GONE);
                    }
                    viewHolder.watchIndicator.setImageDrawable(placeholderDrawable);
                }
            }
        }
    }

    public final void bindActionButtons(LotItemViewHolder viewHolder, int position, AuctionLotSummaryEntry lot) {
        // Runs only in listMode 13, where getItemCount caps the list at three rows. Lot index 0
        // gets the image gallery, the quick-bid buttons and the socket-error label; other rows
        // hide the bid controls, and index 1 shows the next-lot label.
        if (listMode == 13) {
            if (viewHolder.position == 0) {
                bindImageGallery(viewHolder, lot.getImages());
                bindQuickBidButtons(viewHolder, lot);

                if (viewHolder.socketErrorLabel != null) {
                    // INVISIBLE keeps the label's space when the socket is available, so the row
                    // does not change height when the connection state changes.
                    viewHolder.socketErrorLabel.setVisibility(BaseApplication.getAppInstance().isTimedSocketAvailable() ? View.INVISIBLE : View.VISIBLE);
                }
            } else {
                if (viewHolder.quickBidTop != null &&
                        viewHolder.quickBidMiddle != null &&
                        viewHolder.quickBidBottom != null &&
                        viewHolder.placeBidButton != null) {
                    viewHolder.quickBidTop.setVisibility(View.GONE);
                    viewHolder.quickBidMiddle.setVisibility(View.GONE);
                    viewHolder.quickBidBottom.setVisibility(View.GONE);
                    viewHolder.placeBidButton.setVisibility(View.GONE);
                }

                if (viewHolder.socketErrorLabel != null) {
                    viewHolder.socketErrorLabel.setVisibility(View.INVISIBLE);
                }
            }

            viewHolder.nextLot.setVisibility(viewHolder.position == 1 ? View.VISIBLE : View.GONE);

            // Merges the overlay text into bidStatus. The check is case-insensitive, and an empty
            // overlay text counts as contained in any status, so the status is left unchanged.
            // Otherwise the overlay text and a newline are put before the status through the
            // bid_status format. When both texts are empty, bidStatus is hidden.
            if (viewHolder.overlay != null && viewHolder.bidStatus != null) {
                String overlayText = viewHolder.overlay.getText().toString();
                String bidStatusText = viewHolder.bidStatus.getText().toString();
                if (bidStatusText.toLowerCase().contains(overlayText.toLowerCase())) {
                    viewHolder.bidStatus.setText(bidStatusText);
                } else {
                    String startString = overlayText.isEmpty() ? overlayText : overlayText + "\n";
                    viewHolder.bidStatus.setText(String.format(context.getString(R.string.bid_status),
                            startString, bidStatusText));
                }
                viewHolder.bidStatus.setVisibility(overlayText.isEmpty() && bidStatusText.isEmpty() ? View.GONE : View.VISIBLE);
            }

            // The thumbnail is clickable only when the lot has images; its tag holds the lot index
            // that onClick uses to open ImageReviewActivity.
            if (viewHolder.thumbnail != null && lot.getImages() != null && lot.getImages().length > 0) {
                viewHolder.thumbnail.setOnClickListener(this);
                viewHolder.thumbnail.setTag(mapPosition(position));
            }

            // All four buttons must exist before any is wired up. The lot index is stored as the
            // plain tag, while bindBidAmounts stores each amount under the bid_amount key, so both
            // tags exist side by side.
            if (viewHolder.quickBidTop != null &&
                    viewHolder.quickBidMiddle != null &&
                    viewHolder.quickBidBottom != null &&
                    viewHolder.placeBidButton != null) {
                viewHolder.quickBidTop.setOnClickListener(this);
                viewHolder.quickBidTop.setTag(mapPosition(position));
                viewHolder.quickBidMiddle.setOnClickListener(this);
                viewHolder.quickBidMiddle.setTag(mapPosition(position));
                viewHolder.quickBidBottom.setOnClickListener(this);
                viewHolder.quickBidBottom.setTag(mapPosition(position));
                viewHolder.placeBidButton.setOnClickListener(this);
                viewHolder.placeBidButton.setTag(mapPosition(position));
            }
        }
    }

    public final void bindOverlay(LotItemViewHolder viewHolder, AuctionLotSummaryEntry lot) {
        if (viewHolder.thumbnail != null && viewHolder.overlay != null) {
            // the premium layout only shows an overlay for live lots
            if (!DefaultBuildRules.getInstance().hasPremiumLayout() || lot.isLive()) {
                int listType = listMode == 1 ? 1 : -1;
                OverlayViewHelper.getInstance().stateBasedOverlay(lot, viewHolder.overlay, viewHolder.thumbnail, listType);
            } else {
                viewHolder.overlay.clearState();
            }
        }
    }

    public final void bindQuickBidButtons(final LotItemViewHolder viewHolder, final AuctionLotSummaryEntry lot) {
        // The quick-bid buttons are shown only to registered users. Amounts are fetched
        // asynchronously: the loader is started, and a results listener fills this holder's
        // buttons for this lot when the bids arrive.
        viewHolder.quickBidTop.setVisibility(AuthController.getInstance().isRegistered() ? View.VISIBLE : View.GONE);
        viewHolder.quickBidMiddle.setVisibility(AuthController.getInstance().isRegistered() ? View.VISIBLE : View.GONE);
        viewHolder.quickBidBottom.setVisibility(AuthController.getInstance().isRegistered() ? View.VISIBLE : View.GONE);

        if (AuthController.getInstance().isRegistered()) {
            startBidLoader(lot);
            setResultsListener(bids -> bindBidAmounts(viewHolder, lot, bids));
        }
    }

    public final void bindBidAmounts(LotItemViewHolder viewHolder, final AuctionLotSummaryEntry lot, List<String> bids) {
        // The first three amounts fill the top, middle and bottom buttons in that order. The raw
        // amount is also stored as a tag under bid_amount, which onClick passes to
        // showBidConfirmation. An empty list leaves the buttons as they were.
        if (!bids.isEmpty()) {
            viewHolder.quickBidTop.setText(getContext().getString(R.string.bid_amount,
                    CurrencyUtils.getSimpleCurrencyString(bids.get(0), lot)));
            viewHolder.quickBidTop.setTag(R.string.bid_amount, bids.get(0));
            viewHolder.quickBidMiddle.setText(getContext().getString(R.string.bid_amount,
                    CurrencyUtils.getSimpleCurrencyString(bids.get(1), lot)));
            viewHolder.quickBidMiddle.setTag(R.string.bid_amount, bids.get(1));
            viewHolder.quickBidBottom.setText(getContext().getString(R.string.bid_amount,
                    CurrencyUtils.getSimpleCurrencyString(bids.get(2), lot)));
            viewHolder.quickBidBottom.setTag(R.string.bid_amount, bids.get(2));
        }
    }

    @Override
    public int getItemCount() {
        int count;

        // listMode 13 shows at most three rows: a base count of 5 gives 3, and a base count of 2
        // gives 2 plus the header count. Other modes count the lots plus the header rows; for
        // example, 10 lots on a non-premium layout in listMode 2 give 10 plus the base headers
        // plus 2. A null lots counts as 0 lots.
        if (listMode == 13) {
            if (super.getItemCount() >= 3) {
                count = 3;
            } else {
                count = super.getItemCount() + getHeaderCount();
            }
        } else {
            count = lots == null ? 0 : lots.size();
            count += getHeaderCount();
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // 1: auction details header, 3: lot count, 10/11: empty views, 12: live lot row, 0: lot row
        if (listMode == 8) {
            return 0;
        }

        // On a non-premium layout outside listModes 6 and 13, positions 0 and 1 are the details
        // and lot-count headers; these match the two extra rows in getHeaderCount. With an empty
        // list, every other position becomes an empty view: type 10 in listMode 2, otherwise the
        // full-screen type 11.
        if (position == 0 && !DefaultBuildRules.getInstance().hasPremiumLayout() &&
                listMode != 6 &&
                listMode != 13) {
            selectedItems.add(1);
            return 1;
        } else if (lots.isEmpty()) {
            if (listMode == 2) {
                return 10;
            } else {
                return 11;
            }
        } else if (position == 1 && !DefaultBuildRules.getInstance().hasPremiumLayout() &&
                listMode != 6 &&
                listMode != 13) {
            selectedItems.add(3);
            return 3;
        } else if (listMode == 13) {
            return 12;
        } else {
            return 0;
        }
    }

    @Override
    public BaseLotViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The watch drawables are reloaded each time a holder is created and stored in shared
        // fields. emptyDrawable is tinted with the watch-star colour using MULTIPLY when a colour
        // manager exists.
        BaseApplication app = BaseApplication.getAppInstance();
        emptyDrawable = ContextCompat.getDrawable(context, R.drawable.ic_watched_white);
        placeholderDrawable = ContextCompat.getDrawable(context, 2131231578);

        ColorManager colorManager = null;
        if (app != null && app.getBrandingController() != null) {
            colorManager = app.getBrandingController().getColorManager();

            if (colorManager != null) {
                emptyDrawable.setColorFilter(colorManager.getWatchStarColor(), PorterDuff.Mode.MULTIPLY);
            }
        }

        // Header and empty rows use plain layouts. Lot rows are inflated through data binding with
        // a colour manager: the live-view layout receives it as found, possibly null, while the
        // premium and standard layouts fall back to a new ColorManager built from the context.
        if (viewType == 3) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_lot_count, viewGroup, false);
            return new LotCountViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_lot_auctiondetails_header, viewGroup, false);
            return new FragmentViewHolder(view);
        } else if (viewType == 10) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_lot_empty_view, viewGroup, false);
            return new EmptyViewHolder(view);
        } else if (viewType == 11) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_lot_empty_view_full, viewGroup, false);
            return new EmptyViewHolder(view);
        } else if (viewType == 12) {
            RowLotItemLiveViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.row_lot_item_live_view, viewGroup, false);
            binding.setColorManager(colorManager);
            return new LotItemViewHolder(binding.getRoot());
        }

        if (DefaultBuildRules.getInstance().hasPremiumLayout()) {
            RowLotItemPremiumBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.row_lot_item_premium, viewGroup, false);
            binding.setColorManager(colorManager == null ? new ColorManager(context) : colorManager);
            return new LotItemViewHolder(binding.getRoot());
        } else {
            RowLotItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.row_lot_item, viewGroup, false);
            binding.setColorManager(colorManager == null ? new ColorManager(context) : colorManager);
            return new LotItemViewHolder(binding.getRoot());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Every holder built by onCreateViewHolder is a BaseLotViewHolder, so the cast holds for
        // rows created by this adapter.
        bindViewHolder((BaseLotViewHolder) viewHolder, i);
    }

    @Override
    public void onClick(View view) {
        // The tag is the lot index stored during binding. The bounds check drops clicks whose
        // stored index no longer fits the current lots list, for example after the list has
        // shrunk.
        Integer tag = (Integer) view.getTag();

        if (tag != null && lots.size() > tag && tag >= 0) {
            AuctionLotSummaryEntry lot = (AuctionLotSummaryEntry) lots.get(tag);

            switch (view.getId()) {
                case R.id.imgThumbnail:
                    if (getContext() != null) {
                        // The starting image comes from the pick_image tag that loadThumbnail sets
                        // when a gallery image is chosen; with no tag the review opens at image 0.
                        Integer startingImageIndex = (Integer) view.getTag(R.string.pick_image);
                        Intent intent = new Intent(getContext(), ImageReviewActivity.class);
                        intent.putExtra(ImageReviewActivity.EXTRA_AUCTION, lot);
                        intent.putExtra(ImageReviewActivity.EXTRA_IMAGE_RECORDS, toImageList(lot.getImages()));
                        intent.putExtra(ImageReviewActivity.EXTRA_IMAGE_POSITION, startingImageIndex != null ? startingImageIndex.intValue() : 0);
                        getContext().startActivity(intent);
                    }
                    break;
                case R.id.imgWatchIndicator:
                    // The listener is told first. For a registered user, the lot's watched flag is
                    // then flipped in place and the icon is swapped right away, without rebinding
                    // the row.
                    if (watchListener != null) {
                        watchListener.onWatchLotItemClick(tag, lot);
                    }

                    if (AuthController.getInstance().isRegistered()) {
                        ImageView imgView = (ImageView) view;
                        lot.is_watched = !lot.is_watched();

                        if (lot.is_watched()) {
                            imgView.setImageDrawable(emptyDrawable);
                        } else {
                            imgView.setImageDrawable(placeholderDrawable);
                        }
                    }
                    break;
                case R.id.btnPlaceBid:
                    if (placeBidListener != null) {
                        placeBidListener.onPlaceBidItemClick(tag, lot);
                    }
                    break;
                case R.id.btnQuickBidTop:
                case R.id.btnQuickBidMiddle:
                case R.id.btnQuickBidBottom:
                    // A quick-bid click does nothing until bindBidAmounts has stored an amount on
                    // the button.
                    if (view.getTag(R.string.bid_amount) != null) {
                        showBidConfirmation(lot, view.getTag(R.string.bid_amount).toString(), tag);
                    }
                    break;
            }
        }
    }

    public final void onGalleryImageChosen(LotItemViewHolder viewHolder, int position, String imageUrl) {
        // Shows the chosen gallery image in the main thumbnail; the gallery position is kept so
        // that a thumbnail click opens the review at that image.
        loadThumbnail(viewHolder, imageUrl, position);
    }

    public final void loadThumbnail(LotItemViewHolder viewHolder, String imageUrl, int position) {
        if (viewHolder.thumbnail != null) {
            // The position is stored under the pick_image key, so it does not overwrite the
            // lot-index tag that onClick reads first.
            viewHolder.thumbnail.setTag(R.string.pick_image, position);

            Glide.with(this.getContext())
                    .load(imageUrl)
                    .error(R.drawable.icon_no_pic)
                    .placeholder(R.drawable.placeholder)
                    .centerCrop()
                    .dontAnimate()
                    .into(viewHolder.thumbnail);
        }
    }

    public final void bindImageGallery(LotItemViewHolder viewHolder, final LotImageRecord[] imageRecords) {
        // A new LotImagesAdapter is created on every bind. A missing or empty image array hides
        // the gallery.
        if (viewHolder.imageGallery != null) {
            if (imageRecords != null &&
                    imageRecords.length > 0) {
                viewHolder.imageGallery.setVisibility(View.VISIBLE);

                LotImagesAdapter imagesAdapter = new LotImagesAdapter(imageRecords);
                viewHolder.imageGallery.setAdapter(imagesAdapter);

                // The click listener captures this holder, so a tap swaps the thumbnail of the row
                // it was bound for.
                imagesAdapter.setImageClickListener((position, imageUrl) -> onGalleryImageChosen(viewHolder, position, imageUrl));
            } else {
                viewHolder.imageGallery.setVisibility(View.GONE);
            }
        }
    }

    public class LotCountViewHolder extends BaseLotViewHolder {
        public TextView lotCountLabel;

        public LotCountViewHolder(View itemView) {
            super(itemView);
            // The lot-count header holds only this label, which bindLotCount fills.
            lotCountLabel = (TextView) itemView.findViewById(R.id.lblLotCount);
        }
    }

    /**
     * Shared by the standard, premium and live-view layouts. Any view that a layout lacks stays
     * null, which is why the bind methods check fields for null before using them.
     */
    public class LotItemViewHolder extends BaseLotViewHolder {
        public NetworkImageView thumbnail;
        public TextView title;
        public TextView artist;
        public TextView reserveMet;
        public TextView description;
        public TextView estimate;
        public TextView lotNumber;
        public TextView startingPrice;
        public ImageView watchIndicator;
        public OverlayView overlay;
        public TextView bidStatus;
        public TextView timeLeft;
        /**
         * The holder's countdown: bindTimeLeft replaces it or cancels it, so each row drives at
         * most the one timer it references.
         */
        public CountDownTimer countDownTimer;
        public View divider;
        public LinearLayout lotRow;
        public View itemSeparator;
        public View dividerRight;
        public View dividerLeft;
        public TextView commodityType;
        public Button quickBidTop;
        public Button quickBidMiddle;
        public Button quickBidBottom;
        public TextView nextLot;
        public Button placeBidButton;
        public RecyclerView imageGallery;
        public TextView socketErrorLabel;
        public TextView coinPcgs;
        public View itemView;

        public LotItemViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            thumbnail = (NetworkImageView) itemView.findViewById(R.id.imgThumbnail);
            if (thumbnail != null) {
                thumbnail.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));
            }
            title = (TextView) itemView.findViewById(R.id.lblTitle);
            artist = (TextView) itemView.findViewById(R.id.lblArtist);
            reserveMet = (TextView) itemView.findViewById(R.id.lblReserveMet);
            description = (TextView) itemView.findViewById(R.id.lblDescription);
            estimate = (TextView) itemView.findViewById(R.id.lblEstimate);
            lotNumber = (TextView) itemView.findViewById(R.id.lblLotNumber);
            startingPrice = (TextView) itemView.findViewById(R.id.lblStartingPrice);
            watchIndicator = (ImageView) itemView.findViewById(R.id.imgWatchIndicator);

            if (watchIndicator != null) {
                // Uses the adapter's placeholderDrawable, which onCreateViewHolder assigns before
                // it builds the holder.
                watchIndicator.setImageDrawable(placeholderDrawable);
            }

            overlay = (OverlayView) itemView.findViewById(R.id.overlayThumbnail);
            bidStatus = (TextView) itemView.findViewById(R.id.lblBid);
            timeLeft = (TextView) itemView.findViewById(R.id.lblTimeLeft);
            divider = itemView.findViewById(R.id.divider);
            lotRow = (LinearLayout) itemView.findViewById(R.id.lotRow);
            itemSeparator = itemView.findViewById(R.id.itemSeparator);
            dividerRight = itemView.findViewById(R.id.dividerRight);
            dividerLeft = itemView.findViewById(R.id.dividerLeft);
            commodityType = (TextView) itemView.findViewById(R.id.lblCommodityType);
            quickBidTop = (Button) itemView.findViewById(R.id.btnQuickBidTop);
            quickBidMiddle = (Button) itemView.findViewById(R.id.btnQuickBidMiddle);
            quickBidBottom = (Button) itemView.findViewById(R.id.btnQuickBidBottom);
            nextLot = (TextView) itemView.findViewById(R.id.lblNextLot);
            placeBidButton = (Button) itemView.findViewById(R.id.btnPlaceBid);
            imageGallery = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            socketErrorLabel = (TextView) itemView.findViewById(R.id.lblSocketDisconnectedError);
            coinPcgs = (TextView) itemView.findViewById(R.id.lblCoinPCGS);

        }
    }

    //是否显示coin pcgs子字符串
    public final void bindCoinPcgs(LotItemViewHolder viewHolder, AuctionLotSummaryEntry lot) {
        // Non-empty PCGS text is put into the pcgs_string_format resource and converted from HTML;
        // empty text hides the label.
        if (viewHolder.coinPcgs != null) {
            if (!TextUtils.isEmpty(lot.getCoinPcgs())) {
                viewHolder.coinPcgs.setVisibility(View.VISIBLE);
                viewHolder.coinPcgs.setText(Utils.convertHtmlString(String.format(context.getString(R.string.pcgs_string_format), lot.getCoinPcgs())));
            } else {
                viewHolder.coinPcgs.setVisibility(View.GONE);
            }
        }
    }
}
