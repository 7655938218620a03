/*
 * Renders the bid status line of a lot in a timed auction into a TextView, choosing a label, a
 * text colour and an amount from the lot's bidding state. active() first picks the label and
 * colour by checking, in order, whether the user is winning, is outbid, holds a proxy bid in list
 * view, faces a current timed bid, has any bid, or has none at all. It then fills in the amounts
 * as percentages or as currency values. In the outbid case with the premium layout, the text is
 * built in a SpannableStringBuilder and set on the view directly instead of through a format
 * string. getLiveBidTimedCount supplies a pluralised bid-count suffix, passed() shows a fixed
 * passed label unless build rules hide it, and now() does nothing.
 */
package com.fentazo.auctions.util;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.BidEntry;
import com.fentazo.auctions.svc.node.CurrencyValue;
import com.fentazo.auctions.svc.node.TimedAuctionBidEntry;

import java.util.MissingFormatArgumentException;

/**
 * Timed-auction variant of the lot status helper; it reads the inherited context, colorManager and
 * isLotdetails fields rather than declaring its own.
 */
public class LotStatusViewTimedAuctionHelper extends LotStatusViewHelper {

    /**
     * The flag goes to the parent constructor; the rendering below branches on the inherited
     * isLotdetails field.
     */
    public LotStatusViewTimedAuctionHelper(boolean isLotDetails) {
        super(isLotDetails);
    }

    /**
     * Calls the parent's no-argument constructor implicitly.
     */
    public LotStatusViewTimedAuctionHelper() {}

    /**
     * Returns a parenthesised, lower-cased count for an active timed or timed-then-live lot shown
     * in lot details when the build rules enable the feature, and an empty string in every other
     * case, so callers can test the result with TextUtils.isEmpty. For a count of "3", the plural
     * resource for quantity 3 is filled with the text "3", wrapped in parentheses and lower-cased.
     */
    private String getLiveBidTimedCount(AuctionLotSummaryEntry lotEntry) {
        String liveBidTimedCount = lotEntry.getLiveBidTimedCount();

        try {
            // The emptiness check comes before the parse, so an empty count string never reaches
            // Integer.parseInt.
            if (lotEntry.isActive() && (lotEntry.isTimedAuction() || lotEntry.isTimedThenLiveAuction())
                    && !liveBidTimedCount.isEmpty() && isLotdetails && DefaultBuildRules.getInstance()
                    .isFeatureLiveBidTimedCount()) {

                int bidTimedCount = Integer.parseInt(liveBidTimedCount);

                // A zero or negative count yields no suffix rather than a text for zero bids.
                if (bidTimedCount > 0) {
                    // The raw count string, not the parsed int, is the format argument; the int
                    // only selects the plural form.
                    String formattedLiveBidCount = String.format(
                            "(%s)",
                            context.getResources().getQuantityString(
                                    R.plurals.auction_bid_count,
                                    bidTimedCount,
                                    liveBidTimedCount
                            )
                    ).toLowerCase();

                    return formattedLiveBidCount;
                } else {
                    return "";
                }
            }
        } catch (MissingFormatArgumentException ex) {
            // A plural string whose placeholders lack arguments falls through to the empty result
            // below.
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * Two passes: the first if-chain sets the label and colour, the second fills in amounts. The
     * label is either a plain prefix joined with "%s %s", or, in the winning case, a format taking
     * the current bid and then the user's max bid, so each amount branch must use the label the
     * way its matching label branch expects.
     */
    @Override
    public void active(final AuctionSummaryEntry auctionSummaryEntry, final AuctionLotSummaryEntry lotEntry
            , TextView bidView, TextView bidStatusView, ImageView iconView) {

        // Both views are set up before any text; the last argument passes whether the lot is
        // active.
        setBidViewVisible(bidView, bidStatusView, true, lotEntry.isActive());

        String bidMessage = null;
        final String yourBidLabel;
        bidStatusView.getContext().getString(R.string.dash);
        // Format used to append the live bid count, with the message as the first argument and the
        // suffix as the second.
        final String combineFormat = bidStatusView.getContext().getString(R.string.combine_from_to_);

        // Read once here; in the outbid branch it decides whether the spannable is built, and that
        // choice later selects the spannable path.
        final boolean isThereBuyersPremium = DefaultBuildRules.getInstance().hasPremiumLayout();
        BidEntry youBidEntry = lotEntry.getBidEntry();
        TimedAuctionBidEntry currentBidEntry = lotEntry.getTimedAuctionBid();

        // Stays null unless the user is outbid with the premium layout; the later outbid branches
        // only write to the view when it is non-null.
        SpannableStringBuilder ssb = null;

        // The first matching case wins, so a winning user is never treated as outbid or as a proxy
        // bidder here.
        if (lotEntry.isUserWinning()) {
            // Winning labels are later used as format strings with two arguments: the current bid,
            // then the max bid.
            if (DefaultBuildRules.getInstance().hasPremiumLayout()){
                yourBidLabel = context.getString(R.string.lot_list_winning_bid_premium);
                bidStatusView.setTextColor(colorManager.getWinningLabelTextColor());
            } else if (!isLotdetails) {
                yourBidLabel = context.getString(R.string.lot_list_winning_bid);
                bidStatusView.setTextColor(colorManager.getBiddingLabelTextColor());
            } else {
                yourBidLabel = context.getString(R.string.lot_review_winning_bid);
                bidStatusView.setTextColor(colorManager.getWinningLabelTextColor());
            }

            // The Stacks-brand colour overrides whatever colour the branches above set.
            if (DefaultBuildRules.getInstance().isStacksBrand()) {
                bidStatusView.setTextColor(colorManager.getOverlayBidding());
            }
        } else if (lotEntry.isUserOutbid()) {
            bidStatusView.setTextColor(colorManager.getOverlayOutbid());

            // With the premium layout, the label resource becomes a spannable: bold over the
            // length of the outbid label, one colour up to and including the first ")", and
            // another colour after it, where the current amount is later appended.
            if ( isThereBuyersPremium ) {
                // The bold range assumes the max-bid-premium text begins with the outbid label,
                // whose length is taken from the separate outbid string.
                int outbidLabelLength = context.getString(R.string.lot_review_outbid).length();

                ssb = new SpannableStringBuilder(context.getString(R.string.lot_review_outbid_max_bid_premium));
                String currencyString = ssb.toString();
                // Position just past the first ")"; if the text has none, indexOf gives -1, this
                // becomes 0, and the first colour span is empty.
                int yourBidCurrencyPos = currencyString.indexOf(")") + 1;

                ssb.setSpan(
                        new StyleSpan(Typeface.BOLD),
                        0,
                        outbidLabelLength,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                int winningLabelTextColor = colorManager.getOutBidMaxLabelColor();
                ssb.setSpan(
                        new ForegroundColorSpan(winningLabelTextColor),
                        0,
                        yourBidCurrencyPos,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                );

                // Brand-automated builds take the colour from the colour manager; other builds use
                // a fixed premium colour resource.
                int biddingLabelCurrencyColor = colorManager.isBrandAutomated()
                        ? colorManager.getCurrentBidLabelColor()
                        : ContextCompat.getColor(this.context, R.color.status_text_currentbid_premium);

                ssb.setSpan(
                        new ForegroundColorSpan(biddingLabelCurrencyColor)
                        , yourBidCurrencyPos
                        , ssb.length()
                        , Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                );
                // The label text is carried by the spannable builder
                yourBidLabel = "";
            } else {
                if (DefaultBuildRules.getInstance().isStacksBrand()) {
                    bidStatusView.setTextColor(ContextCompat.getColor(this.context, R.color.status_text_currentbid));
                } else {
                    bidStatusView.setTextColor(colorManager.getCurrentBidLabelColor());
                }
                yourBidLabel = context.getString(R.string.lot_review_current_bid);
            }
        } else if (youBidEntry != null && youBidEntry.isProxyBid() && !isLotdetails) {

            // The Stacks brand colours this by lotEntry.isProxyBidGeTimedBid(): the bidding colour
            // when it is true, the outbid colour when it is false.
            if (DefaultBuildRules.getInstance().isStacksBrand()) {
                boolean isProxyBidGeTimedBid = lotEntry.isProxyBidGeTimedBid();
                bidStatusView.setTextColor(isProxyBidGeTimedBid
                        ? colorManager.getOverlayBidding()
                        : colorManager.getOverlayOutbid());
            } else {
                bidStatusView.setTextColor(colorManager.getOverlayBidding());
            }
            yourBidLabel = context.getString(R.string.lot_review_your_proxy_bid);

        } else if (currentBidEntry != null) {
            if (DefaultBuildRules.getInstance().isStacksBrand()) {
                bidStatusView.setTextColor(
                        ContextCompat.getColor(this.context, R.color.status_text_currentbid)
                );
            } else {
                bidStatusView.setTextColor(colorManager.getCurrentBidLabelColor());
            }
            yourBidLabel = context.getString(R.string.lot_review_current_bid);
        } else if (youBidEntry != null) {
            bidStatusView.setTextColor(colorManager.getOverlayBidding());
            yourBidLabel = context.getString(R.string.lot_review_your_bid);
        } else {
            // This is the starting colour; the nested checks below replace it with grey in list
            // view for non-Stacks brands, or set the same sold colour again.
            bidStatusView.setTextColor(colorManager.getTextColorSold());
            if (DefaultBuildRules.getInstance().shouldDisplayStartingPrice() ||
                    auctionSummaryEntry.isTimedAuction() ||
                    auctionSummaryEntry.isTimedThenLiveAuction()) {
                if (!isLotdetails) {
                    if (DefaultBuildRules.getInstance().isStacksBrand()) {
                        bidStatusView.setTextColor(colorManager.getTextColorSold());
                    } else {
                        bidStatusView.setTextColor(
                                ContextCompat.getColor(this.context, R.color.grey_b2));
                    }

                } else {
                    if (DefaultBuildRules.getInstance().isStacksBrand()) {
                        bidStatusView.setTextColor(colorManager.getTextColorSold());
                    }
                }
            }
            yourBidLabel = context.getString(R.string.lot_review_startingbid);
        }

        // Decides between percentage strings and currency strings for every amount below.
        boolean usePercentageBidding = auctionSummaryEntry.isPercentageBidding();

        // With a current timed bid, each branch either builds bidMessage or, for the premium
        // outbid spannable, writes the view directly and leaves bidMessage null.
        if(currentBidEntry != null) {
            String curBidAmount = currentBidEntry.getAmount(usePercentageBidding);
            String yourMaxBidAmount;

            if (usePercentageBidding) {
                // Winning in list view, or winning with the premium layout: the label is a
                // two-argument format filled with the current bid and the user's max bid.
                if ((lotEntry.isUserWinning() && !isLotdetails) ||
                        (lotEntry.isUserWinning() && DefaultBuildRules.getInstance()
                                .hasPremiumLayout())) {
                    BidEntry userBidEntry = null;
                    // The user's bid is looked up through the application's user controller; if
                    // the app instance or the bid is missing, the max bid falls back to the
                    // current bid.
                    if (BaseApplication.getAppInstance() != null) {
                        userBidEntry = BaseApplication.getAppInstance().getUserController()
                                .findBid(lotEntry);
                    }
                    yourMaxBidAmount = userBidEntry != null ?
                            userBidEntry.getMaxBid(usePercentageBidding) : curBidAmount;
                    String currentBidValue = String.format(yourBidLabel,
                            PercentageUtils.getPercentageString(curBidAmount, 1),
                            PercentageUtils.getPercentageString(yourMaxBidAmount, 1));

                    bidMessage = currentBidValue;

                } else if (youBidEntry == null || !lotEntry.isUserOutbid() ||
                        !DefaultBuildRules.getInstance().hasPremiumLayout()) {
                    // Reached unless the user has a bid, is outbid, and the premium layout is on.
                    // A list-view proxy bid shows its maximum; anything else shows the current
                    // bid.
                    if (youBidEntry != null && youBidEntry.isProxyBid() && !isLotdetails) {
                        bidMessage = String.format("%s %s", yourBidLabel,
                                PercentageUtils.getPercentageString(youBidEntry.getMaxBid(usePercentageBidding), 1));
                    } else {
                        bidMessage = String.format("%s %s", yourBidLabel,
                                PercentageUtils.getPercentageString(curBidAmount, 1));
                    }

                } else {
                    // The outbid premium case, where ssb was built above only when
                    // isThereBuyersPremium, which reads the same build rule as this branch's
                    // condition.
                    if (ssb != null) {
                        BidEntry userBidEntry = null;
                        if (BaseApplication.getAppInstance() != null) {
                            userBidEntry = BaseApplication.getAppInstance().getUserController()
                                    .findBid(lotEntry);
                        }
                        yourMaxBidAmount = userBidEntry != null ?
                                userBidEntry.getMaxBid(usePercentageBidding) : curBidAmount;
                        // The max bid is inserted just before ")", as in the currency case.
                        int yourBidCurrencyPos = ssb.toString().indexOf(")");
                        // Inserting before ")" places the max bid inside the parentheses; the
                        // current bid is then appended after the label text.
                        ssb.insert(yourBidCurrencyPos,
                                PercentageUtils.getPercentageString(yourMaxBidAmount, 1));
                        ssb.append(PercentageUtils.getPercentageString(curBidAmount, 1));
                        bidStatusView.setText(ssb);
                    }
                    // Null, so the HTML step at the end leaves the spannable text in place.
                    bidMessage = null;
                }

            } else {
                // The current bid string is paired with the lot's currency code for formatting.
                CurrencyValue currentBidCurrency = new CurrencyValue(
                        String.valueOf(curBidAmount),
                        lotEntry.getCurrencyCode()
                );

                // The same winning cases as the percentage path, now formatted as currency values.
                if ((lotEntry.isUserWinning() && !isLotdetails) ||
                        lotEntry.isUserWinning() && DefaultBuildRules.getInstance()
                                .hasPremiumLayout()) {
                    BidEntry userBidEntry = null;
                    if (BaseApplication.getAppInstance() != null) {
                        userBidEntry = BaseApplication.getAppInstance().getUserController()
                                .findBid(lotEntry);
                    }
                    yourMaxBidAmount = userBidEntry != null ?
                            userBidEntry.getMaxBid(usePercentageBidding) : curBidAmount;
                    CurrencyValue maxMaxBidCurrency = new CurrencyValue(
                            String.valueOf(yourMaxBidAmount),
                            lotEntry.getCurrencyCode()
                    );
                    String currentBidValue = String.format(yourBidLabel,
                            CurrencyUtils.getValidatedSimpleCurrencyString(bidStatusView.getContext(),
                                    currentBidCurrency),
                            CurrencyUtils.getValidatedSimpleCurrencyString(bidStatusView.getContext(),
                                    maxMaxBidCurrency));

                    bidMessage = currentBidValue;

                    // In lot details, with buyer's premium support, a valid current bid and a
                    // default premium map, the winning message is rebuilt with three arguments:
                    // the current bid, the value the auction computes from the bid with premium,
                    // and the max bid.
                    if (DefaultBuildRules.getInstance().hasBuyersPremiumSupport() &&
                            !CurrencyUtils.isInvalidCurrencyValue(currentBidCurrency) &&
                            lotEntry.getAuction().getDefaultBuyersPremiumAsMap() != null &&
                            isLotdetails) {
                        String bidAddBuyersPremiumVal = context.getString(
                                R.string.lot_review_winning_bid_premium);
                        String calculatedPremium = CurrencyUtils
                                .getValidatedSimpleCurrencyString(context, new CurrencyValue(lotEntry
                                        .getAuction().getPremiumBidValueFromPrice(currentBidCurrency
                                                .getValue()), currentBidCurrency.getCurrency_code()));
                        currentBidValue = String.format(bidAddBuyersPremiumVal,
                                CurrencyUtils.getValidatedSimpleCurrencyString(bidStatusView.getContext(),
                                        currentBidCurrency), calculatedPremium,
                                CurrencyUtils.getValidatedSimpleCurrencyString(bidStatusView.getContext(),
                                        maxMaxBidCurrency));

                        bidMessage = currentBidValue;
                    }

                    // The live bid count is appended only when non-empty, which happens only in
                    // lot details for active timed lots with the feature on.
                    String liveBidTimedCount = getLiveBidTimedCount(lotEntry);
                    if (!TextUtils.isEmpty(liveBidTimedCount)) {
                        bidMessage = String.format(combineFormat, bidMessage,
                                liveBidTimedCount);
                    }
                } else if (youBidEntry == null || !lotEntry.isUserOutbid() ||
                        !DefaultBuildRules.getInstance().hasPremiumLayout()) {
                    // A list-view proxy bid shows its maximum in the lot's currency.
                    if (youBidEntry != null && youBidEntry.isProxyBid() && !isLotdetails) {
                        CurrencyValue proxyBidCurrency = new CurrencyValue(
                                String.valueOf(youBidEntry.getMaxBid(usePercentageBidding)),
                                lotEntry.getCurrencyCode());
                        bidMessage = String.format("%s %s", yourBidLabel,
                                CurrencyUtils.getValidatedSimpleCurrencyString(bidStatusView.getContext(),
                                        proxyBidCurrency));

                    } else if (DefaultBuildRules.getInstance().isStacksBrand()) {
                        // The Stacks brand uses getSimpleCurrencyString rather than the validated
                        // variant, and gets no live-count suffix.
                        bidMessage = String.format("%s %s", yourBidLabel,
                                CurrencyUtils.getSimpleCurrencyString(currentBidCurrency));
                    } else {
                        String curBidAmountStr = CurrencyUtils.getValidatedSimpleCurrencyString(
                                bidStatusView.getContext(),
                                currentBidCurrency);
                        //Current bid in bold or not according to the buildRules
                        if (DefaultBuildRules.getInstance().isUsingBoldCurrencyText()) {
                            // The tags are plain text here; bidMessage is passed through
                            // Utils.getStringFromHtml before it reaches the view.
                            bidMessage = String.format("%s %s", yourBidLabel, "<b>" + curBidAmountStr + "</b>");
                        } else {
                            bidMessage = String.format("%s %s", yourBidLabel, curBidAmountStr);
                            // Only a winning user in lot details without the premium layout can
                            // reach this, since other winning cases take the branch above. The
                            // message and the computed premium value fill a two-argument format.
                            if (DefaultBuildRules.getInstance().hasBuyersPremiumSupport() &&
                                    !CurrencyUtils.isInvalidCurrencyValue(currentBidCurrency) &&
                                    lotEntry.getAuction().getDefaultBuyersPremiumAsMap() != null &&
                                    isLotdetails &&
                                    lotEntry.isUserWinning()) {
                                String bidAddBuyersPremiumVal = context.getString(R.string.absentee_bid_view_incl_bp);
                                String calculatedPremium = CurrencyUtils
                                        .getValidatedSimpleCurrencyString(context, new CurrencyValue(lotEntry
                                                .getAuction().getPremiumBidValueFromPrice(currentBidCurrency
                                                        .getValue()), currentBidCurrency.getCurrency_code()));
                                bidMessage = String.format(bidAddBuyersPremiumVal, bidMessage, calculatedPremium);
                            }
                        }

                        String liveBidTimedCount = getLiveBidTimedCount(lotEntry);
                        if (!TextUtils.isEmpty(liveBidTimedCount)) {
                            bidMessage = String.format(combineFormat, bidMessage,
                                    liveBidTimedCount);
                        }
                    }
                } else {
                    // Outbid with the premium layout: the max bid goes inside the parentheses, and
                    // the current bid, with any live-count suffix, is appended and coloured.
                    if (ssb != null) {
                        BidEntry userBidEntry = null;
                        if (BaseApplication.getAppInstance() != null) {
                            userBidEntry = BaseApplication.getAppInstance().getUserController()
                                    .findBid(lotEntry);
                        }
                        yourMaxBidAmount = userBidEntry != null ?
                                userBidEntry.getMaxBid(usePercentageBidding) : curBidAmount;
                        CurrencyValue maxMaxBidCurrency = new CurrencyValue(
                                String.valueOf(yourMaxBidAmount),
                                lotEntry.getCurrencyCode()
                        );

                        String currencyString = ssb.toString();
                        int yourBidCurrencyPos = currencyString.indexOf(")");
                        ssb.insert(
                                yourBidCurrencyPos,
                                CurrencyUtils.getValidatedSimpleCurrencyString(bidStatusView.getContext(),
                                        maxMaxBidCurrency)
                        );
                        String curBidAmountStr = CurrencyUtils.getValidatedSimpleCurrencyString(
                                bidStatusView.getContext(),
                                currentBidCurrency);

                        String liveBidTimedCount = getLiveBidTimedCount(lotEntry);
                        if (!TextUtils.isEmpty(liveBidTimedCount)) {
                            curBidAmountStr = String.format(combineFormat, curBidAmountStr,
                                    liveBidTimedCount);
                        }

                        ssb.append(curBidAmountStr);

                        int biddingLabelCurrencyColor = colorManager.isBrandAutomated()
                                ? colorManager.getCurrentBidLabelColor()
                                : ContextCompat.getColor(this.context, R.color.status_text_currentbid_premium);

                        // The span starts at the length minus the appended text's length, so it
                        // covers exactly the appended amount, which the earlier span did not reach
                        // because its end is exclusive. For example, a 30-character builder with a
                        // 13-character amount appended gets a span from 30 to 43.
                        ssb.setSpan(
                                new ForegroundColorSpan(biddingLabelCurrencyColor),
                                ssb.length()-curBidAmountStr.length(),
                                ssb.length(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        );
                        bidStatusView.setText(ssb);
                    }
                    bidMessage = null;
                }
            }

            // Skipped when the spannable was already set, so that text is not overwritten.
            if (bidMessage != null) {
                bidStatusView.setText(Utils.getStringFromHtml(bidMessage));
            }
        } else if (youBidEntry != null && !isLotdetails) {
            // No current timed bid, but the user has a bid and this is list view: show the user's
            // max bid. In lot details the starting-price branch below may apply instead.
            String amount = usePercentageBidding ?
                    PercentageUtils.getPercentageString(youBidEntry.getMaxBid(usePercentageBidding)) :
                    CurrencyUtils.getValidatedSimpleCurrencyString(
                            bidStatusView.getContext(), youBidEntry.getMaxBidCurrencyValue());

            bidMessage = String.format("%s %s", yourBidLabel, amount);

            bidStatusView.setText(Utils.getStringFromHtml(bidMessage));
        } else if (lotEntry.getStartingPrice() != null &&
                (DefaultBuildRules.getInstance().shouldDisplayStartingPrice() ||
                        auctionSummaryEntry.isTimedAuction() ||
                        auctionSummaryEntry.isTimedThenLiveAuction())) {
            // Percentage format is used only when percentage bidding is on and the user has a bid;
            // otherwise the starting price is shown in currency.
            String amount = usePercentageBidding && youBidEntry != null ?
                   PercentageUtils.getPercentageString(youBidEntry.getMaxBid(usePercentageBidding)) :
                    CurrencyUtils.getValidatedSimpleCurrencyString(bidStatusView.getContext(),
                            lotEntry.getStartingPrice());

            bidMessage = String.format("%s %s", yourBidLabel, amount);

            bidStatusView.setText(Utils.convertHtmlString(bidMessage));
        }

    }

    /**
     * Shows the passed label in the sold colour, or clears and hides the status view when the
     * build rules ask for it; the early return keeps the colour and text from being set in that
     * case.
     */
    @Override
    public void passed(final AuctionSummaryEntry auctionSummaryEntry,
                       final AuctionLotSummaryEntry lotEntry, TextView bidView,
                       TextView bidStatusView, ImageView iconView) {
        setBidViewVisible(bidView, bidStatusView, true, lotEntry.isActive());
        if (DefaultBuildRules.getInstance().hideEndedTextForPassedState()) {
            bidStatusView.setText("");
            bidStatusView.setVisibility(View.GONE);
            return;
        }

        bidStatusView.setTextColor(colorManager.getTextColorSold());
        bidStatusView.setText(Utils.getStringFromHtml(context.getString(R.string.lot_review_passed)));
    }

    /**
     * Has an empty body, so the views keep whatever they already show for this state.
     */
    @Override
    public void now(final AuctionSummaryEntry auctionSummaryEntry,
                     final AuctionLotSummaryEntry lotEntry, TextView bidView,
                     TextView bidStatusView, ImageView iconView){}

}
