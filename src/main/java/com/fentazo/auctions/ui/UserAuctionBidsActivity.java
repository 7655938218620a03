/*
 * Shows the signed-in user's bids for one auction in one of three modes, taken from the intent
 * extra "mode". Mode 1 puts three BidListFragment pages (all, won, lost) in a tabbed ViewPager2,
 * while modes 0 and 2 place a single BidListFragment into R.id.fragment. List callbacks record the
 * selected lot and its position in mLastItemSelected and mLastItemSelectedPos. That pair is
 * refreshed after returning from lot review or group details, on resume, and on a bid-submit
 * event, then passed to the presenter's updateItem. A one-second CountDownTimer runs between
 * onStart and onStop and writes the time left into the action bar subtitle.
 */
package com.fentazo.auctions.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.fentazo.auctions.BidListFragment;
import com.fentazo.auctions.GroupDetailsFragment;
import com.fentazo.auctions.LotItemReviewFragment;
import com.fentazo.auctions.LotQueryFragment;
import com.fentazo.auctions.PlaceBidFragment;
import com.fentazo.auctions.UserBidListFragment;
import com.fentazo.auctions.controller.LotController;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.databinding.ActivityUserAuctionBidsBinding;
import com.fentazo.auctions.databinding.ActivityUserAuctionPastBidsBinding;
import com.fentazo.auctions.event.BidSubmitResponseEvent;
import com.fentazo.auctions.event.LotQueryErrorEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.BidEntry;
import com.fentazo.auctions.svc.node.Group;
import com.fentazo.auctions.svc.node.GroupEntry;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.svc.node.TimedAuctionBidEntry;
import com.fentazo.auctions.ui.widget.FixedSlidingTabLayout;
import com.fentazo.auctions.ui.widget.FixedSlidingTabLayoutHelper;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DateUtils;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.MenuDrawerActivity;
import com.fentazo.auctions.util.UserBidsBasePresenter;
import com.fentazo.auctions.util.UserBidsPhonePresenter;

import java.util.List;

/**
 * Phone-only host for the bid list; the details-pane and group-editing callbacks are left empty,
 * and isMultiPane always reports false.
 */
public class UserAuctionBidsActivity extends CatalogBaseActivity
		implements GroupDetailsFragment.Callbacks, BidListFragment.BidListListener, PlaceBidFragment.PlaceBidListener {

	/**
	 * Set only by the pager adapter, and only when no auction summary parcel came with the intent.
	 */
	public String auctionId;
	/**
	 * Parcel from the "key_auction" extra; it can stay null, so every reader, including the
	 * countdown ticks, checks it first.
	 */
	public AuctionSummaryEntry auctionSummary;
	public FixedSlidingTabLayout slidingTabs;
	public ViewPager2 viewPager;
	// 0 = open bids, 1 = past bids (tabbed), 2 = closed bids only
	public int mode;
	/**
	 * Gets the selected lot and position from updateItem and onBidListItemClick.
	 */
	public UserBidsBasePresenter presenter;
	/**
	 * startCountdown cancels any previous timer first, so at most one timer is referenced here.
	 */
	public CountDownTimer countDownTimer;

	/**
	 * Registered as a field initializer, which runs before the activity is created. Its results
	 * reach handleActivityIntentResult under ARG_ITEMREVIEW_REQUEST, and the presenter receives it
	 * so it can open lot review.
	 */
	public final ActivityResultLauncher<Intent> lotReviewLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			result -> handleActivityIntentResult(ARG_ITEMREVIEW_REQUEST, result.getResultCode(),
					result.getData())
	);

	/**
	 * Group details results arrive under request code 9999, which handleActivityIntentResult
	 * answers by refreshing the selected bid.
	 */
	public final ActivityResultLauncher<Intent> groupDetailsLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			result -> handleActivityIntentResult(9999, result.getResultCode(), result.getData())
	);

	/**
	 * Enabled from the start, so every system back press goes to onBackButtonPressed and finishes
	 * with a result rather than a plain finish.
	 */
	public final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
		@Override
		public void handleOnBackPressed() {
			onBackButtonPressed();
		}
	};

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		this.getOnBackPressedDispatcher().addCallback(backPressedCallback);
		Bundle bundle = getIntent().getExtras();
		// Mode is read before super.onCreate, so getContentView and useDataBinding already see it
		// if the base class calls them during that call; a missing extra leaves mode 0.
		mode = 0;
		if (bundle != null) {
			mode = bundle.getInt("mode", 0);
		}
		super.onCreate(savedInstanceState);

		setTitle(mode == 1 ? R.string.activity_user_past_bids_title : R.string.activity_user_bids_title);

		// On a fresh start in mode 0 or 2 the list fragment is added. On recreation the fragment
		// manager restores it, so only the summary parcel is read again.
		if (savedInstanceState == null && mode != 1) {
			loadAuctionFragment();
		} else if (mode != 1) {
			auctionSummary = getIntent().getParcelableExtra("key_auction");
		}

		// Mode 1 builds the pager instead, and setupViewPager reads the summary itself.
		if (mode == 1) {
			setupViewPager();
		}
		// The presenter receives the summary as it stands at this point, which is null if the
		// intent carried no "key_auction" parcel.
		presenter = new UserBidsPhonePresenter(this, auctionSummary, lotReviewLauncher);
		this.setActionBarDrawerIndicatorEnabled(false);
		this.setMenuDrawerEnabled(false);
	}

	@Override
	public MenuDrawerActivity.MenuDrawerOption getSelectedMenuDrawerOption() {
		if (mode == 1) {
			return MenuDrawerActivity.MenuDrawerOption.USER_PAST_BIDS;
		} else {
			return MenuDrawerActivity.MenuDrawerOption.USER_BIDS;
		}
	}

	@Override
	public boolean createCatalogOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean useDataBinding(ViewGroup parent) {
		if (mode == 1) {
			ActivityUserAuctionPastBidsBinding binding =
					DataBindingUtil.inflate(getLayoutInflater(),
							R.layout.activity_user_auction_past_bids, parent, true);

			binding.setColorManager(BaseApplication.getAppInstance().getBrandingController().getColorManager());
		} else {
			ActivityUserAuctionBidsBinding binding =
					DataBindingUtil.inflate(getLayoutInflater(),
							R.layout.activity_user_auction_bids, parent, true);

			binding.setColorManager(BaseApplication.getAppInstance().getBrandingController().getColorManager());
		}
		return true;
	}

	@Override
	public int getContentView() {
		if (mode == 1) {
			return R.layout.activity_user_auction_past_bids;
		} else {
			return R.layout.activity_user_auction_bids;
		}
	}

	@Override
	public LotQueryFragment getLotQueryFragment() {
		return super.getLotQueryFragment();
	}

	/**
	 * Looks in the single-fragment container first. With the swipeable-lots rule and a pager
	 * present, it falls back to the fragment manager's list, indexed by the current page. Any
	 * result that is not a BidListFragment becomes null.
	 */
	public BidListFragment getCurrentBidListFragment() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
		if (DefaultBuildRules.getInstance().isFeatureLotDetailsSwipeable()
				&& fragment == null
				&& viewPager != null) {
			List<Fragment> fragments = getSupportFragmentManager().getFragments();
			if (!fragments.isEmpty()) {
				fragment = fragments.get(viewPager.getCurrentItem());
			}
		}
		return fragment instanceof BidListFragment ? (BidListFragment) fragment : null;
	}

	/**
	 * Needs viewPager to be assigned already; layouts without slidingTabs skip tab setup entirely.
	 */
	public final void setupTabs(BidsPagerAdapter pagerAdapter) {
		slidingTabs = findViewById(R.id.slidingTabs);
		if (slidingTabs != null) {
			int normalTextColor = ContextCompat.getColor(this, R.color.toolbar_sliding_tab_text_color);
			int highlightTextColor = ContextCompat.getColor(this, R.color.toolbar_sliding_tab_selection_color);

			FixedSlidingTabLayoutHelper.setSlidingLayoutColors(slidingTabs, normalTextColor, highlightTextColor);
			slidingTabs.setViewPager(viewPager, pagerAdapter::getPageTitle);
		}
	}

	public void setupViewPager() {
		viewPager = findViewById(R.id.viewPager);
		BidsPagerAdapter pagerAdapter =
				new BidsPagerAdapter(getSupportFragmentManager(), getLifecycle());
		viewPager.setAdapter(pagerAdapter);
		// A limit of 3 covers every page of the three-page adapter, so switching tabs does not
		// recreate the other pages.
		viewPager.setOffscreenPageLimit(3);
		// The adapter builds pages from auctionSummary when it exists and otherwise from the
		// auction id extra.
		auctionSummary = getIntent().getParcelableExtra("key_auction");
		setupTabs(pagerAdapter);
	}

	@SuppressWarnings("all")
	public void loadAuctionFragment() {
		// Nothing is shown when the summary parcel is absent. Mode 2 passes closedBidsOnly = true
		// to the fragment factory.
		auctionSummary = getIntent().getParcelableExtra("key_auction");
		if (auctionSummary == null) {
			return;
		}

		boolean closedBidsOnly = mode == 2;
		onReplaceFragment(auctionSummary != null
				? BidListFragment.newUpcomingInstance(auctionSummary, closedBidsOnly)
				: BidListFragment.newUpcomingInstanceByAuctionId(getIntent().getStringExtra("key_auction_id"), closedBidsOnly), false);
	}

	@Override
	public boolean isMultiPane() {
		return false;
	}

	@Override
	public boolean shouldOverlayMenuDrawer() {
		return true;
	}

	@SuppressWarnings("all")
	private void onRetryDialogCancelled(DialogInterface dialog, int i) {
		finish();
	}

	/**
	 * Chooses the visible fragment: the current pager page when a pager exists, else the container
	 * fragment. It clears that fragment's stored lots URL, then loads the failed query URL again.
	 */
	public final void retryLoadPage(String url, DialogInterface dialog, int which) {
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		Fragment fragment;
		if (!fragments.isEmpty() && viewPager != null) {
			fragment = fragments.get(viewPager.getCurrentItem());
		} else {
			fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
		}

		if (fragment instanceof UserBidListFragment) {
			UserBidListFragment bidListFragment = ((UserBidListFragment) fragment);
			bidListFragment.setCurrentLotsUrl(null);
			bidListFragment.loadPage(url);
		}
	}

	/**
	 * Shown only when the build rule enables it. The dialog cannot be dismissed, so the user must
	 * either retry or leave.
	 */
	public void onEventMainThread(LotQueryErrorEvent event) {
		if (DefaultBuildRules.getInstance().shouldHandleLotDuplicatesSortingRetryDialog()) {
			String url = event.getQuery();
			new AlertDialog.Builder(this)
					.setTitle(R.string.error_title_unknown)
					.setMessage(event.getError().getMessage())
					.setCancelable(false)
					.setPositiveButton(R.string.retry,
							(dialog, which) -> retryLoadPage(url, dialog, which)
					)
					.setNeutralButton(R.string.btnCancel, this::onRetryDialogCancelled).show();
		}
	}


	@Override
	public void onSelectGroup() {
	}

	/**
	 * A countdown is started only for timed auctions that are not ongoing. For example, a timed
	 * auction that has not closed yet starts a timer for getTimeLeftInMillis, unless the first
	 * brand rule applies and the init_time_left_for_my_bids resource is false.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (auctionSummary != null && auctionSummary.isTimedAuction() && !auctionSummary.is_ongoing()) {
			if (DefaultBuildRules.getInstance().isSagaFursBrand()) {
				if (!auctionSummary.isAuctionClosed() && getResources().getBoolean(R.bool.init_time_left_for_my_bids)) {
					startCountdown(auctionSummary.getTimeLeftInMillis());
				}
			} else {
				if (!auctionSummary.isAuctionClosed()) {
					startCountdown(auctionSummary.getTimeLeftInMillis());
				} else {
					// A closed timed auction gets a static "closed" subtitle only under this brand
					// rule, and no timer is started.
					if (DefaultBuildRules.getInstance().isPhillipsBrand()) {
						getSupportActionBar().setSubtitle(R.string.auction_closed);
					}
				}
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cancelling here stops subtitle updates while the screen is hidden. onStart later starts
		// a new timer from a freshly computed time left.
		cancelCountdown();
	}

	@Override
	public void onSubmitBid(String amount) {
		submitBid(amount, null);
	}

	@Override
	public void onBidAmountEntered(String amount) {
	}

	@Override
	public void onBidCancelled() {
	}

	@Override
	public void onBidDismissed() {
	}

	@Override
	public void onContinue() {
	}

	/**
	 * The extra is false here and true in onListChanged, which lets the caller tell a plain back
	 * from a list change.
	 */
	@Override
	public void onBackButtonPressed() {
		Intent retIntent = new Intent();
		retIntent.putExtra("isMovingToUpcomingAuctions", false);
		setResult(RESULT_OK, retIntent);
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Routing the Up button through the dispatcher reuses backPressedCallback, so it
				// gives the same result as the system back.
				getOnBackPressedDispatcher().onBackPressed();
				return true;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the lot last chosen in the list, for example after returning from
		// PlaceBidActivity, which was started without a result launcher.
		if (mLastItemSelected != null) {
			refreshSelectedBid();
		}
	}

	/**
	 * Finds the customer's registration for the selected lot's auction and copies the bid entry
	 * whose lot id matches into the lot; if several match, the last one wins. With a position of
	 * -1 the lookup is skipped, but updateItem is still called. A missing customer or registration
	 * returns before updateItem.
	 */
	private void refreshSelectedBid() {
		if (mLastItemSelectedPos > -1) {

			// need to update the bidEntry with the new bids state
			UserController userController = BaseApplication.getAppInstance().getUserController();
			if (userController.getCustomer() == null) {
				return;
			}

			RegistrationEntry regEntry = userController.findRegistration(mLastItemSelected.getAuction().row_id);
			if (regEntry == null) {
				return;
			}
			for (BidEntry entry : regEntry.bids) {
				if ((entry.getLotId()).equals(mLastItemSelected.row_id)) {
					mLastItemSelected._bidEntry = entry;
				}
			}
		}
		presenter.updateItem(mLastItemSelectedPos, mLastItemSelected);
	}

	/**
	 * For a successful lot review there are two paths. If swiping is on, the user is registered
	 * and details changed, the whole list reloads. Otherwise the returned lot replaces the
	 * selection, its position is recomputed when swiping, and that single item is refreshed.
	 */
	@Override
	public void handleActivityIntentResult(int requestCode, int resultCode, Intent data) {
		// ARG_ITEMREVIEW_REQUEST and 9999 match the request codes passed by lotReviewLauncher and
		// groupDetailsLauncher.
		if (requestCode == ARG_ITEMREVIEW_REQUEST && resultCode == RESULT_OK) {
			boolean shouldSwipeLots = DefaultBuildRules.getInstance().isFeatureLotDetailsSwipeable();
			if (shouldSwipeLots && AuthController.getInstance().isRegistered() &&
					data.getBooleanExtra(LotItemReviewFragment.EXTRA_IS_LOT_DETAILS_UPDATED, false)) {
				UserBidListFragment userBidListFragment = (UserBidListFragment) getCurrentBidListFragment();
				if (userBidListFragment != null) {
					// Resetting the position to -1 makes later refreshSelectedBid calls skip the
					// registration lookup, since the list has been reloaded.
					mLastItemSelectedPos = -1;
					userBidListFragment.refresh();
				}
			} else {
				AuctionLotSummaryEntry auctionLotSummaryEntry = data.getParcelableExtra(LotItemReviewFragment.EXTRA_AUCTION_LOT_SUMMARY_ENTRY);
				if (auctionLotSummaryEntry != null) {
					mLastItemSelected = auctionLotSummaryEntry;
					if (shouldSwipeLots) {
						LotQueryFragment fragment = getLotQueryFragment();
						if (fragment != null) {
							// The position comes from the lot query fragment when one exists; the
							// user bid list fragment is used only when that fragment is null.
							mLastItemSelectedPos = fragment.getLastSwipeLotsPosition(mLastItemSelected);
						}

						UserBidListFragment userBidListFragment = (UserBidListFragment) getCurrentBidListFragment();
						if (fragment == null && userBidListFragment != null) {
							mLastItemSelectedPos = userBidListFragment.getLastSwipeLotsPosition(mLastItemSelected);
						}
					}
				}
				refreshSelectedBid();
			}
		}

		// Runs for any group details result code, including a cancelled one.
		if (requestCode == 9999) {
			refreshSelectedBid();
		}
	}

	public void cancelCountdown() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	/**
	 * Ticks every 1000 ms. For a timeLeft of 90000 the subtitle is reformatted about 90 times.
	 * When the summary reports the auction closed, the subtitle becomes the closed string, but the
	 * review fragment still receives the time-left text. When the timer finishes, any open lot
	 * review is refreshed.
	 */
	public void startCountdown(long timeLeft) {
		cancelCountdown();
		countDownTimer = new CountDownTimer(timeLeft, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				if (getAuctionSummary(UserAuctionBidsActivity.this) != null) {
					String subTitle = DateUtils.convertDateToTimeLeftString(millisUntilFinished,
							getAuctionSummary(UserAuctionBidsActivity.this).is_ongoing());
					if (getAuctionSummary(UserAuctionBidsActivity.this).isAuctionClosed()) {
						String closedTitle = getString(R.string.auction_closed);
						if (getLotItemReviewFragment() != null) {
							getLotItemReviewFragment().showTimeLeft(subTitle);
						}
						subTitle = closedTitle;
					}
					ActionBar actionBar = getSupportActionBar();
					if (actionBar != null) {
						actionBar.setSubtitle(subTitle);
					}
				}
			}

			@Override
			public void onFinish() {
				LotItemReviewFragment lotItemReviewFragment = getLotItemReviewFragment();
				if (lotItemReviewFragment != null) {
					lotItemReviewFragment.refresh();
				}
			}
		};
		countDownTimer.start();
	}

	/**
	 * Under the brand rule the returned timed bid is attached to the selected lot. The lot is then
	 * marked updated, takes the new bid entry, and is pushed to the presenter at its stored
	 * position.
	 */
	@Override
	public void onEventMainThread(BidSubmitResponseEvent event) {
		if (DefaultBuildRules.getInstance().isSagaFursBrand()) {
			TimedAuctionBidEntry timedBidEntry = event.getTimedBidEntry();
			if (timedBidEntry != null) {
				mLastItemSelected.timed_auction_bid = timedBidEntry;
			}
		}
		setLotDetailsUpdated(true);

		BidEntry bidData = event.getBidEntry();
		mLastItemSelected._bidEntry = bidData;

		presenter.updateItem(mLastItemSelectedPos, mLastItemSelected);
	}

	@Override
	public void hideDetailsPane() {
	}

	@Override
	public void showDetailsPane() {
	}

	@Override
	public boolean isDetailsPaneVisible() {
		return false;
	}

	/**
	 * Uses groupDetailsLauncher so that returning triggers the 9999 refresh path.
	 */
	@Override
	public void onGroupItemClick(GroupEntry groupEntry, AuctionLotSummaryEntry parentLot) {
		Intent intent = new Intent(this, GroupDetailsActivity.class);
		intent.putExtra("com.fentazo.auctions.ui.selectedGroupEntry", groupEntry);
		intent.putExtra("com.fentazo.auctions.ui.auctionLotSummaryEntry", parentLot);
		groupDetailsLauncher.launch(intent);
	}

	/**
	 * Stores the selection before delegating, so later refreshes target this lot and position.
	 */
	@Override
	public void onBidsUpdated(int pos, AuctionLotSummaryEntry alse, List<AuctionLotSummaryEntry> bids) {
		mLastItemSelected = alse;
		mLastItemSelectedPos = pos;
		presenter.onBidListItemClick(pos, alse, bids);
	}

	@Override
	public void onSave(Group group) {
	}

	@Override
	public void onDelete(Group group) {
	}

	@Override
	public void onCancel(Group group) {

	}

	/**
	 * Finishes with "isMovingToUpcomingAuctions" set to true so the caller knows the list changed.
	 */
	@Override
	public void onListChanged() {
		Intent retIntent = new Intent();
		retIntent.putExtra("isMovingToUpcomingAuctions", true);
		setResult(RESULT_OK, retIntent);
		finish();
	}

	@Override
	public void onLotSelected(int pos, AuctionLotSummaryEntry lot) {
		mLastItemSelected = lot;
		mLastItemSelectedPos = pos;
		presenter.onBidListItemClick(pos, lot);
	}

	/**
	 * Opened with startActivity, so no result comes back; the stored selection is refreshed in
	 * onResume instead.
	 */
	@Override
	public void onPlaceBidItemClick(int pos, AuctionLotSummaryEntry lot) {
		mLastItemSelected = lot;
		mLastItemSelectedPos = pos;

		final Intent launchIntent = new Intent(this, PlaceBidActivity.getActivityClass());

		launchIntent.putExtra("auction_info", lot);
		startActivity(launchIntent);
	}

	@Override
	public void onWatchLot(AuctionLotSummaryEntry lot, boolean isWatching) {
	}

	/**
	 * The current watch state picks the action, so each click toggles between watching and
	 * unwatching the lot.
	 */
	@Override
	public void onWatchLotItemClick(int pos, AuctionLotSummaryEntry lot) {
		mLastItemSelectedPos = pos;
		mLastItemSelected = lot;

		LotController lotController = ((BaseApplication) getApplication()).getLotController();
		if (!mLastItemSelected.is_watched()) {
			lotController.watchLotAt(lot, pos);
		} else {
			lotController.unwatchLotAt(lot, pos);
		}
	}

	@Override
	public void onLotClicked(int pos, AuctionLotSummaryEntry lot) {
	}

	/**
	 * Does nothing when no bid list fragment is visible or the entry is null; otherwise the watch
	 * flag is set on the entry before the fragment redraws that position.
	 */
	@Override
	public void updateLotWatchStatus(boolean isFavorite, AuctionLotSummaryEntry updatedAuctionSummaryEntry, int position) {
		BidListFragment bidListFragment = getCurrentBidListFragment();
		if (bidListFragment != null && updatedAuctionSummaryEntry != null) {
			updatedAuctionSummaryEntry.is_watched = isFavorite;
			bidListFragment.onLotUpdated(position, updatedAuctionSummaryEntry);
		}
	}

	public static Class getActivityClass() {
		return UserAuctionBidsActivity.class;
	}

	/**
	 * Static accessors used by the inner adapter and the countdown ticks to read and write this
	 * activity's auction state.
	 */
	public static AuctionSummaryEntry getAuctionSummary(UserAuctionBidsActivity activity){
		return activity.auctionSummary;
	}

	public static String getAuctionId(UserAuctionBidsActivity activity){
		return activity.auctionId;
	}

	public static void setAuctionId(UserAuctionBidsActivity activity, String auctionId){
		activity.auctionId = auctionId;
	}

	/**
	 * Supplies the three mode-1 pages; each page position also serves as the bid mode passed to
	 * the fragment factory.
	 */
	public class BidsPagerAdapter extends FragmentStateAdapter {

		public BidsPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
			super(fragmentManager, lifecycle);
		}

		@NonNull
		@Override
		public Fragment createFragment(int position) {
			// Positions 0 to 2 map to the same bid mode. Any other position would keep 0, but
			// getItemCount limits pages to three.
			int bidMode = 0;
			switch (position) {
				case 0:
					bidMode = 0;
					break;
				case 1:
					bidMode = 1;
					break;
				case 2:
					bidMode = 2;
					break;
			}
			if(getAuctionSummary(UserAuctionBidsActivity.this) != null){
				return BidListFragment.newInstanceWithMode(getAuctionSummary(UserAuctionBidsActivity.this), bidMode);
			} else {
				// Without a summary, the auction id from the "key_auction_id" extra is stored on
				// the activity and used to build the page.
				setAuctionId(UserAuctionBidsActivity.this, getIntent().getStringExtra("key_auction_id"));
				return BidListFragment.newInstanceByAuctionId(getAuctionId(UserAuctionBidsActivity.this), bidMode);
			}

		}

		/**
		 * Supplies tab labels through setupTabs; positions outside 0 to 2 get an empty title.
		 */
		public String getPageTitle(int position) {

			switch (position) {
				case 0:
					return getString(R.string.activity_livesales_lots_all);
				case 1:
					return getString(R.string.activity_livesales_live_won);
				case 2:
					return getString(R.string.activity_livesales_live_lost);
			}

			return "";
		}

		@Override
		public int getItemCount() {
			return 3;
		}
	}

}
