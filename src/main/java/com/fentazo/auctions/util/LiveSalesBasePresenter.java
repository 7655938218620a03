/*
 * Runs the live-auction bidding screen of LiveSalesActivity. init looks up the activity's views
 * once and wires two ViewPager2s: one for the room pages and one for the lot lists. It also wires
 * the optional sliding tabs and bottom navigation bar. Real-time events (connection changes, new
 * bids, a lot opening, closing, passing, pausing or being won) then switch the screen between the
 * slide-to-bid control and an info label, and update the message popup and the footer. Shared
 * fields decide which branch each event takes: the current LotWrapper, the latest RTBid, the
 * spectator and registration flags, and the increment state. setAuctionLot must run before the
 * lot-event handlers, because they dereference lotWrapper. A reflective factory picks a brand
 * subclass, and subclasses supply tabs, menu and mode handling.
 */
package com.fentazo.auctions.util;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.widget.ViewPager2;

import com.fentazo.auctions.LotItemReviewFragment;
import com.fentazo.auctions.LotQueryFragment;
import com.fentazo.auctions.VideoItemReviewContainerFragment;
import com.fentazo.auctions.adapter.LiveSalesLotsAdapter;
import com.fentazo.auctions.adapter.AuctionLotDetailPagerAdapter;
import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.lot_group.details.LotGroupDetailsFragment;
import com.fentazo.auctions.lot_group.entities.LotWrapper;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionLotDetailEntry;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.CurrencyValue;
import com.fentazo.auctions.svc.node.RTBid;
import com.fentazo.auctions.svc.node.RTState;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.svc.node.VideoMetaData;
import com.fentazo.auctions.ui.LiveSalesActivity;
import com.fentazo.auctions.ui.widget.AuctionLotInfoFooterView;
import com.fentazo.auctions.ui.widget.AuctionMessagePopupView;
import com.fentazo.auctions.ui.widget.FixedSlidingTabLayout;
import com.fentazo.auctions.ui.widget.SlideActionView;
import com.fentazo.auctions.ui.widget.SlidingTabLayout;
import com.fentazo.auctions.ui.widget.bottombar.CustomBottomNavigationBar;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Abstract base for the brand presenters. It receives bottom-bar taps through
 * onBottomNavigationItemClick and owns every view reference it finds in init, so the event
 * handlers below assume init has completed with a non-null auction.
 */
public abstract class LiveSalesBasePresenter implements CustomBottomNavigationBar.ItemClickListener {
    /**
     * Fragment tags shared by showLotGroupDetails, showLotDetails and removeLotDetails, which uses
     * them to find and remove whichever detail fragments are currently attached.
     */
    protected static final String TAG_LOT_GROUP = "lotGroupDetailsTag";
    protected static final String TAG_LOT_DETAILS = "lotDetailsTag";
    /**
     * Delay in milliseconds that hidePaddleDetails waits before it may hide the paddle row.
     */
    protected static final int PADDLE_INFO_DETAILS_TIMEOUT = 3000; //3 seconds

    /**
     * Set by setFullIncrement, setHalfIncrement and incrementUnavailable. HALF makes
     * onUserAskingPriceUpdate put the half-increment label under the slide text.
     */
    public enum IncrementState {
        HALF,
        FULL,
        UNAVAILABLE
    }

    /**
     * Only two colours come out of setBidStatusCustomColor: WINNING and WON both give the green
     * overlay, and OTHER gives the red one.
     */
    public enum LotColorState {
        WINNING,
        WON,
        OTHER
    }

    protected AuctionMessagePopupView messagePopupView;
    protected View messagePopupViewContainer;
    protected BrandingController brandingController;
    protected final LiveSalesActivity liveSalesActivity;
    protected FixedSlidingTabLayout slidingTabLayout;
    protected SlideActionView slideToBidView;
    protected ProgressBar mProgressReconnecting;
    protected View progressContainer;
    protected LinearLayout llPaddleView;
    protected TextView paddleTextView;
    protected ImageView imgSpectator;
    protected TextView mLblInfo;
    protected Button mHalfIncrementButton;
    protected Button loginToBidButton;
    protected Button mRegisterToBidButton;
    protected Button mBtnReconnect;
    protected View mContainerReconnect;
    protected ViewPager2 mViewPager;
    protected ScrollView mItemReviewContainer;
    protected FrameLayout mItemReviewPremiumContainer;
    protected TextView mLblIncrement;
    protected LinearLayout mContainerSlider;
    protected AuctionLotInfoFooterView mAuctionInfoFooterView;
    /**
     * Together with mIsItemReviewVisible, this decides which of the four branches onBackPressed
     * takes and whether the room-info strip is shown in updateRoomInfoUI.
     */
    protected boolean mIsAllLotsVisible = false;
    protected boolean mIsItemReviewVisible = false;
    protected LotItemReviewFragment mLotItemReviewFragment;
    /**
     * Set only by showSpectatorModeInfo and cleared only by checkSpectatorMode. While it is true,
     * the lot-event handlers return early and info text goes to the popup instead of the label.
     */
    protected boolean mIsSpectatorMode;
    /**
     * Set by showRegistrationPending and showRegistrationDeclined. It blocks bidding through
     * isBiddingDisabled and makes onNewBid show the current bid in the label.
     */
    protected boolean mIsRegistrationPendingOrDeclined = false;
    protected ViewPager2 mLotsViewPager;
    protected LiveSalesLotsAdapter mLotsAdapter;
    protected CustomBottomNavigationBar mCustomBottomNavigationBar;
    protected final AuctionSummaryEntry mAuction;
    protected LotWrapper lotWrapper;
    protected AuctionLotDetailPagerAdapter mAdapter;
    protected int mSelectedPosition;
    /**
     * Passed to LiveSalesLotsAdapter.createAdapter only when the lots adapter is first built.
     * Changing it afterwards does not rebuild that adapter here.
     */
    protected int mMode = 10;
    protected boolean mIsLotListModeMenuEnabled = false;
    /**
     * Read on every getIndicatorColor call, so assigning another colour resource changes the tab
     * indicator the next time the tabs redraw.
     */
    protected int mTabIndicatorColorId = R.color.toolbar_bidding_room_sliding_tab_selection_color;
    /**
     * Owned by reEnableBiddingWithDelay. disableBidding cancels it and clears it;
     * cancelReEnableTimer cancels it but keeps the reference.
     */
    private Timer reEnableTimer;
    public boolean mIsHighestBidder;
    /**
     * Gates setBidStatusCustomColor entirely. It also chooses between the login and register
     * buttons in showSpectatorModeInfo.
     */
    private boolean userLoggedIn = false;
    /**
     * Latest high bid known to the presenter. setAuctionLot and onNewBid fill it, and
     * configureCurrentBid prefers it over the state passed in.
     */
    protected RTBid bidMessage;
    /**
     * reEnableBiddingWithDelay uses these two values. A requested delay of 0 maps to 1000 ms, and
     * any other value, for example 5, maps to 3000 ms.
     */
    private final int DELAY_1_SECONDS = 1 * 1000;
    private final int DELAY_3_SECONDS = 3 * 1000;
    /**
     * Formatted winning amount, written by wonTheLot before setWonMessagePopupText reads it.
     */
    protected String highBidAmount;
    /**
     * Number of lots chosen in a bidders-choice sale. It is set from outside through
     * setSelectedLotCount and read only by setWonMessagePopupText.
     */
    private int selectedLotCount;
    /**
     * Set to true by onLotNotOpened. It makes onUserBecomingHighestBidder show the
     * preparing-next-lot text instead of the highest-bidder text.
     */
    protected boolean isLotNotOpen = false;

    /**
     * Called from init, onBackPressed, showCurrentLot, onWatchedLotsButtonClicked and
     * onAllLotsButtonClicked after mIsAllLotsVisible changes, so implementations should read that
     * flag.
     */
    public abstract void setupTabs();

    public abstract void setMenuItemVisibility(Menu menu);

    public abstract void setMode(int mode);

    /**
     * Starts as FULL, and init calls setFullIncrement again so the button text matches the state.
     */
    protected IncrementState mIncrementState = IncrementState.FULL;
    /**
     * Bottom-bar position from the previous tap. Positions 2 and 3 make a later tap on 0 or 1
     * leave the lot list through onBackPressed.
     */
    protected int mLastSelectedPosition = 0;
    /**
     * Last bottom-bar position other than 3. It is kept for subclasses, because this class only
     * writes it.
     */
    protected int mBackButtonPosition = 0;

    /**
     * Resolves the branding controller from the activity's application, falling back to
     * BaseApplication.getAppInstance() when that is null. It then calls init. Because init runs
     * inside this constructor, overrides such as setupTabs run before a subclass's own field
     * initialisers.
     */
    public LiveSalesBasePresenter(LiveSalesActivity activity, AuctionSummaryEntry entry) {
        mAuction = entry;
        liveSalesActivity = activity;
        BaseApplication application = (BaseApplication) activity.getApplication();
        if (application == null) {
            application = BaseApplication.getAppInstance();
        }
        if (application != null) {
            brandingController = application.getBrandingController();
        }

        init();
    }

    /**
     * Looks up the brand presenter by class name and calls its (LiveSalesActivity,
     * AuctionSummaryEntry) constructor. A missing class or a failed instantiation is silent. A
     * missing constructor or an exception thrown inside it prints a stack trace. All of these end
     * with LiveSalesPresenterDefaultImpl being returned. Any other Throwable first constructs a
     * default presenter, which runs init on the activity's views, and is then rethrown to the
     * caller.
     */
    public static LiveSalesBasePresenter instantiate(LiveSalesActivity liveSalesActivity, AuctionSummaryEntry entry) {
        LiveSalesBasePresenter presenter = null;

        try {
            Class<?> clazz = Class.forName("com.fentazo.auctions.branding.LiveSalesPresenterBrandImpl");
            Class<?>[] constructorArgTypes = new Class<?>[]{LiveSalesActivity.class, AuctionSummaryEntry.class};
            Constructor<?> constructor = clazz.getConstructor(constructorArgTypes);

            Object[] constructorArgs = new Object[]{liveSalesActivity, entry};
            presenter = (LiveSalesBasePresenter) constructor.newInstance(constructorArgs);

        } catch (ClassNotFoundException | java.lang.InstantiationException | IllegalAccessException reflectiveException) {
            // no brand-specific presenter available, the default one is used
        } catch (NoSuchMethodException | InvocationTargetException reflectiveException) {
            reflectiveException.printStackTrace();
        } catch (Throwable throwable) {
            new LiveSalesPresenterDefaultImpl(liveSalesActivity, entry);
            throw throwable;
        }
        return presenter == null ? new LiveSalesPresenterDefaultImpl(liveSalesActivity, entry) : presenter;
    }

    /**
     * The wrapper must be non-null. If its state is null, the previous bidMessage is kept. The
     * footer is refreshed through configureCurrentBid, and the lot is then pushed to the video
     * review fragment, which needs mAdapter.
     */
    public void setAuctionLot(LotWrapper lotWrapper) {
        this.lotWrapper = lotWrapper;
        RTState state = this.lotWrapper.getState();
        if (state != null) {
            bidMessage = state.highbid;
        }


        if (mAuctionInfoFooterView != null) {
            mAuctionInfoFooterView.updateAuctionInfoFooterContainer(lotWrapper, configureCurrentBid(lotWrapper.getState()));
        }

        this.updateLotDetailsEntry(lotWrapper.getLot());
    }

    /**
     * Returns the amount to show as the current bid. bidMessage wins when the wrapper has an
     * auction. Otherwise the new state's high bid is used, with the lot's own auction flag. Zero
     * is turned into null, so the footer shows no bid. For example, with bidMessage null and a
     * state high bid of 0, the result is null.
     */
    public BigDecimal configureCurrentBid(RTState newState) {
        BigDecimal currentBid = null;
        if (bidMessage != null || newState != null) {
            if (bidMessage != null && this.lotWrapper.getAuction() != null) {
                currentBid = bidMessage.getAmount(lotWrapper.getAuction().isPercentageBidding());
            } else if (newState != null) {
                currentBid = newState.highbid.getAmount(lotWrapper.getLot().auction.isPercentageBidding());
            }
        }

        if (currentBid == null || currentBid.compareTo(BigDecimal.ZERO) == 0) {
            currentBid = null;
        }

        return currentBid;
    }

    public AuctionLotDetailPagerAdapter getLiveSalesAdapter() {
        return mAdapter;
    }

    /**
     * Returns without touching views when there is no auction, and every handler then meets null
     * views. The slider, the reconnect button, lblView and the login, register and half-increment
     * buttons are used without null checks, so the layout must contain them. setFullIncrement
     * needs mHalfIncrementButton, and the pagers are built before setupTabs.
     */
    public void init() {
        if (mAuction == null) {
            return;
        }

        slideToBidView = (SlideActionView) liveSalesActivity.findViewById(R.id.slideActionView);
        slideToBidView.setListener(liveSalesActivity);
        // The slider theme follows the same custom-colour-overlay build rule that
        // setBidStatusCustomColor checks.
        slideToBidView.setColorTheme(DefaultBuildRules.getInstance().isFeatureBidStatusCustomColorOverlay() ? R.color.black : R.color.grey_3e);

        TextView lblDisclaimer = (TextView) liveSalesActivity.findViewById(R.id.lblDisclaimer);
        if (lblDisclaimer != null) {
            // The disclaimer label is visible only for percentage-bidding auctions.
            lblDisclaimer.setVisibility(mAuction.isPercentageBidding() ? View.VISIBLE : View.GONE);
        }
        mContainerReconnect = liveSalesActivity.findViewById(R.id.containerReconnect);
        mLblInfo = (TextView) liveSalesActivity.findViewById(R.id.lblInfo);
        mProgressReconnecting = (ProgressBar) liveSalesActivity.findViewById(R.id.progressBarReconnecting);
        mBtnReconnect = (Button) liveSalesActivity.findViewById(R.id.btnReconnect);
        mBtnReconnect.setOnClickListener(liveSalesActivity);
        this.imgSpectator = (ImageView) liveSalesActivity.findViewById(R.id.imgSpectatorStatus);
        this.paddleTextView = (TextView) liveSalesActivity.findViewById(R.id.lblPaddle);
        this.llPaddleView = (LinearLayout) liveSalesActivity.findViewById(R.id.llPaddleView);

        progressContainer = liveSalesActivity.findViewById(R.id.containerProgress);

        messagePopupView = (AuctionMessagePopupView) liveSalesActivity.findViewById(R.id.messagePopupView);
        slidingTabLayout = (FixedSlidingTabLayout) liveSalesActivity.findViewById(R.id.slidingTabs);
        mItemReviewContainer = (ScrollView) liveSalesActivity.findViewById(R.id.scrollItemReview);
        mItemReviewPremiumContainer = (FrameLayout) liveSalesActivity.findViewById(R.id.containerLiveSaleItemReviewPremium);

        View lblView = liveSalesActivity.findViewById(R.id.lblView);
        lblView.setOnClickListener(liveSalesActivity);
        mContainerSlider = (LinearLayout) liveSalesActivity.findViewById(R.id.containerSlider);

        mAuctionInfoFooterView = (AuctionLotInfoFooterView) liveSalesActivity.findViewById(R.id.auctionInfoFooterView);

        mRegisterToBidButton = (Button) liveSalesActivity.findViewById(R.id.btnRegisterToBid);
        mRegisterToBidButton.setOnClickListener(liveSalesActivity);

        mHalfIncrementButton = (Button) liveSalesActivity.findViewById(R.id.btnHalfIncrement);
        loginToBidButton = (Button) liveSalesActivity.findViewById(R.id.btnLoginToBid);
        loginToBidButton.setOnClickListener(liveSalesActivity);
        mHalfIncrementButton.setOnClickListener(liveSalesActivity);
        // The half-increment option is hidden when the build disables it or when the auction bids
        // in percentages.
        if (!DefaultBuildRules.getInstance().isHalfIncrementEnabled() || mAuction.isPercentageBidding()) {
            mHalfIncrementButton.setVisibility(View.GONE);
        }
        setFullIncrement();

        mCustomBottomNavigationBar = liveSalesActivity.findViewById(R.id.liveBottomNavigationBar);
        if (mCustomBottomNavigationBar != null) {
            mCustomBottomNavigationBar.setItemClickListener(this);
        }

        initViewPagers();
        setupTabs();
        // At this point userLoggedIn is still false, so this call returns immediately. The colours
        // are applied only by later calls after setUserLoggedIn(true).
        setBidStatusCustomColor(LotColorState.OTHER);
    }



    /**
     * Creates the room adapter and the lots adapter only if they are missing, and finds each pager
     * only if it is null, so repeated calls reuse them. Page-change callbacks are registered on
     * every call.
     */
    public void initViewPagers() {
        if (mAdapter == null) {
            mAdapter = new AuctionLotDetailPagerAdapter(liveSalesActivity.getSupportFragmentManager(), null, mAuction, null, liveSalesActivity.getLifecycle());
        }
        if (mViewPager == null) {
            mViewPager = liveSalesActivity.findViewById(R.id.viewPager);
        }
        mViewPager.setAdapter(mAdapter);
        // Swiping is off, so room pages change only through setCurrentItem from the bottom bar or
        // showCurrentLot.
        mViewPager.setUserInputEnabled(false);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                liveSalesActivity.supportInvalidateOptionsMenu();
                if (mCustomBottomNavigationBar != null) {
                    mCustomBottomNavigationBar.setSelectedPosition(position);
                }

                // Page 1 hides the video status. Page 0 switches to video-only status only while
                // the video fragment reports its video as visible.
                if (position == 1) {
                    liveSalesActivity.setVideoStatusVisible(false);
                }else if(isVideoVisible() && position == 0){
                    liveSalesActivity.setVideoOnlyStatus(true);
                }
                // The paddle row stays visible on page 1, or always for one brand rule.
                // hidePaddleDetails applies the matching rule when it hides the row.
                llPaddleView.setVisibility((position == 1) || DefaultBuildRules.getInstance().isBonhamsBrand() ? View.VISIBLE : View.GONE);
            }
        });
        // Keeps up to two pages on each side of the current room page attached.
        mViewPager.setOffscreenPageLimit(2);

        if (mLotsAdapter == null) {
            mLotsAdapter = LiveSalesLotsAdapter.createAdapter(liveSalesActivity.getSupportFragmentManager(), mAuction, mMode, liveSalesActivity.getLifecycle());
        }
        if (mLotsViewPager == null) {
            mLotsViewPager = liveSalesActivity.findViewById(R.id.viewPagerLots);
        }
        mLotsViewPager.setAdapter(mLotsAdapter);
        mLotsViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Handles the pager settling with zero offset before any selection event. The first
            // time that happens, the callback calls onPageSelected(0) once to set the title and
            // adapter page, even when the start item was 1.
            Boolean first = true;

            @Override
            public void onPageSelected(int position) {
                liveSalesActivity.supportInvalidateOptionsMenu();
                // Kept in mSelectedPosition, which the sliding-tab callback below also writes.
                mSelectedPosition = position;
                updateLotCountOnTitle();
                if (mLotsAdapter != null) {
                    mLotsAdapter.setCurrentPage(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (first) {
                    if (positionOffset == 0 && positionOffsetPixels == 0) {
                        first = false;
                        onPageSelected(0);
                    }
                }
            }
        });
        mLotsViewPager.setOffscreenPageLimit(5);
        // The start index, 0 for one brand rule and 1 otherwise, must stay equal to the index used
        // by getAllLotsQueryFragment.
        mLotsViewPager.setCurrentItem(DefaultBuildRules.getInstance().isBonhamsBrand() ? 0 : 1, false); // Starting ViewPager

        initSlidingTabsLayout();
    }
    /**
     * Does nothing when the layout has no sliding tabs. Tab selection records the position,
     * updates the room-info visibility and logs the screen view.
     */
    public void initSlidingTabsLayout() {

        if (slidingTabLayout == null) return;

        slidingTabLayout.setOnPageChangeListener(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                liveSalesActivity.supportInvalidateOptionsMenu();
                mSelectedPosition = position;
                invokeUpdateRoomInfoUI(LiveSalesBasePresenter.this, position);
                invokeTrackViews(LiveSalesBasePresenter.this, position);
            }
        });

        slidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

            @Override
            public int getIndicatorColor(int position) {
                return (ContextCompat.getColor(liveSalesActivity, mTabIndicatorColorId));
            }

            @Override
            public int getDividerColor(int position) {
                // A colour int of 0 is fully transparent, so no dividers are drawn between tabs.
                return 0;
            }
        });
        int color = ContextCompat.getColor(liveSalesActivity, R.color.toolbar_bidding_room_sliding_tab_text_color);
        slidingTabLayout.setTextColor(color);
    }

    /**
     * Static forwarders let the anonymous callbacks and the timer reach the private
     * updateRoomInfoUI, trackViews and enableBidding on a given presenter.
     */
    public static void invokeUpdateRoomInfoUI(LiveSalesBasePresenter presenter, int position) {
        presenter.updateRoomInfoUI(position);
    }

    public static void invokeTrackViews(LiveSalesBasePresenter presenter, int position) {
        presenter.trackViews(position);
    }


    /**
     * The flag is cleared first, because updateLotCountOnTitle only changes the title when no item
     * review is showing. Both tagged fragments are removed in a single transaction, which is
     * committed only if at least one of them was found.
     */
    public void removeLotDetails() {
        mIsItemReviewVisible = false;
        mItemReviewPremiumContainer.setVisibility(View.GONE);
        mItemReviewContainer.setVisibility(View.GONE);
        if (DefaultBuildRules.getInstance().isPhillipsBrand()) {
            // Under this brand rule, the title resets to the live-auction text and the activity is
            // asked to store its current position instead of the lot-count title being rebuilt.
            liveSalesActivity.setTitle(liveSalesActivity.getString(R.string.live_auction));
            liveSalesActivity.rememberCurrentPosition();
        } else {
            updateLotCountOnTitle();
        }

        FragmentManager fm = liveSalesActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        Fragment oldFragment = fm.findFragmentByTag(TAG_LOT_DETAILS);
        if (oldFragment != null) {
            fragmentTransaction.remove(oldFragment);
        }

        Fragment oldGroupFragment = fm.findFragmentByTag(TAG_LOT_GROUP);
        if (oldGroupFragment != null) {
            fragmentTransaction.remove(oldGroupFragment);
        }

        if (oldFragment != null || oldGroupFragment != null) {
            fragmentTransaction.commit();
        }
    }

    /**
     * Moves the screen to its disconnected look. The slider is disabled and hidden, the reconnect
     * button is shown, and the eye and paddle switch to their disconnected forms.
     * showInfoLabel(true, null) keeps the label hidden but shows the reconnect container. In
     * spectator mode, that same call forwards a null message to the popup instead.
     */
    public void onConnectionError() {
        //disable the slider
        slideToBidView.setEnabled(false);
        showHalfIncrementButton(false);
        slideToBidView.setForegroundText(liveSalesActivity.getString(R.string.bidding_room_connection_error));
        slideToBidView.setVisibility(View.GONE);
        mLblInfo.setVisibility(View.GONE);
        mProgressReconnecting.setVisibility(View.GONE);
        mBtnReconnect.setVisibility(View.VISIBLE);
        imgSpectator.setImageResource(R.drawable.icon_eye_disconnected);
        paddleTextView.setText(R.string.auction_room_paddle_disconnect);
        if (llPaddleView != null) {
            llPaddleView.setVisibility(View.VISIBLE);
        }

        if (mContainerReconnect != null) {
            mContainerReconnect.setVisibility(View.VISIBLE);
        }
        showInfoLabel(true, null);
        messagePopupView.setConnected(false);
        messagePopupView.setText(liveSalesActivity.getString(R.string.auction_room_paddle_disconnect));
    }

    /**
     * Shows the spinner and the reconnecting text and hides the reconnect button. onConnected
     * hides the spinner again.
     */
    public void onReconnect() {
        mProgressReconnecting.setVisibility(View.VISIBLE);
        showInfoLabel(true, liveSalesActivity.getString(R.string.bidding_room_reconnecting));
        mBtnReconnect.setVisibility(View.GONE);
    }

    /**
     * Spectators and users with pending or declined registrations keep whatever they were shown;
     * only active bidders get the initializing label.
     */
    public void onConnectionSuccess() {
        if (!mIsSpectatorMode && !mIsRegistrationPendingOrDeclined) {
            showHalfIncrementButton(false);
            showInfoLabel(true, liveSalesActivity.getString(R.string.bidding_room_initializing));
            messagePopupView.setConnected(true);
        }
    }

    /**
     * The paddle number is shown only when the user controller finds a registration for this
     * auction. The row is then scheduled to hide after PADDLE_INFO_DETAILS_TIMEOUT.
     */
    public void onConnected() {
        mProgressReconnecting.setVisibility(View.GONE);
        messagePopupView.setConnected(true);
        imgSpectator.setImageResource(R.drawable.icon_eye);

        UserController userController = liveSalesActivity.getUserController();
        RegistrationEntry entry = null;
        if (userController != null) {
            if (mAuction != null) {
                entry = userController.findRegistration(mAuction.row_id);
            }
            if (entry != null) {
                llPaddleView.setVisibility(View.VISIBLE);
                paddleTextView.setText(String.format(liveSalesActivity.getString(R.string.auction_room_paddle), entry.paddle));
                hidePaddleDetails();
            }
        }

        if (mIsSpectatorMode) {
            showSpectatorModeInfo();
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one, such as the UI thread. After 3000 ms the row is hidden only for a
     * non-spectator on room page 0, and not under the brand rule that keeps it visible.
     */
    public void hidePaddleDetails() {
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (llPaddleView != null) {
                if (!mIsSpectatorMode && mViewPager != null && mViewPager.getCurrentItem() == 0 && !DefaultBuildRules.getInstance().isBonhamsBrand()) {
                    llPaddleView.setVisibility(View.GONE);
                }
            }
        }, PADDLE_INFO_DETAILS_TIMEOUT);
    }

    /**
     * When unified registration is on and the user is registered, nothing happens and the
     * spectator flag stays unchanged. Otherwise the flag is set and, if both paddle views exist,
     * the slider is swapped for the watch-only paddle text and the spectator icon.
     */
    public void showSpectatorModeInfo() {
        if (DefaultBuildRules.getInstance().useUnifiedRegistration() && AuthController.getInstance().isRegistered()) {
            return;
        }
        mIsSpectatorMode = true;

        View paddleLabel = liveSalesActivity.findViewById(R.id.underlinePaddle);
        if (paddleTextView != null && paddleLabel != null) {
            paddleTextView.setVisibility(View.VISIBLE);
            paddleLabel.setVisibility(View.VISIBLE);
            UserController userController = liveSalesActivity.getUserController();
            RegistrationEntry entry = null;
            if (userController != null) {
                if (mAuction != null) {
                    entry = userController.findRegistration(mAuction.row_id);
                }
                if (entry == null) {
                    llPaddleView.setVisibility(View.VISIBLE);
                    paddleTextView.setText(liveSalesActivity.getString(R.string.livesales_watch_only));
                }
            }
            imgSpectator.setVisibility(View.VISIBLE);
            slideToBidView.setVisibility(View.GONE);
            if (mContainerReconnect != null) {
                mContainerReconnect.setVisibility(View.VISIBLE);
            }
            // Outside the one brand rule, exactly one of the login and register buttons is shown:
            // login while logged out, register once logged in.
            if (!DefaultBuildRules.getInstance().isPhillipsBrand()) {
                showHalfIncrementButton(false);
                if (userLoggedIn){
                    loginToBidButton.setVisibility(View.GONE);
                    mRegisterToBidButton.setVisibility(View.VISIBLE);
                }else{
                    loginToBidButton.setVisibility(View.VISIBLE);
                    mRegisterToBidButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The flag makes isBiddingDisabled true, so a pending reEnableBiddingWithDelay or a call to
     * reEnableBidding leaves the slider off.
     */
    public void showRegistrationPending() {
        mIsRegistrationPendingOrDeclined = true;
        setLabelTextAndHideSlider(R.string.livesales_registration_pending);
    }

    public void showRegistrationDeclined() {
        mIsRegistrationPendingOrDeclined = true;
        setLabelTextAndHideSlider(R.string.livesales_registration_declined);
    }

    /**
     * Does the same slider-to-reconnect fade as the visible branch of showInfoLabel, but it always
     * writes the label. It skips the spectator redirect and does not clear running animations
     * first.
     */
    private void setLabelTextAndHideSlider(@StringRes int messageResId) {
        mLblInfo.setVisibility(View.VISIBLE);
        mLblInfo.setText(liveSalesActivity.getString(messageResId));
        slideToBidView.setVisibility(View.GONE);
        if (mContainerReconnect != null) {
            mContainerReconnect.setVisibility(View.VISIBLE);
        }
        // Fade out the slider
        slideToBidView.animate()
                .setDuration(600)
                .alpha(0.0f)
                .start();

        // Fade in the reconnect container
        if (mContainerReconnect != null) {
            mContainerReconnect.setAlpha(0.0f);
            mContainerReconnect.animate()
                    .setDuration(600)
                    .alpha(1.0f)
                    .start();
        }
    }

    public void dismissSlide() {
        slideToBidView.dismissSlide();
    }

    /**
     * Has three branches. A visible message for a spectator, outside one brand rule, goes to the
     * popup container and returns with the slider untouched. Otherwise any running fades are
     * cleared so the new fade starts from a known alpha. The visible branch hides the slider and
     * fades the reconnect container in. The hidden branch brings the slider back.
     */
    public void showInfoLabel(boolean visible, String text) {
        if (visible && mIsSpectatorMode && !DefaultBuildRules.getInstance().isPhillipsBrand()) {
            messagePopupViewContainer = liveSalesActivity.findViewById(R.id.messagePopupViewLayout);
            messagePopupViewContainer.setVisibility(View.VISIBLE);

            showMessage(text);
            return;
        }

        slideToBidView.clearAnimation();
        if (mContainerReconnect != null) {
            mContainerReconnect.clearAnimation();
        }

        if (visible) {
            // A null text hides the label but still swaps the slider for the reconnect container.
            // onConnectionError relies on this.
            mLblInfo.setVisibility((text == null) ? View.GONE : View.VISIBLE);
            setInfoText(text);
            slideToBidView.setVisibility(View.GONE);
            if (mContainerReconnect != null) {
                mContainerReconnect.setVisibility(View.VISIBLE);
            }
            // Fade out the slider
            slideToBidView.animate()
                    .setDuration(600)
                    .alpha(0.0f)
                    .start();

            // Fade in the reconnect container
            if (mContainerReconnect != null) {
                mContainerReconnect.setAlpha(0.0f);
                mContainerReconnect.animate()
                        .setDuration(600)
                        .alpha(1.0f)
                        .start();
            }
        } else {
            mLblInfo.setVisibility(View.GONE);
            mLblInfo.setText("");
            // In a bidders-choice sale with a zero asking price, the slider keeps its space but
            // stays invisible. getCurrentState is only read when bidders choice is enabled,
            // because && short-circuits.
            if (mAuction.bidders_choice_enabled && liveSalesActivity.getCurrentState().getAskingPrice(mAuction.isPercentageBidding()).compareTo(BigDecimal.ZERO) == 0) {
                slideToBidView.setVisibility(View.INVISIBLE);
            } else {
                slideToBidView.setVisibility(View.VISIBLE);
            }
            if (mContainerReconnect != null) {
                mContainerReconnect.setVisibility(View.GONE);
                mContainerReconnect.animate()
                        .setDuration(600)
                        .alpha(0.0f)
                        .start();
            }

            slideToBidView.setAlpha(0.0f);
            slideToBidView.animate()
                    .setDuration(600)
                    .alpha(1.0f)
                    .start();
        }
    }

    /**
     * Shows the label at once and hides it later through showInfoLabel(false, ""), which brings
     * the slider back. The Timer fires on its own thread, so the hide is posted to the Handler of
     * the calling thread. The Timer then cancels itself. For example, a duration of 500 gives 2000
     * ms and a duration of 5000 stays 5000.
     */
    public void showInfoLabel(String text, long duration) {
        Handler handler = new Handler();
        Runnable hideLabel = () -> showInfoLabel(false, "");
        // the label stays visible for at least two seconds
        long delay = duration < 2000L ? 2000L : duration;
        final Timer hideTimer = new Timer();
        hideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(hideLabel);
                hideTimer.cancel();
            }
        }, delay);
        showInfoLabel(true, text);
    }

    /**
     * Text from the first newline to the end is drawn in normal style at 90 percent size. For
     * "Sold\nPending", the pending line appears smaller than the sold line. A null text clears the
     * label.
     */
    private void setInfoText(String text) {
        if (text == null){
            mLblInfo.setText("");
            return;
        }
        Spannable spannableSubject = new SpannableString(text);
        if (text.contains("\n")){
            spannableSubject.setSpan(new StyleSpan(Typeface.NORMAL), text.indexOf("\n"), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableSubject.setSpan(new RelativeSizeSpan(0.9f), text.indexOf("\n"), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mLblInfo.setText(spannableSubject);
    }

    /**
     * Returns true when the press was handled here. With an item review open over the lot list,
     * the review closes and the footer stays. With a review over the room, the review closes and
     * the slider and bottom bar return. With only the lot list open, the room lot comes back.
     * Otherwise the slider and bar are shown and false lets the activity handle the press.
     */
    public boolean onBackPressed() {
        if (mIsItemReviewVisible && mIsAllLotsVisible) {
            this.removeLotDetails();
            setContainerSliderVisibility(false);
            return true;
        } else if (mIsItemReviewVisible && !mIsAllLotsVisible) {
            this.removeLotDetails();
            setContainerSliderVisibility(true);
            setBottomNavigationBarVisible(true);
            return true;
        } else if (mIsAllLotsVisible) {
            mIsAllLotsVisible = false;
            // The flag is cleared before this call, so showCurrentLot skips its own setupTabs and
            // the explicit call on the next line rebuilds the tabs.
            showCurrentLot(true);
            setupTabs();
            setContainerSliderVisibility(true);
            setBottomNavigationBarVisible(true);
            return true;
        }
        setContainerSliderVisibility(true);
        setBottomNavigationBarVisible(true);
        return false;
    }

    /**
     * The slider and the info footer are mutually exclusive: showing one hides the other.
     */
    public void setContainerSliderVisibility(boolean visible) {
        if (mContainerSlider != null) {
            mContainerSlider.setVisibility((visible) ? View.VISIBLE : View.GONE);
        }
        if (mAuctionInfoFooterView != null) {
            mAuctionInfoFooterView.setVisibility((!visible) ? View.VISIBLE : View.GONE);
        }
    }

    public void setBottomNavigationBarVisible(boolean visible) {
        if (mCustomBottomNavigationBar != null) {
            mCustomBottomNavigationBar.setVisibility((visible) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns false when the adapter or its video fragment does not exist yet.
     */
    public boolean isVideoVisible() {
        VideoItemReviewContainerFragment fragment = (mAdapter == null ? null : mAdapter.getVideoReviewFragment());
        if (fragment != null && fragment.isVideoVisible()) {
            return true;
        } else {
            return false;
        }
    }

    public void showBidCancelled() {
        showInfoLabel(false, null);
        slideToBidView.setEnabled(true);
    }

    /**
     * canRemember keeps the current room page, and false returns to page 0. Room info is always
     * updated as for position 0, whichever page is shown.
     */
    public void showCurrentLot(boolean canRemember) {
        if (mIsItemReviewVisible) {
            removeLotDetails();
        }
        if (mIsAllLotsVisible) {
            mIsAllLotsVisible = false;
            setupTabs();
        }

        if (mViewPager != null) {
            mViewPager.setCurrentItem(canRemember ? mViewPager.getCurrentItem() : 0);
            updateRoomInfoUI(0);
        }
        setContainerSliderVisibility(true);
        setBottomNavigationBarVisible(true);
    }

    /**
     * Shows that the next lot is being prepared in the Live Sale section
     */
    public void onLotNotOpened() {
        // The timer is cancelled so a pending reEnableBiddingWithDelay cannot turn the slider back
        // on while the next lot is being prepared. The popup is emptied, and the paddle text is
        // cleared when a registration exists.
        if (mIsSpectatorMode) return;
        cancelReEnableTimer();

        slideToBidView.setEnabled(false);
        slideToBidView.setActiveForeground(false);
        messagePopupView.setText("");
        String paddle = getPaddleNumber();
        if (!TextUtils.isEmpty(paddle)) {
            messagePopupView.clearText(paddle);
        }
        isLotNotOpen = true;
        // Bidders-choice sales use the plural preparing text, and other sales use the singular
        // one.
        showInfoLabel(true, BrandingController.transformToHybridText(liveSalesActivity.getString(mAuction.bidders_choice_enabled ? R.string.bidding_room_preparing_next_lots : R.string.bidding_room_preparing_next_lot)));
        slideToBidView.invalidate();
        slideToBidView.dismissSlide();

        setBidStatusCustomColor(LotColorState.OTHER);

        showHalfIncrementButton(false);
    }

    /**
     * Shows the same preparing text as onLotNotOpened but skips the spectator check and leaves the
     * slider and popup as they are.
     */
    public final void onSelectionInProgress() {
        cancelReEnableTimer();
        showInfoLabel(true, BrandingController.transformToHybridText(liveSalesActivity.getString(mAuction.bidders_choice_enabled ? R.string.bidding_room_preparing_next_lots : R.string.bidding_room_preparing_next_lot)));
    }

    public void setLotNotOpen(boolean lotNotOpen) {
        isLotNotOpen = lotNotOpen;
    }

    public boolean isLotNotOpen() {
        return isLotNotOpen;
    }

    /**
     * Builds the sold message from the state's high bid, read without percentage. When that bid is
     * 0 and the lot has bids, the loop leaves highBid at the last bid in the array: bids of 100
     * and 150 give 150. The user wins when the high bid's user id equals the customer's row_id.
     * The sale type and the win choose among four message strings.
     */
    public void onLotClosed(RTState state) {
        if (mIsSpectatorMode) return;

        cancelReEnableTimer();
        slideToBidView.setEnabled(false);
        slideToBidView.setActiveForeground(false);
        boolean isPercentage = mAuction.isPercentageBidding();
        BigDecimal highBid = state.getHighBid().getAmount(false);
        RTBid[] bids = lotWrapper.getBids();

        boolean isWinner = false;
        if (highBid.compareTo(BigDecimal.ZERO) == 0 && bids != null && bids.length > 0) {

            for (RTBid aBid : bids) {
                highBid = aBid.getAmount(false);
            }
        }

        RTBid b = state.getHighBid();
        if (b != null && this.liveSalesActivity.getCustomerDetail() != null && !TextUtils.isEmpty(b.getUser_id()) && b.getUser_id().equals(this.liveSalesActivity.getCustomerDetail().row_id)) {
            isWinner = true;
        }
        String amount = (isPercentage) ? PercentageUtils.getPercentageString(highBid) : getCurrencyString(highBid);

        StringBuilder soldMessage = new StringBuilder();
        String mes = (mAuction.bidders_choice_enabled) ? (isWinner ? liveSalesActivity.getString(R.string.you_won_the_lots) : liveSalesActivity.getString(R.string.auction_room_history_sold_choice_bidding))
                : ((isWinner) ? liveSalesActivity.getString(R.string.you_won_the_lot) : liveSalesActivity.getString(R.string.auction_room_history_sold));

        soldMessage.append(
                String.format(BrandingController.transformToHybridText(mes), amount));
        // Lots that are sold subject to confirmation get a second, pending-sale line, which
        // setInfoText draws smaller.
        if (lotWrapper.getLot().hasStatusSubjectTo()) {
            soldMessage.append("\n");
            soldMessage.append(liveSalesActivity.getString(R.string.lot_pending_sale));
        }
        showInfoLabel(true, soldMessage.toString());

        slideToBidView.invalidate();
        slideToBidView.dismissSlide();
        String paddle = getPaddleNumber();
        if (!TextUtils.isEmpty(paddle)) {
            messagePopupView.clearText(paddle);
        }

        // Passes the lots pager's current item to the lots adapter again after the status change.
        mLotsAdapter.setCurrentPage(mLotsViewPager.getCurrentItem());

        setBidStatusCustomColor((isWinner) ? LotColorState.WON : LotColorState.OTHER);
        showHalfIncrementButton(false);
    }

    /**
     * Also stops the popup's timer and marks the activity paused. onUserAskingPriceUpdate checks
     * isLotPaused and will not re-enable the slider while the lot is paused.
     */
    public void onLotPaused() {
        if (mIsSpectatorMode) return;

        cancelReEnableTimer();
        slideToBidView.setEnabled(false);
        showInfoLabel(true, BrandingController.transformToHybridText(liveSalesActivity.getString(R.string.bidding_room_paused)));
        slideToBidView.dismissSlide();
        messagePopupView.cancelTimer();
        setBidStatusCustomColor(LotColorState.OTHER);
        showHalfIncrementButton(false);
        liveSalesActivity.setLotPaused(true);
    }

    /**
     * A passed lot that is marked subject-to is shown like a sale, using the activity's current
     * state and a pending-sale second line. Other passed lots show the plain passed text. The
     * winner test and the fallback to the last bid work as in onLotClosed.
     */
    public void onLotPassed() {
        if (mIsSpectatorMode) {
            return;
        }
        cancelReEnableTimer();

        slideToBidView.setEnabled(false);
        slideToBidView.setActiveForeground(false);
        if (lotWrapper.getLot().hasStatusSubjectTo()) {
            boolean isPercentage = mAuction.isPercentageBidding();
            RTState newState = this.liveSalesActivity.getCurrentState();
            BigDecimal highBid = newState.getHighBid().getAmount(false);
            RTBid[] bids = lotWrapper.getBids();

            boolean isWinner = false;
            if (highBid.compareTo(BigDecimal.ZERO) == 0 && bids != null && bids.length > 0) {

                for (RTBid aBid : bids) {
                    highBid = aBid.getAmount(false);
                }
            }

            RTBid b = newState.getHighBid();
            if (b != null && this.liveSalesActivity.getCustomerDetail() != null && !TextUtils.isEmpty(b.getUser_id()) && b.getUser_id().equals(this.liveSalesActivity.getCustomerDetail().row_id)) {
                isWinner = true;
            }
            String amount = (isPercentage) ? PercentageUtils.getPercentageString(highBid) : getCurrencyString(highBid);

            StringBuilder message = new StringBuilder();
            String mes = (mAuction.bidders_choice_enabled) ? (isWinner ? liveSalesActivity.getString(R.string.you_won_the_lots) : liveSalesActivity.getString(R.string.auction_room_history_sold_choice_bidding))
                    : ((isWinner) ? liveSalesActivity.getString(R.string.you_won_the_lot) : liveSalesActivity.getString(R.string.auction_room_history_sold));
            showInfoLabel(true, message.append(String.format(BrandingController.transformToHybridText(mes), amount)).append("\n").append(liveSalesActivity.getString(R.string.lot_pending_sale)).toString());
        } else {
            showInfoLabel(true, BrandingController.transformToHybridText(liveSalesActivity.getString(R.string.bidding_room_lot_passed)));
        }
        slideToBidView.invalidate();
        slideToBidView.dismissSlide();
        String paddle = getPaddleNumber();
        if (!TextUtils.isEmpty(paddle)) {
            messagePopupView.clearText(paddle);
        }

        mLotsAdapter.setCurrentPage(mLotsViewPager.getCurrentItem());
        setBidStatusCustomColor(LotColorState.OTHER);
    }

    /**
     * The bid is stored as bidMessage before updateAuctionInfo runs, so configureCurrentBid picks
     * up this bid. The footer uses the state carried by the bid. Users who cannot bid see the
     * amount in the label, and bidders get their slider reset.
     */
    public void onNewBid(final RTBid message) {
        boolean isPercentage = mAuction.isPercentageBidding();
        BigDecimal bidAmount = message.getAmount(isPercentage);
        bidMessage = message;
        //Update the current bid in the footer
        updateAuctionInfo(bidMessage.getState());
        showCurrentBidPopup(message);

        if (mIsSpectatorMode || mIsRegistrationPendingOrDeclined) {
            String amount = (isPercentage) ? PercentageUtils.getPercentageString(bidAmount) : getCurrencyString(bidAmount);
            showInfoLabel(true, String.format(liveSalesActivity.getString(R.string.bidding_room_current_bid), amount));
        } else {
            slideToBidView.dismissSlide();
        }
    }

    /**
     * The lot text names the number of lots in a group, or the lot identity otherwise. A zero
     * non-percentage bid leaves the popup as it is and, when the bid carries a state, shows the
     * asking-price message instead. A bid whose amount prints as "0" sets empty popup text.
     */
    public void showCurrentBidPopup(RTBid message) {
        String lotText = "";
        if (lotWrapper.isGroup()) {
            lotText = String.format(BrandingController.transformToHybridText(liveSalesActivity.getString(R.string.fragment_groupdetails_lots, "" + lotWrapper.getLotCount())));
        } else {
            lotText = String.format(BrandingController.transformToHybridText(liveSalesActivity.getString(R.string.bidding_room_lot)), lotWrapper.getLot().getLotIdentity());
        }
        String currentBid;
        if (mAuction.isPercentageBidding()) {
            currentBid = String.format(liveSalesActivity.getString(R.string.bidding_room_popup_current_bid), lotText, PercentageUtils.getPercentageString(message.getAmount(true)));
        } else {
            if (message.getAmount(false).compareTo(BigDecimal.ZERO) == 0) {
                if(message.getState()!=null){
                    setAskingPricePopupMessage(message.getState().getAskingPrice(mAuction.isPercentageBidding()),false, message.getState().active);
                }
                return;
            }
            currentBid = String.format(liveSalesActivity.getString(R.string.bidding_room_popup_current_bid), lotText, getCurrencyString(message.getAmount(false)));
        }
        messagePopupView.setVisibility(View.VISIBLE);
        String bidAmount = String.valueOf(message.getAmount(mAuction.isPercentageBidding()));
        messagePopupView.setText(((TextUtils.isEmpty(bidAmount) || bidAmount.equals("0")) ? "" : currentBid));
    }

    /**
     * A zero asking price is shown as "-". It produces a message only while the lot is active: the
     * bidding-reset text under one brand rule, otherwise the asking text with the current time. An
     * inactive lot with a zero price returns without any message. Non-zero prices use either the
     * changed-to or the starts-at text. Spectators get the message in the label, and others in the
     * popup.
     */
    public void setAskingPricePopupMessage(BigDecimal askingPrice, boolean isAskingPriceChanged, boolean active) {
        boolean isPercentage = mAuction.isPercentageBidding();
        String askingPriceString;
        if (askingPrice.compareTo(BigDecimal.ZERO) == 0) {
            askingPriceString = "-";
        } else if (isPercentage) {
            askingPriceString = PercentageUtils.getPercentageString(askingPrice);
        } else {
            askingPriceString = getCurrencyString(askingPrice);
        }

        String text = null;
        if (askingPrice.compareTo(BigDecimal.ZERO) == 0) {
            if (active) {
                if (DefaultBuildRules.getInstance().isCNGBrand()) {
                    text = BrandingController.transformToHybridText(liveSalesActivity.getString(R.string.bidding_has_been_reset_for_this_lot));
                } else {
                    text = BrandingController.transformToHybridText(liveSalesActivity.getString(R.string.bidding_room_asking, DateUtils.convertDateToTime(new Date()), askingPriceString));
                }
            } else {
                return;
            }
        } else {
            if (isAskingPriceChanged) {
                text = String.format(liveSalesActivity.getString(R.string.auction_room_history_asking_price_changed_to), askingPriceString);
            } else {
                text = String.format(liveSalesActivity.getString(R.string.auction_room_history_asking_price_starts_at), askingPriceString);
            }
        }
        if (mIsSpectatorMode) {
            showInfoLabel(true, text);
        } else {
            messagePopupView.setText(text);
        }
    }

    /**
     * Premium layouts host the detail fragments in the FrameLayout, and other layouts in the
     * scroll container.
     */
    private int getFragmentContainer() {
        //noinspection SimplifiableIfStatement
        if (DefaultBuildRules.getInstance().hasPremiumLayout()) {
            return R.id.containerLiveSaleItemReviewPremium;
        } else {
            return R.id.containerLiveSaleItemReview;
        }
    }

    /**
     * The group fragment is added on top rather than replacing anything. The review flag and
     * container visibility are not changed here, and removeLotDetails removes it by tag.
     */
    public void showLotGroupDetails(AuctionLotDetailEntry data) {
        LotGroupDetailsFragment lotFragment = LotGroupDetailsFragment.newInstance(data);

        FragmentManager fm = liveSalesActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(getFragmentContainer(), lotFragment, TAG_LOT_GROUP);
        fragmentTransaction.commit();
    }

    /**
     * Replaces any current detail fragment under TAG_LOT_DETAILS and shows the matching container.
     * It hides the slider, bottom bar and bid popup until removeLotDetails or onBackPressed
     * reverses them. The lot title is set only for premium layouts outside one brand rule.
     */
    public void showLotDetails(AuctionLotSummaryEntry currentEntry) {
        mIsItemReviewVisible = true;
        boolean isPremium = DefaultBuildRules.getInstance().hasPremiumLayout();
        if (!DefaultBuildRules.getInstance().isPhillipsBrand() && isPremium) {
            liveSalesActivity.setTitle(BrandingController.transformToHybridText(liveSalesActivity.getString(R.string.bid_lots_number, currentEntry.getLotIdentity())));
        }

        mLotItemReviewFragment = LotItemReviewFragment.newInstanceFromUrl(currentEntry.detail_url);
        FragmentTransaction trans = liveSalesActivity.getSupportFragmentManager().beginTransaction();

        trans.replace(isPremium ? R.id.containerLiveSaleItemReviewPremium : R.id.containerLiveSaleItemReview, mLotItemReviewFragment, TAG_LOT_DETAILS);

        trans.commit();
        if (isPremium) {
            mItemReviewPremiumContainer.setVisibility(View.VISIBLE);
        } else {
            mItemReviewContainer.setVisibility(View.VISIBLE);
        }

        setContainerSliderVisibility(false);
        setBottomNavigationBarVisible(false);
        hideCurrentBidPopup();
    }
    /**
     * The popup shows the high bid formatted for the auction type, and the label shows the
     * subject-to text with a smaller pending-sale line. The lots adapter is then given the current
     * lots page again.
     */
    public void subjectToTheLot(RTState newState) {
        slideToBidView.setEnabled(false);
        slideToBidView.setActiveForeground(false);
        boolean isPercentage = mAuction.isPercentageBidding();
        BigDecimal highlBid = newState.getHighBid().getAmount(isPercentage);
        String amount = (isPercentage) ? PercentageUtils.getPercentageString(highlBid) : getCurrencyString(highlBid);
        messagePopupView.setText(String.format(liveSalesActivity.getString(R.string.you_subject_to_the_lot_popup), amount));
        showInfoLabel(true, BrandingController.transformToHybridText(liveSalesActivity.getString(R.string.you_subject_to_the_lot)) + "\n" + liveSalesActivity.getString(R.string.lot_pending_sale));
        slideToBidView.invalidate();
        slideToBidView.dismissSlide();

        mLotsAdapter.setCurrentPage(mLotsViewPager.getCurrentItem());
    }

    /**
     * highBidAmount must be set before setWonMessagePopupText runs, because that method reads it.
     * The popup's fallback amount is always the currency form of the non-percentage high bid,
     * while the label uses the percentage form in percentage auctions.
     */
    public void wonTheLot(RTState newState) {
        cancelReEnableTimer();

        boolean isPercentage = mAuction.isPercentageBidding();
        BigDecimal highlBid = newState.getHighBid().getAmount(false);
        String amount = getCurrencyString(highlBid);
        highBidAmount = (isPercentage) ? PercentageUtils.getPercentageString(highlBid) : getCurrencyString(highlBid);
        slideToBidView.setEnabled(false);
        slideToBidView.setActiveForeground(false);

        setWonMessagePopupText(amount);
        String mes = (mAuction.bidders_choice_enabled) ? liveSalesActivity.getString(R.string.you_won_the_lots) : liveSalesActivity.getString(R.string.you_won_the_lot);
        showInfoLabel(true, String.format(BrandingController.transformToHybridText(mes), highBidAmount));
        setBidStatusCustomColor(LotColorState.WON);
        slideToBidView.invalidate();
        slideToBidView.dismissSlide();

        mLotsAdapter.setCurrentPage(mLotsViewPager.getCurrentItem());
    }

    /**
     * In a bidders-choice sale with a known amount and at least one selected lot, for example 3
     * lots, the popup names that count. Every other case names the lot identity with the currency
     * amount.
     */
    public void setWonMessagePopupText(String amount) {
        if (highBidAmount != null && selectedLotCount > 0 && mAuction.bidders_choice_enabled) {
            String message = BrandingController.transformToHybridText(String.format(liveSalesActivity.getString(R.string.you_won_the_lot_with_number_popup), selectedLotCount, highBidAmount));
            messagePopupView.setText(message);
        } else {
            messagePopupView.setText(String.format(BrandingController.transformToHybridText(liveSalesActivity.getString(R.string.you_won_the_lot_popup)), lotWrapper.getLot().getLotIdentity(), amount));
        }
    }

    /**
     * Spectators get the opening bid as the current bid in the label, and the method returns
     * without updating the footer. For bidders, a lot without a lot_number empties the popup. The
     * footer is then refreshed from the activity's current state.
     */
    public void setOpeningBid(BigDecimal amount) {
        String openingBid = BrandingController.transformToHybridText(liveSalesActivity.getString(R.string.auction_room_history_opening_bid));
        String openingBidAmount = (mAuction.isPercentageBidding()) ? PercentageUtils.getPercentageString(amount) : getCurrencyString(amount);
        if (mIsSpectatorMode) {
            showInfoLabel(true, String.format(liveSalesActivity.getString(R.string.bidding_room_current_bid), openingBidAmount));
            return;
        } else {
            if (lotWrapper.getLot().lot_number == null){
                messagePopupView.setText("");
            }else{
                messagePopupView.setText(String.format(openingBid, lotWrapper.getLot().getLotIdentity(), openingBidAmount));
            }
        }
        updateAuctionInfo(liveSalesActivity.getCurrentState());
    }

    /**
     * Only spectators see anything from this call. Bidders learn the high bid through onNewBid and
     * the popup.
     */
    public void setHighestBid(BigDecimal amount) {
        boolean isPercentage = mAuction.isPercentageBidding();
        if (mIsSpectatorMode) {
            showInfoLabel(true, String.format(liveSalesActivity.getString(R.string.bidding_room_current_bid), (isPercentage) ? PercentageUtils.getPercentageString(amount) : getCurrencyString(amount)));
        }
    }

    /**
     * The slider is re-enabled only when every condition holds: the user is not the highest bidder
     * and not a spectator, the registration is not pending or declined, bidding is open, no bid is
     * pending and the lot is not paused. The background text is then built. The branch depends on
     * whether the auction's premium bid value, bv, differs from the asking price.
     */
    public void onUserAskingPriceUpdate(BigDecimal askingPrice, BigDecimal oldIncrementalValue) {
        if (!mIsHighestBidder && !mIsSpectatorMode && !mIsRegistrationPendingOrDeclined && lotWrapper.getLot().isBiddingOpen() && !liveSalesActivity.isBidPending() && !liveSalesActivity.isLotPaused()) {
            showInfoLabel(false, null);
            slideToBidView.dismissSlide();
            slideToBidView.setEnabled(true);
        }

        String askingPriceString = getCurrencyString(askingPrice);
        if (!TextUtils.isEmpty(askingPriceString)) {
            String value = String.valueOf(askingPrice);
            String bv = mAuction.getPremiumBidValueFromPrice(value);
            // With no premium difference, the sub-label is the half-increment hint in HALF state.
            // In FULL state it applies only when an increment value exists: the bracketed currency
            // amount for percentage bids under one brand rule, otherwise the times-the-money text
            // for such lots.
            if (value.equals(bv)) {
                String slideMessage = String.format(liveSalesActivity.getString(R.string.bidding_room_slide_to_bid), getPriceString(askingPriceString, oldIncrementalValue));
                if (mIncrementState == IncrementState.HALF) {
                    slideToBidView.setBackgroundText(String.format(liveSalesActivity.getString(R.string.bidding_room_slide_to_bid), getPriceString(askingPriceString, oldIncrementalValue)), liveSalesActivity.getString(R.string.bidding_room_half_increment), mAuction.isPercentageBidding());
                } else {
                    if (oldIncrementalValue != null) {
                        String subLabel = null;
                        if (DefaultBuildRules.getInstance().isStacksBrand()) {
                        if (mAuction.isPercentageBidding()) {
                            // in percentage bid currency amount is in brackets
                            subLabel = String.format("(%s)", askingPriceString);
                        }
                        } else if (lotWrapper.isTimesTheMoney()) {
                            subLabel = liveSalesActivity.getString(R.string.times_the_money);
                        }
                        slideToBidView.setBackgroundText(slideMessage, subLabel, mAuction.isPercentageBidding());
                    } else {
                        slideToBidView.setBackgroundText(slideMessage);
                    }
                }
                // A bidders-choice sale with a zero asking price keeps the slider invisible,
                // matching the hidden branch of showInfoLabel.
                if (mAuction.bidders_choice_enabled && askingPrice.compareTo(BigDecimal.ZERO) == 0) {
                    slideToBidView.setVisibility(View.INVISIBLE);
                }
            } else {
                if (mIncrementState == IncrementState.HALF) {
                    slideToBidView.setBackgroundText(String.format(liveSalesActivity.getString(R.string.bidding_room_slide_to_bid), getPriceString(askingPriceString, oldIncrementalValue)), liveSalesActivity.getString(R.string.bidding_room_half_increment), mAuction.isPercentageBidding());
                } else {
                    String slideMessage = String.format(liveSalesActivity.getString(R.string.bidding_room_slide_to_bid), getPriceString(askingPriceString, oldIncrementalValue));
                    String bpText = null;
                    // When buyer's premium is supported and the lot's auction has a default
                    // premium map, the sub-label shows the price including premium, built from bv.
                    // Percentage auctions get no such sub-label.
                    if (DefaultBuildRules.getInstance().hasBuyersPremiumSupport() && lotWrapper.getLot() != null && lotWrapper.getLot().auction != null && lotWrapper.getLot().auction.getDefaultBuyersPremiumAsMap() != null) {
                        if (!mAuction.isPercentageBidding()) {
                            String txt = String.format(liveSalesActivity.getString(R.string.bidding_room_slider_incl_bp), getCurrencyString(bv));
                            bpText = txt;
                        }

                    } else if (lotWrapper.isTimesTheMoney()) {
                        bpText = liveSalesActivity.getString(R.string.times_the_money);
                    }

                    slideToBidView.setBackgroundText(slideMessage, bpText, mAuction.isPercentageBidding());
                }

            }
        }

        // The foreground text is rewritten on every call, whatever branch ran above.
        slideToBidView.setForegroundText(String.format(liveSalesActivity.getString(R.string.live_auction_slide_bid), getPriceString(askingPriceString, oldIncrementalValue)));
        slideToBidView.invalidate();
    }

    /**
     * Returns the price text unchanged when there is no increment or the increment is 0. Otherwise
     * the increment itself is formatted as a percentage: for an increment of 15, the text comes
     * from "15" rather than from the price.
     */
    private String getPriceString(String price, BigDecimal increment) {
        if (increment == null || increment.compareTo(BigDecimal.ZERO) == 0) {
            return price;
        } else {
            return PercentageUtils.getPercentageString(String.valueOf(increment), 1);
        }
    }

    /**
     * This method is called when the user becomes the highest bidder
     */
    public void onUserBecomingHighestBidder() {
        // The slider is disabled while its foreground stays active. mIsHighestBidder is not
        // changed here; callers set it through setIsHighestBidder.
        slideToBidView.setEnabled(false);
        slideToBidView.setActiveForeground(true);
        if (lotWrapper.getLot().hasStatusSubjectTo() && lotWrapper.getLot().isSubjectToHighestBidder()) {
            showInfoLabel(true, BrandingController.transformToHybridText(liveSalesActivity.getString(R.string.you_subject_to_the_lot)) + "\n" + liveSalesActivity.getString(R.string.lot_pending_sale));
        } else {
            showInfoLabel(true, liveSalesActivity.getString(isLotNotOpen() ? R.string.bidding_room_preparing_next_lot : R.string.bidding_room_highest_bidder));
        }
        slideToBidView.invalidate();
        showHalfIncrementButton(false);
    }

    /**
     * Does nothing when isBiddingDisabled is true. Otherwise it shows the message and stops any
     * pending re-enable. disableBidding disables the slider only if a timer was pending. A new
     * Timer is needed because a cancelled Timer throws IllegalStateException on schedule. When the
     * timer fires on its background thread, bidding is re-enabled only if the activity's state is
     * still active.
     */
    public void reEnableBiddingWithDelay(final String msg, int delay) {
        if (isBiddingDisabled()) return;
        showInfoLabel(true, msg);

        disableBidding();

        cancelReEnableTimer();

        reEnableTimer = new Timer();
        reEnableTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (liveSalesActivity != null) {
                    if (liveSalesActivity.getCurrentState() != null && liveSalesActivity.getCurrentState().active) {
                        LiveSalesBasePresenter.invokeEnableBidding(LiveSalesBasePresenter.this);
                    }
                }
            }
        }, (delay == 0) ? DELAY_1_SECONDS : DELAY_3_SECONDS);
    }

    public static void invokeEnableBidding(LiveSalesBasePresenter presenter) {
        presenter.enableBidding();
    }

    /**
     * lotWrapper must be set, since its lot's sold status is read. A missing current state does
     * not count as disabled.
     */
    private boolean isBiddingDisabled() {
        return mIsSpectatorMode ||
                mIsRegistrationPendingOrDeclined ||
                lotWrapper.getLot().isSold() ||
                (liveSalesActivity != null && liveSalesActivity.getCurrentState() != null && !liveSalesActivity.getCurrentState().active);
    }

    public void disableBidding() {
        if (reEnableTimer != null) {
            reEnableTimer.cancel();
            reEnableTimer = null;
            slideToBidView.setEnabled(false);
        }
    }

    /**
     * Timer callbacks run off the UI thread, so the view changes are posted to the activity's UI
     * thread.
     */
    private void enableBidding() {
        liveSalesActivity.runOnUiThread(this::reEnableBidding);
    }

    /**
     * Clears the highest-bidder flag, because onUserAskingPriceUpdate checks it before enabling
     * the slider. It then hides the label and resets the slider.
     */
    public void reEnableBidding() {
        if (isBiddingDisabled()) return;

        mIsHighestBidder = false;
        showInfoLabel(false, null);
        slideToBidView.setEnabled(true);
        slideToBidView.dismissSlide();
    }

    /**
     * Keeps the reference after cancelling. That cancelled timer is never scheduled again.
     */
    public void cancelReEnableTimer() {
        if (reEnableTimer != null) reEnableTimer.cancel();
    }

    /**
     * Can only clear the spectator flag, never set it. The flag is set in showSpectatorModeInfo,
     * and clearing it here does not restore the slider views.
     */
    public void checkSpectatorMode() {
        if (liveSalesActivity != null) {
            UserController userController = liveSalesActivity.getUserController();
            if (mAuction == null) {
                return;
            }
            if (DefaultBuildRules.getInstance().useUnifiedRegistration() && AuthController.getInstance().isRegistered()) {
                mIsSpectatorMode = false;
            } else {
                if (userController != null && userController.hasRegistration(mAuction.row_id)) {
                    mIsSpectatorMode = false;
                }
            }
        }

    }

    /**
     * Shows the connecting state before any connection event: a disabled slider with connecting
     * text and the progress container.
     */
    public void firstInit() {
        if (slideToBidView != null) {
            slideToBidView.setEnabled(false);
            slideToBidView.setForegroundText(liveSalesActivity.getString(R.string.bidding_room_connecting));
            slideToBidView.invalidate();
        }
        if (progressContainer != null) {
            progressContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every call also schedules the paddle row to hide, whether the container is shown or hidden.
     */
    public void showProgressContainer(boolean isVisibile) {
        if (progressContainer != null) {
            progressContainer.setVisibility((isVisibile) ? View.VISIBLE : View.GONE);
        }
        hidePaddleDetails();
    }

    public SlideActionView getSlideActionView() {
        return slideToBidView;
    }

    public LotItemReviewFragment getLotItemReviewFragment() {
        return mLotItemReviewFragment;
    }

    /**
     * Returns the room pager, mViewPager, not mLotsViewPager.
     */
    public ViewPager2 getLotsViewPager() {
        return mViewPager;
    }

    public void onWatchedLotsButtonClicked() {
        if (!mIsAllLotsVisible) {
            mIsAllLotsVisible = true;
            setupTabs();
        }
    }

    /**
     * Refreshes the room pages so they can show logged-in content. mAdapter must already exist.
     */
    public void onUserLoggedIn() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * For a group, statuses are copied index by index, so the other wrapper must hold at least as
     * many lots in the same order. A single lot copies one status.
     */
    public void setLotStatus(LotWrapper wrapper) {
        if (lotWrapper.isGroup()) {
            List<AuctionLotDetailEntry> thisLot = lotWrapper.getLots();
            List<AuctionLotDetailEntry> otherLot = wrapper.getLots();
            int count = thisLot.size();
            for (int i = 0; i < count; i++) {
                AuctionLotDetailEntry aThisLot = thisLot.get(i);
                aThisLot.status = otherLot.get(i).status;
            }
        } else {
            lotWrapper.getLot().status = wrapper.getLot().status;
        }
    }

    /**
     * Writes the same status to every lot of a group, or to the single lot.
     */
    public void setLotStatus(String status) {
        if (lotWrapper.isGroup()) {
            List<AuctionLotDetailEntry> thisLot = lotWrapper.getLots();
            int count = thisLot.size();
            for (int i = 0; i < count; i++) {
                AuctionLotDetailEntry aThisLot = thisLot.get(i);
                aThisLot.status = status;
            }
        } else {
            lotWrapper.getLot().status = status;
        }
    }

    public boolean isHighestBidder() {
        return mIsHighestBidder;
    }

    public void setIsHighestBidder(boolean mIsHighestBidder) {
        this.mIsHighestBidder = mIsHighestBidder;
    }

    /**
     * Skipped when the layout has no footer. lotWrapper must be set, because its lot is passed
     * with the computed bid.
     */
    public void updateAuctionInfo(RTState newState) {
        if (mAuctionInfoFooterView != null) {
            BigDecimal currentBid = configureCurrentBid(newState);
            mAuctionInfoFooterView.updateAuctionInfoFooterCurrentBid(lotWrapper.getLot(), currentBid);
        }
    }

    /**
     * The following methods forward straight to the popup view, which decides how long each
     * message stays.
     */
    public void showNeutral(String message) {
        this.messagePopupView.showNeutral(message);
    }

    public void showMessage(String message, int duration) {
        this.messagePopupView.showMessage(message, duration);
    }

    public void showMessage(String message) {
        this.messagePopupView.showMessage(message);
    }

    public void showWarning(String message, long durationInMilliSeconds, String buttonMessage, boolean canDismiss) {
        this.messagePopupView.showWarning(message, durationInMilliSeconds, buttonMessage, canDismiss);
    }

    public void showWarning(String message) {
        this.messagePopupView.showWarning(message);
    }

    public void showError(String message) {
        this.messagePopupView.showError(message);
    }

    public void showMessagePopupView() {
        messagePopupView.setVisibility(View.VISIBLE);

    }

    /**
     * Hides the whole popup. showCurrentBidPopup and showMessagePopupView make it visible again.
     */
    public void hideCurrentBidPopup() {
        messagePopupView.setVisibility(View.GONE);
    }

    /**
     * Positions 0 and 1 choose room pages and hide the tabs. If the previous tap was 2 or 3,
     * onBackPressed first leaves the lot list. Position 2 opens the watched lots, and position 3
     * opens all lots with the tabs shown. For example, tapping 3 and then 0 closes the list and
     * shows room page 0.
     */
    @Override
    public void onBottomNavigationItemClick(int position, int itemId) {
        switch (position) {
            case 0:
                if (mLastSelectedPosition == 2 || mLastSelectedPosition == 3) {
                    onBackPressed();
                }
                if (slidingTabLayout != null) {
                    slidingTabLayout.setVisibility(View.GONE);
                }
                mViewPager.setCurrentItem(0);
                break;
            case 1:
                if (mLastSelectedPosition == 2 || mLastSelectedPosition == 3) {
                    onBackPressed();
                }
                if (slidingTabLayout != null) {
                    slidingTabLayout.setVisibility(View.GONE);
                }
                mViewPager.setCurrentItem(1);
                break;
            case 2:
                if (slidingTabLayout != null) {
                    slidingTabLayout.setVisibility(View.GONE);
                }
                this.onWatchedLotsButtonClicked();
                break;
            case 3:
                if (slidingTabLayout != null) {
                    slidingTabLayout.setVisibility(View.VISIBLE);
                }
                this.onAllLotsButtonClicked();
                break;
            default:
                break;
        }
        mLastSelectedPosition = position;
        if (mLastSelectedPosition != 3) {
            mBackButtonPosition = mLastSelectedPosition;
        }
    }

    /**
     * Needs mAdapter. It shows the wrapper's review in the video fragment and then passes the
     * detail entry, and does nothing if that fragment does not exist yet.
     */
    public void updateLotDetailsEntry(AuctionLotDetailEntry data) {
        VideoItemReviewContainerFragment fragment = mAdapter.getVideoReviewFragment();
        if (fragment != null) {
            fragment.showLotReviewFragment(lotWrapper);
            fragment.updateAuctionLotDetailEntry(data);
        }
    }

    /**
     * Uses the same brand-dependent index as the lots pager's starting item.
     */
    public LotQueryFragment getAllLotsQueryFragment() {
        return (LotQueryFragment) mLotsAdapter.getFragment(DefaultBuildRules.getInstance().isBonhamsBrand() ? 0 : 1);
    }

    /**
     * Returns null when the current lots page is not a LotQueryFragment.
     */
    public LotQueryFragment getCurrentFragment() {
        Fragment fragment = mLotsAdapter.getFragment(mLotsViewPager.getCurrentItem());
        if (fragment instanceof LotQueryFragment) {
            return (LotQueryFragment) fragment;
        }
        return null;
    }

    /**
     * Unlike getCurrentFragment, this casts without checking, so the current lots page must be a
     * LotQueryFragment with a pagination adapter.
     */
    public List<AuctionLotSummaryEntry> getItems() {
        LotQueryFragment fragment = (LotQueryFragment) mLotsAdapter.getFragment(mLotsViewPager.getCurrentItem());
        return fragment.smartPaginationHelper.getAdapter().getLots();
    }

    /**
     * Searches the current lot list by row id. It returns 0 both for the first item and when
     * nothing matches or the page is not a lot list, so a result of 0 does not prove a match.
     */
    public int getIndexOfLot(String rowId) {
        int mIndex = 0;
        Fragment fragment = mLotsAdapter.getFragment(mLotsViewPager.getCurrentItem());
        if (fragment instanceof LotQueryFragment) {
            LotQueryFragment lotFragment = (LotQueryFragment) fragment;
            List<AuctionLotSummaryEntry> items = lotFragment.smartPaginationHelper.getAdapter().getLots();
            for (int i = 0; i < items.size(); i++) {
                AuctionLotSummaryEntry entry = items.get(i);
                if (Utils.equals(entry.row_id, rowId)) {
                    mIndex = i;
                    break;
                }
            }
        }
        return mIndex;
    }

    /**
     * The button text names the action that switches to the other mode, so FULL shows the set-half
     * text.
     */
    public void setFullIncrement() {
        mHalfIncrementButton.setText(R.string.bidding_room_set_half_increment);
        setOffIncrementButtonEnabled(true);
        mIncrementState = IncrementState.FULL;
    }

    public void setHalfIncrement() {
        mHalfIncrementButton.setText(R.string.bidding_room_set_full_increment);
        setOffIncrementButtonEnabled(true);
        mIncrementState = IncrementState.HALF;
    }

    public IncrementState getIncrementState() {
        return mIncrementState;
    }

    /**
     * The button keeps its visibility but stops responding and shows the unavailable text.
     */
    public void incrementUnavailable() {
        mHalfIncrementButton.setText(R.string.bidding_room_half_increment_unavailable);
        setOffIncrementButtonEnabled(false);
        mIncrementState = IncrementState.UNAVAILABLE;
    }

    /**
     * A disabled button stays visible at 60 percent opacity and ignores taps.
     */
    public void setOffIncrementButtonEnabled(boolean enabled) {
        mHalfIncrementButton.setClickable(enabled);
        mHalfIncrementButton.setAlpha((enabled) ? 1.0f : 0.6f);
    }

    /**
     * Any open item review is closed first. The first tap opens the lot list and shows the footer
     * instead of the slider. A tap while the list is already open scrolls the lots pager to item 1
     * with animation.
     */
    public void onAllLotsButtonClicked() {
        if (mIsItemReviewVisible) {
            removeLotDetails();
        }
        if (!mIsAllLotsVisible) {
            mIsAllLotsVisible = true;
            setupTabs();

            setContainerSliderVisibility(false);
            return;
        }

        mLotsViewPager.setCurrentItem(1, true);
    }

    public boolean isAllLotsVisible() {
        return mIsAllLotsVisible;
    }

    public boolean isItemReviewVisible() {
        return mIsItemReviewVisible;
    }

    /**
     * Each of these three methods forwards to the video fragment and does nothing when the adapter
     * or the fragment is missing.
     */
    public void hideOnlyContainer() {
        if (mAdapter != null) {
            VideoItemReviewContainerFragment fragment = (mAdapter == null) ? null : mAdapter.getVideoReviewFragment();
            if (fragment != null) {
                fragment.hideVideoContainer();
            }
        }
    }

    public void showVideoContainer() {
        if (mAdapter != null) {
            VideoItemReviewContainerFragment fragment = (mAdapter == null) ? null : mAdapter.getVideoReviewFragment();
            if (fragment != null) {
                fragment.showVideoContainer();
            }
        }
    }

    public void hideVideoAndContainer() {
        if (mAdapter != null) {
            VideoItemReviewContainerFragment fragment = (mAdapter == null) ? null : mAdapter.getVideoReviewFragment();
            if (fragment != null) {
                fragment.hideVideo();
            }
        }
    }

    public void setSelectedLotCount(int selectedLotCount) {
        this.selectedLotCount = selectedLotCount;
    }

    /**
     * Toggles playback: a hidden video starts with the given metadata, and a visible one stops.
     * Each direction logs its own analytics event.
     */
    public void showVideo(VideoMetaData data) {
        VideoItemReviewContainerFragment fragment = mAdapter.getVideoReviewFragment();
        if (fragment != null) {
            if (!fragment.isVideoVisible()) {
                fragment.showVideo(data);
                AnalyticsUtils.getInstance().trackEvent("UI", "LiveRoom", "StartVideo", null);
            } else {
                AnalyticsUtils.getInstance().trackEvent("UI", "LiveRoom", "StopVideo", null);
                fragment.hideVideo();
            }


        }
    }

    /**
     * Every call in this class passes false. The button is shown only when true is passed and the
     * auction's registration is in the APPROVED pending state. The button is looked up again if
     * the field is null.
     */
    public void showHalfIncrementButton(boolean isVisible) {
        UserController userController = (liveSalesActivity != null) ? liveSalesActivity.getUserController() : null;
        RegistrationEntry entry = (mAuction != null && userController != null) ? userController.findRegistration(mAuction.row_id) : null;

        RegistrationEntry.PendingRegistrationState pendingRegistrationState = (entry == null) ? null : entry.getPendingRegistrationState();
        if (mHalfIncrementButton == null && liveSalesActivity != null) {
            mHalfIncrementButton = (Button) liveSalesActivity.findViewById(R.id.btnHalfIncrement);
        }
        if (mHalfIncrementButton != null) {
            mHalfIncrementButton.setVisibility((isVisible && (pendingRegistrationState == RegistrationEntry.PendingRegistrationState.APPROVED)) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Leaves the title alone while an item review is open. With the lot-list menu on, outside one
     * brand rule, the title shows the auction's lot count, and otherwise the live-auction text.
     */
    public void updateLotCountOnTitle() {
        if (!mIsItemReviewVisible) {
            if (mIsLotListModeMenuEnabled && !DefaultBuildRules.getInstance().isBonhamsBrand()) {
                int lot_count = mAuction.lot_count;

                liveSalesActivity.setTitle(BrandingController.transformToHybridText(String.format(liveSalesActivity.getString(R.string.activity_lots_title), String.valueOf(lot_count))));
            } else {
                liveSalesActivity.setTitle(liveSalesActivity.getString(R.string.live_auction));
            }
        }
    }

    /**
     * The room-info strip shows only for position 0 outside the lot list, and never for a lot
     * group. Nothing changes while lotWrapper or the video fragment is missing.
     */
    private void updateRoomInfoUI(int position) {
        VideoItemReviewContainerFragment fragment = mAdapter.getVideoReviewFragment();
        int videoRoomVisibility = (position == 0 && !isAllLotsVisible()) ? View.VISIBLE : View.GONE;
        if (fragment != null) {
            if (lotWrapper != null) {
                fragment.updateRoomInfoVisibility(!lotWrapper.isGroup() ? videoRoomVisibility : View.GONE);
            }
        }
    }

    /**
     * Only the two room pages are tracked, and other positions log nothing.
     */
    private void trackViews(int position) {
        switch (position) {
            case 0:
                AnalyticsUtils.getInstance().trackView("BiddingRoomScreen");
                break;

            case 1:
                AnalyticsUtils.getInstance().trackView("BiddingRoomHistoryScreen");
                break;
        }
    }

    /**
     * Applies only to logged-in users on builds with the custom-colour overlay. Winning and won
     * states give green and everything else gives red. The colour is drawn as an overlay filter on
     * the popup background image and as a solid background on the reconnect and slider containers.
     */
    public void setBidStatusCustomColor(LotColorState colorState) {
        //Update the background color of the message popup view
        if (!userLoggedIn) return;

        if (DefaultBuildRules.getInstance().isFeatureBidStatusCustomColorOverlay()) {
            Resources resources = liveSalesActivity.getResources();
            //adding the color overlay only for "FEATURE_BID_STATUS_CUSTOM_COLOR_OVERLAY" brands
            ImageView imgBg = (ImageView) messagePopupView.findViewById(R.id.imgBackground);
            int color;
            if (colorState == LotColorState.WINNING || colorState == LotColorState.WON) {
                color = ContextCompat.getColor(liveSalesActivity, R.color.green_dark);
            } else {
                color = ContextCompat.getColor(liveSalesActivity, R.color.red90);
            }
            imgBg.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.OVERLAY));
            if (mContainerReconnect != null) {
                mContainerReconnect.setBackgroundColor(color);
            }
            if (mContainerSlider != null) {
                mContainerSlider.setBackgroundColor(color);
            }
        }
    }

    public boolean isLotListModeMenuEnabled() {
        return mIsLotListModeMenuEnabled;
    }

    /**
     * Invalidates the options menu so setMenuItemVisibility runs again with the new flag.
     */
    public void enableLotListModeMenu(boolean enabled) {
        mIsLotListModeMenuEnabled = enabled;
        liveSalesActivity.invalidateOptionsMenu();
    }

    /**
     * The string overload handles prices that already come as text, such as bv and the increment
     * amount. Both overloads format in the auction's currency.
     */
    private String getCurrencyString(String price) {
        CurrencyValue currencyValue = new CurrencyValue(price, mAuction.currency_code);
        return CurrencyUtils.getValidatedSimpleCurrencyString(liveSalesActivity, currencyValue);
    }

    public String getCurrencyString(BigDecimal price) {
        CurrencyValue currencyValue = new CurrencyValue(String.valueOf(price), mAuction.currency_code);
        return CurrencyUtils.getValidatedSimpleCurrencyString(liveSalesActivity, currencyValue);
    }

    /**
     * Returns null when the user has no registration for this auction. The activity's user
     * controller must be non-null.
     */
    public String getPaddleNumber() {
        UserController userController = liveSalesActivity.getUserController();
        RegistrationEntry entry = userController.findRegistration(mAuction.row_id);
        if (entry != null) {
            return entry.paddle;
        }

        return null;
    }

    /**
     * Like the registered branch of onConnected, but also makes the paddle label views visible
     * first. It needs a non-null user controller.
     */
    public void setPaddleNumber() {
        View paddleLabel = liveSalesActivity.findViewById(R.id.underlinePaddle);
        if (paddleTextView != null && paddleLabel != null) {
            paddleTextView.setVisibility(View.VISIBLE);
            paddleLabel.setVisibility(View.VISIBLE);
            UserController userController = liveSalesActivity.getUserController();
            RegistrationEntry entry = userController.findRegistration(mAuction.row_id);
            if(entry!=null){
                paddleTextView.setText(String.format(liveSalesActivity.getString(R.string.auction_room_paddle), entry.paddle));
                hidePaddleDetails();
            }
        }
    }

    /**
     * Empty Fragment subclass with no behaviour of its own.
     */
    public static class DummyFragment extends Fragment {

    }

    /**
     * Does nothing unless the current lots page is a LotQueryFragment.
     */
    public void updateLastSelectedItem(int index, AuctionLotSummaryEntry entry) {
        Fragment fragment = mLotsAdapter.getFragment(mLotsViewPager.getCurrentItem());
        if (fragment instanceof LotQueryFragment) {
            LotQueryFragment lotFragment = (LotQueryFragment) fragment;
            lotFragment.updateItem(index, entry);
        }
    }

    /**
     * Writes only when a subclass has assigned mLblIncrement, since this class never looks it up.
     */
    public void setIncrement(String amount) {
        if (mLblIncrement != null) {
            mLblIncrement.setText(String.format(liveSalesActivity.getString(R.string.bidding_room_increment_by), getCurrencyString(amount)));
        }
    }

    /**
     * Only stores the flag. It takes effect on the next setBidStatusCustomColor or
     * showSpectatorModeInfo call.
     */
    public final void setUserLoggedIn(boolean loggedIn){
        this.userLoggedIn=loggedIn;
    }
}
