/*
 * Runs the bid-placing screen for one lot: on first creation it builds a PlaceBidFragment and
 * pushes it onto the back stack, and for timed auctions it runs a one-second CountDownTimer that
 * drives either a TimeLeftView or the toolbar subtitle. Choosing a group swaps the bid form for a
 * GroupSelectFragment. The chosen group is kept in the inherited group field and passed to the bid
 * fragment through handleParcelable whenever that fragment is attached or becomes current again
 * after a back-stack change. Back presses go through one OnBackPressedCallback. Between onStart
 * and onStop the activity listens on two event buses, so a live bid can move the end time and
 * restart the countdown.
 */
package com.fentazo.auctions.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fentazo.auctions.GroupSelectFragment;
import com.fentazo.auctions.PlaceBidFragment;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.api.timed.TimedAuctionEvent;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.Group;
import com.fentazo.auctions.svc.node.GroupEntry;
import com.fentazo.auctions.svc.node.RTTimedBid;
import com.fentazo.auctions.ui.widget.TimeLeftView;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.CroutonWrapper;
import com.fentazo.auctions.util.DateUtils;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.StaticNavigationHandler;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PlaceBidActivity extends BasePlaceBidActivity implements
        PlaceBidFragment.PlaceBidListener, GroupSelectFragment.Callbacks {

    /**
     * Enabled from construction, so back presses dispatched through this activity reach
     * onBackButtonPressed instead of the default fragment pop.
     */
    public final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            onBackButtonPressed();
        }
    };

    //region Timed Auction-----------------------------
    public CountDownTimer countDownTimer;
    /**
     * Looked up in onCreate only for timed lots on first creation; the timer methods below call it
     * without a null check, so they rely on that lookup having run.
     */
    public TimeLeftView timeLeftView;
    //endregion

    // Returns the brand-specific subclass when it is present, otherwise this class.
    public static Class getActivityClass() {
        try {
            return Class.forName("com.fentazo.auctions.ui.branding.PlaceBidActivityBrandImpl");
        } catch (ClassNotFoundException e) {
            return PlaceBidActivity.class;
        }
    }

    @Override
    public void loadBidFragment() {
        // Each back-stack change, push or pop, re-resolves the current fragment; an empty stack
        // closes the screen.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> showPreviousFragment());
    }

    @Override
    public void initViews() {
        // Any attached fragment becomes current, and an attached bid form receives the chosen
        // group at once.
        getSupportFragmentManager().addFragmentOnAttachListener((fm, f) -> onFragmentChanged(fm, f));
    }

    @Override
    public void submitGroupBid() {
        Intent intent = new Intent(this, GroupDetailsActivity.class);
        // Group details open only for a name that is neither null nor the text "null", with the
        // lot and group as extras; the activity finishes in both cases.
        if (!(group.getName() == null) && !"null".equals(group.getName())) {
            intent.putExtra("com.fentazo.auctions.ui.auctionLotSummaryEntry", lotSummary);
            intent.putExtra("com.fentazo.auctions.ui.selectedGroupEntry", group);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onGroupSelected(Group selectedGroup) {
        //MUST make sure we supply a valid bid amount.  Otherwise show the user an
        //error and don't progress the group selection
        if (!amount.isEmpty()) {
            // An empty amount skips this check; an amount such as "0" or "-5" is at most zero, so
            // an alert shows and group stays as it was.
            if (Double.valueOf(amount) <= 0) {
                CroutonWrapper.showAlert(this, getString(R.string.activity_placebid_bidtoosmall));
                return;
            }
        }

        // The cast assumes the selection fragment passes a GroupEntry.
        group = (GroupEntry)selectedGroup;

        if (null != placeBidFragment) {
            placeBidFragment.handleParcelable(group);
        }
        // With the selection step on top the bid form is not visible, so the dispatched back pops
        // that step and the form returns already holding the group.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onSelectGroup() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replace plus addToBackStack puts a second entry on top of the bid form's, so a pop
        // restores the form.
        Fragment newFragment = GroupSelectFragment.newInstance2(lotSummary);
        fragmentTransaction.replace(R.id.fragment, newFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Nothing needs undoing when the bid is dismissed.
     */
    @Override
    public void onBidDismissed() {}

    /**
     * Runs on every fragment attach; it does the same hand-off as showPreviousFragment so the form
     * always shows the latest group.
     */
    public final void onFragmentChanged(FragmentManager fragmentManager, Fragment fragment) {
        currentFragment = fragment;

        if (currentFragment instanceof PlaceBidFragment) {
            placeBidFragment = (PlaceBidFragment)currentFragment;
            placeBidFragment.handleParcelable(group);
        }
    }

    public final void showPreviousFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        if(null != fragmentManager) {
            // With no back stack entries there is nothing to return to, so the activity closes.
            // Otherwise the last of the added fragments (the one shown) becomes current.
            int backCount = fragmentManager.getBackStackEntryCount();
            if(0 == backCount) {
                finish();
            } else {
                List<Fragment> fragmentList = fragmentManager.getFragments();
                currentFragment = fragmentList.get(fragmentList.size() - 1);
                if(currentFragment instanceof PlaceBidFragment) {
                    placeBidFragment = (PlaceBidFragment) currentFragment;
                    // The group is sent again because it may have changed while the selection step
                    // was on top.
                    placeBidFragment.handleParcelable(group);
                }
            }

        }
    }

    public void onBackButtonPressed() {
        // While the bid form alone is shown, back closes the whole screen with a downward slide;
        // over the selection step (which is a PlaceBidFragment too) it pops that step. This
        // callback is the dispatcher's newest, so the pop is asked of the fragment manager itself.
        if(null != placeBidFragment && placeBidFragment.isVisible()
                && getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
            // The override runs after finish and sets the exit animation. With only the form's
            // entry the count is 1, so the screen closes instead of popping the form off and
            // leaving an empty container.
            overridePendingTransition(R.animator.slide_in_down, R.animator.slide_out_down);
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Pushing the form onto the back stack gives a count of 1, which onBackButtonPressed reads as
     * "bid form alone".
     */
    public void showBidFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment newFragment = placeBidFragment;
        fragmentTransaction.replace(R.id.fragment, newFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The callback is tied to this activity's lifecycle, so the dispatcher drops it when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        super.onCreate(savedInstanceState);

        // With no lot summary nothing is built, and the screen stays empty.
        if(null == lotSummary) {
            // error case
            return;
        }

        // On recreation the fragment manager restores the fragments, so only group and amount are
        // read back from the bundle here.
        if(savedInstanceState == null) {

            if (DefaultBuildRules.getInstance().isStacksBrand()) {
                // A bidMode of 2 maps to mode 12 and any other value to 11; only the non-Stacks
                // branch passes jumpTheBid.
                placeBidFragment = PlaceBidFragment.newInstanceWithMode(group, lotSummary,
                        bidMode == 2 ? 12 : 11);
            } else {
                placeBidFragment = PlaceBidFragment.newInstanceJumpTheBid(group, lotSummary,
                        bidMode == 2 ? 12 : 11, jumpTheBid);
            }

            // timed auction
            if (lotSummary != null &&
                    lotSummary.isTimedAuction()) {

                timeLeftView = (TimeLeftView) findViewById(R.id.timeLeftView);
                setTimeLeftVisible(true);

                // Example: a closed lot with extended time still counts down, while an auction
                // that has not started hides the display and starts no timer.
                if ((lotSummary.isAuctionClosed() &&
                    !lotSummary.hasExtendedTime()) || !lotSummary.auction.isStarted()) {
                    setTimeLeftVisible(false);
                }
                else {
                    startCountDown();
                }
            }

            showBidFragment();
        }
        else {
            group = (GroupEntry) savedInstanceState.getParcelable("group");
            amount = savedInstanceState.getString("amount");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        boolean isWhiteTheme = BaseApplication.getAppInstance().getBrandingController().getColorManager().isUsingWhiteTheme();

        getMenuInflater().inflate(isWhiteTheme ? R.menu.place_bid_dark : R.menu.place_bid, menu);

        menu.findItem(R.id.menu_bidding_info).setVisible(!DefaultBuildRules.getInstance().isUsingBiddingInfoDialog());
        colorizeToolbar();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.menu_bidding_info:
                StaticNavigationHandler.showHowBiddingWorksView(this);
                return true;
            case android.R.id.home:
                getOnBackPressedDispatcher().onBackPressed();
                return true;
            default:
                return false;
        }
    }

    //region Countdown Timer---------------------------------------------
    public static void onTimerTick(final PlaceBidActivity placeBidActivity,long millisRemaining) {
        // The timer callbacks call these static helpers with the activity passed in explicitly.
        placeBidActivity.updateTimeLeft(millisRemaining);
    }

    public static void onTimerFinished(final PlaceBidActivity placeBidActivity, final boolean show) {
        placeBidActivity.setTimeLeftVisible(show);
    }

    public final void updateTimeLeft(final long millisToGo) {
        // Premium layouts use the TimeLeftView; otherwise the subtitle shows a "closes in" or
        // "time left" text, chosen by is_ongoing.
        if (isPremium()) {
            timeLeftView.setTime(millisToGo, lotSummary.auction.is_ongoing());
        } else {
            getSupportActionBar().setSubtitle(String.format(getString(lotSummary.auction.is_ongoing() ? R.string.auction_closes_in : R.string.auction_time_left),
                    DateUtils.convertDateToTimeLeftString(millisToGo, lotSummary.auction.is_ongoing())));
        }
    }

    public final void setTimeLeftVisible(final boolean visible) {
        // The view shows only when premium and visible are both true; hiding also clears any
        // subtitle text the non-premium path wrote.
        timeLeftView.setVisibility(isPremium() && visible ? View.VISIBLE : View.GONE);

        if (!visible) {
            getSupportActionBar().setSubtitle(null);
        }
    }

    public final void startCountDown() {
        // The running timer is cancelled first, so only one timer ever updates the display.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Read fresh on each start. After a bid event changes extended_end_time, the restarted
        // timer uses whatever the summary now reports; for example 90000 ms gives about 90 ticks,
        // and then onFinish hides the display.
        long timeLeft = lotSummary.getTimeLeftInMillis();
        countDownTimer = new CountDownTimer(timeLeft, 1000) {
            @Override
            public void onTick(long timeLeft) {
                onTimerTick(PlaceBidActivity.this, timeLeft);
            }
            @Override
            public void onFinish() {
                onTimerFinished(PlaceBidActivity.this, false);
            }
        };

        countDownTimer.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Live bid events arrive only between onStart and onStop. onStop also cancels the timer,
        // and onStart restarts it if one was set up.
        if (countDownTimer != null) {
            startCountDown();
        }
        BaseApplication.get(getActivity()).getTimedAuctionSocketEventBus().register(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancelled here so no ticks reach a stopped activity; onStart starts it again because the
        // field stays non-null.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        BaseApplication.get(getActivity()).getTimedAuctionSocketEventBus().unregister(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Synchronized so two bid events can't restart the timer at the same moment. Example: stored
     * sequence 7, incoming 8 with an end time, so the time is copied and the countdown restarts;
     * incoming 7 is ignored. An incoming 0 is always accepted.
     */
    public final synchronized void onEventMainThread(TimedAuctionEvent.Bid event) {
        RTTimedBid bid = event.getBid();
        AuctionSummaryEntry auctionSummary = bid.auctionSummaryEntry;
        int stateSequenceNumber = bid.auction_lot.state_sequence_number;

        if (auctionSummary != null &&
                (stateSequenceNumber > lotSummary.state_sequence_number || stateSequenceNumber == 0) &&
                !TextUtils.isEmpty(auctionSummary.extended_end_time)) {

            lotSummary.extended_end_time = auctionSummary.extended_end_time;
            startCountDown();
        }
    }
    //endregion
}
