/*
 * Fills a lot summary footer with a title and subtitle, a lot number, a thumbnail with an overlay
 * label, and the current bid. init inflates the data-bound layout into this view and caches its
 * child views, and every later update relies on those lookups. updateAuctionInfoFooterContainer
 * picks one of three title layouts from the build rules and from whether the wrapper is a group.
 * It then loads the thumbnail, configures the overlay and ends with
 * updateAuctionInfoFooterCurrentBid, which can also be called on its own to refresh just the bid.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.databinding.ViewAuctioninfoFooterBinding;
import com.fentazo.auctions.lot_group.entities.LotWrapper;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.CurrencyValue;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.CurrencyUtils;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.ImageLoaderWrapper;
import com.fentazo.auctions.util.PercentageUtils;
import com.fentazo.auctions.util.Utils;

import java.math.BigDecimal;

public class AuctionLotInfoFooterView extends FrameLayout {

    /**
     * The title gets two lines when there is no tertiary title, and one when tertiary text is
     * present.
     */
    private static final int TITLE_MAX_LINE_1 = 1;
    private static final int TITLE_MAX_LINE_2 = 2;
    private TextView mCurrentBid;
    private TextView mTitle;
    private TextView mSubtitle;
    private TextView mLotNumber;
    private NetworkImageView mNetworkImageView;
    private OverlayView mOverlayView;

    public AuctionLotInfoFooterView(Context context) {
        this(context, null);
    }

    public AuctionLotInfoFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuctionLotInfoFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The layout is attached to this view. The binding gets the branding color manager only
        // when the application and its branding controller both exist; otherwise none is set.
        ViewAuctioninfoFooterBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_auctioninfo_footer, this, true);

        BaseApplication baseApp = BaseApplication.getAppInstance();
        if (baseApp != null && baseApp.getBrandingController() != null) {
            binding.setColorManager(baseApp.getBrandingController().getColorManager());
        }

        mTitle = (TextView) findViewById(R.id.lblFooterTitle);
        mSubtitle = (TextView) findViewById(R.id.lblFooterDescription);
        mLotNumber = (TextView) findViewById(R.id.lblImageLotNumber);
        mNetworkImageView = (NetworkImageView) findViewById(R.id.imgBottomLotThumbnail);
        mOverlayView = (OverlayView) findViewById(R.id.overlayBottomThumbnail);
        mCurrentBid = (TextView) findViewById(R.id.lblFooterBid);
    }

    private void setupTitle(AuctionLotSummaryEntry lotEntry, TextView lotTitle) {
        if (lotTitle == null) {
            return;
        }

        SpannableStringBuilder titleBuilder = new SpannableStringBuilder();

        String title = lotEntry.title;
        String otherTitle =  lotEntry.title_tertiary;

        // Joins the main and tertiary titles with a space, skipping either part when it is empty;
        // e.g. "Vase" and "Ming" give "Vase Ming".
        if (!TextUtils.isEmpty(title)) {
            titleBuilder.append(title);
        }

        if (!TextUtils.isEmpty(otherTitle)) {
            titleBuilder.append(" ").append(otherTitle);
        }

        if (!TextUtils.isEmpty(titleBuilder.toString())) {
            String titleString = titleBuilder.toString();

            // strip italic tags before the HTML conversion
            titleString = titleString.replace("<i>", "");
            titleString = titleString.replace("</i>", "");
            lotTitle.setText(Utils.getStringFromHtml(titleString));
        }

        lotTitle.setMaxLines(TextUtils.isEmpty(lotEntry.title_tertiary) ? TITLE_MAX_LINE_2 : TITLE_MAX_LINE_1);
        // An empty combined title hides the view without clearing it, so earlier text stays but is
        // not shown.
        lotTitle.setVisibility(TextUtils.isEmpty(titleBuilder.toString()) ? GONE : VISIBLE);
    }

    private void setupOtherLine(AuctionLotSummaryEntry lotEntry, TextView lotOtherLine) {
        if (lotOtherLine == null) {
            return;
        }

        String otherLine = lotEntry.title_tertiary;

        if (!TextUtils.isEmpty(otherLine)) {
            // strip italic tags before the HTML conversion
            String otherLineText = otherLine.replace("<i>", "");
            otherLineText = otherLineText.replace("</i>", "");
            lotOtherLine.setText(Utils.getStringFromHtml(otherLineText));
        }

        lotOtherLine.setMaxLines(TITLE_MAX_LINE_1);
        // Hidden when the tertiary text is empty; as in setupTitle, earlier text is left in place.
        lotOtherLine.setVisibility(TextUtils.isEmpty(otherLine) ? GONE : VISIBLE);
    }

    public void updateAuctionInfoFooterContainer(LotWrapper lotWrapper, BigDecimal currentBid) {

        // Default overlay label; only the group branch replaces it.
        String overlayText = getResources().getString(R.string.overlayhelper_now_biddingroom_footer);
        AuctionLotSummaryEntry auctionLot = lotWrapper.getLot();
        String lotNumber = auctionLot.getLotIdentity();

        // Customised-title builds take the title lines from the lot fields. Otherwise a group
        // shows its lot count and mode, and a single lot shows its title with the artist as
        // subtitle.
        if (DefaultBuildRules.getInstance().isUsingCustomisedTitle()) {
            setupTitle(auctionLot, mTitle);
            setupOtherLine(auctionLot, mSubtitle);
            mLotNumber.setText(String.valueOf(lotNumber));
        } else if (lotWrapper.isGroup()) {
            // The lot count is turned into a string for the format argument, and the subtitle
            // shows the group's mode title on one line.
            mTitle.setText(BrandingController.transformToHybridText(getResources().
                    getString(R.string.activity_lots_title, lotWrapper.getLotCount() + "")));
            mTitle.setMaxLines(1);
            mSubtitle.setVisibility(VISIBLE);
            mSubtitle.setMaxLines(1);
            mSubtitle.setText(lotWrapper.getModeTitle(getResources()));

            overlayText = getResources().getString(R.string.group);
        } else {
            mTitle.setText(auctionLot.title);

            // With an artist, the title and subtitle get one line each; without one, the subtitle
            // is hidden and the title may use two lines.
            if (auctionLot.getArtistName() != null && !TextUtils.isEmpty(auctionLot.getArtistName())) {
                mSubtitle.setVisibility(VISIBLE);
                mSubtitle.setMaxLines(1);
                mTitle.setMaxLines(1);
            } else {
                mSubtitle.setVisibility(GONE);
                mTitle.setMaxLines(2);
            }
            mSubtitle.setText(auctionLot.getArtistName());
            mLotNumber.setText(String.valueOf(lotNumber));
            overlayText = getResources().getString(R.string.overlayhelper_now_biddingroom_footer);
        }

        // setup the default image
        mNetworkImageView.setDefaultImageResId(2131231554);

        // The cover thumbnail always comes from the wrapper's lot, groups included.
        String loadUrl = auctionLot.getCoverThumbnail();
        mNetworkImageView.setImageUrl(loadUrl, ImageLoaderWrapper.getImageLoader());

        // One brand build has the helper work from the thumbnail view; other builds pass the
        // overlay label chosen above.
        if(DefaultBuildRules.getInstance().isPhillipsBrand()) {
            OverlayViewHelper.getInstance().now(mOverlayView, mNetworkImageView, false);
        } else {
            OverlayViewHelper.getInstance().now(mOverlayView, false, overlayText);
        }

        // Customised overlay builds apply 2dp text padding and a text size taken from the 15sp
        // dimension.
        if (DefaultBuildRules.getInstance().isUsingCustomizedOverlayView()) {
            mOverlayView.setTextPadding(getResources().getDimensionPixelSize(R.dimen.dimen_2dp));
            mOverlayView.setTextSize(getResources().getDimensionPixelSize(R.dimen.dimen_15sp));
        }

        updateAuctionInfoFooterCurrentBid(auctionLot, currentBid);
    }

    public void updateAuctionInfoFooterCurrentBid(AuctionLotSummaryEntry auctionLot, BigDecimal currentBid) {
        // The bid line is hidden when no bid is known or the lot is sold, and the next call with a
        // bid shows it again.
        if (currentBid == null || auctionLot.isSold()) {
            mCurrentBid.setVisibility(View.GONE);
            return;
        }

        mCurrentBid.setVisibility(View.VISIBLE);
        // The format resource is filled with a percentage for percentage-bidding auctions, or with
        // an amount in the lot's currency otherwise, and the result is rendered as HTML.
        String currentBidString = String.format(getContext().getString(R.string.bidding_room_current_bid),
                auctionLot.auction.isPercentageBidding() ?
                        PercentageUtils.getPercentageString(currentBid) : getCurrencyString(auctionLot, currentBid));
        mCurrentBid.setText(Utils.getStringFromHtml(currentBidString));
    }

    private String getCurrencyString(AuctionLotSummaryEntry auctionLot, BigDecimal value) {
        // Wraps the value's string form and the lot's currency code in a CurrencyValue and formats
        // it; returns null when no lot is given.
        if (auctionLot == null) {
            return null;
        }

        CurrencyValue cv = new CurrencyValue(String.valueOf(value), auctionLot.currency_code);

        return CurrencyUtils.getValidatedSimpleCurrencyString(getContext(), cv);
    }

}
