/*
 * Shows the review screen for a single auction lot. onCreateView reads the lot URL, summaries and
 * mode flags from saved state or arguments, wires the click handlers and runs the shared setup
 * helpers, and onResume then starts loading through loadPage. When only an auction summary is
 * known, loadPage schedules a lot query, and the LotQueryResponseEvent handler adopts a lone
 * returned lot, rebuilds its URL with the configured fieldsets and requests its details.
 * setLotDetailEntry binds every section of a received detail and then reveals the content. The
 * Open button is gated by registration and an NDA confirmation, and the NDA success and error
 * events both lead to the document viewer.
 */
package com.fentazo.auctions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.controller.LotController;
import com.fentazo.auctions.databinding.FragmentItemReviewHybridBinding;
import com.fentazo.auctions.event.ConfirmNdaErrorEvent;
import com.fentazo.auctions.event.ConfirmNdaSuccessEvent;
import com.fentazo.auctions.event.LotQueryResponseEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder;
import com.fentazo.auctions.svc.err.ClientErrorWrapper;
import com.fentazo.auctions.svc.node.AuctionLotAddressEntry;
import com.fentazo.auctions.svc.node.AuctionLotDetailEntry;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.CategorySummaryEntry;
import com.fentazo.auctions.svc.node.Fieldset;
import com.fentazo.auctions.ui.AuthActivity;
import com.fentazo.auctions.ui.DocumentActivity;
import com.fentazo.auctions.ui.MapActivity;
import com.fentazo.auctions.ui.NdaActivity;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.EmailUtil;
import com.fentazo.auctions.util.TextViewUtils;
import com.fentazo.auctions.util.Utils;
import com.fentazo.auctions.util.cancelling.CancellableRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LotItemReviewFragmentHybridImpl extends LotDetailFragment {

	/**
	 * Both buttons are looked up and given click listeners in onCreateView without a null check,
	 * so the layout must contain btnOpen and btnMap.
	 */
	public TextView openButton;
	public TextView mapButton;
	public View addressContainer;
	/**
	 * Assigned in onCreateView and read by updateDocumentRepositoryVisibility, so a detail can
	 * only be bound after the view has been created.
	 */
	public View documentRepositoryContainer;
	/**
	 * When non-null, onResume triggers loading, and loadPage(null) queries the lots at this
	 * auction's lot_url instead of loading a detail URL.
	 */
	public AuctionSummaryEntry auctionSummaryEntry;
	/**
	 * Holds the most recent scheduled lots load so that the next scheduling can cancel it first;
	 * it stays null until loadPage schedules one.
	 */
	public CancellableRequest pendingRequest = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ColorManager colorManager = brandingController.getColorManager();
		FragmentItemReviewHybridBinding binding = DataBindingUtil.inflate(inflater,
				R.layout.fragment_item_review_hybrid, container, false);
		binding.setColorManager(colorManager);
		View view = binding.getRoot();

		// Saved state takes precedence over the arguments, so a re-created fragment restores the
		// same lot and mode flags it was showing.
		Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
		if (args != null) {
			lotUrl = args.getString(LotItemReviewFragment.EXTRA_URL);
			lotSummary = args.getParcelable(LotItemReviewFragment.EXTRA_AUCTION_LOT_SUMMARY_ENTRY);
			auctionSummaryEntry = args.getParcelable(LotItemReviewFragment.EXTRA_AUCTION_SUMMARY_ENTRY);
			// isActiveLot and isUpcoming are read only when a lot summary came in; otherwise they
			// keep whatever value they already held.
			if (lotSummary != null) {
				isActiveLot = lotSummary.isActive();
				isUpcoming = args.getBoolean(LotItemReviewFragment.EXTRA_IS_UPCOMING);
			}
			isEmbedded = args.getBoolean(LotItemReviewFragment.EXTRA_IS_RELOADING_BLOCKED);
			isBiddingRoom = args.getBoolean(LotItemReviewFragment.EXTRA_BIDDING_LIVE, false);
			isReadOnly = args.getBoolean(LotItemReviewFragment.EXTRA_USING_INITIAL_LIVE_SALES_SCREEN);
		}

		// Fieldsets are appended only on first creation, so a URL restored from saved state is
		// used as it is, without adding the fieldset parameters a second time.
		if (savedInstanceState == null) {
			applyItemReviewFieldsets();
		}

		imagePager = (ViewPager) view.findViewById(R.id.viewPager);
		// Only page selection matters here: it moves the image indicator to the page that is now
		// shown.
		imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectImageIndicator(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// no-op
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				// no-op
			}
		});

		// Each share control is optional in the layout. Their clicks reach this fragment's
		// onClick, which has no case for them and passes them on to the superclass.
		View shareButton = view.findViewById(R.id.btnShare);
		if (shareButton != null) {
			shareButton.setOnClickListener(this);
		}
		View emailButton = view.findViewById(R.id.btnShareViaEmail);
		if (emailButton != null) {
			emailButton.setOnClickListener(this);
		}
		View googleButton = view.findViewById(R.id.btnShareViaGooglePlus);
		if (googleButton != null) {
			googleButton.setOnClickListener(this);
		}
		View twitterButton = view.findViewById(R.id.btnShareViaTwitter);
		if (twitterButton != null) {
			twitterButton.setOnClickListener(this);
		}

		View shareLabel = view.findViewById(R.id.lblShare);
		// The share label stays visible only for upcoming lots.
		if (shareLabel != null && !isUpcoming) {
			shareLabel.setVisibility(View.GONE);
		}

		View facebookButton = view.findViewById(R.id.btnShareViaFacebook);
		if (facebookButton != null) {
			facebookButton.setOnClickListener(this);
		}

		View sharingWidgetContainer = view.findViewById(R.id.containerSharing);
		if (sharingWidgetContainer != null) {
			sharingWidgetContainer.setOnClickListener(this);
		}

		// Read-more starts hidden; showDescription reveals it only when the description text is
		// ellipsized.
		View readMoreButton = view.findViewById(R.id.lblReadMore);
		if (readMoreButton != null) {
			readMoreButton.setVisibility(View.GONE);
		}

		contentRoot = view.findViewById(com.stripe.android.R.id.root);
		loader = (ProgressBar) view.findViewById(R.id.loader);

		updateAbsenteeBidView();

		setupLayoutTransition();

		openButton = (TextView) view.findViewById(R.id.btnOpen);
		openButton.setOnClickListener(this);

		mapButton = (TextView) view.findViewById(R.id.btnMap);
		mapButton.setOnClickListener(this);

		documentRepositoryContainer = view.findViewById(R.id.containerDocumentRepositoryView);
		addressContainer = view.findViewById(R.id.containerAddressView);

		setupOfferButton(view);

		setupFeedback(view);

		biddingRoomFooter = (TextView) view.findViewById(R.id.biddingRoomFooterText);
		updateBiddingRoomFooter();

		commentsLayout = (ConstraintLayout) view.findViewById(R.id.layoutComments);

		setupComments(commentsLayout);

		updateRefreshMenu();

		// In read-only mode with Spincar enabled, the lot-number header row is removed entirely,
		// matching bindTitle and bindLotNumber, which also hide their views in that mode.
		if ( isReadOnly && DefaultBuildRules.getInstance().isEnabledSpincar()){
			View lotNumberLayout = view.findViewById(R.id.rl_lot_number_header);
			if ( lotNumberLayout != null ) {
				lotNumberLayout.setVisibility(View.GONE);
			}
		}
		return view;
	}

	/**
	 * Rewrites lotUrl through AuctionsApiUrlParamBuilder, adding the configured item-review
	 * fieldsets when there are any. The URL passes through build() even when none are configured,
	 * and a null lotUrl is left as it is. The method runs on first creation and again when a lone
	 * lot is adopted from a query.
	 */
	public void applyItemReviewFieldsets() {
		// apply provided overrides
		if (lotUrl != null) {
			AuctionsApiUrlParamBuilder lotUrlParamBuilder = new AuctionsApiUrlParamBuilder(lotUrl);

			Fieldset[] fieldsets = DefaultBuildRules.getInstance().getItemReviewFieldsets();
			if (fieldsets != null) {
				lotUrlParamBuilder.setFieldset(Arrays.asList(fieldsets));
			}

			lotUrl = lotUrlParamBuilder.build();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Nothing loads on resume without an auction summary. If a refresh is pending, the cached
		// timed response is handled instead of issuing a new load.
		if (auctionSummaryEntry != null) {
			if (!refreshPending) {
				loadPage(null);
			} else {
				handleTimedResponseCache();
			}
		}

	}

	/**
	 * Cancels the request but does not clear the field; the caller overwrites it with the next
	 * scheduled request.
	 */
	private void cancelPendingRequest() {
		if (pendingRequest != null) {
			pendingRequest.cancel();
		}
	}

	/**
	 * The loading state is shown before any branch. With url null, as from onResume, and an
	 * auction summary present, the auction's lots are queried after cancelling the previous query.
	 * Without an auction summary, details load only when a url is given. With both a lot summary
	 * and a url, details load only if that url is not already pending, which avoids duplicate
	 * requests.
	 */
	@Override
	public void loadPage(String url) {
		LotController controller = getLotController();
		showLoading2();

		if ((lotSummary == null) || (url == null)) {
			if (auctionSummaryEntry != null) {
				cancelPendingRequest();
				pendingRequest = controller.scheduleLotsLoad(auctionSummaryEntry.lot_url, false);
			} else {
				if (url != null) {
					controller.loadLotDetails2(url);
				}
			}
		} else if (!controller.isLotDetailsPending(url)) {
			controller.loadLotDetails2(url);
		}
	}

	/**
	 * Adopts the result only when exactly one lot comes back and no lot URL is known yet. For
	 * example, an auction with one lot gets that lot's detail_url, fieldsets added, and its
	 * details loaded, while three lots just reveal the content. Once a URL is adopted, later
	 * responses also only call showContent.
	 */
	public void onEventMainThread(LotQueryResponseEvent event) {
		List<AuctionLotSummaryEntry> entries = (List<AuctionLotSummaryEntry>) event.getLots();

		if ((entries.size() == 1) && (lotUrl == null)) {
			lotSummary = entries.get(0);
			lotUrl = lotSummary.detail_url;

			applyItemReviewFieldsets();

			loadPage(lotUrl);
		} else {
			showContent();
		}
	}

	@Override
	public void setLotDetailEntry(AuctionLotDetailEntry lotDetail) {
		View view = getView();

		if ((view == null) || (lotDetail == null)) {
			return;
		}

		bindTitle(lotDetail, view);

		bindChangelog(lotDetail, view);

		TextView watchArtistButton = (TextView) view.findViewById(R.id.btnWatchArtist);
		setWatchArtistButton(watchArtistButton, isArtistWatched);

		showArtist(lotDetail, view);

		setOptionalText(view, R.id.lblPrinterHeader, R.id.lblPrinter, lotDetail.printer);

		showDescription(lotDetail, view);

		showCoinPcgs(lotDetail, view);

		if (lotDetail.lot_location != null) {
			TextView locationHeader = (TextView) view.findViewById(R.id.lblLotLocationHeader);
			// The header's current layout text is passed through transformToHybridText before
			// setOptionalText decides whether the header and value are shown.
			String lotLocationHeaderText = BrandingController.transformToHybridText(locationHeader.getText().toString());
			locationHeader.setText(lotLocationHeaderText);
			setOptionalText(view, R.id.lblLotLocationHeader, R.id.lblLotLocation, lotDetail.lot_location);
		} else {
			setOptionalText(view, R.id.lblLotLocationHeader, R.id.lblLotLocation, null);
		}

		setOptionalText(view, R.id.lblSizeHeader, R.id.lblSize, lotDetail.dimensions);

		// A quantity of zero or less is passed as null, so it is treated as absent just like the
		// other missing fields.
		setOptionalText(view, R.id.lblQuantityHeader, R.id.lblQuantity, lotDetail.getQuantity() > 0 ? String.valueOf(lotDetail.getQuantity()) : null);

		setOptionalText(view, R.id.lblMediumHeader, R.id.lblMedium, lotDetail.medium);

		setOptionalText(view, R.id.lblProvenanceHeader, R.id.lblProvenance, lotDetail.provenance);

		setOptionalText(view, R.id.lblExhibitedHeader, R.id.lblExhibited, lotDetail.exhibited);

		setOptionalText(view, R.id.lblLiteratureHeader, R.id.lblLiterature, lotDetail.literature);

		showCondition(view, lotDetail.condition);

		setOptionalText(view, R.id.lblRatingHeader, R.id.lblRating, lotDetail.rating);

		showCategories(lotDetail, view);

		setOptionalText(view, R.id.lblSignatureHeader, R.id.lblSignature, lotDetail.signature);

		bindAuctionDetails(lotDetail);

		setupJumpTheBid(view);

		bindImages(lotDetail, view);

		bindLotNumber(lotDetail, view);

		setupArtistWatch(view, lotDetail);

		showReserveStatus(lotDetail);

		updateDocumentRepositoryVisibility();

		showYoutubeVideos();

		bindAddress(view);

		setupSpincar(view);

		setupBuyNow(view, lotDetail);

		updateRefreshMenu();

		View separatorView = view.findViewById(R.id.viewSeparator);
		if (separatorView != null) {
			separatorView.setVisibility(View.VISIBLE);
		}

		showContent();
	}

	public void bindTitle(AuctionLotDetailEntry lotDetail, View view) {
		String title = lotDetail.title;
		TextView titleView = (TextView) view.findViewById(R.id.lblTitle);

		// In read-only mode the title is hidden. A null title leaves the view's existing text
		// unchanged.
		if (isReadOnly) {
			titleView.setVisibility(View.GONE);
			return;
		}

		SpannableStringBuilder builder = new SpannableStringBuilder();
		if (title != null) {
			builder.append(title);
			titleView.setText(builder);
		}
	}

	@Override
	public void showCategories(AuctionLotDetailEntry lotDetail, View view) {
		// Names are joined with a trailing ", " after each, and the last two characters are then
		// removed, which is possible because the list is non-empty. For example, Coins and Medals
		// give "Coins, Medals".
		if (lotDetail.categories != null && !lotDetail.categories.isEmpty()) {
			StringBuilder builder = new StringBuilder();
			for (CategorySummaryEntry next : lotDetail.categories) {
				builder.append(next.name);
				builder.append(", ");
			}
			builder.delete(builder.length() - 2, builder.length());
			setOptionalText(view, R.id.lblCategoriesHeader, R.id.lblCategories, builder.toString());
		} else {
			// When there are no categories and the brand flag checked here is set, the YouTube
			// player container is used in place of the categories row.
			if (DefaultBuildRules.getInstance().isPhillipsBrand()) {
				// videos come from the currently shown lot, not from the passed entry
				List youtubeVideosList = this.lotDetail.getYoutube_videos();
				if (youtubeVideosList != null && !youtubeVideosList.isEmpty()) {

					// replace swaps out any pager fragment already in the container, so binding
					// again does not stack pagers. The pager receives its own ArrayList copy of
					// the video list.
					FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
					fragmentTransaction.replace(R.id.youtubePlayerContainer, YoutubeVideoPagerFragment.newInstance(new ArrayList<>(youtubeVideosList)));
					fragmentTransaction.commit();
				} else {
					View youtubeVideoView = null;
					if (view != null) {
						youtubeVideoView = view.findViewById(R.id.youtubePlayerContainer);
					}
					if (youtubeVideoView != null) {
						youtubeVideoView.setVisibility(View.GONE);
					}
				}

			} else {
				setOptionalText(view, R.id.lblCategoriesHeader, R.id.lblCategories, null);
			}
		}
	}

	public void bindAddress(View view) {

		// The address container is hidden when there is no entry or both address lines are empty.
		// Otherwise the text is "line one, city", for example "12 High St, Leeds". The formatted
		// text always contains ", ", so it is never empty and the container becomes visible.
		AuctionLotAddressEntry addressEntry = lotDetail.getAddress();
		View containerAddressView = view.findViewById(R.id.containerAddressView);
		if (addressEntry == null || (TextUtils.isEmpty(addressEntry.address_line_one) && TextUtils.isEmpty(addressEntry.address_line_two))) {
			containerAddressView.setVisibility(View.GONE);
			return;
		}

		String addressText = String.format("%1$s, %2$s", addressEntry.address_line_one, addressEntry.city);
		((TextView) view.findViewById(R.id.lblAddress)).setText(addressText);
		containerAddressView.setVisibility(!TextUtils.isEmpty(addressText) ? View.VISIBLE : View.GONE);


	}

	/**
	 * The container is visible only when the current lot has a non-empty document repository.
	 */
	public void updateDocumentRepositoryVisibility() {
		boolean visibility = lotDetail.document_repository != null && !lotDetail.document_repository.isEmpty();
		documentRepositoryContainer.setVisibility(visibility ? View.VISIBLE : View.GONE);
	}

	public void bindImages(AuctionLotDetailEntry lotDetail, View view) {
		showImages(view, lotDetail.getImages());
	}

	/**
	 * With a lot-number label in the layout, the text is set, or the label is hidden in read-only
	 * mode. Without the label, the text goes to the toolbar subtitle instead. A null lot identity
	 * changes neither.
	 */
	public void bindLotNumber(AuctionLotDetailEntry lotDetail, View view) {
		String lotNumber = lotDetail.getLotIdentity();

		String lotNumberText = null;
		if (lotNumber != null) {
			lotNumberText = BrandingController.transformToHybridText(getString(R.string.lot_number, lotNumber));

			TextView lotNumberView = (TextView) view.findViewById(R.id.lblLotNumber);
			if (lotNumberView != null) {
				if (isReadOnly) {
					lotNumberView.setVisibility(View.GONE);
				} else {
					lotNumberView.setText(lotNumberText);
				}
			} else {
				getToolbar().setSubtitle(lotNumberText);
			}
		}
	}

	/**
	 * The header view is optional but the value view must exist. Non-empty condition text is
	 * rendered with HTML links, and empty or null text hides both views.
	 */
	public final void showCondition(View view, String condition) {
		View headerView = view.findViewById(R.id.lblConditionHeader);
		TextView valueView = (TextView) view.findViewById(R.id.lblCondition);

		if (!TextUtils.isEmpty(condition)) {
			if (headerView != null) {
				headerView.setVisibility(View.VISIBLE);
			}
			valueView.setVisibility(View.VISIBLE);
			Utils.setTextViewHTMLLinks(requireActivity(), valueView, condition);
		} else {
			if (headerView != null) {
				headerView.setVisibility(View.GONE);
			}
			valueView.setVisibility(View.GONE);
		}
	}

	/**
	 * Follows the same pattern as the lot location: the header text is transformed only when a
	 * changelog exists, and null hides the section.
	 */
	public void bindChangelog(AuctionLotDetailEntry lotDetail, View view) {
		String changelog = lotDetail.changelog;

		if (changelog != null) {
			TextView changeLogHeader = (TextView) view.findViewById(R.id.lblLotUpdateHeader);
			String changelogHeaderText = BrandingController.transformToHybridText(changeLogHeader.getText().toString());
			changeLogHeader.setText(changelogHeaderText);
			setOptionalText(view, R.id.lblLotUpdateHeader, R.id.lblLotUpdate, changelog);
		} else {
			setOptionalText(view, R.id.lblLotUpdateHeader, R.id.lblLotUpdate, null);
		}
	}

	@Override
	public void showDescription(AuctionLotDetailEntry lotDetail, View view) {
		View headerView = view.findViewById(R.id.lblDescriptionHeader);
		TextView valueView = (TextView) view.findViewById(R.id.lblDescription);
		View viewReadMore = view.findViewById(R.id.lblReadMore);

		String description = lotDetail.getDetails();

		if (!TextUtils.isEmpty(description)) {
			headerView.setVisibility(View.VISIBLE);
			valueView.setVisibility(View.VISIBLE);
			Utils.setTextViewHTMLLinks(requireActivity(), valueView, description);

			if (TextViewUtils.isTextViewEllipsized(valueView)) {
				view.findViewById(R.id.lblReadMore).setVisibility(View.VISIBLE);
			}

		} else {
			headerView.setVisibility(View.GONE);
			valueView.setVisibility(View.GONE);
			viewReadMore.setVisibility(View.GONE);
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnOffer: {
				// The offer email goes to the configured client address, with the lot title as
				// subject and an empty body.
				EmailUtil.sendEmail(getActivity(), DefaultBuildRules.getInstance().getClientEmail(), lotDetail.title, "", getString(R.string.make_an_offer_chooser_header));
				break;
			}
			case R.id.btnOpen: {
				String nda = lotDetail.nda;
				//Redirection registered/unregistered user
				if (!AuthController.getInstance().isRegistered()) {
					showLoginRequiredDialog();
					break;
				}
				if (!TextUtils.isEmpty(nda) && !BaseApplication.getAppInstance().getUserController().hasNdaData(lotDetail.getRowId())) {
					showNdaDialog();
				} else {
					openDocumentActivity();
				}
				break;
			}
			case R.id.btnWatchArtist: {
				toggleArtistWatch();
				break;
			}
			case R.id.lblDescription: {
				if (callbacks != null) {
				    callbacks.onDescriptionClick(findViewById(R.id.lblDescription), lotDetail);
				}
				break;
			}
			case R.id.btnMap: {
				Intent mapIntent = new Intent(getActivity(), MapActivity.class);
				mapIntent.putExtra(MapActivity.EXTRA_ADDRESS, lotDetail.getAddress());
				startActivity(mapIntent);
				break;
			}
			case R.id.lblReadMore: {
				break;
			}
			default: {
				super.onClick(v);
			}
		}
	}

	/**
	 * Records the confirmation locally under the lot's row id, so the next Open click skips the
	 * NDA dialog, then opens the documents.
	 */
	public void onEventMainThread(ConfirmNdaSuccessEvent event) {
		BaseApplication.getAppInstance().getUserController().setNdaConfirmed(lotDetail.getRowId());
		openDocumentActivity();
	}

	/**
	 * The whole current lot detail is passed as an extra, so DocumentActivity receives the
	 * repository from it.
	 */
	public void openDocumentActivity() {
		Intent intent = new Intent(getActivity(), DocumentActivity.class);
		intent.putExtra(DocumentActivity.EXTRA_LOT_DETAILS, lotDetail);

		startActivity(intent);
	}

	/**
	 * The neutral button shows the NDA text in NdaActivity without confirming it. Yes only starts
	 * confirmation and shows a toast; the outcome arrives later as a ConfirmNdaSuccessEvent or
	 * ConfirmNdaErrorEvent. No just dismisses the dialog.
	 */
	public final void showNdaDialog() {
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.error_title_unknown)
				.setMessage(R.string.do_you_agree_nda)
				.setNeutralButton(R.string.btn_shownda, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(getActivity(), NdaActivity.class);
						intent.putExtra(NdaActivity.EXTRA_NDA_TEXT, lotDetail.nda);
						startActivity(intent);
					}
				})
				.setPositiveButton(R.string.btnYes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming nda
						getLotController().confirmNda(lotDetail.getRowId());
						showToast(getString(R.string.confirming_nda));
					}
				})
				.setNegativeButton(R.string.btnNo, null)
				.show();
	}

	/**
	 * An error whose message contains "already signed the NDA" is handled the same way as success,
	 * so the user still reaches the documents. Any other error shows a generic
	 * confirmation-failure crouton.
	 */
	public void onEventMainThread(ConfirmNdaErrorEvent event) {
		if (event.getError().getMessage().contains("already signed the NDA")) {
			BaseApplication.getAppInstance().getUserController().setNdaConfirmed(lotDetail.getRowId());
			openDocumentActivity();
		} else {
			ClientErrorWrapper.showErrorCrouton(getActivity(), new Throwable(getString(R.string.error_failed_confirming_nda)));
		}
	}

	/**
	 * Offers login before documents can be opened. With Auth0 login enabled and the user
	 * unregistered, Login starts the lock's intent directly. Otherwise it asks the callbacks to
	 * launch AuthActivity with return-to-caller set, and does nothing if no callbacks are
	 * attached.
	 */
	public final void showLoginRequiredDialog() {
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.error_title_unknown)
				.setMessage(R.string.dialog_login_required_to_watch)
				.setPositiveButton(R.string.btnLogin, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (DefaultBuildRules.getInstance().isFeatureAuth0Login() &&
								!AuthController.getInstance().isRegistered()) {
							Intent intent = BaseApplication.getAppInstance()
									.getAuthLogin().getLock()
									.newIntent(getActivity());
							startActivity(intent);
						} else {
							if (callbacks != null) {
								Intent intent = new Intent(getActivity(), AuthActivity.class);
								intent.putExtra(AuthActivity.ARG_RETURN_TO_CALLER, true);
								callbacks.onAuthIntentCall(intent, 123);
							}
						}
					}
				})
				.setNeutralButton(R.string.btnCancel, null)
				.show();
	}
}
