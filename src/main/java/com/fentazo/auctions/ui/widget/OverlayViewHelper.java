/*
 * Applies one status overlay to an OverlayView for an auction lot, such as won, lost, sold, passed
 * or ended, live now, subject-to, winning, outbid, bidding, current price or starting price.
 * getInstance keeps one process-wide instance, preferring a brand subclass loaded by class name
 * and falling back to this class. stateBasedOverlay is the main entry: it clears the view, stores
 * the lot and mode in fields, then picks one branch method. Each branch method hands text, bar
 * colour, text colour, typeface and centering to one of the setData overloads. The show flags live
 * on the instance, so on the shared instance a flag set once holds for later calls on any view.
 */
package com.fentazo.auctions.ui.widget;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.CurrencyValue;
import com.fentazo.auctions.svc.node.TimedAuctionBidEntry;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.CurrencyUtils;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.PercentageUtils;

public class OverlayViewHelper {

    /**
     * Modes for stateBasedOverlay. ALL_LOST_MODE and ALL_WON_MODE force that overlay whatever the
     * lot state is, and TIMELINE_MODE turns off the price and starting-price overlays. This class
     * never tests BIDDING_ROOM_MODE, so here it takes the same path as NORMAL_MODE.
     */
    public static final int NORMAL_MODE = -1;
    public static final int ALL_LOST_MODE = 1;
    public static final int ALL_WON_MODE = 2;
    public static final int BIDDING_ROOM_MODE = 3;
    public static final int TIMELINE_MODE = 4;
    /**
     * Created lazily and only inside the synchronized getInstance.
     */
    private static OverlayViewHelper sInstance;
    /**
     * Source of every overlay colour. The constructor sets it, and each now overload fetches it
     * again before use.
     */
    protected ColorManager mColorManager;
    /**
     * Lot and mode from the latest stateBasedOverlay call; the price and starting-price branches
     * read mMode.
     */
    protected AuctionLotSummaryEntry mAuctionLotSummaryEntry;
    protected int mMode = NORMAL_MODE;
    /**
     * stateBasedOverlay overwrites this at the start of every call, making it false only in
     * TIMELINE_MODE.
     */
    private boolean mShowPriceOverlay = true;
    /**
     * Each flag hides only its own overlay. When hidden, the view keeps the cleared state from
     * stateBasedOverlay and no other branch is tried.
     */
    private boolean mShowEndedOverlay = true;
    private boolean mShowSoldOverlay = true;
    private boolean mShowWonOverlay = true;
    private boolean mShowLostOverlay = true;

    /**
     * Reads the colour manager from the application's branding controller, so the application
     * instance must exist before the first construction.
     */
    public OverlayViewHelper() {
        if (mColorManager == null) {
            mColorManager = BaseApplication.getAppInstance().getBrandingController().getColorManager();
        }
    }

    /**
     * Synchronized so that two threads racing on the first call still produce a single instance.
     */
    public static synchronized OverlayViewHelper getInstance() {
        if (sInstance == null) {
            sInstance = initialize();
        }

        return sInstance;
    }

    private static OverlayViewHelper initialize() {
        OverlayViewHelper result = null;
        // newInstance needs an accessible no-argument constructor on the brand class.
        try {
            Class<?> target =
                    Class.forName("com.fentazo.auctions.branding.OverlayViewHelperBrandImpl");
            // The cast expects the brand class to extend OverlayViewHelper; a ClassCastException
            // here is not caught and leaves getInstance by throwing.
            result = (OverlayViewHelper) target.newInstance();
        } catch(ClassNotFoundException cnfe) {
            // there is no Brand Specific Implementation
        } catch (InstantiationException e) {
            // there is no Brand Specific Implementation
        } catch (IllegalAccessException e) {
            // there is no Brand Specific Implementation
        } finally {
            // Any of the three caught failures leaves result null, so the plain base class is
            // used.
            if (null == result) {
                result = new OverlayViewHelper();
            }
        }
        return result;
    }

    private void subjectTo(AuctionLotSummaryEntry auctionLotSummaryEntry, OverlayView overlayView, ImageView imageView) {
        // A lot where the user is the highest bidder gets white text on the bidding colour; any
        // other lot gets black text on the sold colour.
        if (auctionLotSummaryEntry.isSubjectToHighestBidder()) {
            setData(overlayView,R.string.overlayhelper_subjectto, mColorManager.getOverlayBidding(), com.brightcove.player.R.color.white, Typeface.NORMAL, false);
        } else {
            setData(overlayView,R.string.overlayhelper_subjectto, mColorManager.getOverlaySold(), R.color.black, Typeface.NORMAL, false);
        }
    }

    public void bid(OverlayView overlayView, ImageView imageView) {
        setData(overlayView,R.string.overlayhelper_bid, mColorManager.getOverlayBid(), com.brightcove.player.R.color.white, Typeface.NORMAL, false);
    }

    public void bidding(AuctionLotSummaryEntry auctionLotSummaryEntry, OverlayView overlayView, ImageView imageView) {
        // The label is always the bidding text; only the bar colour changes, using the bidding
        // colour when isProxyBidGeTimedBid is true and the outbid colour otherwise.
        int bg = auctionLotSummaryEntry.isProxyBidGeTimedBid() ? mColorManager.getOverlayBidding() : mColorManager.getOverlayOutbid();
        setData(overlayView,R.string.overlayhelper_bidding, bg, com.brightcove.player.R.color.white, Typeface.NORMAL, false);
    }

    public void blackAndWhite(Drawable drawable) {
        if (drawable ==  null) {
            return;
        }

        // A saturation of 0 turns the drawable grey by filtering its colours; the drawable passed
        // in is changed in place.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        final ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        drawable.setColorFilter(filter);
    }

    public void ended(OverlayView overlayView, ImageView imageView) {
        setData(overlayView,R.string.overlayhelper_ended, mColorManager.getOverlaySold(), R.color.black, Typeface.NORMAL, false);
        // Must run after setData, so the rotation applies to the text just set. Sold and passed
        // use the same order.
        setRotated(overlayView);
    }

    public void lost(OverlayView overlayView, ImageView imageView) {
        setData(overlayView,R.string.overlayhelper_lost, mColorManager.getOverlayLost(), com.brightcove.player.R.color.white, Typeface.NORMAL, false);
    }

    public void now(AuctionLotSummaryEntry auctionLotSummaryEntry, OverlayView overlayView, boolean centered) {
        // Fetched again so the live overlay picks up the current branding colours, not the ones
        // captured at construction.
        mColorManager = BaseApplication.getAppInstance().getBrandingController().getColorManager();
        int textID = R.string.overlayhelper_now_biddingroom;
        // Lots in a group show the group label in place of the bidding-room label.
        if (auctionLotSummaryEntry.isInGroup()) {
            textID = R.string.group;
        }
        setData(overlayView, textID, mColorManager.getOverlayNow(), com.brightcove.player.R.color.white, Typeface.BOLD, centered);
        // Sets the text colour again, this time from the platform white resource, after setData
        // has set its own.
        setTextColor(overlayView, android.R.color.white);
    }

    public void outbid(OverlayView overlayView, ImageView imageView) {
        setData(overlayView,R.string.overlayhelper_outbid, mColorManager.getOverlayOutbidBackgroundColor(), com.brightcove.player.R.color.white, Typeface.NORMAL, false);
    }

    public void passed(OverlayView overlayView, ImageView imageView) {
        setData(overlayView,R.string.overlayhelper_passed, mColorManager.getOverlaySold(), R.color.black, Typeface.NORMAL, false);
        setRotated(overlayView);
    }

    public void price(OverlayView overlayView, ImageView imageView, AuctionLotSummaryEntry lotSummary) {
        final TimedAuctionBidEntry bid = lotSummary.getTimedAuctionBid();
        boolean isPercentage = lotSummary.getAuction().isPercentageBidding();
        // Holds the formatted amount; it is passed to the String setData overload, which does
        // nothing when it equals "0".
        String priceText = "";
        if (isPercentage) {
            priceText = PercentageUtils.getPercentageString(bid.getAmount(isPercentage), 1);
        } else {
            // The numeric amount becomes a string and is paired with the lot's currency code for
            // formatting.
            CurrencyValue cv = new CurrencyValue(String.valueOf(bid.getAmount(isPercentage)), lotSummary.currency_code);
            priceText = CurrencyUtils.getValidatedSimpleCurrencyString(overlayView.getContext(), cv);
        }

        setData(overlayView, priceText, mColorManager.getOverlayCurrentBid(), com.brightcove.player.R.color.white, Typeface.NORMAL);
    }

    public void sold(OverlayView overlayView, ImageView imageView) {
        setData(overlayView,R.string.overlayhelper_sold, mColorManager.getOverlaySold(), R.color.black, Typeface.NORMAL, false);
        setRotated(overlayView);
    }

    public void startingPrice(OverlayView overlayView, ImageView imageView, AuctionLotSummaryEntry auctionLotSummaryEntry) {
        final CurrencyValue startingPrice = auctionLotSummaryEntry.getStartingPrice();
        boolean isPercentage = auctionLotSummaryEntry.getAuction().isPercentageBidding();

        // In percentage mode a missing starting price hands null to the percentage formatter. In
        // currency mode the CurrencyValue is passed as it is, even when null.
        final String dollarAmount = isPercentage
                ? PercentageUtils.getPercentageString(startingPrice == null ? null : startingPrice.getValue(), 1)
                : CurrencyUtils.getValidatedSimpleCurrencyString(overlayView.getContext(), startingPrice);

        // The starting price is drawn on the lost colour with white text.
        setData(overlayView, dollarAmount, mColorManager.getOverlayLost(), com.brightcove.player.R.color.white, Typeface.NORMAL);
    }

    public void stateBasedOverlay(AuctionLotSummaryEntry auctionLotSummaryEntry, OverlayView overlayView, ImageView imageView) {
        // Uses NORMAL_MODE, so only the lot state and the show flags decide the overlay.
        stateBasedOverlay(auctionLotSummaryEntry, overlayView, imageView, NORMAL_MODE);
    }

    /**
     * Branches are checked in priority order and at most one overlay is applied. clearState comes
     * first so a reused view keeps no earlier overlay.
     */
    public void stateBasedOverlay(AuctionLotSummaryEntry auctionLotSummaryEntry, OverlayView overlayView, ImageView imageView, int mode) {
        overlayView.clearState();
        // TIMELINE_MODE hides the current-price overlay; all other modes allow it.
        setShowPriceOverlay(mode != OverlayViewHelper.TIMELINE_MODE);
        mAuctionLotSummaryEntry = auctionLotSummaryEntry;
        mMode = mode;
        // Forced modes return before any lot state is read, and they ignore mShowWonOverlay and
        // mShowLostOverlay.
        if (mode == OverlayViewHelper.ALL_LOST_MODE) {
            lost(overlayView, imageView);
            return;
        } else if (mode == OverlayViewHelper.ALL_WON_MODE) {
            won(overlayView, imageView);
            return;
        }

        if(auctionLotSummaryEntry.isSold()) {

            // A sold lot is checked as won, then lost, then plain sold; only the first match is
            // applied.
            if(auctionLotSummaryEntry.isWon()) {
                if(mShowWonOverlay) {
                    won(overlayView, imageView);
                }
            } else
            if(auctionLotSummaryEntry.isLost()) {
                if(mShowLostOverlay) {
                    lost(overlayView, imageView);
                }
            }else {
                if(mShowSoldOverlay) {
                    sold(overlayView, imageView);
                }
            }

        } else if(auctionLotSummaryEntry.isPassed()) {

            // A passed lot that is not a timed auction always shows passed, with no flag. A timed
            // one shows ended only when mShowEndedOverlay allows it.
            if( ! auctionLotSummaryEntry.isTimedAuction()) {
                passed(overlayView, imageView);
            } else {
                if(mShowEndedOverlay) {
                    ended(overlayView, imageView);
                }
            }

        } else {//still live


            // The live overlay needs a live lot plus either a non-empty realtime server URL or the
            // stacks-brand rule. For example, a live lot with no URL on another brand where the
            // user is outbid goes on to the outbid overlay.
            if (auctionLotSummaryEntry.isLive()
                    && (!TextUtils.isEmpty(auctionLotSummaryEntry.auction.getRealtimeServerUrl())
                    || DefaultBuildRules.getInstance().isStacksBrand())) {
                // Only lots outside a group are drawn centered.
                now(auctionLotSummaryEntry, overlayView, !auctionLotSummaryEntry.isInGroup());

            } else if (auctionLotSummaryEntry.hasStatusSubjectTo()) {
                subjectTo(auctionLotSummaryEntry, overlayView, imageView);

            } else if(auctionLotSummaryEntry.isUserWinning()) {
                winning(overlayView, imageView);

            } else if(auctionLotSummaryEntry.isUserOutbid()) {
                outbid(overlayView, imageView);

            } else if(auctionLotSummaryEntry.getBidEntry() != null) { //user did bid.
                bidding(auctionLotSummaryEntry, overlayView, imageView);

            } else if(auctionLotSummaryEntry.timed_auction_bid != null) { //there are current bids

                // Under either build rule the price shows only when mShowPriceOverlay is true, and
                // the stacks path also requires mMode not to be TIMELINE_MODE.
                if(DefaultBuildRules.getInstance().isStacksBrand()) {
                    if (mShowPriceOverlay && mMode != TIMELINE_MODE) {
                        price(overlayView, imageView, auctionLotSummaryEntry);
                    }
                } else {
                    if (mShowPriceOverlay) {
                        price(overlayView, imageView, auctionLotSummaryEntry);
                    }
                }
            } else if(auctionLotSummaryEntry.getStartingPrice() != null) {

                // Needs the build rule to allow starting-price overlays and a mode other than
                // TIMELINE_MODE; otherwise the view stays cleared.
                if (DefaultBuildRules.getInstance().isShowingStartingPriceOverlay() && mMode != TIMELINE_MODE) {
                    startingPrice(overlayView, imageView, auctionLotSummaryEntry);
                }
            }
        }
    }

    public void now(OverlayView overlayView, boolean centered, String text) {
        mColorManager = BaseApplication.getAppInstance().getBrandingController().getColorManager();
        setData(overlayView, R.string.overlayhelper_now_biddingroom, mColorManager.getOverlayNow(), com.brightcove.player.R.color.white, Typeface.BOLD, centered);
        // Replaces the bidding-room text set by setData with the caller's text; the text colour
        // stays the one setData set.
        overlayView.setText(text);
    }

    public void now(OverlayView overlayView, ImageView imageView, boolean centered) {
        mColorManager = BaseApplication.getAppInstance().getBrandingController().getColorManager();
        setData(overlayView, R.string.overlayhelper_now_biddingroom, mColorManager.getOverlayNow(), com.brightcove.player.R.color.white, Typeface.BOLD, centered);
        setTextColor(overlayView,android.R.color.white);
    }

    public void setData(OverlayView overlayView, int dataSourceId, int overlayBarColor, int textColorResId, int textStyle, boolean centered) {
        // Clears any solid background left by an earlier centered overlay; only centered overlays
        // fill the background again.
        overlayView.setBackgroundColorResId(R.color.transparent);
        if (centered) {
            // overlayBarColor is a colour value, not a resource ID, while textColorResId is a
            // resource ID.
            overlayView.setBackgroundColor(overlayBarColor);
        }
        overlayView.setTextResource(dataSourceId);
        overlayView.setOverlayBarColor(overlayBarColor);
        overlayView.setTextColorResId(textColorResId);
        overlayView.setTextTypeface(null, textStyle);
        overlayView.setCentered(centered);
    }

    public void setData(OverlayView overlayView, int dataSourceId, int bgColor) {
        // Here bgColor is read as a colour resource ID, and the bar is fixed to a grey resource.
        // Text colour, typeface and centering are left at whatever they were before.
        overlayView.setBackgroundColorResId(bgColor);
        overlayView.setOverlayBarColor(ContextCompat.getColor(overlayView.getContext(), R.color.grey_b2));
        overlayView.setTextResource(dataSourceId);
    }

    public void setData(OverlayView overlayView, String text, int overlayBarColor, int textColorResId, int textStyle) {
        // Text must not be null. When it is exactly "0" the view keeps its prior state, which
        // after stateBasedOverlay is the cleared one.
        if (!text.equals("0")){
            overlayView.setBackgroundColorResId(R.color.transparent);
            overlayView.setText(text);
            overlayView.setTextSize(BaseApplication.getAppInstance().getResources().getDimensionPixelSize(R.dimen.overlayview_fontsize_price));
            overlayView.setOverlayBarColor(overlayBarColor);
            overlayView.setTextColorResId(textColorResId);
            overlayView.setTextTypeface(null, textStyle);
            overlayView.setCentered(false);
        }
    }

    public void setRotated(OverlayView overlayView) {
        overlayView.rotateTextView();
    }

    public void setShowEndedOverlay(boolean showEndedOverlay) {
        mShowEndedOverlay = showEndedOverlay;
    }

    public void setShowLostOverlay(boolean showLostOverlay) {
        mShowLostOverlay = showLostOverlay;
    }

    /**
     * Calls to stateBasedOverlay overwrite this value at their start.
     */
    public void setShowPriceOverlay(boolean showPriceOverlay) {
        mShowPriceOverlay = showPriceOverlay;
    }

    public void setShowSoldOverlay(boolean showSoldOverlay) {
        mShowSoldOverlay = showSoldOverlay;
    }

    public void setShowWonOverlay(boolean showWonOverlay) {
        mShowWonOverlay = showWonOverlay;
    }

    public void setTextColor(OverlayView overlayView, int colorResId) {
        overlayView.setTextColorResId(colorResId);
    }

    public void winning(OverlayView overlayView, ImageView imageView) {
        // White text on the colour manager's winning background colour.
        setData(overlayView,R.string.overlayhelper_winning, mColorManager.getWinningOverlayBackgroundColor(), com.brightcove.player.R.color.white, Typeface.NORMAL, false);
    }

    public void won(OverlayView overlayView, ImageView imageView) {
        // White text on the won colour; both ALL_WON_MODE and a sold lot the user won end up here.
        setData(overlayView,R.string.overlayhelper_won, mColorManager.getOverlayWon(), com.brightcove.player.R.color.white, Typeface.NORMAL, false);
    }

}
