/*
 * Shows one auction lot, either as a swipeable pager over a shared lot list or as a single
 * fragment in a container, and keeps time-left and live-sale UI in step with it. onCreate calls
 * loadFromIntent to choose the layout and build the fragment, then setupLiveNowBadge, which reads
 * the lotSummary and auctionSummary that loading stored. onLotDetailResponse stores lotDetail and
 * starts a countdown. onStart registers the outbid receiver and restarts the countdown from
 * lotDetail; onStop unregisters and cancels it. The live-now badge sends a join request, and the
 * two onEventMainThread handlers either open the live room or fall back to registration and login.
 */
package com.fentazo.auctions.ui;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fentazo.auctions.ConditionReportFragment;
import com.fentazo.auctions.ConditionReportRequestFragment;
import com.fentazo.auctions.LotDescriptionDialogFragment;
import com.fentazo.auctions.LotItemReviewFragment;
import com.fentazo.auctions.YoutubeVideoPagerFragment;
import com.fentazo.auctions.adapter.lots.ItemReviewPagerAdapter;
import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.Manager;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.databinding.ActivityItemReviewBinding;
import com.fentazo.auctions.lot_group.details.LotGroupDetailsFragment;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.api.live.LiveSales;
import com.fentazo.auctions.svc.err.ClientErrorWrapper;
import com.fentazo.auctions.svc.node.AuctionLotDetailEntry;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.PushNotification;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.ui.widget.SingleFragmentViewPager;
import com.fentazo.auctions.ui.widget.TimeLeftView;
import com.fentazo.auctions.ui.widget.scrollimageswitcher.GlideImageProvider;
import com.fentazo.auctions.util.AuctionLotSummaryEntryListDataHolder;
import com.fentazo.auctions.util.AuctionSummaryEntryDataHolder;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DateUtils;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.JoinRoomDataHolder;

import java.util.List;

/**
 * Fields are public and shared between lifecycle callbacks, the countdown timer, the outbid
 * receiver and the fragment-switching methods, so each one is written in one place and read in
 * several others.
 */
public class ItemReviewSinglePaneActivity extends ItemReviewBaseActivity {

    /**
     * Looked up again on every startCountdown call, so it stays null until the first countdown;
     * hideTimeLeftView checks for that.
     */
    public TimeLeftView timeLeftView;
    /**
     * Holds at most one live timer: startCountdown cancels the previous one before storing a new
     * one, and cancelCountdown resets this to null.
     */
    public CountDownTimer countDownTimer;

    /**
     * Set only by createLotFragment, from the lot entry or from the item-id extra; while it is
     * null, the outbid receiver ignores every event.
     */
    public String lotRowId;
    public SingleFragmentViewPager lotItemsViewPager;
    public ItemReviewPagerAdapter lotPagerAdapter;
    /**
     * Set by openGroupDetails and showLotReviewFragment; onBackButtonPressed reads it to decide
     * whether Back returns to the lot review or leaves the activity.
     */
    public Fragment currentFragment;
    public ActionBar actionBar;

    /**
     * Assigned only in onLotDetailResponse and only when its auction is non-null; startCountdown
     * dereferences it without a check, so it must be called after this is set.
     */
    public AuctionLotDetailEntry lotDetail;
    public AuctionLotSummaryEntry lotSummary;
    public AuctionSummaryEntry auctionSummary;
    /**
     * Set when onStart registers the receiver and cleared in onStop, so unregisterReceiver is only
     * attempted after a matching registration.
     */
    public boolean receiverRegistered = false;
    /**
     * True only while onCreate runs loadFromIntent for a recreated activity, so loading keeps the
     * fragment the manager already restored.
     */
    private boolean restoringState = false;

    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * activity reaches STARTED. Results are forwarded to the shared handler under request code
     * ARG_AUTH_REQUEST, as if they came from startActivityForResult.
     */
    public final ActivityResultLauncher<Intent> authLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> handleActivityIntentResult(ARG_AUTH_REQUEST, result.getResultCode(), result.getData()));

    /**
     * Inflates the layout through data binding, attaches it to contentView and gives it the
     * branding color manager; returning true reports that binding supplied the content.
     */
    @Override
    public boolean useDataBinding(ViewGroup contentView) {
        ActivityItemReviewBinding bindingActivityItemReview = ActivityItemReviewBinding.inflate(getLayoutInflater(), contentView, true);
        bindingActivityItemReview.setColorManager(BaseApplication.getAppInstance().getBrandingController().getColorManager());
        return true;
    }

    /**
     * Delegates to whichever review fragment is current, so the result follows the visible pager
     * page; null when no review fragment exists.
     */
    @Override
    public AuctionLotSummaryEntry getAuctionLotSummaryEntry() {
        LotItemReviewFragment lotReviewFragment = getLotItemReviewFragment();
        return lotReviewFragment != null ? lotReviewFragment.getLotDetailEntry() : null;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_item_review;
    }

    /**
     * In swipe mode with at least one page, the adapter's primary fragment is returned. Otherwise
     * the fragment in the container is used, but only when it is a LotItemReviewFragment. A
     * condition report or group details fragment there therefore yields null.
     */
    @Override
    public LotItemReviewFragment getLotItemReviewFragment() {
        if (DefaultBuildRules.getInstance().isFeatureLotDetailsSwipeable()) {
            if (lotPagerAdapter != null && lotPagerAdapter.getCount() > 0) {
                return lotPagerAdapter.getPrimaryFragment();
            }
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (fragment instanceof LotItemReviewFragment) {
            return (LotItemReviewFragment) fragment;
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The lot screen shows an Up arrow instead of the drawer, which matches
        // showMenuDrawerIndicator doing nothing.
        this.setMenuDrawerEnabled(false);

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // On recreation the fragment manager restores the committed fragment. Loading keeps it
        // rather than replacing it with a new instance.
        restoringState = savedInstanceState != null;
        loadFromIntent(getIntent());
        restoringState = false;

        this.setTitle(BrandingController.transformToHybridText(getString(R.string.activity_title_auction_lot_review)));

        // Must run after loadFromIntent, because it reads the summaries that loading takes from
        // the extras.
        setupLiveNowBadge();
    }

    @Override
    public boolean createOptionsMenu(Menu menu) {
        // darkTheme is true when the color manager reports isUsingWhiteTheme, and false when no
        // manager exists.
        Manager colorManager = BaseApplication.getAppInstance().getBrandingController().getColorManager();
        boolean darkTheme = colorManager != null && colorManager.isUsingWhiteTheme();

        // Premium with darkTheme picks the premium dark menu and non-premium with darkTheme the
        // plain dark menu; both cases without darkTheme fall back to item_details_menu.
        int menuLayout = DefaultBuildRules.getInstance().hasPremiumLayout() ?
                (darkTheme ? R.menu.item_details_premium_menu_dark : R.menu.item_details_menu) :
                (darkTheme ? R.menu.item_details_menu_dark : R.menu.item_details_menu);
        getMenuInflater().inflate(menuLayout, menu);
        return true;
    }

    /**
     * An auction entry takes priority; otherwise the lot entry is used; with neither, the URL
     * extra is required and a notification is cleared. Any other case throws
     * IllegalArgumentException, since no fragment can be built.
     */
    public Fragment createLotFragment(AuctionSummaryEntry auctionEntry, AuctionLotSummaryEntry lotEntry) {
        Bundle args = getIntent().getExtras();
        Fragment fragment;
        if (auctionEntry != null) {
            fragment = LotItemReviewFragment.newInstanceFromAuction(auctionEntry);
        } else if (lotEntry == null) {
            // Without a lot item an item URL must be supplied
            String itemUrl = args.getString(LotItemReviewFragment.EXTRA_URL);
            if (itemUrl != null) {
                lotRowId = args.getString(LotItemReviewFragment.EXTRA_LOT_ITEM_ID);
                fragment = LotItemReviewFragment.newInstanceFromUrl(itemUrl);
                // Bundle.getInt returns 0 when the extra is absent, so a missing id cancels the
                // notification posted with this tag and id 0.
                int notID = args.getInt("notificationID");

                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(
                                Context.NOTIFICATION_SERVICE);
                // Cancels by tag and id together, so only the notification that opened this lot
                // for the same row id is removed.
                notificationManager.cancel(lotRowId, notID);
            } else {
                throw new IllegalArgumentException("ItemReviewBaseActivity must be launched with an ARG_LOT_ITEM OR ARG_URL supplied");
            }
        } else {
            lotRowId = lotEntry.row_id;
            // The past flag defaults to false, so a lot opened without the extra is treated as
            // current.
            fragment = LotItemReviewFragment.newInstanceWithPast(lotEntry, args.getBoolean(LotItemReviewFragment.EXTRA_IS_PAST, false));
        }

        return fragment;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * An intent without extras leaves both containers as they are. Swipe mode needs the feature
     * flag, a non-empty shared list and a position inside it. With 5 lots, position 4 opens the
     * pager at the last page. Position 5, or a missing list, goes to the single-fragment path.
     */
    public void loadFromIntent(Intent intent) {
        Bundle args = intent.getExtras();
        if (args == null) {
            return;
        }
        auctionSummary = args.getParcelable(LotItemReviewFragment.EXTRA_AUCTION_SUMMARY_ENTRY);
        lotSummary = args.getParcelable(LotItemReviewFragment.EXTRA_LOT_ITEM);
        List<AuctionLotSummaryEntry> lotItemArrayList = AuctionLotSummaryEntryListDataHolder.getData();
        // Defaults to 0 when the extra is absent, so a list with no position opens at its first
        // lot.
        int initPosition = args.getInt(LotItemReviewFragment.EXTRA_LOT_ITEM_POSITION);

        FrameLayout fragmentContainer = (FrameLayout) findViewById(R.id.fragment);
        if (DefaultBuildRules.getInstance().isFeatureLotDetailsSwipeable() &&
                lotItemArrayList != null &&
                !lotItemArrayList.isEmpty() &&
                initPosition > -1 &&
                initPosition < lotItemArrayList.size()) {
            lotItemsViewPager = (SingleFragmentViewPager) findViewById(R.id.lotItemsViewPager);
            // The adapter works over the list kept in the static data holder, not a copy in the
            // intent.
            lotPagerAdapter = new ItemReviewPagerAdapter(getSupportFragmentManager(), this, lotItemArrayList);
            lotItemsViewPager.setOffscreenPageLimit(0);
            lotItemsViewPager.setAdapter(lotPagerAdapter);
            lotItemsViewPager.setCurrentItem(initPosition);
            lotItemsViewPager.setVisibility(View.VISIBLE);

            // Only one of the two containers is visible at a time. showLotReviewFragment swaps
            // them back when it needs the container.
            fragmentContainer.setVisibility(View.GONE);
        } else {
            // The fragment is built even when it will not be committed, so createLotFragment still
            // sets lotRowId and clears the notification after recreation.
            Fragment fragment = createLotFragment(auctionSummary, lotSummary);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Replacing only when not restoring, or when the container is empty, avoids stacking a
            // second review fragment on top of the one the manager restored.
            if (!restoringState || fragmentManager.findFragmentById(R.id.fragment) == null) {
                transaction.replace(R.id.fragment, fragment);
                transaction.commit();
            }

            fragmentContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackButtonPressed() {
        // An embedded video player gets the first chance at Back, for example to leave full
        // screen, before any navigation happens.
        Fragment lotItemReviewFragment = getLotItemReviewFragment();
        if (lotItemReviewFragment != null && lotItemReviewFragment.isAdded()) {
            Fragment video = lotItemReviewFragment.getChildFragmentManager().findFragmentById(R.id.youtubePlayerContainer);
            boolean handled = video instanceof YoutubeVideoPagerFragment
                    && ((YoutubeVideoPagerFragment) video).handleBackPressed();
            if (handled) {
                return; //pop of the fragment is handled by the video fragment
            }
        }
        // Image memory is released before leaving or switching fragments.
        GlideImageProvider.getInstance().flush();

        Fragment currentFragment = this.currentFragment;
        // These three fragments were swapped in over the lot review, so Back brings the review
        // back instead of finishing the activity.
        if (currentFragment instanceof ConditionReportRequestFragment ||
                currentFragment instanceof ConditionReportFragment ||
                currentFragment instanceof LotGroupDetailsFragment) {
            showLotReviewFragment();
        } else {
            super.onBackButtonPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Non-Stacks brands join directly. Stacks goes through joinRoomOrLogin, which first
            // asks an unregistered user to log in.
            case R.id.live_now_clickable_badge:
                if (!DefaultBuildRules.getInstance().isStacksBrand()) {
                    joinNowIfPossible();
                } else {
                    joinRoomOrLogin();
                }
                break;

            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    public void showMenuDrawerIndicator() {
        // do nothing
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemID = item.getItemId();

        if (itemID == android.R.id.home) {
            // Sends Up through the back dispatcher, so it follows the same path as the system
            // Back.
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();

        actionBar = getSupportActionBar();

        // The priority matters for ordered broadcasts: this receiver is reached before
        // lower-priority ones and can stop the broadcast for them.
        IntentFilter intentFilter = new IntentFilter("com.fentazo.auctions.n5museatlas.PushNotification");
        intentFilter.setPriority(100);
        receiverRegistered = true;
        // From API 33 the export flag can be passed; RECEIVER_EXPORTED keeps the receiver
        // reachable by broadcasts sent from outside the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(outbidReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(outbidReceiver, intentFilter);
        }

        // On the first start lotDetail is usually still null, and the countdown begins from
        // onLotDetailResponse. Later starts rebuild the timer that onStop cancelled. Example: with
        // 60000 ms left in the auction and 30000 ms on the lot, the countdown runs 30 seconds.
        if (this.lotDetail != null && this.lotDetail.auction.isTimedAuction() && this.lotDetail.getAuctionTimeLeftInMillis() > 0) {
            // For Phillips, when the auction is ongoing but this lot's own time has run out, the
            // subtitle is cleared and no timer starts. With no action bar the code falls through
            // to startCountdown.
            if (DefaultBuildRules.getInstance().isPhillipsBrand() && this.lotDetail.auction.is_ongoing() && this.lotDetail.getTimeLeftInMillis() <= 0) {
                if (actionBar != null) {
                    actionBar.setSubtitle(null);
                    return;
                }
            }

            startCountdown(this.lotDetail.getTimeLeftInMillis());
        } else if (this.lotDetail != null && this.lotDetail.auction.isTimedAuction()) {
            if (DefaultBuildRules.getInstance().isPhillipsBrand()) {
                if (actionBar != null) {
                    actionBar.setSubtitle(this.lotDetail.auction.is_ongoing() ? null : getString(R.string.auction_closed));
                }
            }

            if (this.lotDetail.hasExtendedTime() && this.lotDetail.isAuctionLotInProgress()) {
                startCountdown(this.lotDetail.getTimeLeftInMillis());
            }
        } else if (this.lotDetail != null && this.lotDetail.auction.isTimedThenLiveAuction()) {
            // Timed-then-live auctions count down to the auction's time with their own
            // calculation, and only while it is positive.
            long auctionTimeLeftInMillis = this.lotDetail.getAuctionTimeLeftInMillisForTimeThenLiveAuction();
            if (auctionTimeLeftInMillis > 0) {
                startCountdown(auctionTimeLeftInMillis);
            }
        }
    }

    /**
     * Refreshes the review fragment when an outbid push arrives for the lot shown. The event type
     * is trimmed and compared without case, and the row id is also compared without case.
     */
    public BroadcastReceiver outbidReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushNotification event = intent.getParcelableExtra("extra_notification");

            if (event != null && !TextUtils.isEmpty(event.event_type) &&
                    event.event_type.trim().compareToIgnoreCase("timed_auction_outbid") == 0) {
                if (ItemReviewSinglePaneActivity.this.lotRowId != null && ItemReviewSinglePaneActivity.this.lotRowId.compareToIgnoreCase(event.affected_row_id) == 0) {
                    LotItemReviewFragment lotItemReviewFragment = ItemReviewSinglePaneActivity.this.getLotItemReviewFragment();
                    if (lotItemReviewFragment != null) {
                        lotItemReviewFragment.refresh();
                        // Stops the ordered broadcast here so lower-priority receivers do not
                        // handle an outbid already shown on screen. This happens only when a
                        // fragment was refreshed.
                        abortBroadcast();
                    }
                }
            }
        }
    };

    public void onEventMainThread(LiveSales.JoinRoomResponseEvent event) {
        // Clears the spinner that joinNowIfPossible showed.
        setLiveNowBadgeLoading(false);

        Intent intent = new Intent(this, LiveSalesActivity.class);
        // The room response and auction go through static holders rather than extras, so both must
        // be set before LiveSalesActivity starts.
        JoinRoomDataHolder.setData(event.getJoinRoomResponse());
        AuctionSummaryEntryDataHolder.setData(event.getAuction());
        startActivity(intent);
    }

    /**
     * Decides how to recover from a failed join. Users registered for this auction see a
     * declined-registration dialog or the error. Others see the error when unified registration is
     * on, and are sent to bidding registration when it is off.
     */
    public void onEventMainThread(LiveSales.JoinRoomErrorEvent event) {
        setLiveNowBadgeLoading(false);

        UserController user = getUserController();
        if (auctionSummary != null && user != null && user.hasRegistration(auctionSummary.row_id)) {
            RegistrationEntry reg = user.findRegistration(auctionSummary.row_id);
            RegistrationEntry.PendingRegistrationState state = reg.getPendingRegistrationState();
            switch (state) {
                case DECLINED:
                    showDeclinedRegistrationDialog();
                    break;
                default:
                    ClientErrorWrapper.showErrorCrouton(this, event.getException());
                    break;
            }
        } else if (DefaultBuildRules.getInstance().useUnifiedRegistration()) {
            ClientErrorWrapper.showErrorCrouton(this, event.getException());
        } else {
            startBiddingRegistration();
        }
    }

    /**
     * Needs auctionSummary for its row id. A logged-in user opens the configured registration URL,
     * formatted with the auction row id, in a browser. Without a URL, BidderRegistrationActivity
     * opens with the auction in the data holder and registrationType 1. When isRegistered is
     * false, a login prompt is shown instead.
     */
    public final void startBiddingRegistration() {
        if (AuthController.getInstance().isRegistered()) {
            String url = DefaultBuildRules.getInstance().getFeatureAuctionRegistrationUrl();
            if (!TextUtils.isEmpty(url)) {
                final Intent intent_browser = new Intent(Intent.ACTION_VIEW);
                String formattedUrl = String.format(getString(R.string.registration_url), url, auctionSummary.row_id);
                intent_browser.setData(Uri.parse(formattedUrl));
                startActivity(intent_browser);
            } else {
                Intent intent = new Intent(this, BidderRegistrationActivity.class);
                AuctionSummaryEntryDataHolder.setData(auctionSummary);
                intent.putExtra("registrationType", 1);
                startActivity(intent);
            }
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.error_title_unknown)
                    .setMessage(R.string.dialog_login_required_bidding_room)
                    .setPositiveButton(R.string.btnLogin, (dialog, which) -> onLoginConfirmed(dialog, which))
                    .setNeutralButton(R.string.btnCancel, null)
                    .show();
        }
    }

    /**
     * With Auth0 login on and no registration, the Lock screen is started with startActivity, so
     * its result is not routed to handleActivityIntentResult. The AuthActivity path uses
     * authLauncher, so its result reaches that handler under ARG_AUTH_REQUEST.
     */
    public final void onLoginConfirmed(DialogInterface dialog, int which) {
        if (DefaultBuildRules.getInstance().isFeatureAuth0Login() && !AuthController.getInstance().isRegistered()) {
            startActivity(BaseApplication.getAppInstance().getAuthLogin().getLock().newIntent(this));
        } else {
            Intent intent = new Intent(this, AuthActivity.class);
            intent.putExtra(AuthActivity.ARG_RETURN_TO_CALLER, true);
            authLauncher.launch(intent);
        }
    }

    /**
     * Swaps the badge for a progress bar while a join request is pending.
     */
    private void setLiveNowBadgeLoading(boolean loading) {
        findViewById(R.id.layoutLiveNowBadge).setVisibility(loading ? View.GONE : View.VISIBLE);
        findViewById(R.id.progressBarLiveNowBadge).setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the same login prompt as startBiddingRegistration, but always goes to AuthActivity,
     * without the Auth0 branch.
     */
    public void joinRoomOrLogin() {
        if (AuthController.getInstance().isRegistered()) {
            joinNowIfPossible();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.error_title_unknown)
                    .setMessage(R.string.dialog_login_required_bidding_room)
                    .setPositiveButton(R.string.btnLogin, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(ItemReviewSinglePaneActivity.this, AuthActivity.class);
                            intent.putExtra(AuthActivity.ARG_RETURN_TO_CALLER, true);
                            authLauncher.launch(intent);
                        }
                    })
                    .setNeutralButton(R.string.btnCancel, null)
                    .show();
        }
    }

    /**
     * Does nothing without an auction. Otherwise the spinner stays up until one of the two
     * onEventMainThread handlers clears it.
     */
    private void joinNowIfPossible() {
        if (this.auctionSummary == null) {
            return;
        }

        getAuctionController().joinAuctionRoom(this, this.auctionSummary);
        setLiveNowBadgeLoading(true);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (outbidReceiver != null && this.receiverRegistered) {
            try {
                // The flag is cleared before the call, so a failed unregister, which is caught and
                // printed, is not attempted again on the next stop.
                this.receiverRegistered = false;
                this.unregisterReceiver(outbidReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // No timer ticks against views while the activity is stopped; onStart builds a new one.
        cancelCountdown();
    }

    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Requires lotDetail. The premium TimeLeftView takes over from the action-bar subtitle. Each
     * tick checks whether the lot is still active and the auction started or ongoing, and updates
     * either the view or the subtitle. Otherwise it hides the view and, for Phillips, shows a
     * closed message. A zero or negative time never starts the timer.
     */
    public void startCountdown(long timeLeftInMillis) {
        timeLeftView = findViewById(R.id.timeLeftView);
        // The view is shown only for premium layouts whose auction has started; the tick handler
        // relies on it being found here.
        timeLeftView.setVisibility(lotDetail.getAuction().isStarted() && isPremium() ? View.VISIBLE : View.GONE);

        if (isPremium() && actionBar != null) {
            actionBar.setSubtitle(null);
        }

        if (!lotDetail.isAuctionClosed()) {
            // The first value is shown before the first tick, so a closed lot keeps whatever the
            // view showed before.
            timeLeftView.setTime(timeLeftInMillis, lotDetail.getAuction().isOngoing());
        }
        // Cancelled before a new timer is built, so that two timers never write to the same view.
        cancelCountdown();


        // Ticks about every 1000 ms. For example, 90500 ms left gives the first tick at about
        // 90500 and onFinish about 90 seconds later.
        CountDownTimer countDownTimer = new CountDownTimer(timeLeftInMillis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (lotDetail.isActive() && (lotDetail.getAuction().isStarted() || lotDetail.getAuction().isOngoing())) {
                    if (isPremium()) {
                        timeLeftView.setTime(millisUntilFinished, lotDetail.getAuction().isOngoing());
                    } else if (!DefaultBuildRules.getInstance().isBonhamsBrand()) {
                        if (actionBar != null) {
                            // Ongoing auctions say "closes in", others say "time left", and
                            // DateUtils formats the remaining milliseconds for each case.
                            actionBar.setSubtitle(getString(lotDetail.getAuction().isOngoing() ? R.string.auction_closes_in :
                                    R.string.auction_time_left, DateUtils.convertDateToTimeLeftString(millisUntilFinished, lotDetail.getAuction().isOngoing())));
                        }
                    }
                } else {
                    timeLeftView.setVisibility(View.GONE);
                    if (DefaultBuildRules.getInstance().isPhillipsBrand()) {
                        String closedMessage = getString(R.string.auction_closed);

                        if (lotDetail.getAuction().isAuctionClosed()) {
                            if (actionBar != null) {
                                actionBar.setSubtitle(closedMessage);
                            }
                        }

                        LotItemReviewFragment fragment = getLotItemReviewFragment();
                        if (fragment != null) {
                            fragment.showTimeLeft(closedMessage);
                        }
                    } else if (actionBar != null) {
                        actionBar.setSubtitle(null);
                    }
                }
            }

            @Override
            public void onFinish() {
                if (isPremium()) {
                    timeLeftView.setVisibility(View.GONE);
                } else if (actionBar != null) {
                    actionBar.setSubtitle(null);
                }

                if (DefaultBuildRules.getInstance().isPhillipsBrand()) {
                    if (lotDetail.getAuction().isOngoing()) {
                        if (actionBar != null) {
                            actionBar.setSubtitle(null);
                        }

                        // An ongoing auction clears the fragment's time text, and a finished one
                        // shows the lot-closed text. Both branches assume a review fragment is
                        // present.
                        getLotItemReviewFragment().showTimeLeft("");
                    } else {
                        if (actionBar != null) {
                            actionBar.setSubtitle(getString(R.string.auction_closed));
                        }
                        getLotItemReviewFragment().showTimeLeft(BrandingController.transformToHybridText(getString(R.string.lot_closed)));
                    }
                }
            }
        };

        if (timeLeftInMillis > 0) {
            countDownTimer.start();
        } else {
            // The unstarted timer is still stored below, so a later cancelCountdown finds and
            // clears it.
            hideTimeLeftView();
        }

        this.countDownTimer = countDownTimer;
    }

    @Override
    public void onDescriptionClick(View view, AuctionLotDetailEntry detailEntry) {
        if (detailEntry != null) {
            final int[] location = new int[2];
            view.getLocationOnScreen(location);
            final Intent intent = new Intent(this, DescriptionActivity.class);
            // Passes the tapped view's on-screen Y position so DescriptionActivity can use where
            // the tap happened.
            intent.putExtra(DescriptionActivity.EXTRA_LOCATION_Y, location[1]);
            intent.putExtra(DescriptionActivity.EXTRA_LOT_DETAIL, detailEntry);

            startActivity(intent);
        }
    }

    @Override
    public void onLotDetailResponse(AuctionLotDetailEntry lotDetail) {
        // The base class gets the response first; a null response or one without an auction leaves
        // the stored lotDetail unchanged.
        super.onLotDetailResponse(lotDetail);

        if (lotDetail == null) {
            return;
        }

        if (lotDetail.auction != null) {
            this.lotDetail = lotDetail;

            if (this.lotDetail.auction.isTimedAuction()) {
                if (!this.lotDetail.auction.is_ongoing() && DefaultBuildRules.getInstance().isPhillipsBrand() &&
                        this.lotDetail.auction.isAuctionClosed()) {
                    if (actionBar != null) {
                        actionBar.setSubtitle(R.string.auction_closed);
                    }
                }

                // Extended time in progress counts down the lot's own time and returns. With 0 ms
                // left it falls through to the auction-level check below.
                if (this.lotDetail.hasExtendedTime() && this.lotDetail.isAuctionLotInProgress()) {
                    long timeLeft = this.lotDetail.getTimeLeftInMillis();
                    if (timeLeft > 0) {
                        startCountdown(timeLeft);
                        return;
                    }
                }

                // An auction that is not ongoing counts down the auction time. A zero or negative
                // value only hides the time view, inside startCountdown.
                if (!this.lotDetail.auction.is_ongoing()) {
                    startCountdown(lotDetail.getAuctionTimeLeftInMillis());
                }
            } else if (this.lotDetail.auction.isTimedThenLiveAuction()) {
                long auctionTimeLeftInMillis = this.lotDetail.getAuctionTimeLeftInMillisForTimeThenLiveAuction();
                if (auctionTimeLeftInMillis > 0) {
                    startCountdown(auctionTimeLeftInMillis);
                }
            }
        }
    }

    public void setCurrentFragment(Fragment fragment) {
        currentFragment = fragment;
    }

    @Override
    public void openGroupDetails(AuctionLotDetailEntry lotDetailEntry) {
        LotGroupDetailsFragment lotGroupDetailsFragment = LotGroupDetailsFragment.newInstance(lotDetailEntry);
        // Replaces the content without a back stack entry, so Back reaches it through
        // onBackButtonPressed's check of currentFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, lotGroupDetailsFragment).commit();
        setCurrentFragment(lotGroupDetailsFragment);
    }

    /**
     * Shows the lot's condition report in place of the lot review, or the form to request one when the lot has none;
     * it goes on the back stack, so Back and the request's OK return to the lot review.
     */
    public void openConditionReport(AuctionLotDetailEntry lotDetailEntry) {
        Fragment fragment = lotDetailEntry.condition_report_exists
                ? new ConditionReportFragment() : new ConditionReportRequestFragment();
        Bundle args = new Bundle();
        // Both fragment types read the lot under the same key, the one
        // LotDescriptionDialogFragment defines.
        args.putParcelable(LotDescriptionDialogFragment.LOT_DETAIL_KEY, lotDetailEntry);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).addToBackStack(null).commit();
    }

    /**
     * Called when a countdown has nothing to count. The subtitle is cleared only for non-premium
     * layouts, because premium layouts never use it for time.
     */
    public void hideTimeLeftView() {
        if (timeLeftView != null) {
            timeLeftView.setVisibility(View.GONE);
        }

        if (!isPremium() && actionBar != null) {
            actionBar.setSubtitle(null);
        }
    }

    /**
     * The watch state of a lot needs no activity-level update on this screen.
     */
    @Override
    public void onWatchLot(AuctionLotSummaryEntry lotItem, boolean watchStatus) {
        // do nothing
    }

    @Override
    public void onWatchLotItemClick(int position, AuctionLotSummaryEntry lotItem) {
        super.onWatchLotItemClick(position, lotItem);
    }

    /**
     * Reuses the current review fragment if there is one; otherwise it rebuilds one from
     * lotSummary. In swipe mode the pager is hidden, and the fragment goes into the plain
     * container with slide animations and no back stack entry.
     */
    public void showLotReviewFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        LotItemReviewFragment lotItemReviewFragment = getLotItemReviewFragment();
        lotItemReviewFragment = lotItemReviewFragment != null ? lotItemReviewFragment : LotItemReviewFragment.newInstance3(lotSummary);

        if (DefaultBuildRules.getInstance().isFeatureLotDetailsSwipeable() && lotItemsViewPager != null) {
            lotItemsViewPager.setVisibility(View.GONE);
            findViewById(R.id.fragment).setVisibility(View.VISIBLE);
        }

        transaction.setCustomAnimations(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right, R.anim.anim_slide_in_left, R.anim.anim_slide_out_right)
                .replace(R.id.fragment, lotItemReviewFragment, null)
                .commit();

        setCurrentFragment(lotItemReviewFragment);
    }

    /**
     * Shows and blinks the live-now badge for a sale with a realtime server. When only a lot
     * summary is available, its auction is copied into auctionSummary, which join and registration
     * later depend on.
     */
    public final void setupLiveNowBadge() {
        boolean isLiveSalesFeatureEnabled = DefaultBuildRules.getInstance().isLiveSalesEnabled();

        if ((lotSummary != null || auctionSummary != null)) {
            if (auctionSummary == null) {
                auctionSummary = lotSummary.auction;
            }

            if (auctionSummary != null) {
                boolean isRealTimeServerURLNull = auctionSummary.getRealtimeServerUrl() == null;

                if (isLiveSalesFeatureEnabled && !isRealTimeServerURLNull) {
                    View liveNowBadge = findViewById(R.id.live_now_clickable_badge);

                    // The badge becomes visible and clickable only when advance bidding is off or
                    // the brand is Stacks. The blink animation below starts either way.
                    if (!DefaultBuildRules.getInstance().isAdvanceBiddingEnabled() ||
                            DefaultBuildRules.getInstance().isStacksBrand()) {
                        liveNowBadge.setVisibility(View.VISIBLE);
                        liveNowBadge.setOnClickListener(this);
                    }
                    Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_blink);

                    // Bonhams with text-only flashing blinks the two labels inside the badge, not
                    // the whole badge.
                    if (DefaultBuildRules.getInstance().shouldFlashOnlyLiveNowText() && DefaultBuildRules.getInstance().isBonhamsBrand()) {
                        View textAuction = liveNowBadge.findViewById(R.id.textAuction);
                        View textJoin = liveNowBadge.findViewById(R.id.textJoin);
                        textAuction.startAnimation(anim);
                        textJoin.startAnimation(anim);
                    } else {
                        liveNowBadge.startAnimation(anim);
                    }
                }
            }
        }
    }
}
