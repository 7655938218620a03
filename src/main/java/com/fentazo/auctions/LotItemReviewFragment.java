package com.fentazo.auctions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fentazo.auctions.svc.node.AuctionLotDetailEntry;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.LotImageRecord;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.LogUtil;

/**
 * The LotItemReviewFragment shows the detail view of an auction lot.
 *
 */
public abstract class LotItemReviewFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The fully qualified class name is used as the log tag. The same name is the prefix of every
     * EXTRA_ key below.
     */
    public static final String TAG = LotItemReviewFragment.class.getName();

    /**
     * The lot item as a full {@link com.fentazo.auctions.svc.node.AuctionLotDetailEntry} parcelable object.
     */
    public static final String EXTRA_LOT_ITEM = LotItemReviewFragment.class.getName()  + ".lotItem";

    /**
     * The ID of the Lot.
     */
    public static final String EXTRA_LOT_ITEM_ID = LotItemReviewFragment.class.getName()  + ".lotItemID";

    /**
     * The position of the Lot in a list.
     */
    public static final String EXTRA_LOT_ITEM_POSITION = LotItemReviewFragment.class.getName()  + ".lotItemPosition";


    /**
     * The url of the lot detail.
     */
    public static final String EXTRA_URL = LotItemReviewFragment.class.getName()  + ".url";

    /**
     * Is the auction of the Lot upcoming?
     */
    public static final String EXTRA_IS_UPCOMING = LotItemReviewFragment.class.getName()  + ".isUpcoming";


    /**
     * Is the auction of the Lot past?
     */
    public static final String EXTRA_IS_PAST = LotItemReviewFragment.class.getName()  + ".isPast";

    /**
     * Flag marks that reloading is blocked
     */
    public static final String EXTRA_IS_RELOADING_BLOCKED = LotItemReviewFragment.class.getName() + ".isReloadingBlocked";

    /**
     * The {@link com.fentazo.auctions.svc.node.AuctionLotSummaryEntry} object used to display the summary view of an Auction Lot
     */
    public static final String EXTRA_AUCTION_LOT_SUMMARY_ENTRY = LotItemReviewFragment.class.getName() + ".auctionLotSummaryEntry";

    /**
     * The {@link com.fentazo.auctions.svc.node.AuctionSummaryEntry} object used to display the summary view of an Auction
     */
    public static final String EXTRA_AUCTION_SUMMARY_ENTRY = LotItemReviewFragment.class.getName() + ".auctionSummaryEntry";

    /**
     * Flag marks auction as Live
     */
    public static final String EXTRA_BIDDING_LIVE = LotItemReviewFragment.class.getName() + ".biddingLive";

    /**
     * Flag set to true if using the Live Sales Fragment
     */
    public static final String EXTRA_USING_INITIAL_LIVE_SALES_SCREEN = LotItemReviewFragment.class.getName() + ".usingInitialLiveSalesScreen";

    /**
     * A flag set to true when an error response was received for checking network error
     */
    public static final String EXTRA_IS_ERROR_RECEIVED_FOR_NETWORK = LotItemReviewFragment.class.getName() + ".isErrorReceivedForNetwork";

    /**
     * A flag marks that the lot details
     * are updated
     */
    public static final String EXTRA_IS_LOT_DETAILS_UPDATED = LotItemReviewFragment.class.getName() + ".isLotDetailsUpdated";


    /**
     * Create a new instance of the Lot detail Fragment.
     *
     * @param lotSummaryEntry The lot summary to display.
     * @return Return a fragment instance representing the data.
     */
    public static LotItemReviewFragment newInstance3(AuctionLotSummaryEntry lotSummaryEntry) {
        // The fragment type is chosen by createFragmentInstance, not by this class, so the result
        // may be any subclass. EXTRA_URL and EXTRA_IS_UPCOMING are only written when the entry
        // (and, for the flag, its auction) is non-null. The summary parcelable is always written,
        // even when it is null.
        LotItemReviewFragment fragment = createFragmentInstance();
        Bundle args = new Bundle();

        if (lotSummaryEntry != null) {
            args.putString(EXTRA_URL, lotSummaryEntry.detail_url);
            AuctionSummaryEntry auction = lotSummaryEntry.getAuction();
            if (auction != null) {
                args.putBoolean(EXTRA_IS_UPCOMING, auction.isUpcoming());
            }
        }

        args.putParcelable(EXTRA_AUCTION_LOT_SUMMARY_ENTRY, lotSummaryEntry);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Create a new instance of the Lot detail Fragment.
     * lotSummaryEntry The lot summary to display.
     * isPast - is the auction in the past tense.
     * @return Return a fragment instance representing the data.
     */
    public static LotItemReviewFragment newInstanceWithPast(AuctionLotSummaryEntry lotSummaryEntry, boolean isPast) {
        LotItemReviewFragment fragment = createFragmentInstance();
        Bundle args = new Bundle();
        if (lotSummaryEntry != null) {
            args.putString(EXTRA_URL, lotSummaryEntry.detail_url);
            // isPast is stored only when a lot entry is given. With a null entry the caller's flag
            // is dropped.
            args.putBoolean(EXTRA_IS_PAST, isPast);
            AuctionSummaryEntry auction = lotSummaryEntry.getAuction();
            if (auction != null) {
                args.putBoolean(EXTRA_IS_UPCOMING, auction.isUpcoming());
            }
        }
        args.putParcelable(EXTRA_AUCTION_LOT_SUMMARY_ENTRY, lotSummaryEntry);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Create a new instance of the Lot detail Fragment.
     * lotSummaryEntry The lot summary to display.
     * isPast - is the auction in the past tense.
     * biddingLive - is the auction a live sales auction
     * @return Return a fragment instance representing the data.
     */
    public static LotItemReviewFragment newInstanceWithLiveFlags(AuctionLotSummaryEntry lotSummaryEntry, boolean isPast, boolean biddingLive, boolean usingInitialLiveSalesScreen) {
        LotItemReviewFragment fragment = createFragmentInstance();
        Bundle args = new Bundle();
        if (lotSummaryEntry != null) {
            args.putString(EXTRA_URL, lotSummaryEntry.detail_url);
            args.putBoolean(EXTRA_IS_PAST, isPast);
            AuctionSummaryEntry auction = lotSummaryEntry.getAuction();
            if (auction != null) {
                args.putBoolean(EXTRA_IS_UPCOMING, auction.isUpcoming());
            }
        }
        // Unlike isPast, both live flags are written even when lotSummaryEntry is null.
        args.putBoolean(EXTRA_BIDDING_LIVE, biddingLive);
        args.putBoolean(EXTRA_USING_INITIAL_LIVE_SALES_SCREEN, usingInitialLiveSalesScreen);

        args.putParcelable(EXTRA_AUCTION_LOT_SUMMARY_ENTRY, lotSummaryEntry);
        fragment.setArguments(args);

        return fragment;
    }

    public static LotItemReviewFragment newInstanceFromAuction(com.fentazo.auctions.svc.node.AuctionSummaryEntry auctionSummaryEntry) {
        LotItemReviewFragment fragment = createFragmentInstance();

        Bundle args = new Bundle();
        if (auctionSummaryEntry != null) {
            // Only the upcoming flag and the auction are stored. No URL or lot summary is written.
            args.putBoolean(EXTRA_IS_UPCOMING, auctionSummaryEntry.isUpcoming());
        }
        args.putParcelable(EXTRA_AUCTION_SUMMARY_ENTRY, auctionSummaryEntry);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Create a new instance of the Lot detail Fragment.
     *
     * @param url The lot url to get the data.
     * @return Return a fragment instance representing the data.
     */
    public static LotItemReviewFragment newInstanceFromUrl(String url) {
        LotItemReviewFragment fragment = createFragmentInstance();
        Bundle args = new Bundle();
        // Only the URL is stored. A null url is written as is.
        args.putString(EXTRA_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the brand class named below when it can be loaded and created through a public
     * no-argument constructor. If the class is missing, cannot be instantiated or is not
     * accessible, the fallback checks hybrid first, then premium layout, and otherwise uses
     * LotDetailFragment. The finally block applies the same fallback whenever the field is still
     * null.
     */
    private static LotItemReviewFragment createFragmentInstance() {
        LotItemReviewFragment lotItemReviewFragment = null;
        try {
            lotItemReviewFragment = (LotItemReviewFragment) Class.forName("com.fentazo.auctions.branding.LotItemReviewFragmentBrandImpl").newInstance();
        } catch (ClassNotFoundException e) {
            LogUtil.LOGD(TAG, "Using standard product impl");
            if (DefaultBuildRules.getInstance().isRealEstateHybrid()) {
                lotItemReviewFragment = new LotItemReviewFragmentHybridImpl();
            } else if (DefaultBuildRules.getInstance().hasPremiumLayout()) {
                lotItemReviewFragment = new LotItemReviewFragmentPremiumImpl();
            } else {
                lotItemReviewFragment = new LotDetailFragment();
            }
        } catch (java.lang.InstantiationException e) {
            LogUtil.LOGD(TAG, "Using standard product impl");
            if (DefaultBuildRules.getInstance().isRealEstateHybrid()) {
                lotItemReviewFragment = new LotItemReviewFragmentHybridImpl();
            } else if (DefaultBuildRules.getInstance().hasPremiumLayout()) {
                lotItemReviewFragment = new LotItemReviewFragmentPremiumImpl();
            } else {
                lotItemReviewFragment = new LotDetailFragment();
            }
        } catch (IllegalAccessException e) {
            LogUtil.LOGD(TAG, "Using standard product impl");
            if (DefaultBuildRules.getInstance().isRealEstateHybrid()) {
                lotItemReviewFragment = new LotItemReviewFragmentHybridImpl();
            } else if (DefaultBuildRules.getInstance().hasPremiumLayout()) {
                lotItemReviewFragment = new LotItemReviewFragmentPremiumImpl();
            } else {
                lotItemReviewFragment = new LotDetailFragment();
            }
        } finally {
            if (lotItemReviewFragment == null) {
                LogUtil.LOGD(TAG, "Using standard product impl");
                if (DefaultBuildRules.getInstance().isRealEstateHybrid()) {
                    lotItemReviewFragment = new LotItemReviewFragmentHybridImpl();
                } else if (DefaultBuildRules.getInstance().hasPremiumLayout()) {
                    lotItemReviewFragment = new LotItemReviewFragmentPremiumImpl();
                } else {
                    lotItemReviewFragment = new LotDetailFragment();
                }
            }
        }
        return  lotItemReviewFragment;
    }

    /**
     * The framework recreates fragments through this public no-argument constructor, so it must
     * stay. Arguments are supplied only through setArguments in the factories above.
     */
    public LotItemReviewFragment() {

    }

    public abstract boolean isSocketErrorShown();
    public abstract boolean isLotWatched();

    public abstract void reloadLotOrProfile();
    public abstract void onLotStateChanged();
    public abstract void setOutbidAlertEnabled(boolean canShowReloadingDialog);

    public abstract AuctionLotDetailEntry getLotDetailEntry();

    public abstract void setLotSummary(AuctionLotSummaryEntry lotSummary, boolean isThumbFirst);

    public abstract void showTimeLeft(String message);

    public abstract void shareLot();
    public abstract void unwatchLot();

    public abstract void setLotDetailEntry(AuctionLotDetailEntry lotDetailEntry);

    public abstract void watchLot();

    public abstract void refresh();

    /**
     * Host-side callbacks for lot detail loading, bidding actions, watching, thumbnails and
     * sign-in.
     */
    public interface Listener {
        /**
         * Called after the lot detail is loaded.
         *
         * @param lotEntry The lot detail loaded.
         */
        void onLotDetailResponse(AuctionLotDetailEntry lotEntry);

        /**
         * Called when the lot detail load fails.
         *
         * @param e The error.
         */
        void onLotDetailErrorResponse(Exception e);

        /**
         * Called when the user proceeds to place a buy now request.
         *
         * @param lotDetail     The associated lot detail entry.
         * @param isPlaceBuyNow Should continue.
         */
        void onBuyNowClick(AuctionLotDetailEntry lotDetail, boolean isPlaceBuyNow);

        /**
         * Called when the user proceeds to place a bid proxy request.
         *
         * @param lotDetail         The associated lot detail entry.
         * @param isPlaceProxyTheBid Should continue.
         */
        void onPlaceProxyBidClick(AuctionLotDetailEntry lotDetail, boolean isPlaceProxyTheBid);

        /**
         * Called when the user proceeds to place a bid now request.
         * @param lotDetail       The associated lot detail entry.
         * @param isContinue Should continue.
         */
        void onPlaceBidClick(AuctionLotDetailEntry lotDetail, boolean isContinue);

        /**
         * Called when the user proceeds to place a jump the bid request.
         * @param lotDetail       The associated lot detail entry.
         * @param isPlaceJumptheBid Should place the jump the bid.
         */
        void onJumpTheBidClick(AuctionLotDetailEntry lotDetail, boolean isPlaceJumptheBid);


        void onDescriptionClick(View view, AuctionLotDetailEntry auctionLotDetailEntry);


        void onShowGroupDetailsClick(AuctionLotDetailEntry selectedLotDetaiEntry);

        void openGroupDetails(AuctionLotDetailEntry selectedLotDetaiEntry);


        /**
         * isWatching carries the watch state passed for this lot.
         */
        void onWatchLot(AuctionLotSummaryEntry lotSummaryEntry, boolean isWatching);

        /**
         * The url is passed along with the error.
         */
        void onWatchLotError(final Exception e, String url);

        void onWatchArtistError(Exception e);


        /**
         * Called when the user taps a lot thumbnail.
         * @param colections  The lot's images.
         * @param toggleImage       The thumbnail view that was tapped.
         * @param selectedImageIndex       The current index of the selected image in the view.
         */
        void onItemThumbnailClick(LotImageRecord[] colections, ImageView toggleImage, int selectedImageIndex);


        /**
         * Called when the user proceeds to login/signup.
         * @param intent       The authentication intent
         * @param requestCode  The request code for the result
         */
        void onAuthIntentCall(final Intent intent, int requestCode);

    }

}
