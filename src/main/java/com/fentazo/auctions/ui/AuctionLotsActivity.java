/*
 * Shows one auction's lots and delegates layout and pager work to a phone presenter and to a
 * LotQueryFragment, which it reaches through getLotQueryFragment. Filter choices arrive in
 * onSearchFiltersApplied and become a fragment mode plus a lot query URL. Query results come back
 * as LotQueryResponseEvent. The selected lot and its row position are shared state: clicks set
 * them, while review, bid, detail and profile events rewrite them, and refreshSelectedLot merges
 * the user's bids into the lot and pushes the row back through the presenter. Bus, socket and
 * broadcast listeners are added in onStart and removed in onStop, and for timed auctions a
 * CountDownTimer feeds the presenter's time views.
 */
package com.fentazo.auctions.ui;

import android.app.Activity;
import android.app.AlertDialog;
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

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import com.fentazo.auctions.BidListFragment;
import com.fentazo.auctions.ClassicAuctionInfoFragment;
import com.fentazo.auctions.LotItemReviewFragment;
import com.fentazo.auctions.LotQueryFragment;
import com.fentazo.auctions.PlaceBidFragment;
import com.fentazo.auctions.adapter.WatchedLotsPagerAdapter;
import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.controller.AuctionController;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.databinding.ActivityLotsBinding;
import com.fentazo.auctions.event.AuctionRequestErrorEvent;
import com.fentazo.auctions.event.AuctionResponseEvent;
import com.fentazo.auctions.event.BidSubmitErrorEvent;
import com.fentazo.auctions.event.BidSubmitResponseEvent;
import com.fentazo.auctions.event.LotDetailsResponseEvent;
import com.fentazo.auctions.event.LotQueryResponseEvent;
import com.fentazo.auctions.event.UserProfileRefreshedEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.BooleanQueryValue;
import com.fentazo.auctions.svc.OrderByField;
import com.fentazo.auctions.svc.OrderValue;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder;
import com.fentazo.auctions.svc.api.live.LiveSales;
import com.fentazo.auctions.svc.api.timed.TimedAuctionEvent;
import com.fentazo.auctions.svc.err.AuctionRegistrationRequiredException;
import com.fentazo.auctions.svc.err.ClientErrorWrapper;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.BidEntry;
import com.fentazo.auctions.svc.node.PushNotification;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.svc.node.TimedAuctionBidEntry;
import com.fentazo.auctions.util.AnalyticsUtils;
import com.fentazo.auctions.util.AuctionLotsActivityBasePresenter;
import com.fentazo.auctions.util.AuctionLotsActivityPhonePresenter;
import com.fentazo.auctions.util.AuctionSummaryEntryDataHolder;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.CroutonWrapper;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.Foreground;
import com.fentazo.auctions.util.MenuDrawerActivity;
import com.fentazo.auctions.util.SearchFilterParameters;
import com.fentazo.auctions.util.ShareUtils;
import com.fentazo.auctions.util.StaticNavigationHandler;
import com.fentazo.auctions.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Implements listener interfaces for the bid, auction info and bid list fragments, and handles
 * view clicks itself, so callbacks from those fragments and the share buttons all end up in this
 * activity.
 */
public class AuctionLotsActivity extends CatalogBaseActivity
		implements PlaceBidFragment.PlaceBidListener, ClassicAuctionInfoFragment.ClassicAuctionInfoFragmentListener,
		View.OnClickListener, BidListFragment.OnLotClickListener, BidListFragment.OnListRefreshListener {

	/**
	 * Created only in initViewsAndAuction, and only when an auction came in the intent extras. It
	 * stays null otherwise, which is why most methods check it before use.
	 */
	public AuctionLotsActivityBasePresenter mPresenter;

	public ConstraintLayout mSocketErrorLayout;
	/**
	 * List mode restored from the saved-state bundle under LotQueryFragment.ARG_MODE. A value of
	 * -1 means nothing was saved or this is a fresh start. Exposed through getSavedLotMode.
	 */
	public int mSavedLotMode;
	/**
	 * Filters from the last onSearchFiltersApplied call. It is null until then, and onPause and
	 * the connection-error handler treat null as not being in live view mode.
	 */
	public SearchFilterParameters mSearchFilters;
	/**
	 * Holds at most one running countdown. Both countdown starters cancel the previous timer
	 * before replacing it, and onStop cancels it.
	 */
	public CountDownTimer mCountDownTimer;
	/**
	 * Captured in createCatalogOptionsMenu so that later handlers can find the search item. It is
	 * null before the menu exists, and every use checks for that.
	 */
	public Menu mOptionsMenu;
	public boolean mPastMode;
	/**
	 * Amount from onSubmitBid, kept until the BidSubmitResponseEvent handler copies it onto the
	 * selected lot as its bid value.
	 */
	public String mTmpBidAmount;
	/**
	 * Notification from the launching intent that waits for the first non-empty lot list. The
	 * LotQueryResponseEvent handler opens its lot once and then clears this field.
	 */
	public PushNotification mPendingPushNotification;

	/**
	 * Every launcher routes its result into handleActivityIntentResult with a fixed request code,
	 * so results from the activity result API go through the same request-code dispatch. This one
	 * uses ARG_ITEMREVIEW_REQUEST.
	 */
	public final ActivityResultLauncher<Intent> lotReviewLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			result -> handleActivityIntentResult(ARG_ITEMREVIEW_REQUEST, result.getResultCode(),
					result.getData())
	);
	/**
	 * Uses the literal 100, the same code handleActivityIntentResult checks before refreshing user
	 * details after registration, so the two numbers must stay in step.
	 */
	public final ActivityResultLauncher<Intent> registrationLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			result -> handleActivityIntentResult(100, result.getResultCode(),
					result.getData())
	);
	public final ActivityResultLauncher<Intent> authLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			result -> handleActivityIntentResult(ARG_AUTH_REQUEST, result.getResultCode(),
					result.getData())
	);

	/**
	 * Broadcast receiver for push notification messages for timed auction item outbids during timed auctions.
	 */
	public BroadcastReceiver mOutbidReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The event type is trimmed and compared ignoring case, so " TIMED_AUCTION_OUTBID "
			// counts as an outbid. Any other type, or a missing notification, is ignored.
			PushNotification n = intent.getParcelableExtra("extra_notification");
			if (n != null && !TextUtils.isEmpty(n.event_type)) {
				if (n.event_type.trim().compareToIgnoreCase("timed_auction_outbid") == 0) {
					// we notify about out bids
					final LotQueryFragment fragment = getLotQueryFragment();
					if (fragment != null) {
						fragment.reloadItemIfVisible(n.affected_row_id);
						// The receiver is registered with priority 100, so for an ordered
						// broadcast it runs before lower-priority receivers. The broadcast is
						// aborted only when a fragment reloaded the row, and without a fragment it
						// goes on to the other receivers.
						abortBroadcast();
					}
				}
			}
		}
	};

	/**
	 * Added in onCreate only for timed and timed-then-live auctions. Each return to the foreground
	 * reloads all lot rows in the current fragment.
	 */
	public final Foreground.Listener mForegroundListener = new Foreground.Listener() {
		@Override
		public void onBecameForeground() {
			final LotQueryFragment fragment = getLotQueryFragment();
			if (fragment != null) {
				fragment.refreshAllLotItems();
			}
		}

		@Override
		public void onBecameBackground() {
		}
	};

	@Override
	public int getContentView() {
		// The same layout that useDataBinding inflates with its binding.
		return R.layout.activity_lots;
	}

	@Override
	public LotQueryFragment getLotQueryFragment() {
		// Prefers the fragment held by the presenter's pager adapter. When the presenter, the
		// adapter or its fragment is null, it falls back to the base class lookup, which may also
		// give null.
		if (mPresenter != null && mPresenter.getAdapter() != null) {
			final LotQueryFragment lotQueryFragment = mPresenter.getAdapter().getLotQueryFragment();
			if (lotQueryFragment != null) {
				return lotQueryFragment;
			}
		}

		return super.getLotQueryFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setDisplayHomeAsUpEnabled(true);
			setMenuDrawerEnabled(false);
		}
		// Must run before the presenter calls below, because it sets mAuction and creates
		// mPresenter. Without an auction the presenter stays null and those calls are skipped.
		initViewsAndAuction(savedInstanceState);
		if (mPresenter != null) {
			mPresenter.hideShareActionBarIfNeeded();
			showJumpToLotOverlayIfNeeded();
		}
		// register for back from background event
		if (mAuction != null && (mAuction.isTimedAuction() || mAuction.isTimedThenLiveAuction())) {
			// Only timed auctions need the foreground refresh, so other auctions never register
			// the listener.
			Foreground.get(getApplication()).addListener(mForegroundListener);
		}
	}

	@Override
	public void onDestroy() {
		// Removal is unconditional, matching the add in onCreate, which happens only for timed
		// auctions.
		Foreground.get(getApplication()).removeListener(mForegroundListener);
		super.onDestroy();
	}

	public void initViewsAndAuction(Bundle savedInstanceState) {
		// Reads the pending push notification, the auction and past mode from the extras. With no
		// extras none of these are set here, and mAuction keeps whatever value it already had.
		Bundle args = getIntent().getExtras();
		if (args != null) {
			mPendingPushNotification = args.getParcelable("extra_notification");
			mAuction = args.getParcelable(ARG_AUCTION);
			mPastMode = args.getBoolean("modePastAuctionKey", false);
			if (mAuction != null) {
				// The title follows the build's brand checks. Two brands get their own title
				// rules, and all others fill the activity_lots_title format with the lot count as
				// a string, so 120 lots fills it with "120".
				if (DefaultBuildRules.getInstance().isPhillipsBrand()){
					setTitle(BrandingController.transformToHybridText("" + mAuction.title));
				} else if (DefaultBuildRules.getInstance().isBonhamsBrand()){
					setTitle(DefaultBuildRules.getInstance().auctionDetailsActivityToolbarTitle(mAuction.lot_count));
				} else {
					setTitle(BrandingController.transformToHybridText(String.format(getString(R.string.activity_lots_title), String.valueOf(mAuction.lot_count))));
				}
			}
		}

		if (mAuction != null) {
			// The only place the presenter is built, so a missing auction leaves the whole screen
			// without one.
			mPresenter = AuctionLotsActivityPhonePresenter.instantiate(this, mAuction);
			if (savedInstanceState != null) {
				// Reads back the mode that onSaveInstanceState stored from the fragment, with -1
				// when the key is absent.
				mSavedLotMode = savedInstanceState.getInt(LotQueryFragment.ARG_MODE, -1);
			} else {
				mSavedLotMode = -1;
			}
		}

		// share
		// hide the "Share" label
		View v = findViewById(R.id.lblShare);
		if (v != null) {
			v.setVisibility(View.GONE);
		}
		// This id is looked up by name at runtime rather than through R.id. The null check skips
		// the separator when no view in the layout matches.
		View vTopSep = findViewById(getResources().getIdentifier("sepShareActionsTop", "id", getPackageName()));
		if (vTopSep != null) {
			vTopSep.setVisibility(View.VISIBLE);
		}
		// Each share button routes to onClick, which picks the share type by view id. Null checks
		// let layouts that lack a button still load.
		v = findViewById(R.id.btnShare);
		if (v != null) {
			v.setOnClickListener(this);
		}
		v = findViewById(R.id.btnShareViaEmail);
		if (v != null) {
			v.setOnClickListener(this);
		}
		v = findViewById(R.id.btnShareViaFacebook);
		if (v != null) {
			v.setOnClickListener(this);
		}
		v = findViewById(R.id.btnShareViaGooglePlus);
		if (v != null) {
			v.setOnClickListener(this);
		}
		v = findViewById(R.id.btnShareViaTwitter);
		if (v != null) {
			v.setOnClickListener(this);
		}

		// Tapping the socket error banner retries the connection in onClick.
		mSocketErrorLayout = findViewById(R.id.llSocketConnectionError);
		if (mSocketErrorLayout != null) {
			mSocketErrorLayout.setOnClickListener(this);
		}

	}

	public boolean isPastAuctionMode() {
		return mPastMode;
	}

	@Override
	public void userLoggedIn() {
		// Re-queries the lot list so that data tied to the newly logged-in user is loaded.
		final LotQueryFragment fragment = getLotQueryFragment();
		if (fragment != null) {
			fragment.refresh();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with unregister in onStop, so socket events reach this activity only while it is
		// started.
		BaseApplication.get(this).getTimedAuctionSocketEventBus().register(this);
		IntentFilter outbidIntent = new IntentFilter("com.fentazo.auctions.n5museatlas.PushNotification");
		// The priority places this receiver ahead of lower-priority receivers of the same ordered
		// broadcast, which lets the abort in onReceive take effect.
		outbidIntent.setPriority(100);
		// RECEIVER_NOT_EXPORTED keeps the receiver closed to broadcasts from other apps.
		ContextCompat.registerReceiver(this, mOutbidReceiver, outbidIntent, ContextCompat.RECEIVER_NOT_EXPORTED);
		trackCurrentScreen();
		// Restarts the countdown that onStop cancelled, using the auction's current times.
		updateAuctionTimer();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mSearchFilters != null) {
			// In live view mode the selection is dropped on pause. Later profile or detail events
			// then have no lot to write back into the list.
			if (mSearchFilters.isViewModeLive()) {
				mLastItemSelected = null;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every resume, so user details and registrations are re-fetched each time the
		// screen returns.
		getUserController().refreshUserDetailsIfIdle();

		if (mPresenter != null) {
			// The presenter rebuilds its header fragment manager and reattaches the details
			// fragment each time the activity resumes.
			mPresenter.initHeaderFragmentManager();
			mPresenter.reattachDetailsFragment();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (mPresenter != null) {
			outState.putBoolean("com.fentazo.auctions.isFragmentDetailsVisible", mPresenter.isDetailsFragmentVisible());

			final LotQueryFragment fragment = getLotQueryFragment();
			if (fragment != null) {
				// The mode saved here is read back in initViewsAndAuction into mSavedLotMode.
				outState.putInt(LotQueryFragment.ARG_MODE, fragment.getMode());
			}
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStop() {
		super.onStop();
		BaseApplication.get(this).getTimedAuctionSocketEventBus().unregister(this);
		// Balances the registerReceiver call in onStart. Both calls are tied to the start and stop
		// pair.
		unregisterReceiver(mOutbidReceiver);
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
	}

	@Override
	public AuctionSummaryEntry getAuction() {
		return mAuction;
	}

	@Override
	public boolean isMultiPane() {
		// A boolean resource, so the value can differ by configuration qualifiers such as screen
		// size.
		return getResources().getBoolean(R.bool.auction_lots_details_multi_pane);
	}

	@Override
	public boolean isDetailsPaneVisible() {
		// Reports false when there is no presenter.
		return mPresenter != null && mPresenter.isDetailsPaneVisible();
	}

	@Override
	public void showDetailsPane() {
		if (mPresenter != null) {
			mPresenter.showDetailsPane();
		}
	}

	@Override
	public void hideDetailsPane() {
		if (mPresenter != null) {
			mPresenter.hideDetailsPane();
		}
	}

	@Override
	public void navigateUp() {
		// Up navigation goes through the back dispatcher, so it behaves exactly like the back
		// button.
		getOnBackPressedDispatcher().onBackPressed();
	}

	public void setSelectedLot(AuctionLotSummaryEntry selectedLot) {
		// Stores the lot first, because refreshSelectedLot reads mLastItemSelected to look up bids
		// and update the row.
		mLastItemSelected = selectedLot;
		refreshSelectedLot();
	}

	private void refreshSelectedLot() {
		// Runs only with a known row position and a logged-in customer. A position of -1, set
		// after a full reload, makes it do nothing until a new selection is made.
		if (mLastItemSelectedPos > -1) {
			final UserController uc = BaseApplication.getAppInstance().getUserController();
			if (uc.getCustomer() != null && mLastItemSelected != null) {
				// Uses the activity's auction id when there is one, and otherwise the id of the
				// auction embedded in the lot.
				final String auctionId = (mAuction == null)? mLastItemSelected.auction.row_id : mAuction.row_id;
				final RegistrationEntry reg = uc.findRegistration(auctionId);
				if (reg != null) {
					// Scans every bid of the registration. When several bids match the lot, each
					// overwrites the last, so for bids on lots A, B, A the second A entry is kept.
					for (BidEntry be : reg.bids) {
						if (be.getLotId().equals(mLastItemSelected.row_id)) {
							mLastItemSelected._bidEntry = be;
						}
					}
				}
				if (mPresenter != null) {
					// Pushes the merged lot into the presenter's row at the stored position, even
					// when no registration or matching bid was found.
					mPresenter.updateItem(mLastItemSelectedPos, mLastItemSelected);
				}
			}
		}
	}

	@Override
	public void onWatchLotItemClick(int position, AuctionLotSummaryEntry lotItem) {
		// Only registered users can watch lots. Others get a dialog whose login button leads to
		// onLoginDialogConfirmed.
		if (AuthController.getInstance().isRegistered()) {
			super.onWatchLotItemClick(position, lotItem);
		} else {
			new AlertDialog.Builder(this)
					.setTitle(R.string.error_title_unknown)
					.setMessage(R.string.dialog_login_required_to_watch)
					.setPositiveButton(R.string.btnLogin, (dialog, which) -> onLoginDialogConfirmed(dialog, which))
					.setNeutralButton(R.string.btnCancel, null)
					.show();
		}
	}

	@Override
	public void onLotItemClick(int position, AuctionLotSummaryEntry lotItem) {
		// The lot and its position are recorded before the review flag is checked, so the
		// selection is stored even when review is disabled and nothing opens.
		mLastItemSelected = lotItem;
		mLastItemSelectedPos = position;
		if (DefaultBuildRules.getInstance().isLotItemReviewEnabled() && mLastItemSelected != null) {
			// The presenter gets the first chance to handle the selection. The base class opens
			// the review only when the presenter returns false.
			if (mPresenter != null && !mPresenter.onItemSelected(mLastItemSelected)) {
				super.onLotItemClick(position, lotItem);
			}
		}
	}

	@Override
	public void onWatchLot(AuctionLotSummaryEntry item, boolean isWatched) {
	}

	public void checkNetworkAndStartSocket(boolean isRefreshLots) {
		// Does nothing unless the disconnect-banner feature is on.
		if (DefaultBuildRules.getInstance().isFeatureEnableNetworkDisconnectBanner()) {
			if (!Utils.hasInternetAccess(this)) {
				// report the connection error
				EventBus.getDefault().post(new TimedAuctionEvent.ConnectionError(new Exception()));
			} else {
				// Online, the socket service is started if needed, and the fragment's network
				// error dialog is hidden only when isRefreshLots is true.
				BaseApplication.getAppInstance().startTimedSocketServiceIfNeeded();
				if (isRefreshLots) {
					getLotQueryFragment().hideNetworkErrorDialog();
				}
			}
		}
	}

	public void trackCurrentScreen() {
		if (mPresenter == null) {
			// With no presenter there is no pager, so the lots screen name is tracked directly.
			AnalyticsUtils.getInstance().trackView("AuctionLotsScreen");
			return;
		}
		final ViewPager2 vp2 = mPresenter.getViewPager();
		if (vp2 != null) {
			// Page 0 is tracked as the auction details screen and page 1 as the lots screen. Any
			// other page index is not tracked.
			switch (vp2.getCurrentItem()) {
				case 0:
					AnalyticsUtils.getInstance().trackView("AuctionDetailsScreen");
					break;

				case 1:
					AnalyticsUtils.getInstance().trackView("AuctionLotsScreen");
					break;
			}
		}
	}

	public void updateMenuItems() {
		// Passes the current filters, which are null before the first onSearchFiltersApplied call.
		mPresenter.updateMenuItems(mSearchFilters);
	}

	@Override
	public void handleActivityIntentResult(int requestCode, int resultCode, Intent data) {

		// ARG_ITEMREVIEW_REQUEST is the code lotReviewLauncher passes in. When swipeable details are on, the user is
		// registered and the review reports changed details, the whole list is reloaded. The
		// position is reset to -1 so refreshSelectedLot leaves the rows alone until a new
		// selection is made.
		if (requestCode == ARG_ITEMREVIEW_REQUEST && resultCode == Activity.RESULT_OK) {
			final DefaultBuildRules rules = DefaultBuildRules.getInstance();
			// Read once so that the reload branch and the single-lot branch below decide on the
			// same flag.
			boolean isLotDetailsSwipeEnabled = rules.isFeatureLotDetailsSwipeable();

			if (isLotDetailsSwipeEnabled && AuthController.getInstance().isRegistered() &&
					data.getBooleanExtra(LotItemReviewFragment.EXTRA_IS_LOT_DETAILS_UPDATED, false)) {
				LotQueryFragment fragment;

				// A CatalogResultsActivity subclass takes the fragment from its watched-lots pager
				// at the current page. Everything else, including a subclass missing its adapter
				// or pager, uses getLotQueryFragment.
				if (this instanceof CatalogResultsActivity) {
					CatalogResultsActivity activity = (CatalogResultsActivity) this;
					WatchedLotsPagerAdapter adapter = activity.getResultsAdapter();
					ViewPager2 viewPager = activity.getViewPager();
					if (adapter != null && viewPager != null) {
						fragment = adapter.getLotFragment(viewPager.getCurrentItem());
					} else {
						fragment = getLotQueryFragment();
					}
				} else {
					fragment = getLotQueryFragment();
				}

				if (fragment != null) {
					mLastItemSelectedPos = -1;
					fragment.refresh();
				}
			} else {
				// Otherwise only the reviewed lot is taken from the result extras. Without that
				// extra nothing changes.
				AuctionLotSummaryEntry lotItem = data.getParcelableExtra(LotItemReviewFragment.EXTRA_AUCTION_LOT_SUMMARY_ENTRY);
				if (lotItem != null) {
					mLastItemSelected = lotItem;
					if (isLotDetailsSwipeEnabled) {
						LotQueryFragment fragment = getLotQueryFragment();
						//update position being looked at regardless of order
						if (fragment != null) {
							// Swiping inside the review can end on a different lot, so the
							// position is looked up again from the fragment instead of reusing the
							// clicked position.
							mLastItemSelectedPos = fragment.getLastSwipeLotsPosition(mLastItemSelected);
						}
					}
					// Under the brand rule checked here, a lot that is no longer watched is
					// removed from the list at that position. Every other lot has its row
					// refreshed with the user's bids.
					if (!mLastItemSelected.is_watched() && DefaultBuildRules.getInstance().isBonhamsBrand()) {
						removeLotItem(mLastItemSelectedPos);
					} else {
						refreshSelectedLot();
					}
				}
			}
		} else if (resultCode == Activity.RESULT_OK && (requestCode == ARG_PLACEBID_REQUEST || requestCode == ARG_ITEMREVIEW_REQUEST)) {
			// A place-bid result carries the updated lot in EXTRA_LOT_SUMMARY, which becomes the
			// selection and is written back into its row.
			AuctionLotSummaryEntry e = data.getParcelableExtra(BasePlaceBidActivity.EXTRA_LOT_SUMMARY);
			setSelectedLot(e);
		} else if (resultCode == Activity.RESULT_OK && requestCode == 100) {
			// Code 100 comes from registrationLauncher. After a successful registration, user
			// details are refreshed so the new registration can be found.
			getUserController().refreshUserDetailsIfIdle();
		} else if (resultCode == Activity.RESULT_OK && requestCode == ARG_LIVE_SALES) {
			// A successful return from live sales reloads the whole lot list.
			final LotQueryFragment fragment = getLotQueryFragment();
			if (fragment != null) {
				fragment.refresh();
			}
		} else {
			super.handleActivityIntentResult(requestCode, resultCode, data);
		}
	}

	private void removeLotItem(int pos) {
		// A position of -1 means no row is known, so nothing is removed.
		if (pos > -1 && mPresenter != null) {
			mPresenter.removeItemIfNeeded(pos);
		}
	}

	@Override
	public void onLotClick(int position, AuctionLotSummaryEntry lotItem) {
		// Clicks from BidListFragment take the same selection and review path as lot list clicks.
		onLotItemClick(position, lotItem);
	}

	@Override
	public void onRegisterToBidClicked() {
		// Opens an email chooser addressed to the configured contact address. The message/rfc822
		// type limits the chooser to mail-capable apps.
		final Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("message/rfc822");
		String emailAddress = DefaultBuildRules.getInstance().getContactEmailAddress();
		sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
		startActivity(Intent.createChooser(sendIntent, getString(R.string.send_email_title)));
	}

	@Override
	public boolean createCatalogOptionsMenu(Menu menu) {
		if (mPresenter != null) {
			mPresenter.createCatalogOptionsMenu(menu);
		}
		// The menu is kept even without a presenter, so the search lookups in
		// onOptionsItemSelected and onSearchFiltersApplied still work.
		mOptionsMenu = menu;
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Returns true without changing anything, so the menu is always shown as it was built.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int itemId = item.getItemId();
		switch (itemId) {
			// Jump to lot works by expanding the search item's action view. If the menu or item is
			// missing, the tap is still consumed.
			case R.id.menu_jump_to_lot:
				if (mOptionsMenu != null) {
					MenuItem it = mOptionsMenu.findItem(R.id.menu_search);
					if (it != null) {
						it.expandActionView();
					}
				}
				return true;

			case R.id.menu_refresh:
				// A refresh needs internet access. It reloads the lot list and the classic auction
				// details fragment and logs the action, and offline it only shows an alert.
				if (Utils.hasInternetAccess(this)) {
					LotQueryFragment fragment = getLotQueryFragment();
					if (fragment != null) {
						fragment.refresh();
					}
					mPresenter.refreshClassicAuctionDetailsFragment();
					AnalyticsUtils.getInstance().trackEvent("UI", "ActionBar", "Refresh", null);
				} else {
					CroutonWrapper.showAlert(this, getString(R.string.error_title_serverIOException));
				}
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onSearchClick() {
		if (mPresenter != null) {
			mPresenter.onSearchClick();
		}
	}

	@Override
	public void onSearchViewQueryTextChange(boolean isProgress, String query) {
		if (mPresenter != null) {
			mPresenter.onSearchViewQueryTextChange(isProgress, query);
		}
	}

	@Override
	public void onSearchViewClose() {
		if (mPresenter != null) {
			mPresenter.onSearchViewClose();
		}
	}

	@Override
	public void onSearchFiltersApplied(SearchFilterParameters params) {

		// Kept so that onPause, updateMenuItems and the connection-error handler can consult the
		// current view mode.
		mSearchFilters = params;

		// The list is about to be rebuilt under new filters, so the old selection is dropped and
		// later events do not write it into the new rows.
		mLastItemSelected = null;

		final LotQueryFragment fragment = getLotQueryFragment();
		MenuItem searchItem = null;
		if (mOptionsMenu != null) {
			searchItem = mOptionsMenu.findItem(R.id.menu_search);
			if (searchItem != null) {
				// The search item is shown by default, and only the live branch below hides it
				// again.
				searchItem.setVisible(true);
			}
		}

		if (fragment != null) {
			if (params.isViewModeList()) {
				// In list mode, a timed auction with timed choice bidding, sortBy 0 or 4, viewType
				// 0, no categories and empty vintage bounds gets mode 101. The same filters with
				// sortBy 1 get mode 0.
				if (DefaultBuildRules.getInstance().isTimedChoiceBidding() && mAuction.isTimedAuction() && (params.sortBy == 4 || params.sortBy == 0) &&
						params.viewType == 0 && (params.categories == null || params.categories.isEmpty()) &&
						TextUtils.isEmpty(params.minVintageYear) && TextUtils.isEmpty(params.maxVintageYear)) {
					fragment.setMode(101, false);
				} else {
					fragment.setMode(0, false);
				}
			} else if (params.isViewModeGrid()) {
				fragment.setMode(4, false);
			} else {
				// force sort
				fragment.setMode(7, false);
				// Forcing sortBy to 4 makes the sort switch below order by TIME_LEFT_ACTIVE
				// ascending, whatever the user picked.
				params.sortBy = 4;
				if (searchItem != null) {
					searchItem.collapseActionView();
					searchItem.setVisible(false);
				}
				// After mode 7 is set, a viewType other than 0 switches the fragment back to mode
				// 0.
				if (params.viewType != 0) {
					fragment.setMode(0, false);
				}
			}
		}

		// The default query starts from the auction's lot URL. viewType 1 replaces it and viewType
		// 2 narrows it to watched lots.
		final String auctionId = mAuction.getLotUrl();
		AuctionsApiUrlParamBuilder builder = new AuctionsApiUrlParamBuilder(auctionId);
		switch (params.viewType) {
			case 1: {
				// Shows the register dialog when the user has no registration for this auction and
				// unified registration is off. The query is rebuilt either way.
				RegistrationEntry re = ((BaseApplication) getApplication()).getUserController().findRegistration(mAuction.row_id);
				if (re == null && !DefaultBuildRules.getInstance().useUnifiedRegistration()) {
					new AlertDialog.Builder(this)
							.setTitle(R.string.error_title_unknown)
							.setMessage(getString(R.string.dialog_not_registered))
							.setPositiveButton(R.string.btn_register_to_bid, (dialog, whichButton) -> onRegisterDialogConfirmed(dialog, whichButton))
							.setNeutralButton(R.string.btnClose, null)
							.show();
				}
				// Queries all lots of the auction ordered by bid group, with the fieldsets from
				// getFieldsets. Categories, sort and other filters are then applied to this new
				// builder.
				builder = new AuctionsApiUrlParamBuilder(AuctionsApiURLs.INSTANCE.getAuctionLotsUrl(mAuction.row_id)).setAllLots()
						.orderBy(OrderByField.BID_GROUP, OrderValue.ASC)
						.setFieldset(getFieldsets());
			}
			break;

			case 2:
				builder.setWatched(BooleanQueryValue.ALWAYS_TRUE);
				break;
		}

		// category filter first
		builder.setCategories(params.categories);

		// sort(ordering) applier
		switch (params.sortBy) {
			// Each sortBy value maps to one field and direction. For example, 3 orders by
			// ESTIMATE_HIGH with DESC_DESC_ASC, and a value with no case here adds no ordering.
			case 0:
				builder.orderBy(OrderByField.LOT_NUMBER, OrderValue.ASC);
				break;

			case 1:
				builder.orderBy(OrderByField.ARTIST_NAME, OrderValue.ASC_ASC);
				break;

			case 2:
				builder.orderBy(OrderByField.ESTIMATE_LOW, OrderValue.ASC_ASC_ASC);
				break;

			case 3:
				builder.orderBy(OrderByField.ESTIMATE_HIGH, OrderValue.DESC_DESC_ASC);
				break;

			case 4:
				builder.orderBy(OrderByField.TIME_LEFT_ACTIVE, OrderValue.ASC);
				break;

			case 5:
				builder.orderBy(OrderByField.VINTAGE, OrderValue.ASC);
				break;

			case 6:
				builder.orderBy(OrderByField.VINTAGE, OrderValue.DESC);
				break;

			case 7:
				builder.orderBy(OrderByField.CREATED, OrderValue.DESC);
				break;

			case 9:
				builder.orderBy(OrderByField.CURRENT_BID, OrderValue.DESC);
				break;

			case 8:
				builder.orderBy(OrderByField.CURRENT_BID, OrderValue.ASC);
				break;
			case 10:
				builder.orderBy(OrderByField.PREFERRED_ORDER_NUMISMATIC, OrderValue.ASC_ASC);
				break;
			case 12:
				builder.orderBy(OrderByField.CURRENT_PRICE, OrderValue.DESC_ASC);
				break;
			case 11:
				builder.orderBy(OrderByField.CURRENT_PRICE, OrderValue.ASC_ASC);
				break;
		}

		// The bottle-size filter applies only when a bottle type is set and the build enables that
		// filter.
		if (params.bottleType != null && !params.bottleType.isEmpty() && DefaultBuildRules.getInstance().filterByBottleSize()) {
			builder.setBottleSize(params.bottleType);
		}

		// other options filter
		if (DefaultBuildRules.getInstance().filterByOtherOptions()) {
			// With the other-options filter on, the mixed-lots choice is always sent explicitly,
			// either included or never.
			if (params.isIncludeMixedLots) {
				builder.setMixedLots();
			} else {// else mixed lots by request then "mixed never"
				builder.setMixedLotsNever();
			}

			// cardboard only etc, single bottle etc, lots with no condition
			if (params.isCardboardOnlyLots) {
				builder.setPackageType();
			}
			if (params.isSingleBottleLots) {
				builder.setSingleBottleLots();
			}
			if (params.isLotsWithNoCondition) {
				builder.setPerfectConditionForOtherFilter();
			}
			if (params.isLotsWithZeroNonCancellableBidsOnly) {
				builder.setHasTimedLiveBids();
			}
		}

		// sort by vintage
		if (DefaultBuildRules.getInstance().isSortByVintageEnabled()) {
			// override vintage range high
			if (params.maxVintageYear != null) {
				// Only null is skipped here, so an empty string is still passed to the builder.
				builder.setVintageRangeHigh(params.maxVintageYear);
			}
			// override vintage range low
			if (params.minVintageYear != null) {
				builder.setVintageRangeLow(params.minVintageYear);
			}

			if (params.isWinesWithNoVintage) {
				// The literal string "null" is sent as both vintage-year bounds when wines with no
				// vintage are requested.
				builder.setVintageYearHigh("null");
				builder.setVintageYearLow("null");
			}
		}

		final String url = builder.build();
		// Auto-refresh is allowed only when the filters differ from their defaults.
		final boolean allowAutoRefresh = !params.hasDefaultValues();
		if (fragment != null) {
			// The fragment reloads from the new URL. Without a fragment the built query is
			// dropped.
			fragment.setBaseUrl(url, "", allowAutoRefresh);
		}
	}

	@Override
	public void onBidLiveClicked() {
		// The badge is switched to its joining state here, and both JoinRoom event handlers switch
		// it back.
		joinNowIfPossible();
		setLiveNowBadgeVisible(true);
	}

	@Override
	public void onBidAmountEntered(String amount) {
	}

	@Override
	public void onBidCancelled() {
	}

	@Override
	public void onBidDismissed() {
		if (DefaultBuildRules.getInstance().isFeatureAuth0Login() && !AuthController.getInstance().isRegistered()) {
			Intent intent = BaseApplication.getAppInstance().getAuthLogin().getLock().newIntent(this);
			startActivity(intent);
		} else {
			final Intent i = new Intent(this, AuthActivity.class);
			i.putExtra(AuthActivity.ARG_RETURN_TO_CALLER, true);
			// The login result returns with code ARG_AUTH_REQUEST, which handleActivityIntentResult passes to
			// super. onLoginDialogConfirmed uses startActivity instead, so it gets no result.
			authLauncher.launch(i);
		}
	}

	@Override
	public void onSubmitBid(String amount) {
		mTmpBidAmount = amount;
		submitBid(amount, null);
	}

	@Override
	public void onSelectGroup() {
	}

	@Override
	public void onTermsClicked() {
		final Intent i = new Intent(this, WebViewActivity.class);
		i.putExtra(WebViewActivity.ARG_PAGE, "terms-and-conditions-root");
		i.putExtra(WebViewActivity.ARG_TOP_LEVEL, false);
		i.putExtra(WebViewActivity.ARG_MENU_DRAWER_ENABLED, false);
		i.putExtra(WebViewActivity.ARG_MENU_DRAWER_OPTION, MenuDrawerActivity.MenuDrawerOption.UPCOMING_AUCTIONS.getValue());
		startActivity(i);
	}

	@Override
	public void onContactEmailClicked() {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + DefaultBuildRules.getInstance().getContactPhoneNumber()));

		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		Intent i = new Intent();
		i.putExtra("isMovingToUpcomingAuctions", true);
		setResult(Activity.RESULT_OK, i);
		finish();
	}

	@Override
	public void onClick(View view) {
		LotQueryFragment fragment;
		switch (view.getId()) {
			case R.id.btnShare:
				if (mAuction != null) {
					ShareUtils.launchShare(getResources(), this, 0, mAuction, null, null);
					AnalyticsUtils.getInstance().trackEvent("UI", "ShareClick", "ShareViaGeneric", null);
				} else {
					CroutonWrapper.showAlert(this, Utils.isNetworkAvailable() ? R.string.error_message_of_data_not_available_for_sharing : R.string.error_title_serverIOException);
				}
				break;

			case R.id.btnShareViaEmail:
				ShareUtils.launchShare(getResources(), this, 1, mAuction, null, null);
				AnalyticsUtils.getInstance().trackEvent("UI", "ShareClick", "ShareViaEmail", null);
				break;

			case R.id.btnShareViaFacebook:
				ShareUtils.launchShare(getResources(), this, 4, mAuction, null, null);
				AnalyticsUtils.getInstance().trackEvent("UI", "ShareClick", "ShareViaFacebook", null);
				break;

			case R.id.btnShareViaGooglePlus:
				ShareUtils.launchShare(getResources(), this, 3, mAuction, null, null);
				AnalyticsUtils.getInstance().trackEvent("UI", "ShareClick", "ShareViaGooglePlus", null);
				break;

			case R.id.btnShareViaTwitter:
				ShareUtils.launchShare(getResources(), this, 2, mAuction, null, null);
				AnalyticsUtils.getInstance().trackEvent("UI", "ShareClick", "ShareViaTwitter", null);
				break;

			case R.id.llSocketConnectionError:
				boolean isNetworkAvailable = Utils.hasInternetAccess(this);
				if (isNetworkAvailable) {
					if (DefaultBuildRules.getInstance().isBonhamsBrand()) {
						fragment = getLotQueryFragment();
						fragment.refreshAllLotItems();
					} else {
						fragment = getLotQueryFragment();
						fragment.refresh();
					}
					BaseApplication.getAppInstance().startTimedSocketServiceIfNeeded();
				} else {
					CroutonWrapper.showAlert(this, getString(R.string.error_title_serverIOException));
				}
				break;

			case R.id.live_now_clickable_badge:
				onBidLiveClicked();
				break;

			default:
				super.onClick(view);
				break;
		}
	}

	/**
	 * Passing true hides layoutLiveNowBadge and shows progressBarLiveNowBadge, while false does
	 * the reverse. The clickable badge follows isVisible only when the join-now badge rule is off.
	 */
	public final void setLiveNowBadgeVisible(boolean isVisible) {
		View liveNowBadge = findViewById(R.id.layoutLiveNowBadge);
		View liveNowClickableBadge = findViewById(R.id.live_now_clickable_badge);
		liveNowBadge.setVisibility(isVisible ? View.GONE : View.VISIBLE);
		if (!DefaultBuildRules.getInstance().isJoinLiveAuctionNowBadgeEnabled()) {
			liveNowClickableBadge.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		}
		liveNowBadge = findViewById(R.id.progressBarLiveNowBadge);
		liveNowBadge.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	@Override
	public final void onEventMainThread(LiveSales.JoinRoomResponseEvent e) {
		super.onEventMainThread(e);
		// The join finished, so the badge leaves its joining state after the base class has
		// handled the response.
		setLiveNowBadgeVisible(false);
	}

	@Override
	public final void onEventMainThread(LiveSales.JoinRoomErrorEvent response) {
		super.onEventMainThread(response);
		setLiveNowBadgeVisible(false);

		// A non-empty error class is matched against string resources, and each match opens its
		// own dialog or flow. An unmatched class shows nothing more here.
		String errorClass = response.getErrorClass();
		if (!TextUtils.isEmpty(errorClass)) {
			if (errorClass.equals(getString(R.string.invalid_access_token_error)) ||
					errorClass.equals(getString(R.string.authorization_error))) {
				showLoginRequiredDialog();
			} else if (errorClass.equals(getString(R.string.registration_not_found))) {
				// A missing registration sends the user into the registration flow through
				// onAddToCalendarClicked.
				onAddToCalendarClicked();
			} else if (errorClass.equals(getString(R.string.registration_rejected))) {
				showDeclinedRegistrationDialog();
			} else if (errorClass.equals(getString(R.string.registration_pending))) {
				StaticNavigationHandler.showPendingRegistrationDialog(this);
			}
		} else {
			// With no error class, a registered user sees the timeout dialog when the exception
			// message is exactly "timeout" and an error crouton otherwise. Both return before the
			// checks for unregistered users.
			if (getUserController().hasRegistration(mAuction.row_id)) {
				if ((response.getException().getLocalizedMessage().equals("timeout"))) {
					showBiddingTimeoutDialog();
					return;
				}
				ClientErrorWrapper.showErrorCrouton(this, response.getException());
				return;
			}

			// For a user without a registration, the brand rule checked here opens registration
			// unless unified registration is on. All other builds show the error.
			if (DefaultBuildRules.getInstance().isBonhamsBrand()) {
				if (DefaultBuildRules.getInstance().useUnifiedRegistration()) {
					ClientErrorWrapper.showErrorCrouton(this, response.getException());
				} else {
					onAddToCalendarClicked();
				}
			} else {
				ClientErrorWrapper.showErrorCrouton(this, response.getException());
			}
		}
	}

	@Override
	public void onEventMainThread(final BidSubmitResponseEvent response) {
		// Marks the lot details as changed before the selected lot is rewritten with the new bid.
		setLotDetailsUpdated(true);
		final BidEntry bid = response.getBidEntry();
		final TimedAuctionBidEntry timedBidEntry = response.getTimedBidEntry();
		if (timedBidEntry != null) {
			// The timed bid entry is replaced only when the response has one, while the standard
			// bid entry is always overwritten, even with null.
			mLastItemSelected.timed_auction_bid = timedBidEntry;
		}
		mLastItemSelected._bidEntry = bid;
		// Uses the amount saved by onSubmitBid, so the row shows the value the user typed.
		mLastItemSelected.setBidValue(mTmpBidAmount);
		mPresenter.updateItem(mLastItemSelectedPos, mLastItemSelected);
	}

	@Override
	public void onEventMainThread(final BidSubmitErrorEvent response) {
		// Registration-required errors show the configured message when it is non-empty, and
		// otherwise the original error.
		if (response.getError() instanceof AuctionRegistrationRequiredException) {
			String msg = DefaultBuildRules.getInstance().errorMessageAuctionRegistrationRequired();
			if (!TextUtils.isEmpty(msg)) {
				ClientErrorWrapper.showErrorCrouton(this, new Throwable(msg));
			} else {
				ClientErrorWrapper.showErrorCrouton(this, response.getError());
			}
		} else {
			ClientErrorWrapper.showErrorCrouton(this, response.getError());
		}
	}

	@Override
	public void onEventMainThread(final UserProfileRefreshedEvent response) {
		if (mPresenter != null) {
			// After a profile refresh, the details fragment is reattached and the selection is
			// re-applied. refreshSelectedLot can then merge bids from the updated registration
			// before the base class runs.
			mPresenter.reattachDetailsFragment();
		}
		if (mLastItemSelected != null) {
			setSelectedLot(mLastItemSelected);
		}
		super.onEventMainThread(response);
	}

	public void onEventMainThread(final AuctionResponseEvent e) {
		final BaseApplication app = BaseApplication.getAppInstance();
		if (app != null) {
			final AuctionController controller = app.getAuctionController();
			if (controller != null) {
				// The app-level controller handles the event first, then the activity takes the
				// new auction and recomputes its countdown from it.
				controller.onEventMainThread(e);
			}
		}
		mAuction = e.getAuction();

		updateAuctionTimer();
	}

	public void onEventMainThread(final AuctionRequestErrorEvent e) {
		final BaseApplication app = BaseApplication.getAppInstance();
		if (app != null) {
			final AuctionController controller = app.getAuctionController();
			if (controller != null) {
				controller.onEventMainThread(e);
			}
		}
	}

	public void onEventMainThread(final LotQueryResponseEvent e) {
		if (mLastItemSelected != null) {
			Collection<AuctionLotSummaryEntry> lots = e.getLots();
			if (lots != null && !lots.isEmpty()) {
				// Copies the lots in the collection's iteration order, so list indexes line up
				// with the stored row position.
				List<AuctionLotSummaryEntry> list = new ArrayList<AuctionLotSummaryEntry>(lots);
				if (list.size() > mLastItemSelectedPos && mLastItemSelectedPos > -1) {
					AuctionLotSummaryEntry item = list.get(mLastItemSelectedPos);
					// The lot is replaced only when the same row id sits at the stored position,
					// keeping its old detail_url. With position 3, five lots and a matching id at
					// index 3, the new entry is taken; with a different id there, nothing changes.
					if (item != null && mLastItemSelected.row_id.equals(item.row_id)) {
						String detailUrl = mLastItemSelected.detail_url;
						mLastItemSelected = list.get(mLastItemSelectedPos);
						mLastItemSelected.detail_url = detailUrl;
					}
				}
			}
		}

		// The pending notification is handled once, on the first non-empty result, and is cleared
		// even when no matching lot is found.
		if (mPendingPushNotification != null && e.getLots() != null && !e.getLots().isEmpty()) {
			launchReviewForPush(mPendingPushNotification, (List<AuctionLotSummaryEntry>) e.getLots());
			mPendingPushNotification = null;
		}

		if (mPresenter != null) {
			// The presenter gets the query info on every response, whether or not a selection
			// exists.
			mPresenter.onLotSummaryUpdate(e.getQueryInfo());
		}
	}

	public final void launchReviewForPush(PushNotification pushNotification, List<AuctionLotSummaryEntry> listItems) {
		AuctionLotSummaryEntry entry = null;
		LotQueryFragment f = getLotQueryFragment();
		if (f != null) {
			// Finds the lot by the notification's affected_row_id within the received list. If
			// nothing matches, no review opens and the selection is unchanged.
			entry = f.getLotWithId(pushNotification.affected_row_id, listItems);
		}

		if (entry == null) {
			return;
		}
		mLastItemSelected = entry;

		Intent intent;
		intent = new Intent(this, ItemReviewSinglePaneActivity.class);
		intent.putExtra(ItemReviewBaseActivity.ARG_ITEM_TYPE, ItemReviewBaseActivity.ARG_ITEM_TYPE_LOT);
		intent.putExtra(LotItemReviewFragment.EXTRA_LOT_ITEM, entry);
		intent.putExtra(LotItemReviewFragment.EXTRA_IS_PAST, false);

		// Launched through lotReviewLauncher, so the review result comes back under
		// ARG_ITEMREVIEW_REQUEST.
		lotReviewLauncher.launch(intent);
	}

	public void onEventMainThread(final LotDetailsResponseEvent e) {

		if (mLastItemSelected != null) {
			// The previous detail URL is carried over to the fresh detail. If the event has no
			// detail, the selection becomes null and no row is refreshed.
			String detailUrl = mLastItemSelected.getDetailUrl();
			mLastItemSelected = e.getLotDetail();
			if (mLastItemSelected != null) {
				mLastItemSelected.setDetailUrl(detailUrl);
				refreshSelectedLot();
			}
		}
	}

	public void onEventMainThread(final TimedAuctionEvent.ConnectionError errorEvent) {
		// Under the brand rule checked here, the banner is shown only for timed or timed-then-live
		// auctions, and the fragment is not notified.
		if (DefaultBuildRules.getInstance().isBonhamsBrand()) {
			if (mAuction != null && (mAuction.isTimedAuction() || mAuction.isTimedThenLiveAuction())) {
				if (mSocketErrorLayout != null && mSocketErrorLayout.getVisibility() != View.VISIBLE) {
					mSocketErrorLayout.setVisibility(View.VISIBLE);
				}
			}
		} else if (mSocketErrorLayout != null && mSocketErrorLayout.getVisibility() != View.VISIBLE) {
			// Elsewhere the banner is made visible only in live view mode and is otherwise set to
			// GONE. The fragment is notified either way, but only while the banner was not already
			// visible.
			mSocketErrorLayout.setVisibility((mSearchFilters != null && mSearchFilters.isViewModeLive()) ? View.VISIBLE : View.GONE);
			getLotQueryFragment().notifySocketConnectionError();
		}
	}

	public AuctionLotSummaryEntry getSelectedLot() {
		return mLastItemSelected;
	}

	public int getSelectedLotPos() {
		return mLastItemSelectedPos;
	}

	@Override
	public void onViewLotsClicked() {
		if (mPresenter != null && mPresenter.getViewPager() != null) {
			// Page 1 is the lots page, as the page indexes in trackCurrentScreen show.
			mPresenter.getViewPager().setCurrentItem(1, true);
		}
	}

	@Override
	public void onAddToCalendarClicked() {
		// Despite its name, this starts bidder registration for registered users, while
		// unregistered users get the login dialog.
		if (AuthController.getInstance().isRegistered()) {
			String url = DefaultBuildRules.getInstance().getFeatureAuctionRegistrationUrl();

			if (!TextUtils.isEmpty(url)) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The configured registration URL and the auction row id fill the two slots of the
				// registration_url format, and the result opens in an outside viewer.
				intent.setData(Uri.parse(String.format(getString(R.string.registration_url), url, mAuction.row_id)));
				startActivity(intent);
			} else {
				Intent intent = new Intent(AuctionLotsActivity.this, BidderRegistrationActivity.class);
				// The auction is handed over through a static data holder rather than intent
				// extras. The result returns under code 100.
				AuctionSummaryEntryDataHolder.setData(mAuction);
				intent.putExtra("registrationType", 1);
				registrationLauncher.launch(intent);
			}

			AnalyticsUtils.getInstance().trackEvent("App", "ItemDetails", "RegisterToBid", null);
			return;
		}

		showLoginRequiredDialog();
	}

	public void startTimeLeftCountdown(long timeLeft) {
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}

		mPresenter.showTimeLeftView();
		// Ticks every 1000 ms for timeLeft milliseconds, so 5000 gives about five updates before
		// onFinish hides the time-left view. The presenter checks skip work if the presenter is
		// gone.
		mCountDownTimer = new CountDownTimer(timeLeft, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				if (mPresenter != null) {
					mPresenter.updateTimeLeftView(millisUntilFinished);
				}
			}

			@Override
			public void onFinish() {
				if (mPresenter == null) {
					return;
				}

				mPresenter.hideTimeLeftView();
			}
		}.start();
	}

	public final void startAuctionStartCountdown() {
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}

		mPresenter.showTimeStartView();
		// Uses the auction's time-to-start value as the countdown length, ticking once per second
		// into the start view.
		mCountDownTimer = new CountDownTimer(mAuction.getTimeStartInMillis(), 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				if (mPresenter != null) {
					mPresenter.updateTimeStartView(millisUntilFinished);
				}
			}

			@Override
			public void onFinish() {
				if (mPresenter == null) {
					return;
				}

				mPresenter.hideTimeLeftView();
			}
		}.start();
	}

	public int getSavedLotMode() {
		return mSavedLotMode;
	}

	public AuctionLotsActivityBasePresenter getPresenter() {
		return mPresenter;
	}

	public ConstraintLayout getSocketErrorLayout() {
		return mSocketErrorLayout;
	}

	public final void showBiddingTimeoutDialog() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.error_title_unknown)
				.setMessage(R.string.bidding_room_timeout_connection_error_text)
				.setPositiveButton(R.string.btnOK, (dialog, whichButton) -> {
				})
				.show();
	}

	public final void onRegisterDialogConfirmed(DialogInterface dialog, int whichButton) {
		onAddToCalendarClicked();
	}

	/**
	 * Both branches use startActivity, so unlike onBidDismissed no login result returns to
	 * handleActivityIntentResult.
	 */
	public final void onLoginDialogConfirmed(DialogInterface dialog, int whichButton) {
		final BaseApplication application = BaseApplication.getAppInstance();

		if (DefaultBuildRules.getInstance().isFeatureAuth0Login() && !AuthController.getInstance().isRegistered()) {
			Intent intent = application.getAuthLogin().getLock().newIntent(this);
			startActivity(intent);
		} else {
			final Intent i = new Intent(this, AuthActivity.class);
			i.putExtra(AuthActivity.ARG_RETURN_TO_CALLER, true);
			startActivity(i);
		}
	}

	public final void updateAuctionTimer() {
		// Only timed and timed-then-live auctions have a countdown, so any other or missing
		// auction returns at once.
		if (mAuction == null || !(mAuction.isTimedAuction() || mAuction.isTimedThenLiveAuction())) {
			return;
		}

		// Under this brand rule, a closed auction hides the time view, a started one counts down
		// its time left, and one not yet started counts down to its start only when the start view
		// is enabled.
		if (DefaultBuildRules.getInstance().isBonhamsBrand()) {
			if (mPresenter != null) {
				if (mAuction.isAuctionClosed()) {
					mPresenter.hideTimeLeftView();
				} else {
					if (mAuction.isStarted()) {
						startTimeLeftCountdown(mAuction.getTimeLeftInMillis());
						mPresenter.showTimeLeftView();
					} else if (!mAuction.isStarted() && DefaultBuildRules.getInstance().showStartAuctionTimedView()) {
						startAuctionStartCountdown();
						mPresenter.showTimeStartView();
					}
				}
			}
		} else {
			// Timed auctions count down their own time left, while timed-then-live auctions use
			// their separate timed-phase value.
			long timeLeft;
			if (mAuction.isTimedAuction()) {
				timeLeft = mAuction.getTimeLeftInMillis();
			} else {
				timeLeft = mAuction.getTimeLeftInMillisForTimeThenLiveAuction();
			}

			startTimeLeftCountdown(timeLeft);

			// A countdown is always started. The time-left view stays visible only when the
			// auction has started, is not closed, is not live, and is not ongoing; every other
			// case hides it.
			if ((mAuction.isStarted() && !mAuction.isAuctionClosed() && !mAuction.isStartedLive()) || mPresenter == null) {
				if (!mAuction.is_ongoing()) {
					if (mPresenter != null) {
						mPresenter.showTimeLeftView();
					}
					return;
				}
			}
			mPresenter.hideTimeLeftView();
		}

	}

	@Override
	public boolean useDataBinding(ViewGroup rootLayout) {
		// The binding inflates the layout directly into rootLayout and receives the branding
		// colour and icon managers. Returning true reports that the content came from data
		// binding.
		ActivityLotsBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_lots, rootLayout, true);
		binding.setColorManager(BaseApplication.getAppInstance().getBrandingController().getColorManager());
		binding.setIconManager(BaseApplication.getAppInstance().getBrandingController().getIconManager());

		return true;
	}
}
