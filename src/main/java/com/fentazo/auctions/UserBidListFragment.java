/*
 * Shows the current user's bid lots for one auction as a paged list, filtered by a mode read from
 * the arguments or saved state, and keeps that list current. Pages are fetched through
 * LotController with URLs built from the user's registration; results and errors return as bus
 * events, and a response is applied only when its query equals currentLotsUrl. For timed auctions
 * the fragment binds TimedAuctionService, sends the lots visible after each scroll or page load as
 * socket registrations, and applies bid, outbid, lot end, auction end and extended end time events
 * to adapter rows, with several handlers dropping lot updates whose state sequence number is not
 * newer. It also draws the auction header, a declined registration banner and an editable maximum
 * spendable amount. Events reach the handlers only between onStart and onStop, after onViewCreated
 * has created smartRecyclerController, which they dereference.
 */
package com.fentazo.auctions;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.adapter.BidLotListAdapter;
import com.fentazo.auctions.adapter.lots.BaseLotsAdapter;
import com.fentazo.auctions.adapter.lots.LotListAdapterFactory;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.controller.AuctionController;
import com.fentazo.auctions.controller.BidController;
import com.fentazo.auctions.controller.LotController;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.databinding.FragmentUserAuctionBidsBinding;
import com.fentazo.auctions.event.AuctionRequestErrorEvent;
import com.fentazo.auctions.event.AuctionResponseEvent;
import com.fentazo.auctions.event.LotQueryErrorEvent;
import com.fentazo.auctions.event.LotQueryResponseEvent;
import com.fentazo.auctions.event.RefreshPageEvent;
import com.fentazo.auctions.event.UpdateMaxSpendableErrorEvent;
import com.fentazo.auctions.event.UpdateMaxSpendableResponseEvent;
import com.fentazo.auctions.event.UserProfileRefreshErrorEvent;
import com.fentazo.auctions.event.UserProfileRefreshedEvent;
import com.fentazo.auctions.lot_group.details.LotGroupDetailsFragment;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.OrderByField;
import com.fentazo.auctions.svc.OrderValue;
import com.fentazo.auctions.svc.StatusField;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder;
import com.fentazo.auctions.svc.api.timed.TimedAuctionEvent;
import com.fentazo.auctions.svc.api.timed.TimedAuctionService;
import com.fentazo.auctions.svc.err.ClientErrorWrapper;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.BidEntry;
import com.fentazo.auctions.svc.node.Fieldset;
import com.fentazo.auctions.svc.node.GroupEntry;
import com.fentazo.auctions.svc.node.ItemEntry;
import com.fentazo.auctions.svc.node.LotTimerUpdateAuctionItems;
import com.fentazo.auctions.svc.node.QueryInfo;
import com.fentazo.auctions.svc.node.RTAuctionEnd;
import com.fentazo.auctions.svc.node.RTAuctionLotEnd;
import com.fentazo.auctions.svc.node.RTAuctionLotGroupExtendedEndTime;
import com.fentazo.auctions.svc.node.RTAuctionParticularLotExtendedEndTime;
import com.fentazo.auctions.svc.node.RTOutbid;
import com.fentazo.auctions.svc.node.RTRegisterAuctionLotsMap;
import com.fentazo.auctions.svc.node.RTTimedBid;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.ui.AuctionLotsActivity;
import com.fentazo.auctions.ui.ItemReviewSinglePaneActivity;
import com.fentazo.auctions.ui.LiveSalesActivity;
import com.fentazo.auctions.ui.UserAuctionBidsActivity;
import com.fentazo.auctions.ui.widget.EmptyViewLayout;
import com.fentazo.auctions.ui.widget.fastscroller.FastScroller;
import com.fentazo.auctions.ui.widget.fastscroller.VerticalFastScroller;
import com.fentazo.auctions.ui.widget.smartrecyclerview.LotListAdapter;
import com.fentazo.auctions.ui.widget.smartrecyclerview.SmartRecyclerController;
import com.fentazo.auctions.util.AuctionMessagesUtils;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.CroutonWrapper;
import com.fentazo.auctions.util.CurrencyUtils;
import com.fentazo.auctions.util.DateUtils;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.Foreground;
import com.fentazo.auctions.util.TimedResponseCache;
import com.fentazo.auctions.util.Utils;
import com.fentazo.auctions.util.cancelling.CancellableRequest;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * List fragment necessary to show bid lots.<br/>
 * Bid lot means a specific lot in an upcoming or past auction with an available bid entry associated with it,
 * for the current registered user.
 */
public class UserBidListFragment extends BidListFragment implements BidLotListAdapter.GroupDetailsListener, View.OnClickListener,
        BaseLotsAdapter.WatchLotListener, BaseLotsAdapter.PlaceBidListener {
    /**
     * Set in onAttach only when the host context implements BidListListener and null otherwise, so
     * every use checks for null first; it receives list changes, lot selection, group details and
     * watch or bid clicks.
     */
    public BidListListener bidListenerA;
    /**
     * Host lot click callback, set in onAttach when the context implements OnLotClickListener;
     * onLotSelected calls it after bidListenerA.
     */
    public OnLotClickListener bidListenerB;
    public OnListRefreshListener bidListenerC;

    /**
     * Set true before each cached outbid or bid is replayed in handleTimedResponseCache; while
     * true, the Bid and Outbid handlers apply an event even when
     * AuctionMessagesUtils.isBidEventValid rejects it, and each of those paths clears it again.
     */
    public boolean awaitingBidEvent = false;

    public BaseLotsAdapter lotAdapter;
    /**
     * Unpaged lots query for this auction, built by buildLotsUrl; null while no usable
     * registration is known, which blocks refresh and page loads.
     */
    public String lotsBaseUrl;
    /**
     * URL of the load in flight or last loaded. loadPage starts a load only while it is null, and
     * the LotQueryResponseEvent handler drops responses whose query differs from it, so refresh
     * and loadPageFromBidItemPosToItemPerPage null it before loading.
     */
    public String currentLotsUrl;

    public SmartRecyclerController smartRecyclerController;

    public EmptyViewLayout emptyLayout;
    public EmptyViewLayout emptyMessageView;
    public FrameLayout emptyFrameLayout;
    public RecyclerView recyclerView;
    public View socketErrorView;
    public View progressView;

    public TextView totalSpentView;
    /**
     * Handle of the last scheduled lots load; it is cancelled before each new schedule so only the
     * newest request stays pending.
     */
    public CancellableRequest pendingLoad;

    public View auctionInfoContainer;
    public TextView auctionTimeView;
    public TextView auctionTitleView;

    /**
     * True when the state says upcoming or when mode is 3; it selects the empty message (no placed
     * bids versus no past bids) and whether the max spendable row is shown.
     */
    public boolean isUpcomingMode;


    public AuctionSummaryEntry auctionSummary;

    /**
     * Untyped list of AuctionSummaryEntry values, one per auction with visible lots;
     * getVisibleLotIds clears it, refills it through removeDuplicates and builds one socket
     * registration per entry.
     */
    public List auctionList;
    /**
     * The user's registration for this auction, looked up by auction row id; buildLotsUrl needs it
     * unless the build rules allow showing the list without one.
     */
    public RegistrationEntry registrationEntry;

    public LotController lotController;

    /**
     * Auction row id from the state, used in place of auctionSummary.row_id while the summary is
     * still null.
     */
    public String auctionId;

    public Button editButton;
    public Button saveButton;
    public TextView maxSpendableLabel;

    public EditText maxSpendableInput;

    public boolean isEditingMaxSpendable;
    /**
     * List filter from the state: 1 won only, 2 lost only, 3 active lots (also treated as
     * upcoming, hiding the auction header and the empty view button), any other value all lots.
     */
    public int mode = 0;
    /**
     * In this class it is read in onResume: while false, under the brand rule and inside
     * AuctionLotsActivity, the socket registration and binding steps there are skipped.
     */
    public boolean isLotsScreenReady;
    /**
     * Visible lots that have a row id, rebuilt by getVisibleLotIds; the active ones supply the lot
     * ids of each registration.
     */
    public ArrayList visibleLotEntries;
    /**
     * Adapter data position of the last visible row, converted from the layout position by the
     * adapter.
     */
    public int lastVisiblePosition;
    /**
     * Holds the layout manager's child count, the number of attached rows, rather than an adapter
     * position.
     */
    public int firstVisiblePosition;
    /**
     * lastVisiblePosition minus firstVisiblePosition, minus one, floored at zero; with last 20 and
     * child count 8 it is 20 - 8 - 1 = 11, and whenever last is at most the child count it is 0.
     */
    public int pageOffset;
    public TextView socketRefreshButton;
    public TimedAuctionService timedAuctionService;
    /**
     * Set when a TimedAuctionBinder arrives; doUnbindService unbinds only while it is true and
     * then clears it.
     */
    public boolean isServiceBound;
    public ServiceConnection serviceConnection;
    /**
     * One RTRegisterAuctionLotsMap per auction in auctionList, rebuilt by getVisibleLotIds and
     * resent unchanged by onResume and onDestroy.
     */
    public ArrayList registrationsToSend;
    /**
     * Last value passed as page size to loadPageWithSize.
     */
    public int pageSize;
    /**
     * Set when getVisibleLotIds meets a visible lot without a row id; the next lot query response
     * clears it and rebuilds the registrations.
     */
    public boolean needsVisibleLotRefresh;
    /**
     * First cached auction end that matched this auction; once set, handleTimedResponseCache
     * replays no further auction ends.
     */
    public RTAuctionEnd endedAuctionEntry;

    /**
     * Added in onCreate only for timed auctions with the disconnect banner feature and the brand
     * rule on, removed in onDestroy; returning to the foreground reloads the list and restarts the
     * timed socket service if needed.
     */
    public final Foreground.Listener foregroundListener = new Foreground.Listener()
    {
        @Override
        public void onBecameForeground() {
            // refresh clears the loaded lots and reloads from lotsBaseUrl, so rows missed while in
            // the background are fetched again.
            refresh();
            BaseApplication.getAppInstance().startTimedSocketServiceIfNeeded();
        }

        @Override
        public void onBecameBackground() {
        }
    };

    private void doBindService() {
        if (serviceConnection != null) {
            getVisibleLotIds();
            return;
        }
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder iBinder) {
                // The service reference is taken only when the binder is a TimedAuctionBinder;
                // registrations are rebuilt either way, but getVisibleLotIds sends them only once
                // timedAuctionService is set and isServiceBound is true.
                if(iBinder instanceof TimedAuctionService.TimedAuctionBinder) {
                    timedAuctionService = ((TimedAuctionService.TimedAuctionBinder) iBinder).getService();
                    isServiceBound = true;
                }
                getVisibleLotIds();
            }
            @Override
            public void onServiceDisconnected(ComponentName arg0) {
                // Only the reference is dropped; isServiceBound keeps its value, so
                // doUnbindService still unbinds this connection later.
                timedAuctionService = null;
            }
        };
        // Only the first call binds. Later calls rebuild and resend the visible lot registrations
        // through the existing connection.
        requireActivity().bindService(new Intent(getContext(), TimedAuctionService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /** Sends registration list to TimedAuctionService
     * This will be used to connect and register lots. */
    private void getVisibleLotIds() {
        // Only timed and timed-then-live auctions use socket registrations; for other auctions, or
        // while auctionSummary is null, nothing is cleared or sent.
        if (auctionSummary != null && (auctionSummary.isTimedAuction() || auctionSummary.isTimedThenLiveAuction())) {
            // The three lists are rebuilt from scratch on every call, so registrationsToSend
            // reflects the rows visible now rather than accumulating earlier ones.
            visibleLotEntries.clear();
            auctionList.clear();
            registrationsToSend.clear();
            BaseLotsAdapter adapter = smartRecyclerController != null ? (BaseLotsAdapter) smartRecyclerController.getAdapter() : null;
            List<AuctionLotSummaryEntry> lots = adapter != null ? adapter.getLots() : null;

            List<AuctionSummaryEntry> visibleLots = new ArrayList<>();

            // This first offset uses the stored positions; when lots are loaded,
            // updateVisiblePositions recomputes all three values from the current layout before
            // the scan.
            pageOffset = lastVisiblePosition - firstVisiblePosition;
            pageOffset = (pageOffset <= 0) ? 0 : pageOffset - 1;

            if (lots != null && !lots.isEmpty()) {
                updateVisiblePositions();
                // Scans data positions from pageOffset to lastVisiblePosition inclusive, skipping
                // indexes past the end of the list and null slots; each lot's auction is collected
                // even when its row id turns out to be empty.
                for (int i = pageOffset; i <= lastVisiblePosition; i++) {
                    if (lots.size() > i && lots.get(i) != null) {
                        String rowId = lots.get(i).getRowId();
                        visibleLots.add(lots.get(i).getAuction());
                        // A lot without a row id stops the scan and sets needsVisibleLotRefresh,
                        // so the next LotQueryResponseEvent rebuilds the registrations once that
                        // page is merged.
                        if (TextUtils.isEmpty(rowId)) {
                            needsVisibleLotRefresh = true;
                            break;
                        } else {
                            visibleLotEntries.add(lots.get(i));
                        }
                    }
                }
            }

            // Fills auctionList with each distinct auction of the scanned lots; auctionList was
            // cleared above, so without this step the loop below would build no registrations.
            removeDuplicates(visibleLots);

            if (auctionList != null && !auctionList.isEmpty()) {
                for (int i=0; i < auctionList.size(); i++) {
                    AuctionSummaryEntry entryAuction = ((AuctionSummaryEntry) auctionList.get(i));
                    RTRegisterAuctionLotsMap rt = new RTRegisterAuctionLotsMap();

                    ArrayList<String> ids = new ArrayList<>();

                    if (entryAuction != null) {
                        rt.auction_id = entryAuction.getRowId();
                    }

                    // Only active visible lots of this auction count, matched by auction row id
                    // ignoring case; lot_ids is assigned only when at least one lot matches, and
                    // the registration is added in either case.
                    for (int j = 0; j < visibleLotEntries.size(); j++) {
                        AuctionLotSummaryEntry auctionLotSummaryEntry = ((AuctionLotSummaryEntry) visibleLotEntries.get(j));
                        if (auctionLotSummaryEntry != null &&
                                auctionLotSummaryEntry.getAuction() != null &&
                                entryAuction != null &&
                                entryAuction.getRowId() != null &&
                                entryAuction.getRowId().equalsIgnoreCase(auctionLotSummaryEntry.getAuction().getRowId()) &&
                                auctionLotSummaryEntry.isActive()) {
                            ids.add(auctionLotSummaryEntry.getRowId());
                            rt.lot_ids = ids;
                        }
                    }

                    registrationsToSend.add(rt);
                }

                // Sending needs a connected and bound service, at least one visible lot and an
                // attached activity; the customer's row id is sent, or an empty string when no
                // customer is loaded.
                if(timedAuctionService != null && !visibleLotEntries.isEmpty() && isServiceBound && getActivity() != null) {
                    String userRowID = (getUserController().getCustomer() != null) ? getUserController().getCustomer().getRowId() : "";
                    timedAuctionService.sendRegisterEventToSocket(registrationsToSend, userRowID);
                }
            }
        }
    }

    private void getVisibleLotsOnScroll() {
        // Scroll entry point: records the positions, then getVisibleLotIds rebuilds and sends
        // registrations, recomputing the positions again when lots are loaded.
        lastVisiblePosition = smartRecyclerController.getAdapter().toDataPosition(smartRecyclerController.getLayoutManager().findLastVisibleItemPosition());
        firstVisiblePosition = smartRecyclerController.getLayoutManager().getChildCount();
        getVisibleLotIds();
    }

    /**
     * Replays socket messages held in TimedResponseCache through this fragment's own handlers in a
     * fixed order: outbids, bids, group extended end times, lot ends, then the auction end. Each
     * cached list is copied under its own lock, so handlers run on a snapshot while the cache may
     * keep changing. The replay runs only for a pure timed auction with lots loaded.
     */
    private synchronized void handleTimedResponseCache() {
        if (auctionSummary != null) {
            if (smartRecyclerController.getAdapter().getLots() != null && !smartRecyclerController.getAdapter().getLots().isEmpty() && auctionSummary.isTimedAuction()) {
                List<RTOutbid> outbids = TimedResponseCache.getInstance().getRTOutbidList();
                synchronized (outbids) {
                    // The flag is set before every replayed outbid and bid because each handler
                    // clears it, and a replayed event may be one isBidEventValid rejects.
                    for (RTOutbid outbid : new ArrayList<RTOutbid>(outbids)) {
                        awaitingBidEvent = true;
                        onEventMainThread(new TimedAuctionEvent.Outbid(outbid));
                    }
                }

                List<RTTimedBid> bids = TimedResponseCache.getInstance().getRTTimedBidList();
                synchronized (bids) {
                    for (RTTimedBid bid : new ArrayList<RTTimedBid>(bids)) {
                        awaitingBidEvent = true;
                        onEventMainThread(new TimedAuctionEvent.Bid(bid));
                    }
                }

                List<RTAuctionLotGroupExtendedEndTime> rtGroupTimes = TimedResponseCache.getInstance().getRTAuctionLotGroupExtendedEndTimeList();
                synchronized (rtGroupTimes) {
                    for (RTAuctionLotGroupExtendedEndTime rtAuctionLotGroupExtendedEndTime : new ArrayList<RTAuctionLotGroupExtendedEndTime>(rtGroupTimes)) {
                        onEventMainThread(new TimedAuctionEvent.AuctionLotGroupExtendedEndTime(rtAuctionLotGroupExtendedEndTime));
                    }
                }

                List<RTAuctionLotEnd> rtAuctionLotEnds = TimedResponseCache.getInstance().getRTAuctionLotEndList();
                synchronized (rtAuctionLotEnds) {
                    for (RTAuctionLotEnd rtAuctionLotEnd : new ArrayList<RTAuctionLotEnd>(rtAuctionLotEnds)) {
                        onEventMainThread(new TimedAuctionEvent.AuctionLotEnd(rtAuctionLotEnd));
                    }
                }

                List<RTAuctionEnd> rtAuctionEnds = TimedResponseCache.getInstance().getRTAuctionEndList();
                synchronized (rtAuctionEnds) {
                    for (RTAuctionEnd rtAuctionEnd : new ArrayList<RTAuctionEnd>(rtAuctionEnds)) {
                        // Only the first cached end whose row id equals this auction's is
                        // replayed, and endedAuctionEntry keeps later onResume calls from
                        // replaying it again.
                        if (endedAuctionEntry == null && auctionSummary != null && rtAuctionEnd.row_id.equals(auctionSummary.row_id)) {
                            onEventMainThread(new TimedAuctionEvent.AuctionEnd(rtAuctionEnd));
                            endedAuctionEntry = rtAuctionEnd;
                            break;
                        }
                    }
                }
            }
            // After the replay, one page starting at the visible offset is reloaded whenever a
            // summary and lots URL exist, whether or not any cached message was replayed.
            if (auctionSummary != null && !TextUtils.isEmpty(lotsBaseUrl)) {
                loadPageFromBidItemPosToItemPerPage();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        // Each listener below is set independently, so a host may implement any subset; the ones
        // it does not implement stay null.
        super.onAttach(context);

        // set the listener if parent activity implements its interface
        if (context instanceof BidListFragment.BidListListener)
            bidListenerA = (BidListFragment.BidListListener) context;

        if(context instanceof OnLotClickListener)
            bidListenerB = (OnLotClickListener) context;

        if(context instanceof OnListRefreshListener)
            bidListenerC = (OnListRefreshListener) context;

    }

    /**
     * Method to handle optional view clicks
     */
    @Override
    public void onClick(View v) {
        // Clicks from the empty view, the socket refresh link, the max spendable buttons and the
        // declined info button land here; other views given this listener, such as the auction
        // info container, match no case and do nothing.
        switch(v.getId()) { // detect the view that was clicked

            // notify our parent activity of the event
            case R.id.bid_list_empty_msg:
                // Tapping the empty view asks the host to reload rather than reloading the list
                // here.
                if(bidListenerA != null) bidListenerA.onListChanged();
                if(bidListenerC != null) bidListenerC.onRefresh();
                break;
            case R.id.tvRefresh:
                // Without internet access the banner stays and an alert is shown; otherwise the
                // list reloads and the timed socket service restarts if needed.
                if(Utils.hasInternetAccess(getBaseActivity())) {
                    refresh();
                    BaseApplication.getAppInstance().startTimedSocketServiceIfNeeded();
                } else {
                    CroutonWrapper.showAlert(getBaseActivity(), getString(R.string.error_title_serverIOException));
                }
                break;
            case R.id.btnEdit:
                setMaxSpendableEditMode(true);
                break;
            case R.id.btnSave:
                // Save sends the typed text as-is, keyed by the summary row id or by auctionId
                // when no summary is loaded. The edit views are not switched back here;
                // setMaxSpendableEditMode(false) runs from onPause and from the
                // UserProfileRefreshedEvent handler.
                BidController bidController = getBaseApplication().getBidController();
                String maxSpendable = maxSpendableInput.getText().toString();
                String saveRowId = auctionSummary == null ? auctionId : auctionSummary.row_id;
                bidController.updateMaxSpendable(saveRowId, maxSpendable);
                hideKeyboard();
                isEditingMaxSpendable = false;
                break;
            case R.id.btnDeclinedInfo:
                showRegistrationDeclinedDialog();
                break;
        }
    }

    /**
     * Toggles between the label with the Edit button and the input with the Save button. Buttons
     * and input change only when both label and input exist, while the label is toggled on its
     * own; entering edit mode sets isEditingMaxSpendable, and leaving it does not clear that flag.
     */
    public final void setMaxSpendableEditMode(boolean editMode) {
        if (maxSpendableLabel != null && maxSpendableInput != null) {
            // buttons
            if (editButton != null) {
                editButton.setVisibility(editMode ? View.GONE : View.VISIBLE);
            }
            if (saveButton != null) {
                saveButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
            }

            if (maxSpendableInput != null) {
                maxSpendableInput.setVisibility(editMode ? View.VISIBLE : View.GONE);

                if (editMode) {
                    maxSpendableInput.requestFocus();
                    // The cursor is placed after the existing text so the user can edit the
                    // current amount directly.
                    maxSpendableInput.setSelection(maxSpendableInput.getText().length());
                    showKeyboard(); // for the EditText control
                    isEditingMaxSpendable = true;
                }
            }
        }
        if (maxSpendableLabel != null) {
            maxSpendableLabel.setVisibility(editMode ? View.GONE : View.VISIBLE);
        }
    }

    public void call_contact_phone() {
        // ACTION_DIAL opens the dialer with the configured number filled in; it does not place the
        // call itself.
        String uri = "tel:" + DefaultBuildRules.getInstance().getContactPhoneNumber();
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
        startActivity(intent);
    }

    public void send_contact_email() {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        // The message/rfc822 type marks the intent as an email message, and the recipient comes
        // from the build rules.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                new String[]{DefaultBuildRules.getInstance().getContactEmailAddress()});
        startActivity(Intent.createChooser(emailIntent, getString(R.string.send_email_title)));
    }

    /** Shows the declined registration dialog with the available contact options. */
    public void showRegistrationDeclinedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.registration_declined_title)
                .setMessage(getString(R.string.registration_declined_dialog_message,
                        getString(com.mirivo.consumersdk.R.string.app_name)))
                .setNeutralButton(R.string.btnOK, null);

        // Buttons depend on the configured contact details: phone only gives one button that
        // dials, email only one that composes mail, both give dialling as the positive and email
        // as the negative button, and neither leaves just OK.
        boolean hasPhone = DefaultBuildRules.getInstance().getContactPhoneNumber() != null;
        boolean hasEmail = DefaultBuildRules.getInstance().getContactEmailAddress() != null;

        DialogInterface.OnClickListener phoneListener = (dialog, which) -> call_contact_phone();
        DialogInterface.OnClickListener emailListener = (dialog, which) -> send_contact_email();

        if (hasPhone || hasEmail) {
            builder.setPositiveButton(hasPhone ? R.string.registration_contact_us : R.string.registration_contact_us_email,
                    hasPhone ? phoneListener : emailListener);
            if (hasPhone && hasEmail) {
                builder.setNegativeButton(R.string.registration_contact_us_email, emailListener);
            }
        }
        builder.show();
    }

    public List getLotFieldsets() {
        // Returns null when no fieldsets are configured; buildLotsUrl passes the result straight
        // to setFieldset.
        Fieldset[] lotSet = DefaultBuildRules.getInstance().getLotQueryFieldsets();
        if (lotSet != null) {
            return Arrays.asList(lotSet);
        }
        return null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle state;
        // Saved state wins over the arguments, so a recreated fragment keeps its auction and mode;
        // with neither, onCreate returns before any field below is set.
        if(savedInstanceState != null) state = savedInstanceState;
        else if(getArguments() != null) state = getArguments();
        else return;
        auctionList = new ArrayList();
        auctionSummary = state.getParcelable("auction");
        auctionList.add(auctionSummary);

        String registrationId;
        // The registration is looked up by the summary's row id, or by the key_auction_id value
        // when no summary was passed; auctionId takes the same value.
        if (auctionSummary != null)
            registrationId = auctionSummary.getRowId();
        else
            registrationId = state.getString("key_auction_id");

        registrationEntry = getBaseApplication().getUserController().findRegistration(registrationId);

        auctionId = registrationId;

        mode = state.getInt("mode");

        // Mode 3 counts as upcoming even when the isUpcoming flag is false.
        isUpcomingMode = (state.getBoolean("isUpcoming") || mode == 3);
        visibleLotEntries = new ArrayList<AuctionLotSummaryEntry>();
        // auctionList starts empty from here on; getVisibleLotIds and the AuctionResponseEvent
        // handler fill it.
        auctionList = new ArrayList();
        registrationsToSend = new ArrayList<RTRegisterAuctionLotsMap>();

        // Only timed auctions bind the socket service here; the foreground listener is added only
        // when the disconnect banner feature and the brand rule are both on.
        if (auctionSummary != null && (auctionSummary.isTimedAuction() || auctionSummary.isTimedThenLiveAuction())) {
            doBindService();
            if (DefaultBuildRules.getInstance().isFeatureEnableNetworkDisconnectBanner() && DefaultBuildRules.getInstance().isBonhamsBrand()) {
                Foreground.get(getBaseApplication()).addListener(foregroundListener);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ColorManager colorManager = brandingController.getColorManager();

        // The layout receives the brand ColorManager through data binding and is inflated without
        // attaching to the container, as fragment views must be.
        FragmentUserAuctionBidsBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_user_auction_bids,container, false);

        binding.setColorManager(colorManager);

        return binding.getRoot();
    }


    /**
     * Unbinds only a connection that was created and bound; serviceConnection itself is kept.
     */
    private void doUnbindService() {
        if (isServiceBound && serviceConnection != null) {
            requireActivity().unbindService(serviceConnection);
            isServiceBound = false;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Foreground.get(getBaseApplication()).removeListener(foregroundListener);
        // Registrations are resent only for pure timed auctions with a connected service. The
        // service is unbound for every auction that bound it.
        if (timedAuctionService != null && auctionSummary != null && auctionSummary.isTimedAuction()) {
            // visibleLotEntries is cleared, but registrationsToSend still holds the registrations
            // last built and is sent unchanged.
            visibleLotEntries.clear();

            String userRowID = (getUserController().getCustomer() != null) ? getUserController().getCustomer().getRowId() : "";

            timedAuctionService.sendRegisterEventToSocket(registrationsToSend, userRowID);
        }
        doUnbindService();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // new Declined Label
        if (registrationEntry != null && registrationEntry.getPendingRegistrationState() == RegistrationEntry.PendingRegistrationState.DECLINED) {
            findViewById(R.id.viewAuctionDeclined).setVisibility(View.VISIBLE);
            findViewById(R.id.btnDeclinedInfo).setOnClickListener(this);
        }

        // initAuctionInfoViews looks up the views that loads and event handlers later use;
        // initGridView runs last because it creates smartRecyclerController, which the event
        // handlers dereference.
        initAuctionInfoViews();
        lotsBaseUrl = buildLotsUrl();

        // emptyLayout and emptyMessageView are found by the same id, so both refer to one view.
        emptyLayout = (EmptyViewLayout) findViewById(R.id.bid_list_empty_msg);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        progressView = findViewById(R.id.bid_list_progress);

        // The socket error banner and its refresh link are looked up only under the brand rule;
        // otherwise they stay null and the banner code skips them.
        if(DefaultBuildRules.getInstance().isBonhamsBrand()) {
            socketErrorView = findViewById(R.id.includeSocketError);
            socketRefreshButton = (TextView) findViewById(R.id.tvRefresh);
            if (socketRefreshButton != null) socketRefreshButton.setOnClickListener(this);
        }

        initGridView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a summary the auction is requested by id; the AuctionResponseEvent handler
        // stores an arriving auction and redraws the header.
        if (auctionSummary == null) {
            loadAuctionFromArguments();
        }

        if (smartRecyclerController != null) {
            LotListAdapter adapter = smartRecyclerController.getAdapter();
            // An empty adapter triggers a full reload, covering both the first display and a list
            // that was emptied earlier.
            if (adapter != null && (adapter.getLots() == null || adapter.getLots().isEmpty())) {
                refresh();
            }
        }

        // Cached socket messages are replayed after any reload has been scheduled.
        handleTimedResponseCache();

        // Pure timed auctions resend the last built registrations right away; the early return
        // under the brand rule, inside AuctionLotsActivity before the lots screen is ready, also
        // skips doBindService below.
        if (timedAuctionService != null && auctionSummary != null && auctionSummary.isTimedAuction()) {
            if (DefaultBuildRules.getInstance().isBonhamsBrand() && getActivity() instanceof AuctionLotsActivity && !isLotsScreenReady) {
                return;
            }

            String userRowID = (getUserController().getCustomer() != null) ? getUserController().getCustomer().getRowId() : "";
            timedAuctionService.sendRegisterEventToSocket(registrationsToSend, userRowID);
        }

        if (auctionSummary != null && (auctionSummary.isTimedAuction() || auctionSummary.isTimedThenLiveAuction())) {
            // Binds if no connection exists yet; otherwise the connection is reused. Either way
            // the visible lot registrations are rebuilt and resent.
            doBindService();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys match those onCreate reads, so a restored fragment rebuilds the same auction,
        // mode, id and upcoming flag.
        outState.putParcelable("auction", auctionSummary);
        outState.putBoolean("isUpcoming", isUpcomingMode);
        outState.putString("key_auction_id", auctionId);
        outState.putInt("mode", mode);
    }

    // Refreshes the page on request.
    public void onEventMainThread(RefreshPageEvent event)
    {
        refresh();
    }

    // Reloads the registration, the lots url and the max spendable once the user profile is refreshed
    @SuppressWarnings("unused")
    public void onEventMainThread(UserProfileRefreshedEvent event)
    {
        // The registration is looked up again only when it is missing; the lots URL is rebuilt in
        // either case because it depends on that registration.
        if(registrationEntry == null && auctionSummary != null) {
            registrationEntry = getBaseApplication().getUserController().findRegistration(auctionSummary.row_id);
        }
        lotsBaseUrl = buildLotsUrl();

        // Only an empty list is reloaded; a filled list keeps its rows and only receives cached
        // bids below.
        if (smartRecyclerController.getAdapter().getLots() == null || smartRecyclerController.getAdapter().getLots().isEmpty()) {
            refresh();
        }

        updateMaxSpendableDisplay();

        setMaxSpendableEditMode(false);

        boolean isLoggedIn = AuthController.getInstance().isRegistered();

        LotListAdapter adapter = smartRecyclerController.getAdapter();
        
        // For a registered user, each loaded lot whose bid is found in the user's cache by auction
        // and lot row id takes that bid and is rebound at the index indexOf returns, the first
        // equal entry.
        if (isLoggedIn && adapter instanceof BaseLotsAdapter && ((BaseLotsAdapter) adapter).getLots() != null) {
            List<AuctionLotSummaryEntry> lots = ((BaseLotsAdapter) adapter).getLots();
            for(AuctionLotSummaryEntry entry : lots){
                String auctionRowId = entry.getAuction().row_id;
                BidEntry cachedBidEntry = getUserController().findCachedBid(auctionRowId, entry.row_id);
                if (cachedBidEntry != null) {
                    entry._bidEntry = cachedBidEntry;
                    adapter.bindLot(lots.indexOf(entry), entry);
                }
            }
        }
        // The whole adapter is notified afterwards, even when no lot was rebound.
        adapter.notifyDataSetChanged();
    }


    // Ignores a failed user profile refresh.
    @SuppressWarnings("unused")
    public void onEventMainThread(final UserProfileRefreshErrorEvent event) {
    }

    // Ignores a failed attempt to update Maximum Spendable.
    @SuppressWarnings("unused")
    public void onEventMainThread(final UpdateMaxSpendableErrorEvent event)
    {
    }

    public final void loadAuctionFromArguments() {
        // Requires arguments holding key_auction_id; the auction is only requested here, not
        // stored.
        Bundle arguments = getArguments();
        String auctionId = arguments.getString("key_auction_id");
        BaseApplication baseApplication = getBaseApplication();
        AuctionController auctionController = baseApplication.getAuctionController();
        auctionController.getAuction(auctionId);
    }

    // Reacts to a LotQueryResponseEvent for the currently requested lots url
    @SuppressWarnings("unchecked")
    public final void onEventMainThread(final LotQueryResponseEvent event)
    {
        // Responses for any other query are ignored, including ones arriving after refresh set
        // currentLotsUrl to null.
        if (currentLotsUrl == null || !currentLotsUrl.equals(event.getQuery())) return;
        QueryInfo queryInfo = event.getQueryInfo();
        Collection<AuctionLotSummaryEntry> lots = event.getLots();

        UserController userController = getUserController();
        if (userController != null) {
            // Max bid data carried by the response is passed to the user controller before the
            // rows are merged.
            Utils.updateMaxBid(userController, event);
        }

        // The socket error banner is hidden when the adapter already has items, counted before
        // this page is merged.
        if (smartRecyclerController.getAdapter().getItemCount() > 0
                && socketErrorView != null) {
            socketErrorView.setVisibility(View.GONE);
        }

        int max = queryInfo.total_num_results;
        // The placeholder count is set to the server's total number of results before this page is
        // merged at page_start_offset.
        smartRecyclerController.setPlaceholderCount(max);

        // Positions are refreshed first so updateLots receives the current offset and last visible
        // row.
        updateVisiblePositions();
        smartRecyclerController.updateLots((List) lots, queryInfo.page_start_offset, pageOffset, lastVisiblePosition, event.getQuery());

        if(!lots.isEmpty()) {
            smartRecyclerController.getAdapter().requestVisiblePages(smartRecyclerController.getLayoutManager());
        }

        progressView.setVisibility(View.GONE);
        emptyMessageView.setVisibility(lots.isEmpty() ? View.VISIBLE : View.GONE);

        // An empty result shows the no placed bids message for upcoming lists, with its button
        // hidden for mode 3, or the no past bids message otherwise; a non-empty result with the
        // total spent header enabled shows the loaded lot count and the formatted total.
        if (lots.isEmpty()) {
            if(isUpcomingMode) {
                EmptyViewLayout.Helper.displayNoPlacedBids(emptyMessageView);
                emptyLayout.setButtonVisible(mode != 3);
            }else{
                EmptyViewLayout.Helper.displayNoPastBids(emptyMessageView);
            }
        } else if (DefaultBuildRules.getInstance().isMyBidsTotalSpentHeaderEnabled()){
            totalSpentView = (TextView) findViewById(R.id.lblSaleTotal);
            totalSpentView.setVisibility(View.VISIBLE);
            totalSpentView.setText(getString(R.string.my_bid_total_spent_header,
                    smartRecyclerController.getAdapter().getLotCount(),
                    CurrencyUtils.getSimpleCurrencyString(calculateTotal(smartRecyclerController.getAdapter().getLots()))));
        }

        // Binding, or resending through an existing connection, runs after every page so
        // registrations follow the rows just loaded.
        if (auctionSummary != null && (auctionSummary.isTimedAuction() || auctionSummary.isTimedThenLiveAuction())) {
            doBindService();
        }

        if (needsVisibleLotRefresh) {
            // The flag is cleared before the rebuild so another empty row id met during it sets
            // the flag afresh for the next response.
            needsVisibleLotRefresh = false;
            getVisibleLotIds();
        }
    }

    public void updateVisiblePositions() {
        // The last visible layout position is converted to a data position through the adapter
        // before the offset is derived; the same arithmetic appears in getVisibleLotIds.
        lastVisiblePosition = smartRecyclerController.getAdapter().toDataPosition(smartRecyclerController.getLayoutManager().findLastVisibleItemPosition());
        firstVisiblePosition = smartRecyclerController.getLayoutManager().getChildCount();
        pageOffset = lastVisiblePosition - firstVisiblePosition;
        pageOffset = (pageOffset <= 0) ? 0 : pageOffset - 1;
    }

    /** Adds the auctions of the visible lots that are not yet in auctionList */
    private void removeDuplicates(List<AuctionSummaryEntry> visibleLots) {
        Iterator iterator = visibleLots.iterator();
        outer:
        while (iterator.hasNext()) {
            AuctionSummaryEntry visible = (AuctionSummaryEntry) iterator.next();

            for (Iterator iterator1 = auctionList.iterator(); iterator1.hasNext(); ) {
                AuctionSummaryEntry current = (AuctionSummaryEntry) iterator1.next();
                // A visible auction is skipped when an entry already in auctionList has the same
                // non-null row id or is equal to it; entries join auctionList as they are added,
                // so repeats within visibleLots collapse too, and auctions A, A, B add A then B.
                // Null entries are never added.
                if (visible != null && current != null && current.getRowId() != null
                        && (current.getRowId().equals(visible.getRowId()) || current.equals(visible))) {
                    continue outer;
                }
            }
            if (visible != null) {
                auctionList.add(visible);
            }
        }
    }

    public void initGridView() {
        int columnCount = getGridColumnCount();

        // The adapter is created with the current auctionSummary, which may still be null here;
        // its watch and place bid clicks are routed to this fragment.
        lotAdapter = LotListAdapterFactory.createAdapterInstance(getActivity(), getChildFragmentManager(),
                this.auctionSummary, 0);
        lotAdapter.setWatchListener(this);
        lotAdapter.setPlaceBidListener(this);

        smartRecyclerController = new SmartRecyclerController(getActivity(), recyclerView, columnCount, lotAdapter);
        smartRecyclerController.setLotSource(lotAdapter);


        // Page requests from the controller go to loadMoreLots, and its lot update callback is
        // routed to onLotSelected.
        smartRecyclerController.setPageRequestListener((page, start, size) -> {
            loadMoreLots(page, start, size);
        });
        smartRecyclerController.setLotUpdateListener((position, data) -> {
            UserBidListFragment.this.onLotSelected(position, data);
        });

        FastScroller fastScroller = null;
        if (getView() != null) {
            // The fast scroller is optional and is attached only when the layout contains one.
            fastScroller = (VerticalFastScroller) getView().findViewById(R.id.fastscroll);
        }
        if(fastScroller != null) fastScroller.setRecyclerView(recyclerView);

        lotController = getLotController();

        // Registrations are refreshed when scrolling settles, both on the change to the idle state
        // and on scroll callbacks that arrive while already idle.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    getVisibleLotsOnScroll();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE){
                    getVisibleLotsOnScroll();
                }
            }
        });
    }

    public final void loadMoreLots(int page, int start, int size){
        // Page requests are ignored until lotsBaseUrl exists; the start argument is passed on as
        // the page size and size is not used.
        if (!TextUtils.isEmpty(lotsBaseUrl)) {
            loadPageWithSize(page, start, lotsBaseUrl);
        }
    }

    public final void onLotSelected(int position, AuctionLotSummaryEntry data) {
        if (bidListenerA != null) {
            // With swipeable lot details the host gets the full lot list to page through;
            // otherwise only the selected lot. bidListenerB is told in both cases.
            if (DefaultBuildRules.getInstance().isFeatureLotDetailsSwipeable()) {
                bidListenerA.onBidsUpdated(position, data,
                        ((BaseLotsAdapter) smartRecyclerController.getAdapter()).getLots());
            } else {
                bidListenerA.onLotSelected(position, data);
            }
        }
        if (bidListenerB != null) {
            bidListenerB.onLotClick(position, data);
        }
    }

    @Override
    public void onLotUpdated(final int position, final AuctionLotSummaryEntry data){
        BaseApplication application = getBaseApplication();
        // Falls back to the global application instance when the fragment has none; the
        // registration and lots URL are refreshed for every update.
        if (application == null) {
            application = BaseApplication.getAppInstance();
        }
        UserController userController = null;
        if (application != null){
            userController = application.getUserController();
        }

        if (userController != null && auctionSummary != null) {
            registrationEntry = userController.findRegistration(auctionSummary.row_id);
        }

        lotsBaseUrl = buildLotsUrl();

        // Under the brand rule and one specific socket type, the row is rebound only when the lot
        // at that position still has the same row id, so an update cannot overwrite a different
        // lot after the list has shifted.
        if (DefaultBuildRules.getInstance().isBonhamsBrand()) {
            final LotListAdapter adapter = smartRecyclerController.getAdapter();
            if (adapter != null && adapter.getLotCount() > position) {
                ItemEntry item = adapter.getLot(position);

                if (userController != null && userController.getTimedAuctionSocket() == TimedAuctionService.SocketType.ABLY && item != null) {
                    if (item.row_id != null && item.row_id.equals(data.row_id)) {
                        adapter.bindLot(position, data);
                    }
                }
            }
        }

    }

    public void loadPageWithSize(int page, int start, String baseUrl){
        this.pageSize = start;
        AuctionsApiUrlParamBuilder builder = new AuctionsApiUrlParamBuilder(baseUrl);
        // Offset is page times start: page 3 with start 20 requests offset 60 and page size 20.
        builder.setOffset(page * start);
        builder.setPageSize(start);

        currentLotsUrl = builder.build();
        if(lotController != null) {
            cancelPendingLoad();
            pendingLoad = lotController.scheduleLotsLoad(currentLotsUrl, true);
        }
    }

    @Override
    public String getAnalyticsScreenName() {
        return "UserBidListScreen";
    }

    public int getLastSwipeLotsPosition(AuctionLotSummaryEntry selectedLotSummaryEntry) {

        // Returns the index of the last lot whose row id equals the selected lot's, or -1 when the
        // list is empty or nothing matches; the loop does not stop at the first match.
        boolean isAvailable = !getLots().isEmpty();
        int position = -1;

        if(isAvailable) {
            int iterator = 0;
            for (AuctionLotSummaryEntry summaryEntry: (List<AuctionLotSummaryEntry>) getLots()){
                if(summaryEntry.row_id!= null && summaryEntry.row_id.equals(selectedLotSummaryEntry.row_id)){
                    position = iterator;
                }
                iterator++;
            }
        }
        return position;
    }

    public List getLots() {
        return ((BaseLotsAdapter) smartRecyclerController.getAdapter()).getLots();
    }

    public int getGridColumnCount(){
        // The premium layout forces two columns; otherwise the count comes from an integer
        // resource, which can vary by screen configuration.
        if (DefaultBuildRules.getInstance().hasPremiumLayout()) {
            return 2;
        } else {
            return getResources().getInteger(R.integer.lot_list_number_of_columns);
        }
    }

    public void initAuctionInfoViews() {
        auctionInfoContainer = findViewById(R.id.auction_bids_auction_info_container);
        // The header is hidden when the build rules disable it and always for mode 3; it still
        // gets a click listener below.
        if (!DefaultBuildRules.getInstance().hasBidListAuctionHeader() || mode == 3) {
            auctionInfoContainer.setVisibility(View.GONE);
        }
        auctionTitleView = (TextView) findViewById(R.id.auction_bids_auction_title);
        auctionTimeView = (TextView) findViewById(R.id.auction_bids_auction_time);
        emptyMessageView = (EmptyViewLayout) findViewById(R.id.bid_list_empty_msg);
        emptyFrameLayout = (FrameLayout) findViewById(R.id.frameLayoutEmpty);
        emptyMessageView.setOnClickListener(this);

        progressView = findViewById(R.id.bid_list_progress);

        initMaxSpendableViews();

        auctionInfoContainer.setOnClickListener(this);

        updateAuctionHeader();
    }

    // Initializes Maximum Spendable views
    public void initMaxSpendableViews() {
        editButton = (Button) findViewById(R.id.btnEdit);
        saveButton = (Button) findViewById(R.id.btnSave);
        maxSpendableInput = (EditText) findViewById(R.id.inputMaxSpendable);
        maxSpendableLabel = (TextView) findViewById(R.id.lblMaxSpendable);

        saveButton.setOnClickListener(this);
        editButton.setOnClickListener(this);

        // The max spendable row is shown only for upcoming lists with the feature on; otherwise
        // the whole row is hidden, while its buttons still get click listeners.
        if(isUpcomingMode && DefaultBuildRules.getInstance().isMaxSpendableFeatureEnabled()) {
            updateMaxSpendableDisplay();
        } else {
            // Hide max Spendable
            View bidMaxSpendable = findViewById(R.id.view_max_spendable);
            if (bidMaxSpendable != null)
                bidMaxSpendable.setVisibility(View.GONE);
        }
    }

    public void updateAuctionHeader() {
        if (auctionSummary == null) {
            return;
        }

        auctionTitleView.setText(Utils.getStringFromHtml(auctionSummary.title));
        Date auctionDate = null;

        // Under this brand rule the live start time is preferred when present; other builds use
        // the start time. Without any date the time view keeps its previous text.
        if (DefaultBuildRules.getInstance().isStacksBrand()) {
            if (auctionSummary.getLiveAuctionStartTime() != null) {
                auctionDate = auctionSummary.getLiveAuctionStartTime();
            } else {
                auctionDate = auctionSummary.getStartTime();
            }
        } else {
            auctionDate = auctionSummary.getStartTime();
        }


        if (auctionDate != null) {
            final String dateString = DateUtils.convertDateToString(auctionDate);
            final String auctionTimeString;
            // The premium layout shows the date alone; other layouts fill a date and time format
            // string.
            if (DefaultBuildRules.getInstance().hasPremiumLayout()) {
                auctionTimeString = BaseApplication.getAppInstance().
                        getResources().getString(R.string.auction_time, dateString);
            } else {
                Object[] timeString = {dateString,
                        DateUtils.convertDateToTime(auctionDate)};
                auctionTimeString = BaseApplication.getAppInstance().getResources()
                        .getString(R.string.auction_date_time, timeString);
            }


            String auctionLocation = auctionSummary.location_name;
            String formattedTimeWithLocation;

            // A non-empty location is appended after a dash, giving "time - location".
            if (auctionLocation != null && !TextUtils.isEmpty(auctionLocation)) {
                formattedTimeWithLocation = String.format("%1$s - %2$s", auctionTimeString, auctionLocation);
            } else {
                formattedTimeWithLocation = auctionTimeString;
            }

            auctionTimeView.setText(formattedTimeWithLocation);
        }

    }

    @Override
    public void onShowDetails(GroupEntry groupEntry) {
        // The group is passed with the first loaded lot; nothing happens without a host listener
        // or when no lots are loaded.
        if(bidListenerA == null) return;

        // only process if the list has lots
        int lotCount = smartRecyclerController.getAdapter().getLotCount();
        if (lotCount > 0 ) {
            bidListenerA.onGroupItemClick(groupEntry, smartRecyclerController.getAdapter().getLot(0));
        }
    }

    public void setCurrentLotsUrl(String url) {
        this.currentLotsUrl = url;
    }

    public String buildLotsUrl(){
        AuctionsApiUrlParamBuilder urlBuilder;
        final String auctionLotsUrl;

        // Under the brand rule, when the list may show without registration, the URL uses
        // auctionId directly; otherwise a registration is required and its auction_id is used, and
        // the method returns null without one.
        if (DefaultBuildRules.getInstance().isBonhamsBrand()) {
            if (!DefaultBuildRules.getInstance().shouldShowEmptyViewWithoutRegistration()) {
                if (registrationEntry == null) {
                    return null;
                }
                auctionLotsUrl = AuctionsApiURLs.INSTANCE.getAuctionLotsUrl(registrationEntry.auction_id);
            } else {
                auctionLotsUrl = AuctionsApiURLs.INSTANCE.getAuctionLotsUrl(auctionId);
            }
        } else {
            if (registrationEntry == null) {
                return null;
            }
            auctionLotsUrl = AuctionsApiURLs.INSTANCE.getAuctionLotsUrl(registrationEntry.auction_id);
        }

        // Lots are ordered by bid group, then by lot number, both ascending.
        urlBuilder = new AuctionsApiUrlParamBuilder(auctionLotsUrl)
                .orderBy(OrderByField.BID_GROUP, OrderValue.ASC)
                .orderBy(OrderByField.LOT_NUMBER, OrderValue.ASC)
                .setFieldset(getLotFieldsets());

        switch (mode) {
        case 1:
            urlBuilder.setWonOnly();
            break;

        case 2:
            urlBuilder.setLostOnly();
            break;
        // Mode 3 adds the active status filter and then falls through to setAllLots.
        case 3:
            urlBuilder.setStatus(StatusField.ACTIVE);
            // falls through
        default:
            urlBuilder.setAllLots();
        }

        return urlBuilder.build();
    }

    @SuppressWarnings("unchecked")
    public void onEventMainThread(final AuctionResponseEvent event)
    {
        // The event is first passed on to the AuctionController, then the summary is replaced and
        // auctionList reset to hold just this auction before the header is redrawn.
        BaseApplication application = BaseApplication.getAppInstance();
        if (application != null) {
            AuctionController controller = application.getAuctionController();
            if (controller != null) {
                controller.onEventMainThread(event);
            }
        }

        auctionSummary = event.getAuction();
        auctionList.clear();
        auctionList.add(auctionSummary);

        updateAuctionHeader();
    }

    // This Activity cues a "failed" attempt to get an Auction
    @SuppressWarnings("unused")
    public void onEventMainThread(final AuctionRequestErrorEvent event)
    {
        BaseApplication application = BaseApplication.getAppInstance();
        if (application != null) {
            AuctionController controller = application.getAuctionController();
            if (controller != null) {
                controller.onEventMainThread(event);
            }
        }
        // requireActivity throws if the fragment is detached; the header is hidden because no
        // auction data is available to fill it.
        ClientErrorWrapper.showErrorCrouton(requireActivity(), event.getError());


        auctionInfoContainer.setVisibility(View.GONE);

    }

    // This Activity cues a "failed" attempt to get an lot list
    public void onEventMainThread(final LotQueryErrorEvent event)
    {
        // The error message is always shown; the empty message appears only when no lots had
        // loaded before, so a failed later page keeps the rows already shown.
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }

        CroutonWrapper.showAlert(getBaseActivity(), event.getError().getMessage());
        if (smartRecyclerController.getAdapter().getLotCount() == 0) {
            emptyMessageView.setVisibility(View.VISIBLE);
            emptyLayout.setButtonVisible(mode != 3);
            if(isUpcomingMode){
                EmptyViewLayout.Helper.displayNoPlacedBids(emptyMessageView);
            }else{
                EmptyViewLayout.Helper.displayNoPastBids(emptyMessageView);
            }
        }
    }

    public void refresh() {

        // Loaded lots and currentLotsUrl are cleared so loadPage does not skip; the base URL is
        // loaded without offset or page size, and nothing loads while lotsBaseUrl is null.
        if (smartRecyclerController != null && smartRecyclerController.getAdapter().getLots() != null) {
            smartRecyclerController.getAdapter().clearLots();
        }
        currentLotsUrl = null;
        loadPage(lotsBaseUrl);
    }

    /**
     * Cancel previous loading request if exists
     */
    private void cancelPendingLoad() {
        if (pendingLoad != null) {
            pendingLoad.cancel();
        }
    }

    public void loadPage(String lotsListUrl) {
        // Does nothing while another load's URL is set or when no URL is given; the spinner
        // appears only for an empty list, so reloads over existing rows keep showing them.
        if(currentLotsUrl == null && lotsListUrl != null) {
            if (smartRecyclerController.getAdapter().getLotCount() == 0) {
                progressView.setVisibility(View.VISIBLE);
            }
            recyclerView.setVisibility(View.VISIBLE);
            EmptyViewLayout.Helper.hide(emptyLayout);
            currentLotsUrl = lotsListUrl;
            AuctionsApiUrlParamBuilder builder = new AuctionsApiUrlParamBuilder(currentLotsUrl);
            // The configured fieldsets are applied to the URL, and the result becomes
            // currentLotsUrl, which the response handler compares against.
            Fieldset[] lotSet = DefaultBuildRules.getInstance().getLotQueryFieldsets();
            if (lotSet != null) {
                builder.setFieldset(Arrays.asList(lotSet));
            }
            currentLotsUrl = builder.build();
            if (lotController != null) {
                cancelPendingLoad();
                pendingLoad = lotController.scheduleLotsLoad(currentLotsUrl, true);
            }
        }
    }

    // This Activity cues a "successful" update of Maximum Spendable
    @SuppressWarnings("unused")
    public void onEventMainThread(UpdateMaxSpendableResponseEvent event)
    {
        UserController userController = getUserController();

        userController.refreshUserDetailsIfIdle();
    }

    public final void updateMaxSpendableDisplay()
    {
        // Reads the registration fresh from UserController rather than the registrationEntry
        // field; a null amount shows the unlimited label and leaves the input empty.
        String rowId = auctionSummary == null ? auctionId : auctionSummary.row_id;
        RegistrationEntry registrationEntry = getUserController().findRegistration(rowId);

        if (registrationEntry != null && maxSpendableLabel != null && maxSpendableInput != null) {
            String maxText = registrationEntry.getMaxSpendable();
            String maxLabel;

            if (maxText == null) {
                maxLabel = getString(R.string.spending_limit_unlimited);
            } else {
                maxLabel = maxText;
            }

            maxSpendableLabel.setText(maxLabel);
            maxSpendableInput.setText(maxText);
        }
    }

    @Override
    public void onWatchLotItemClick(int position, AuctionLotSummaryEntry item){
        if(bidListenerA != null){
            bidListenerA.onWatchLotItemClick(position, item);
        }
    }

    @Override
    public void onPlaceBidItemClick(int position, AuctionLotSummaryEntry item){
        if(bidListenerA != null){
            bidListenerA.onPlaceBidItemClick(position, item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Hide the keyboard if we are in the middle of editing Max Spendable
        if (isEditingMaxSpendable) {
            hideKeyboard();
            setMaxSpendableEditMode(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both the default bus and the timed socket bus deliver events only between onStart and
        // onStop; greenrobot EventBus calls the onEventMainThread methods on the main thread by
        // their naming convention.
        EventBus.getDefault().register(this);
        BaseApplication.get(getActivity()).getTimedAuctionSocketEventBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        BaseApplication.get(requireActivity()).getTimedAuctionSocketEventBus().unregister(this);
    }

    /** Master event handler for BID events */
    public void onEventMainThread(TimedAuctionEvent.Bid event) {
        //update group times for first lot
        updateGroupBidTimers(event.getBid());

        // Group timers are applied first for every bid. A bid the utility rejects is applied in
        // full only when awaitingBidEvent is set; otherwise only its auction end time updates the
        // header countdown. Accepted bids update the lot, reload the visible page and refresh the
        // user details.
        if (!AuctionMessagesUtils.isBidEventValid(event.getBid(), ((BaseLotsAdapter) smartRecyclerController.getAdapter()).getLots())) {
            if (awaitingBidEvent) {
                awaitingBidEvent = false;
                timedBidEventHandler(event.getBid());
                loadPageFromBidItemPosToItemPerPage();

                getUserController().refreshUserDetailsIfIdle();
            } else {

                AuctionSummaryEntry auction = event.getBid() != null ? event.getBid().auctionSummaryEntry : null;

                if (auction != null && auctionSummary != null && auctionSummary.getStartTime() != null && !TextUtils.isEmpty(auction.extended_end_time)) {

                    auctionSummary.extended_end_time = auction.extended_end_time;
                    long millisUntilFinished = auction.getTimeLeftInMillis(auctionSummary.getStartTime());

                    // The countdown is started only when the host is a UserAuctionBidsActivity.
                    if (getActivity() instanceof UserAuctionBidsActivity) {
                        UserAuctionBidsActivity activity = (UserAuctionBidsActivity) getActivity();
                        if (activity != null) {
                            activity.startCountdown(millisUntilFinished);
                        }
                    }
                }
            }
        } else {
            awaitingBidEvent = false;
            timedBidEventHandler(event.getBid());
            loadPageFromBidItemPosToItemPerPage();

            getUserController().refreshUserDetailsIfIdle();
        }

    }

    /** Socket connectivity error event handler */
    public void onEventMainThread(TimedAuctionEvent.ConnectionError event)
    {
        FragmentActivity activity = requireActivity();
        // The banner is shown only for timed auctions, only when not already visible, and never
        // inside AuctionLotsActivity or LiveSalesActivity.
        if (auctionSummary != null && (auctionSummary.isTimedAuction() || auctionSummary.isTimedThenLiveAuction())) {
            if(socketErrorView != null && socketErrorView.getVisibility() != View.VISIBLE) {
                if (!(activity instanceof AuctionLotsActivity) && !(activity instanceof LiveSalesActivity)) {
                    socketErrorView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /** Master OutBid event handler */
    public void onEventMainThread(TimedAuctionEvent.Outbid event) {

        // A rejected outbid is dropped unless awaitingBidEvent is set; otherwise the flag is
        // cleared and the visible page reloaded, with no row changed locally.
        if (!AuctionMessagesUtils.isBidEventValid(event.getOutbid(), ((BaseLotsAdapter) smartRecyclerController.getAdapter()).getLots())) {
            if (!awaitingBidEvent) {
                return;
            }
        }

        awaitingBidEvent = false;
        loadPageFromBidItemPosToItemPerPage();
    }

    private void loadPageFromBidItemPosToItemPerPage() {
        // Builds lotsBaseUrl when missing and gives up if it still cannot be built. Nulling
        // currentLotsUrl lets loadPage run even while an earlier load is pending, which loadPage
        // cancels; with offset 11 and an adapter page size of 20, 20 rows are requested from
        // offset 11.
        if (TextUtils.isEmpty(lotsBaseUrl)) {
            lotsBaseUrl = buildLotsUrl();
            if (TextUtils.isEmpty(lotsBaseUrl))
                return;
        }
        String lotsListUrl = null;
        currentLotsUrl = null;

        LotListAdapter adapter = smartRecyclerController.getAdapter();

        updateVisiblePositions();

        AuctionsApiUrlParamBuilder paramBuilder = new AuctionsApiUrlParamBuilder(lotsBaseUrl);
        paramBuilder.setOffset(pageOffset);
        paramBuilder.setPageSize(adapter.getPageSize());
        lotsListUrl = paramBuilder.build();

        loadPage(lotsListUrl);
    }

    /** Timed auction event handler for Auction end */
    public final void onEventMainThread(TimedAuctionEvent.AuctionEnd event) {
        if (AuctionMessagesUtils.isMessageForAuction(event, this.auctionSummary)) {
            refresh();
        }
    }

    /** Timed auction event handler for AuctionLot End */
    public final void onEventMainThread(TimedAuctionEvent.AuctionLotEnd event) {

        RTAuctionLotEnd auctionLotEnd = event.getAuctionLotEnd();

        AuctionLotSummaryEntry item = null;
        List<AuctionLotSummaryEntry> itemLists = ((BaseLotsAdapter) smartRecyclerController.getAdapter()).getLots();
        int index = 0;
        for (AuctionLotSummaryEntry itemEntry : itemLists) {
            // The first lot with the event's row id is taken. A non-zero sequence at or below the
            // stored one discards the whole event: with 5 stored, 5 is ignored, 6 is applied and
            // stored, and 0 is applied without changing the stored value.
            if (auctionLotEnd != null && Utils.equals(itemEntry.row_id, auctionLotEnd.getRowId())) {
                // Determine if we should accept the updated data
                int newSequence = auctionLotEnd.state_sequence_number;
                int oldSequence = itemEntry.state_sequence_number;
                if (newSequence <= oldSequence && newSequence != 0) {
                    return;
                }

                // The final sale fields are copied onto the lot, and the row is then rebound at
                // its index.
                itemEntry.sold_price = auctionLotEnd.sold_price;
                itemEntry.winning_bid_id = auctionLotEnd.winning_bid_id;
                itemEntry.timed_auction_bid = auctionLotEnd.winning_bid;
                itemEntry.status = auctionLotEnd.status;
                itemEntry.buyers_premium_amount = auctionLotEnd.buyers_premium_amount;

                if (newSequence != 0) {
                    itemEntry.state_sequence_number = newSequence;
                }

                item = itemEntry;
                break;
            }
            index++;
        }
        if (item != null) {
            updateItem(index, item);
        }
    }

    /** Applies a timed bid to the matching lot and updates the auction countdown. */
    public final void timedBidEventHandler(RTTimedBid item) {

        List<AuctionLotSummaryEntry> lots = ((BaseLotsAdapter) smartRecyclerController.getAdapter()).getLots();

        if (item != null && lots != null) {
            AuctionLotSummaryEntry lotSummaryEntry = null;
            int index = 0;

            Iterator iterator = lots.iterator();
            while (iterator.hasNext()) {
                AuctionLotSummaryEntry entry = (AuctionLotSummaryEntry) iterator.next();
                // The lot id is derived from the bid by AuctionMessagesUtils; the first lot with
                // that id takes the bid and the lot fields from item.auction_lot, which must be
                // non-null once a lot matches. No sequence comparison is made here; a non-zero
                // sequence simply replaces the stored one.
                String lotId = AuctionMessagesUtils.getAuctionLotId(item);
                if (Utils.equals(entry.row_id, lotId)) {
                    entry.timed_auction_bid = item.bid;
                    AuctionLotSummaryEntry auctionLot = item.auction_lot;
                    entry.extended_end_time = auctionLot.extended_end_time;
                    entry.setReserveMet(auctionLot.isReserveMet());
                    entry.sold_price = auctionLot.sold_price;
                    entry.winning_bid_id = auctionLot.winning_bid_id;
                    entry.status = auctionLot.status;
                    entry.live_bid_timed_count = item.auction_lot.getLiveBidTimedCount();

                    int newSequence = item.auction_lot.state_sequence_number;
                    if (newSequence != 0) {
                        entry.state_sequence_number = newSequence;
                    }

                    lotSummaryEntry = entry;
                    break;
                }
                index++;
            }

            if (lotSummaryEntry != null) {
                updateItem(index, lotSummaryEntry);
            }

            // update auction summary entry for current list header
            AuctionSummaryEntry auction = item.auctionSummaryEntry;

            // The header is updated only when the bid carries an auction with a non-empty extended
            // end time and this summary has a start time; the end time is stored on auctionSummary
            // and the countdown started inside UserAuctionBidsActivity.
            if (auction != null && auctionSummary != null && auctionSummary.getStartTime() != null && !TextUtils.isEmpty(auction.extended_end_time)) {

                auctionSummary.extended_end_time = auction.extended_end_time;
                long millisUntilFinished = auction.getTimeLeftInMillis(auctionSummary.getStartTime());

                if (getActivity() instanceof UserAuctionBidsActivity) {
                    UserAuctionBidsActivity activity = (UserAuctionBidsActivity) getActivity();
                    if (activity != null) {
                        activity.startCountdown(millisUntilFinished);
                    }
                }
            }
        }
    }

    /**Handles group timers for event bids */
    public final void updateGroupBidTimers(RTTimedBid item) {

        List<AuctionLotSummaryEntry> lots = ((BaseLotsAdapter) smartRecyclerController.getAdapter()).getLots();

        if (lots != null) {
            Iterator iterator = lots.iterator();

            if (item != null) {
                // For each loaded lot, the first timer item with its row id and an acceptable
                // sequence sets the extended end time and reserve flag and rebinds the row; timer
                // items with older sequences are skipped and the next one tried. sequence is the
                // row index, not a sequence number.
                if (item.lotTimerUpdateAuctionItems != null && !item.lotTimerUpdateAuctionItems.isEmpty() && iterator != null) {

                    int sequence = 0;

                    while (iterator.hasNext()) {
                        AuctionLotSummaryEntry entry = (AuctionLotSummaryEntry) iterator.next();
                        for (LotTimerUpdateAuctionItems timerItem : (List<LotTimerUpdateAuctionItems>) item.lotTimerUpdateAuctionItems) {
                            if (!Utils.equals(timerItem.rowId, entry.row_id)) {
                                continue;
                            }

                            // Determine if we should accept this group time data
                            int newSequence = timerItem.state_sequence_number;
                            if (newSequence <= entry.state_sequence_number && newSequence != 0) {
                                continue;
                            }

                            entry.extended_end_time = timerItem.extendedEndTime;

                            // The stored sequence advances for the other lots of the group but not
                            // for the bid's own lot, whose sequence timedBidEventHandler sets from
                            // the bid.
                            if (!item.bid.auction_lot_id.equals(entry.row_id)) {
                                if (newSequence != 0) {
                                    entry.state_sequence_number = newSequence;
                                }
                            }

                            entry.setReserveMet(item.auction_lot.isReserveMet());
                            // update list item
                            updateItem(sequence, entry);
                            break;
                        }
                        sequence++;
                    }

                    // In the single pane review activity showing group details, the countdown
                    // follows the first loaded lot's extended time left.
                    if (getActivity() instanceof ItemReviewSinglePaneActivity) {
                        List<AuctionLotSummaryEntry> auctionLotsSummaryEntries = ((BaseLotsAdapter) smartRecyclerController.getAdapter()).getLots();
                        ItemReviewSinglePaneActivity activity = (ItemReviewSinglePaneActivity) getActivity();
                        if (activity.getCurrentFragment() instanceof LotGroupDetailsFragment && !auctionLotsSummaryEntries.isEmpty()) {
                            activity.startCountdown(auctionLotsSummaryEntries.get(0).getExtendedTimeLeftInMillis());
                        }
                    }
                }
            }
        }
    }

    /** Rebinds the list item at the given position. */
    public void updateItem(int position, AuctionLotSummaryEntry itemEntry) {
        if (smartRecyclerController != null) {
            LotListAdapter adapter = smartRecyclerController.getAdapter();
            // Out-of-range positions and null entries are ignored, so an index that outlived a
            // shrinking list does nothing.
            if (adapter != null && adapter.getLotCount() > position && itemEntry != null) {
                adapter.bindLot(position, itemEntry);
            }
        }
    }

    /** Socket event handler for LotsGroupExtendedEndTime events. */
    public final void onEventMainThread(TimedAuctionEvent.AuctionLotGroupExtendedEndTime event) {
        updateListWithGroupETEvents(event.getAuctionLotGroupExtendedEndTime());
    }

    /** Applies group extended end times to the matching lots. */
    private void updateListWithGroupETEvents(RTAuctionLotGroupExtendedEndTime item) {
        List<AuctionLotSummaryEntry> lots = ((BaseLotsAdapter) smartRecyclerController.getAdapter()).getLots();
        if (lots != null) {
            Iterator iterator = lots.iterator();

            if (item != null) {
                // Unlike the bid timer loop, every matching event lot is applied rather than just
                // the first; a null or empty lot list leaves the rows unchanged.
                if (item.lots != null && !item.lots.isEmpty() && iterator != null) {

                    int index = 0;
                    while (iterator.hasNext()) {
                        AuctionLotSummaryEntry xEntry = (AuctionLotSummaryEntry) iterator.next();
                        for (AuctionLotSummaryEntry entry : (List<AuctionLotSummaryEntry>) item.lots) {
                            if (xEntry != null && Utils.equals(entry.row_id, xEntry.row_id)) {
                                // Determine if we should accept this group time data
                                int newSequence = entry.state_sequence_number;
                                // Same sequence rule as the other handlers: a non-zero sequence at
                                // or below the stored one is skipped, and zero is applied without
                                // being stored.
                                if (newSequence <= xEntry.state_sequence_number && newSequence != 0) {
                                    continue;
                                }

                                xEntry.status = entry.status;
                                xEntry.extended_end_time = entry.extended_end_time;
                                if (newSequence != 0) {
                                    xEntry.state_sequence_number = newSequence;
                                }

                                updateItem(index, xEntry);
                            }
                        }
                        index++;
                    }
                }
            }
        }
    }

    /** Socket event handler for AuctionParticularLotExtendedEndTime events. */
    public final void onEventMainThread(TimedAuctionEvent.AuctionParticularLotExtendedEndTime event) {
        if (event.getAuctionParticularLotExtendedEndTime() != null) {
            updateListWithParticularETEvents(event.getAuctionParticularLotExtendedEndTime());
        }
    }

    /** Applies particular lot extended end times to the matching lots. */
    private void updateListWithParticularETEvents(RTAuctionParticularLotExtendedEndTime item) {
        List<AuctionLotSummaryEntry> lots = ((BaseLotsAdapter) smartRecyclerController.getAdapter()).getLots();
        if (lots != null) {
            Iterator iterator = lots.iterator();
            if (iterator != null) {

                int index = 0;
                while (iterator.hasNext()) {
                    AuctionLotSummaryEntry entry = (AuctionLotSummaryEntry) iterator.next();
                    // Each loaded lot is compared with every event lot; item.auctionLots is
                    // iterated directly, so it must not be null.
                    for (RTAuctionParticularLotExtendedEndTime.AuctionLot xEntry : item.auctionLots) {
                        if (entry != null && Utils.equals(xEntry.rowId, entry.row_id)) {
                            // Determine if we should accept this group time data
                            int newSequence = xEntry.sequenceNumber;
                            if (newSequence <= entry.state_sequence_number && newSequence != 0) {
                                continue;
                            }

                            entry.extended_end_time = xEntry.extendedEndTime;
                            String status = xEntry.status;
                            String price = xEntry.soldPrice;

                            // Status and sold price are copied only when non-empty, and the bid
                            // with its winning bid id only when the bid has a non-empty amount, so
                            // partial messages leave those fields as they were.
                            if (!TextUtils.isEmpty(status)) {
                                entry.status = status;
                            }

                            if (!TextUtils.isEmpty(price)) {
                                entry.sold_price = price;
                            }

                            if (xEntry.timedAuctionBid != null && !TextUtils.isEmpty(xEntry.timedAuctionBid.getAmount(false))) {
                                entry.timed_auction_bid = xEntry.timedAuctionBid;
                                entry.winning_bid_id = xEntry.timedAuctionBid.row_id;
                            }

                            if (newSequence != 0) {
                                entry.state_sequence_number = newSequence;
                            }

                            updateItem(index, entry);
                        }
                    }
                    index++;
                }
            }
        }
    }
}
