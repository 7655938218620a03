/*
 * Chooses the text, colour and visibility of a lot's status line from the lot's state, and shows
 * or hides the bid-count view and gavel image beside it. A caller gets a helper from instantiate,
 * which picks a subclass by auction type, then calls stateBasedStatusText. That method stores the
 * Context and ColorManager, clears the views through resetViewState and hands off to one state
 * method. Those methods read the two stored fields and the DefaultBuildRules flags. The live,
 * active and passed states are left to the subclasses.
 */
package com.fentazo.auctions.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.CurrencyValue;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Instances keep per-call state in context and colorManager, so one helper should render one lot
 * at a time.
 */
public abstract class LotStatusViewHelper {

    /**
     * Formats the sum of a sold price and a buyer's premium to two decimals; callers pass
     * Locale.US so the decimal separator is always a dot.
     */
    protected static final String FORMAT_SPECIFIER = "%.2f";

    /**
     * When true, the details-page templates are used and status-text autosizing is skipped.
     */
    protected boolean isLotdetails;
    /**
     * Set by stateBasedStatusText or setContext; the state methods read their string templates
     * through it, so it must be set before any of them is called directly.
     */
    protected Context context;
    /**
     * Autosize bounds in dp, applied together with the two fields below: text shrinks from 14 down
     * to 10 in steps of 1.
     */
    private final int autoSizeMinTextSize = 10;
    private final int autoSizeMaxTextSize = 14;
    private final int autoSizeStepGranularity = 1;
    /**
     * Assigned only by the six-argument stateBasedStatusText; won, lost, ended and subjectTo
     * dereference it, while sold checks it for null first.
     */
    protected ColorManager colorManager;

    /**
     * Timed auctions get the timed-auction subclass and all others the default one; the flag stays
     * false, so list-page templates are used.
     */
    public static LotStatusViewHelper instantiate(AuctionSummaryEntry auction) {
        LotStatusViewHelper lotStatusViewHelper;
        if (auction.isTimedAuction()) {
            lotStatusViewHelper = new LotStatusViewTimedAuctionHelper();
        } else {
            lotStatusViewHelper = new LotStatusViewDefaultHelper();
        }

        return  lotStatusViewHelper;
    }
    /**
     * Same subclass choice as above, passing the page flag on so details-page templates can be
     * chosen.
     */
    public static LotStatusViewHelper instantiate(AuctionSummaryEntry auction, boolean isLotDetailsPage) {
        LotStatusViewHelper lotStatusViewHelper;
        if (auction.isTimedAuction()) {
            lotStatusViewHelper = new LotStatusViewTimedAuctionHelper(isLotDetailsPage);
        } else {
            lotStatusViewHelper = new LotStatusViewDefaultHelper(isLotDetailsPage);
        }

        return  lotStatusViewHelper;
    }
    /**
     * Defaults to list-page behaviour.
     */
    public LotStatusViewHelper() {
        isLotdetails = false;
    }

    public LotStatusViewHelper(boolean isLotDetailsPage){
        isLotdetails = isLotDetailsPage;
    }

    /**
     * Delegates with a null bids view, so only the status text and gavel image are touched.
     */
    public void stateBasedStatusText(Context context, AuctionSummaryEntry auction, AuctionLotSummaryEntry lot, TextView perLotStatusView, ImageView gaveelView) {
        this.context = context;
        stateBasedStatusText(context, auction, lot, null, perLotStatusView, gaveelView);
    }
    /**
     * Main entry point. The checks below run in a fixed priority: a subject-to status wins over
     * live, live over sold, sold over active, and active over passed. A lot that matches none of
     * them keeps the cleared, invisible status view left by resetViewState.
     */
    public void stateBasedStatusText(Context context, AuctionSummaryEntry auction, AuctionLotSummaryEntry lot, TextView bidsView, TextView perLotStatusView, ImageView gaveelView) {
        this.context = context;
        colorManager = BaseApplication.getAppInstance().getBrandingController().getColorManager();
        // Autosizing applies only to list cells without the premium layout.
        boolean isAutoSizeNeeded = !DefaultBuildRules.getInstance().hasPremiumLayout() && !isLotdetails;
        if (isAutoSizeNeeded) {
            // Autosizing is switched off and the size forced to 14dp, so the new text is laid out
            // at full size rather than at a size left over from earlier content of the view.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(perLotStatusView, 0);
            perLotStatusView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
        // Clears the text, colour and gavel image and hides the status view before any state
        // method runs; a state method that returns early therefore leaves the status view cleared
        // and invisible.
        resetViewState(bidsView, perLotStatusView, gaveelView, lot.isActive());

        if (lot.hasStatusSubjectTo()) {
            subjectTo(auction, lot, perLotStatusView);
        } else if (lot.isLive() && (!TextUtils.isEmpty(auction.getRealtimeServerUrl()) || DefaultBuildRules.getInstance().isStacksBrand())) {
            now(auction, lot, bidsView, perLotStatusView, gaveelView);
        } else if (lot.isSold()) {
            if (lot.isWon()) {
                won(auction, lot, bidsView, perLotStatusView, gaveelView);
            } else if (lot.isLost()) {
                lost(auction, lot, bidsView, perLotStatusView, gaveelView);
            } else {
                sold(auction, lot, bidsView, perLotStatusView, gaveelView);
            }
        } else if (lot.isActive()) {
            active(auction, lot, bidsView, perLotStatusView, gaveelView);

        } else if (lot.isPassed()) {
            // A passed lot in a timed auction is shown as ended; otherwise the subclass's passed
            // text is used.
            if (!lot.isTimedAuction()){
                passed(auction, lot, bidsView, perLotStatusView, gaveelView);
            } else {
                ended(auction, lot, bidsView, perLotStatusView, gaveelView);
            }
        }

        if (isAutoSizeNeeded) {
            // Posting defers re-enabling uniform autosize until the queued Runnable runs after the
            // text has been set, so the 10 to 14dp range is fitted to the new status text.
            perLotStatusView.post(() -> {
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(perLotStatusView, autoSizeMinTextSize,
                        autoSizeMaxTextSize, autoSizeStepGranularity,
                        TypedValue.COMPLEX_UNIT_DIP);
            });
        }
    }

    /**
     * Subclasses render the live state, and receive the gavel view so they can show it.
     */
    public abstract void now(AuctionSummaryEntry auction, AuctionLotSummaryEntry lot, TextView bidsView, TextView perLotStatusView, ImageView gaveelView);

    /**
     * Shows the won message in the won overlay colour and hides the bids view unless a build rule
     * keeps it. Nothing is written unless the lot has a sold price or belongs to a group.
     */
    public void won(AuctionSummaryEntry auction, AuctionLotSummaryEntry lot, TextView bidsView, TextView perLotStatusView, ImageView gaveelView) {
        if (perLotStatusView == null) {
            return;
        }
        setBidViewVisible(bidsView, perLotStatusView, true, lot.isActive());
        perLotStatusView.setTextColor(colorManager.getOverlayWon());
        //purchased for message if won and sold prices present regardless of group types...
                    if (lot.getSoldPrice() != null || lot.isInGroup()) {
                        // costNotPresent reflects the raw sold_price string, not the parsed
                        // CurrencyValue. The later group checks use it to choose between showing a
                        // price and showing a dash or the group message.
                        boolean costNotPresent = TextUtils.isEmpty(lot.sold_price);
                        String soldPriceText = perLotStatusView.getContext().getString(R.string.dash);
                        String pricePurchased;
                        CurrencyValue soldPrice = lot.getSoldPrice();
                        String buyers_premium_amount = lot.buyers_premium_amount;

                        // An invalid CurrencyValue falls back to the raw sold_price string; that
                        // string may be null, and later formatting then prints it as is.
                        if (!CurrencyUtils.isInvalidCurrencyValue(soldPrice)) {
                            pricePurchased = CurrencyUtils.getValidatedSimpleCurrencyString(context, lot.getSoldPrice());
                        } else {
                            pricePurchased = lot.sold_price;
                        }

                        if (!TextUtils.isEmpty(buyers_premium_amount)) {
                            if (soldPrice != null && !TextUtils.isEmpty(soldPrice.getValue())) {
                                // Example: sold value "100" and premium "25.5" add up to 125.5,
                                // which formats as "125.50" in the sold price's currency code, so
                                // the shown price includes the buyer's premium.
                                String priceIncludingBuyerPremium = String.format(Locale.US, FORMAT_SPECIFIER, Float.parseFloat(soldPrice.getValue()) + Float.parseFloat(buyers_premium_amount));
                                CurrencyValue soldPriceBP = new CurrencyValue(priceIncludingBuyerPremium, soldPrice.getCurrency_code());
                                pricePurchased = CurrencyUtils.getSimpleCurrencyString(soldPriceBP);
                            }
                        }
                        String purchasedForFormat = null;
                        if (lot.isInGroup()) {
                            // Group lots in a timed auction whose group mode is "timed" say
                            // "purchased as group" when no positive sold price exists. Otherwise
                            // they show the price with the list or details template.
                            if ((auction.isTimedAuction() && lot.auction_lot_group.getGroup_mode().equals("timed"))) {
                                if (costNotPresent || BigDecimal.valueOf(Double.parseDouble(lot.sold_price)).compareTo(BigDecimal.ZERO) <= 0) {
                                    purchasedForFormat = context.getString(R.string.purchased_as_group);
                                } else {
                                    boolean hideText = DefaultBuildRules.getInstance().hasPremiumLayout();
                                    if (!isLotdetails && !hideText) {
                                        purchasedForFormat = context.getString(R.string.lot_review_purchasedfor, pricePurchased);
                                    } else {
                                        purchasedForFormat = context.getString(R.string.lot_review_won_purchasedfor, pricePurchased);
                                    }
                                }
                            } else {
                                // Non-timed groups get text only when the group's
                                // getTimes_the_money flag is set; in any other case
                                // purchasedForFormat stays null and no text is written.
                                if(lot.auction_lot_group != null && lot.auction_lot_group.getTimes_the_money()) {
                                    boolean hideText = DefaultBuildRules.getInstance().hasPremiumLayout();
                                    if (!isLotdetails && !hideText) {
                                        // Example: sold_price "0" is not above zero, so the dash
                                        // string takes the price's place in the template.
                                        purchasedForFormat = context.getString(R.string.lot_review_purchasedfor, !costNotPresent && BigDecimal.valueOf(Double.parseDouble(lot.sold_price)).compareTo(BigDecimal.ZERO) > 0 ? pricePurchased : soldPriceText);
                                    } else {
                                        purchasedForFormat = context.getString(R.string.lot_review_won_purchasedfor, !costNotPresent && BigDecimal.valueOf(Double.parseDouble(lot.sold_price)).compareTo(BigDecimal.ZERO) > 0 ? pricePurchased : soldPriceText);
                                    }
                                }
                            }
                        } else {
                            // Ungrouped lots with no sold price stop here, leaving the status view
                            // blank, unless the build allows the won state without a price.
                            boolean ignorePrice = DefaultBuildRules.getInstance().isSoldWonLostWithoutPrice();
                            if (!ignorePrice && lot.getSoldPrice() == null) {
                                return;
                            }

                            // Under this brand flag the buyer's premium is added only when the
                            // build also supports it; the earlier addition above did not depend on
                            // that support flag.
                            if (DefaultBuildRules.getInstance().isStacksBrand()) {
                                if (DefaultBuildRules.getInstance().hasBuyersPremiumSupport()) {
                                    if (!TextUtils.isEmpty(buyers_premium_amount) && !TextUtils.isEmpty(soldPrice.getValue())) {
                                        String priceIncludingBuyerPremium = String.format(Locale.US, FORMAT_SPECIFIER, Float.parseFloat(soldPrice.getValue()) + Float.parseFloat(buyers_premium_amount));
                                        CurrencyValue soldPriceBP = new CurrencyValue(priceIncludingBuyerPremium, soldPrice.getCurrency_code());
                                        pricePurchased = CurrencyUtils.getSimpleCurrencyString(soldPriceBP);
                                    }
                                }
                                boolean hideText = DefaultBuildRules.getInstance().hasPremiumLayout();
                                if (!isLotdetails && !hideText) {
                                    purchasedForFormat = context.getString(R.string.lot_review_purchasedfor);
                                } else {
                                    purchasedForFormat = context.getString(R.string.lot_review_details_purchased);
                                }
                            } else if (ignorePrice && lot.getSoldPrice() == null) {
                                purchasedForFormat = context.getString(R.string.lot_review_won);
                            } else {
                                boolean hideText = DefaultBuildRules.getInstance().hasPremiumLayout();
                                if (!isLotdetails && !hideText) {
                                    purchasedForFormat = context.getString(R.string.lot_review_purchasedfor);
                                } else {
                                    purchasedForFormat = context.getString(R.string.lot_review_details_purchased);
                                }
                            }
                        }
                        // The format is applied once more with pricePurchased; String.format
                        // ignores surplus arguments, so templates already filled through getString
                        // pass through unchanged.
                        if (purchasedForFormat != null) {
                            perLotStatusView.setText(Utils.getStringFromHtml(String.format(purchasedForFormat, pricePurchased)));
                        }
                    }
    }


    /**
     * Lost lots get the lost overlay colour and a "sold for" or "lost for" message. Every branch
     * below assigns lostForFormat or returns, so the final format call always has a template.
     */
    public void lost(AuctionSummaryEntry auction, AuctionLotSummaryEntry lot, TextView bidsView, TextView perLotStatusView, ImageView gaveelView) {
        if (perLotStatusView == null) {
            return;
        }
        setBidViewVisible(bidsView, perLotStatusView, true, lot.isActive());
        perLotStatusView.setTextColor(colorManager.getOverlayLost());
        CurrencyValue soldPriceLot = lot.getSoldPrice();
        String buyers_premium_amount = lot.buyers_premium_amount;
        // Unlike won, the price here is built without the context-validated currency helper, with
        // the raw sold_price as fallback.
        String price = !CurrencyUtils.isInvalidCurrencyValue(soldPriceLot) ? CurrencyUtils.getSimpleCurrencyString(soldPriceLot) : lot.sold_price;
        CurrencyValue soldPriceBP = null;
        if (!TextUtils.isEmpty(buyers_premium_amount)) {
            if (soldPriceLot != null && !TextUtils.isEmpty(soldPriceLot.getValue())) {
                String priceIncludingBuyerPremium = String.format(Locale.US, FORMAT_SPECIFIER, Float.parseFloat(soldPriceLot.getValue()) + Float.parseFloat(buyers_premium_amount));
                soldPriceBP = new CurrencyValue(priceIncludingBuyerPremium, soldPriceLot.getCurrency_code());
                price = CurrencyUtils.getSimpleCurrencyString(soldPriceBP);
            }
        }
        String lostForFormat = null;
        if (lot.isInGroup()) {
            // Group lots with a positive sold price show the sold amount, using the
            // premium-inclusive value when a premium is present. Those without one show "sold as
            // group".
            if (!TextUtils.isEmpty(lot.sold_price) && BigDecimal.valueOf(Double.parseDouble(lot.sold_price)).compareTo(BigDecimal.ZERO) > 0) {
                if (!isLotdetails && !DefaultBuildRules.getInstance().hasPremiumLayout()) {
                    lostForFormat = context.getString(R.string.sold_with_value, CurrencyUtils.getSimpleCurrencyString((TextUtils.isEmpty(buyers_premium_amount) ? lot.getSoldPrice() : soldPriceBP)));
                } else {
                    lostForFormat = context.getString(R.string.lot_review_lostfor_details);
                }
            } else {
                lostForFormat = context.getString(R.string.sold_as_group);
            }
        } else {
            // Same early return as in won: without a sold price and without the no-price rule, the
            // status stays blank.
            boolean ignorePrice = DefaultBuildRules.getInstance().isSoldWonLostWithoutPrice();
            if (!ignorePrice && lot.getSoldPrice() == null) {
                return;
            }

            if (DefaultBuildRules.getInstance().isStacksBrand()) {
                if (DefaultBuildRules.getInstance().hasBuyersPremiumSupport()) {
                    if (!TextUtils.isEmpty(buyers_premium_amount) && !TextUtils.isEmpty(soldPriceLot.getValue())) {
                        String priceIncludingBuyerPremium = String.format(Locale.US, FORMAT_SPECIFIER, Float.parseFloat(soldPriceLot.getValue()) + Float.parseFloat(buyers_premium_amount));
                        soldPriceBP = new CurrencyValue(priceIncludingBuyerPremium, soldPriceLot.getCurrency_code());
                        price = CurrencyUtils.getSimpleCurrencyString(soldPriceBP);
                    }
                }
                if (!isLotdetails) {
                    lostForFormat = context.getString(R.string.lot_review_soldfor);
                } else {
                    lostForFormat = context.getString(R.string.lot_review_details_soldfor);
                }
            } else if (ignorePrice && lot.getSoldPrice() == null) {
                if (DefaultBuildRules.getInstance().isBonhamsBrand()) {
                    lostForFormat = context.getString(R.string.lot_review_lost);
                } else {
                    if (!isLotdetails && !DefaultBuildRules.getInstance().hasPremiumLayout()) {
                        lostForFormat = context.getString(R.string.lot_review_lostfor);
                    } else {
                        lostForFormat = context.getString(R.string.lot_review_lostfor_details);
                    }
                }
            } else {
                if (!isLotdetails && !DefaultBuildRules.getInstance().hasPremiumLayout()) {
                    lostForFormat = context.getString(R.string.lot_review_lostfor);
                } else {
                    lostForFormat = context.getString(R.string.lot_review_lostfor_details);
                }
            }
        }
        // Templates without a format specifier ignore the price argument.
        perLotStatusView.setText(Utils.getStringFromHtml(String.format(lostForFormat, price)));

    }

    /**
     * Renders a sale to someone other than the user. The colour is set only when colorManager
     * exists, so this method can run before stateBasedStatusText has assigned it.
     */
    public void sold(AuctionSummaryEntry auction, AuctionLotSummaryEntry lot, TextView bidsView, TextView perLotStatusView, ImageView gaveelView) {
        if (perLotStatusView == null) {
            return;
        }
        setBidViewVisible(bidsView, perLotStatusView, true, lot.isActive());
        if (colorManager != null) {
            perLotStatusView.setTextColor(colorManager.getTextColorSold());
        }

        boolean costNotPresent = TextUtils.isEmpty(lot.sold_price);

        CurrencyValue soldPrice = lot.getSoldPrice();
        String buyers_premium_amount = lot.buyers_premium_amount;

        String pricePurchased;
        CurrencyValue soldPriceBP = null;
        // Same price derivation as in won, but with the unvalidated currency string; with a
        // premium, "100" plus "25.5" becomes "125.50".
        if (!CurrencyUtils.isInvalidCurrencyValue(soldPrice)) {
            pricePurchased = CurrencyUtils.getSimpleCurrencyString(soldPrice);
        } else {
            pricePurchased = lot.sold_price;
        }
        if (!TextUtils.isEmpty(buyers_premium_amount)) {
            if (soldPrice != null && !TextUtils.isEmpty(soldPrice.getValue())) {
                String priceIncludingBuyerPremium = String.format(Locale.US, FORMAT_SPECIFIER, Float.parseFloat(soldPrice.getValue()) + Float.parseFloat(buyers_premium_amount));
                soldPriceBP = new CurrencyValue(priceIncludingBuyerPremium, soldPrice.getCurrency_code());
                pricePurchased = CurrencyUtils.getSimpleCurrencyString(soldPriceBP);
            }
        }
        String soldForFormat;
        if (lot.isInGroup()) {

            // Example: sold_price "250" is above zero, so the group text shows the amount; "0", a
            // negative value or an empty string shows "sold as group".
            if (!costNotPresent && BigDecimal.valueOf(Double.parseDouble(lot.sold_price)).compareTo(BigDecimal.ZERO) > 0) {

                soldForFormat = context.getString(R.string.sold_with_value, CurrencyUtils.getSimpleCurrencyString((TextUtils.isEmpty(buyers_premium_amount) ? lot.getSoldPrice() : soldPriceBP)));
            } else {
                soldForFormat = context.getString(R.string.sold_as_group);
            }
        } else {

            // Here the check is on the derived price string, not on getSoldPrice: a null
            // CurrencyValue with a non-empty raw sold_price still gets the sold-for text.
            boolean ignorePrice = DefaultBuildRules.getInstance().isSoldWonLostWithoutPrice();
            if (!ignorePrice && pricePurchased == null) {
                return;
            }

            // Builds that allow no price show the plain sold text when no price string could be
            // derived.
            if (ignorePrice && pricePurchased == null) {
                soldForFormat = context.getString(R.string.lot_review_sold);
            } else {
                if (!isLotdetails && !DefaultBuildRules.getInstance().hasPremiumLayout()) {
                    soldForFormat = context.getString(R.string.lot_review_soldfor);
                } else {
                    soldForFormat = context.getString(R.string.lot_review_soldfor_details);
                }
            }
        }

        // Every branch that reaches here has assigned soldForFormat.
        perLotStatusView.setText(Utils.getStringFromHtml(String.format(soldForFormat, pricePurchased)));
    }

    /**
     * Subclasses render open lots that are still taking bids.
     */
    public abstract void active(AuctionSummaryEntry auction, AuctionLotSummaryEntry lot, TextView bidsView, TextView perLotStatusView, ImageView gaveelView);

    /**
     * Subclasses render passed lots outside timed auctions.
     */
    public abstract void passed(AuctionSummaryEntry auction, AuctionLotSummaryEntry lot, TextView bidsView, TextView perLotStatusView, ImageView gaveelView);

    /**
     * Shown for passed lots in timed auctions. The bids view is updated before the null check, so
     * it still changes when there is no status view.
     */
    public void ended(AuctionSummaryEntry auction, AuctionLotSummaryEntry lot, TextView bidsView, TextView perLotStatusView, ImageView gaveelView) {
        setBidViewVisible(bidsView, perLotStatusView, true, lot.isActive());
        if (perLotStatusView == null) {
           return;
        }
        perLotStatusView.setTextColor(colorManager.getTextColorSold());
        // A build rule can remove the status line completely; GONE frees its layout space, whereas
        // the reset before it left the view INVISIBLE.
        if (DefaultBuildRules.getInstance().hideEndedTextForPassedState()) {
            perLotStatusView.setText("");
            perLotStatusView.setVisibility(View.GONE);
        }else {
            perLotStatusView.setText(Utils.getStringFromHtml(context.getString(R.string.lot_review_ended)));
        }
    }

    /**
     * Renders a conditional ("subject to") sale: the bidding colour when the user is the highest
     * bidder, the lost colour otherwise. Unlike the other state methods it never touches the bids
     * view.
     */
    private void subjectTo(AuctionSummaryEntry auction, AuctionLotSummaryEntry lot, TextView perLotStatusView) {

        boolean premiumLayout = DefaultBuildRules.getInstance().hasPremiumLayout();
        int colorId = lot.isSubjectToHighestBidder() ? colorManager.getOverlayBidding() : colorManager.getOverlayLost();
        perLotStatusView.setTextColor(colorId);

        // Highest bidders get the premium or standard template according to the layout flag;
        // everyone else gets one template for all layouts.
        int stringId = lot.isSubjectToHighestBidder() ? premiumLayout? R.string.lot_review_subjectto_highest_bidder_premium_template: R.string.lot_review_subjectto_highest_bidder : R.string.lot_review_subjectto_not_highest_bidder;

        String subjectToFormat = context.getString(stringId);
        CurrencyValue soldPriceVal = lot.getSoldPrice();
        String buyers_premium_amount = lot.buyers_premium_amount;
        String price;
        CurrencyValue soldPriceBP = null;
        // The buyer's premium is added only when the premium and the sold value are both present;
        // otherwise the plain validated sold price is used.
        if(TextUtils.isEmpty(buyers_premium_amount) || soldPriceVal == null || TextUtils.isEmpty(soldPriceVal.getValue())){
            price = CurrencyUtils.getValidatedSimpleCurrencyString(context, lot.getSoldPrice());
        }else{
                String priceIncludingBuyerPremium = String.format(Locale.US, FORMAT_SPECIFIER, Float.parseFloat(soldPriceVal.getValue()) + Float.parseFloat(buyers_premium_amount));
                soldPriceBP = new CurrencyValue(priceIncludingBuyerPremium, soldPriceVal.getCurrency_code());
                price = CurrencyUtils.getValidatedSimpleCurrencyString(context,soldPriceBP);
            }
        // With no raw sold_price the pending templates replace the priced ones, so the price
        // computed above goes unused.
        if (TextUtils.isEmpty(lot.sold_price)) {
            subjectToFormat = lot.isSubjectToHighestBidder() ? premiumLayout? context.getString(R.string.lot_review_subjectto_highest_bidder_pending_premium_template): context.getString(R.string.lot_review_subjectto_highest_bidder_pending) : context.getString(R.string.lot_review_subjectto_not_highest_bidder_pending);
        }else{
            subjectToFormat = String.format(subjectToFormat, price);
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(subjectToFormat);
        perLotStatusView.setText(ssb);
        perLotStatusView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the bids view and the status view together. The status view becomes VISIBLE or
     * INVISIBLE, never GONE, so it keeps its space in the layout.
     */
    public void setBidViewVisible(TextView bidsView, TextView perLotStatusView, boolean isPerLotVisible, boolean isActive) {
        int bidViewVisibility = View.VISIBLE;
        int perLotViewVisibility;
        if (bidsView != null) {
            // Under this rule the bids view stays only for an active lot whose status is hidden
            // and whose bids text is non-empty; for example, active with "3 bids" stays visible,
            // while any status text, an inactive lot or empty text hides it.
            if(DefaultBuildRules.getInstance().isHideEstimationPriceWhenAnyLotStatusPresent()) {
                if ( isPerLotVisible || !isActive || TextUtils.isEmpty(bidsView.getText().toString()))
                    bidViewVisibility = View.GONE;

            } else {
                // Without that rule, a visible status hides the bids view, but the premium layout
                // always keeps it visible.
                bidViewVisibility = isPerLotVisible ? View.GONE : View.VISIBLE;
                if(DefaultBuildRules.getInstance().hasPremiumLayout()){
                    bidViewVisibility = View.VISIBLE;
                }
            }

            bidsView.setVisibility(bidViewVisibility);
        }
        if (perLotStatusView != null) {
            perLotViewVisibility = isPerLotVisible ? View.VISIBLE :  View.INVISIBLE;
            perLotStatusView.setVisibility(perLotViewVisibility);
        }

    }

    /**
     * Null-safe toggle between VISIBLE and GONE.
     */
    public void setVisibility(TextView view, boolean isVisible){
        if(view != null){
            view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }
    /**
     * Lets a caller set the Context before calling a state method directly, without going through
     * stateBasedStatusText.
     */
    public void setContext(Context context){
        this.context = context;
    }


    /**
     * Puts all three views into a neutral state before a state method runs. The last argument is
     * passed on as the activity flag that setBidViewVisible checks.
     */
    public void resetViewState(TextView bidsView, TextView perLotStatusView, ImageView gaveelView, boolean isEstimationPriceVisible) {
        setBidViewVisible(bidsView, perLotStatusView, false,isEstimationPriceVisible);
        if (perLotStatusView != null) {
            perLotStatusView.setText("");
            // Reads the ColorManager straight from the application rather than from the field, so
            // it works even before colorManager has been assigned.
            perLotStatusView.setTextColor(BaseApplication.getAppInstance().getBrandingController().getColorManager().getStatusBarColor());
        }
        if (gaveelView != null) {
            // Resource id 0 clears the image, so a gavel left over from an earlier lot is never
            // shown.
            gaveelView.setImageResource(0);
            gaveelView.setVisibility(View.GONE);
        }
    }
}
