/*
 * Runs the live sale room screen. Real-time lot, bid and state messages arrive through the
 * receiver callbacks the class implements, and the class keeps the current lot, its RTState and
 * the user's bid flags (bidPending, pendingBid, outbidWaiting, lotPaused, bidSubmitting) in
 * fields. It turns each change into calls on the LiveSalesBasePresenter that owns the views. Most
 * state callbacks share a guard: a message for the current lot is dropped when its nonzero
 * sequence number is not newer than the stored one. A confirmed slide posts a BidEvent on the
 * live-sales EventBus. Lot pages are fetched by URL, and only the response whose query equals the
 * last built lotQueryUrl reaches the horizontal timeline. LiveAuctionService starts in onStart, a
 * 30-minute leave-room timer runs while paused, and timed-then-live auctions also bind
 * TimedAuctionService so the visible lots get registered on its socket.
 */
package com.fentazo.auctions.ui;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSmoothScroller;

import com.fentazo.auctions.BidListFragment;
import com.fentazo.auctions.LotDescriptionDialogFragment;
import com.fentazo.auctions.LotItemReviewFragment;
import com.fentazo.auctions.LotQueryFragment;
import com.fentazo.auctions.VideoItemReviewContainerFragment;
import com.fentazo.auctions.YoutubeVideoPagerFragment;
import com.fentazo.auctions.adapter.TimelineRecyclerAdapter;
import com.fentazo.auctions.adapter.lots.LotListRecyclerAdapterHeadersImpl;
import com.fentazo.auctions.adapter.lots.LotListRecyclerAdapterTimedGroupHeadersImpl;
import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.controller.LotController;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.databinding.ActivityLiveSaleBinding;
import com.fentazo.auctions.event.LotQueryResponseEvent;
import com.fentazo.auctions.event.UserProfileRefreshedEvent;
import com.fentazo.auctions.event.WatchItemSuccessEvent;
import com.fentazo.auctions.lot_group.entities.AuctionLotGroup;
import com.fentazo.auctions.lot_group.entities.LotWrapper;
import com.fentazo.auctions.lot_group.review.LotClickedMessage;
import com.fentazo.auctions.lot_group.selection.ChoiceModeConfirmedFragment;
import com.fentazo.auctions.lot_group.selection.SelectLotsFragment;
import com.fentazo.auctions.lot_group.selection.SelectionInProgressFragment;
import com.fentazo.auctions.lot_group.selection.messages.SelectingLotsFinishedMessage;
import com.fentazo.auctions.lot_group.selection.messages.StartSelectingLotsMessage;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder;
import com.fentazo.auctions.svc.api.live.LiveAuctionService;
import com.fentazo.auctions.svc.api.live.LiveSales;
import com.fentazo.auctions.svc.api.timed.TimedAuctionService;
import com.fentazo.auctions.svc.err.BidAgainstSelfRTException;
import com.fentazo.auctions.svc.err.LowBidRTException;
import com.fentazo.auctions.svc.err.MaxSpendableException;
import com.fentazo.auctions.svc.err.RTServerException;
import com.fentazo.auctions.svc.err.ServerException;
import com.fentazo.auctions.svc.node.AuctionLotDetailEntry;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.BidEntry;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.svc.node.Fieldset;
import com.fentazo.auctions.svc.node.ItemEntry;
import com.fentazo.auctions.svc.node.JoinRoomResponse;
import com.fentazo.auctions.svc.node.LiveBidResponse;
import com.fentazo.auctions.svc.node.LotImageRecord;
import com.fentazo.auctions.svc.node.PreviousLotsItem;
import com.fentazo.auctions.svc.node.RTBid;
import com.fentazo.auctions.svc.node.RTCurrentAbsenteeBid;
import com.fentazo.auctions.svc.node.RTLotStatusUpdate;
import com.fentazo.auctions.svc.node.RTMessage;
import com.fentazo.auctions.svc.node.RTOffIncrementBidding;
import com.fentazo.auctions.svc.node.RTPendingBid;
import com.fentazo.auctions.svc.node.RTPreviousLotsUpdate;
import com.fentazo.auctions.svc.node.RTState;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.svc.node.VideoMetaData;
import com.fentazo.auctions.ui.widget.BiddingInfoDialog;
import com.fentazo.auctions.ui.widget.SlideActionView;
import com.fentazo.auctions.ui.widget.TimelinePopupItemView;
import com.fentazo.auctions.ui.widget.fastscroller.FastScroller;
import com.fentazo.auctions.ui.widget.fastscroller.HorizontalFastScroller;
import com.fentazo.auctions.ui.widget.smartrecyclerview.LotListAdapter;
import com.fentazo.auctions.ui.widget.smartrecyclerview.SmartRecyclerController;
import com.fentazo.auctions.util.AnalyticsUtils;
import com.fentazo.auctions.util.AuctionSummaryEntryDataHolder;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.Config;
import com.fentazo.auctions.util.CroutonWrapper;
import com.fentazo.auctions.util.CurrencyUtils;
import com.fentazo.auctions.util.DateUtils;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.JoinRoomDataHolder;
import com.fentazo.auctions.util.LiveSalesBasePresenter;
import com.fentazo.auctions.util.LiveSalesErrorReceiver;
import com.fentazo.auctions.util.LiveSalesEventHandler;
import com.fentazo.auctions.util.LiveSalesMessageReceiver;
import com.fentazo.auctions.util.LogUtil;
import com.fentazo.auctions.util.PercentageUtils;
import com.fentazo.auctions.util.SelectedLotCount;
import com.fentazo.auctions.util.TenantBuildRules;
import com.fentazo.auctions.util.Utils;
import com.fentazo.auctions.util.cancelling.CancellableTask;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

import timber.log.Timber;

public class LiveSalesActivity extends ItemReviewBaseActivity
        implements
        SlideActionView.Listener,
        View.OnClickListener,
        LotQueryFragment.LotItemClickListener,
        LotQueryFragment.EmptyViewListener,
        LotItemReviewFragment.Listener,
        BidListFragment.OnLotClickListener,
        LiveSalesMessageReceiver,
        LiveSalesErrorReceiver,
        SelectedLotCount,
        LotQueryFragment.WatchLotCallback {

    /**
     * Read by onCreateOptionsMenu to show or hide the lots item. Change it through
     * setLotsMenuVisible, which also invalidates the menu so the new value takes effect.
     */
    public boolean lotsMenuVisible = true;
    /**
     * Taken from JoinRoomDataHolder in onCreate and replaced on each JoinRoomResponseEvent. It
     * supplies the user details behind spectator mode and the initial value of canBidOffIncrement.
     */
    public JoinRoomResponse joinRoomResponse;
    public Vibrator vibrator;
    public AudioManager audioManager;
    public AuctionSummaryEntry auctionSummary;

    /**
     * True from the moment the server reports the user's bid as pending until a bid at or above
     * it, a rejection, a pass, a close or a connection error clears it. While true, applyRTState
     * and onNewBid keep the bidding controls disabled.
     */
    public boolean bidPending = false;
    public boolean videoOnly;
    public LiveSalesBasePresenter presenter;
    public ViewGroup timelinePaddleContainer;
    public RecyclerView timelineRecyclerView;
    public SmartRecyclerController timelineHelper;
    /**
     * Timeline adapter position of the current lot. It is -1 until a lot query or a lot message
     * locates the lot, and refreshCurrentLotInTimeline does nothing while it is -1.
     */
    public int currentLotIndex = -1;
    /**
     * Raw lot list of the most recent query response. Its position-to-index mapping is only valid
     * together with that response's page_start_offset.
     */
    public List lotSummaries;

    /**
     * Holds the layout manager's child count, not a position. computeVisibleRange subtracts it
     * from the last visible index to estimate the first one.
     */
    public int firstVisibleRaw;
    public int firstVisibleIndex;
    public int lastVisibleIndex;
    /**
     * awaitingLotState and pendingLotMessage pair a cancelled-bid message with the lot message
     * that follows it, in either order. onCancelledBid sets awaitingLotState, and onLotMessage
     * sets pendingLotMessage when it arrives first. Whichever arrives second calls
     * handlePendingLotState.
     */
    public boolean awaitingLotState;
    public boolean pendingLotMessage;
    public LotWrapper latestLotMessage;
    /**
     * Last bid applied from a state or bid message. onNewBid and onRejectedBid read it without a
     * null check, so applyRTState must have run for the current lot first.
     */
    public RTBid highestBid;

    /**
     * Whether the user may send off-increment bids. It starts from joinRoomResponse, follows each
     * off-increment message and profile refresh, and is reset to true whenever a lot message
     * switches to a different lot id.
     */
    public boolean canBidOffIncrement = true;
    /**
     * URL of the latest lot request. A query response is applied only when its query equals this
     * value, so a response to an earlier, superseded request is ignored.
     */
    public String lotQueryUrl;

    /**
     * askingPrice holds the price computed with the percentage flag off. offIncrementPrice holds
     * the one computed with it on, and each pair comes from pickPrice with the same half-increment
     * choice. pickOfferAmount chooses between them by the auction's percentage-bidding flag.
     */
    public BigDecimal askingPrice = BigDecimal.ZERO;
    public BigDecimal offIncrementPrice = BigDecimal.ZERO;

    public LiveSalesEventHandler eventHandler;

    public LotWrapper currentLot;
    public RTState currentState;
    /**
     * Set once the first matching lot query response is handled. Until then every lot message
     * reloads the page around the current lot instead of searching the timeline.
     */
    public boolean lotQueryAnswered;
    /**
     * The pending bid last reported by the server, or null. onNewBid clears it once a bid at or
     * above its amount arrives, and pass, close, rejection and connection errors also clear it.
     */
    public RTPendingBid pendingBid;
    /**
     * Set by pending-bid and absentee-bid messages and by onBidSent. applyRTState shows the "bid
     * sent" state only when this is true and a bid is pending.
     */
    public boolean responsePending;
    /**
     * Last absentee bid reported for the user. It is kept when a later message carries none, and
     * cleared when the lot closes or is not open.
     */
    public BidEntry absenteeBid;

    /**
     * Countdown started in onPause and cancelled in onResume. If the screen stays paused for its
     * full 30 minutes, the room is left.
     */
    public CountDownTimer serviceTimer;
    /**
     * Distinct auctions of the lots found by refreshVisibleLots, rebuilt on each call. This list,
     * selectedLotSummaries and registeredLotIds are created in onCreate only for timed-then-live
     * auctions.
     */
    public List<AuctionSummaryEntry> uniqueSummaries;

    /**
     * Set by onTrimMemory and before launching the login or registration screens. It can be read
     * through isTrimmedMemory.
     */
    public boolean trimmedMemory;

    /**
     * Current auction room phase indicators
     */
    public boolean lotPaused = false;
    /**
     * Set when another user's bid arrives on an open lot while the user holds an absentee bid. The
     * next applyRTState that finds no pending bid re-enables bidding once, with a delayed outbid
     * notice when the user is still marked highest, and clears it.
     */
    public boolean outbidWaiting = false;
    /**
     * True between slide confirmation and onBidSent or certain bid errors. showBidSubmitted acts
     * only while it is set, and markAsHighestBidder skips the winning colour while it is set.
     */
    public boolean bidSubmitting;
    public Menu menu;
    /**
     * Set by every lot message that gets past the stale check. On the brand path of the lot query
     * handler, the lot's state is applied once and the flag is cleared.
     */
    public boolean awaitingStateRefresh;
    public TextView videoAudioStatusView;

    public ArrayList<AuctionLotSummaryEntry> selectedLotSummaries;
    /**
     * Set by onRejectedBid. The next bid from another user then shows the generic "another bid"
     * message instead of paddle and amount, and the flag is reset right after.
     */
    public boolean anotherBidReceived = false;

    /**
     * Set when refreshVisibleLots meets a visible active lot whose row id is empty.
     */
    public boolean hasUnloadedLots;
    public CustomerDetailRecord customerDetail;
    public VideoMetaData videoMetaData;
    public ArrayList<String> registeredLotIds;
    public TimedAuctionService auctionService;
    public boolean serviceBound;
    /**
     * Position of the last lot opened from the lot list, or the current lot index after
     * rememberCurrentPosition.
     */
    public int lastClickedPosition;
    public SelectionInProgressFragment selectionFragment;
    /**
     * Created with the thread of the code building the activity and used for the delayed submit
     * confirmation. cancelPendingCallbacks clears everything posted to it.
     */
    public Handler handler = new Handler();

    /**
     * Handle of the lot fetch in flight. Each new fetch cancels the previous one first.
     */
    public CancellableTask lotFetchTask;

    /**
     * Boxed flag assigned at the end of onCreate. markAsHighestBidder and onCancelledBid unbox it,
     * so they must not run before onCreate finishes.
     */
    public Boolean bidStatusColorOverlay;
    /**
     * Despite the name, selectLot and onLotItemClick store the current lot's identity here, not
     * the clicked entry's.
     */
    public String selectedLotIdentity = null;
    /**
     * Row id of the lot the user last opened or watched. The refresh paths use it to find that lot
     * again in the timeline and in the all-lots list.
     */
    public String selectedLotRowId = null;

    /**
     * registerForActivityResult has to be called before the activity starts, which is why it sits
     * in a field initializer. Every result is passed on as request code 101, which
     * handleActivityIntentResult tests before rejoining the room.
     */
    public final ActivityResultLauncher<Intent> activityResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> handleActivityIntentResult(101, result.getResultCode(),
                    result.getData()));
    /**
     * Used by bindAuctionService and unbindAuctionService. It is bound in onCreate only for
     * timed-then-live auctions.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder binder) {
            // Only the expected binder type sets auctionService and serviceBound. Any other binder
            // leaves both unchanged.
            if (binder instanceof TimedAuctionService.TimedAuctionBinder) {
                TimedAuctionService.TimedAuctionBinder b = (TimedAuctionService.TimedAuctionBinder) binder;
                auctionService = b.getService();
                serviceBound = true;
            }
            // Runs even when the binder was not recognised. refreshVisibleLots then registers
            // nothing, because it needs both auctionService and serviceBound.
            refreshVisibleLots();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Only the service reference is dropped here. serviceBound stays true, so
            // unbindAuctionService still unbinds later.
            auctionService = null;
        }
    };

    /**
     * Fills lastVisibleIndex, firstVisibleRaw and firstVisibleIndex from the timeline layout. On
     * the brand path the last position is first turned into a data position with toDataPosition,
     * so header rows are not counted.
     */
    private void computeVisibleRange() {
        if (!DefaultBuildRules.getInstance().isBonhamsBrand()) {
            lastVisibleIndex = timelineHelper.getLayoutManager().findLastVisibleItemPosition();
        } else {
            int lotVisibleIndex = timelineHelper.getLayoutManager().findLastVisibleItemPosition();
            lastVisibleIndex = timelineHelper.getAdapter().toDataPosition(lotVisibleIndex);
        }

        // Example: last visible 15 and 6 children give 15 - 6 = 9, then 9 - 1 = 8. Last visible 4
        // with 6 children gives -2, which is floored to 0. A result of exactly 0 also stays 0
        // instead of becoming -1.
        firstVisibleRaw = timelineHelper.getLayoutManager().getChildCount();
        firstVisibleIndex = lastVisibleIndex - firstVisibleRaw;
        firstVisibleIndex = 0 >= firstVisibleIndex
                ? 0
                : firstVisibleIndex - 1;

        if (Config.DEBUG) {
            Timber.d("Last visible: " + lastVisibleIndex + "First visible: " + firstVisibleIndex);
        }
    }

    /**
     * Called with the auction's percentage-bidding flag. A percentage auction therefore bids
     * offIncrementPrice, which holds the percentage form of the price, and any other auction bids
     * askingPrice.
     */
    public final BigDecimal pickOfferAmount(boolean isHalf) {
        return isHalf ? offIncrementPrice : askingPrice;
    }

    /**
     * Reads either the off-increment or the normal asking price from the state.
     * isPercentageBidding selects the percentage or the absolute form of that price.
     */
    public final BigDecimal pickPrice(boolean isHalfIncrementActive,
                                      boolean isPercentageBidding,
                                      RTState state) {
        return isHalfIncrementActive ?
                state.getOffIncrementBidPrice(isPercentageBidding)
                : state.getAskingPrice(isPercentageBidding);
    }

    /**
     * Both popups show the current lot and route clicks to onClick. There, the left one jumps the
     * timeline to the current lot and the right one scrolls it to the start edge. timelineHelper
     * keeps them as its scroll views.
     */
    public final void setupPopupViews() {
        TimelinePopupItemView leftPopupView = (TimelinePopupItemView)
                findViewById(R.id.leftPopupView);
        leftPopupView.setEntry(currentLot);
        leftPopupView.setOnClickListener(this);

        TimelinePopupItemView rightPopupView = (TimelinePopupItemView)
                findViewById(R.id.rightPopupView);
        rightPopupView.setEntry(currentLot);
        rightPopupView.setOnClickListener(this);

        timelineHelper.setScrollViews(leftPopupView, rightPopupView);
    }

    /**
     * Recomputes the visible range of the timeline and refreshes the visible lots.
     */
    public final void recalculateVisibleRange() {
        // refreshVisibleLots recomputes the range through computeVisibleRange, so its filtering
        // always uses the brand-aware values.
        lastVisibleIndex = timelineHelper.getLayoutManager().findLastVisibleItemPosition();
        firstVisibleRaw = timelineHelper.getLayoutManager().getChildCount();
        refreshVisibleLots();
    }

    /**
     * Central handler for a full lot state. It stores the state and high bid, pushes both price
     * forms to the presenter, and then picks exactly one branch: open, outbid recovery, closed,
     * paused, bid awaiting a reply, or not open. Branch order matters, because an open lot with a
     * pending bid falls through to the later branches. At the end it hides the slider when
     * bidder's choice leaves the asking price at zero, which onAskingPriceChanged undoes once the
     * price becomes nonzero.
     */
    public final void applyRTState(RTState state) {
        currentState = state;
        highestBid = state.highbid;
        // A passed lot can no longer have a bid in flight, so the pending flag is dropped before
        // any branch tests it.
        if (state.isPassed()) {
            bidPending = false;
        }
        boolean isHalfIncrementActive = isHalfIncrementActive();

        // Both forms are computed with the same half-increment choice. The first is stored as
        // askingPrice and the second as offIncrementPrice through updateAskingPrices.
        BigDecimal askingPrice = pickPrice(isHalfIncrementActive, false, state);
        BigDecimal askingPriceAlternate = pickPrice(isHalfIncrementActive, true, state);

        updateAskingPrices(askingPrice, askingPriceAlternate);

        if (DefaultBuildRules.getInstance().isHalfIncrementEnabled()) {
            updateIncrementButtons(state);
        }

        // The starting-price popup shows only before any bid, when the high bid is exactly zero
        // and the chosen asking price equals the starting price. Under bidder's choice it shows
        // the plain asking price and ignores the half-increment choice.
        boolean percentageBidding = auctionSummary.isPercentageBidding();

        if (state.getHighBid().bid.compareTo(BigDecimal.ZERO) == 0
                && isAtStartingPrice(isHalfIncrementActive, percentageBidding, state)) {
            BigDecimal resultingPrice =
                    auctionSummary.bidders_choice_enabled
                            ? state.getAskingPrice(percentageBidding)
                            : percentageBidding ? askingPriceAlternate : askingPrice;

            presenter.setAskingPricePopupMessage(resultingPrice, false, state.active);
        }
        // Open branch: the lot is active and the user has nothing waiting, whether an outbid
        // recovery, a pending flag or a pending bid. Bidding is re-enabled and the high-bidder
        // check may disable it again right away.
        if (state.active && !outbidWaiting && !bidPending && pendingBid == null) {
            presenter.setLotStatus("bidding_open");
            if (state.isOpeningBid()) {
                BigDecimal resultingPrice =
                        auctionSummary.bidders_choice_enabled
                                ? state.getAskingPrice(percentageBidding)
                                : percentageBidding ? askingPriceAlternate : askingPrice;
                presenter.setAskingPricePopupMessage(resultingPrice, false, state.active);
            }
            presenter.reEnableBidding();
            checkIfUserIsHighBidder(state);
        } else if (outbidWaiting && !bidPending
                && !lotPaused && pendingBid == null && !state.isClosed()) {
            // Outbid recovery after an absentee bid was overtaken. The value 5 is passed with the
            // outbid text to reEnableBiddingWithDelay.
            if (presenter.isHighestBidder()) {
                presenter.reEnableBiddingWithDelay(
                        getString(R.string.bidding_room_outbid),
                        5);
            } else {
                presenter.reEnableBidding();
            }
            outbidWaiting = false;
            checkIfUserIsHighBidder(state);
        } else if (state.isClosed()) {
            // Closed branch: timeline first, then exactly one outcome, in the order won, subject
            // to the highest bidder, passed, plain close. ensureState is passed as false, so those
            // handlers skip their own stale check.
            if (currentLot.getLot().isSubjectToHighestBidder()) {
                checkIfUserIsHighBidder(state);
            }
            refreshCurrentLotInTimeline();

            if (currentLot.isWon()) {
                onLotWon(state, false);
            } else if (currentLot.getLot().isSubjectToHighestBidder()) {
                onLotSubjectTo(state);
            } else if (currentLot.getLot().isPassed()) {
                onLotPassed();
            } else {
                onLotClosed(state, false);
            }
        } else if (state.isPaused() && presenter != null) {
            // Paused lot: only the presenter's paused view is shown. lotPaused is changed
            // elsewhere, by updateIncrementButtons, onLotPaused and onLotResumed.
            presenter.onLotPaused();
        } else if ((bidPending || pendingBid != null) && responsePending && presenter != null) {
            // Reached only when the lot is neither open without pending work, nor in outbid
            // recovery, closed or paused, and a bid from this user is still awaiting a reply. The
            // label tells apart a lot not yet open from the normal "bid sent" case.
            presenter.disableBidding();
            presenter.showInfoLabel(
                    true,
                    getString(presenter.isLotNotOpen()
                            ? R.string.bidding_room_preparing_next_lot
                            : R.string.live_sales_your_bid_hasbeen_sent));
            checkIfUserIsHighBidder(state);
            presenter.showHalfIncrementButton(false);
        } else {
            handleLotNotOpen();
        }
        // Under bidder's choice, a zero asking price hides a visible slider so no zero bid can be
        // confirmed.
        if (auctionSummary.bidders_choice_enabled
                && state.getAskingPrice(auctionSummary.isPercentageBidding())
                .compareTo(BigDecimal.ZERO) == 0
                && presenter.getSlideActionView().getVisibility() == View.VISIBLE) {
            presenter.getSlideActionView().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The single place where both bid prices change, apart from resetBidAmounts. It stores them
     * and pushes them to the presenter.
     */
    public final void updateAskingPrices(BigDecimal askingPrice,
                                         BigDecimal offIncrementPrice) {
        this.askingPrice = askingPrice;
        this.offIncrementPrice = offIncrementPrice;
        presenter.onUserAskingPriceUpdate(askingPrice, offIncrementPrice);
    }

    /**
     * HALF counts only while the build rule enables half increments, so a presenter left in HALF
     * is ignored on other builds.
     */
    public final boolean isHalfIncrementActive() {
        return presenter.getIncrementState()
                == LiveSalesBasePresenter.IncrementState.HALF
                && DefaultBuildRules.getInstance().isHalfIncrementEnabled();
    }

    /**
     * BigDecimal.equals also compares scale, so 100 and 100.00 count as different here. The
     * starting and asking prices are read in the same form, chosen by absRelative.
     */
    public final boolean isAtStartingPrice(boolean isHalf, boolean absRelative,
                                           RTState state) {
        BigDecimal startingPrice = state.getStartingPrice(absRelative);
        BigDecimal amount = pickPrice(isHalf, absRelative, state);
        return amount.equals(startingPrice);
    }

    /**
     * Clears both prices stored here without telling the presenter. Used when a lot pauses, closes
     * or is not open.
     */
    public final void resetBidAmounts() {
        askingPrice = BigDecimal.ZERO;
        offIncrementPrice = BigDecimal.ZERO;
    }

    public final void updateHalfIncrement(RTState state) {
        if (DefaultBuildRules.getInstance().isHalfIncrementEnabled()) {
            updateIncrementButtons(state);
        }
    }

    /**
     * Two steps. First the increment control is set to unavailable, or left in or restored to the
     * full or half state. Then the half-increment button is shown or hidden. Showing it requires
     * the build rule, at least one allowed off-increment bid and canBidOffIncrement, plus a
     * registered user with no pending or declined registration. The lot must also be open, not
     * paused, not passed or closed, and without a bid pending.
     */
    public final void updateIncrementButtons(RTState state) {
        boolean supportsIncrement =
                DefaultBuildRules.getInstance().isHalfIncrementEnabled()
                        && state.allowed_off_increment_bids.length > 0
                        && canBidOffIncrement;
        if (!supportsIncrement) {
            presenter.incrementUnavailable();
        } else {
            if (DefaultBuildRules.getInstance().isHalfIncrementEnabled()) {
                // FULL and UNAVAILABLE both become full increment, so support for off-increment
                // bids returning moves the control back to full. HALF is kept as it was.
                switch (presenter.getIncrementState()) {
                    case FULL:
                    case UNAVAILABLE:
                        presenter.setFullIncrement();
                        break;
                    case HALF:
                        presenter.setHalfIncrement();
                        break;
                    default:
                        break;
                }
            } else {
                presenter.setFullIncrement();
            }
        }

        // Registration is looked up by auction row id through UserController. A missing
        // registration does not hide the button.
        RegistrationEntry registration = getUserController()
                .findRegistration(auctionSummary.row_id);
        boolean registrationPendingOrDeclined =
                registration != null
                        && (registration.getPendingRegistrationState()
                        == RegistrationEntry.PendingRegistrationState.PENDING
                        || registration.getPendingRegistrationState()
                        == RegistrationEntry.PendingRegistrationState.DECLINED);

        // The high bidder's user id may be null before any bid, and in that case the user-id
        // condition below allows the button.
        String offBidCustomerId = state.getHighBid().getUser_id();
        // Side effect: this keeps lotPaused in step with every state that reaches
        // updateIncrementButtons.
        setLotPaused(state.isPaused());

        // Hidden while the user is the high bidder
        boolean shouldShow = AuthController.getInstance().isRegistered()
                && !registrationPendingOrDeclined
                && !state.isPassed()
                && (offBidCustomerId == null
                    || (customerDetail != null
                        && !offBidCustomerId.equals(customerDetail.row_id)))
                && !(currentLot.getLot().isWon()
                || currentLot.getLot().isSold()
                || currentLot.getLot().isSubjectToHighestBidder()
                || state.isClosed()
                || state.isPaused()
                || bidPending
                || !state.active);
        presenter.showHalfIncrementButton(shouldShow);
    }

    /**
     * The status line shows only while the lots pager is on page 0. Any other page hides it,
     * whatever isVideoOnly says.
     */
    public void setVideoOnlyStatus(boolean isVideoOnly) {
        videoAudioStatusView.setVisibility(
                isVideoOnly && presenter.getLotsViewPager().getCurrentItem() == 0
                        ? View.VISIBLE
                        : View.GONE);
    }

    /**
     * Expects showSelectionFragment to have set selectionFragment earlier in this activity's life.
     */
    public void removeSelectionFragment() {
        getSupportFragmentManager().beginTransaction().remove(selectionFragment).commit();
    }

    /**
     * replace leaves at most one selection-in-progress fragment in its container, and
     * isSelectionInProgress checks that container.
     */
    public void showSelectionFragment() {
        selectionFragment = SelectionInProgressFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.containerSelectionInProgress, selectionFragment);
        transaction.commit();
    }

    /**
     * Despite the variable name, the chosen bid is the latest one by timestamp. rxts is used when
     * present, else txts, and nullsFirst makes any dated bid beat an undated one. Null entries are
     * dropped first. An empty or null bid array shows nothing.
     */
    public final void showMaxBidPopup(LotWrapper lot) {
        if (lot.getBids() == null || lot.getBids().length == 0) {
            return;
        }
        RTBid max = null;
        List<RTBid> bids = new ArrayList<>();
        for (RTBid b : lot.getBids()) {
            if (b != null) {
                bids.add(b);
            }
        }
        if (!bids.isEmpty()) {
            max = Collections.max(bids, Comparator.comparing((RTBid bid) -> {
                        return bid.rxts != null ? bid.rxts : bid.txts;
                    }, Comparator.nullsFirst(Comparator.naturalOrder()))
            );
        }
        if (max != null) {
            presenter.showCurrentBidPopup(max);
        }
    }

    /**
     * Marks the user as high bidder and disables bidding. The winning colour is applied only when
     * the overlay rule is on and no bid is mid-submit, since showBidSubmitted also calls this
     * while bidSubmitting is true.
     */
    public final void markAsHighestBidder() {
        presenter.onUserBecomingHighestBidder();
        presenter.setIsHighestBidder(true);
        presenter.disableBidding();
        if (bidStatusColorOverlay && !bidSubmitting) {
            presenter.setBidStatusCustomColor(LiveSalesBasePresenter.LotColorState.WINNING);
        }
    }

    public void setTrimmedMemory(boolean trimmedMemory) {
        this.trimmedMemory = trimmedMemory;
    }

    /**
     * Restores list and timeline state after leaving lot details or lot-list mode. In the first
     * branch, a brand with lot-list mode active just closes that mode. In the second, the all-lots
     * list is hidden, so the timeline comes back and the watched and bid state from the detail
     * fragment is copied into that lot's timeline entry. In the last, the same data goes into the
     * all-lots list entry instead.
     */
    public final void refreshLotListState() {
        if (presenter.isLotListModeMenuEnabled()
                && DefaultBuildRules.getInstance().isBonhamsBrand()) {
            setLotsMenuVisible(false);
            presenter.enableLotListModeMenu(false);
        } else if (!presenter.isAllLotsVisible()) {
            setLotsMenuVisible(true);
            showTimelinePaddle();
            presenter.showMessagePopupView();
            if (getLotItemReviewFragment() != null) {
                AuctionLotSummaryEntry updatedLot = getLotItemReviewFragment().getLotDetailEntry();

                if (auctionSummary.isTimedThenLiveAuction()
                        || auctionSummary.isLiveAuction()) {
                    // findLotPosition returns 0 both when the lot is missing and when it sits at
                    // index 0, so either way no copy happens.
                    if (updatedLot != null && findLotPosition(selectedLotRowId) != 0) {
                        int index = findLotPosition(selectedLotRowId);
                        AuctionLotSummaryEntry lastSelectedItem =
                                timelineHelper.getAdapter().getLot(index);
                        lastSelectedItem._bidEntry = updatedLot.getBidEntry();
                        lastSelectedItem.timed_auction_bid = updatedLot.timed_auction_bid;
                        lastSelectedItem.is_watched = updatedLot.is_watched();
                        updateLotSummary(index, lastSelectedItem);
                    }
                }
            }
        } else {
            LotItemReviewFragment lotItemReviewFragment = getLotItemReviewFragment();
            if (lotItemReviewFragment != null) {
                AuctionLotSummaryEntry updatedLot = lotItemReviewFragment.getLotDetailEntry();
                if (findLotPosition(selectedLotRowId) != 0
                        && updatedLot != null) {
                    if (presenter != null) {
                        // The index comes from the presenter's own list, which can differ from the
                        // timeline's, so its bounds are checked against that list.
                        int index = presenter.getIndexOfLot(selectedLotRowId);
                        List<AuctionLotSummaryEntry> updatedEntries = presenter.getItems();
                        if (updatedEntries != null && !updatedEntries.isEmpty()
                                && updatedEntries.size() > index) {
                            AuctionLotSummaryEntry lastSelectedItem = updatedEntries.get(index);
                            // Timed-then-live auctions carry the user's bid in timed_auction_bid,
                            // and other auctions in _bidEntry.
                            if (auctionSummary.isTimedThenLiveAuction()) {
                                lastSelectedItem.timed_auction_bid = updatedLot.timed_auction_bid;
                            } else {
                                lastSelectedItem._bidEntry = updatedLot.getBidEntry();
                            }
                            lastSelectedItem.is_watched = updatedLot.is_watched();
                            updateLotSummary(index, lastSelectedItem);
                        }
                    }
                }
            }
        }
    }

    public void setVideoStatusVisible(boolean isVisible) {
        updateVideoStatusText();
        videoAudioStatusView.setVisibility(
                isVisible && presenter.getLotsViewPager().getCurrentItem() == 0
                        ? View.VISIBLE
                        : View.GONE);
    }

    /**
     * Safe to call before the status view exists. The text depends only on videoOnly.
     */
    public void updateVideoStatusText() {
        if (videoAudioStatusView != null) {
            videoAudioStatusView.setText(
                    getString(isVideoOnly() ? R.string.livesales_live_video_feed
                            : R.string.livesales_connecting_to_live_video));
        }
    }

    public void showVideoContainer() {
        if (presenter != null) {
            presenter.showVideoContainer();
        }
    }

    public void hideVideo() {
        if (presenter != null) {
            presenter.hideVideoAndContainer();
        }
    }

    public void hideContainerOnly() {
        if (presenter != null) {
            presenter.hideOnlyContainer();
        }
    }

    /**
     * showLiveAudioFeed and showLiveVideoFeed set the visibility and text together. Like the other
     * status updates, they show it only on pager page 0.
     */
    public void showLiveAudioFeed() {
        videoAudioStatusView.setVisibility(
                presenter.getLotsViewPager().getCurrentItem() == 0
                        ? View.VISIBLE
                        : View.GONE);
        videoAudioStatusView.setText(getString(R.string.livesales_live_audio_feed));
    }

    public void showLiveVideoFeed() {
        videoAudioStatusView.setVisibility(
                presenter.getLotsViewPager().getCurrentItem() == 0
                        ? View.VISIBLE
                        : View.GONE);
        videoAudioStatusView.setText(getString(R.string.livesales_live_video_feed));
    }

    public boolean isAllLotsShown() {
        return presenter.isAllLotsVisible();
    }

    /**
     * Rebuilds the visible set of active lots and registers their ids on the timed auction socket.
     * It returns early without a timeline, adapter or layout manager. The three lists it clears
     * exist only for timed-then-live auctions, which are also the only ones that bind the service
     * and add the scroll listener that reach here.
     */
    public final void refreshVisibleLots() {
        if (timelineHelper != null) {
            LotListAdapter adapter = timelineHelper.getAdapter();
            if (adapter != null && timelineHelper.getLayoutManager() != null) {
                selectedLotSummaries.clear();
                uniqueSummaries.clear();
                registeredLotIds.clear();

                // The adapter is cast to TimelineRecyclerAdapter, so any LotListAdapter set on the
                // timeline must also be one.
                List entries = new ArrayList(((TimelineRecyclerAdapter) adapter).getLots());
                boolean isHeadersAdapter = adapter instanceof LotListRecyclerAdapterHeadersImpl;
                boolean containsHeaders =
                        isHeadersAdapter
                        || adapter instanceof LotListRecyclerAdapterTimedGroupHeadersImpl;
                // The brand path skips header placeholders, because computeVisibleRange already
                // turns positions into data positions for it.
                if (containsHeaders
                        && !entries.isEmpty()
                        && !DefaultBuildRules.getInstance().isBonhamsBrand()) {
                    Collection<Integer> headerPositions = isHeadersAdapter
                            ? ((LotListRecyclerAdapterHeadersImpl) adapter).getHeaderPositions()
                            : new LinkedHashSet<>(
                                    ((LotListRecyclerAdapterTimedGroupHeadersImpl) adapter)
                                            .getTimedHeaderPositions());

                    // Placeholder entries at the header positions keep the list indexes
                    // aligned with the adapter positions.
                    for (int pos : headerPositions) {
                        // A timed group header at -1 is inserted at the front. Example: header
                        // positions 0 and 5 over lots A to F give [H, A, B, C, D, H, E, F], so
                        // index 5 matches adapter row 5.
                        if (adapter instanceof LotListRecyclerAdapterTimedGroupHeadersImpl
                                && pos == -1) {
                            pos = 0;
                        }
                        entries.add(pos, new AuctionLotSummaryEntry());
                    }
                }

                // Must run after the placeholders are inserted and before the scan, because the
                // scan uses the indexes it sets.
                List auctions = new ArrayList();
                computeVisibleRange();
                if (!entries.isEmpty()) {
                    AuctionLotSummaryEntry lotSummaryEntry;
                    String lotId;
                    // The upper bound is exclusive, so the row at lastVisibleIndex is not scanned.
                    // Entries must be active and tied to an auction to count.
                    for (int i = firstVisibleIndex; i < lastVisibleIndex; i++) {
                        if (entries.size() > i
                                && entries.get(i) != null
                                && ((AuctionLotSummaryEntry) entries.get(i)).isActive()
                                && ((AuctionLotSummaryEntry) entries.get(i)).auction != null) {
                            lotSummaryEntry = ((AuctionLotSummaryEntry) entries.get(i));
                            lotId = lotSummaryEntry.row_id;
                            auctions.add(lotSummaryEntry.auction);
                            // Lots with a row id are both tracked and registered.
                            if (!TextUtils.isEmpty(lotId)) {
                                selectedLotSummaries.add(lotSummaryEntry);
                                registeredLotIds.add(lotId);
                            } else {
                                // An active lot without a row id counts as not yet loaded. Without
                                // headers the scan stops there. With headers it goes on past such
                                // entries.
                                hasUnloadedLots = true;
                                if (!containsHeaders) {
                                    break;
                                }
                            }
                        }
                    }
                }

                // A lot open in the detail review is also registered, unless it is live, even when
                // it is outside the timeline's visible range.
                if (presenter.isItemReviewVisible()
                        && getLotItemReviewFragment() != null) {
                    AuctionLotSummaryEntry lotSummaryEntry =
                            getLotItemReviewFragment().getLotDetailEntry();
                    if (lotSummaryEntry != null && lotSummaryEntry.isActive()
                            && lotSummaryEntry.auction != null) {
                        if (!lotSummaryEntry.isLive()) {
                            auctions.add(lotSummaryEntry.auction);
                            selectedLotSummaries.add(lotSummaryEntry);
                            registeredLotIds.add(lotSummaryEntry.row_id);
                        }
                    }
                }

                // The auction entries can repeat, one per lot, and are reduced to distinct
                // auctions.
                addUniqueSummaries(auctions);

                // Registration needs a connected, bound service and at least one id. The customer
                // id falls back to an empty string when no customer is known.
                if (auctionService != null
                        && !selectedLotSummaries.isEmpty()
                        && serviceBound
                        && registeredLotIds != null
                        && !registeredLotIds.isEmpty()) {

                    String customerId =
                            getActivity() != null && getUserController().getCustomer() != null
                                    ? getUserController().getCustomer().row_id : "";

                    auctionService.sendRegisterEventToSocket(registeredLotIds,
                            customerId);
                }
            }
        }
    }

    /**
     * Adds each summary that is not null and not already present. A summary counts as present when
     * an existing entry has the same nonempty row_id or is equal to it. Example: existing [a1],
     * input [a1, a2, a2] gives [a1, a2]. Summaries with an empty row_id skip the comparison and
     * are always added, duplicates included.
     */
    public final void addUniqueSummaries(List summaries) {
        for (AuctionSummaryEntry summary : (List<AuctionSummaryEntry>) summaries) {
            boolean unique = true;
            for (AuctionSummaryEntry uniqueSummary : uniqueSummaries) {
                if (summary != null
                        && !TextUtils.isEmpty(summary.row_id)
                        && uniqueSummary != null
                        && !TextUtils.isEmpty(uniqueSummary.row_id)) {

                    if (uniqueSummary.row_id.equals(summary.row_id) || uniqueSummary.equals(summary)) {
                        unique = false;
                    }
                }
            }
            if (unique && summary != null) {
                uniqueSummaries.add(summary);
            }
        }
    }

    public boolean isHighestBidder() {
        return presenter.mIsHighestBidder;
    }

    public boolean hasSubjectToStatus() {
        return this.currentLot.getLot().hasStatusSubjectTo();
    }

    public boolean isVideoOnly() {
        return videoOnly;
    }

    /**
     * True only when the selection container holds a SelectionInProgressFragment. This does not
     * read the selectionFragment field.
     */
    public boolean isSelectionInProgress() {
        return getSupportFragmentManager().findFragmentById(R.id.containerSelectionInProgress)
                instanceof SelectionInProgressFragment;
    }

    public boolean isTrimmedMemory() {
        return trimmedMemory;
    }

    /**
     * Needs menu to have been set by onCreateOptionsMenu. The two drawable ids are chosen by
     * whether the video is shown.
     */
    public void setVideoToggleIcon(boolean isVideoShown) {
        menu.findItem(R.id.menu_video_toggle).setIcon(
                isVideoShown
                        ? 2131231581
                        : 2131231583);
    }

    public boolean isLotPaused() {
        return this.lotPaused;
    }

    /**
     * Any earlier timer is cancelled first, so only one ever runs. It ticks each second with a log
     * line, and after 1,800,000 ms, which is 30 minutes, it posts the leave-room event.
     */
    public final void startServiceTimer() {
        cancelServiceTimer();
        serviceTimer = new CountDownTimer(1800000L, 1000L) {

            @Override
            public void onTick(long timeLeft) {
                LogUtil.LOGD(TAG, (timeLeft / 1000L) + "s left to stop service");
            }

            @Override
            public void onFinish() {
                sendLeaveRoom();
            }
        }.start();
    }

    /**
     * Checks the rows from the first fully visible through the last visible one. On the first
     * placeholder lot it requests the page after the response's page and stops. Example: offset 40
     * gives page (40 + 20) / 20 = 3, and loadLotPage then uses offset 3 * 20 = 60.
     */
    public final void loadFakeLotsIfNeeded(LotQueryResponseEvent response) {
        int lastVisiblePosition = timelineHelper.getLayoutManager().findLastVisibleItemPosition();
        int firstVisiblePosition = timelineHelper.getLayoutManager().findFirstCompletelyVisibleItemPosition();
        List<AuctionLotSummaryEntry> lotSummaries =
                new ArrayList<>(((TimelineRecyclerAdapter) timelineHelper.getAdapter()).getLots());
        if (firstVisiblePosition < 0) {
            firstVisiblePosition = 0;
        }
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            if (lotSummaries.get(i).isFake()) {
                loadLotPage(
                        (response.getQueryInfo().page_start_offset + 20) / 20,
                        20,
                        20);
                break;
            }
        }
    }

    /**
     * The leave request goes out as an event on the live-sales EventBus, not as a direct call on
     * the service.
     */
    public final void sendLeaveRoom() {
        LogUtil.LOGD(TAG, "Issue Kill command to service");
        ((BaseApplication) getApplication()).getLiveSalesEventBus().post(new LiveSales.LeaveRoomEvent());
    }

    public final void cancelServiceTimer() {
        if (serviceTimer != null) {
            serviceTimer.cancel();
        }
    }

    public final void updatePaddleNumber() {
        presenter.setPaddleNumber();
    }

    public CustomerDetailRecord getCustomerDetail() {
        return customerDetail;
    }

    /**
     * The service gets the join response and auction summary through the static data holders,
     * which are filled just before it starts. When startService throws IllegalStateException, the
     * screen is finished.
     */
    public void startAuctionService() {
        Intent intent = new Intent(this,
                LiveAuctionService.class);
        JoinRoomDataHolder.setData(joinRoomResponse);
        AuctionSummaryEntryDataHolder.setData(auctionSummary);

        try {
            startService(intent);
        } catch (IllegalStateException e) {
            // The service cannot be started while the app is not allowed to start it
            finish();
        }
    }

    /**
     * The user counts as a spectator when there is no customer, no registration, or a registration
     * without approval. The registration comes from the join response and falls back to the copy
     * cached in UserController. An unapproved one also shows the declined or pending notice when
     * the cached state says so.
     */
    public final void updateSpectatorMode() {
        if (joinRoomResponse != null) {
            CustomerDetailRecord customerDetail = joinRoomResponse.getUserDetails();
            RegistrationEntry registration = customerDetail == null
                    ? null
                    : customerDetail.auction_registration;

            UserController userController = getUserController();

            if (registration == null && userController != null && auctionSummary != null) {
                registration = userController.findRegistration(auctionSummary.row_id);
            }

            presenter.setUserLoggedIn(customerDetail != null);

            if (customerDetail == null
                    || registration == null) {
                presenter.showSpectatorModeInfo();
            } else if (registration.getApprovedAt() == null) {
                presenter.showSpectatorModeInfo();
                if (auctionSummary != null && userController != null) {

                    registration = userController.findRegistration(auctionSummary.row_id);
                    if (registration != null) {
                        switch (registration.getPendingRegistrationState()) {
                            case DECLINED:
                                presenter.showRegistrationDeclined();
                                break;
                            case PENDING:
                                presenter.showRegistrationPending();
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles a click on a lot item.
     */
    @Override
    public void onLotItemClick(int index, AuctionLotSummaryEntry lotSummaryEntry) {

        // This local variable hides the field. From here on, currentLot is the lot summary, not
        // the LotWrapper.
        AuctionLotSummaryEntry currentLot = this.currentLot != null ? this.currentLot.getLot() : null;

        // On the brand path, tapping the lot being auctioned returns to the live view instead of
        // opening its details. The identity check reads the field, so it needs a current lot.
        if (DefaultBuildRules.getInstance().isBonhamsBrand()
                && currentLot != null
                && lotSummaryEntry.getLotIdentity().equals(this.currentLot.getLot().getLotIdentity())) {
            setLotsMenuVisible(true);
            presenter.showCurrentLot(true);
        } else {
            lastClickedPosition = index;
            // Stores the current lot's identity and the tapped lot's row id. The refresh paths
            // later use the row id to write back changes made in the detail view.
            selectedLotIdentity = currentLot != null
                    ? currentLot.getLotIdentity() : null;
            selectedLotRowId = lotSummaryEntry.row_id;
            presenter.showLotDetails(lotSummaryEntry);
        }
    }

    @Override
    public void onLotClick(int index, AuctionLotSummaryEntry lotSummaryEntry) {
        // Lots are matched by lot number. The current lot must be set, or this throws.
        if (lotSummaryEntry.getLotNumber().equals(currentLot.getLot().getLotNumber())) {
            setLotsMenuVisible(true);
            presenter.showCurrentLot(false);
            return;
        }
        presenter.showLotDetails(lotSummaryEntry);
    }

    @Override
    public void onDescriptionClick(View view, AuctionLotDetailEntry auctionLotDetailEntry) {
        // The dialog receives the on-screen y position of the tapped view, read through
        // getLocationOnScreen.
        if (auctionLotDetailEntry != null) {
            int[] viewPos = new int[2];
            view.getLocationOnScreen(viewPos);
            LotDescriptionDialogFragment fragment =
                    LotDescriptionDialogFragment.newInstance(auctionLotDetailEntry, viewPos[1]);
            fragment.show(getSupportFragmentManager(), "dialog");
        }
    }

    public boolean isBidPending() {
        return bidPending;
    }

    /**
     * Switches to the all-lots list scrolled to the current lot. The lots menu and the current-bid
     * popup are hidden while the list is open. On non-brand builds the timeline paddle and the
     * video status line are also hidden.
     */
    public void jumpToCurrentLot() {
        if (currentLot == null) {
            return;
        }
        setLotsMenuVisible(false);
        if (!DefaultBuildRules.getInstance().isBonhamsBrand()) {
            hideTimelinePaddle();
            setVideoOnlyStatus(false);
        }
        presenter.enableLotListModeMenu(true);
        presenter.onAllLotsButtonClicked();
        presenter.getAllLotsQueryFragment()
                .jumpToLot(currentLot.getLot().getLotNumber(), auctionSummary);
        presenter.hideCurrentBidPopup();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_live_sale;
    }

    /**
     * Inflates the layout into rootView with data binding and supplies the colour manager and
     * build rules to its expressions. Returning true tells the base class the view is already in
     * place. The cast assumes DefaultBuildRules returns a TenantBuildRules.
     */
    @Override
    public boolean useDataBinding(ViewGroup rootView) {
        ActivityLiveSaleBinding viewBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_live_sale, rootView, true);
        viewBinding.setColorManager(BaseApplication.getAppInstance().getBrandingController().getColorManager());
        viewBinding.setTenantBuildRules((TenantBuildRules)DefaultBuildRules.getInstance());
        return true;
    }

    public final void hideTimelinePaddle() {
        timelinePaddleContainer.setVisibility(View.GONE);
    }

    public final void showTimelinePaddle() {
        timelinePaddleContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public LotItemReviewFragment getLotItemReviewFragment() {
        return presenter.getLotItemReviewFragment();
    }

    public void hideProgress() {
        if (presenter != null) {
            presenter.showProgressContainer(false);
            this.showTabs();
        }
    }

    public void onAllLotsClicked() {
        this.presenter.onAllLotsButtonClicked();
    }

    public final void showTabs() {
        this.presenter.setupTabs();
    }

    @Override
    public void onJoinRoom(CustomerDetailRecord customerDetail, VideoMetaData videoMetaData) {
        this.customerDetail = customerDetail;
        this.videoMetaData = videoMetaData;
        menu.findItem(R.id.menu_video_toggle).setVisible(this.videoMetaData != null);
    }

    /**
     * Every launcher result arrives as code 101, so any successful login or registration from this
     * screen rejoins the auction room.
     */
    @Override
    public void handleActivityIntentResult(int requestCode, int result, Intent data) {
        super.handleActivityIntentResult(requestCode, result, data);
        if (result == RESULT_OK && requestCode == 101) {
            getAuctionController().joinAuctionRoom(this, auctionSummary);
        }
    }

    /**
     * Back is offered in turn to the embedded video pager, to lot-list mode and then to the
     * presenter. Only when the presenter does not consume it does the room get left and the screen
     * finish with RESULT_OK. Otherwise list and video status are refreshed for the view that is
     * now showing.
     */
    @Override
    public void onBackButtonPressed() {
        Fragment fragment = getLotItemReviewFragment();
        if (fragment != null && fragment.isAdded()) {
            // Looks only at the video container inside the lot review fragment. The pager can
            // consume back, for example to leave its own full-screen state.
            fragment = fragment.getChildFragmentManager().findFragmentById(R.id.youtubePlayerContainer);
            if (fragment instanceof YoutubeVideoPagerFragment
                    && ((YoutubeVideoPagerFragment) fragment).handleBackPressed()) {
                return;
            }
        }
        // Closing lot-list mode does not stop the rest of the chain, so the presenter still gets
        // its own back handling below.
        if (presenter != null&&
            presenter.isLotListModeMenuEnabled() && !presenter.isItemReviewVisible()){
            presenter.enableLotListModeMenu(false);
            presenter.updateLotCountOnTitle();
            presenter.showMessagePopupView();
        }

        // onBackPressed returning false means the presenter had nothing left to close.
        if (presenter != null && !presenter.onBackPressed()) {
            sendLeaveRoom();
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        } else {
            refreshLotListState();
            if (presenter != null) {
                setVideoOnlyStatus(presenter.isVideoVisible());
            }
        }
    }

    @Override
    public void onEmptyViewClicked() {
        // An empty lot list in the sale room closes the list and goes back to the current lot.
        if (presenter != null && presenter.onBackPressed()) {
            refreshLotListState();
        }
    }

    /**
     * Shared stale guard. The message is handled for another lot, for a newer sequence, or for
     * sequence 0. Example: current sequence 7 on lot L; a message on L with 5 or 7 is dropped,
     * while 8, or 0, or any number for another lot is shown.
     */
    @Override
    public void onLastCall(RTState state) {
        if (!state.getLot_id().equals(currentLot.getState().getLot_id()) ||
                state.getStateSequenceNumber() > currentLot.getState().getStateSequenceNumber() ||
                state.getStateSequenceNumber() == 0) {

            presenter.showWarning(getString(R.string.live_sales_last_call));
            if (DefaultBuildRules.getInstance().isLastCallVibrationEnabled()) {
                vibrateFairWarning();
            }
        }
    }

    /**
     * Waveform without repeat: no delay, then 100 ms on, 50 off, 100 on, 50 off and 500 on.
     * Last-call warnings use the same pattern.
     */
    public final void vibrateFairWarning() {
        vibratePattern(new long[]{0, 100, 50, 100, 50, 500});
    }

    /**
     * With the countdown rule on, nothing is shown unless the fair-warning interval is positive.
     * The countdown then shows the high bid, or the asking price while the high bid is zero,
     * formatted as a percentage or as currency. Its duration is the state timer for timed states
     * and the fair-warning interval otherwise. With the rule off, the plain warning uses the state
     * timer and the countdown flag false.
     */
    @Override
    public void onFairWarning(RTState state) {
        if (!state.getLot_id().equals(currentLot.getState().getLot_id()) ||
                state.getStateSequenceNumber() > currentLot.getState().getStateSequenceNumber() ||
                state.getStateSequenceNumber() == 0) {
            if (DefaultBuildRules.getInstance().hasFeatureShowFairWarningCountdownTimerEnable()) {
                if (state.getIntervalForFairWarning() > 0) {
                    if (auctionSummary != null && highestBid != null) {
                        boolean isPercentageBidding = auctionSummary.isPercentageBidding();
                        BigDecimal desiredAmount = highestBid.getAmount(isPercentageBidding);
                        // Falls back to the asking price while the high bid amount is zero
                        if (desiredAmount.compareTo(BigDecimal.ZERO) == 0) {
                            desiredAmount = state.getAskingPrice(isPercentageBidding);
                        }
                        String formattedAmount = isPercentageBidding ? PercentageUtils.getPercentageString(desiredAmount)
                                : CurrencyUtils.getSimpleCurrencyString(String.valueOf(desiredAmount), auctionSummary);
                        long countDownTimerInterval = state.isTimed() ? state.getTimer() : state.getIntervalForFairWarning();
                        presenter.showWarning(getString(R.string.live_sales_fair_warning), countDownTimerInterval,formattedAmount, true);
                    } else {
                        long countDownTimerInterval = state.isTimed() ? state.getTimer() : state.getIntervalForFairWarning();
                        presenter.showWarning(getString(R.string.live_sales_fair_warning), countDownTimerInterval, null, true);
                    }
                }
            } else {
                presenter.showWarning(getString(R.string.live_sales_fair_warning), state.getTimer(), null, false);
            }
            if (DefaultBuildRules.getInstance().isFairWarningVibrationEnabled()) {
                vibrateFairWarning();
            }
        }
    }

    /**
     * The high-bid popup and amount are always updated when the guard passes. The user is marked
     * as highest only when no bid of theirs is pending and the lot is not paused. Afterwards
     * bidPending and lotPaused are set to false, though they already were.
     */
    @Override
    public void onHighestBidder(RTState state) {
        if (!state.getLot_id().equals(currentLot.getState().getLot_id()) ||
                state.getStateSequenceNumber() > currentLot.getState().getStateSequenceNumber() ||
                state.getStateSequenceNumber() == 0) {
            boolean isPercentageBidding = auctionSummary.isPercentageBidding();
            presenter.showCurrentBidPopup(state.getHighBid());
            presenter.setHighestBid(state.getHighBid().getAmount(isPercentageBidding));
            if (!bidPending && pendingBid == null && !lotPaused) {
                markAsHighestBidder();
                bidPending = false;
                lotPaused = false;
            }
        }
    }

    /**
     * Any pending-bid message marks a response as pending, even with a null bid. A non-null bid
     * also sets bidPending and, unless paused, shows the sent label and disables bidding and the
     * half-increment button.
     */
    @Override
    public void onPendingBids(RTPendingBid bid) {
        pendingBid = bid;
        responsePending = true;
        if (presenter.isHighestBidder()) {
            markAsHighestBidder();
            presenter.disableBidding();
        }

        if (bid != null) {
            bidPending = true;
            if (!lotPaused) {
                presenter.showInfoLabel(true, getString(presenter.isLotNotOpen()
                        ? R.string.bidding_room_preparing_next_lot
                        : R.string.live_sales_your_bid_hasbeen_sent));
                presenter.disableBidding();
                presenter.showHalfIncrementButton(false);
            }
        }
    }

    /**
     * Compares every timeline lot with every update, so the cost is the product of the two list
     * sizes. Each lot takes the status of its first matching update and is rebound in place. Lots
     * not named keep their status.
     */
    @Override
    public void onPreviousLotsUpdate(RTPreviousLotsUpdate message) {
        List<AuctionLotSummaryEntry> lotSummaries =
                ((TimelineRecyclerAdapter) timelineHelper.
                        getAdapter()).getLots();

        for (int index = 0; index < lotSummaries.size(); index++) {
            AuctionLotSummaryEntry lotSummary = lotSummaries.get(index);
            for (int i = 0; i < message.lots.size(); i++) {
                PreviousLotsItem updateLot = message.lots.get(i);
                if (Utils.equals(lotSummary.row_id,
                        updateLot.lotId)) {
                    lotSummary.status = updateLot.status;
                    timelineHelper.getAdapter().bindLot(index, lotSummary);
                    break;
                }
            }
        }
    }

    /**
     * Unlike the previous-lots update, this message gives one status for a list of lot ids. Each
     * matching timeline lot gets it and is rebound.
     */
    @Override
    public void onLotStatusUpdate(RTLotStatusUpdate message) {
        List<AuctionLotSummaryEntry> lotSummaries =
                ((TimelineRecyclerAdapter) timelineHelper.
                        getAdapter()).getLots();

        for (int index = 0; index < lotSummaries.size(); index++) {
            AuctionLotSummaryEntry lotSummary = lotSummaries.get(index);
            for (int i = 0; i < message.lots.size(); i++) {
                if (Utils.equals(lotSummary.row_id, message.lots.get(i))) {
                    lotSummary.status = message.status;
                    timelineHelper.getAdapter().bindLot(index, lotSummary);
                    break;
                }
            }
        }
    }

    /**
     * Does nothing until a query has loaded lotSummaries and currentLotIndex is known. A group
     * pushes its lot details to the timeline and opens the lot review. A single lot is rebound at
     * its index when the row ids match. If that index now holds another lot, the page around the
     * current lot is fetched again.
     */
    public final void refreshCurrentLotInTimeline() {
        if (this.currentLot != null
                && lotSummaries != null && currentLotIndex != -1) {
            if (this.currentLot.getLots() != null && !this.currentLot.getLots().isEmpty()) {
                timelineHelper.applyLotDetails(this.currentLot.getLots());
                showLotReview();
            } else {
                if (this.currentLot.getLot().row_id
                        .equals(timelineHelper.getAdapter().getLot(currentLotIndex).row_id)) {
                    timelineHelper.getAdapter().bindLot(currentLotIndex, this.currentLot.getLot());
                } else {
                    loadSelectedLot();
                }
            }
        }
    }

    /**
     * Entry point for each new or changed current lot. It settles the cancelled-bid pairing, drops
     * a stale copy of the current lot, and makes the message the current lot. It then finds the
     * lot in the timeline or fetches its page, refreshes the popups, applies the full state, and
     * shows bid, asking price or opening bid as the state requires.
     */
    @Override
    public void onLotMessage(LotWrapper lotMsg) {
        LogUtil.LOGI(TAG, "Received lot message");
        latestLotMessage = lotMsg;
        // Handles the cancelled-bid pairing before the stale check below, so even a message that
        // is then dropped can settle a waiting cancelled bid.
        if (awaitingLotState) {
            awaitingLotState = false;
            handlePendingLotState(lotMsg.getState());
        } else {
            pendingLotMessage = true;
        }

        // This guard uses the lot's own state_sequence_number, not the RTState's. The same lot
        // with a nonzero number not above the stored one is ignored.
        if (currentLot != null
                && lotMsg.getLot().row_id.equals(currentLot.getLot().row_id)
                && lotMsg.getLot().state_sequence_number != 0
                && lotMsg.getLot().state_sequence_number <= currentLot.getLot().state_sequence_number) {
            return;
        }

        if (currentLot != null) {
            AuctionLotDetailEntry oldLot = currentLot.getLot();
            AuctionLotDetailEntry newLot = lotMsg.getLot();

            if (newLot != null && oldLot != null) {
                String newLotID = newLot.row_id;
                String oldLotID = oldLot.row_id;

                if (!TextUtils.isEmpty(newLotID)
                        && !TextUtils.isEmpty(oldLotID)
                        && !Utils.equals(newLotID, oldLotID)) {
                    // A new lot allows off-increment bidding again
                    canBidOffIncrement = true;
                }
            }
        }

        // From here on the message is the current lot. The brand path of the query handler applies
        // its state again once the matching page arrives.
        awaitingStateRefresh = true;
        currentLot = lotMsg;
        presenter.setAuctionLot(lotMsg);

        // Before the first query answer, and always on two brand builds, the page is fetched
        // around the lot. Otherwise the timeline is searched first, and a result of 0 means not
        // found or first row, which also leads to a fetch.
        if (!lotQueryAnswered
                || DefaultBuildRules.getInstance().isStacksBrand()
                || DefaultBuildRules.getInstance().isBonhamsBrand()) {
            loadSelectedLot();
        } else {
            int currentLotPosition = currentLot != null && currentLot.getLot() != null
                    ? findLotPosition(currentLot.getLot().row_id) : 0;
            if (currentLotPosition == 0) {
                loadSelectedLot();
            } else {
                setCurrentLotIndex(currentLotPosition);

                // Every lot in the group gets a fresh AuctionLotGroup built from the message's id,
                // mode, take-between and times-the-money values. This is done only when the
                // message carries a group item.
                if (currentLot != null && currentLot.isGroup()) {
                    for (int j = 0; j < currentLot.getLots().size(); j++) {
                        if (lotMsg.getGroupItem() != null) {
                            AuctionLotGroup auctionLotGroup = new AuctionLotGroup();
                            auctionLotGroup.row_id = lotMsg.getId();
                            auctionLotGroup.setGroup_mode(lotMsg.getMode());
                            auctionLotGroup.setTake_between(lotMsg.getTakeBetween());
                            auctionLotGroup.setTimes_the_money(lotMsg.isTimesTheMoney());
                            currentLot.getLots().get(j).setAuctionLotGroup(auctionLotGroup);
                        }
                    }
                } else {
                    // For a single lot, the previously opened lot gets its bid refreshed. The bid
                    // comes from UserController's cache, or for timed-then-live auctions from the
                    // review fragment's timed bid. The result is written to the timeline and, when
                    // showing, to the all-lots list.
                    BidEntry bidEntry = null;
                    if (!TextUtils.isEmpty(selectedLotRowId)) {

                        if (auctionSummary != null) {
                            String auctionId = auctionSummary.row_id;
                            bidEntry = getUserController()
                                    .findCachedBid(auctionId, selectedLotRowId);
                        }

                        if (findLotPosition(selectedLotRowId) != 0) {
                            int index = findLotPosition(selectedLotRowId);
                            AuctionLotSummaryEntry lastSelectedLot =
                                    timelineHelper.getAdapter().getLot(index);

                            LotItemReviewFragment lotItemReviewFragment = getLotItemReviewFragment();
                            if (auctionSummary != null
                                    && auctionSummary.isTimedThenLiveAuction()
                                    && lotItemReviewFragment != null) {
                                AuctionLotSummaryEntry selectedLot =
                                        lotItemReviewFragment.getLotDetailEntry();
                                lastSelectedLot.timed_auction_bid = selectedLot.timed_auction_bid;
                            } else {
                                lastSelectedLot._bidEntry = bidEntry;
                            }

                            updateLotSummary(index, lastSelectedLot);
                        }

                        // The index comes from the presenter's list without a bounds check, so the
                        // selected lot must be present in it.
                        if (presenter.isAllLotsVisible()) {
                            int index = presenter.getIndexOfLot(selectedLotRowId);
                            AuctionLotSummaryEntry lastSelectedLot =
                                    (AuctionLotSummaryEntry) presenter.getItems().get(index);
                            lastSelectedLot._bidEntry = bidEntry;
                            updateLotSummary(index, lastSelectedLot);
                        }
                    }
                }

                refreshCurrentLotInTimeline();
            }
        }

        // These run for every lot message that is not stale, whether the lot was found in the
        // timeline or fetched.
        setupPopupViews();
        hideProgress();

        RTState lotState = lotMsg.getState();
        applyRTState(lotState);

        updateHalfIncrement(lotState);
        presenter.dismissSlide();

        // increment is read as an Object and passed on only when it is a String. Any other type
        // leaves the presenter's increment text as it was.
        Object obj = lotState.increment;

        if (obj instanceof String) {
            presenter.setIncrement((String) obj);
        }

        presenter.onConnected();

        boolean isPercentageBidding = auctionSummary.isPercentageBidding();
        RTBid highBid = lotState.getHighBid();

        // With a positive high bid on an active lot, an opening bid shows as the opening amount
        // and any other bid as the current high bid. With no bid yet, an active opening state
        // shows its asking price instead.
        if (highBid != null) {
            if (lotState.active && highBid.getAmount(isPercentageBidding)
                    .compareTo(BigDecimal.ZERO) > 0) {
                if (lotState.isOpeningBid()) {
                    presenter.setOpeningBid(highBid.getAmount(isPercentageBidding));
                } else {
                    presenter.setHighestBid(highBid.getAmount(isPercentageBidding));
                    presenter.onNewBid(highBid);
                }
            } else if (lotState.active && lotState.isOpeningBid()) {
                BigDecimal askingPrice =
                        lotState.getAskingPrice(auctionSummary.isPercentageBidding());
                presenter.setAskingPricePopupMessage(askingPrice, false, lotState.active);
            }
        } else if (lotState.active && lotState.isOpeningBid()) {
            BigDecimal askingPrice =
                    lotState.getAskingPrice(auctionSummary.isPercentageBidding());
            presenter.setAskingPricePopupMessage(askingPrice, false, lotState.active);
        }
        // One brand build skips the high-bid popup at this point.
        if (!DefaultBuildRules.getInstance().isStacksBrand() && highBid != null) {
            presenter.showCurrentBidPopup(highBid);
        }

        // Hides the timeline's top and bottom indicators on each lot message.
        if (timelineHelper != null) {
            timelineHelper.setTopVisible(false);
            timelineHelper.setBottomVisible(false);
        }
        showMaxBidPopup(lotMsg);
    }

    /**
     * Can only set the high-bidder state, never clear it. It does nothing without customer
     * details, or when the high bid is inactive or belongs to someone else.
     */
    public final void checkIfUserIsHighBidder(RTState state) {
        if (customerDetail == null) {
            return;
        }
        RTBid highBid = state.getHighBid();
        String highBidUserId = highBid != null ? highBid.getUser_id() : null;
        if (highBidUserId != null && highBid.active &&
                highBidUserId.equals(customerDetail.row_id)) {
            markAsHighestBidder();
        }
    }

    /**
     * Marks a response as pending even when no absentee bid is included. The stored absentee bid
     * is only replaced by a non-null one.
     */
    @Override
    public void onCurrenAbsenteeBid(RTCurrentAbsenteeBid bid) {
        responsePending = true;
        if (bid.absenteeBid != null) {
            absenteeBid = bid.absenteeBid;
        }
    }

    /**
     * The server's answer is stored and mirrored on the button. The increment control becomes
     * unavailable or returns to full, so a half selection is dropped either way.
     */
    @Override
    public void onOffIncrementBidding(RTOffIncrementBidding message) {
        boolean canSendOffIncrementBid = message.can_bid;
        presenter.setOffIncrementButtonEnabled(canSendOffIncrementBid);
        canBidOffIncrement = canSendOffIncrementBid;

        if (!canSendOffIncrementBid) {
            presenter.incrementUnavailable();
        } else {
            presenter.setFullIncrement();
        }
    }

    /**
     * With ensureState false, the stale guard is skipped. This is how applyRTState and
     * handlePendingLotState call it with states already accepted. A win on a lot marked
     * subject-to, with the user as high bidder, is handled as subject-to instead. Both paths
     * refresh the user details afterwards.
     */
    @Override
    public void onLotWon(RTState state, boolean ensureState) {
        if (!ensureState ||
                !state.getLot_id().equals(currentLot.getState().getLot_id()) ||
                state.getStateSequenceNumber() > currentLot.getState().getStateSequenceNumber() ||
                state.getStateSequenceNumber() == 0) {
            if (hasSubjectToStatus() && presenter.isHighestBidder()) {
                onLotSubjectTo(state);
            } else {
                presenter.wonTheLot(state);
                getUserController().refreshUserDetails(false);
                getUserController().refreshUserDetailsIfIdle();
            }
        }
    }

    /**
     * Stores the high bid id as the lot's winning bid when present. Nothing is refreshed here
     * beyond the idle user details and the presenter.
     */
    @Override
    public void onLotSubjectTo(RTState state) {
        RTMessage bid = state.getHighBid();
        String bidId = bid != null ? bid.id : null;
        if (!TextUtils.isEmpty(bidId)) {
            currentLot.getLot().winning_bid_id = bidId;
        }
        presenter.subjectToTheLot(state);
        getUserController().refreshUserDetailsIfIdle();

    }

    /**
     * Clears every per-lot bid flag, the absentee bid and both prices. One brand build forces the
     * status "sold", and other builds take the status from the lot. The winning bid id is stored
     * only when the high bid has one.
     */
    @Override
    public void onLotClosed(RTState state, boolean ensureState) {
        if (!ensureState ||
                !state.getLot_id().equals(currentLot.getState().getLot_id()) ||
                state.getStateSequenceNumber() > currentLot.getState().getStateSequenceNumber() ||
                state.getStateSequenceNumber() == 0) {
            outbidWaiting = false;
            bidPending = false;
            pendingBid = null;
            lotPaused = false;
            absenteeBid = null;
            // On that brand, every close is shown as sold here.
            if (DefaultBuildRules.getInstance().isBonhamsBrand()) {
                currentLot.getLot().status = "sold";
                presenter.setLotStatus(currentLot.getLot().status);
            } else {
                presenter.setLotStatus(currentLot);
            }

            if (!TextUtils.isEmpty(state.getHighBid().id)) {
                currentLot.getLot().winning_bid_id = state.getHighBid().id;
            }
            presenter.onLotClosed(state);
            resetBidAmounts();

            // Only unregistered users get the timeline refresh at this step.
            if (!AuthController.getInstance().isRegistered()) {
                refreshCurrentLotInTimeline();
            }

            getUserController().refreshUserDetails(false);
            getUserController().refreshUserDetailsIfIdle();
        }
    }

    /**
     * Has no stale guard of its own. The flag resets match onLotClosed, except that absenteeBid
     * and the prices are kept.
     */
    @Override
    public void onLotPassed() {
        outbidWaiting = false;
        bidPending = false;
        pendingBid = null;
        lotPaused = false;
        presenter.onLotPassed();
        refreshCurrentLotInTimeline();
    }

    /**
     * The same stale guard, written as an early return. Pausing also clears both prices and
     * updates the half-increment button for the paused state.
     */
    @Override
    public void onLotPaused(RTState state) {
        if (state.getLot_id().equals(currentLot.getState().getLot_id()) &&
                state.getStateSequenceNumber() <= currentLot.getState().getStateSequenceNumber() &&
                state.getStateSequenceNumber() != 0) {
            return;
        }
        setLotPaused(true);
        resetBidAmounts();
        presenter.onLotPaused();
        updateHalfIncrement(state);
    }

    /**
     * Leaves the paused state in the order popup, flags, full state, then an 800 ms vibration. The
     * brand path also fetches the page around the lot again.
     */
    @Override
    public void onLotResumed(RTState state) {
        if (!state.getLot_id().equals(currentLot.getState().getLot_id()) ||
                state.getStateSequenceNumber() > currentLot.getState().getStateSequenceNumber() ||
                state.getStateSequenceNumber() == 0) {
            if (state.active) {
                presenter.setLotStatus("bidding_open");
            }
            presenter.showMessagePopupView();
            setLotPaused(false);
            presenter.setLotNotOpen(false);
            applyRTState(state);
            vibrate(800);
            refreshCurrentLotInTimeline();

            if (DefaultBuildRules.getInstance().isBonhamsBrand()) {
                loadSelectedLot();
            }
            RTBid highestBid = state.getHighBid();
            if (highestBid != null) {
                presenter.showCurrentBidPopup(highestBid);
            }
        }
    }

    /**
     * Applies an accepted bid. Bids older than or equal to the stored high bid for the same lot
     * are dropped. A pending bid at or below the new amount is settled, and then the user's own
     * bid or another user's bid is shown. Prices are always updated last from the bid's state,
     * with the half-increment choice read before the branches run.
     */
    @Override
    public void onNewBid(RTBid bid) {
        if (highestBid.getState() != null &&
                bid.getState().getLot_id().equals(highestBid.getState().getLot_id()) &&
                bid.getState().getStateSequenceNumber() <=
                        highestBid.getState().getStateSequenceNumber() &&
                bid.getState().getStateSequenceNumber() != 0) {
            return;
        }

        highestBid = bid;

        boolean percentage = this.auctionSummary.isPercentageBidding();
        BigDecimal value = bid.getAmount(percentage);
        String amountString = percentage ? PercentageUtils.getPercentageString(value)
                : CurrencyUtils.getSimpleCurrencyString(String.valueOf(value), this.auctionSummary);
        presenter.onNewBid(bid);
        boolean halfIncrement = isHalfIncrementActive();

        // Example: a pending bid of 500 is settled by an incoming 500 or 520, but an incoming 450
        // keeps it pending.
        if (pendingBid != null) {
            BigDecimal pendingBidVal = BigDecimal.valueOf(pendingBid.bid);
            if (pendingBidVal.compareTo(value) <= 0) {
                pendingBid = null;
                bidPending = false;
            }
        }

        // Bids are told apart by comparing the customer row id with the bid's user id.
        if (customerDetail != null && customerDetail.row_id.equals(bid.getUser_id())) {
            // My bid was accepted
            if (DefaultBuildRules.getInstance().isUsingCustomLiveSalesSlider()) {
                String message = getString(R.string.bidding_room_popup_message_you_bid_with_time, DateUtils.convertDateToTimeMedium(bid.rxts), amountString);
                presenter.showMessage(message, 4);
            } else {
                presenter.showMessage(String.format(
                        getString(R.string.bidding_room_popup_message_you_bid), amountString));
            }

            // Removes the delayed submit confirmation, since the accepted bid replaces it.
            cancelPendingCallbacks();

            presenter.showInfoLabel(false, null);

            if (bid.active) {
                bidPending = false;
                markAsHighestBidder();
            }

            if (halfIncrement) {
                presenter.incrementUnavailable();
            }

            presenter.setBidStatusCustomColor(LiveSalesBasePresenter.LotColorState.OTHER);

        } else {
            // Another user's bid was accepted
            String dispPaddle = bid.getPaddle();
            // Paddle "floor" uses the floor-bid text and paddle label. Any other paddle uses its
            // own value, or the anonymous internet-bid text when the build rule asks for it. A
            // user who was highest sees the outbid text first.
            if (dispPaddle.equals("floor")) {
                if (presenter.isHighestBidder()) {
                    presenter.showMessage(String.format(
                            getString(R.string.bidding_room_popup_message_outbid), amountString),
                            5);
                } else {
                    // Right after a rejected bid, the first bid by another user shows only the
                    // generic message, and the flag is then reset.
                    if (anotherBidReceived) {
                        presenter.showMessage(getString(R.string.live_sales_another_bid),
                                0);
                    } else {
                        presenter.showMessage(String.format(
                                getString(R.string.bidding_room_popup_message_floor_bid),
                                getString(R.string.floor_bid_paddle_number),
                                amountString));
                    }
                }
            } else {
                if (presenter.isHighestBidder()) {
                    presenter.showMessage(String.format(
                            getString(R.string.bidding_room_popup_message_outbid), amountString),
                            5);
                } else {
                    if (anotherBidReceived) {
                        presenter.showMessage(getString(R.string.live_sales_another_bid),
                                0);
                    } else {
                        String message = DefaultBuildRules.getInstance().
                                isUsingAnonymousUserDescriptionInBiddingRoom() ?
                                getString(R.string.auction_room_history_internetbid) :
                                String.format(
                                        getString(R.string.bidding_room_popup_message_other_bid),
                                        dispPaddle,
                                        amountString);
                        presenter.showMessage(message);
                    }
                }
            }

            anotherBidReceived = false;

            // An overtaken absentee bid enters outbid recovery. Example: absentee maximum 1000 and
            // a new bid of 800 leave the absentee bid active, so bidPending becomes true. A new
            // bid of 1000 or more leaves bidPending true only when the user's own pending bid is
            // still above the new amount.
            if (currentLot.getLot().isBiddingOpen() &&
                    absenteeBid != null) {
                outbidWaiting = true;
                String maxBid = absenteeBid.getMaxBid(percentage);
                if (maxBid == null
                        || BigDecimal.valueOf(Double.parseDouble(maxBid)).compareTo(value) <= 0) {
                    bidPending = pendingBid != null && customerDetail != null &&
                            customerDetail.row_id.equals(pendingBid.user_id) &&
                            BigDecimal.valueOf(pendingBid.bid).compareTo(value) > 0;
                } else {
                    bidPending = true;
                }
            }

            // Bidding comes back only when nothing is pending, the lot is open or live, and it is
            // not paused. The delayed outbid notice applies only on one brand, for a user who was
            // highest.
            if (!bidPending &&
                    pendingBid == null &&
                    (currentLot.getLot().isBiddingAvailable() || currentLot.getLot().isLive()) &&
                    !lotPaused) {
                if (outbidWaiting &&
                        presenter.isHighestBidder() &&
                        DefaultBuildRules.getInstance().isBonhamsBrand()) {
                    presenter.reEnableBiddingWithDelay(getString(R.string.bidding_room_outbid),
                            5);
                } else {
                    presenter.reEnableBidding();
                }
            }

            presenter.setBidStatusCustomColor(LiveSalesBasePresenter.LotColorState.OTHER);
        }

        // Uses the state carried by the bid, not currentState, so the prices follow the bid just
        // applied.
        updateAskingPrices(pickPrice(halfIncrement, false, bid.getState()),
                pickPrice(halfIncrement, true, bid.getState()));
    }

    /**
     * Handles a bid being withdrawn. A state with neither a high bid nor sequence 0 is ignored.
     * Otherwise the stale guard applies. The user gets a cancellation warning only when the
     * withdrawn bid was theirs and they are no longer the high bidder. The bid's amounts become
     * the prices unless the lot is paused, and the cancelled-bid pairing with the next lot message
     * is started.
     */
    @Override
    public void onCancelledBid(RTBid bid) {
        if (bid != null) {
            RTState state = bid.getState();
            if (state != null) {
                if (state.getHighBid() != null || state.getStateSequenceNumber() == 0) {
                    if (currentLot != null &&
                            currentLot.getState() != null &&
                            state.getLot_id().equals(currentLot.getState().getLot_id()) &&
                            state.getStateSequenceNumber() <=
                                    currentLot.getState().getStateSequenceNumber() &&
                            state.getStateSequenceNumber() != 0) {
                        return;
                    }
                } else {
                    return;
                }
            }

            // Takes the warning path only when the user's id is on the cancelled bid and not on
            // the state's current high bid.
            if (customerDetail != null &&
                    customerDetail.row_id.equals(bid.getUser_id()) &&
                    state != null && (state.getHighBid() == null ||
                    !customerDetail.row_id.equals(state.getHighBid().getUser_id()))) {
                presenter.showWarning(getString(R.string.live_sales_bid_cancelled));
                if (!lotPaused) {
                    presenter.showBidCancelled();
                    if (bidStatusColorOverlay && isHighestBidder()) {
                        presenter.setBidStatusCustomColor(LiveSalesBasePresenter.LotColorState.OTHER);
                    }
                }
            }
            presenter.showCurrentBidPopup(bid);
            if (!lotPaused) {
                updateAskingPrices(bid.getAmount(false), bid.getAmount(true));
            }
            // Waits for the lot message that carries the state after the cancellation. If that
            // message came first, it is handled now.
            awaitingLotState = true;
            if (pendingLotMessage) {
                pendingLotMessage = false;
                handlePendingLotState(state);
            }
        }
    }

    /**
     * Shows any text that is not blank. A standard message stops after the text. Otherwise a state
     * for a lot that is not closed is fully applied, and a positive high bid is shown.
     */
    @Override
    public void onPlainMessage(RTState state) {
        if (!state.getLot_id().equals(currentLot.getState().getLot_id()) ||
                state.getStateSequenceNumber() > currentLot.getState().getStateSequenceNumber() ||
                state.getStateSequenceNumber() == 0) {
            String message = state.message;
            if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(message.trim())) {
                presenter.showWarning(message);
                if (state.isStandardMessage()) {
                    return;
                }
            }

            if (!state.isClosed()) {
                // update message for a running lot
                applyRTState(state);
                boolean percentage = auctionSummary.isPercentageBidding();
                RTBid highBid = state.getHighBid();
                if (highBid != null && highBid.getAmount(percentage)
                        .compareTo(BigDecimal.ZERO) > 0) {
                    presenter.setHighestBid(highBid.getAmount(percentage));
                    presenter.onNewBid(highBid);
                }
            }
        }
    }

    /**
     * Clears the user's pending bid state and arms the generic message for the next bid by another
     * user. The user stays marked highest only when the stored high bid is theirs while its
     * state's high bid belongs to someone else. Otherwise, if not paused, bidding is re-enabled.
     */
    @Override
    public void onRejectedBid() {
        outbidWaiting = false;
        bidPending = false;
        pendingBid = null;
        anotherBidReceived = true;
        RTState state = highestBid.getState();
        if (!TextUtils.isEmpty(highestBid.getUser_id())
                && customerDetail != null
                && !TextUtils.isEmpty(customerDetail.row_id)
                && customerDetail.row_id.equals(highestBid.getUser_id())
                && state.highbid != null && !customerDetail.row_id
                .equals(state.getHighBid().getUser_id())) {
            markAsHighestBidder();
            presenter.disableBidding();
        } else if (!lotPaused) {
            presenter.showMessage(getString(R.string.live_sales_another_bid), 0);
            presenter.reEnableBidding();
            presenter.setBidStatusCustomColor(LiveSalesBasePresenter.LotColorState.OTHER);
        }

        // Repeats the half-increment visibility rule from updateIncrementButtons, but with
        // currentState and the lotPaused field, and without changing the increment control's
        // state.
        if (DefaultBuildRules.getInstance().isHalfIncrementEnabled()) {
            RegistrationEntry registration = getUserController()
                    .findRegistration(auctionSummary.row_id);
            boolean registrationPendingOrDeclined =
                    registration != null
                            && (registration.getPendingRegistrationState()
                            == RegistrationEntry.PendingRegistrationState.PENDING
                            || registration.getPendingRegistrationState()
                            == RegistrationEntry.PendingRegistrationState.DECLINED);

            String offBidCustomerId = highestBid.getUser_id();

            boolean shouldShow = AuthController.getInstance().isRegistered()
                    && !registrationPendingOrDeclined
                    && !currentState.isPassed()
                    && (offBidCustomerId == null
                        || (customerDetail != null
                            && !offBidCustomerId.equals(customerDetail.row_id)))
                    && !(currentLot.getLot().isWon()
                    || currentLot.getLot().isSold()
                    || currentLot.getLot().isSubjectToHighestBidder()
                    || currentState.isClosed()
                    || lotPaused
                    || bidPending
                    || !currentState.active);

            presenter.showHalfIncrementButton(shouldShow);
        }
    }

    /**
     * onBidSent clears bidSubmitting before the pending check. Only a reply marked pending locks
     * bidding. Otherwise the controls stay as showBidSubmitted or the bid messages left them.
     */
    @Override
    public void onBidSent(LiveBidResponse response) {
        LogUtil.LOGI(TAG, "Bid has been sent");
        bidSubmitting = false;
        responsePending = response.response.pending;
        if (responsePending) {
            presenter.disableBidding();
            bidPending = true;
            presenter.showInfoLabel(
                    true,
                    getString(R.string.live_sales_your_bid_hasbeen_sent));
            presenter.showHalfIncrementButton(false);
        }
    }

    /**
     * Error handling depends on the exception type. A low bid shows the outbid label for 2000 ms.
     * A bid against oneself is treated like a pending bid, and bidding stays disabled. A real-time
     * server error and an unknown error show generic text. A ServerException shows the server's
     * message, or the spending-limit text for MaxSpendableException. Every path re-sends the
     * stored prices to the presenter and vibrates for 200 ms.
     */
    @Override
    public void onBidError(Exception error) {
        LogUtil.LOGI(TAG, "Received bid error");

        boolean reEnableBidding = true;

        if (error instanceof LowBidRTException) {
            presenter.showInfoLabel(getString(R.string.bidding_room_outbid),
                    2000L);
        } else if (error instanceof BidAgainstSelfRTException) {
            // This is the only path that keeps bidding disabled, and it also drops the
            // half-increment button.
            bidSubmitting = false;
            presenter.disableBidding();
            presenter.showInfoLabel(
                    true,
                    getString(R.string.live_sales_your_bid_hasbeen_sent));

            checkIfUserIsHighBidder(currentState);
            presenter.showHalfIncrementButton(false);
            reEnableBidding = false;
        } else if (error instanceof RTServerException) {
            presenter.showError(getString(R.string.bidding_room_error_unable_process_bid));
        } else if (error instanceof ServerException) {
            // show the error message from the server
            bidSubmitting = false;
            presenter.reEnableBidding();
            if (error instanceof MaxSpendableException) {
                String errorMessage =
                        getString(R.string.max_spendable_limit);
                CroutonWrapper.showAlert(this, errorMessage);
            } else if (error.getMessage().equals("User can not make an off-increment bid on this lot")) {
                // Off-increment bids were refused: fall back to the full increment prices
                CroutonWrapper.showAlert(this, error.getMessage());
                presenter.incrementUnavailable();
                updateAskingPrices(pickPrice(isHalfIncrementActive(), false, currentState),
                        pickPrice(isHalfIncrementActive(), true, currentState));
            } else {
                CroutonWrapper.showAlert(this, error.getMessage());
            }
        } else {
            presenter.showMessage(getString(R.string.bidding_room_bid_error));
        }

        //snap back to appropriate bid price
        updateAskingPrices(askingPrice, offIncrementPrice);

        // True on every path except the bid-against-self case.
        if (reEnableBidding) {
            presenter.reEnableBidding();
        }

        vibrate(200);
    }

    /**
     * A lost connection drops any pending bid so bidding can resume once reconnected. It also
     * plays a waveform of 200 ms on and off, three pulses in all.
     */
    @Override
    public void onConnectionError(Exception ex) {
        LogUtil.LOGI(TAG, "ConnectionError");
        bidPending = false;
        pendingBid = null;
        presenter.onConnectionError();
        vibratePattern(new long[]{0, 200, 200, 200, 200, 200});
    }

    /**
     * Sets the stored sequence numbers to 0 so every stale guard accepts the next message.
     * Example: stored sequence 12 becomes 0, and a later message numbered 3 for the same lot
     * passes because 3 > 0.
     */
    @Override
    public void onConnected() {
        LogUtil.LOGI(TAG, "Connection Success!");
        if (this.currentLot != null) {
            if (this.currentLot.getLot() != null) {
                this.currentLot.getLot().state_sequence_number = 0;
            }
            RTState state;
            if ((state = this.currentLot.getState()) != null) {
                state.setStateSequenceNumber(0);
            }
        }
        presenter.onConnectionSuccess();
    }

    @Override
    public void onJoinRoomError(Exception ex) {
        presenter.showWarning(ex.getMessage());
    }

    @Override
    public void onAuthIntentCall(Intent intent, int code) {
        super.onAuthIntentCall(intent, code);
    }

    /**
     * Stores the index and moves the timeline to it. The controller gets it both as slot count and
     * as page to scroll to.
     */
    public final void setCurrentLotIndex(int index) {
        currentLotIndex = index;
        timelineHelper.setSlotCount(index);
        timelineHelper.scrollToPage(currentLotIndex);
    }

    /**
     * Not-open lots lose both prices and the absentee bid before the presenter switches views.
     */
    public final void handleLotNotOpen() {
        resetBidAmounts();
        absenteeBid = null;
        presenter.onLotNotOpened();
    }

    /**
     * With debounce true, an update is dropped when it is not newer than currentState for the same
     * lot. The half-increment click passes false so prices are recomputed at once. The sequence is
     * copied into the current lot's state, so the other guards treat the update as seen.
     */
    @Override
    public void onAskingPriceChanged(RTState state, boolean debounce) {
        if (debounce &&
                state.getLot_id().equals(currentState.getLot_id()) &&
                state.getStateSequenceNumber() <= currentState.getStateSequenceNumber() &&
                state.getStateSequenceNumber() != 0) {
            return;
        }

        currentState = state;

        if (currentLot != null) {
            currentLot.getState().setStateSequenceNumber(state.getStateSequenceNumber());
        }

        updateHalfIncrement(state);
        updateAskingPrices(pickPrice(isHalfIncrementActive(), false, state),
                           pickPrice(isHalfIncrementActive(), true, state));
        // Brings the slider back when the price becomes nonzero again after applyRTState hid it
        // under bidder's choice.
        if (auctionSummary.bidders_choice_enabled
                && state.getAskingPrice(auctionSummary.isPercentageBidding()).compareTo(BigDecimal.ZERO) != 0
                && presenter.getSlideActionView().getVisibility() == View.INVISIBLE) {
            presenter.getSlideActionView().setVisibility(View.VISIBLE);
        }

        // An opening-bid state shows the asking price with the true flag. Any other state shows
        // the current high bid.
        if (state.isOpeningBid()) {
            BigDecimal askingPrice =
                    state.getAskingPrice(auctionSummary.isPercentageBidding());
            presenter.setAskingPricePopupMessage(askingPrice, true, state.active);
        } else {
            presenter.showCurrentBidPopup(state.getHighBid());
        }
    }

    /**
     * Requests the 20-lot page that contains the current lot's number, with the build's fieldsets
     * when set. The new URL becomes lotQueryUrl before the fetch starts, so only its response is
     * accepted.
     */
    public void loadSelectedLot() {
        AuctionsApiUrlParamBuilder urlBuilder = new AuctionsApiUrlParamBuilder(
                auctionSummary.lot_url);
        urlBuilder.goToLot(
                currentLot.getLot().getLotNumber());
        urlBuilder.setPageSize(20);

        Fieldset[] fieldsets = DefaultBuildRules.getInstance().getLotQueryFieldsets();
        if (fieldsets != null) {
            urlBuilder.setFieldset(Arrays.asList(fieldsets));
        }
        lotQueryUrl = urlBuilder.build();
        cancelLotFetch();
        lotFetchTask = BaseApplication.getAppInstance().getLotController()
                .scheduleLotsLoad(lotQueryUrl, true);
    }

    /**
     * The offset is pageNumber times pageStartPos, and the page size sent is always 20. Example:
     * page 3 with 20 gives offset 60. Like loadSelectedLot, it replaces lotQueryUrl and cancels
     * the previous fetch.
     */
    public final void loadLotPage(int pageNumber, int pageStartPos, int pageSize) {
        AuctionsApiUrlParamBuilder urlBuilder = new AuctionsApiUrlParamBuilder(
                auctionSummary.lot_url);
        urlBuilder.setOffset(pageNumber * pageStartPos);
        urlBuilder.setPageSize(20);
        Fieldset[] fieldsets = DefaultBuildRules.getInstance().getLotQueryFieldsets();
        if (fieldsets != null) {
            urlBuilder.setFieldset(Arrays.asList(fieldsets));
        }
        lotQueryUrl = urlBuilder.build();
        cancelLotFetch();
        lotFetchTask = BaseApplication.getAppInstance().getLotController()
                .scheduleLotsLoad(lotQueryUrl, true);
    }

    public final void cancelLotFetch() {
        if (lotFetchTask != null) {
            lotFetchTask.cancel();
        }
    }

    /**
     * Connects the timeline controller to the recycler. Lot taps go to selectLot, page requests go
     * to loadLotPage, and the fast scroller is attached. For timed-then-live auctions, a scroll
     * listener recomputes the visible range and re-registers lots whenever scrolling is idle.
     */
    public final void initTimeline() {

        timelinePaddleContainer = (ViewGroup) findViewById(R.id.containerTimelinePaddle);
        timelineRecyclerView = (RecyclerView) findViewById(R.id.timelineRecyclerView);
        FastScroller fastScroller = (HorizontalFastScroller) findViewById(R.id.fastscroller);
        timelineHelper = new SmartRecyclerController(this, timelineRecyclerView);
        timelineHelper.setOrientation(SmartRecyclerController.Orientation.HORIZONTAL);
        timelineHelper.setLotUpdateListener(
                (index, lotSummaryEntry) -> onTimelineEntryClicked(index, lotSummaryEntry));
        timelineHelper.setPageRequestListener(
                (page, pageStartPos, pageSize) -> loadLotPage(page, pageStartPos, pageSize));
        fastScroller.setRecyclerView(timelineRecyclerView);

        if (auctionSummary != null && auctionSummary.isTimedThenLiveAuction()) {
            timelineRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        recalculateVisibleRange();
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // onScrolled also fires for layout changes made without a drag. Checking for
                    // the idle state covers those changes and skips drags in progress.
                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        recalculateVisibleRange();
                    }
                }
            });
        }
    }

    public final void onTimelineEntryClicked(int i, AuctionLotSummaryEntry entry) {
        selectLot(entry);
    }

    /**
     * Plain smooth scroll that only brings the row into view. smoothScrollToCurrentLot instead
     * aligns it to the start edge.
     */
    public final void scrollTimelineToCurrentLot() {
        timelineRecyclerView.smoothScrollToPosition(currentLotIndex);
    }

    /**
     * Passing null removes every callback and message posted to the handler, including the pending
     * submit confirmation.
     */
    public final void cancelPendingCallbacks() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Only lots with detail entries open the review inside the video review fragment. A null or
     * empty list does nothing.
     */
    public final void showLotReview() {
        if (currentLot != null) {
            List<AuctionLotDetailEntry> currentLotToList = currentLot.getLots();
            if (currentLotToList == null || currentLotToList.isEmpty()) {
                return;
            }

            VideoItemReviewContainerFragment lotFragment = presenter.getLiveSalesAdapter().getVideoReviewFragment();
            lotFragment.showLotReviewFragment(currentLot);
        }
    }

    /**
     * Single vibration at the default amplitude. VibrationEffect needs API 26 or higher.
     */
    public final void vibrate(int duration) {
        vibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE));
    }

    /**
     * Waveform with repeat index -1, so it plays once. Values alternate between off and on,
     * starting with a delay.
     */
    public final void vibratePattern(long[] pattern) {
        vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
    }

    /**
     * Linear search of the timeline by row id. 0 is the result both for a match at index 0 and for
     * no match or an empty id, so callers that test for 0 treat the first row as not found.
     */
    public final int findLotPosition(String lotSummaryId) {
        List<AuctionLotSummaryEntry> lotSummaries =
                ((TimelineRecyclerAdapter) timelineHelper.
                        getAdapter()).getLots();
        for (int index = 0; index < lotSummaries.size(); index++) {
            if (!TextUtils.isEmpty(lotSummaryId) && Utils.equals(
                    lotSummaries.get(index).row_id, lotSummaryId)) {
                return index;
            }
        }
        return 0;

    }

    /**
     * The dialog is built from the auction in the join response, so this expects joinRoomResponse
     * to be set.
     */
    private void showBiddingInfoDialog() {
        BiddingInfoDialog.create(joinRoomResponse.getAuction()).show(getSupportFragmentManager(), null);
    }

    /**
     * Posting to a new Handler defers the check until after the current event handler returns,
     * which is after the new page has been handed to the timeline.
     */
    public final void scheduleFakeLotCheck(LotQueryResponseEvent response) {
        new Handler().post(() -> loadFakeLotsIfNeeded(response));
    }

    /**
     * Example: current index 18 is even, so 20 % 20 = 0. With page offset 0 below 18, page (0 +
     * 20) / 20 = 1 is loaded, which is offset 20. Index 19 gives the same. Index 17 gives 18, so
     * nothing is loaded.
     */
    public final void maybeLoadPreviousPage(LotQueryResponseEvent response) {
        int pageStartPos = response.getQueryInfo().page_start_offset;
        int index = currentLotIndex;
        int adjustedIndex = (index % 2 == 0) ? index + 2 : index + 1;
        adjustedIndex = adjustedIndex % 20;
        if (adjustedIndex == 0 && pageStartPos < index) {
            int nextPageIndex = (pageStartPos + 20) / 20;
            loadLotPage(nextPageIndex, 20, 20);
        }
    }

    /**
     * Applies a page of lots to the timeline. Placeholders are sized to the total result count,
     * the current lot's absolute index is found, and the page's status is copied into the current
     * lot or its group members. The range is recomputed and the timeline gets the page with its
     * offset.
     */
    public final void handleLotQueryResult(LotQueryResponseEvent response) {

        int numItems = response.getQueryInfo().total_num_results;
        timelineHelper.setPlaceholderCount(numItems);
        lotSummaries = (List) response.getLots();

        timelineHelper.setSlotCount(currentLotIndex);
        ItemEntry auctionLot = currentLot != null ? currentLot.getLot() : null;
        for (int index = 0; index < lotSummaries.size(); index++) {
            if (auctionLot != null && Utils.equals
                    (((AuctionLotSummaryEntry) lotSummaries.get(index)).row_id,
                            auctionLot.row_id)) {
                // The absolute index is the page offset plus the position in the page, for example
                // offset 40 and position 3 give 43.
                currentLotIndex = response.getQueryInfo().page_start_offset + index;
                timelineHelper.setSlotCount(currentLotIndex);
                timelineHelper.scrollToPage(currentLotIndex);
            }

            // For a group, each page lot that matches a member passes its status to that member. A
            // single lot takes the status of its own row.
            if (currentLot != null && currentLot.isGroup()) {
                for (int j = 0; j < currentLot.getLots().size(); j++) {
                    if (Utils.equals
                            (((AuctionLotSummaryEntry) lotSummaries.get(index)).row_id,
                                    currentLot.getLots().get(j).row_id)) {
                        currentLot.getLots().get(j).status =
                                ((AuctionLotSummaryEntry) lotSummaries.get(index)).status;
                        break;
                    }
                }
            } else if (currentLot != null && auctionLot != null &&
                    Utils.equals(((AuctionLotSummaryEntry) lotSummaries.get(index)).row_id,
                            auctionLot.row_id)) {
                currentLot.getLot().status = ((AuctionLotSummaryEntry) lotSummaries.get(index)).status;
            }
        }

        computeVisibleRange();

        timelineHelper.updateLots(
                lotSummaries,
                response.getQueryInfo().page_start_offset,
                firstVisibleIndex,
                lastVisibleIndex,
                response.getQuery());

        LotItemReviewFragment fragment = getLotItemReviewFragment();

        // On one brand build, the review fragment is pointed at the current lot's details after
        // each page.
        if (DefaultBuildRules.getInstance().isStacksBrand()
                && fragment != null) {
            fragment.setLotDetailEntry(currentLot.getLot());
        }

    }

    public LiveSalesBasePresenter getPresenter() {
        return presenter;
    }

    public RTState getCurrentState() {
        return currentState;
    }

    @Override
    public void setSelectedLotCount(int selectedLotCount) {
        presenter.setSelectedLotCount(selectedLotCount);
    }

    /**
     * Shows the confirmation over the whole content area and puts it on the back stack, so back
     * closes it.
     */
    @Override
    public final void openLotSelectionConfirmed(LotWrapper wrapper, StartSelectingLotsMessage startSelectingLotsMessage, SelectingLotsFinishedMessage selectingLotsFinishedMessage) {
        getSupportFragmentManager()
                .beginTransaction()
                .add(android.R.id.content, ChoiceModeConfirmedFragment.newInstance(currentLot, startSelectingLotsMessage, selectingLotsFinishedMessage))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void openGroupDetails(AuctionLotDetailEntry item) {
        presenter.showLotGroupDetails(item);
    }

    /**
     * Watching requires a logged-in user. The LotController handles the toggle, and a guest gets a
     * dialog offering login.
     */
    @Override
    public void onWatchLotItemClick(int index, AuctionLotSummaryEntry lotSummaryEntry) {
        selectedLotRowId = lotSummaryEntry.row_id;
        if (AuthController.getInstance().isRegistered()) {
            LotController controller = BaseApplication.getAppInstance().getLotController();
            if (!lotSummaryEntry.is_watched()) {
                controller.watchLotAt(lotSummaryEntry, index);
            } else {
                controller.unwatchLotAt(lotSummaryEntry, index);
            }
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.error_title_unknown)
                    .setMessage(R.string.dialog_login_required_to_watch)
                    .setPositiveButton(R.string.btnLogin,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // With the alternate login feature, the login screen is opened
                                    // directly. Otherwise AuthActivity is started and told to
                                    // return to this screen.
                                    if (DefaultBuildRules.getInstance().isFeatureAuth0Login() &&
                                            !AuthController.getInstance().isRegistered()) {
                                        startActivity(BaseApplication.getAppInstance()
                                                .getAuthLogin().getLock().newIntent(LiveSalesActivity.this));
                                        return;
                                    }
                                    Intent i = new Intent(LiveSalesActivity.this, AuthActivity.class);
                                    i.putExtra(AuthActivity.ARG_RETURN_TO_CALLER, true);
                                    startActivity(i);
                                }
                            })
                    .setNeutralButton(R.string.btnCancel, null)
                    .show();
        }

    }

    @Override
    public void onWatchArtistError(Exception e) {

    }

    /**
     * The lot's watched flag is updated and the lot is rebound at its timeline index, or only the
     * flag is set when it is not in the timeline.
     */
    @Override
    public void onWatchLot(AuctionLotSummaryEntry lotSummaryEntry, boolean isWatched) {
        if (lotSummaryEntry != null) {
            lotSummaryEntry.is_watched = isWatched;
            updateLotSummary(timelineHelper.getAdapter().indexOfLot(lotSummaryEntry), lotSummaryEntry);

        }
    }

    /**
     * -1, the not-found index, and a null entry are ignored. While the all-lots list shows, it is
     * updated before the timeline.
     */
    public void updateLotSummary(int lotPosition, AuctionLotSummaryEntry lotSummaryEntry) {
        if (lotPosition != -1) {
            if (lotSummaryEntry != null) {
                if (presenter.isAllLotsVisible()) {
                    presenter.updateLastSelectedItem(lotPosition, lotSummaryEntry);
                }
                timelineHelper.getAdapter().bindLot(lotPosition, lotSummaryEntry);
            }
        }

    }

    @Override
    public void onWatchLotError(Exception e, String id) {

    }

    /**
     * Applies a closed state that arrived around a cancelled bid. The stored sequence is carried
     * into the newer lot message, which then becomes current. The outcome is then dispatched like
     * applyRTState's closed branch, and the timeline refreshed. Open states, and states for
     * another lot, are ignored.
     */
    public final void handlePendingLotState(RTState pendingState) {
        if (pendingState != null && pendingState.isClosed()) {
            AuctionLotDetailEntry lotDetailEntry = latestLotMessage.getLot();
            if (lotDetailEntry != null &&
                    (pendingState.getLot_id() == null || pendingState.getLot_id().equals(lotDetailEntry.row_id))) {
                // Keeps the current sequence number so the stale guards do not move backwards or
                // forwards when the stored message is swapped in.
                latestLotMessage.getState().setStateSequenceNumber(currentLot.getState().getStateSequenceNumber());
                currentLot = latestLotMessage;
                if (lotDetailEntry.isSubjectToHighestBidder()) {
                    checkIfUserIsHighBidder(pendingState);
                }
                if (lotDetailEntry.isWon()) {
                    onLotWon(pendingState, false);
                } else if (lotDetailEntry.isSubjectToHighestBidder()) {
                    onLotSubjectTo(pendingState);
                } else if (lotDetailEntry.isPassed()) {
                    outbidWaiting = false;
                    bidPending = false;
                    pendingBid = null;
                    lotPaused = false;
                    presenter.onLotPassed();
                    onLotPassed();
                } else {
                    onLotClosed(pendingState, false);
                }
                refreshCurrentLotInTimeline();
            }
        }
    }

    /**
     * A winner gets the lot selection screen, either updated in place if already added or added
     * under its class name as tag. Others see the selection-in-progress view. The back stack entry
     * is added in both winner cases.
     */
    @Override
    public void onMessage(StartSelectingLotsMessage startSelectingLotsMessage) {
        if (startSelectingLotsMessage.is_winner()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            SelectLotsFragment selectLotsFragment =
                    (SelectLotsFragment)
                            fragmentManager.findFragmentByTag(SelectLotsFragment.class.getName());
            if (selectLotsFragment != null && selectLotsFragment.isAdded()) {
                selectLotsFragment.updateData(currentLot, startSelectingLotsMessage);
            } else {
                transaction.add(android.R.id.content,
                        SelectLotsFragment.create(currentLot, startSelectingLotsMessage),
                        SelectLotsFragment.class.getName());
            }
            transaction.addToBackStack(null).commit();
        } else {
            presenter.onSelectionInProgress();
        }
    }

    @Override
    public void onMessage(LotClickedMessage lotClickedMessage) {
        selectLot(lotClickedMessage.getLot());
    }

    @Override
    public void onItemThumbnailClick(LotImageRecord[] lotImageRecords, ImageView v, int pos) {
        Utils.openImageViewer(LiveSalesActivity.this, v, lotImageRecords, pos);
    }

    public void rememberCurrentPosition() {
        lastClickedPosition = currentLotIndex;
    }

    /**
     * Needs a current lot. Placeholder entries are ignored. Details open for any lot in a group,
     * or when the tapped lot's identity differs from the current lot's.
     */
    public void selectLot(AuctionLotSummaryEntry entry) {
        if (entry != null && !entry.isFake()) {
            selectedLotRowId = entry.row_id;
            String selectedLotIdentity = entry.getLotIdentity();
            this.selectedLotIdentity = currentLot.getLot().getLotIdentity();
            if (currentLot.isGroup() || !(selectedLotIdentity).equals(this.selectedLotIdentity)) {
                presenter.showLotDetails(entry);
            }
        }
    }

    public void setLotPaused(boolean isPaused) {
        lotPaused = isPaused;
    }

    /**
     * Inflates the dark or light menu for the theme. Returns false while there is no presenter, so
     * no menu shows. Lots, video toggle, watch and info items are then set from the current state.
     * The info item appears only when the build uses the bidding info dialog and the current lot's
     * auction uses percentage bidding.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        boolean isActiveThemeWhite = BaseApplication.getAppInstance()
                .getBrandingController().getColorManager().isUsingWhiteTheme();

        getMenuInflater().inflate(
                isActiveThemeWhite ? R.menu.auction_room_menu_dark :
                        R.menu.auction_room_menu, menu);

        if (presenter == null) {
            return false;
        }

        if (presenter.isLotListModeMenuEnabled()) {
            presenter.setMenuItemVisibility(menu);
        }

        if (this.menu != null) {
            this.menu.findItem(R.id.menu_lots).setVisible(lotsMenuVisible);
            MenuItem videoToggle = this.menu.findItem(R.id.menu_video_toggle);
            videoToggle.setVisible(videoMetaData != null);
            setVideoToggleIcon(presenter.isVideoVisible());

            MenuItem watchItem = this.menu.findItem(R.id.menu_watch);

            if (watchItem != null) {
                if (presenter.isItemReviewVisible()) {
                    watchItem.setVisible(true);
                } else {
                    watchItem.setVisible(false);
                }
                initWatchActionBarItem(watchItem);
            }

            MenuItem infoItem = this.menu.findItem(R.id.menu_info);
            if (infoItem != null) {
                if (currentLot != null) {
                    AuctionLotDetailEntry lotDetailEntry = currentLot.getLot();
                    if (lotDetailEntry != null) {
                        infoItem.setVisible(DefaultBuildRules.getInstance().isUsingBiddingInfoDialog()
                                && currentLot.getLot().getAuction().isPercentageBidding());
                    } else {
                        infoItem.setVisible(false);
                    }
                } else {
                    infoItem.setVisible(false);
                }
            }
        }

        // Advance-bidding builds hide the lots item whenever the menu is built.
        if (DefaultBuildRules.getInstance().isAdvanceBiddingEnabled()) {
            setLotsMenuVisible(false);
        }
        return true;
    }

    /**
     * Also rebuilds the menu and the title. On builds without the premium layout, the title shows
     * the lot count, and premium ones show the live auction title. One brand build keeps its title
     * unchanged.
     */
    public void setLotsMenuVisible(boolean isVisible) {
        lotsMenuVisible = isVisible;
        invalidateOptionsMenu();
        if (!DefaultBuildRules.getInstance().isPhillipsBrand()) {
            if (!DefaultBuildRules.getInstance().hasPremiumLayout()) {
                presenter.updateLotCountOnTitle();
            } else {
                setTitle(getString(R.string.live_auction));
            }
            Utils.setToolbarTitleTextSize(getToolbar());
        }
    }

    /**
     * Home goes through the back dispatcher so it follows onBackButtonPressed. The video toggle
     * returns false after its own handling, and does nothing when there is no current lot.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                getOnBackPressedDispatcher().onBackPressed();
                break;
            case R.id.menu_grid_mode:
            case R.id.menu_list_mode:
                invalidateOptionsMenu();
                presenter.setMode(id);
                break;
            case R.id.menu_info:
                showBiddingInfoDialog();
                break;
            case R.id.menu_lots:
                jumpToCurrentLot();
                break;
            case R.id.menu_video_toggle:
                if (currentLot == null) {
                    return false;
                }
                presenter.showVideo(videoMetaData);
                MenuItem videoToggle = menu.findItem(R.id.menu_video_toggle);
                videoToggle.setVisible(videoMetaData != null);
                videoToggle.setIcon(
                        presenter.isVideoVisible()
                                ? 2131231581
                                : 2131231583);
                // After toggling, an all-lots view with video visible is closed through back. Page
                // 1 of the pager returns to the current lot instead.
                if (isAllLotsShown() && presenter.isVideoVisible()) {
                    getOnBackPressedDispatcher().onBackPressed();
                } else if (presenter.getLotsViewPager().
                        getCurrentItem() == 1 && presenter.isVideoVisible()) {
                    presenter.showCurrentLot(false);
                }
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Starts the live service and registers for live-sale events each time the screen becomes
     * visible. Registration is undone in onDestroy, not onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (Config.DEBUG) {
            Timber.d("starting...");
        }
        startAuctionService();
        eventHandler.register(this);
        AnalyticsUtils.getInstance().trackView("BiddingRoomScreen");
    }

    /**
     * Leaving the foreground starts the leave-room countdown, and returning within 30 minutes
     * cancels it in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        startServiceTimer();
    }

    /**
     * Refreshes the user details in the join response and the spectator and paddle displays before
     * cancelling the countdown.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (presenter != null) {
            if (joinRoomResponse != null) {
                joinRoomResponse.setUserDetails(getUserController().getCustomer());
            }
            presenter.checkSpectatorMode();
            updateSpectatorMode();
            updatePaddleNumber();
        }
        cancelServiceTimer();
    }

    /**
     * Only a finishing activity leaves the room here. A stop for other reasons keeps the
     * connection and relies on the pause timer.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (Config.DEBUG) {
            Timber.d("stopping...");
        }
        cancelPendingCallbacks();

        if (isFinishing()) {
            sendLeaveRoom();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        trimmedMemory = true;
    }

    /**
     * Tears down in order: event registration, callbacks, countdown, leaving the room if
     * finishing, re-sending the registered lot ids, and unbinding the timed service.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        eventHandler.unregister(this);
        cancelPendingCallbacks();
        cancelServiceTimer();
        if (isFinishing()) {
            sendLeaveRoom();
        }

        // Sends the current registeredLotIds list once more, with the customer id or an empty
        // string, before unbinding.
        if (auctionService != null &&
                registeredLotIds != null && !registeredLotIds.isEmpty()) {
            selectedLotSummaries.clear();
            String customerId =
                    getActivity() != null && getUserController().getCustomer() != null
                            ? getUserController().getCustomer().row_id : "";

            auctionService.sendRegisterEventToSocket(registeredLotIds,
                    customerId);
        }
        unbindAuctionService();
    }

    /**
     * BIND_AUTO_CREATE creates the service if needed. serviceConnection sets serviceBound once the
     * expected binder arrives.
     */
    public final void bindAuctionService() {
        Intent intent = new Intent(this, TimedAuctionService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Unbinds only if a bind took effect, then clears the flag.
     */
    public final void unbindAuctionService() {
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    @Override
    public void onSlideStarted() {
        presenter.showMessage(getString(R.string.live_sales_agreeprice_info),
                4);
    }

    @Override
    public void onSlideStopped() {

    }

    /**
     * Confirming the slide bids the stored price for the auction's mode and shows it as the high
     * bid at once. A BidEvent is posted only when there is a current lot. bidSubmitting stays true
     * until onBidSent or an error clears it, and the submit label follows after 500 ms.
     */
    @Override
    public void onSlideConfirmed() {
        BigDecimal decimal =
                pickOfferAmount(auctionSummary.isPercentageBidding());
        presenter.setHighestBid(decimal);
        EventBus eventBus =
                BaseApplication.get(this).getLiveSalesEventBus();
        if (this.currentLot != null) {
            eventBus.post(new LiveSales.BidEvent(currentLot.isGroup(),
                    currentLot.getId(), decimal));
        }
        bidSubmitting = true;
        scheduleSlideConfirmation();
        AnalyticsUtils.getInstance().trackEvent("UI", "LiveRoom",
                "PlaceBid", null);
    }

    /**
     * Delayed by 500 ms so a fast reply can clear bidSubmitting or cancel the callback before the
     * submitting label appears.
     */
    public final void scheduleSlideConfirmation() {
        handler.postDelayed(
                () -> showBidSubmitted(),
                500L);
    }

    /**
     * Shown only if the bid is still being submitted when the delay ends. It marks the user as
     * highest and shows the submitting label.
     */
    public final void showBidSubmitted() {
        if (bidSubmitting) {
            markAsHighestBidder();
            presenter.setLotNotOpen(false);
            presenter.showInfoLabel(
                    true,
                    getString(R.string.biddingroom_submittingbid));
        }
    }

    /**
     * Called by EventBus on the main thread. Only the response to the latest request is applied.
     * After it, the brand path applies the waiting lot state once, and other builds schedule the
     * placeholder check. The next-page check and lot review follow, and lotQueryAnswered is set.
     */
    public void onEventMainThread(LotQueryResponseEvent response) {
        if (response.getQuery().equals(lotQueryUrl)) {
            handleLotQueryResult(response);

            if (DefaultBuildRules.getInstance().isBonhamsBrand()) {
                if (awaitingStateRefresh) {
                    applyRTState(currentLot.getState());
                }
                awaitingStateRefresh = false;
            } else {
                scheduleFakeLotCheck(response);
            }
            maybeLoadPreviousPage(response);
            showLotReview();
            lotQueryAnswered = true;
        }
    }

    /**
     * A profile refresh reloads the user details and off-increment permission, then spectator
     * mode, paddle number and the current lot in the timeline.
     */
    @Override
    public void onEventMainThread(UserProfileRefreshedEvent event) {
        if (presenter != null) {
            presenter.checkSpectatorMode();
            if (joinRoomResponse != null) {
                joinRoomResponse.setUserDetails(event.getCustomerDetail());
                canBidOffIncrement = joinRoomResponse.canUserBidOffIncrement();
            }
            updateSpectatorMode();
            updatePaddleNumber();

            refreshCurrentLotInTimeline();
        }
    }

    public void setVideoOnly(boolean videoOnly) {
        this.videoOnly = videoOnly;
    }

    /**
     * Builds the screen. Data holders are read before the presenter is created. With no summary
     * and no join response the screen is left at once. Timed-then-live auctions get their lists
     * and service binding before initTimeline. The event handler is created here but registered in
     * onStart.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getToolbar().setBackgroundColor(
                ContextCompat.getColor(this, R.color.toolbar_bidding_room_color));
        BaseApplication baseApplication = BaseApplication.getAppInstance();

        if (baseApplication != null) {
            BrandingController controller = baseApplication.getBrandingController();
            if (controller != null) {
                setStatusBarColor(controller.getColorManager());
            }
        }

        setMenuDrawerEnabled(false);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // The data holders carry the auction summary and the join response from the screen that
        // started this one.
        if (AuctionSummaryEntryDataHolder.hasData()) {
            auctionSummary = AuctionSummaryEntryDataHolder.getData();
        }

        if (JoinRoomDataHolder.hasData()) {
            joinRoomResponse = JoinRoomDataHolder.getData();
        }

        presenter = LiveSalesBasePresenter.instantiate(this,
                auctionSummary);
        // Back here normally finishes, because a fresh presenter has nothing to close.
        if (auctionSummary == null && joinRoomResponse == null) {
            // Return to last activity if there are no details
            onBackButtonPressed();
        }
        videoAudioStatusView = (TextView) findViewById(R.id.txtVideoAudioStatus);
        updateSpectatorMode();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(R.string.live_auction));
        Utils.setToolbarTitleTextSize(getToolbar());

        if (savedInstanceState == null) {
            presenter.firstInit();
        }
        updatePaddleNumber();

        // These lists must exist before refreshVisibleLots runs, which the service connection and
        // the timeline scroll listener trigger.
        if (auctionSummary != null && auctionSummary.isTimedThenLiveAuction()) {
            selectedLotSummaries = new ArrayList<>();
            uniqueSummaries = new ArrayList<>();
            registeredLotIds = new ArrayList<>();
            bindAuctionService();
        }
        initTimeline();

        eventHandler = new LiveSalesEventHandler(this, this);

        if (auctionSummary != null) {
            presenter.showHalfIncrementButton(false);
        }

        // Defaults to false without a join response, until JoinRoomResponseEvent or a profile
        // refresh sets it.
        canBidOffIncrement = joinRoomResponse != null
                && joinRoomResponse.canUserBidOffIncrement();

        bidStatusColorOverlay = DefaultBuildRules.getInstance()
                .isFeatureBidStatusCustomColorOverlay();
    }

    @Override
    public void userLoggedIn() {
        presenter.onUserLoggedIn();

    }

    /**
     * A configured registration site opens in the browser with that site and the auction id filled
     * into the URL format. Otherwise the in-app registration screen opens through the launcher, so
     * success rejoins the room.
     */
    public final void startRegistrationFlow() {
        String registrationSiteUrl = DefaultBuildRules.getInstance().getFeatureAuctionRegistrationUrl();

        if (!TextUtils.isEmpty(registrationSiteUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(String.format(getString(R.string.registration_url),
                    registrationSiteUrl,
                    auctionSummary.row_id)));
            startActivity(intent);
        } else {
            setTrimmedMemory(true);
            Intent intent = new Intent(this, BidderRegistrationActivity.class);
            AuctionSummaryEntryDataHolder.setData(auctionSummary);
            intent.putExtra("registrationType", 1);
            activityResultLauncher.launch(intent);
        }
    }

    /**
     * The alternate login opens directly, so its result does not come back through the launcher.
     * The standard login returns through the launcher and rejoins the room on success.
     */
    public final void startLoginFlow() {
        if (DefaultBuildRules.getInstance().isFeatureAuth0Login() &&
                !AuthController.getInstance().isRegistered()) {
            startActivity(BaseApplication.getAppInstance()
                    .getAuthLogin().getLock().newIntent(this));
            return;
        }
        setTrimmedMemory(true);
        Intent i = new Intent(this, AuthActivity.class);
        i.putExtra(AuthActivity.ARG_RETURN_TO_CALLER, true);
        activityResultLauncher.launch(i);
    }

    /**
     * Routes clicks from the half-increment, login, reconnect, register and view buttons and from
     * both timeline popups.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnHalfIncrement:
                if (currentState == null) {
                    return;
                }
                // Toggles only between FULL and HALF. UNAVAILABLE stays as it is.
                switch (presenter.getIncrementState()) {
                    case FULL:
                        presenter.setHalfIncrement();
                        break;
                    case HALF:
                        presenter.setFullIncrement();
                        break;
                    default:
                        break;
                }
                // debounce false makes the same state recompute prices and the button after the
                // toggle.
                onAskingPriceChanged(currentState, false);
                break;
            case R.id.btnLoginToBid:
                startLoginFlow();
                break;
            // Asks for a new WebSocket through the live-sales EventBus, and the presenter shows
            // the reconnecting state.
            case R.id.btnReconnect:
                EventBus eventBus =
                        BaseApplication.get(this).getLiveSalesEventBus();
                eventBus.post(new LiveSales.RequestWebSocketConnectionEvent());
                presenter.onReconnect();
                break;
            case R.id.btnRegisterToBid:
                startRegistrationFlow();
                break;
            case R.id.lblView:
                setLotsMenuVisible(true);
                showTimelinePaddle();
                presenter.showCurrentLot(false);
                presenter.showMessagePopupView();
                refreshLotListState();
                setTitle(getString(R.string.live_auction));
                Utils.setToolbarTitleTextSize(getToolbar());
                break;
            case R.id.leftPopupView:
                scrollTimelineToCurrentLot();
                break;
            case R.id.rightPopupView:
                smoothScrollToCurrentLot();
                break;
            default:
                break;
        }
    }

    /**
     * Scrolls the timeline so the current lot lines up with its start edge.
     */
    public final void smoothScrollToCurrentLot() {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(this) {
            @Override
            public int getHorizontalSnapPreference() {
                // -1 is LinearSmoothScroller.SNAP_TO_START, which aligns the left edge of the
                // target with the left edge of the recycler.
                return -1;
            }
        };
        smoothScroller.setTargetPosition(currentLotIndex);
        timelineRecyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
    }

    /**
     * Rebinds a watched or unwatched lot at its timeline position. Lots not in the timeline, at
     * index below 0, are ignored.
     */
    public void onEventMainThread(WatchItemSuccessEvent event) {
        if (event != null) {
            if (event.getLot() != null) {
                int position = timelineHelper.getAdapter().indexOfLot(event.getLot());
                if (position >= 0) {
                    timelineHelper.getAdapter().bindLot(position, event.getLot());
                }
            }
        }
    }

    /**
     * A new join response replaces the room data. The live service is stopped and started again,
     * so startAuctionService can hand it the new data holders.
     */
    public void onEventMainThread(LiveSales.JoinRoomResponseEvent event) {
        this.joinRoomResponse = event.getJoinRoomResponse();
        this.auctionSummary = event.getAuction();
        this.canBidOffIncrement = joinRoomResponse != null
                && joinRoomResponse.canUserBidOffIncrement();
        stopService(new Intent(this, LiveAuctionService.class));
        startAuctionService();
    }
}
