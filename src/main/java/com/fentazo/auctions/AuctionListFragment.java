/*
 * Loads auction summaries one page at a time and shows them in a list or grid, with a loading
 * footer, pull-to-refresh and an empty or error view. The integer mode read from the arguments
 * chooses the first URL, layout, row adapter, empty-view message, empty-view click action and
 * analytics name. Each request goes through the auction controller, and the results come back as
 * EventBus events. A response or error is acted on only if its cursor equals nextPageUrl, so
 * nextPageUrl is both the pending request key and the pagination pointer. The lifecycle order
 * matters: onAttach requires the callbacks, onCreate picks the URL, onViewCreated builds the
 * adapters, onStart registers for events and onResume starts loading.
 */
package com.fentazo.auctions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fentazo.auctions.adapter.AuctionSummaryAdapter;
import com.fentazo.auctions.adapter.CalendarAdapter;
import com.fentazo.auctions.adapter.ClassicAuctionsAdapter;
import com.fentazo.auctions.adapter.PastAuctionsAdapter;
import com.fentazo.auctions.adapter.StickyGridEndlessAdapter;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.adapter.ViewStyler;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.event.GetAuctionsErrorEvent;
import com.fentazo.auctions.event.GetAuctionsResponseEvent;
import com.fentazo.auctions.event.ResendEmailFailureEvent;
import com.fentazo.auctions.event.ResendEmailSuccessEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder;
import com.fentazo.auctions.svc.api.timed.TimedAuctionEvent;
import com.fentazo.auctions.svc.err.ClientEmptyResultsException;
import com.fentazo.auctions.svc.err.ClientErrorWrapper;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.Fieldset;
import com.fentazo.auctions.svc.node.QueryInfo;
import com.fentazo.auctions.svc.node.RTAuctionEnd;
import com.fentazo.auctions.ui.widget.EmptyViewLayout;
import com.fentazo.auctions.util.AnalyticsUtils;
import com.fentazo.auctions.util.BaseActivity;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.CalendarUtils;
import com.fentazo.auctions.util.CroutonWrapper;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.EndlessScrollListener;
import com.fentazo.auctions.util.ShareUtils;
import com.fentazo.auctions.util.TimedResponseCache;
import com.fentazo.auctions.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * A list fragment showing auctions for the mode passed in its arguments
 * (upcoming, past, calendar, private sales or gallery one), loaded page by page.
 */
public class AuctionListFragment extends ClassicAuctionQueryFragment {

    /**
     * Mode code from ARG_MODE. The code uses 1 for calendar, 2 for past, 3 for upcoming, 0 for my
     * bids, 4 for private sales and 5 for gallery one; any other value falls into the defaults.
     */
    public int listType;
    /**
     * Wraps auctionAdapter and adds the loading footer that loadPage shows and every load path
     * hides.
     */
    public StickyGridEndlessAdapter adapter;
    public AuctionSummaryAdapter auctionAdapter;
    public ClassicAuctionQueryCallbacks callbacks;

    /**
     * URL of the page being fetched or to be fetched next. Incoming events are matched against it,
     * and it is replaced by the response's next_page.
     */
    public String nextPageUrl;
    public String initialUrl;
    /**
     * Auctions kept on the fragment rather than the view, so onViewCreated can refill a recreated
     * adapter from them.
     */
    public Collection auctions;
    public EmptyViewLayout emptyView;
    public AbsListView listView;
    /**
     * Error from the last failed load, or the empty-results marker. It is cleared only by a
     * successful load, and while set it stops onResume from loading more pages.
     */
    public Exception lastError;
    public SwipeRefreshLayout swipeRefresh;
    public boolean loading = false;
    public Button resendMailButton;
    public TextView verificationMessage;
    public LinearLayout verificationLayout;


    /**
     * Shows the message from a resend-email result event in a dialog that has only an OK button
     * and cannot be cancelled.
     */
    private void showVerificationDialog(String message) {
        new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                .setTitle(getString(R.string.email_verification_dialog_title))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.btnOK, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Method responsible for checking the auction ending cache.
     * <p>
     * In case an ended auction event is found it gets handled accordingly.
     */
    private void handleTimedResponseCache() {
        // Called from onResume, so an auction end received through the socket cache while this
        // screen was stopped still refreshes the list.
        RTAuctionEnd rtAuctionEnd = TimedResponseCache.getInstance().getRTAuctionEnd();
        if (rtAuctionEnd != null) {
            onEventMainThread(new TimedAuctionEvent.AuctionEnd(rtAuctionEnd));
            // The event is removed after handling, so the cache no longer holds it once this
            // returns.
            TimedResponseCache.getInstance().getRTAuctionEndList().remove(rtAuctionEnd);
        }
    }

    /**
     * Item-click path used by the classic adapter's listener. It records a browse analytics event,
     * which onItemClick does not do.
     */
    @Override
    public void onItemClick2(AuctionSummaryEntry entryClicked) {

        if (entryClicked != null && callbacks != null) {
            callbacks.onAuctionClick(entryClicked);
            AnalyticsUtils.getInstance().trackBrowseUpcomingSaleEvent(entryClicked.row_id);
        }
    }

    @Override
    public Collection getAuctionSummaries() {
        return auctions;
    }

    /**
     * Only notifies the row adapter. The data must already have been changed through clear or
     * addAll.
     */
    @Override
    public void reloadAuctions() {
        auctionAdapter.notifyDataSetChanged();
    }

    public void onDataRefreshed() {

    }

    /**
     * Modes 1 and 2 get the calendar and past adapters, and modes 4 and 5 get the classic adapter
     * for that mode. Any other mode, including 0 and 3, gets the default classic adapter.
     */
    public AuctionSummaryAdapter createAdapter() {

        AuctionSummaryAdapter currentAdapter = null;

        if (listType == 1) {
            currentAdapter = CalendarAdapter.createInstance(getActivity());
        } else if (listType == 2) {
            currentAdapter = PastAuctionsAdapter.create(getActivity());
        } else if (listType == 4) {
            currentAdapter = ClassicAuctionsAdapter.createInstanceForMode(getActivity(), 4);
        } else if (listType == 5) {
            currentAdapter = ClassicAuctionsAdapter.createInstanceForMode(getActivity(), 5);
        } else {
            currentAdapter = ClassicAuctionsAdapter.createInstance(getActivity());
        }

        // Only the classic adapter reports item, bid-count, join-live and calendar clicks back to
        // this fragment.
        if (currentAdapter instanceof ClassicAuctionsAdapter) {
            ((ClassicAuctionsAdapter) currentAdapter).setListener(this);
        }

        return currentAdapter;
    }

    public boolean allowsGrid() {
        return true;
    }

    public AbsListView findListView() {
        return (AbsListView) findViewById(R.id.list);
    }

    /**
     * Only past-sales mode (2) can use several columns, and only when the
     * past_auction_multi_column resource is true.
     */
    public boolean isMultiColumn(int type) {
        return (type == 2 && getResources().getBoolean(R.bool.past_auction_multi_column));
    }

    /**
     * Returns true, so onResume hides the verification layout, when in upcoming mode (3) the user
     * controller or customer is missing or the customer's email is already verified. For any other
     * mode, or with no layout, it returns false, and onResume then makes the layout visible.
     */
    public final boolean shouldShowVerification() {
        if (listType == 3 && verificationLayout != null) {
            UserController userController = BaseApplication.getAppInstance().getUserController();
            return (userController == null ||
                    userController.getCustomer() == null ||
                    userController.getCustomer().is_email_verified);

        }
        return false;
    }

    /*
     * Refresh Auction list if there is an internet connection
     */
    public final void refreshIfOnline() {
        // Pull-to-refresh handler. Keeping the spinner on matters: onAuctionsLoaded sees it and
        // clears the adapter before adding, so the first page replaces the rows instead of being
        // appended.
        if (Utils.isNetworkAvailable()) {
            swipeRefresh.setRefreshing(true);
            loadPage(initialUrl);
        } else {
            swipeRefresh.setRefreshing(false);
            CroutonWrapper.showAlert(getActivity(), R.string.error_no_network);
        }
    }

    public final void onResendMailClick(View view) {
        resendVerificationEmail();
    }

    /**
     * Called by the endless scroll listener. An empty nextPageUrl means there is no further page,
     * so only the footer is hidden.
     */
    public final void loadNextPage() {
        if (!TextUtils.isEmpty(nextPageUrl)) {
            loadPage(nextPageUrl);

        } else {
            adapter.hideLoadingView();
        }
    }

    public void reloadFirstPage() {
        loadPage(initialUrl);
    }

    /**
     * Stores the error so that a later onResume shows it instead of requesting another page.
     */
    public void onLoadError(Exception volleyError) {
        lastError = volleyError;
        Log.e(TAG, "volleyError", volleyError);
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        adapter.hideLoadingView();
        showError(volleyError);
    }

    public void onAuctionsLoaded(Collection listOfAuctions, QueryInfo queryInfo) {

        // If the Swipe Refresh Layout is loading
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            // A refreshing spinner marks this response as a pull-to-refresh first page, so the old
            // rows are dropped before the new ones are added.
            swipeRefresh.setRefreshing(false);
            auctionAdapter.clear();
        }

        // Managed to download the auctions, reset the last error
        lastError = null;

        // Mode 5 lists an extra entry for accepting consignments
        if (listType == 5) {
            // Build the Entry
            AuctionSummaryEntry listItem = new AuctionSummaryEntry();
            // The consignments entry is appended to the response collection itself, so it reaches
            // both the adapter and auctions. This happens on every page loaded in mode 5.
            listItem.title = getString(R.string.accepting_consignments);
            listItem.auction_type = getString(R.string.consignments);

            // Add the auction summary entry
            listOfAuctions.add(listItem);
        }

        // Add the loaded auctions to the adapter
        auctionAdapter.addAll(listOfAuctions);

        // Notify the data has changed
        reloadAuctions();

        // Attach list listener with endless logic
        attachScrollListener();

        // Hide the loading indicator
        adapter.hideLoadingView();

        // The response contains auctions
        if (!listOfAuctions.isEmpty()) {
            // The summary isn't contained on the list
            if (!auctionAdapter.hasMatchingRow(listOfAuctions, auctions)) {
                // Add the list of auctions to the listview
                auctions.addAll(listOfAuctions);
            }

            // The response didn't have auctions and the list is empty
        } else if (adapter.isEmpty()) {
            // Reached only when the page is empty and the wrapping adapter is empty too.
            auctions.clear();
        }

        // With no auctions at all, the empty-results marker becomes lastError, so the
        // mode-specific empty view is shown.
        if (auctions.isEmpty()) {
            lastError = new ClientEmptyResultsException();
            showError(lastError);
        }

        // check if we have link to load more items = pagination
        if (queryInfo != null) {
            // When queryInfo is null, nextPageUrl stays equal to the URL just loaded. hasMoreData
            // then treats the list as complete only if that URL was initialUrl.
            nextPageUrl = queryInfo.next_page;
        }

        // Passes the fragment's whole accumulated collection to the activity, not only the page
        // just received.
        callbacks.onAuctionsLoaded(auctions);
    }

    /**
     * Must run after findListView so listView is set. The grid column setup runs only when the
     * layout supplied a GridView.
     */
    public final void configureList() {
        listView.setSelector(R.drawable.list_selector_holo_light);
        listView.setOnItemClickListener(this);

        // may be GridView or ListView, depending on current mode
        if (listView instanceof GridView) {
            configureGridColumns(listType);
        }
    }

    @Override
    public String getAnalyticsScreenName() {
        if (listType == 3) {
            return "UpcomingSalesScreen";
        } else if (listType == 2) {
            return "PastSalesScreen";
        } else if (listType == 1) {
            return "CalendarScreen";
        } else if (listType == 0) {
            return "MyBidsScreen";
        } else if (listType == 4) {
            return "PrivateSaleScreen";
        } else if (listType == 5) {
            return "GalleryOneScreen";
        } else {
            // Any mode outside 0 to 5 has no screen name, so this throws.
            throw new UnsupportedOperationException("ClassicAuctionQueryFragment needs an analytics name for this unknown mode");
        }
    }

    @Override
    public final void onJoinLiveClick(AuctionSummaryEntry entry) {
        callbacks.onJoinLiveAuction(entry);
    }

    /**
     * Example: in mode 2 with the resource flag on and a past_auction_min_width of 300 px, the
     * grid fits as many 300 px columns as the width allows and stretches them. Any other mode, or
     * a width of 0, gives one stretched column.
     */
    public final void configureGridColumns(int mode) {
        GridView gridView = (GridView) listView;

        gridView.setVerticalSpacing(0);
        gridView.setHorizontalSpacing(0);

        boolean isMultiColumn = isMultiColumn(mode);
        int minWidth = 0;
        if (isMultiColumn) {
            minWidth = getResources().getDimensionPixelOffset(R.dimen.past_auction_min_width);
        }

        if (allowsGrid()) {
            if (isMultiColumn && minWidth > 0) {
                gridView.setColumnWidth(minWidth);
                gridView.setNumColumns(GridView.AUTO_FIT);
                gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            } else {
                gridView.setNumColumns(1);
                gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            }
        }
    }

    /**
     * Returns false only when the adapter has rows and nextPageUrl is null or back at initialUrl.
     * An empty adapter always counts as having more data, which is what triggers the first load in
     * onResume.
     */
    public boolean hasMoreData() {
        return (auctionAdapter.getCount() != 0 && (nextPageUrl == null || nextPageUrl
                .equals(initialUrl))) ? false : true;
    }

    @Override
    public void onBidCountClick(AuctionSummaryEntry entry) {
        if (entry != null && callbacks != null) {
            callbacks.onOpenAuctionBids(entry);
        }
    }

    /**
     * The result arrives later as a ResendEmailSuccessEvent or ResendEmailFailureEvent, handled at
     * the end of this class.
     */
    public final void resendVerificationEmail() {
        BaseApplication.getAppInstance().getUserController().resendEmail(null);
    }

    public void fetchAuctions(String query) {
        BaseApplication.getAppInstance().getAuctionController().getAuctions(query);
    }

    @Override
    public void onAddToCalendarClick(AuctionSummaryEntry entry) {
        if (entry != null) {
            CalendarUtils.launchCalendarEvent(getActivity(), entry.getStartTime(),
                    entry.getDurationInMillis(), entry.title, entry.truncated_description);
            AnalyticsUtils.getInstance().trackAddToCalendarClickEvent(entry.row_id);
        }
    }

    public void attachScrollListener() {
        // Replaced on every successful load. Scrolling near the end calls loadNextPage.
        listView.setOnScrollListener(new EndlessScrollListener(this::loadNextPage, 3));
    }

    public void loadPage(String url) {
        // Setting the cursor before the request means a response for any earlier URL no longer
        // matches and is ignored by the event handlers.
        nextPageUrl = url;
        adapter.showLoadingView();
        if (emptyView != null) {
            EmptyViewLayout.Helper.hide(emptyView);
        }
        fetchAuctions(url);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The hosting activity must implement the callbacks, otherwise attaching fails. Other
        // handlers still check for null because onDetach clears the field.
        if (!(activity instanceof ClassicAuctionQueryCallbacks)) {
            throw new IllegalArgumentException(
                    "Activity must implement this fragment's callbacks");
        }
        callbacks = (ClassicAuctionQueryCallbacks) activity;
    }

    @Override
    public void onClick(View view) {

        int viewId = view.getId();

        // Tapping the empty view retries after a connectivity error. Otherwise it sends upcoming
        // and calendar modes to past sales and past mode to the about-us screen, and any other
        // mode refreshes.
        if (viewId == R.id.emptyViewLayout) {

            if (emptyView.getEmptyViewType() == EmptyViewLayout.EmptyViewType.Connectivity) {
                refresh();
            } else {

                if (listType == 3) {

                    if (callbacks != null) {
                        callbacks.onShowPastSales();
                    }
                } else if (listType == 2) {

                    if (callbacks != null) {
                        callbacks.onShowAboutUs();
                    }
                } else if (listType == 1) {

                    if (callbacks != null) {
                        callbacks.onShowPastSales();
                    }
                } else {

                    refresh();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // With no arguments or no mode key, the fragment runs in mode 0.
            listType = args.getInt(ClassicAuctionQueryFragment.ARG_MODE, 0);
        }

        // Created once per fragment instance and kept across view recreation.
        auctions = new ArrayList();

        if (listType == 1) {

            initialUrl = nextPageUrl = AuctionsApiURLs.INSTANCE.getCalendarURL();

        } else if (listType == 2) {

            initialUrl = nextPageUrl = AuctionsApiURLs.INSTANCE.getPastAuctionsURL();

        } else if (DefaultBuildRules.getInstance().shouldExternalAuctionLotsLinkForZeroLotAuctions()) {
            // When the zero-lot external-link rule is on, non-calendar and non-past modes request
            // the external URL fieldset too. This supplies the lots_external_url that onItemClick
            // uses for upcoming auctions with no lots.
            AuctionsApiUrlParamBuilder urlParamBuilder = new AuctionsApiUrlParamBuilder(AuctionsApiURLs.INSTANCE.getUpcomingAuctionsURL());
            List<Fieldset> fieldsets = Arrays.asList(Fieldset.SUMMARY, Fieldset.EXTERNAL_URL);
            urlParamBuilder.setFieldset(fieldsets);
            String url = urlParamBuilder.build();
            initialUrl = nextPageUrl = url;
        } else {

            initialUrl = nextPageUrl = AuctionsApiURLs.INSTANCE.getUpcomingAuctionsURL();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Calendar and past modes have their own layouts. All other modes use the default item
        // list layout.
        int layout = R.layout.fragment_item_list;
        if (listType == 1) {
            layout = R.layout.fragment_calendar_list;
        } else if (listType == 2) {
            layout = R.layout.fragment_past_item_list;
        }
        return inflater.inflate(layout, container, false);
    }

    @Override
    public void onDetach() {
        // Cleared so that handlers running after detach skip the activity calls that check for
        // null.
        callbacks = null;
        super.onDetach();
    }

    /**
     * An auction ending over the timed socket clears everything and reloads from the first page.
     */
    public void onEventMainThread(TimedAuctionEvent.AuctionEnd e) {
        refresh();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        AuctionSummaryEntry entry = (AuctionSummaryEntry) parent.getItemAtPosition(position);
        if (entry != null) {
            // An upcoming (mode 3) auction with zero lots and an external URL, with the build rule
            // on, opens that URL in another app. The intent starts only when an attached activity
            // exists and ShareUtils.isIntentAvailable approves it, and otherwise nothing happens.
            if ((entry.lot_count == 0)
                    && !TextUtils.isEmpty(entry.lots_external_url)
                    && DefaultBuildRules.getInstance().shouldExternalAuctionLotsLinkForZeroLotAuctions()
                    && listType == 3) {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(entry.lots_external_url));
                BaseActivity activity = getBaseActivity();
                if (activity != null && ShareUtils.isIntentAvailable(activity, intent)) {
                    startActivity(intent);
                }
            } else {
                if (callbacks != null) {
                    callbacks.onAuctionClick(entry);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // We can ask for another page in case there is not a previous HTTP error
        if (lastError == null && hasMoreData()) {
            loadPage(nextPageUrl);

            // We should reload the page in case the adapter is empty
        } else if (auctionAdapter.getCount() == 0) {
            reloadFirstPage();

            // We have an error from a previous request, use it
        } else if (lastError != null) {
            showError(lastError);
        }

        // Verify if there is a cached auction end websocket event to show to the user
        handleTimedResponseCache();

        // Notify
        onDataRefreshed();

        // The verification layout is changed only when the email-verification feature is enabled
        // for the build.
        if (DefaultBuildRules.getInstance().isFeatureCustomerEmailVerificationEnabled()) {
            if (verificationLayout != null) {
                verificationLayout.setVisibility((shouldShowVerification()) ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are delivered only between onStart and onStop. A response that arrives while the
        // screen is stopped is not received, and onResume decides whether to request again.
        EventBus.getDefault().register(this);
        BaseApplication.get(getActivity()).getTimedAuctionSocketEventBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        BaseApplication.get(getActivity()).getTimedAuctionSocketEventBus().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These views are looked up by ID, and some layouts may not have them, so each later use
        // checks for null. The exception is verificationMessage, which is used whenever the resend
        // button exists.
        listView = findListView();
        emptyView = (EmptyViewLayout) view.findViewById(R.id.emptyViewLayout);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        resendMailButton = (Button) view.findViewById(R.id.btnResendMail);
        verificationMessage = (TextView) view.findViewById(R.id.tvVerificationMessage);
        verificationLayout = (LinearLayout) view.findViewById(R.id.llVerificationLayout);


        if (emptyView != null) {
            emptyView.setOnClickListener(this);
        }

        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(this::refreshIfOnline);
        }

        if (resendMailButton != null) {
            ColorManager manager = BaseApplication.getAppInstance().getBrandingController().getColorManager();

            resendMailButton.setTextColor(manager.getBtnTextColor());
            ViewStyler.themeButton(resendMailButton, manager, null);

            resendMailButton.setOnClickListener(this::onResendMailClick);
            verificationMessage.setText(Utils.getStringFromHtml(getString(R.string.unverified_email_message)));
        }

        // Configured before the adapter exists. The click and grid settings depend only on the
        // view and the mode.
        configureList();

        // create and pass back the proper adapter
        auctionAdapter = createAdapter();

        // Clear caches
        auctionAdapter.clear();

        // Add the fragment list of auctions as a default auction adapter
        auctionAdapter.addAll(auctions);

        // Notify data changed
        auctionAdapter.notifyDataSetChanged();

        // The wrapper is what the list view actually shows. Loading is shown only while loadPage
        // has a request in flight.
        adapter = new StickyGridEndlessAdapter(getActivity(), auctionAdapter);

        // Paginator should be hidden by default
        adapter.hideLoadingView();

        // The list view is either a ListView or a GridView depending on the layout. Any other
        // AbsListView is left without an adapter.
        if (listView instanceof ListView) {
            ((ListView) listView).setAdapter(adapter);
        } else if (listView instanceof GridView) {
            ((GridView) listView).setAdapter(adapter);
        }
    }

    /**
     * Unlike pull-to-refresh, this clears both the adapter and the stored auctions before loading
     * page one. It does not reset lastError, which the next successful load clears.
     */
    @Override
    public void refresh() {
        // Clear caches
        auctionAdapter.clear();

        // Notify data changed
        reloadAuctions();

        // Clear auctions
        auctions.clear();

        // Notify the data was refreshed
        onDataRefreshed();

        // Reload the first page
        reloadFirstPage();
    }

    /**
     * Only the empty-results marker gets a mode-specific message. Every other exception shows the
     * generic error. Nothing happens when the layout has no empty view.
     */
    public void showError(Exception exception) {
        if (emptyView != null) {
            if (exception instanceof ClientEmptyResultsException) {

                if (listType == 1) {
                    EmptyViewLayout.Helper.displayNoCalendarEvents(emptyView);
                } else if (listType == 2) {
                    EmptyViewLayout.Helper.displayNoPastAuctions(emptyView);
                } else {
                    EmptyViewLayout.Helper.displayZeroAuctions(emptyView);
                }


            } else {
                EmptyViewLayout.Helper.displayUnknownError(emptyView);
            }
        }
    }

    // Events
    public void onEventMainThread(GetAuctionsResponseEvent event) {
        // Check if event cursor is the current cursor
        if (event.getCursor().equals(nextPageUrl)) {
            // Responses for any other cursor, such as a page requested before a refresh, are
            // ignored.
            onAuctionsLoaded(event.getAuctions(), event.getQueryInfo());
        }
    }

    public void onEventMainThread(GetAuctionsErrorEvent event) {
        // The error notice is shown for every failed auction query, even a stale one. Only a
        // failure for the current cursor updates the list state.
        ClientErrorWrapper.showErrorCrouton(requireActivity(), event.getError());
        if (event.getQuery().equals(nextPageUrl)) {
            onLoadError((Exception) event.getError());
        }
    }

    public void onEventMainThread(ResendEmailSuccessEvent event) {
        showVerificationDialog(event.response.message);
    }

    public void onEventMainThread(ResendEmailFailureEvent event) {
        showVerificationDialog(event.getError().getMessage());
        // A failure with code 422 also hides the verification prompt, after the error message has
        // been shown.
        if (verificationLayout != null && event.getCode() == 422) {
            verificationLayout.setVisibility(View.GONE);
        }
    }
}
