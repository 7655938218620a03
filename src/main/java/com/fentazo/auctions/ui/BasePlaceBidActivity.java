/*
 * Places a bid on one auction lot and reports the outcome to the calling screen. onCreate reads
 * the lot summary, bid mode and jump-the-bid flag from the intent, preselects a group from the
 * user's registration, then lets subclasses build their views and load the bid fragment. Fragment
 * callbacks store the entered amount and call submitBid, which builds a BidEntry and hands it to
 * the shared BidController. Results come back as event handlers that set the success and placed
 * flags or show an error crouton. finish returns the lot summary and placed flag to the caller.
 */
package com.fentazo.auctions.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.fentazo.auctions.GroupSelectFragment;
import com.fentazo.auctions.PlaceBidFragment;
import com.fentazo.auctions.controller.BidController;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.event.BidSubmitErrorEvent;
import com.fentazo.auctions.event.BidSubmitResponseEvent;
import com.fentazo.auctions.event.DeleteBidErrorEvent;
import com.fentazo.auctions.event.DeleteBidResponseEvent;
import com.fentazo.auctions.event.UserProfileRefreshedEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.err.AuctionRegistrationRequiredException;
import com.fentazo.auctions.svc.err.ClientErrorWrapper;
import com.fentazo.auctions.svc.err.ServerException;
import com.fentazo.auctions.svc.job.bid.CreateBidsJob;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.BidEntry;
import com.fentazo.auctions.svc.node.GroupEntry;
import com.fentazo.auctions.svc.node.ItemEntry;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.svc.node.TimedAuctionBidEntry;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.CroutonWrapper;
import com.fentazo.auctions.util.DefaultBuildRules;

public abstract class BasePlaceBidActivity extends ToolbarActivity implements PlaceBidFragment.PlaceBidListener, GroupSelectFragment.Callbacks {

    /**
     * Keys are built from the Package object's string form, so callers must use these constants
     * rather than retyping the text.
     */
    public static final String EXTRA_LOT_SUMMARY = BasePlaceBidActivity.class.getPackage() + ".LotSummary";
    public static final String EXTRA_IS_OUTBID = BasePlaceBidActivity.class.getPackage() + ".isOutbid";
    public static final String EXTRA_IS_JUMP_THE_BID = BasePlaceBidActivity.class.getPackage() + ".isJumpTheBid";
    public static final String EXTRA_IS_BID_PLACED = BasePlaceBidActivity.class.getPackage() + ".isBidPlaced";

    /**
     * Set in onCreate from the "auction_info" extra. submitBid and the event handlers dereference
     * it without a check, so they rely on it having been set.
     */
    public AuctionLotSummaryEntry lotSummary;
    /**
     * Selected bidding group. A null value means bids go out without a group id.
     */
    public GroupEntry group;
    /**
     * Last amount entered in the fragment. It is cleared when a submit fails.
     */
    public String amount;
    public BidController bidController = BaseApplication.getAppInstance().getBidController();
    public Fragment currentFragment;
    public PlaceBidFragment placeBidFragment;
    /**
     * 1 is the default mode. 2 marks bids as proxy bids.
     */
    public int bidMode = 1;
    public boolean jumpTheBid;
    /**
     * Only changes while the swipeable lot-details feature is on, because setBidSucceeded ignores
     * writes otherwise.
     */
    public boolean bidSucceeded;
    public boolean bidPlaced;


    /**
     * groupName may be null, in which case group_id is left unset on the new BidEntry.
     */
    public void submitBid(String groupName) {
        final BidEntry bid = new BidEntry();
        // bid mode 2 submits a proxy bid
        bid.type = bidMode == 2 ? "proxy" : null;
        if (groupName != null) {
            bid.group_id = groupName;
        }
        // A jump-the-bid sends the amount as the bid itself. A normal bid stores it as the max
        // bid, read according to the auction's percentage-bidding setting.
        if (jumpTheBid) {
            bid.bid = amount;

            bidController.submitJumpTheBid(lotSummary.getAuction().getRowId(), lotSummary.getRowId(), bid);
            // Only the jump-the-bid path asks the user controller to refresh user details.
            BaseApplication.getAppInstance().getUserController().refreshUserDetailsIfIdle();
        } else {

            bid.setMaxBid(lotSummary.getAuction().isPercentageBidding(), amount);
            bidController.submitBid(lotSummary.getAuction().getRowId(), lotSummary.getRowId(), bid);
        }
    }

    public abstract void loadBidFragment();

    public abstract void initViews();

    public abstract void submitGroupBid();

    @Override
    public void onSubmitBid(String amount) {
        this.amount = amount;
        submitBid(group == null ? null : group.getName());
    }

    /**
     * The entered amount is only stored; nothing is submitted.
     */
    @Override
    public void onBidAmountEntered(String amount) {
        if (placeBidFragment != null) {
            placeBidFragment.hideKeyboard();
        }
        this.amount = amount;
    }

    @Override
    public void onBidCancelled() {
        if (lotSummary != null && lotSummary.getAuction() != null) {
            final String lotId = lotSummary.row_id;
            final String auctionId = lotSummary.getAuction().row_id;
            bidController.deleteBid(auctionId, lotId);
        }
    }

    @Override
    public void finish() {
        final Intent result = new Intent();
        result.putExtra(EXTRA_LOT_SUMMARY, lotSummary);
        result.putExtra(EXTRA_IS_BID_PLACED, bidPlaced);
        int resultCode = RESULT_OK;

        if (DefaultBuildRules.getInstance().isFeatureLotDetailsSwipeable()) {
            if (!isBidSucceeded()) {
                resultCode = RESULT_CANCELED;
            }
        }

        setResult(resultCode, result);
        super.finish();
    }

    @Override
    public void onGroupNameSelected(String groupName) {
        // Builds the group from the name alone, with fixed values "1" and 1, then leaves the group
        // selection screen through the back dispatcher.
        group = new GroupEntry(groupName, "1", 1);
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_placebid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle b = getIntent().getExtras();
        // Without extras the method returns before initViews and loadBidFragment run, and
        // lotSummary stays null.
        if (b == null) {
            return;
        }
        lotSummary = b.getParcelable("auction_info");
        // The mode key is the literal ".mode", not one of the EXTRA_ constants. A missing value
        // falls back to 1.
        bidMode = b.getInt(".mode", 1);
        jumpTheBid = b.getBoolean(EXTRA_IS_JUMP_THE_BID);
        // Runs before initViews and loadBidFragment so that both see the preselected group.
        refreshSelectedGroup();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        initViews();

        loadBidFragment();
    }

    /**
     * Selects the group of the user's existing bid on this lot from the either-or registration.
     * When several bids match, the last one wins.
     */
    public final void refreshSelectedGroup() {
        // Each nesting level stops silently on null, leaving group unchanged when no matching bid
        // exists. Every bid in reg.bids needs a non-null lot id, because equals is called on it.
        if (lotSummary != null) {
            final ItemEntry auction = lotSummary.getAuction();
            if (auction != null) {
                final String auctionId = auction.row_id;
                final UserController userController = getUserController();
                if (userController != null) {
                    final RegistrationEntry reg = userController.findRegistration(auctionId);
                    if (reg != null) {
                        for (BidEntry bid : reg.bids) {
                            if (bid.getLotId().equals(lotSummary.row_id)) {
                                if (reg.either_or != null) {
                                    group = reg.either_or.getGroup(bid.group_id);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CroutonWrapper.cleanup(this);
    }

    @Override
    public void onEventMainThread(UserProfileRefreshedEvent event) {
        // A profile refresh first reloads the group list if that screen is showing, then acts on
        // the bid screen if it is current or visible.
        if (currentFragment instanceof GroupSelectFragment) {
            ((GroupSelectFragment) currentFragment).reloadGroups();
        }

        if (currentFragment instanceof PlaceBidFragment || (placeBidFragment != null && placeBidFragment.isVisible())) {
            // When a group is selected and group bidding is enabled, the subclass resubmits the
            // bid as a group bid. Otherwise the accepted amount is copied onto the lot.
            if (group != null && DefaultBuildRules.getInstance().isGroupBiddingEnabled()) {
                //Retry bid as group
                if (group != null) {
                    submitGroupBid();
                }
            } else {
                //Was not outbid and we have a bid value, keep it on the lot
                if (!lotSummary.isUserOutbid() && !TextUtils.isEmpty(amount)) {
                    lotSummary.setBidValue(amount);
                }

            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // GroupEntry must be Parcelable for putParcelable to accept it.
        outState.putParcelable("group", group);
        outState.putString("amount", amount);
    }
     
    public void onEventMainThread(BidSubmitResponseEvent event) {
        // Marks the bid as placed. The lot's timed bid entry is replaced only when the response
        // carries one.
        setBidSucceeded(true);
        setBidPlaced(true);
        TimedAuctionBidEntry timedAuctionBidEntry = event.getTimedBidEntry();

        if (timedAuctionBidEntry != null) {
            lotSummary.timed_auction_bid = timedAuctionBidEntry;
        }
    }

    public void onEventMainThread(BidSubmitErrorEvent event) {
        // Clearing the amount stops a later profile refresh from copying a rejected amount onto
        // the lot.
        amount = null;
        setBidSucceeded(false);
        setBidPlaced(false);
        // For a missing registration, a configured message is preferred over the original error.
        // Server and bid-submit errors are shown as they are, and any other error becomes the
        // generic unknown-error string.
        if (event.getError() instanceof AuctionRegistrationRequiredException) {
            final String errorMessageAuctionRegistrationRequired = DefaultBuildRules.getInstance().errorMessageAuctionRegistrationRequired();
            if (!TextUtils.isEmpty(errorMessageAuctionRegistrationRequired)) {
                ClientErrorWrapper.showErrorCrouton(this, new Throwable(errorMessageAuctionRegistrationRequired));
            } else {   
                ClientErrorWrapper.showErrorCrouton(this, event.getError());                
            }
        } else if (event.getError() instanceof ServerException || event.getError() instanceof CreateBidsJob.BidSubmitException) {
            ClientErrorWrapper.showErrorCrouton(this, event.getError());
        } else {
            ClientErrorWrapper.showErrorCrouton(this, new Throwable(getString(R.string.error_unknown)));
        }
    }

    public void onEventMainThread(DeleteBidResponseEvent event) {
        setBidSucceeded(true);
        // Marks success, then forwards the same event to the bid controller.
        bidController.onEventMainThread(event);
    }

    public void onEventMainThread(DeleteBidErrorEvent event) {
        setBidSucceeded(false);
        ClientErrorWrapper.showErrorCrouton(this, event.getError());
    }

    public boolean isBidSucceeded() {
        return bidSucceeded;
    }

    public void setBidPlaced(boolean bidPlaced) {
        this.bidPlaced = bidPlaced;
    }

    public void setBidSucceeded(boolean bidSucceeded) {
        // When the feature is off the value is dropped and bidSucceeded stays false. finish only
        // reads it under the same flag.
        if (DefaultBuildRules.getInstance().isFeatureLotDetailsSwipeable()) {
            this.bidSucceeded = bidSucceeded;
        }
    }

    /**
     * @param lotSummary the lotSummary to set
     */
    public void setLotSummary(AuctionLotSummaryEntry lotSummary) {
        this.lotSummary = lotSummary;
    }

}
