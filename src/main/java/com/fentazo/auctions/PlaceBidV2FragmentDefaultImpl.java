/*
 * Drives a bid screen for one auction lot. It shows the lot and the user's current bid, loads a
 * list of allowed bid amounts in the background, and lets the user pick, submit, update or delete
 * a bid, closing the host activity once the result is saved. Startup goes through onCreate, which
 * reads the jump-the-bid flag and registers loader 0, then onCreateView, which reads the mode,
 * then bindViews, which shows the lot and group from the arguments and calls refresh to restart
 * the loader with the current amounts. Loaded amounts flow through onLoadFinished, handleBidValues
 * and applyBidValues into the bidValues list that the adapter shows, and the adapter's selected
 * position decides what submitBid sends to the listener. Results arrive as main-thread EventBus
 * events, received only between onStart and onStop, and end in onBidSaved or a profile refresh,
 * which update the cached bids and call finishWithResult.
 */
package com.fentazo.auctions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.fentazo.auctions.adapter.BidAmountAdapter;
import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.databinding.FragmentPlacebidV2Binding;
import com.fentazo.auctions.event.BidSubmitErrorEvent;
import com.fentazo.auctions.event.BidSubmitResponseEvent;
import com.fentazo.auctions.event.DeleteBidResponseEvent;
import com.fentazo.auctions.event.UserProfileRefreshedEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.api.timed.TimedAuctionEvent;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.BidEntry;
import com.fentazo.auctions.svc.node.CurrencyValue;
import com.fentazo.auctions.svc.node.GroupEntry;
import com.fentazo.auctions.svc.node.RTAuctionLotEnd;
import com.fentazo.auctions.svc.node.TimedAuctionBidEntry;
import com.fentazo.auctions.ui.BasePlaceBidActivity;
import com.fentazo.auctions.ui.widget.BiddingInfoDialog;
import com.fentazo.auctions.ui.widget.NetworkImageView;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.CroutonWrapper;
import com.fentazo.auctions.util.CurrencyUtils;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.ImageLoaderWrapper;
import com.fentazo.auctions.util.PercentageUtils;
import com.fentazo.auctions.util.PlaceBidListLoader;
import com.fentazo.auctions.util.StaticNavigationHandler;
import com.fentazo.auctions.util.Utils;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PlaceBidV2FragmentDefaultImpl extends PlaceBidViewFragment implements LoaderManager.LoaderCallbacks {
    /**
     * Created in bindViews and null before that; applyBidValues uses the null to drop loader
     * results that arrive before the views exist. Its selected position, not the selectedPosition
     * field, is what submitBid and getBidAmount read.
     */
    public BidAmountAdapter bidValueAdapter;
    /**
     * The user's existing max bid as set by updateBidInfo, in percentage or currency form
     * depending on the auction, or null when the lot has no bid entry. It is sent to the loader as
     * the absentee bid and used to preselect a row.
     */
    public String currentBidAmount;
    public ProgressBar progressBar;
    /**
     * Read from the .isJumpTheBid argument in onCreate. When true it changes the button text, the
     * bid header and the description, forces row 0 as the preselected row, and stops onResume from
     * reloading.
     */
    public boolean jumpTheBid;
    /**
     * Set by the submit and delete response handlers just before saving; onBidSaved and the
     * profile-refresh handler close the screen only when it is true.
     */
    public boolean bidSubmitted;
    public int selectedPosition;
    /**
     * Bid amounts as strings, shared by reference with bidValueAdapter, so it is cleared and
     * refilled in place and each change is followed by notifyDataSetChanged. The range test in
     * indexOfBidValue only matches when the values ascend.
     */
    public List bidValues = new ArrayList();
    public boolean profileRefreshPending;
    /**
     * Set by updateEditState from the bid entry, and by setBidLayout from the bid entry or the
     * timed bid; setBidLayout uses it to choose the edit-bid wording.
     */
    public boolean hasExistingBid;
    /**
     * Bundle keys shared by startBidLoader, which writes the loader arguments, and onCreateLoader,
     * which reads them back.
     */
    public final String auctionLotSummaryKey = "auctionLotSummary";
    public final String baseBidKey = "baseBid";
    public final String absenteeBidKey = "absenteeBid";
    public NetworkImageView thumbnailView;
    public TextView artistLabel;
    public TextView lotNumberLabel;
    public TextView lotTitleLabel;
    public TextView estimateLabel;
    public TextView currentBidLabel;
    public TextView groupLabel;
    public ListView pricesList;
    public Button placeBidButton2;
    public Button deleteBidButton;
    public Button updateBidButton;
    public LinearLayout bidLayout;
    public LinearLayout deleteContainer;
    public ProgressBar listProgressBar;
    public RelativeLayout groupBiddingLayout;
    public TextView additionalInfoView;

    public Button selectGroupButton;

    public String getSubtitle() {
        return "";
    }

    @Override
    public void bindViews(View view) {
        // The group button is optional in the layout, so its click listener is only set when the
        // button is present.
        selectGroupButton = (Button) view.findViewById(R.id.btnSelectGroup);
        if (selectGroupButton != null) {
            selectGroupButton.setOnClickListener(this);
        }

        artistLabel = (TextView) view.findViewById(R.id.lblArtist);
        lotNumberLabel = (TextView) view.findViewById(R.id.lblLotNumber);
        lotTitleLabel = (TextView) view.findViewById(R.id.lblLotTitle);
        estimateLabel = (TextView) view.findViewById(R.id.lblEstimate);
        currentBidLabel = (TextView) view.findViewById(R.id.lblCurrentBid);
        pricesList = (ListView) view.findViewById(R.id.listViewPrices);
        thumbnailView = (NetworkImageView) view.findViewById(R.id.imgLotThumbnail);
        bidLayout = (LinearLayout) view.findViewById(R.id.bidLayout);
        if (bidLayout != null) {
            // The how-bidding-works label is looked up inside bidLayout and used without a null
            // check; its clicks go to onClick.
            TextView howBiddingWorksLabel = (TextView) bidLayout.findViewById(R.id.lblHowBiddingWorks);
            howBiddingWorksLabel.setVisibility(View.VISIBLE);

            howBiddingWorksLabel.setOnClickListener(this);
        }

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        if (bidLayout != null) {
            bidLayout.setVisibility(View.VISIBLE);
        }

        deleteContainer = (LinearLayout) view.findViewById(R.id.containerDelete);
        updateBidButton = (Button) view.findViewById(R.id.btnUpdateBid);
        if (updateBidButton != null) {
            updateBidButton.setOnClickListener(this);
        }

        placeBidButton2 = (Button) view.findViewById(R.id.btnPlaceBid);
        // Unlike the optional views, the place-bid and delete buttons are used without a null
        // check, so the layout must contain them.
        placeBidButton2.setOnClickListener(this);

        // jumpTheBid is already known here because onCreate reads it before the view is created.
        // When advance bidding is on, the text set below replaces this label.
        if (jumpTheBid) {
            placeBidButton2.setText(getString(R.string.txt_jump_the_bid).toUpperCase());
        }

        deleteBidButton = (Button) view.findViewById(R.id.btnDeleteBid);
        deleteBidButton.setOnClickListener(this);

        listProgressBar = (ProgressBar) view.findViewById(R.id.listProgressBar);

        // The arguments must carry a parcelables array with the lot summary at index 0 and the
        // group at index 1. The lot is shown first because the adapter and every step after it
        // read lotSummary.
        Parcelable[] parcelables = getArguments().getParcelableArray("parcelables");
        showAuctionLot(parcelables[0]);
        showGroup(parcelables[1]);

        //Handling the bidding button text and logic for the live and timed auction, when Enable Advance Bidding is enabled.
        if (DefaultBuildRules.getInstance().isAdvanceBiddingEnabled()) {
            // Timed lots get the place-bid label and all other lots get the live label.
            placeBidButton2.setText(getString(lotSummary.isTimedAuction() ? R.string.view_item_placebid : R.string.view_item_placebid_live));
        }

        // The adapter keeps the bidValues list itself, so later clear and addAll calls on that
        // list change what the list shows.
        bidValueAdapter = new BidAmountAdapter(getActivity(), lotSummary.getAuction(), bidValues);
        pricesList.setAdapter(bidValueAdapter);
        pricesList.setOnItemClickListener(this::onBidItemClicked);
        pricesList.setStackFromBottom(false);

        // refresh starts the bid loader when the user is registered and otherwise hides the list.
        // updateEditState then sets the title and the delete and update buttons from the existing
        // bid.
        refresh();
        updateEditState();

        groupLabel = (TextView) view.findViewById(R.id.lblGroup);
        groupBiddingLayout = (RelativeLayout) view.findViewById(R.id.layoutGroupBidding);
        if (groupBiddingLayout != null) {
            if (DefaultBuildRules.getInstance().isGroupBiddingEnabled()) {
                groupBiddingLayout.setVisibility(View.VISIBLE);
            } else {
                groupBiddingLayout.setVisibility(View.GONE);
            }
        }

        View disclaimerView = view.findViewById(R.id.lblDisclaimer);
        if (disclaimerView != null) {
            disclaimerView.setVisibility(DefaultBuildRules.getInstance().isImageDisclaimerVisible() ?
                                            View.VISIBLE : View.GONE);
        }

        additionalInfoView = (TextView) view.findViewById(R.id.bidPageAdditionalInfoText);
        updateAdditionalInfo();

        bindCommodityType(view);
    }

    @Override
    public void showGroup(Parcelable parcelable) {
        // The group is stored before the label check, so it is kept even when no label is bound. A
        // null group, or one without a name, gets the no-group text and the select wording;
        // otherwise the label shows the name and the button shows the change wording.
        group = (GroupEntry) parcelable;

        if (groupLabel == null) {
            return;
        }

        if (group == null || group.getName() == null) {
            groupLabel.setText(getString(R.string.fragment_placebid_nogroup));
            selectGroupButton.setText(getString(R.string.view_group_select));
        } else {
            groupLabel.setText((getString(R.string.fragment_placebid_group) + group
                    .getName()));
            selectGroupButton.setText(getString(R.string.view_group_change));
        }
    }

    @Override
    public void showAuctionLot(Parcelable parcelable) {
        // A null parcelable leaves lotSummary null and the header untouched.
        lotSummary = (AuctionLotSummaryEntry)parcelable;

        if (lotSummary != null) {
            if (thumbnailView != null) {
                thumbnailView.setImageUrl(lotSummary.getCoverThumbnail(),
                        ImageLoaderWrapper
                                .getImageLoader());
            }

            String estimateValueText = Utils.getEstimateValueText(lotSummary);
            // An empty estimate hides the label, but the label's text is still set.
            if (estimateValueText == null || TextUtils.isEmpty(estimateValueText))
                estimateLabel.setVisibility(View.GONE);
            estimateLabel.setText(String.format(getString(R.string.lot_estimate),
                    estimateValueText));
            lotTitleLabel.setText(Utils.getStringFromHtml(lotSummary.title));
            String artist = lotSummary.getArtistName();

            if (!TextUtils.isEmpty(artist)) {
                artistLabel.setText(artist);
                artistLabel.setVisibility(View.VISIBLE);
            }

            // Without an artist line the title gets exactly two lines; with one it gets exactly
            // one line.
            if (artist == null || TextUtils.isEmpty(artist)) {
                lotTitleLabel.setMaxLines(2);
                lotTitleLabel.setMinLines(2);
            }
            else {
                lotTitleLabel.setMaxLines(1);
                lotTitleLabel.setMinLines(1);
            }

            lotTitleLabel.setText(Utils.getStringFromHtml(lotSummary.title));
            lotNumberLabel.setText(BrandingController.transformToHybridText(getString(R.string.lot_number,
                    lotSummary.getLotIdentity())));

            // Fills the current-bid label, currentBidAmount and the bid layout from the lot's bid
            // entry.
            updateBidInfo(lotSummary.getBidEntry());
        }
    }

    /**
     * Shows the configured extra text when the branding configuration has one and hides the view
     * otherwise. It does nothing when the layout has no such view.
     */
    public void updateAdditionalInfo(){
        if(additionalInfoView == null)
            return;

        ConfigurationManager configManager = brandingController.getConfigurationManager();
        if(configManager != null && configManager.hasBidPageAdditionalInfoText()){
            additionalInfoView.setVisibility(View.VISIBLE);
            additionalInfoView.setText(configManager.getBidPageAdditionalInfoText());
        }
        else{
            additionalInfoView.setVisibility(View.GONE);
        }

    }

    public void finishWithResult() {
        // requireActivity throws if the fragment is no longer attached. The result flags and the
        // updated lotSummary reach the host only when it is a BasePlaceBidActivity, but the host
        // is finished either way.
        Activity activitiesAnonymos = requireActivity();
        if (activitiesAnonymos instanceof BasePlaceBidActivity) {
            BasePlaceBidActivity placeBidActivity = (BasePlaceBidActivity) activitiesAnonymos;
            placeBidActivity.setBidSucceeded(true);
            placeBidActivity.setBidPlaced(bidSubmitted);
            placeBidActivity.setLotSummary(lotSummary);
        }
        activitiesAnonymos.finish();
    }

    /**
     * Only the positive button acts, through onDeleteConfirmed; the neutral cancel button has no
     * listener and just dismisses the dialog.
     */
    public void showDeleteConfirm() {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.dialog_delete_bid)
                .setPositiveButton(R.string.placebid_delete, this::onDeleteConfirmed)
                .setNeutralButton(R.string.btnCancel, null)
                .show();
    }

    /**
     * Built the same way as the delete prompt; confirming calls submitBid with the selected
     * amount.
     */
    public void showUpdateConfirm() {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.dialog_update_bid)
                .setPositiveButton(R.string.btn_update, this::onUpdateConfirmed)
                .setNeutralButton(R.string.btnCancel, null)
                .show();
    }

    /**
     * Copies the loaded amounts into bidValues and picks the row to preselect, using
     * indexOfBidValue on both the user's max bid and the timed bid and keeping the later row. For
     * example, with values 100, 110, 120 and 130, a max bid of 110 gives row 2 and a timed bid of
     * 115 gives row 2, so row 2 (120) is selected.
     */
    public void applyBidValues(List<String> values) {
        if (bidValueAdapter == null) {
            // we're not shown; ignore
            return;
        }

        setLoading(false);

        bidValues.clear();
        bidValues.addAll(values);

        // Run again now that bidValues is filled, because setBidLayout only writes the minimum-bid
        // text when the list is not empty.
        updateBidInfo(lotSummary.getBidEntry());
        TimedAuctionBidEntry bid = lotSummary.timed_auction_bid;
        int current;
        if (currentBidAmount != null) {
            // Get the lowest bid amount the user can type in.

            current = indexOfBidValue(currentBidAmount);
        }
        else {
            current = 0;
        }
        // Without a timed bid the timed position counts as 0, so only the max bid decides the row.
        int bidPos = bid != null ? indexOfBidValue(bid.getAmount(lotSummary.getAuction().isPercentageBidding())) : 0;
        int selection = Math.max(bidPos, current);
        // if we clicked on jump the bid then select 0
        if (jumpTheBid || (!DefaultBuildRules.getInstance().isStacksBrand() && !lotSummary.isUserWinning() && (lotSummary.isTimedAuction() || lotSummary.isTimedThenLiveAuction()))) {
            selection = 0;
        }

        bidValueAdapter.setSelectedPosition(selection);
        bidValueAdapter.notifyDataSetChanged();
        // setSelection and the scroll bring the row into view, while the adapter's selected
        // position is what submitBid reads.
        pricesList.setSelection(selection);
        pricesList.smoothScrollToPosition(selection);

        if (DefaultBuildRules.getInstance().hasBuyersPremiumSupport() && !DefaultBuildRules.getInstance().isStacksBrand()) {
            updateBuyersPremiumText(selection);
        }

        placeBidButton2.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the base amount that is sent to the loader and used by getNextBidAmount. Outside timed
     * lots that have a timed bid, it is currentBidAmount. Otherwise it is the timed bid amount,
     * unless the lot also has a bid entry and the user is winning or isStacksBrand() is on; then
     * it is the larger of the timed amount and the max bid. Example: timed 200 and max bid 250
     * give 250 when winning and 200 when not.
     */
    public final String getCurrentBidAmount() {
        String baseBidAmount = currentBidAmount;

        if (lotSummary != null && (lotSummary.isTimedAuction() || lotSummary.isTimedThenLiveAuction()) && lotSummary.timed_auction_bid != null) {
            TimedAuctionBidEntry timed_auction_bid = lotSummary.timed_auction_bid;
            boolean isPercentage = lotSummary.getAuction().isPercentageBidding();
            String timedAmount = timed_auction_bid.getAmount(isPercentage);
            baseBidAmount = timedAmount;

            if (lotSummary.getBidEntry() != null) {
                BidEntry bidEntry = lotSummary.getBidEntry();
                // An empty timed amount falls back to the max bid, so the comparison below has a
                // value.
                String amount = TextUtils.isEmpty(timedAmount) ? bidEntry.getMaxBid(isPercentage) : timedAmount;
                String maxBid = bidEntry.getMaxBid(isPercentage);

                // The comparison is skipped for non-numeric values, which keeps the amount
                // unchanged.
                if (Utils.isNumeric(amount) && Utils.isNumeric(maxBid)) {
                    BigDecimal auctionBidVal = new BigDecimal(amount);
                    BigDecimal bidEntryVal = new BigDecimal(maxBid);

                    // use the max bid if greater
                    if (auctionBidVal.compareTo(bidEntryVal) < 0) {
                        amount = maxBid;
                    }
                }

                // special case for stacks
                if (lotSummary.isUserWinning() || DefaultBuildRules.getInstance().isStacksBrand()) {
                    baseBidAmount = amount;
                }
                else {
                    baseBidAmount = timed_auction_bid.getAmount(isPercentage);
                }
            }
        }

        return baseBidAmount;
    }

    /**
     * Returns the amount one row above the base amount when lower bids are allowed, matched by
     * exact string equality, so 100.00 does not match 100. A base on the last row returns that
     * row; no match, a null base or lower bids being disabled return row 0. With values 100 and
     * 110: base 100 gives 110, base 110 gives 110, base 105 gives 100. bidValues must not be
     * empty, because get(0) would throw.
     */
    public String getNextBidAmount() {
        String baseAmount = getCurrentBidAmount();

        if (baseAmount == null || !DefaultBuildRules.getInstance().isAllowingLowerBids()) {
            return (String) bidValues.get(0);
        }

        for (int i = 0; i < bidValues.size(); i++) {
            if (baseAmount.equals(bidValues.get(i))) {
                if (bidValues.size() > i + 1) {
                    return (String) bidValues.get(i + 1);
                }
                else {
                    return (String) bidValues.get(i);
                }
            }
        }

        return (String) bidValues.get(0);
    }

    /**
     * Finds the row to preselect for an amount: the row after the first row that equals the amount
     * or begins the gap it falls in, or that row itself when it is the last. With 100, 110 and
     * 120: 110 gives 2, 115 gives 2 and 120 gives 2, while 95, 125 or a non-numeric string give 0.
     */
    public int indexOfBidValue(String bidValue) {
        if (TextUtils.isEmpty(bidValue)) {
            return 0;
        }

        try {
            BigDecimal bidAmount = new BigDecimal(bidValue);
            for (int i = 0; i < bidValues.size(); i++) {
                // BigDecimal compareTo ignores scale, so 100 and 100.00 count as equal here,
                // unlike the string match in getNextBidAmount.
                BigDecimal min = new BigDecimal((String)bidValues.get(i));
                BigDecimal max = null;
                if (i + 1 < bidValues.size()) {
                    max = new BigDecimal((String)bidValues.get(i + 1));
                }

                if (bidAmount.compareTo(min) == 0
                        || (bidAmount.compareTo(min) > 0 && max != null && bidAmount.compareTo(max) < 0)) {
                    if (i + 1 < bidValues.size()) {
                        // select the next position so we can bid the lowest amount possible
                        return i + 1;
                    }
                    else {
                        return i;
                    }
                }
            }
        }
        catch (NumberFormatException e) {
            // A non-numeric amount or list entry ends the search and falls back to row 0.
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Registers loader 0 with no arguments, and onCreateLoader answers that with the plain
     * PlaceBidListLoader. startBidLoader later restarts the same id with real arguments.
     */
    public void initLoader() {
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    /**
     * [Listener] Called when the delete button is hit and confirmed
     *
     * @param dialog the interface for the dialog
     * @param which  if the positive, negative, or neutral button was clicked
     */
    public final void onDeleteConfirmed(DialogInterface dialog, int which) {
        // Without a listener nothing happens and no progress is shown.
        if (listener == null) {
            return;
        }

        listener.onBidCancelled();
        // Progress stays visible and the button stays disabled until a delete response (through
        // onBidSaved) or a submit error event turns them back.
        progressBar.setVisibility(View.VISIBLE);
        placeBidButton2.setEnabled(false);
    }

    /**
     * [Listener] Called when the update button is hit and confirmed
     *
     * @param dialog the interface for the dialog
     * @param which  if the positive, negative, or neutral button was clicked
     */
    public final void onUpdateConfirmed(DialogInterface dialog, int which) {
        submitBid();
    }

    /**
     * Moves the adapter's selection to the tapped row, so submitBid sends that amount. When the
     * premium rule applies, it also refreshes the buyer's-premium button text for that row.
     */
    public final void onBidItemClicked(AdapterView parent, View view, int position, long id) {
        selectedPosition = position;
        bidValueAdapter.setSelectedPosition(selectedPosition);
        bidValueAdapter.notifyDataSetChanged();
        if (DefaultBuildRules.getInstance().hasBuyersPremiumSupport() && !DefaultBuildRules.getInstance().isStacksBrand()) {
            updateBuyersPremiumText(selectedPosition);
        }
    }

    /**
     * [Listener] Called when a retry is confirmed after the bid values failed to load
     *
     * @param dialog the interface for the dialog
     * @param which  if the positive, negative, or neutral button was clicked
     */
    public final void onLoginConfirmed(DialogInterface dialog, int which) {
        // The list is only reloaded if a UserProfileRefreshedEvent follows; that event's handler
        // restarts the amount loader.
        setLoading(true);
        getUserController().refreshUserDetailsIfIdle();
    }

    /**
     * The parameter shadows the field of the same name; only applyBidValues copies it into the
     * field. An empty result is treated as a failed load: it offers a retry through
     * onLoginConfirmed, ends the loading state and leaves the list empty.
     */
    public void handleBidValues(Loader loader, List bidValues) {
        if (bidValues.isEmpty()) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.error_title_unknown)
                    .setMessage(R.string.error_loading_bid_values)
                    .setPositiveButton(R.string.btnYes, this::onLoginConfirmed)
                    .setNeutralButton(R.string.btnNo, null)
                    .show();

            setLoading(false);
            return;
        }

        applyBidValues(bidValues);
    }

    /**
     * The amount picked in the list (this form has no amount field), or "" when none is picked.
     */
    @Override
    public String getBidAmount() {
        // -1 stands for no adapter yet, and any index outside the list also gives the empty
        // string.
        int index = bidValueAdapter == null ? -1 : bidValueAdapter.getSelectedPosition();
        return index > -1 && index < bidValues.size() ? (String) bidValues.get(index) : "";
    }

    public void showBiddingInfo() {
        // Opened from the info menu item, which onCreateMenu only shows for percentage bidding
        // when the dialog rule is on.
        BiddingInfoDialog.create(lotSummary.getAuction()).show(getParentFragmentManager(), null);
    }

    /**
     * Sends the adapter's selected amount to the listener and shows progress with the button
     * disabled until a response or error event arrives. With no selection or no loaded amounts it
     * shows an alert instead. Nothing happens without a listener.
     */
    public void submitBid() {
        if (listener == null) {
            return;
        }

        int index = bidValueAdapter.getSelectedPosition();
        if (index > -1 && !bidValues.isEmpty()) {
            String amount = (String) bidValues.get(index);
            listener.onSubmitBid(amount);

            progressBar.setVisibility(View.VISIBLE);
            placeBidButton2.setEnabled(false);
        } else {
            CroutonWrapper.showAlert(getActivity(), getString(R.string.select_place_bid));
        }
    }

    @Override
    public void onClick(View view) {
        // Registration is checked once at the start. Placing, updating and deleting a bid need it
        // and otherwise dismiss through the listener; group selection and the how-bidding-works
        // link do not need it.
        boolean isRegistered = AuthController.getInstance().isRegistered();
        switch (view.getId()) {
            case R.id.btnSelectGroup:
                listener.onSelectGroup();
                break;

            case R.id.btnPlaceBid:
                if (!isRegistered) {
                    listener.onBidDismissed();
                    return;
                }

                submitBid();
                break;

            case R.id.btnUpdateBid:
                if (!isRegistered) {
                    listener.onBidDismissed();
                    return;
                }

                showUpdateConfirm();
                break;

            case R.id.btnDeleteBid:
                if (!isRegistered) {
                    listener.onBidDismissed();
                    return;
                }

                showDeleteConfirm();
                break;

            case R.id.lblHowBiddingWorks:
                StaticNavigationHandler.showHowBiddingWorksView(getActivity());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Read here, before onCreateView, so bindViews already sees the flag.
            jumpTheBid = getArguments().getBoolean(".isJumpTheBid");
        }

        initLoader();
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater inflater) {
        MenuItem item = menu.findItem(R.id.menu_info);
        if (item != null) {
            // The info item shows only when the bidding-info dialog rule is on and the auction
            // uses percentage bidding; this reads lotSummary.
            item.setVisible(DefaultBuildRules.getInstance().isUsingBiddingInfoDialog()
                    && lotSummary.getAuction().isPercentageBidding());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentPlacebidV2Binding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_placebid_v2, container, false);
        binding.setColorManager(brandingController.getColorManager());
        View result = binding.getRoot();

        // set title
        getActivity().setTitle(getString(R.string.fragment_placebid_placebid));
        Utils.setToolbarTitleTextSize(getToolbar());

        // mode is read before bindViews because the refresh inside bindViews passes mode to the
        // loader. 11 is used when the argument is missing, and onCreateLoader passes whether mode
        // equals 12.
        mode = getArguments().getInt(".Mode", 11);

        bindViews(result);

        return result;
    }

    public void onEventMainThread(TimedAuctionEvent.Bid event) {}

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_info) {
            showBiddingInfo();
            return true;
        }
        else {
            return super.onMenuItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // bindViews already refreshed once, so on first display the loader is restarted again
        // here; restartLoader replaces the earlier loader with the same id. Jump-the-bid screens
        // keep their first load.
        if (!jumpTheBid) {
            refresh();
        }

        // Under this brand rule the adapter is redrawn on every resume.
        if (DefaultBuildRules.getInstance().isPhillipsBrand()) {
            bidValueAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration on both buses is paired with onStop, so the onEventMainThread handlers
        // below only run while the fragment is started.
        EventBus.getDefault().register(this);
        BaseApplication.get(getActivity()).getTimedAuctionSocketEventBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        BaseApplication.get(getActivity()).getTimedAuctionSocketEventBus().unregister(this);
    }

    public void startBidLoader() {
        // Emptying the shared list first keeps old amounts from showing while the new load runs.
        bidValues.clear();
        bidValueAdapter.notifyDataSetChanged();

        Bundle args = new Bundle();
        args.putString(absenteeBidKey, currentBidAmount);
        // The absentee bid is currentBidAmount. The base bid comes from getCurrentBidAmount and
        // can be the timed bid or a larger max bid.
        args.putString(baseBidKey, getCurrentBidAmount());
        args.putParcelable(auctionLotSummaryKey, lotSummary);
        args.putInt(".Mode", mode);

        // Without a lot nothing is loaded and the list stays empty. forceLoad starts the restarted
        // loader right away.
        if (lotSummary != null) {
            LoaderManager.getInstance(this).restartLoader(0, args, this).forceLoad();
            setLoading(true);
        }
    }

    public void refreshBidsIfRegistered() {
        AuthController auth = AuthController.getInstance();
        // Unregistered users see no price list, and no load is started.
        if (!auth.isRegistered()) {
            pricesList.setVisibility(View.GONE);
            return;
        }

        pricesList.setVisibility(View.VISIBLE);
        startBidLoader();
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The loader's data is cast to a List; its rows are later read as Strings.
        handleBidValues(loader, (List) data);
    }

    public void updateBidInfo(BidEntry bidEntry) {
        AuctionLotSummaryEntry lotSummaryEntry = lotSummary;

        // With no bid, this clears currentBidAmount and the label and shows the bid layout;
        // setBidLayout(null) takes the plain place-bid wording.
        if (bidEntry == null) {
            currentBidAmount = null;
            currentBidLabel.setText("");
            setBidLayout(null);
            }
        else {
            String bidCurrencyString;
            // Percentage auctions format the max bid through PercentageUtils; other auctions
            // format the max bid's currency value.
            if (lotSummaryEntry.getAuction().isPercentageBidding()) {
                bidCurrencyString = PercentageUtils.getPercentageString(bidEntry.getMaxBid(lotSummaryEntry.getAuction().isPercentageBidding()), 1);
                }
            else {
                bidCurrencyString = CurrencyUtils.getSimpleCurrencyString(bidEntry.getMaxBidCurrencyValue());
            }
            currentBidAmount = bidEntry.getMaxBid(lotSummaryEntry.getAuction().isPercentageBidding());
            // The you-bid label is only shown for non-timed lots when neither advance bidding nor
            // the premium layout is on.
            if (!lotSummaryEntry.isTimedAuction() && !DefaultBuildRules.getInstance().isAdvanceBiddingEnabled() &&
                        !DefaultBuildRules.getInstance().hasPremiumLayout()) {
                currentBidLabel.setText(getString(R.string.fragment_placebid_youbid, (bidCurrencyString)));
                currentBidLabel.setVisibility(View.VISIBLE);
            }

            if (bidLayout != null) {
                setBidLayout(bidCurrencyString);
                }
        }
    }

    @Override
    public Loader onCreateLoader(int i, Bundle bundle) {
        // A null bundle comes from initLoader and gives the plain loader. startBidLoader's bundle
        // gives a loader set up with the lot, the absentee and base amounts, whether mode is 12,
        // and jumpTheBid.
        if (bundle != null) {
            AuctionLotSummaryEntry auctionLot = bundle.getParcelable(auctionLotSummaryKey);
            String bidAmount = bundle.getString(baseBidKey);
            String absenteeBid = bundle.getString(absenteeBidKey);
            int mode = bundle.getInt(".Mode");
            return new PlaceBidListLoader(getContext(), getUserController(), auctionLot,
                    absenteeBid, bidAmount, mode == 12, jumpTheBid);
            }

        return new PlaceBidListLoader(getContext());
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    public void refresh() {
        refreshBidsIfRegistered();
    }

    /**
     * Fills bidLayout with an info line chosen by auction type and a header in place, edit or
     * you-bid wording. It adds the jump-the-bid texts when that flag is set and, once amounts are
     * loaded for a non-percentage auction, a minimum-bid description that may include the buyer's
     * premium. bid is the formatted max bid, or null.
     */
    @Override
    public void setBidLayout(String bid) {
        bidLayout.setVisibility(View.VISIBLE);
        String text = "";
        TextView lblBidInfo = (TextView) bidLayout.findViewById(R.id.lblBidInfo);
        lblBidInfo.setVisibility(View.VISIBLE);

        BidEntry userLotBid = lotSummary.getBidEntry();

        // Timed-then-live lots get the timed-then-live text only when the user's bid is a proxy
        // bid. Lots that are neither timed nor timed-then-live hide the info line.
        if (lotSummary.isTimedThenLiveAuction()) {
            text = userLotBid != null && userLotBid.isProxyBid() ?
                    requireContext().getString(R.string.placebid_v2_timed_then_live_auction_info_text) :
                    requireContext().getString(R.string.placebid_v2_timedauction_info_text);
        } else if (lotSummary.isTimedAuction()) {
            text = requireContext().getString(R.string.placebid_v2_timedauction_info_text);
        }
        else {
            lblBidInfo.setVisibility(View.GONE);
        }
        lblBidInfo.setText(BrandingController.transformToHybridText(text));

        SpannableStringBuilder spannableBid = new SpannableStringBuilder();

        // An empty bid or advance bidding shows the place-bid wording. Otherwise it uses the edit
        // wording when there is a bid entry or a timed bid, and the you-bid wording when there is
        // neither, with the amount filled in.
        if (DefaultBuildRules.getInstance().isAdvanceBiddingEnabled() || TextUtils.isEmpty(bid)) {
            spannableBid.append(getString(DefaultBuildRules.getInstance().isStacksBrand() ? R.string.fragment_placebid_v2__placebid : R.string.view_item_placebid));
        } else {
            hasExistingBid = lotSummary.getBidEntry() != null || lotSummary.timed_auction_bid != null;
            int stringRes = hasExistingBid ? R.string.fragment_placebid_editbid : R.string.fragment_placebid_youbid;

            spannableBid.append(getResources().getString(stringRes, (bid)));
        }

        TextView bidInfoView = (TextView) bidLayout.findViewById(R.id.lblBid);
        bidInfoView.setVisibility(View.VISIBLE);

        String topRightText;
        // Jump-the-bid shows the timed bid amount instead, so lotSummary.timed_auction_bid must be
        // set.
        if (jumpTheBid) {
            topRightText = getString(R.string.txt_you_bid, lotSummary.timed_auction_bid.getAmount(lotSummary.getAuction().isPercentageBidding()));
        } else {
            topRightText = spannableBid.toString();
        }
        bidInfoView.setText(topRightText);

        if (jumpTheBid) {
            TextView tvMaxBid = bidLayout.findViewById(R.id.lblMaxBid);
            tvMaxBid.setVisibility(View.VISIBLE);

            // The max bid comes from the user controller's cached bid for this auction and lot,
            // which must exist here.
            String maxBid = BaseApplication.getAppInstance().getUserController()
                    .findCachedBid(lotSummary.getAuction().getRowId(), lotSummary.getRowId()).getMaxBid(lotSummary.getAuction().isPercentageBidding());
            tvMaxBid.setText(getString(R.string.txt_max_bid, maxBid));

            bidInfoView.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.theme_color));
        }

        // Skipped for percentage auctions and until bidValues is filled; applyBidValues calls back
        // into this method after filling it. getNextBidAmount reads row 0 and needs a non-empty
        // list.
        if (!bidValues.isEmpty() && !lotSummary.getAuction().isPercentageBidding()) {
            String amountUsedToCalculatePossibleBid = getNextBidAmount();

            String currencyCode = lotSummary.currency_code;

            CurrencyValue currencyValue = new CurrencyValue(amountUsedToCalculatePossibleBid, currencyCode);
            BidEntry absenteeBid = lotSummary.getBidEntry();
            // A proxy absentee bid shows the lot's starting price as the minimum instead of the
            // next amount.
            if (absenteeBid != null &&
                    absenteeBid.isProxyBid() &&
                    lotSummary.getStartingPrice() != null) {
                currencyValue = lotSummary.getStartingPrice();
            }

            String currencyString = CurrencyUtils.getValidatedSimpleCurrencyString(getContext(), currencyValue);
            TextView lblBidDesc = (TextView) bidLayout.findViewById(R.id.lblBidDesc);
            // Hidden for live auctions when both lower bids and the block below the starting price
            // are on; the buyer's-premium branch below can make it visible again.
            lblBidDesc.setVisibility(
                    lotSummary.getAuction().isLiveAuction() &&
                            DefaultBuildRules.getInstance().isAllowingLowerBids() &&
                            DefaultBuildRules.getInstance().isBlockAbsenteeBidsBelowStartingPrice() ? View.GONE : View.VISIBLE);
            lblBidDesc.setText(String.format(getString(R.string.fragment_placebid_v2_minimumorhigher), currencyString));

            TimedAuctionBidEntry userTimedBidEntry = lotSummary.timed_auction_bid;
            // The buyer's-premium text needs a default premium map, plus either a starting price
            // or a timed-then-live lot that has a timed bid.
            if (DefaultBuildRules.getInstance().hasBuyersPremiumSupport()
                    && lotSummary.getAuction().getDefaultBuyersPremiumAsMap() != null
                    && (lotSummary.getStartingPrice() != null || (lotSummary.isTimedThenLiveAuction() && userTimedBidEntry != null))) {

                String minimumBid;
                if (lotSummary.getStartingPrice() != null) {
                    minimumBid = lotSummary.getStartingPrice().getValue();
                } else {
                    minimumBid = currencyValue.getValue();
                }

                // Live auctions that block bids below the starting price use 0.0, which skips the
                // premium text below.
                if (lotSummary.getAuction().isLiveAuction()) {
                    if (DefaultBuildRules.getInstance().isBlockAbsenteeBidsBelowStartingPrice()) {
                        minimumBid = "0.0";
                    }
                }
                else if (lotSummary.isTimedThenLiveAuction()) {
                    // For timed-then-live lots: a proxy bid uses the timed bid amount. Otherwise
                    // the max bid is used, replaced by the next amount when the timed bid is at
                    // least as high. Without an absentee bid the next amount is used.
                    if (absenteeBid != null) {
                        String maxBid = absenteeBid.max_bid;
                        if (absenteeBid.isProxyBid()) {
                            if (userTimedBidEntry != null) {
                                minimumBid = userTimedBidEntry.getAmount(false);
                            }
                        } else {
                            if (!TextUtils.isEmpty(maxBid)) {
                                minimumBid = maxBid;
                            }

                            if (userTimedBidEntry != null) {
                                String timedBid = userTimedBidEntry.getAmount(false);

                                if (new BigDecimal(timedBid).doubleValue() >= new BigDecimal(minimumBid).doubleValue()) {
                                    minimumBid = currencyValue.getValue();
                                }
                            }
                        }
                    } else {
                        minimumBid = currencyValue.getValue();
                    }
                }
                else {
                    // For lots on neither branch above that have a timed bid, it takes the higher
                    // of minimumBid and the timed bid, raised to the next amount if that is
                    // larger. Example: start 100, timed bid 150 and next 160 give 160, which
                    // String.valueOf writes as 160.0.
                    if (userTimedBidEntry != null) {
                        double bidAmount = new BigDecimal(minimumBid).doubleValue();
                        double userTimedAmount = new BigDecimal(userTimedBidEntry.getAmount(false)).doubleValue();
                        double minimumNextBidAmountAsDouble = new BigDecimal(currencyValue.getValue()).doubleValue();
                        if (bidAmount > userTimedAmount) {
                            minimumBid = String.valueOf(Math.max(bidAmount, minimumNextBidAmountAsDouble));
                        } else {
                            minimumBid = String.valueOf(Math.max(userTimedAmount, minimumNextBidAmountAsDouble));
                        }
                    } else if (TextUtils.isEmpty(minimumBid)) {
                        // With no timed bid and no value, it falls back to 0.0, so no premium text
                        // is shown.
                        minimumBid = "0.0";
                    }
                }

                // Only an empty value or the exact string 0.0 suppresses the premium text.
                if (!TextUtils.isEmpty(minimumBid) && !minimumBid.equalsIgnoreCase("0.0")) {
                    lblBidDesc.setVisibility(View.VISIBLE);
                    CurrencyValue minimumBidCurrencyValue = new CurrencyValue(minimumBid,
                            lotSummary.currency_code);
                    CurrencyValue buyersPremium = new CurrencyValue(lotSummary.getAuction().
                            getPremiumBidValueFromPrice(minimumBidCurrencyValue.getValue()), currencyCode);
                    String buyersPremiumPrice = CurrencyUtils.
                            getValidatedSimpleCurrencyString
                                    (getContext(),
                                            buyersPremium);
                    // The grey span starts where the plain minimum-price text would end, and
                    // everything after it is grey. This expects minimum_price_incl_bp to begin
                    // with the same formatted text as minimum_price.
                    int minPriceSpanStartIndex = String.format(
                            getString(R.string.minimum_price),
                            CurrencyUtils.getValidatedSimpleCurrencyString(getContext(), minimumBidCurrencyValue)).length();
                    String bidDescriptionTextWithBP = String.format(
                            getString(R.string.minimum_price_incl_bp),
                            CurrencyUtils.getValidatedSimpleCurrencyString(getContext(), minimumBidCurrencyValue),
                            buyersPremiumPrice);

                    SpannableStringBuilder finalBidDescription = new SpannableStringBuilder(bidDescriptionTextWithBP);
                    finalBidDescription.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.grey_99)),
                            minPriceSpanStartIndex, finalBidDescription.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    lblBidDesc.setText(finalBidDescription);

                    // A timed lot the user is winning drops the premium part and shows only the
                    // minimum-or-higher text.
                    if (lotSummary.isTimedAuction() && lotSummary.isUserWinning()) {
                        CurrencyValue currencyValue1 = new CurrencyValue(minimumBid, currencyCode);
                        lblBidDesc.setText(String.format(getString(R.string.fragment_placebid_v2_minimumorhigher), CurrencyUtils.getValidatedSimpleCurrencyString(getContext(), currencyValue1)));
                    }
                }
            }

            // Jump-the-bid replaces whatever description was set above.
            if (jumpTheBid) {
                lblBidDesc.setText(getString(R.string.txt_jump_bid_desc));
            }
        }
    }

    /**
     * Shows the commodity type only when the layout has the label and the lot has a non-empty
     * type; otherwise the label keeps its layout visibility.
     */
    public void bindCommodityType(View view) {
        TextView commodityTypeLabel = (TextView)view.findViewById(R.id.lblCommodityType);
        String cType = null;
        if (lotSummary != null) {
            cType = lotSummary.commodity_type;
        }
        if (commodityTypeLabel != null && !TextUtils.isEmpty(cType)) {
            Utils.setCommodityTypeString(getContext(), cType, commodityTypeLabel);
            commodityTypeLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With a bid entry, it retitles the screen with the max bid. The delete button appears only
     * for non-timed lots, and for timed-then-live lots whose bid is not a timed bid, when deleting
     * is allowed. The update button appears and the place-bid button is hidden only when the
     * delete container also exists. lotSummary must be set.
     */
    public void updateEditState() {
        BidEntry bidEntry = lotSummary.getBidEntry();
        hasExistingBid = bidEntry != null;

        if (hasExistingBid) {
            getBaseActivity().setTitle(getString(DefaultBuildRules.getInstance().isStacksBrand() ? R.string.edit_bid : R.string.fragment_placebid_editbid,
                    CurrencyUtils.getSimpleCurrencyString(bidEntry.getMaxBidCurrencyValue())));

            if (!lotSummary.isTimedAuction() && (!lotSummary.isTimedThenLiveAuction() || !bidEntry.isTimedBid())) {
                if (DefaultBuildRules.getInstance().isAllowingDeletingBids()) {
                    deleteBidButton.setVisibility(View.VISIBLE);
                    if (deleteContainer != null) {
                        deleteContainer.setVisibility(View.VISIBLE);
                        updateBidButton.setVisibility(View.VISIBLE);
                        placeBidButton2.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Swaps the price list and its progress bar; both views are optional.
     */
    public void setLoading(boolean loading) {
        if (pricesList != null) {
            pricesList.setVisibility(loading ? View.GONE : View.VISIBLE);
        }

        if (listProgressBar != null) {
            listProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Writes the result into the user controller's cache, passing null for the bid when exists is
     * false, and stores the timed bid too. It then re-enables the button, reloads the amounts and
     * closes the screen if a submit or delete has just completed.
     */
    public void onBidSaved(BidEntry bidEntry, boolean exists) {
        UserController uc = BaseApplication.getAppInstance().getUserController();
        uc.updateBid(lotSummary.getAuction().getRowId(), lotSummary.getRowId(),
                exists ? bidEntry : null);
        uc.updateTimedAuctionBid(lotSummary.getAuction().getRowId(), lotSummary.timed_auction_bid);

        // lotSummary is updated as well, so the reload and finishWithResult see the new bid.
        lotSummary._bidEntry = bidEntry;

        progressBar.setVisibility(View.GONE);
        placeBidButton2.setEnabled(true);

        refreshBidsIfRegistered();

        if (bidSubmitted) {
            finishWithResult();
        }
    }

    /**
     * Replaces the place-bid button text with the premium for the amount at selectedPosition,
     * which must be a valid row. Nothing changes without a lot, a premium map or loaded amounts.
     */
    public void updateBuyersPremiumText(int selectedPosition) {
        if (lotSummary != null && lotSummary.getAuction().getDefaultBuyersPremiumAsMap() != null && !bidValues.isEmpty()) {
            CurrencyValue bidValue = new CurrencyValue((String) bidValues.get(selectedPosition), lotSummary.currency_code);
            CurrencyValue buyerPremiumPrice = new CurrencyValue(lotSummary.getAuction().getPremiumBidValueFromPrice(bidValue.getValue()), lotSummary.currency_code);
            String premiumValue = CurrencyUtils.getValidatedSimpleCurrencyString(getContext(), buyerPremiumPrice);
            placeBidButton2.setText(String.format(getString(R.string.buyers_premium_place_bid_button_text), premiumValue));
            placeBidButton2.setTextColor(ContextCompat.getColor(requireContext(), R.color.theme_color_placebid_price_text));
        }
    }

    /**
     * Follows a profile refresh, either from onLoginConfirmed or after a bid on an auction with no
     * registration yet. It reloads the cached bid into lotSummary, restarts the amount loader and
     * finishes if a bid was submitted.
     */
    public void onEventMainThread(UserProfileRefreshedEvent event) {
        String auctionId = lotSummary.getAuction().getRowId();
        String lotId = lotSummary.getRowId();
        lotSummary._bidEntry = BaseApplication.getAppInstance().getUserController().findCachedBid(auctionId, lotId);

        refresh();

        progressBar.setVisibility(View.GONE);
        placeBidButton2.setEnabled(true);

        refreshBidsIfRegistered();

        if (bidSubmitted) {
            finishWithResult();
        }

        profileRefreshPending = false;
    }

    /**
     * Keeps any new timed bid on lotSummary and marks the submission. When the user has no
     * registration for this auction and unified registration or bypass is on, it refreshes the
     * profile first and the refreshed-profile handler finishes; otherwise the bid is saved right
     * away.
     */
    public void onEventMainThread(BidSubmitResponseEvent event) {
        TimedAuctionBidEntry timedAuctionBidEntry = event.getTimedBidEntry();
        if (timedAuctionBidEntry != null) {
            lotSummary.timed_auction_bid = timedAuctionBidEntry;
        }

        bidSubmitted = true;
        UserController userController = BaseApplication.getAppInstance().getUserController();
        if (userController.findRegistration(lotSummary.getAuction().getRowId()) == null &&
                (DefaultBuildRules.getInstance().useUnifiedRegistration() || DefaultBuildRules.getInstance().isBypassingBidderRegistration())) {
            userController.refreshUserDetailsIfIdle();
        }
        else {
            onBidSaved(event.getBidEntry(), true);
        }
    }

    public void onEventMainThread(DeleteBidResponseEvent event) {
        bidSubmitted = true;
        UserController uc = BaseApplication.getAppInstance().getUserController();
        // Looks up the cached bid by the event's ids and saves with exists false, which passes
        // null to the cache update; the screen then closes because bidSubmitted is set.
        BidEntry bidEntry = uc.findCachedBid(event.getBidId(), event.getGroupId());

        onBidSaved(bidEntry, false);
    }

    /**
     * Undoes the progress bar and disabled button left by submitBid or onDeleteConfirmed, so the
     * user can try again.
     */
    public void onEventMainThread(BidSubmitErrorEvent event) {
        progressBar.setVisibility(View.GONE);
        placeBidButton2.setEnabled(true);
    }

    /**
     * Closes the host without passing a result when the socket reports that this lot has ended.
     */
    public final void onEventMainThread(TimedAuctionEvent.AuctionLotEnd event) {
        RTAuctionLotEnd lot = event.getAuctionLotEnd();

        if (Utils.equals(lotSummary.getRowId(), lot.getRowId())) {
            getActivity().finish();
        }
    }
}
