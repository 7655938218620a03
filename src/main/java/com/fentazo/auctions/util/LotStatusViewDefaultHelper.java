/*
 * Sets the text, colour and visibility of a lot's status label for the active, live-now and passed
 * states, as the default LotStatusViewHelper. Each state method toggles the bid container and
 * status view through setBidViewVisible, then fills statusTextView using the inherited context and
 * colorManager. The choices depend on DefaultBuildRules flags and on whether the helper was built
 * for lot details. Lots with timed bids, and passed lots in timed-then-live auctions, go to a new
 * LotStatusViewTimedAuctionHelper that is built with the same isLotdetails flag. Writes made here
 * to statusTextView check it for null first.
 */
package com.fentazo.auctions.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.BidEntry;
import com.fentazo.auctions.svc.node.CurrencyValue;
import com.fentazo.auctions.svc.node.TimedAuctionBidEntry;

public class LotStatusViewDefaultHelper extends LotStatusViewHelper {

    public LotStatusViewDefaultHelper() {
        super();
    }

    public LotStatusViewDefaultHelper(boolean isLotDetails) {
        super(isLotDetails);
    }

    /**
     * Branches are tried in order. A timed bid, meaning a BidEntry flagged as timed or any
     * timed_auction_bid, goes to the timed helper. A bid in a list without the premium layout
     * shows "your bid" or "your proxy bid". A bid under the premium layout or the Bonhams brand
     * shows the bidding amount. Anything else, including a bid on lot details in a build with
     * neither flag, hides the bid view.
     */
    @Override
    public void active(AuctionSummaryEntry auction, AuctionLotSummaryEntry lot, TextView bidContainerView, TextView statusTextView, ImageView bidIcon) {
        BidEntry bid = lot.getBidEntry();
        TimedAuctionBidEntry timedBid = lot.timed_auction_bid;

        boolean isPercentageBidding = auction.isPercentageBidding();

        // timed bids are rendered by the timed auction helper
        if ((bid != null && bid.isTimedBid()) || timedBid != null) {
            // should not show est price in timed then live auction
            if (auction.isTimedThenLiveAuction()) {
                // The bid view is forced visible only in timed-then-live auctions with this flag
                // set; other timed cases leave its visibility unchanged here.
                if (DefaultBuildRules.getInstance().isHideEstimationPriceWhenAnyLotStatusPresent()) {
                    setBidViewVisible(bidContainerView, statusTextView, true, lot.isActive());
                }
            }
            new LotStatusViewTimedAuctionHelper(isLotdetails).stateBasedStatusText(context, auction, lot, statusTextView, bidIcon);
        // a bid has been placed and the lot is shown in a list
        } else if (bid != null && !isLotdetails && !DefaultBuildRules.getInstance().hasPremiumLayout()) {
            setBidViewVisible(bidContainerView, statusTextView, true, lot.isActive());
            if (statusTextView != null) {
                @StringRes int resId;
                // The amount comes from getMaxBidValue and is shown as a percentage or as
                // currency, depending on the auction.
                if (bid.isProxyBid())
                    resId = R.string.bid_lots_your_proxy_bid;
                else
                    resId = R.string.bid_lots_your_bid;

                statusTextView.setText(Utils.getStringFromHtml(context
                        .getString(resId, getMaxBidValue(isPercentageBidding, bid))));
                statusTextView.setTextColor(colorManager.getOverlayBidding());
            }
        } else if (bid != null && (DefaultBuildRules.getInstance().hasPremiumLayout() || DefaultBuildRules.getInstance().isBonhamsBrand())) {
            setBidViewVisible(bidContainerView, statusTextView, true, lot.isActive());
            if (statusTextView != null) {
                statusTextView.setText(Utils.getStringFromHtml(context
                        .getString(R.string.bid_lots_bidding, getMaxBidValue(isPercentageBidding, bid))));

                // The raw max_bid string is kept because the premium calculation below takes the
                // price string, not the formatted amount.
                String currentBidMaxBid = bid.max_bid;
                // if live auction with supported buyers premium, show text for incl Premium
                if (DefaultBuildRules.getInstance().hasBuyersPremiumSupport() && isLotdetails && auction.isLiveAuction()) {
                    // A premium-inclusive amount is added only with buyers-premium support, on lot
                    // details, in a live auction, with a non-empty max bid and a default premium
                    // map.
                    if(!TextUtils.isEmpty(currentBidMaxBid)
                            && auction.getDefaultBuyersPremiumAsMap() != null) {
                        String formattedAmount = CurrencyUtils.getValidatedSimpleCurrencyString(context, new CurrencyValue(auction.getPremiumBidValueFromPrice(currentBidMaxBid),lot.currency_code)) ;
                        // This reads back the text set just above, so it must run after that
                        // setText; the combined result replaces it as a plain string.
                        statusTextView.setText(context.getString(R.string.absentee_bid_view_incl_bp, statusTextView.getText().toString(), formattedAmount));
                    }
                }

                // This branch uses the won overlay colour, while the list branch above uses the
                // bidding overlay colour.
                statusTextView.setTextColor(colorManager.getOverlayWon());
            }
        } else {
            setBidViewVisible(bidContainerView, statusTextView, false, lot.isActive());
        }
    }

    /**
     * The bid view is always shown. Bonhams builds may take the fixed live_now_blue colour instead
     * of the colour manager's overlay, and they pass the label through getStringFromHtml; other
     * builds set the label as plain text.
     */
    @Override
    public void now(AuctionSummaryEntry auction, AuctionLotSummaryEntry lot, TextView bidContainerView,
                    TextView statusTextView, ImageView bidIcon) {
        setBidViewVisible(bidContainerView, statusTextView, true, lot.isActive());
        if (statusTextView != null) {
            if(DefaultBuildRules.getInstance().isBonhamsBrand()){
                // some builds use a custom live-now color
              if(DefaultBuildRules.getInstance().isUsingCustomLiveNowColor()){
                  statusTextView.setTextColor(ContextCompat.getColor(context, R.color.live_now_blue));
              }else {
                  statusTextView.setTextColor(colorManager.getOverlayNow());
              }
                statusTextView.setText(Utils.getStringFromHtml(context
                        .getString(R.string.label_livenow)));


            }else {
                statusTextView.setTextColor(colorManager.getOverlayNow());
                statusTextView.setText(context
                	.getString(R.string.label_livenow));
            }
        }
    }

    @Override
    public void passed(AuctionSummaryEntry auction, AuctionLotSummaryEntry lot, TextView bidContainerView, TextView statusTextView, ImageView bidIcon) {
        setBidViewVisible(bidContainerView, statusTextView, true, lot.isActive());

        if (auction.isTimedThenLiveAuction()) {
            // This timed helper is built with the isLotdetails flag.
            new LotStatusViewTimedAuctionHelper(isLotdetails).stateBasedStatusText(context, auction, lot, statusTextView, bidIcon);
        } else {
            if (statusTextView != null) {
                if(DefaultBuildRules.getInstance().hideEndedTextForPassedState()){
                    // Clearing the text as well as hiding the view leaves no old status to
                    // reappear if the view is made visible again.
                    statusTextView.setText("");
                    statusTextView.setVisibility(View.GONE);
                } else {
                    // Passed lots reuse the sold text colour with the passed label.
                    statusTextView.setTextColor(colorManager.getTextColorSold());
                    statusTextView.setText(Utils.getStringFromHtml(context
                            .getString(R.string.lot_review_passed)));
                }
            }
        }
    }

    /**
     * Percentage auctions format the max bid through PercentageUtils; all others format its
     * currency value with CurrencyUtils and this helper's context. Callers pass only a non-null
     * bid.
     */
    private String getMaxBidValue(boolean percentageAuction, BidEntry bid) {
        if (percentageAuction) {
            return PercentageUtils.getPercentageString(bid.getMaxBid(percentageAuction), 1);
        } else {
            return CurrencyUtils.getValidatedSimpleCurrencyString(context, bid.getMaxBidCurrencyValue());
        }
    }
}
