/*
 * Shows a paged list or grid of auction lots and keeps it current with timed-auction socket
 * messages. loadPage sends one request at a time through the lot controller. The matching
 * LotQueryResponseEvent is merged with any newer local bid data and handed to
 * SmartRecyclerController. The requestUrl field is the in-flight guard: loadPage only sends while
 * it is null, and the response and error handlers clear it again. For timed auctions the fragment
 * binds to TimedAuctionService and registers the visible lots of each auction, so bids, lot ends
 * and extended end times arriving on the socket bus can patch those lots in place. The call order
 * is onCreate (arguments and lists), onViewCreated (adapter through initGridView), onStart (bus
 * registration), then onResume (first load and replay of cached socket messages).
 */
package com.fentazo.auctions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fentazo.auctions.adapter.WatchedLotsPagerAdapter;
import com.fentazo.auctions.adapter.lots.BaseLotsAdapter;
import com.fentazo.auctions.adapter.lots.LotListAdapterFactory;
import com.fentazo.auctions.adapter.lots.LotListRecyclerAdapterHeadersImpl;
import com.fentazo.auctions.adapter.lots.LotListRecyclerAdapterTimedGroupHeadersImpl;
import com.fentazo.auctions.controller.AuctionController;
import com.fentazo.auctions.controller.LotController;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.event.AuctionRegistrationFailedEvent;
import com.fentazo.auctions.event.AuctionRegistrationSuccessEvent;
import com.fentazo.auctions.event.AuctionRequestErrorEvent;
import com.fentazo.auctions.event.AuctionResponseEvent;
import com.fentazo.auctions.event.LotQueryErrorEvent;
import com.fentazo.auctions.event.LotQueryResponseEvent;
import com.fentazo.auctions.event.RefreshPageEvent;
import com.fentazo.auctions.event.SaveSearchErrorEvent;
import com.fentazo.auctions.event.SaveSearchSuccessEvent;
import com.fentazo.auctions.event.UserProfileRefreshedEvent;
import com.fentazo.auctions.event.WatchItemSuccessEvent;
import com.fentazo.auctions.lot_group.details.LotGroupDetailsFragment;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.OrderByField;
import com.fentazo.auctions.svc.OrderValue;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder;
import com.fentazo.auctions.svc.api.timed.TimedAuctionEvent;
import com.fentazo.auctions.svc.api.timed.TimedAuctionService;
import com.fentazo.auctions.svc.err.ClientEmptyResultsException;
import com.fentazo.auctions.svc.node.AuctionDetailEntry;
import com.fentazo.auctions.svc.node.AuctionGroupLotsItem;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.BidEntry;
import com.fentazo.auctions.svc.node.Fieldset;
import com.fentazo.auctions.svc.node.ItemEntry;
import com.fentazo.auctions.svc.node.LotTimerUpdateAuctionItems;
import com.fentazo.auctions.svc.node.QueryInfo;
import com.fentazo.auctions.svc.node.RTAuctionEnd;
import com.fentazo.auctions.svc.node.RTAuctionLotEnd;
import com.fentazo.auctions.svc.node.RTAuctionLotGroupEndMessage;
import com.fentazo.auctions.svc.node.RTAuctionLotGroupExtendedEndTime;
import com.fentazo.auctions.svc.node.RTAuctionParticularLotExtendedEndTime;
import com.fentazo.auctions.svc.node.RTOutbid;
import com.fentazo.auctions.svc.node.RTRegisterAuctionLotsMap;
import com.fentazo.auctions.svc.node.RTTimedBid;
import com.fentazo.auctions.svc.node.SavedSearchEntry;
import com.fentazo.auctions.ui.AuctionLotsActivity;
import com.fentazo.auctions.ui.CatalogResultsActivity;
import com.fentazo.auctions.ui.CatalogTwoPaneActivity;
import com.fentazo.auctions.ui.HomeActivity;
import com.fentazo.auctions.ui.ItemReviewSinglePaneActivity;
import com.fentazo.auctions.ui.LiveSalesActivity;
import com.fentazo.auctions.ui.SearchFiltersActivity;
import com.fentazo.auctions.ui.WatchedArtistLotsActivity;
import com.fentazo.auctions.ui.WatchedLotsActivity;
import com.fentazo.auctions.ui.widget.EmptyResultsInfo;
import com.fentazo.auctions.ui.widget.fastscroller.VerticalFastScroller;
import com.fentazo.auctions.ui.widget.smartrecyclerview.LotListAdapter;
import com.fentazo.auctions.ui.widget.smartrecyclerview.SmartRecyclerController;
import com.fentazo.auctions.util.AuctionLotsActivityBasePresenter;
import com.fentazo.auctions.util.AuctionMessagesUtils;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.LiveSalesBasePresenter;
import com.fentazo.auctions.util.SearchFilterParameters;
import com.fentazo.auctions.util.TimedResponseCache;
import com.fentazo.auctions.util.Utils;
import com.fentazo.auctions.util.cancelling.CancellableRequest;
import com.google.android.material.appbar.AppBarLayout;

import de.greenrobot.event.EventBus;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import timber.log.Timber;

/**
 * Adapter callbacks for place bid, watch and quick bid arrive here and are passed on to whichever
 * host interfaces were captured in onAttach; a callback whose host interface is missing is
 * silently dropped.
 */
public class LotQueryFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener, BaseLotsAdapter.PlaceBidListener, BaseLotsAdapter.WatchLotListener, BaseLotsAdapter.QuickBidListener
{

    /**
     * Not a bundle key: this text is searched for inside the last response URL (reqUrl) to decide
     * watched-lot behaviour, such as the empty-state choice, removal of unwatched lots in onResume
     * and removal on WatchItemSuccessEvent.
     */
    public static final String ARG_WATCHED_LOT = "is_watched_lot=always";

    /**
     * Assigned in the static block below; it is also the key used in onSaveInstanceState, so a
     * restored mode takes priority over the argument in onCreate.
     */
    public static final String ARG_MODE;

    /**
     * Mode values are not contiguous (100, 101 and 200 sit apart from the small ones).
     * initGridView turns each mode into an adapter type number, and any mode it does not list
     * falls to the default type.
     */
    public static final int MODE_AUCTION_LOTS = 0;
    public static final int MODE_AUCTION_RESULTS = 1;
    public static final int MODE_AUCTION_SEARCH_LOTS = 2;
    public static final int MODE_AUCTION_SEARCH_PAST_LOTS = 3;
    public static final int MODE_AUCTION_LOT_IMAGE_GRID = 4;
    public static final int MODE_AUCTION_SEARCH_LOTS_IMAGE_GRID = 5;
    public static final int MODE_AUCTION_LOT_GROUP = 6;
    public static final int MODE_AUCTION_LOT_LIVE_MODE = 7;
    public static final int MODE_AUCTION_RESULTS_PAST = 8;
    public static final int MODE_AUCTION_PAST_LOTS = 11;
    public static final int MODE_BIDDING_ROOM = 10;
    public static final int MODE_AUCTION_INFO = 12;
    public static final int MODE_AUCTION_LOTS_WITH_HEADER = 100;
    public static final int MODE_AUCTION_RESULTS_WITH_HEADER = 200;
    public static final int MODE_AUCTION_LOTS_WITH_TIMED_GROUP_HEADER = 101;
    /**
     * Query parameter name used both to spot a jump-to-lot response (reqUrl contains it) and to
     * read back the requested lot number with Uri.getQueryParameter.
     */
    public static final String FIELDSET_GO_TO_LOT_NUMBER = "go_to_lot_number";

    /**
     * Keys are built in the static block from the simple class name, e.g. ARG_CATEGORY becomes
     * "LotQueryFragment.category"; createInstance never writes ARG_CATEGORY, it is only read in
     * onCreate.
     */
    public static final String ARG_CATEGORY;
    public static final String ARG_ALL_LOST;
    public static final String ARG_BASE_URL;
    public static final String ARG_SEARCH_TERM;
    /**
     * Milliseconds for the alpha fade-in applied to the grid when a response leaves the adapter
     * with no items.
     */
    private static final int FADE_DURATION = 400;
    private static final String TAG = LotQueryFragment.class.getSimpleName();
    /**
     * Used twice: added to the computed page size in a jump-to-lot follow-up request, and as the
     * one-pixel smoothScrollBy nudge in scrollRecyclerViewIfNeeded.
     */
    private static final int INCREMENT_POS = 1;

    /**
     * Milliseconds that scrollRecyclerViewIfNeeded waits before nudging the current pager page's
     * list.
     */
    private static final int DELAY_INTERVAL = 500;

    static
    {
        final String name = LotQueryFragment.class.getSimpleName();
        ARG_MODE              = name + ".mode";
        ARG_CATEGORY = name + ".category";
        ARG_ALL_LOST = name + ".allLost";
        ARG_BASE_URL = name + ".baseUrl";
        ARG_SEARCH_TERM = name + ".searchTerm";
    }

    private RecyclerView gridView;

    private View savedSearchStatusView;
    private TextView header;
    private ViewGroup headerContainer;
    private ProgressBar progressBar;
    private Button savedSearchActionButton;
    private SavedSearchEntry savedSearchEntry;
    /**
     * Null while the last load succeeded; hasMoreData treats a non-null value as a stop signal
     * unless nextUrl still points elsewhere than baseUrl.
     */
    private Exception lastError;
    private String baseUrl;
    private String searchTerms;
    private String category;
    /**
     * Next page URL from the last response, seeded with baseUrl in onCreate so the first onResume
     * loads the base query.
     */
    private String nextUrl;
    /**
     * Query of the most recent response or error event seen on the bus, even one another fragment
     * requested; several URL-substring checks in this class read it.
     */
    private String reqUrl;
    private EmptyResultsInfo emptyResultsInfo;

    /**
     * Set by jumpToLot when the fragment is not resumed, so onResume can send the deferred
     * single-lot request.
     */
    private boolean isNeededToScrollToActiveOnResume = false;

    private EmptyViewListener emptyViewCallback;
    private LotItemClickListener callbacks;
    private PlaceBidCallback placebidCallbacks;
    private WatchLotCallback watchLotItemCallback;
    protected QuickBidCallback quickBidItemCallBack;
    /**
     * Fragment-side list of lots appended from responses, separate from the adapter's list; in
     * live mode it holds only active lots and is trimmed as lots end.
     */
    private List<AuctionLotSummaryEntry> lotItems;
    private SavedSearchesListener savedSearchesCallback;
    private boolean isNotificationNever;
    private LinearLayout linearProgress;
    /**
     * The request currently in flight. While non-null, loadPage does nothing, so callers that must
     * force a reload set it to null first.
     */
    private String requestUrl;
    /**
     * Passed to scheduleLotsLoad; read from AuthController in onCreate and again in every onResume
     * so a login during pause is picked up.
     */
    private boolean useSession;
    /**
     * -1 means unset; onCreate then takes the saved state first and the arguments second.
     */
    private int mode = -1;
    private boolean isFiltered = false;
    private boolean isSavedSearch = false;
    private View savedSearchHintView;
    private boolean isAllLost = false;

    private ServiceConnection serviceConnection;
    private RecyclerView.OnScrollListener lotScrollListener;
    private AuctionSummaryEntry auction;
    private AuctionDetailEntry auctionDetailEntry;
    /**
     * URL of a page-size-one request for a given lot number; cleared after its response is handled
     * and after any error event.
     */
    private String jumpToLotRequestUrl;
    private int itemsPerPage;
    /**
     * These three lists are emptied and rebuilt on every getVisibleLotIds call; the registration
     * maps stay around afterwards so onDestroy and scrollRecyclerViewIfNeeded can resend them.
     */
    private ArrayList<AuctionLotSummaryEntry> visibleLotIdList;
    private ArrayList<AuctionSummaryEntry> auctionSummaryEntryList;
    private ArrayList<RTRegisterAuctionLotsMap> rtRegisterAuctionLotsMaps;
    /**
     * Set when a visible active lot has an empty row id; the next response then triggers a new
     * visible-lot registration and resets it.
     */
    private boolean wantsToGetVisibleLotIdFromApi;
    /**
     * Computed by updateLastVisibleItem from the layout manager; the brand-rule branch converts
     * them to data positions, the other branch keeps layout positions.
     */
    private int firstVisibleItemPosition;
    private int lastVisibleItemPosition;
    private int totalVisibleItemCount;
    /**
     * First cached auction-end message for the current auction, picked up in
     * handleTimedResponseCache and cleared by the AuctionEnd handler.
     */
    private RTAuctionEnd mRtAuctionEnd;
    private TimedAuctionService timedAuctionService;
    private boolean refreshHeaders = false;
    /**
     * True only after onServiceConnected received a TimedAuctionBinder; cleared in
     * doUnbindService, and the socket registration needs it.
     */
    private boolean isBound;
    /**
     * Set just before a cached bid or outbid is replayed so the handler applies it even when
     * AuctionMessagesUtils rejects it; those handlers reset it.
     */
    private boolean isFromCacheEvent = false;

    /**
     * Set only on the non-live path of onResume and cleared in onPause; jumpToLot defers its
     * request while it is false.
     */
    private boolean isResumed;

    public SmartRecyclerController smartPaginationHelper;

    private SearchFilterParameters mSearchFilterParams;

    /**
     * Written by setUserVisibleFragment; under one brand rule onResume returns early while it is
     * false.
     */
    protected boolean isFragmentVisibleInViewPager;

    /**
     * The same instance is handed to smartPaginationHelper in initGridView and is replaced every
     * time initGridView runs (for example on setMode).
     */
    private BaseLotsAdapter lotListRecyclerAdapter;

    /**
     * Handle for the latest scheduled lot load; cancelled before a new regular load so only one
     * stays pending.
     */
    private CancellableRequest getLotsCanceller = null;

    /**
     * These static accessors give the anonymous service connection and scroll listener, which hold
     * only a fragment reference, access to private state and methods.
     */
    public static String getBaseUrl(LotQueryFragment fragment)
    {
        return fragment.baseUrl;
    }

    public static int getFirstVisiblePosition(LotQueryFragment fragment)
    {
        return fragment.firstVisibleItemPosition;
    }

    public static int getLastVisiblePosition(LotQueryFragment fragment)
    {
        return fragment.lastVisibleItemPosition;
    }

    public static String getReqUrl(LotQueryFragment fragment)
    {
        return fragment.reqUrl;
    }

    public static void setBound(LotQueryFragment fragment, boolean isBound)
    {
        fragment.isBound = isBound;
    }

    public static void setRequestUrl(LotQueryFragment fragment, String url)
    {
        fragment.requestUrl = url;
    }

    public static void setTimedAuctionService(LotQueryFragment fragment, TimedAuctionService service)
    {
        fragment.timedAuctionService = service;
    }

    public static void updateVisibleLotIds(LotQueryFragment fragment)
    {
        fragment.getVisibleLotIds();
    }

    public static void handleVisibleLotsOnScroll(LotQueryFragment fragment)
    {
        fragment.getVisibleLotsOnScroll();
    }

    public static void refreshLastVisibleItem(LotQueryFragment fragment, boolean adapterHeadersImpl)
    {
        fragment.updateLastVisibleItem(adapterHeadersImpl);
    }

    /**
     * Searches the adapter's lots by getRowId and returns the first match; only when that list is
     * non-null but empty does it search the given list instead. Returns null when nothing matches.
     */
    @Nullable
    public AuctionLotSummaryEntry getLotWithId(String id, List<AuctionLotSummaryEntry> lotItems)
    {
        List<AuctionLotSummaryEntry> lots_list = ((BaseLotsAdapter) smartPaginationHelper.getAdapter()).getLots();
        if (lots_list != null && lots_list.size() == 0)
        {
            lots_list = lotItems;
        }
        for (AuctionLotSummaryEntry item : lots_list)
        {
            if (item.getRowId().equals(id))
            {
                return item;
            }
        }
        return null;
    }

    /**
     * The shorter overloads pass a null search term and isAllLost false into the four-argument
     * version.
     */
    public static LotQueryFragment createInstance(String baseUrl, int mode)
    {
        return createInstance(baseUrl, mode, null, false);
    }

    public static LotQueryFragment createInstance(String baseUrl, int mode, String searchTerm)
    {
        return createInstance(baseUrl, mode, searchTerm, false);
    }

    public static LotQueryFragment createInstance(String baseUrl, int mode, boolean isAllLost)
    {
        return createInstance(baseUrl, mode, null, isAllLost);
    }

    /**
     * Values go into the argument bundle so they survive recreation; onCreate reads them back, and
     * mode is only taken from it when no saved mode exists.
     */
    public static LotQueryFragment createInstance(String baseUrl, int mode, String searchTerm, boolean isAllLost)
    {
        LotQueryFragment fragment = new LotQueryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_BASE_URL, baseUrl);
        bundle.putInt(ARG_MODE, mode);
        bundle.putString(ARG_SEARCH_TERM, searchTerm);
        bundle.putBoolean(ARG_ALL_LOST, isAllLost);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * getParameters writes the chosen sort into mSearchFilterParams and may already rebuild the
     * list through onSearchFiltersApplied; the same object is then returned to the host as an OK
     * result.
     */
    private void applyFilter(MenuItem item)
    {
        mSearchFilterParams = getParameters(item);
        Intent intent = new Intent();
        intent.putExtra(SearchFiltersActivity.FILTER_PARAMS_KEY, mSearchFilterParams);
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Aims two rows past the target so it is not flush with an edge. Example: position 5 with 20
     * items gives 7; position 19 gives 21, which exceeds 20, so 19 is used. A negative position is
     * clamped to 0.
     */
    private int calculateScrollPosition(int position)
    {
        int listSize = lotListRecyclerAdapter.getItemCount();
        int targetPostion = position + 2;
        if (listSize >= targetPostion)
        {
            return Math.max(0, targetPostion);
        }
        return Math.max(0, position);
    }

    /**
     * Under one brand rule the previous load is not cancelled, so both requests stay pending;
     * otherwise it is cancelled. The jump request always uses a session, whatever useSession says,
     * and it clears the deferred-on-resume flag.
     */
    private void callJumpToLotRequest()
    {
        if (!DefaultBuildRules.getInstance().isBonhamsBrand())
        {
            cancelGetLotsCanceller();
        }
        LotController lotController = BaseApplication.getAppInstance().getLotController();
        getLotsCanceller = lotController.scheduleLotsLoad(jumpToLotRequestUrl, true);
        isNeededToScrollToActiveOnResume = false;
    }

    private void cancelGetLotsCanceller()
    {
        if (getLotsCanceller != null)
        {
            getLotsCanceller.cancel();
        }
    }

    /**
     * Runs from onStop. When the retry-dialog rule is on and the last response URL sorts by
     * extended_end_time, every lot outside [first visible, first visible + page size) is flagged
     * mIsFake. Example: first 10 and page size 20 flag indices 0–9 and 30 onward. The idle-scroll
     * listener later reloads the base URL if the first visible lot is flagged.
     */
    private void clearInvisibleLotItems()
    {
        if (DefaultBuildRules.getInstance().shouldHandleLotDuplicatesSortingRetryDialog() && smartPaginationHelper != null && !TextUtils.isEmpty(reqUrl) && reqUrl.contains("extended_end_time"))
        {
            LotListAdapter adapter = smartPaginationHelper.getAdapter();
            boolean isHeaderAdapter = false;
            if (adapter instanceof LotListRecyclerAdapterHeadersImpl || adapter instanceof LotListRecyclerAdapterTimedGroupHeadersImpl)
            {
                isHeaderAdapter = true;
            }
            updateLastVisibleItem(isHeaderAdapter);
            if (lotListRecyclerAdapter != null)
            {
                int lastItemPosition = firstVisibleItemPosition + lotListRecyclerAdapter.getPageSize();
                for (int i = 0; i < lotListRecyclerAdapter.getLots().size(); i++)
                {
                    if (i < firstVisibleItemPosition || i >= lastItemPosition)
                    {
                        ((AuctionLotSummaryEntry) lotListRecyclerAdapter.getLots().get(i)).mIsFake = true;
                        lotListRecyclerAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Setting lastError here means hasMoreData then depends on nextUrl alone. The empty-state info
     * is picked from the request URL; when no branch matches, the previous emptyResultsInfo is
     * kept and passed to the adapter.
     */
    private void displayEmptyView(int totalResults)
    {
        lastError = new ClientEmptyResultsException();

        if (isFiltered)
        {
            // Each of the two filtered checks below replaces emptyResultsInfo, so a URL that holds
            // both the watched marker and bid_status=all ends with the bid message.
            if (reqUrl.contains(ARG_WATCHED_LOT))
            {
                // The third EmptyResultsInfo argument switches to an alternate literal value when
                // the blank-background build rule is enabled; the same pattern repeats in each
                // branch here and in showEmptyViewForLiveMode.
                int watchEmptyIcon = 2131231612;
                if (DefaultBuildRules.getInstance().isBlankBackgroundForEmptyScreenEnabled()){
                    watchEmptyIcon = 2131231613;
                }
                emptyResultsInfo = new EmptyResultsInfo(R.string.empty_zero_watched_lots, R.string.empty_zero_watched_lots_more, watchEmptyIcon);
            }

            if (reqUrl.contains("bid_status=all"))
            {
                int bidEmptyIcon = 2131231594;
                if (DefaultBuildRules.getInstance().isBlankBackgroundForEmptyScreenEnabled()){
                    bidEmptyIcon = 2131231595;
                }
                emptyResultsInfo = new EmptyResultsInfo(R.string.empty_no_placed_bids, R.string.empty_no_placed_bids_more, bidEmptyIcon);
            }
        }
        else
        {
            // searchTerms is dereferenced here, so any URL containing "q=" needs search terms set
            // through the arguments or a setter first.
            if (reqUrl.contains("q=") && !searchTerms.isEmpty())
            {
                int searchEmptyIcon = 2131231609;
                if (DefaultBuildRules.getInstance().isBlankBackgroundForEmptyScreenEnabled()){
                    searchEmptyIcon = R.drawable.ico_nodata_search_grey;
                }
                emptyResultsInfo = new EmptyResultsInfo(R.string.empty_zero_search_results, R.string.empty_zero_search_results_more, searchEmptyIcon);
                // Only the unfiltered search branch also rewrites the header, showing the total
                // result count and the search terms.
                header.setText(String.format(getResources().getString(R.string.header_lots_search), totalResults, searchTerms));
            }
            else if (reqUrl.contains(ARG_WATCHED_LOT))
            {
                int favoriteIcon = 2131231612;
                if (DefaultBuildRules.getInstance().isBlankBackgroundForEmptyScreenEnabled()) {
                    favoriteIcon = 2131231613;
                }
                emptyResultsInfo = new EmptyResultsInfo(R.string.empty_zero_watched_lots, R.string.empty_zero_watched_lots_more, favoriteIcon);
            }
        }

        lotListRecyclerAdapter.updateEmptyState(headerContainer, mode, emptyResultsInfo, baseUrl, this, lastError, auctionDetailEntry);
    }

    /**
     * A single connection is kept. Later calls reuse it and re-register the visible lots once it
     * is connected. Unbinding releases that connection.
     */
    private void doBindService()
    {
        // An existing connection is never bound twice. If it is already connected, only the
        // registration is refreshed; if the bind is still pending, onServiceConnected does the
        // registration when it arrives.
        if (serviceConnection != null)
        {
            if (isBound)
            {
                getVisibleLotIds();
            }
            return;
        }
        serviceConnection = new ServiceConnection()
        {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service)
            {
                // Any other binder type leaves the service null and isBound false;
                // updateVisibleLotIds still runs, but getVisibleLotIds skips the socket send
                // without a service.
                if (service instanceof TimedAuctionService.TimedAuctionBinder)
                {
                    setTimedAuctionService(LotQueryFragment.this, ((TimedAuctionService.TimedAuctionBinder) service).getService());
                    setBound(LotQueryFragment.this, true);
                }
                updateVisibleLotIds(LotQueryFragment.this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name)
            {
                // Only the service reference is dropped; the connection object and isBound stay,
                // so doBindService will not bind again, and registrations are skipped until the
                // system reconnects.
                setTimedAuctionService(LotQueryFragment.this, null);
            }
        };
        // The binding is made on the host activity, so it has to be released on that same activity
        // in doUnbindService, which onDestroy calls.
        requireActivity().bindService(new Intent(getContext(), TimedAuctionService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Nulling the connection lets a later doBindService create a fresh binding; nothing happens
     * when no binding exists.
     */
    private void doUnbindService()
    {
        if (serviceConnection != null)
        {
            // Detach our existing connection.
            requireActivity().unbindService(serviceConnection);
            serviceConnection = null;

            isBound = false;
        }
    }

    /**
     * setSortByValue changes mSearchFilterParams in place, so the returned value is that same
     * mutated object.
     */
    private SearchFilterParameters getParameters(MenuItem item)
    {
        setSortByValue(item);
        return mSearchFilterParams;
    }

    private void getVisibleLotIds()
    {
        // Returns early before initGridView has created the controller, adapter and layout
        // manager.
        if (smartPaginationHelper == null || smartPaginationHelper.getAdapter() == null || smartPaginationHelper.getLayoutManager() == null)
        {
            return;
        }
        // Clearing here means auctionSummaryEntryList only holds auctions found in this pass, and
        // removeDuplicates dedupes against it.
        this.visibleLotIdList.clear();
        auctionSummaryEntryList.clear();
        rtRegisterAuctionLotsMaps.clear();

        LotListAdapter adapter = smartPaginationHelper.getAdapter();
        // A copy is taken so the header placeholders inserted below never touch the adapter's own
        // list.
        List<AuctionLotSummaryEntry> lots = new ArrayList<>(((BaseLotsAdapter) adapter).getLots());
        boolean isHeaderAdapter = adapter instanceof LotListRecyclerAdapterHeadersImpl;
        boolean hasTimedHeader = isHeaderAdapter || adapter instanceof LotListRecyclerAdapterTimedGroupHeadersImpl;
        if (hasTimedHeader && !lots.isEmpty())
        {
            Collection<Integer> headerPositions;
            if (isHeaderAdapter)
            {
                headerPositions = ((LotListRecyclerAdapterHeadersImpl) adapter).getHeaderPositions();
            }
            else
            {
                // The LinkedHashSet drops repeated header positions and keeps their order, so each
                // position gets one placeholder.
                headerPositions = new LinkedHashSet<>(((LotListRecyclerAdapterTimedGroupHeadersImpl) adapter).getTimedHeaderPositions());
            }
            // insert placeholders so indexes line up with adapter positions that include headers
            for (Integer pos : headerPositions)
            {
                // The timed-group adapter can report -1 for a header; it is inserted at the top
                // instead.
                if (adapter instanceof LotListRecyclerAdapterTimedGroupHeadersImpl && pos == -1)
                {
                    pos = 0;
                }
                lots.add(pos, new AuctionLotSummaryEntry());
            }
        }
        List<AuctionSummaryEntry> autSummaryEntry = new ArrayList<>();
        // Refreshes firstVisibleItemPosition, which the non-live scan below uses as its start
        // index.
        updateLastVisibleItem(hasTimedHeader);
        if (!lots.isEmpty())
        {
            // Live mode scans every loaded lot rather than the visible range, collecting active
            // lots that have an auction.
            if(isLiveModeEnabled()) {
                for (int i = 0; i < lots.size(); i++) {
                    if (lots.get(i) != null && lots.get(i).isActive() && lots.get(i).getAuction()!= null) {
                        String rowId = lots.get(i).getRowId();
                        autSummaryEntry.add(lots.get(i).getAuction());
                        if (!TextUtils.isEmpty(rowId)) {
                            visibleLotIdList.add(lots.get(i));
                        } else {
                            wantsToGetVisibleLotIdFromApi = true;
                            // Without headers, the first active lot lacking a row id ends the
                            // scan; with headers the scan carries on past it.
                            if (!hasTimedHeader) {
                                break;
                            }
                        }
                    }
                }
            } else {
                // For header adapters the last visible layout position is moved one further before
                // being converted to a data position, and the scan then runs from the first
                // visible index through it.
                int lastVisible = smartPaginationHelper.getLayoutManager().findLastVisibleItemPosition();
                if (hasTimedHeader)
                {
                    lastVisible = lastVisible + 1;
                }
                lastVisible = adapter.toDataPosition(lastVisible);
                for (int i = firstVisibleItemPosition; i <= lastVisible; i++)
                {
                    if (i < lots.size())
                    {
                        AuctionLotSummaryEntry lot = lots.get(i);
                        if (lot!=null && lot.isActive() && lot.getAuction()!= null)
                        {
                            autSummaryEntry.add(lot.getAuction());
                            if (!TextUtils.isEmpty(lot.getRowId()))
                            {
                                visibleLotIdList.add(lot);
                            }
                            else
                            {
                                wantsToGetVisibleLotIdFromApi = true;
                                if (!hasTimedHeader)
                                {
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Fills auctionSummaryEntryList with the distinct auctions behind the collected lots.
        removeDuplicates(autSummaryEntry);
        if (auctionSummaryEntryList != null && !auctionSummaryEntryList.isEmpty())
        {
            for (int k = 0; k < auctionSummaryEntryList.size(); k++)
            {
                AuctionSummaryEntry auctionSummaryEntry = auctionSummaryEntryList.get(k);
                // Only timed and timed-then-live auctions get a registration map; other auction
                // types are left out.
                if (auctionSummaryEntry != null && (auctionSummaryEntry.isTimedAuction() || auctionSummaryEntry.isTimedThenLiveAuction()))
                {
                    RTRegisterAuctionLotsMap registerAuctionLotsMap = new RTRegisterAuctionLotsMap();
                    ArrayList<String> lotIds = new ArrayList<>();
                    registerAuctionLotsMap.auction_id = auctionSummaryEntry.row_id;
                    // lot_ids is only assigned when at least one visible active lot belongs to
                    // this auction; otherwise the map keeps whatever default lot_ids it was
                    // created with.
                    for (int lotIdPos = 0; lotIdPos < visibleLotIdList.size(); lotIdPos++)
                    {
                        //each auction may have more than one lot
                        if (auctionSummaryEntry.row_id.equalsIgnoreCase(visibleLotIdList.get(lotIdPos).getAuction().row_id) && visibleLotIdList.get(lotIdPos).isActive()) {
                            lotIds.add(visibleLotIdList.get(lotIdPos).row_id);
                            registerAuctionLotsMap.lot_ids = lotIds;
                        }
                    }
                    rtRegisterAuctionLotsMaps.add(registerAuctionLotsMap);
                }
            }

            // The send needs a service, a bound flag, at least one visible lot and at least one
            // map. The auth key is the customer's row id, and stays at its default when no
            // customer is loaded.
            if (timedAuctionService != null && !visibleLotIdList.isEmpty() && isBound && rtRegisterAuctionLotsMaps != null && !rtRegisterAuctionLotsMaps.isEmpty()) {
                String authKey = "";
                if (getActivity() != null && getUserController().getCustomer() != null) {
                    authKey = getUserController().getCustomer().row_id;
                }
                timedAuctionService.sendRegisterEventToSocket(rtRegisterAuctionLotsMaps, authKey);
            }
        }
    }

    /**
     * Scroll listener entry point. getVisibleLotIds recomputes the visible positions through
     * updateLastVisibleItem, then rebuilds and resends the registration.
     */
    private void getVisibleLotsOnScroll()
    {
        this.lastVisibleItemPosition = smartPaginationHelper.getLayoutManager().findLastVisibleItemPosition();
        this.totalVisibleItemCount = smartPaginationHelper.getLayoutManager().getChildCount();
        getVisibleLotIds();
    }

    /**
     * Replays socket messages held in TimedResponseCache through the same handlers that live
     * events use, then reloads the page around the first visible item. Each cache list is locked
     * and copied before iterating, so the handlers can change the lists without breaking the loop.
     */
    private synchronized void handleTimedResponseCache()
    {
        // Timed-then-live auctions only replay bids; the block below replays outbids, bids, group
        // extensions, lot ends and group ends, and finally the auction end.
        if (auction != null && !lotItems.isEmpty() && auction.isTimedThenLiveAuction())
        {
            List<RTTimedBid> timedBidList = TimedResponseCache.getInstance().getRTTimedBidList();
            synchronized (timedBidList)
            {
                for (RTTimedBid now : new ArrayList<>(timedBidList))
                {
                    // Set before every replay so the bid handler applies the cached message even
                    // when validation against the current lots fails.
                    isFromCacheEvent = true;
                    onEventMainThread(new TimedAuctionEvent.Bid(now));
                }
            }
        }

        if (auction!=null && !lotItems.isEmpty() && auction.isTimedAuction())
        {
            List<RTOutbid> outBidList = TimedResponseCache.getInstance().getRTOutbidList();
            synchronized (outBidList)
            {
                for (RTOutbid now : new ArrayList<>(outBidList))
                {
                    isFromCacheEvent = true;
                    onEventMainThread(new TimedAuctionEvent.Outbid(now));
                }
            }

            List<RTTimedBid> timedBidList = TimedResponseCache.getInstance().getRTTimedBidList();
            synchronized (timedBidList)
            {
                for (RTTimedBid now : new ArrayList<>(timedBidList))
                {
                    isFromCacheEvent = true;
                    onEventMainThread(new TimedAuctionEvent.Bid(now));
                }
            }

            List<RTAuctionLotGroupExtendedEndTime> extendedEndTimeList = TimedResponseCache.getInstance().getRTAuctionLotGroupExtendedEndTimeList();
            synchronized (extendedEndTimeList)
            {
                for (RTAuctionLotGroupExtendedEndTime now : new ArrayList<>(extendedEndTimeList))
                {
                    onEventMainThread(new TimedAuctionEvent.AuctionLotGroupExtendedEndTime(now));
                }
            }

            List<RTAuctionLotEnd> lotEndList = TimedResponseCache.getInstance().getRTAuctionLotEndList();
            synchronized (lotEndList)
            {
                for (RTAuctionLotEnd now : new ArrayList<>(lotEndList))
                {
                    if (now != null)
                    {
                        onEventMainThread(new TimedAuctionEvent.AuctionLotEnd(now));
                    }
                }
            }

            List<RTAuctionLotGroupEndMessage> lotGroupEndList = TimedResponseCache.getInstance().getRtAuctionLotGroupEndMessages();
            synchronized (lotGroupEndList)
            {
                for (RTAuctionLotGroupEndMessage now : new ArrayList<>(lotGroupEndList))
                {
                    onEventMainThread(new TimedAuctionEvent.AuctionLotGroupEndMessage(now));
                }
            }

            List<RTAuctionEnd> rtEndList = TimedResponseCache.getInstance().getRTAuctionEndList();
            synchronized (rtEndList)
            {
                for (RTAuctionEnd now : new ArrayList<>(rtEndList))
                {
                    // Only the first end message whose row id matches the current auction is kept;
                    // the AuctionEnd handler refreshes the list and clears the flag.
                    if ((now != null) && (mRtAuctionEnd == null) && (now.row_id.equals(auction.row_id)))
                    {
                        mRtAuctionEnd = now;
                    }
                }
            }

            if (mRtAuctionEnd != null)
            {
                onEventMainThread(new TimedAuctionEvent.AuctionEnd(mRtAuctionEnd));
            }
        }
        // Runs for any loaded auction, so a resume always reloads the page at the first visible
        // offset.
        if (auction != null && !TextUtils.isEmpty(baseUrl))
        {
            loadPageFromBidItemPosToItemPerPage();
        }
    }

    private boolean isLiveModeEnabled()
    {
        return getMode() == MODE_AUCTION_LOT_LIVE_MODE;
    }

    @Override
    public String getAnalyticsScreenName()
    {
        return null;
    }

    /**
     * Recalculates the positions from the layout manager before returning, so the value reflects
     * the current scroll.
     */
    public int getFirstVisibleItemPosition()
    {
        boolean isHeaderAdapter = smartPaginationHelper.getAdapter() instanceof LotListRecyclerAdapterHeadersImpl || smartPaginationHelper.getAdapter() instanceof LotListRecyclerAdapterTimedGroupHeadersImpl;
        updateLastVisibleItem(isHeaderAdapter);
        return firstVisibleItemPosition;
    }

    /**
     * Returns the index of the last lot with the same row id, since the loop never breaks;
     * duplicates at 2 and 7 give 7, and no match gives -1.
     */
    public int getLastSwipeLotsPosition(AuctionLotSummaryEntry item)
    {
        int index = 0;
        int posLot = -1;
        if (!getLots().isEmpty()) {
            for (AuctionLotSummaryEntry entry : getLots()) {
                if (entry.row_id != null && entry.row_id.equals(item.row_id)) {
                    posLot = index;
                }
                index++;
            }
        }
        return posLot;
    }

    /**
     * Returns the index of the first lot whose number equals findLot. A lot with a null number met
     * before any match, or no match at all, falls back to findLot parsed as an integer: "15"
     * against lots numbered "1" to "10" gives 15. A non-numeric findLot then throws
     * NumberFormatException.
     */
    public int getLotIndex(String findLot)
    {
        for (int i = 0; i < smartPaginationHelper.getAdapter().getLots().size(); ++i)
        {
            final AuctionLotSummaryEntry lot = (AuctionLotSummaryEntry) ((BaseLotsAdapter) smartPaginationHelper.getAdapter()).getLots().get(i);

            final String lotNumber = lot.getLotNumber();

            if (lotNumber == null) {
                return Integer.parseInt(findLot);
            }

            if (lotNumber.equals(findLot))
            {
                return i;
            }
        }

        return Integer.parseInt(findLot);
    }

    /**
     * Gives the adapter's list when the adapter is a BaseLotsAdapter, otherwise a new empty list,
     * so callers never get null.
     */
    public List<AuctionLotSummaryEntry> getLots()
    {
        LotListAdapter adapter = smartPaginationHelper != null ? smartPaginationHelper.getAdapter() : null;
        if (adapter instanceof BaseLotsAdapter)
        {
            return ((BaseLotsAdapter) adapter).getLots();
        }
        else
        {
            return new ArrayList<>();
        }
    }

    public int getMode()
    {
        return mode;
    }

    /**
     * order_by from baseUrl with spaces turned back into '+', e.g. "a b" becomes "a+b"; missing
     * URL or parameter gives the lot-number field.
     */
    public String getOrderByValue() {
        if (TextUtils.isEmpty(baseUrl)) {
            return OrderByField.LOT_NUMBER.toString();
        } else {
            Uri uri = Uri.parse(baseUrl);
            return uri.getQueryParameter("order_by") == null ? OrderByField.LOT_NUMBER.toString() : uri.getQueryParameter("order_by").replaceAll(" ", "+");
        }
    }

    /**
     * Same pattern for the order parameter, defaulting to DESC_ASC.
     */
    public String getOrderValue() {
        if (TextUtils.isEmpty(baseUrl)) {
            return OrderValue.DESC_ASC.toString();
        } else {
            Uri uri = Uri.parse(baseUrl);
            return uri.getQueryParameter("order") == null ? OrderValue.DESC_ASC.toString() : uri.getQueryParameter("order").replaceAll(" ", "+");
        }
    }

    /**
     * Skips lots flagged fake so a placeholder copy with the same row id is not chosen; -1 when no
     * real copy is loaded.
     */
    public int getOriginalIndexOfWatchedLotFromAdapter(AuctionLotSummaryEntry clickedItem)
    {
        List<AuctionLotSummaryEntry> lotsFromAdapter = lotListRecyclerAdapter.getLots();
        int itemsCount = lotsFromAdapter.size();

        for (int index = 0 ; index < itemsCount; index++)
        {
            String idFromResponse = lotsFromAdapter.get(index).row_id;

            if (!TextUtils.isEmpty(idFromResponse) && idFromResponse.equals(clickedItem.row_id) && !lotsFromAdapter.get(index).isFake())
            {
                return index;
            }
        }

        return -1;

    }

    public SmartRecyclerController getSmartPaginationHelper()
    {
        return smartPaginationHelper;
    }

    /**
     * Example: after an error with nextUrl pointing to page two, it is true; after an error with
     * nextUrl null or equal to baseUrl, it is false.
     */
    public boolean hasMoreData()
    {
        return lastError == null || (nextUrl != null && !nextUrl.equals(baseUrl));
    }

    /**
     * Each host keeps its socket error view under a different getter, so the host type decides
     * which view is hidden.
     */
    public void hideNetworkErrorDialog(){
        if (getActivity() instanceof AuctionLotsActivity) {
            AuctionLotsActivity activity = (AuctionLotsActivity) getActivity();
            View socketErrorLayout = activity.getSocketErrorLayout();
            if (socketErrorLayout != null)
            {
                socketErrorLayout.setVisibility(View.GONE);
            }
        } else if (getActivity() instanceof WatchedLotsActivity){
            WatchedLotsActivity watchedLotsActivity = (WatchedLotsActivity) getActivity();
            View socketErrorContainer = watchedLotsActivity.getSocketErrorContainer();
            if (socketErrorContainer != null){
                socketErrorContainer.setVisibility(View.GONE);
            }
        }
    }

    public void initGridView()
    {
        // adapter type passed to LotListAdapterFactory
        int adapterMode;
        // Example: MODE_AUCTION_LOT_LIVE_MODE maps to 13 and MODE_AUCTION_RESULTS (1) falls to the
        // default 2.
        switch (mode)
        {
            case MODE_AUCTION_LOT_IMAGE_GRID:
            case MODE_AUCTION_LOT_LIVE_MODE:
                adapterMode = 13;
                break;
            case MODE_AUCTION_LOTS_WITH_HEADER:
            case MODE_AUCTION_RESULTS_WITH_HEADER:
                adapterMode = 4;
                break;
            case MODE_AUCTION_PAST_LOTS:
                adapterMode = 6;
                break;
            case MODE_AUCTION_SEARCH_LOTS:
            case MODE_AUCTION_SEARCH_PAST_LOTS:
            case MODE_AUCTION_LOT_GROUP:
                adapterMode = 8;
                break;
            case MODE_AUCTION_SEARCH_LOTS_IMAGE_GRID:
                adapterMode = 7;
                break;
            case MODE_AUCTION_LOTS_WITH_TIMED_GROUP_HEADER:
                adapterMode = 9;
                break;
            default:
                adapterMode = 2;
                break;
        }

        // isAllLost overrides the mode's type, and the bidding-room check runs after it, so
        // bidding room wins when both apply.
        if (isAllLost)
        {
            adapterMode = 1;
        }

        if (mode == MODE_BIDDING_ROOM)
        {
            adapterMode = 5;
        }

        // Types 13 and 7 use four columns; otherwise two, unless the premium-layout rule is off or
        // a brand rule is on, in which case the resource integer decides.
        int gridNumberOfColumns = 2;
        if (adapterMode == 13 || adapterMode == 7)
        {
            gridNumberOfColumns = 4;
        }
        else if (!DefaultBuildRules.getInstance().hasPremiumLayout() || DefaultBuildRules.getInstance().isSagaFursBrand())
        {
            gridNumberOfColumns = getResources().getInteger(R.integer.lot_list_number_of_columns);
        }

        // Under one brand rule a missing auction is taken from the host activity so the adapter
        // factory receives it.
        if (DefaultBuildRules.getInstance().isSagaFursBrand() && auction == null)
        {
            FragmentActivity activity = getActivity();
            if (activity instanceof AuctionLotsActivity)
            {
                auction = ((AuctionLotsActivity) activity).getAuction();
            }

            if (activity instanceof CatalogTwoPaneActivity)
            {
                auction = ((CatalogTwoPaneActivity) activity).getAuction();
            }
        }

        // A new adapter is created on every call, and this fragment is registered as its watch,
        // place-bid and quick-bid listener.
        lotListRecyclerAdapter = LotListAdapterFactory.createAdapterInstance(getActivity(), getChildFragmentManager(),
                auction, adapterMode);

        lotListRecyclerAdapter.setWatchListener(this);
        lotListRecyclerAdapter.setPlaceBidListener(this);
        lotListRecyclerAdapter.setQuickBidListener(this);
        lotListRecyclerAdapter.setLoaderManager(LoaderManager.getInstance(this));

        smartPaginationHelper = new SmartRecyclerController(getActivity(), gridView, gridNumberOfColumns, lotListRecyclerAdapter);

        if (DefaultBuildRules.getInstance().isBonhamsBrand())
        {
            smartPaginationHelper.getLayoutManager().setUsingSpansToEstimateScrollbarDimensions(false);
        }
        // Page requests from the controller go to loadNextPage, which turns page and size into an
        // offset URL.
        smartPaginationHelper.setPageRequestListener((page, pageSize, offset) -> {
            loadNextPage(page, pageSize, offset);
        });
        smartPaginationHelper.setLotUpdateListener((index, lotEntry) -> {
            if (callbacks != null)
            {
                callbacks.onLotItemClick(index, lotEntry);
            }
        });
        // The fast scroller is only wired up when the view already exists; a call made before
        // onCreateView skips it.
        if (getView() != null) {
            final VerticalFastScroller fastscroll = (VerticalFastScroller) getView().findViewById(R.id.fastscroll);
            fastscroll.setRecyclerView(gridView);
        }
        // Captured once, so the listener keeps the adapter type that existed when it was built;
        // initGridView replaces the listener whenever the adapter is rebuilt.
        final boolean isHeaderMode = lotListRecyclerAdapter instanceof LotListRecyclerAdapterHeadersImpl || lotListRecyclerAdapter instanceof LotListRecyclerAdapterTimedGroupHeadersImpl;
        // Removing the old listener keeps repeated initGridView calls (setMode) from stacking
        // scroll listeners.
        if (lotScrollListener != null)
        {
            gridView.removeOnScrollListener(lotScrollListener);
        }
        lotScrollListener = new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops: under the retry-dialog rule, the visible range is sorted,
                // then the visible lots are registered again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    if (DefaultBuildRules.getInstance().shouldHandleLotDuplicatesSortingRetryDialog() && !smartPaginationHelper.getAdapter().getLots().isEmpty())
                    {
                        refreshLastVisibleItem(LotQueryFragment.this, isHeaderMode);
                        smartPaginationHelper.getAdapter().sortLotRange(getFirstVisiblePosition(LotQueryFragment.this), getLastVisiblePosition(LotQueryFragment.this));
                    }

                    handleVisibleLotsOnScroll(LotQueryFragment.this);
                    // If lots were flagged fake in onStop and the list now rests at the top on a
                    // fake lot, the in-flight guard is dropped and the base URL is loaded again.
                    if (DefaultBuildRules.getInstance().shouldHandleLotDuplicatesSortingRetryDialog() && !TextUtils.isEmpty(getReqUrl(LotQueryFragment.this))
                            && getReqUrl(LotQueryFragment.this).contains("extended_end_time") && getFirstVisiblePosition(LotQueryFragment.this) == 0
                            && !smartPaginationHelper.getAdapter().getLots().isEmpty()
                            && ((AuctionLotSummaryEntry) smartPaginationHelper.getAdapter().getLots().get(getFirstVisiblePosition(LotQueryFragment.this))).isFake()
                            && !TextUtils.isEmpty(getBaseUrl(LotQueryFragment.this)))
                    {
                        setRequestUrl(LotQueryFragment.this, null);
                        loadPage(getBaseUrl(LotQueryFragment.this));
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                // Only idle-state scroll callbacks register lots, such as those caused by
                // scrollToPosition; drags are handled once they settle.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE)
                {
                    handleVisibleLotsOnScroll(LotQueryFragment.this);
                }
            }
        };
        gridView.addOnScrollListener(lotScrollListener);
    }

    public boolean isFiltered()
    {
        return isFiltered;
    }

    /**
     * The lot number must parse as an integer above zero. Non-numeric text is ignored; zero or
     * less only hides the keyboard. auction must be non-null because its lot_url is read.
     */
    public void jumpToLot(String lotNumber, AuctionSummaryEntry auction)
    {
        try
        {
            int lotNum = Integer.valueOf(lotNumber);
            if (lotNum > 0)
            {
                this.auction = auction;
                // A page-size-one request for the lot number; sent now if resumed, otherwise
                // deferred to onResume.
                jumpToLotRequestUrl = new AuctionsApiUrlParamBuilder(auction.lot_url).goToLot(lotNumber).setPageSize(1).build();
                if (isResumed)
                {
                    callJumpToLotRequest();
                }
                else
                {
                    isNeededToScrollToActiveOnResume = true;
                }
                if (baseUrl != null)
                {
                    // The base query also loads with the page size set to the lot number, so lot
                    // 25 asks for 25 rows; loadPage ignores it while another request is in flight.
                    loadPage(new AuctionsApiUrlParamBuilder(baseUrl).goToLot(lotNumber).setPageSize(lotNum).build());
                    gridView.scrollToPosition(getLotIndex(lotNumber));
                }
            }
            else
            {
                hideKeyboard();
            }
        }
        catch (NumberFormatException e)
        {
            // not a lot number, nothing to jump to
        }
    }

    /**
     * Does nothing while a request is in flight. An empty adapter shows the progress layout and
     * hides the grid until the response or error handler reverses that.
     */
    public void loadPage(String requestUrl)
    {
        if (this.requestUrl == null)
        {
            if (smartPaginationHelper.getAdapter().getLotCount() == 0)
            {
                linearProgress.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
            }

            this.requestUrl = requestUrl;

            // A null URL records an empty-results error, and the guard stays clear because it was
            // set to null.
            if (requestUrl == null)
            {
                lastError = new ClientEmptyResultsException();
            }
            else
            {
                if (auction != null)
                {
                    if (auction.row_id != null && auction.detail_url != null)
                    {
                        // Under one brand rule, the auction's URL is also requested from the
                        // auction controller before the lots load.
                        if (DefaultBuildRules.getInstance().isPhillipsBrand())
                        {
                            AuctionController auctionController = getBaseApplication().getAuctionController();
                            auctionController.getAuctionUrl(auction.row_id, auction.detail_url);
                        }
                    }
                }

                AuctionsApiUrlParamBuilder builder = new AuctionsApiUrlParamBuilder(this.requestUrl);
                Fieldset[] lotQueryFieldsets;
                if (isLiveModeEnabled())
                {
                    lotQueryFieldsets = DefaultBuildRules.getInstance().getLiveModeLotQueryFieldsets();
                }
                else
                {
                    lotQueryFieldsets = DefaultBuildRules.getInstance().getLotQueryFieldsets();
                }
                // Fieldsets are only added when the URL has none, so a URL that already carries
                // them is used as given.
                if (lotQueryFieldsets != null && !(this.requestUrl.contains("fieldset")))
                {
                    builder.setFieldset(Arrays.asList(lotQueryFieldsets));
                }

                // The built URL is stored as the guard; the response handler accepts only a
                // response whose query equals this exact string.
                this.requestUrl = builder.build();

                LotController lotController = getLotController();
                if (lotController != null)
                {
                    // Cancels the previous load so only this request stays pending.
                    cancelGetLotsCanceller();
                    getLotsCanceller = lotController.scheduleLotsLoad(this.requestUrl, useSession);
                }
            }
        }
    }

    /**
     * Reloads one page starting at the first visible data offset with the adapter's page size,
     * overriding any request in flight because the guard is cleared first.
     */
    public void loadPageFromBidItemPosToItemPerPage()
    {
        if (smartPaginationHelper == null)
        {
            return;
        }
        LotListAdapter adapter = smartPaginationHelper.getAdapter();

        updateLastVisibleItem(adapter instanceof LotListRecyclerAdapterHeadersImpl || adapter instanceof LotListRecyclerAdapterTimedGroupHeadersImpl);

        // Under one brand rule nothing is reloaded while no lot is visible (last position at most
        // 0).
        if (DefaultBuildRules.getInstance().isBonhamsBrand() && lastVisibleItemPosition <= 0)
        {
            return;
        }
        // With no loaded lots, the reload starts from offset 0.
        if (lotItems.isEmpty())
        {
            firstVisibleItemPosition = 0;
        }
        requestUrl = null;
        loadPage(new AuctionsApiUrlParamBuilder(baseUrl).setOffset(firstVisibleItemPosition).setPageSize(adapter.getPageSize()).build());
    }

    public void notifySocketConnectionError(){
        lotListRecyclerAdapter.refreshBidState();
    }

    /**
     * Each host interface is captured only if the context implements it; onDetach clears most of
     * them again.
     */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        if (context instanceof LotItemClickListener)
        {
            callbacks = (LotItemClickListener) context;
        }

        if (context instanceof PlaceBidCallback)
        {
            placebidCallbacks = (PlaceBidCallback) context;
        }
        if (context instanceof WatchLotCallback)
        {
            watchLotItemCallback = (WatchLotCallback) context;
        }
        if (context instanceof EmptyViewListener)
        {
            emptyViewCallback = (EmptyViewListener) context;
        }
        if (context instanceof SavedSearchesListener)
        {
            savedSearchesCallback = (SavedSearchesListener) context;
        }

        if (context instanceof QuickBidCallback)
        {
            quickBidItemCallBack = (QuickBidCallback) context;
        }

    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        // Once the search is saved, the button opens saved searches. Before that it saves the
        // search: a missing entry is created with a seven-day ISO 8601 period ("P7D"), and the
        // outcome arrives as SaveSearchSuccessEvent or SaveSearchErrorEvent.
        if (id == R.id.btnSavedSearchesAction)
        {
            if (savedSearchesCallback != null)
            {
                if (isSavedSearch)
                {
                    savedSearchesCallback.onViewSavedSearches();
                }
                else
                {
                    if (savedSearchEntry == null)
                    {
                        savedSearchEntry = new SavedSearchEntry(null, searchTerms);
                        savedSearchEntry.period = "P7D";
                    }
                    BaseApplication.getAppInstance().getSearchController().addSavedSearch(savedSearchEntry);
                }
            }
        }
        else if (id == R.id.emptyViewLayout)
        {
            // A host EmptyViewListener takes priority. Without it, empty watched-lot or zero-lot
            // messages close the screen (going home first from the watched-artist host), and every
            // other case reloads.
            if (emptyViewCallback != null)
            {
                emptyViewCallback.onEmptyViewClicked();
            }
            else if (emptyResultsInfo != null) {
                if (emptyResultsInfo.getMessageTextResId() == R.string.empty_zero_watched_lots || emptyResultsInfo.getMessageTextResId() == R.string.empty_zero_lots) {
                    if (requireActivity() instanceof WatchedArtistLotsActivity) {
                        Intent intent = new Intent(getActivity(), HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        requireActivity().finish();
                        requireActivity().overridePendingTransition(0, 0);
                    } else {
                        requireActivity().finish();
                    }
                } else {
                    refresh();
                }
            } else {
                refresh();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // A saved mode takes priority; -1 marks none saved, so the argument (default
        // MODE_AUCTION_LOTS) is then used.
        if (savedInstanceState != null)
        {
            mode = savedInstanceState.getInt(ARG_MODE, -1);
        }

        if (args != null)
        {
            if (mode == -1)
            {
                mode = args.getInt(ARG_MODE, MODE_AUCTION_LOTS);
            }
            baseUrl = args.getString(ARG_BASE_URL);
            // Seeding nextUrl with baseUrl lets the first onResume load the base query through
            // hasMoreData.
            nextUrl = baseUrl;
            category = args.getString(ARG_CATEGORY);
            isAllLost = args.getBoolean(ARG_ALL_LOST, false);
            searchTerms = args.getString(ARG_SEARCH_TERM, null);
        }

        useSession = AuthController.getInstance().isRegistered();

        // These lists are created here, and many handlers assume onCreate has already run before
        // they use them.
        lotItems = new ArrayList<>();
        visibleLotIdList = new ArrayList<>();
        auctionSummaryEntryList = new ArrayList<>();
        rtRegisterAuctionLotsMaps = new ArrayList<>();
        if (DefaultBuildRules.getInstance().isBonhamsBrand())
        {
            mSearchFilterParams = new SearchFilterParameters();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_lot_list, container, false);
        gridView = (RecyclerView) view.findViewById(R.id.list);

        progressBar = (ProgressBar) view.findViewById(com.microsoft.identity.common.R.id.progressBar);
        linearProgress = (LinearLayout) view.findViewById(R.id.linearProgress);
        header = (TextView) view.findViewById(R.id.lots_header);
        headerContainer = (ViewGroup) view.findViewById(R.id.headerContainer);
        savedSearchStatusView = view.findViewById(R.id.lblSavedSearchSavedStatus);
        savedSearchActionButton = (Button) view.findViewById(R.id.btnSavedSearchesAction);
        savedSearchHintView = view.findViewById(R.id.headerNotificationHint);
        savedSearchActionButton.setOnClickListener(this);
        // The saved-search button shows only in plain search mode with the rule on;
        // isNotificationNever is computed from the entry as it stands at this moment.
        if (DefaultBuildRules.getInstance().isSavedSearchesEnabled() && mode == MODE_AUCTION_SEARCH_LOTS)
        {
            savedSearchActionButton.setVisibility(View.VISIBLE);
            isNotificationNever = savedSearchEntry == null || savedSearchEntry.period == null;
        }

        return view;
    }

    /**
     * The last registration map is resent if a registration was ever built, and the service is
     * unbound.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (timedAuctionService != null && rtRegisterAuctionLotsMaps != null && !rtRegisterAuctionLotsMaps.isEmpty())
        {
            // visibleLotIdList is emptied, but the last maps are still sent as built.
            visibleLotIdList.clear();
            String authKey = "";
            if (getActivity() != null && getUserController().getCustomer() != null)
            {
                authKey = getUserController().getCustomer().getRowId();
            }
            timedAuctionService.sendRegisterEventToSocket(rtRegisterAuctionLotsMaps, authKey);
        }
        // Unbinding comes after the send; it does nothing when no connection exists.
        doUnbindService();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        callbacks = null;
        placebidCallbacks = null;
        watchLotItemCallback = null;
        emptyViewCallback = null;
        savedSearchesCallback = null;
    }

    /**
     * Every lot response on the bus arrives here, including responses requested by other
     * fragments, so the query is compared to decide whether to use it.
     */
    public final synchronized void onEventMainThread(LotQueryResponseEvent event)
    {
        // reqUrl is overwritten even for responses this fragment did not ask for.
        reqUrl = event.getQuery();

        Timber.d("onResponse reqUrl=%s", reqUrl);
        UserController uc = getUserController();
        if (uc != null)
        {
            Utils.updateMaxBid(uc, event);
        }
        // page_start_offset is used below to tell whether a jump target lies beyond the loaded
        // lots.
        int lotNumberFromResponse = event.getQueryInfo().page_start_offset;
        boolean isPendingResponse = true;

        // Accepted when it answers the in-flight request, or when a jump is pending and the host
        // is the live-sales activity.
        if (reqUrl.equals(requestUrl) || (!TextUtils.isEmpty(jumpToLotRequestUrl) && requireActivity() instanceof LiveSalesActivity))
        {
            lastError = null;
            appendItemsAndSetNextUrl(event);

            if (smartPaginationHelper.getAdapter().getItemCount() == 0)
            {
                gridView.setAlpha(0f);
                gridView.animate().setDuration(FADE_DURATION).alpha(1f).start();
            }

            if (getActivity() instanceof AuctionLotsActivity)
            {
                AuctionLotsActivity auctionLotsActivity = (AuctionLotsActivity) getActivity();
                if (auctionLotsActivity != null)
                {
                    auctionLotsActivity.updateMenuItems();
                }
            }

            QueryInfo queryInfo = event.getQueryInfo();
            // An empty lotItems list shows the empty state; otherwise the current auction is taken
            // from the first lot, and in live mode the socket banner reflects socket availability.
            if (lotItems.isEmpty())
            {
                displayEmptyView(queryInfo.total_num_results);
            }
            else
            {
                this.auction = lotItems.get(0).getAuction();
                if (getActivity() instanceof AuctionLotsActivity)
                {
                    View socketErrorLayout = ((AuctionLotsActivity) getActivity()).getSocketErrorLayout();
                    if (socketErrorLayout != null)
                    {
                        if (isLiveModeEnabled())
                        {
                            boolean socketConnectionAvailable = BaseApplication.getAppInstance().isTimedSocketAvailable();
                            socketErrorLayout.setVisibility(!socketConnectionAvailable ? View.VISIBLE : View.GONE);
                        }
                    }
                }
            }

            if (isAdded() && DefaultBuildRules.getInstance().shouldShowDefaultSearchLotCountItem())
            {
                // Search modes and category views show a result-count header (filtered, category
                // or plain search text); other modes show it only when filtered.
                if (mode == MODE_AUCTION_SEARCH_LOTS || mode == MODE_AUCTION_SEARCH_PAST_LOTS || mode == MODE_AUCTION_SEARCH_LOTS_IMAGE_GRID || (category != null && !category.isEmpty()))
                {
                    if(isFiltered) {
                        header.setText(String.format(getResources().getString(R.string.header_lots_search_filter), queryInfo.total_num_results, searchTerms));
                    } else {
                        if(category != null && !category.isEmpty()){
                            header.setText(String.format(getResources().getString(R.string.header_lots_search_category), queryInfo.total_num_results, category));
                        } else {
                            header.setText(String.format(getResources().getString(R.string.header_lots_search), queryInfo.total_num_results, searchTerms));
                        }
                    }
                    headerContainer.setVisibility(View.VISIBLE);
                }
                else
                {
                    if (isFiltered) {
                        header.setText(String.format(getResources().getString(R.string.header_lots_filter), queryInfo.total_num_results));
                        headerContainer.setVisibility(View.VISIBLE);
                    } else {
                        headerContainer.setVisibility(View.GONE);
                    }
                }

                // don't set if no savedsearchentry data
                if (savedSearchEntry != null)
                {
                    savedSearchActionButton.setText(isSavedSearch ? getString(R.string.view_searches) : getString(R.string.save_search));
                    savedSearchStatusView.setVisibility(isSavedSearch ? View.VISIBLE : View.GONE);
                    savedSearchHintView.setVisibility(isNotificationNever ? View.GONE : View.VISIBLE);
                }

            }
            // Marks the response as consumed, so the base-URL fallback below does not append it
            // again.
            isPendingResponse = false;
        }

        // Handles the answer to a jump request, either the exact jump URL or any response carrying
        // the go-to-lot parameter.
        if (!TextUtils.isEmpty(jumpToLotRequestUrl) && (reqUrl.equals(jumpToLotRequestUrl) || (reqUrl.contains(FIELDSET_GO_TO_LOT_NUMBER))))
        {
            if (event.getQueryInfo().total_num_results > 0)
            {
                hideKeyboard();
                // If the target lies past the loaded lots, more are loaded. Example: offset 45
                // with 20 lots gives 25, and "n=26" replaces "n=20" in nextUrl; a nextUrl without
                // "n=20" is loaded unchanged.
                if (lotNumberFromResponse > lotItems.size())
                {
                    int numberPage = lotNumberFromResponse - lotItems.size();
                    String currentOffSet = String.format(Locale.US, "n=%d", numberPage + INCREMENT_POS);
                    loadPage(nextUrl.replace("n=20", currentOffSet));
                }
                Uri uri = Uri.parse(reqUrl);
                // Under one brand rule a non-zero response offset is the scroll target; otherwise
                // the lot number from the URL is resolved through getLotIndex.
                int lotNumberForPosition = (DefaultBuildRules.getInstance().isBonhamsBrand() && lotNumberFromResponse != 0) ? lotNumberFromResponse : getLotIndex(uri.getQueryParameter(FIELDSET_GO_TO_LOT_NUMBER));
                smoothScrollToActiveLot(lotNumberForPosition);
            }
            jumpToLotRequestUrl = null;
        }
        else if (isPendingResponse)
        {
            // An unmatched response whose query equals baseUrl is still appended, covering a base
            // reload whose guard had already been cleared.
            if (baseUrl != null && baseUrl.equals(reqUrl))
            {
                appendItemsAndSetNextUrl(event);
            }
        }

        // Timed and timed-then-live auctions need the socket service; doBindService binds once and
        // re-registers when already bound.
        if (auction != null && (auction.isTimedAuction() || auction.isTimedThenLiveAuction()))
        {
            doBindService();
        }

        // A lot without a row id seen earlier triggers a new registration now that fresh data has
        // arrived.
        if (wantsToGetVisibleLotIdFromApi)
        {
            wantsToGetVisibleLotIdFromApi = false;
            if (smartPaginationHelper.getAdapter() instanceof LotListRecyclerAdapterHeadersImpl)
            {
                scrollRecyclerViewIfNeeded();
            }
            else
            {
                getVisibleLotIds();
            }
        }
        else
        {
            if (getActivity() instanceof CatalogResultsActivity)
            {
                scrollRecyclerViewIfNeeded();
            }
        }
    }

    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem item)
    {
        // Always returns true, so every item counts as consumed even when the custom filter rule
        // is off.
        if (DefaultBuildRules.getInstance().isUsingCustomMenuFilterEnabled())
        {
            int itemId = item.getItemId();
            if (itemId == R.id.menu_filters)
            {
                onClickMenuFilters(item);
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        ArrayList<View> out = new ArrayList<>();
        View parent = getView();
        parent.findViewsWithText(out, "4 LOTS", View.FIND_VIEWS_WITH_TEXT);
        // From here until the next non-live onResume, jumpToLot defers its request.
        isResumed = false;
    }

    @Override
    public void onPlaceBidItemClick(int lotPosition, AuctionLotSummaryEntry lot)
    {
        if (placebidCallbacks != null)
        {
            placebidCallbacks.onPlaceBidItemClick(lotPosition, lot);
        }
    }

    @Override
    public void onQuickBidItemClick(int lotPosition, String quickBidAmount, AuctionLotSummaryEntry lot)
    {
        if (quickBidItemCallBack != null)
        {
            quickBidItemCallBack.onQuickBidItemClick(lotPosition, quickBidAmount, lot);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // pick up the latest registration state
        useSession = AuthController.getInstance().isRegistered();

        // Live mode reloads from scratch and leaves isResumed untouched.
        if (isLiveModeEnabled())
        {
            // on resume, fetch latest lots
            refresh();

            lotListRecyclerAdapter.dismissDialog();
        }
        else
        {
            // Continues paging from nextUrl; loadPage ignores it while a request is in flight.
            if (this.hasMoreData())
            {
                this.loadPage(this.nextUrl);
            }
            isResumed = true;
            if (isNeededToScrollToActiveOnResume)
            {
                callJumpToLotRequest();
            }

            // Replays socket messages received while paused, then reloads around the visible
            // position.
            handleTimedResponseCache();

            smartPaginationHelper.getAdapter().notifyDataSetChanged();

            smartPaginationHelper.setLotSource(lotListRecyclerAdapter);
            // This early return also skips the binding, tab refresh and watched-lot cleanup below.
            if (DefaultBuildRules.getInstance().isBonhamsBrand() && getActivity() instanceof AuctionLotsActivity && !isFragmentVisibleInViewPager)
            {
                return;
            }
            scrollRecyclerViewIfNeeded();
        }

        if (auction != null && (auction.isTimedAuction() || auction.isTimedThenLiveAuction()))
        {
            doBindService();
        }

        // With the tab-refresh rule, the lots tab drops the guard and reloads the base query on
        // every resume.
        if (DefaultBuildRules.getInstance().shouldLotsTabsRefresh() && mode == MODE_AUCTION_LOTS)
        {
            requestUrl = null;
            loadPage(baseUrl);
        }

        // In the watched list, lots that were unwatched elsewhere are removed, except under the
        // live-sales host.
        if (!TextUtils.isEmpty(reqUrl) && reqUrl.contains(ARG_WATCHED_LOT) && lotListRecyclerAdapter != null)
        {
            List<AuctionLotSummaryEntry> unWatchedEntry = new ArrayList<>();

            // We are getting the list of lots that are NOT watched.
            List<AuctionLotSummaryEntry> entries = lotListRecyclerAdapter.getLots();
            for (AuctionLotSummaryEntry entry : entries)
            {
                if (entry != null && !entry.is_watched() && !entry.isFake())
                {
                    unWatchedEntry.add(entry);
                }
            }

            if (!(requireActivity() instanceof LiveSalesActivity))
            {
                // Delete those that are not watched from the list that should contain only watched lots.
                for (AuctionLotSummaryEntry removeMe : unWatchedEntry)
                {
                    removeUnWatchedItems(removeMe);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // keep the current mode across recreation
        super.onSaveInstanceState(outState);
        // Restored in onCreate ahead of the argument value.
        outState.putInt(ARG_MODE, mode);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Example: first visible 10 and 8 visible gives 18, plus 3 gives 21; with 20 total the
        // next page loads if hasMoreData allows.
        int mLastIndexRemaining = firstVisibleItem + visibleItemCount;
        if (visibleItemCount > 0)
        {
            mLastIndexRemaining += 3; // tolerate a bit
            if (mLastIndexRemaining > totalItemCount)
            {
                if (hasMoreData())
                {
                    loadPage(nextUrl);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {

    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Event handlers in this class only run between onStart and onStop, while both buses hold
        // this registration.
        EventBus.getDefault().register(this);
        BaseApplication.get(requireActivity()).getTimedAuctionSocketEventBus().register(this);
    }

    @Override
    public void onStop()
    {
        // Runs before super.onStop and before unregistering, so lots are flagged while the views
        // are still attached.
        clearInvisibleLotItems();
        super.onStop();
        EventBus.getDefault().unregister(this);
        BaseApplication.get(requireActivity()).getTimedAuctionSocketEventBus().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Under brand rules, the host's saved lot mode replaces this mode (one brand limits this
        // to non-lot modes) before the adapter is built.
        if (getActivity() instanceof AuctionLotsActivity && mode != MODE_AUCTION_LOTS_WITH_TIMED_GROUP_HEADER)
        {
            if (DefaultBuildRules.getInstance().isBonhamsBrand())
            {
                boolean isLotFragment = (mode == MODE_AUCTION_SEARCH_LOTS || mode == MODE_AUCTION_SEARCH_PAST_LOTS || mode == MODE_AUCTION_LOTS);
                if (!isLotFragment)
                {
                    mode = ((AuctionLotsActivity) getActivity()).getSavedLotMode();
                }
            }
            else if (!DefaultBuildRules.getInstance().isPhillipsBrand() &&
                     !DefaultBuildRules.getInstance().isSagaFursBrand())
            {
                mode = ((AuctionLotsActivity) getActivity()).getSavedLotMode();
            }
        }

        // initGridView runs after the mode is final so the adapter type matches it.
        initGridView();

        // An error recorded before the view existed is shown right away under this rule.
        if (DefaultBuildRules.getInstance().shouldShowErrorMessageImmediately() && lastError != null)
        {
            lotListRecyclerAdapter.updateEmptyState(headerContainer, mode, emptyResultsInfo, baseUrl, this, lastError, auctionDetailEntry);
        }
    }

    @Override
    public void onWatchLotItemClick(int itemPosition, AuctionLotSummaryEntry item)
    {
        if (watchLotItemCallback != null)
        {
            watchLotItemCallback.onWatchLotItemClick(itemPosition, item);
        }
    }

    /**
     * The guard is always cleared, even when the view is not set up yet and the method returns
     * early.
     */
    public void refresh()
    {
        Timber.d("Entered refresh()");
        if (requestUrl != null)
        {
            requestUrl = null;
        }

        if (smartPaginationHelper == null)
        {
            return;
        }

        headerContainer.setVisibility(View.GONE);

        // Adapter state, adapter lots and lotItems are cleared together, so the reload starts from
        // an empty list at the top.
        lotListRecyclerAdapter.clearState();
        LotListAdapter adapter = smartPaginationHelper.getAdapter();
        if (adapter != null) {
            adapter.clearLots();
        }
        gridView.smoothScrollToPosition(0);
        lotItems.clear();
        loadPage(baseUrl);
    }

    /**
     * Only acts when the network-disconnect banner feature is on. The grid stays hidden until
     * appendItemsAndSetNextUrl shows it again, and the banner is hidden in every host.
     */
    public void refreshAllLotItems()
    {
        if (DefaultBuildRules.getInstance().isFeatureEnableNetworkDisconnectBanner())
        {
            progressBar.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            if (requireActivity() instanceof AuctionLotsActivity)
            {
                AuctionLotsActivity liveSalesActivity = (AuctionLotsActivity) getActivity();
                AuctionLotsActivityBasePresenter presenter = null;
                if (liveSalesActivity != null)
                {
                    presenter = liveSalesActivity.getPresenter();
                }

                if (presenter != null)
                {
                    presenter.refreshAll();
                    AppBarLayout abl = (AppBarLayout) liveSalesActivity.findViewById(R.id.tabanim_appbar);
                    if (abl != null)
                    {
                        abl.setExpanded(true);
                    }
                }
            }
            hideNetworkErrorDialog();
        }
    }

    public void refreshWithUrl(String newBaseUrl)
    {
        if (smartPaginationHelper == null)
        {
            return;
        }
        // Only baseUrl changes; nextUrl is replaced by the next response.
        baseUrl = newBaseUrl;
        gridView.smoothScrollToPosition(0);
        refresh();
    }

    public void reloadItemIfVisible(String itemRowId)
    {
        // Loops over layout positions converted to data positions and asks for details of every
        // visible lot with a matching row id.
        int start = smartPaginationHelper.getLayoutManager().findFirstVisibleItemPosition();
        int end = smartPaginationHelper.getLayoutManager().findLastVisibleItemPosition();
        for (int position = start; position <= end; position++)
        {
            ItemEntry item = smartPaginationHelper.getAdapter().getLotOrNull(smartPaginationHelper.getAdapter().toDataPosition(position));
            if (item != null && Utils.equals(item.row_id, itemRowId))
            {
                getLotController().loadLotDetails2(item.detail_url);
            }
        }
    }

    /**
     * Only removes when the lot at index still has the expected row id, so a stale index leaves
     * the list unchanged; Objects.equals lets two null ids match.
     */
    public void removeItem(int index, AuctionLotSummaryEntry removedLot)
    {
        if (smartPaginationHelper == null)
        {
            return;
        }

        LotListAdapter adapter = smartPaginationHelper.getAdapter();

        if (adapter == null)
        {
            return;
        }
        List<AuctionLotSummaryEntry> lotItems = adapter.getLots();

        if (lotItems == null || lotItems.isEmpty() || lotItems.size() <= index)
        {
            return;
        }

        AuctionLotSummaryEntry adapterItem = lotItems.get(index);
        if (Objects.equals(adapterItem.row_id, removedLot.row_id))
        {
            adapter.removeLot(removedLot);
            adapter.notifyDataSetChanged();
        }
    }

    public void removeItemIfNeeded(int index)
    {
        // The index is checked against the fragment's lotItems, while the removal happens in the
        // adapter list.
        if (smartPaginationHelper == null || lotItems == null || lotItems.isEmpty() || index >= lotItems.size())
        {
            return;
        }
        LotListAdapter adapter = smartPaginationHelper.getAdapter();
        if (adapter != null)
        {
            adapter.removeLotAt(index);
        }
    }

    public void setAuction(AuctionSummaryEntry auction)
    {
        this.auction = auction;
    }

    public void setBaseUrl(String newBaseUrl, String searchTerms, boolean isFiltered)
    {
        // Resets both base and next URL and drops the saved-search entry before refreshing, so the
        // new query starts clean.
        baseUrl = nextUrl = newBaseUrl;
        savedSearchEntry = null;
        this.searchTerms = searchTerms;
        this.isFiltered = isFiltered;
        refresh();
    }

    public void setEmptyResultsInfo(EmptyResultsInfo emptyResultsInfo)
    {
        this.emptyResultsInfo = emptyResultsInfo;
    }

    /**
     * Empties the list and shows the empty state with the info set through setEmptyResultsInfo.
     */
    public void clearAllItems()
    {
        if (smartPaginationHelper == null)
        {
            return;
        }
        lotItems.clear();
        smartPaginationHelper.getAdapter().clearLots();
        // lastError is not changed; a fresh empty-results exception is passed only for display.
        lotListRecyclerAdapter.updateEmptyState(headerContainer, mode, emptyResultsInfo, baseUrl, this, new ClientEmptyResultsException(), auctionDetailEntry);
    }

    public void setMode(int mode, boolean forceRefresh)
    {
        this.mode = mode;

        // lotItems is null only before onCreate, and then only the mode is stored.
        if (lotItems != null)
        {
            lotItems.clear();
            initGridView();

            // Under one brand rule refresh happens only when forced; otherwise it always does.
            if (DefaultBuildRules.getInstance().isCNGBrand())
            {
                if (forceRefresh)
                {
                    refresh();
                }
            }
            else
            {
                refresh();
            }
        }
    }

    public void setRefreshHeaders(boolean refreshHeaders)
    {
        this.refreshHeaders = refreshHeaders;
    }

    public void setSavedSearchEntry(SavedSearchEntry entry, boolean isSaved)
    {
        this.isSavedSearch = isSaved;
        this.savedSearchEntry = entry;
    }

    public void setSearchTerms(String searchTerms, boolean isFiltered)
    {
        this.searchTerms = searchTerms;
        this.isFiltered = isFiltered;
    }

    public void setUserVisibleFragment(boolean visible)
    {
        isFragmentVisibleInViewPager = visible;
        // With the tab-refresh rule, the lots tab reloads when it becomes visible; without a guard
        // reset, this does nothing while a request is in flight.
        if (DefaultBuildRules.getInstance().shouldLotsTabsRefresh() && visible && mode == MODE_AUCTION_LOTS)
        {
            loadPage(baseUrl);

            if (DefaultBuildRules.getInstance().isBonhamsBrand())
            {
                scrollRecyclerViewIfNeeded();
            }
        }
    }

    public boolean shouldShowJumpToLotPopup()
    {
        if (TextUtils.isEmpty(baseUrl))
        {
            return false;
        }
        Uri uri = Uri.parse(baseUrl);

        Set<String> paramNames = uri.getQueryParameterNames();

        // True only for a lot-number sort without a text query or category filter. Example:
        // "...?order_by=<lot number value>" is true, while adding "&q=x" makes it false.
        return AuctionsApiUrlParamBuilder.getValue(OrderByField.LOT_NUMBER).equals(uri.getQueryParameter("order_by")) && !paramNames.contains("q") && !paramNames
                .contains("categories");
    }

    public void smoothScrollToActiveLot(int position)
    {
        smoothScrollToPosition(position);
    }

    /**
     * Jumps without animation using the layout manager, two rows past the target as
     * calculateScrollPosition decides.
     */
    public void smoothScrollToPosition(int position)
    {
        int scrollPosition = calculateScrollPosition(position);
        smartPaginationHelper.getLayoutManager().scrollToPosition(scrollPosition);
    }

    private void appendItemsAndSetNextUrl(LotQueryResponseEvent event)
    {
        QueryInfo info = event.getQueryInfo();
        // Newer local timed bids replace response entries first; the cast below requires the
        // event's lots to be a List.
        Collection<AuctionLotSummaryEntry> results = reconcileResultsWithLocalBids(event.getLots());
        List<AuctionLotSummaryEntry> lots = (List<AuctionLotSummaryEntry>) results;

        // Live mode keeps only active lots and accumulates them in lotItems; the whole accumulated
        // list is passed to the controller each time.
        if (isLiveModeEnabled())
        {
            if (lots != null && !lots.isEmpty())
            {
                for (int i = 0; i < lots.size(); i++)
                {
                    if (lots.get(i).isActive())
                    {
                        lotItems.add(lots.get(i));
                    }
                }

                if (!lotItems.isEmpty())
                {
                    smartPaginationHelper.setPlaceholderCount(lotItems.size());
                    LotListAdapter adapter = smartPaginationHelper.getAdapter();
                    boolean isHeaderAdapter = adapter instanceof LotListRecyclerAdapterHeadersImpl || adapter instanceof LotListRecyclerAdapterTimedGroupHeadersImpl;
                    updateLastVisibleItem(isHeaderAdapter);

                    smartPaginationHelper.updateLots(lotItems, info.page_start_offset, firstVisibleItemPosition, lastVisibleItemPosition, event.getQuery());
                }
                else
                {
                    // With no active lots the fragment switches to bidding-room mode with a
                    // live-mode empty message.
                    showEmptyViewForLiveMode();
                }
            }
            else
            {
                if (lotListRecyclerAdapter.getItemCount() == 0)
                {
                    showEmptyViewForLiveMode();
                }
            }
        }
        else
        {
            hideNetworkErrorDialog();
            lotItems.addAll(results);
            // The placeholder count is the server's total, so the controller can size the list
            // before every page is loaded.
            smartPaginationHelper.setPlaceholderCount(info.total_num_results);
            LotListAdapter adapter = smartPaginationHelper.getAdapter();

            updateLastVisibleItem(adapter instanceof LotListRecyclerAdapterHeadersImpl || adapter instanceof LotListRecyclerAdapterTimedGroupHeadersImpl);
            smartPaginationHelper.updateLots(lots, info.page_start_offset, firstVisibleItemPosition, lastVisibleItemPosition, event.getQuery());
            // If the adapter has more lots than the server total, one trailing lot is removed,
            // e.g. total 49 with 50 shown removes index 49.
            if (info.total_num_results < smartPaginationHelper.getAdapter().getLotCount())
            {
                removeItemIfNeeded(smartPaginationHelper.getAdapter().getLotCount() - 1);
            }
        }

        linearProgress.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);

        // Under one brand rule a response without next_page keeps the previous nextUrl; otherwise
        // nextUrl can become null, leaving hasMoreData to depend on lastError.
        if (DefaultBuildRules.getInstance().isBonhamsBrand())
        {
            // we need to reset nextPage only when it exists in response
            if (info.next_page != null)
            {
                nextUrl = info.next_page;
            }
        }
        else
        {
            nextUrl = info.next_page;
        }

        //clears request url to enable request for other pages
        requestUrl = null;

        if (getActivity() instanceof AuctionLotsActivity)
        {
            ((AuctionLotsActivity) getActivity()).checkNetworkAndStartSocket(false);
        }

        // Lets the adapter ask for any pages still missing in the visible range.
        smartPaginationHelper.getAdapter().requestVisiblePages(smartPaginationHelper.getLayoutManager());
    }

    private void loadNextPage(int pageNumber, int size, int currentOffset)
    {
        itemsPerPage = size;
        // Example: page 3 with offset argument 20 gives 60; with only 40 lots loaded it is clamped
        // to max(20, 40 - 20) = 20.
        int offset = pageNumber * currentOffset;
        int itemCount = smartPaginationHelper.getAdapter().getLots().size();
        if (offset > itemCount)
        {
            offset = Integer.max(itemsPerPage, itemCount - itemsPerPage);
        }

        // For extended-end-time sorting under the retry rule, the offset is the first visible data
        // position, so the reload covers what is on screen.
        if (DefaultBuildRules.getInstance().shouldHandleLotDuplicatesSortingRetryDialog() && !TextUtils.isEmpty(reqUrl) && reqUrl.contains("extended_end_time"))
        {
            LotListAdapter adapter = smartPaginationHelper.getAdapter();
            boolean isHeaderAdapter = adapter instanceof LotListRecyclerAdapterHeadersImpl || adapter instanceof LotListRecyclerAdapterTimedGroupHeadersImpl;
            updateLastVisibleItem(isHeaderAdapter);
            if (isHeaderAdapter)
            {
                firstVisibleItemPosition = smartPaginationHelper.getAdapter().toDataPosition(firstVisibleItemPosition);
            }
            offset = Math.max(firstVisibleItemPosition, 0);
        }
        requestUrl = null;
        loadPage(new AuctionsApiUrlParamBuilder(baseUrl).setOffset(offset).setPageSize(itemsPerPage).build());
    }

    private void onClickMenuFilters(MenuItem item)
    {
        // The popup is anchored to the activity view whose id equals the menu item id.
        ContextThemeWrapper ctw = new ContextThemeWrapper(this.getContext(), R.style.AppTheme_PopupMenu_White);
        PopupMenu popupMenu = new PopupMenu(ctw, getBaseActivity().findViewById(item.getItemId()));
        popupMenu.getMenuInflater().inflate(R.menu.filter_menu, popupMenu.getMenu());

        MenuItem timeLeft = popupMenu.getMenu().findItem(R.id.menu_time_left);
        if (timeLeft != null)
        {
            // The time-left sort is offered only when the first loaded lot's auction is timed.
            boolean isTimedAuction  = !getLots().isEmpty() && getLots().get(0).getAuction().isTimedAuction();
            timeLeft.setVisible(isTimedAuction);
        }
        MenuItem artists = popupMenu.getMenu().findItem(R.id.menu_artist);
        if (artists != null)
        {
            artists.setVisible(DefaultBuildRules.getInstance().isArtistsEnabled());
        }
        popupMenu.setOnMenuItemClickListener(itemClicked -> {
            applyFilter(itemClicked);
            return true;
        });
        popupMenu.show();
    }

    private void onSearchFiltersApplied(SearchFilterParameters filterParams)
    {
        mSearchFilterParams = filterParams;

        // setMode usually refreshes here, and setBaseUrl at the end refreshes again with the new
        // query.
        if (mSearchFilterParams.isViewModeList())
        {
            setMode(MODE_AUCTION_LOTS, false);
        }
        else
        {
            setMode(MODE_AUCTION_LOT_IMAGE_GRID, false);
        }

        // auction must be set, since its lot_url is the base for the filtered query.
        String url = auction.lot_url;
        AuctionsApiUrlParamBuilder builder = new AuctionsApiUrlParamBuilder(url);

        builder.setCategories(filterParams.categories);

        // sort option chosen in the filter menu
        switch (filterParams.sortBy)
        {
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
        }

        if (filterParams.bottleType != null && !filterParams.bottleType.isEmpty() && DefaultBuildRules.getInstance().filterByBottleSize())
        {
                builder.setBottleSize(filterParams.bottleType);
        }

        if (DefaultBuildRules.getInstance().filterByOtherOptions())
        {
            if (filterParams.isIncludeMixedLots)
            {
                builder.setMixedLots();
            }
            else
            {
                builder.setMixedLotsNever();
            }

            if (filterParams.isCardboardOnlyLots)
            {
                builder.setPackageType();
            }

            if (filterParams.isSingleBottleLots)
            {
                builder.setSingleBottleLots();
            }

            if (filterParams.isLotsWithNoCondition)
            {
                builder.setPerfectConditionForOtherFilter();
            }
        }

        if (DefaultBuildRules.getInstance().isSortByVintageEnabled())
        {
            if (filterParams.maxVintageYear != null)
            {
                builder.setVintageRangeHigh(filterParams.maxVintageYear);
            }
            if (filterParams.minVintageYear != null)
            {
                builder.setVintageRangeLow(filterParams.minVintageYear);
            }
            // Wines without a vintage are requested by setting both vintage bounds to the literal
            // text "null".
            if (filterParams.isWinesWithNoVintage)
            {
                builder.setVintageYearHigh("null");
                builder.setVintageYearLow("null");
            }
        }

        setBaseUrl(builder.build(), "", isFiltered);
    }

    /**
     * Replaces response lots with the loaded copy when that copy has a timed bid the response
     * lacks, or a strictly newer one by updated_at. results must be a mutable List because entries
     * are replaced in place.
     */
    private Collection<AuctionLotSummaryEntry> reconcileResultsWithLocalBids(Collection<AuctionLotSummaryEntry> results)
    {
        List<AuctionLotSummaryEntry> localLots = smartPaginationHelper.getAdapter().getLots();

        // Keyed by row id over the lots already in the adapter; lots without a row id are skipped.
        Map<String, AuctionLotSummaryEntry> remoteMap = new HashMap<>();
        for (AuctionLotSummaryEntry item : localLots)
        {
            if (item != null && (item.getRowId() != null))
            {
                remoteMap.put(item.getRowId(), item);
            }
        }

        if (results != null)
        {
            for (int x = 0; x < results.size(); x++)
            {
                AuctionLotSummaryEntry lot = ((List<AuctionLotSummaryEntry>) results).get(x);

                if (lot != null && lot.getRowId() != null)
                {
                    AuctionLotSummaryEntry remoteLot = remoteMap.get(lot.getRowId());
                    if (remoteLot != null)
                    {
                        if (remoteLot.getTimedAuctionBid() != null)
                        {
                            if (lot.getTimedAuctionBid() == null)
                            {
                                ((List<AuctionLotSummaryEntry>) results).set(x, remoteLot);
                            }
                            else
                            {
                                try
                                {
                                    String remoteTS = remoteLot.getTimedAuctionBid().updated_at;
                                    String resultTS = lot.getTimedAuctionBid().updated_at;

                                    if (remoteTS != null && resultTS != null)
                                    {
                                        Instant remote = Instant.parse(remoteTS);
                                        Instant response = Instant.parse(resultTS);

                                        // Timestamps are ISO-8601 instants. Example: loaded 10:05Z
                                        // against response 10:03Z keeps the loaded lot; equal
                                        // times keep the response.
                                        if (remote.isAfter(response))
                                        {
                                            ((List<AuctionLotSummaryEntry>) results).set(x, remoteLot);
                                        }
                                    }
                                }
                                catch (Exception e)
                                {
                                    // An unparsable timestamp keeps the response's entry.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
        return results;
    }

    /**
     * Appends each auction to auctionSummaryEntryList unless one with the same non-empty row id,
     * or an equal entry with non-empty ids, is already present. Nulls are dropped, and entries
     * with empty row ids are never treated as duplicates. Example: [A, B, A] adds A and B.
     */
    private void removeDuplicates(List<AuctionSummaryEntry> auctionSummaryEntries)
    {
        Iterator<AuctionSummaryEntry> iterator = auctionSummaryEntries.iterator(), itr;
        AuctionSummaryEntry current;

        while (iterator.hasNext())
        {
            current = iterator.next();
            itr = auctionSummaryEntryList.iterator();

            boolean isDuplicate = false;
            while (itr.hasNext())
            {
                AuctionSummaryEntry accumlated = itr.next();
                if(current!= null  && !TextUtils.isEmpty(current.row_id) &&
                        accumlated != null && !TextUtils.isEmpty(accumlated.row_id) &&
                        ((accumlated.row_id.equals(current.row_id)) || accumlated.equals(current)))
                {
                    isDuplicate = true;
                    break;
                }
            }

            if (isDuplicate == false)
            {
                if (current != null)
                {
                    auctionSummaryEntryList.add(current);
                }
            }
        }
    }

    /**
     * Removes the first adapter lot with the same non-empty row id, then updates the filtered
     * count header and shows the empty state when nothing is left.
     */
    private void removeUnWatchedItems(AuctionLotSummaryEntry removedLot)
    {
        LotListAdapter adapter = smartPaginationHelper.getAdapter();
        // This local list shadows the lotItems field; the emptiness check below reads the
        // adapter's list.
        List<AuctionLotSummaryEntry> lotItems = adapter.getLots();

        for (int i=0; i<lotItems.size(); i++)
        {
            String id = lotItems.get(i).row_id;
            String currentid = removedLot.row_id;

            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(currentid) && id.equals(currentid))
            {
                removeItem(i, removedLot);
                break;
            }
        }

        if (isFiltered)
        {
            header.setText(String.format(getResources().getString(R.string.header_lots_filter), adapter.getLotCount()));
            headerContainer.setVisibility(View.VISIBLE);
        }

        if (lotItems.isEmpty())
        {
            displayEmptyView(0);
        }
    }

    private void scrollRecyclerViewIfNeeded()
    {
        // The catalog-results and watched-lot hosts get a one-pixel scroll of the current pager
        // page's list after DELAY_INTERVAL; every other host resends the last registration maps.
        if ((getActivity() instanceof CatalogResultsActivity) || (getActivity() instanceof WatchedLotsActivity))
        {
            // A no-argument Handler posts to the calling thread's looper, here the main thread.
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                if (getActivity() instanceof CatalogResultsActivity)
                {
                    CatalogResultsActivity catalogResultsActivity = (CatalogResultsActivity) getActivity();
                    WatchedLotsPagerAdapter catalogAdapter = catalogResultsActivity.getResultsAdapter();
                    ViewPager2 viewPager = catalogResultsActivity.getViewPager();

                    if (catalogAdapter != null && viewPager != null && catalogAdapter.getFragmentAt(viewPager.getCurrentItem()) !=null)
                    {
                        if(catalogAdapter.getFragmentAt(viewPager.getCurrentItem()).getView() != null)
                        {
                            View fragmentView = catalogAdapter.getFragmentAt(viewPager.getCurrentItem()).requireView();
                            RecyclerView gridView = Objects.requireNonNull(fragmentView).findViewById(R.id.list);
                            gridView.smoothScrollBy(0,INCREMENT_POS);
                        }
                    }
                }
                else if (getActivity() instanceof WatchedLotsActivity)
                {
                    WatchedLotsActivity watchListActivity = (WatchedLotsActivity) getActivity();
                    WatchedLotsActivity.WatchedLotsPagerAdapter pagerAdapter = watchListActivity.getPagerAdapterInstance();
                    if (pagerAdapter != null && pagerAdapter.getCurrentFragment() != null)
                    {
                        if(pagerAdapter.getCurrentFragment().getView() != null)
                        {
                            View fragmentView = pagerAdapter.getCurrentFragment().requireView();
                            RecyclerView gridView = Objects.requireNonNull(fragmentView).findViewById(R.id.list);
                            gridView.smoothScrollBy(0,INCREMENT_POS);
                        }
                    }
                }
            }, DELAY_INTERVAL);
        }
        else
        {
            if (timedAuctionService != null && rtRegisterAuctionLotsMaps != null && !rtRegisterAuctionLotsMaps.isEmpty())
            {
                String authKey = "";
                if (getActivity() != null && getUserController().getCustomer() != null)
                {
                    authKey = getUserController().getCustomer().getRowId();
                }
                timedAuctionService.sendRegisterEventToSocket(rtRegisterAuctionLotsMaps, authKey);
            }
        }
    }

    private void setSortByValue(MenuItem item)
    {
        // Only these five menu ids set sortBy (0–4); any other id keeps the previous value.
        int id = item.getItemId();
        if (id == R.id.menu_lots)
        {
            mSearchFilterParams.sortBy = 0;
        }
        else if (id == R.id.menu_artist)
        {
            mSearchFilterParams.sortBy = 1;
        }
        else if (id == R.id.menu_low_estimate)
        {
            mSearchFilterParams.sortBy = 2;
        }
        else if (id == R.id.menu_high_estimate)
        {
            mSearchFilterParams.sortBy = 3;
        }
        else if (id == R.id.menu_time_left)
        {
            mSearchFilterParams.sortBy = 4;
        }
        // With the custom menu rule on, the presenter applies the sort; otherwise the list is
        // rebuilt here.
        if (DefaultBuildRules.getInstance().isUsingCustomMenuFilterEnabled())
        {
            if (getActivity() instanceof AuctionLotsActivity)
            {
                AuctionLotsActivity auctionLotsActivity = (AuctionLotsActivity) getActivity();
                if (auctionLotsActivity != null)
                {
                    auctionLotsActivity.getPresenter().updateSortingResult(mSearchFilterParams);
                }
            }
        }
        else
        {
            onSearchFiltersApplied(mSearchFilterParams);
        }
    }

    private void showEmptyViewForLiveMode()
    {
        int recId = 2131231600;
        if (DefaultBuildRules.getInstance().isBlankBackgroundForEmptyScreenEnabled())
        {
            recId = 2131231601;
        }
        emptyResultsInfo = new EmptyResultsInfo(R.string.empty_zero_live_mode_lots, R.string.empty_zero_live_mode_lots_more, recId);
        setEmptyResultsInfo(emptyResultsInfo);
        // Switching mode rebuilds the adapter and usually refreshes, as setMode decides.
        setMode(MODE_BIDDING_ROOM, false);
    }

    /**
     * Applies a bid message's timer data in two passes: first the auction-level extended end time,
     * then the lot-level updates listed in lotTimerUpdateAuctionItems.
     */
    private void updateGroupBidTimers(RTTimedBid bidResponse)
    {
        List<AuctionLotSummaryEntry> lots = ((BaseLotsAdapter) smartPaginationHelper.getAdapter()).getLots();
        Iterator<AuctionLotSummaryEntry> iterator = null;
        if (lots != null)
        {
            iterator = lots.iterator();
        }
        if (bidResponse != null)
        {
            List<LotTimerUpdateAuctionItems> entry = bidResponse.lotTimerUpdateAuctionItems;
            if (lots != null)
            {
                for (AuctionLotSummaryEntry item : lots)
                {
                    ItemEntry auction = item.getAuction();
                    AuctionSummaryEntry aucSumEntry = bidResponse.auctionSummaryEntry;
                    // Lots of the message's auction get its extended end time; this.auction is
                    // also updated, so it must be non-null here.
                    if (auction != null && aucSumEntry != null && auction.getRowId().equals(aucSumEntry.getRowId()))
                    {
                        if (!TextUtils.isEmpty(aucSumEntry.extended_end_time))
                        {
                            this.auction.extended_end_time = aucSumEntry.extended_end_time;
                            item.extended_end_time = aucSumEntry.extended_end_time;
                            updateItem(lots.indexOf(item), item);
                        }
                    }

                    FragmentActivity activity = getActivity();
                    if (activity instanceof AuctionLotsActivity)
                    {
                        AuctionLotsActivity auctionActivity = (AuctionLotsActivity) activity;
                        AuctionSummaryEntry auc = bidResponse.auctionSummaryEntry;
                        // In the auction-lots host, the loop breaks after the first lot it visits
                        // once the message carries an extended end time, starting the auction
                        // countdown.
                        if (auc != null && !TextUtils.isEmpty(auc.extended_end_time))
                        {
                            auctionActivity.startTimeLeftCountdown(this.auction.getTimeLeftInMillis());
                            break;
                        }
                    }
                }
            }

            if (!entry.isEmpty() && iterator != null)
            {
                int index = 0;
                while (iterator.hasNext())
                {
                    AuctionLotSummaryEntry ai = iterator.next();
                    for (LotTimerUpdateAuctionItems auctionItems : entry)
                    {
                        // A timer entry applies when its sequence number is newer or zero.
                        // Example: lot at 5 takes 7 and 0, skips 4. Only the first matching entry
                        // per lot is used.
                        if (Utils.equals(auctionItems.rowId, ai.getRowId()) && (auctionItems.state_sequence_number > ai.state_sequence_number || auctionItems.state_sequence_number == 0))
                        {
                            ai.extended_end_time = auctionItems.extendedEndTime;
                            // The sequence number is only stored for lots other than the bid's own
                            // lot, and only when non-zero.
                            if (bidResponse.bid != null && !bidResponse.bid.auction_lot_id.equals(ai.getRowId()))
                            {
                                if (auctionItems.state_sequence_number != 0)
                                {
                                    ai.state_sequence_number = auctionItems.state_sequence_number;
                                }
                            }
                            if (bidResponse.auction_lot != null)
                            {
                                ai.setReserveMet(bidResponse.auction_lot.isReserveMet());
                            }

                            updateItem(index, ai);
                            break;
                        }
                    }
                    index++;
                }
                // In the item-review host showing a lot-group details fragment, the countdown
                // restarts from the first lot's extended time.
                if (getActivity() instanceof ItemReviewSinglePaneActivity) {
                    ItemReviewSinglePaneActivity itemReviewSinglePaneActivity = (ItemReviewSinglePaneActivity) getActivity();
                    if (itemReviewSinglePaneActivity.getCurrentFragment() instanceof LotGroupDetailsFragment) {
                        if (lots.get(0).hasExtendedTime()) {
                            itemReviewSinglePaneActivity.startCountdown(lots.get(0).getExtendedTimeLeftInMillis());
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds the lot at index if the row ids match there; otherwise every adapter position with
     * that row id is rebound. The fragment's lotItems copy is updated only at in-range indexes.
     */
    public void updateItem(int index, AuctionLotSummaryEntry lot)
    {
        if (smartPaginationHelper == null || !(smartPaginationHelper.getAdapter() instanceof BaseLotsAdapter))
        {
            return;
        }

        BaseLotsAdapter adapter = (BaseLotsAdapter) smartPaginationHelper.getAdapter();
        List<AuctionLotSummaryEntry> lots = adapter != null ? adapter.getLots() : null;

        if (lots == null || lots.isEmpty() || index >= lots.size())
        {
            return;
        }

        ItemEntry adapterItem = adapter.getLot(index);

        if (adapterItem == null)
        {
            return;
        }

        String adapterItemId = adapterItem.row_id;
        String itemId = lot != null ? lot.row_id : null;

        if (!TextUtils.isEmpty(adapterItemId) && !TextUtils.isEmpty(itemId) && adapterItemId.equals(itemId))
        {
            if (lotItems != null && !lotItems.isEmpty() && index < lotItems.size())
            {
                lotItems.set(index, lot);
            }
            adapter.bindLot(index, lot);
        }
        else
        {
            for (int i = 0; i < adapter.getLots().size(); i++)
            {
                adapterItem = adapter.getLot(i);
                adapterItemId = adapterItem != null ? adapterItem.row_id : null;

                if (!TextUtils.isEmpty(adapterItemId) && !TextUtils.isEmpty(itemId) && adapterItemId.equals(itemId))
                {
                    if (lotItems != null && !lotItems.isEmpty() && i < lotItems.size())
                    {
                        lotItems.set(i, lot);
                    }
                    adapter.bindLot(i, lot);
                }
            }
        }
    }

    /**
     * Under one brand rule, positions are data positions: last visible 30 with 10 children gives
     * first 19. Otherwise, last visible layout position 30 with 10 children and no placeholders
     * gives first 19 and last 29 (non-header, non-premium); with placeholders the count drops to
     * 9, giving first 21 and last 31.
     */
    private void updateLastVisibleItem(boolean isHeadersAdapter)
    {
        if(DefaultBuildRules.getInstance().isBonhamsBrand())
        {
            lastVisibleItemPosition = smartPaginationHelper.getAdapter().toDataPosition(smartPaginationHelper.getLayoutManager().findLastVisibleItemPosition());
            totalVisibleItemCount = smartPaginationHelper.getLayoutManager().getChildCount();

            firstVisibleItemPosition = lastVisibleItemPosition - totalVisibleItemCount;
            firstVisibleItemPosition = firstVisibleItemPosition > 0 ? firstVisibleItemPosition - 1 : 0;

            return;
        }
        lastVisibleItemPosition = smartPaginationHelper.getLayoutManager().findLastVisibleItemPosition();

        // Placeholder handling applies only to extended-end-time queries under the retry and
        // premium-layout rules; it counts one less child and skips the minus-one step.
        boolean hasPlaceholders = DefaultBuildRules.getInstance().shouldHandleLotDuplicatesSortingRetryDialog() && !TextUtils.isEmpty(reqUrl) && reqUrl.contains("extended_end_time") && DefaultBuildRules.getInstance().hasPremiumLayout();
        totalVisibleItemCount = smartPaginationHelper.getLayoutManager().getChildCount();
        totalVisibleItemCount = hasPlaceholders ? totalVisibleItemCount - 1 : totalVisibleItemCount;

        firstVisibleItemPosition = lastVisibleItemPosition - totalVisibleItemCount;
        firstVisibleItemPosition = firstVisibleItemPosition > 0 ? hasPlaceholders ? firstVisibleItemPosition : firstVisibleItemPosition - 1 : 0;

        if (!isHeadersAdapter && !DefaultBuildRules.getInstance().hasPremiumLayout())
        {
            lastVisibleItemPosition--;
        }
        else
        {
            lastVisibleItemPosition++;
        }
    }

    /**
     * Implemented by the host; when present, onClick gives it the empty-view tap instead of doing
     * the default handling.
     */
    public interface EmptyViewListener
    {
        void onEmptyViewClicked();
    }

    public interface LotItemClickListener
    {
        void onLotItemClick(int itemPosition, AuctionLotSummaryEntry item);
    }

    public interface PlaceBidCallback
    {
        void onPlaceBidItemClick(int itemPosition, AuctionLotSummaryEntry item);
    }

    public interface WatchLotCallback
    {
        void onWatchLotItemClick(int itemPosition, AuctionLotSummaryEntry item);
    }

    public interface QuickBidCallback
    {
        void onQuickBidItemClick(int itemPosition, String amount, AuctionLotSummaryEntry item);
    }

    /**
     * onSearchSaved follows a SaveSearchSuccessEvent; onViewSavedSearches is called when the
     * button is tapped on an already saved search.
     */
    public interface SavedSearchesListener
    {
        void onSearchSaved();

        void onViewSavedSearches();
    }

    public void onEventMainThread(WatchItemSuccessEvent event)
    {
        // An unwatch event in the watched list removes that lot and stops here.
        if (!TextUtils.isEmpty(reqUrl) && reqUrl.contains(ARG_WATCHED_LOT) && !event.isWatching())
        {
            removeUnWatchedItems(event.getLot());
            return;
        }

        FragmentActivity currentActivity = getActivity();
        // These hosts rebind just the changed lot at its adapter index when the event has a
        // notification id other than -1.
        if ((currentActivity instanceof AuctionLotsActivity || currentActivity instanceof ItemReviewSinglePaneActivity || currentActivity instanceof CatalogTwoPaneActivity)
            && event.getNotificationId() != -1) {

            AuctionLotSummaryEntry lot = event.getLot();
            int viewPosition = getOriginalIndexOfWatchedLotFromAdapter(lot);

            lotListRecyclerAdapter.bindLot(viewPosition, lot);
        }
        else
        {
            FragmentActivity activity = requireActivity();
            // In live sales only the presenter's current fragment reloads around its visible
            // position; other hosts reload the whole list.
            if (activity instanceof LiveSalesActivity) {
                LiveSalesActivity liveSalesActivity = (LiveSalesActivity) activity;
                LiveSalesBasePresenter presenter = liveSalesActivity.getPresenter();
                if (presenter != null) {
                    LotQueryFragment mCurrentFragment = presenter.getCurrentFragment();
                    if (mCurrentFragment == this) {
                        mCurrentFragment.loadPageFromBidItemPosToItemPerPage();
                    }
                }
            }
            else
            {
                refresh();
            }
        }
    }

    /**
     * Only errors for the in-flight request are handled; jumpToLotRequestUrl is cleared for any
     * error event.
     */
    public void onEventMainThread(LotQueryErrorEvent event)
    {
        reqUrl = event.getQuery();

        Timber.d("onError reqUrl=%s", reqUrl);
        if (reqUrl.equals(requestUrl))
        {
            lastError = (Exception) event.getError();

            Timber.e(lastError, "Error loading page");
            linearProgress.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);

            // Under live sales, or without the retry rule, the empty state shows the real error
            // when nothing is displayed and a generic empty result otherwise; in every other case
            // a modal dialog offers retry or closing the screen.
            if (requireActivity() instanceof LiveSalesActivity || !DefaultBuildRules.getInstance().shouldHandleLotDuplicatesSortingRetryDialog())
            {
                if (smartPaginationHelper.getAdapter().getItemCount() == 0)
                {
                    lotListRecyclerAdapter.updateEmptyState(headerContainer, mode, emptyResultsInfo, baseUrl, this, lastError, auctionDetailEntry);
                    gridView.setVisibility(View.GONE);
                }
                else
                {
                    lotListRecyclerAdapter.updateEmptyState(headerContainer, mode, emptyResultsInfo, baseUrl, this, new ClientEmptyResultsException(), auctionDetailEntry);
                }
            }
            else
            {
                new AlertDialog.Builder(requireActivity())
                        .setTitle(R.string.error_title_unknown)
                        .setMessage(event.getError().getMessage())
                        .setCancelable(false)
                        .setPositiveButton(R.string.retry, (di, which) -> loadPage(reqUrl))
                        .setNeutralButton(R.string.btnCancel, (di, which) -> requireActivity().finish())
                        .show();
            }
            // Clearing the guard after the dialog is shown lets a later retry tap pass loadPage's
            // check.
            requestUrl = null;
        }
        jumpToLotRequestUrl = null;
    }

    /**
     * Applies a timed bid from the socket to the matching lot.
     */
    public void onEventMainThread(TimedAuctionEvent.Bid timedAuctionBid)
    {
        // Group timers update before validation, so timer data applies even when the bid itself is
        // rejected.
        updateGroupBidTimers(timedAuctionBid.getBid());
        if (AuctionMessagesUtils.isBidEventValid(timedAuctionBid.getBid(), ((BaseLotsAdapter) smartPaginationHelper.getAdapter()).getLots()) || isFromCacheEvent)
        {
            isFromCacheEvent = false;
            timedBidEventHandler(timedAuctionBid.getBid());
            if (!DefaultBuildRules.getInstance().isLotItemReviewEnabled())
            {
                getUserController().refreshUserDetailsIfIdle();
            }
        }
    }

    /**
     * No lot data changes here; a valid or cached outbid only resets the cache flag, and an
     * invalid live outbid returns without touching it.
     */
    public void onEventMainThread(TimedAuctionEvent.Outbid event)
    {
        if (event != null && !AuctionMessagesUtils.isBidEventValid(event.getOutbid(), ((BaseLotsAdapter) smartPaginationHelper.getAdapter()).getLots()) && !isFromCacheEvent)
        {
            return;
        }
        isFromCacheEvent = false;
    }

    /**
     * Updates the ended lot with sold_price and winning_bid information
     */
    public final void onEventMainThread(TimedAuctionEvent.AuctionLotEnd timedAuctionEvent)
    {
        Timber.d("Event: " + timedAuctionEvent);
        RTAuctionLotEnd auctionLotEnd = timedAuctionEvent.getAuctionLotEnd();

        // Finds the ended lot by row id; index is its adapter position.
        Iterator<AuctionLotSummaryEntry> iterator = ((BaseLotsAdapter) smartPaginationHelper.getAdapter()).getLots().iterator();

        int index = 0;
        AuctionLotSummaryEntry ai = null;
        boolean isMatch = false;

        while (iterator.hasNext())
        {
            ai = iterator.next();
            if (Utils.equals(ai.getRowId(), auctionLotEnd.getRowId()))
            {
                isMatch = true;
                break;
            }
            index++;
        }

        if (isMatch)
        {
            // Newer or zero sequence numbers apply; zero never overwrites the stored number.
            if (auctionLotEnd.state_sequence_number > ai.state_sequence_number || auctionLotEnd.state_sequence_number == 0)
            {
                ai.sold_price = auctionLotEnd.sold_price;
                ai.winning_bid_id = auctionLotEnd.winning_bid_id;
                ai.timed_auction_bid = auctionLotEnd.winning_bid;
                ai.status = auctionLotEnd.status;
                ai.buyers_premium_amount = auctionLotEnd.buyers_premium_amount;
                if (auctionLotEnd.state_sequence_number != 0)
                {
                    ai.state_sequence_number = auctionLotEnd.state_sequence_number;
                }

                // In live mode the ended lot is dropped from the adapter. lotItems loses either
                // that lot (when it is first) or every lot before the adapter index: with
                // [a,b,c,d] and an index of 2 it becomes [c,d]. Three or fewer lots left triggers
                // a full reload.
                if (isLiveModeEnabled())
                {
                    // remove the lot from the loaded lots if they contain it
                    if (!lotItems.isEmpty() && lotItems.contains(ai))
                    {
                        if (lotItems.get(0).getRowId().equals(ai.getRowId()))
                        {
                            lotItems.remove(ai);
                        }
                        else
                        {
                            // clear previous lots up to the index
                            lotItems.subList(0, index).clear();
                        }
                        lotListRecyclerAdapter.setQuickBidAmount("");
                    }

                    // check if needs to load more
                    if (lotItems.size() <= 3)
                    {
                        refresh();
                    }
                    lotListRecyclerAdapter.dismissDialog();
                    if (!smartPaginationHelper.getAdapter().getLots().isEmpty())
                    {
                        removeItem(index, ai);
                    }
                }
                else
                {
                    updateItem(index, ai);
                }
            }
        }
    }

    /**
     * Updates lots with the statuses and timers of an ended lot group.
     */
    public final void onEventMainThread(TimedAuctionEvent.AuctionLotGroupEndMessage auctionLotGroupEndMessage)
    {
        // For each lot, the first message entry with the same id and a different status is applied
        // when its sequence number is newer or zero. Entries whose status already matches are
        // skipped, so lot.status must be non-null.
        Timber.d("Event: " + auctionLotGroupEndMessage);
        List<AuctionLotSummaryEntry> lots = ((BaseLotsAdapter) smartPaginationHelper.getAdapter()).getLots();
        Iterator<AuctionLotSummaryEntry> iterator = null;
        if (lots != null)
        {
            iterator = lots.iterator();
        }
        RTAuctionLotGroupEndMessage groupEndMessage = auctionLotGroupEndMessage.getAuctionLotGroupEndMessage();
        List<AuctionGroupLotsItem> auctionLots = groupEndMessage.auctionLots;
        if (!auctionLots.isEmpty() && iterator != null)
        {
            int index = 0;
            while (iterator.hasNext())
            {
                AuctionLotSummaryEntry ai = iterator.next();
                for (AuctionGroupLotsItem lot : auctionLots)
                {
                    if (!Utils.equals(lot.getId(), ai.getRowId()) || lot.status.equals(ai.status))
                    {
                        continue;
                    }
                    if (lot.getSequenceNumber() > ai.state_sequence_number || lot.getSequenceNumber() == 0)
                    {
                        ai.sold_price = lot.soldPrice;
                        ai.winning_bid_id = lot.winningBidId;
                        ai.timed_auction_bid = lot.timedAuctionBidEntry;
                        ai.status = lot.status;
                        ai.extended_end_time = lot.extendedEndTime;
                        if (lot.getSequenceNumber() != 0)
                        {
                            ai.state_sequence_number = lot.getSequenceNumber();
                        }
                        updateItem(index, ai);
                    }
                    break;
                }
                index++;
            }
        }
    }

    /**
     * Updates lot details with socket data(AuctionEnd).
     */
    public final void onEventMainThread(TimedAuctionEvent.AuctionEnd event)
    {
        // A message for the current auction reloads the list and clears the cached end messages;
        // the pending end is cleared whichever auction it was for.
        Timber.d("Event: " + event);
        if (AuctionMessagesUtils.isMessageForAuction(event, auction))
        {
            refresh();
            TimedResponseCache.getInstance().getRTAuctionEndList().clear();
        }

        mRtAuctionEnd = null;
    }

    /**
     * Updates lot details with socket data(AuctionLotGroupExtendedEndTime).
     */
    public final void onEventMainThread(TimedAuctionEvent.AuctionLotGroupExtendedEndTime lotGroupExtEvent)
    {
        // Unlike the group-end handler, every matching entry with a newer or zero sequence number
        // is applied, overwriting the status, timing and sale fields.
        Timber.d("Event: " + lotGroupExtEvent);
        int index = 0;
        List<AuctionLotSummaryEntry> lots = ((BaseLotsAdapter) smartPaginationHelper.getAdapter()).getLots();
        if (lots != null)
        {
            Iterator<AuctionLotSummaryEntry> iterator = lots.iterator();
            if (iterator != null)
            {
                while (iterator.hasNext())
                {
                    AuctionLotSummaryEntry ai = iterator.next();
                    for (AuctionLotSummaryEntry lot : lotGroupExtEvent.getAuctionLotGroupExtendedEndTime().lots)
                    {
                        if (Utils.equals(lot.getRowId(), ai.getRowId()) && (lot.state_sequence_number > ai.state_sequence_number || lot.state_sequence_number == 0))
                        {
                            ai.status = lot.status;
                            ai.extended_end_time = lot.extended_end_time;
                            ai.sold_price = lot.sold_price;
                            ai.winning_bid_id = lot.winning_bid_id;
                            ai.timed_auction_bid = lot.timed_auction_bid;
                            ai.status = lot.status;
                            if (lot.state_sequence_number != 0)
                            {
                                ai.state_sequence_number = lot.state_sequence_number;
                            }
                            updateItem(index, ai);
                        }
                    }
                    index++;
                }
            }
        }
    }

    /**
     * Updates lots whose end time was extended individually.
     */
    public final void onEventMainThread(TimedAuctionEvent.AuctionParticularLotExtendedEndTime lotParticularExtEvent)
    {
        // Status and sold price are overwritten only when non-empty, and the winning bid only when
        // its amount is non-empty, so partial messages keep existing values.
        if (lotParticularExtEvent.getAuctionParticularLotExtendedEndTime() != null)
        {
            int index = 0;
            RTAuctionParticularLotExtendedEndTime lotExtendedEndTime = lotParticularExtEvent.getAuctionParticularLotExtendedEndTime();
            List<AuctionLotSummaryEntry> lots = ((BaseLotsAdapter) smartPaginationHelper.getAdapter()).getLots();
            if (lots != null)
            {
                Iterator<AuctionLotSummaryEntry> iterator = lots.iterator();
                if (iterator != null)
                {
                    while (iterator.hasNext())
                    {
                        AuctionLotSummaryEntry ai = iterator.next();
                        for (RTAuctionParticularLotExtendedEndTime.AuctionLot lot : lotExtendedEndTime.auctionLots)
                        {
                            if (Utils.equals(lot.rowId, ai.getRowId()) && (lot.sequenceNumber > ai.state_sequence_number || lot.sequenceNumber == 0))
                            {
                                ai.extended_end_time = lot.extendedEndTime;
                                String status = lot.status;
                                String soldPrice = lot.soldPrice;
                                if (!TextUtils.isEmpty(status)) {
                                    ai.status = status;
                                }
                                if(!TextUtils.isEmpty(soldPrice)) {
                                    ai.sold_price = soldPrice;
                                }
                                if (lot.timedAuctionBid != null && !TextUtils.isEmpty(lot.timedAuctionBid.getAmount(false)))
                                {
                                    ai.timed_auction_bid = lot.timedAuctionBid;
                                    ai.winning_bid_id = lot.timedAuctionBid.getRowId();
                                }
                                if (lot.sequenceNumber != 0)
                                {
                                    ai.state_sequence_number = lot.sequenceNumber;
                                }
                                updateItem(index, ai);
                            }
                        }
                        index++;
                    }
                }
            }
        }
    }

    /**
     * Unlike the response handler, the button text here is a fixed English string rather than a
     * string resource.
     */
    public void onEventMainThread(SaveSearchSuccessEvent event)
    {
        isSavedSearch = true;
        savedSearchActionButton.setText("View Searches");
        savedSearchStatusView.setVisibility(View.VISIBLE);

        if (savedSearchesCallback != null)
        {
            savedSearchesCallback.onSearchSaved();
        }
    }

    /**
     * Re-enables the save button after a failed save.
     */
    public void onEventMainThread(SaveSearchErrorEvent event)
    {
        savedSearchActionButton.setEnabled(true);
    }

    /**
     * When registered, each loaded lot gets the cached bid found by auction and lot row id and is
     * rebound; the whole list is then redrawn in every case.
     */
    public void onEventMainThread(UserProfileRefreshedEvent event)
    {
        // in case AuctionInfoFragment and Lots are shown at the same time
        ClassicAuctionInfoFragment auctionInfoFragment = lotListRecyclerAdapter.getAuctionInfoFragment();
        if (auctionInfoFragment != null)
        {
            auctionInfoFragment.refresh();
        }

        boolean isRegistered = AuthController.getInstance().isRegistered();
        LotListAdapter adapter = smartPaginationHelper.getAdapter();

        if (isRegistered && adapter instanceof BaseLotsAdapter)
        {
            List<AuctionLotSummaryEntry> lotItems = ((BaseLotsAdapter) adapter).getLots();

            for (AuctionLotSummaryEntry lotItem : lotItems)
            {
                ItemEntry auctionItem = lotItem.getAuction();
                if (auctionItem != null)
                {
                    String auctionRowId = auctionItem.getRowId();
                    BidEntry bidEntry = getUserController().findCachedBid(auctionRowId, lotItem.getRowId());
                    if (bidEntry != null)
                    {
                        lotItem._bidEntry = bidEntry;
                        adapter.bindLot(lotItems.indexOf(lotItem), lotItem);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void onEventMainThread(AuctionRegistrationSuccessEvent event)
    {
        // Only under the login rule and the auction-lots host: if the selected lot belongs to the
        // registered auction, its extra binding is redone.
        if (DefaultBuildRules.getInstance().isAzureLoginEnabled() && getContext() instanceof AuctionLotsActivity)
        {
            AuctionLotsActivity activity = (AuctionLotsActivity) getContext();
            AuctionLotSummaryEntry selectedLot = activity.getSelectedLot();
            if (selectedLot != null && selectedLot.getAuction().getRowId().equals(event.getAuctionId()))
            {
                lotListRecyclerAdapter.onBindExtra(getContext(), selectedLot);
            }
        }
    }

    public void onEventMainThread(AuctionRegistrationFailedEvent event)
    {
        // Same conditions as the success event; the error is shown on the selected lot's position.
        if (DefaultBuildRules.getInstance().isAzureLoginEnabled() && getContext() instanceof AuctionLotsActivity)
        {
            AuctionLotsActivity activity = (AuctionLotsActivity) getContext();
            if (activity != null)
            {
                AuctionLotSummaryEntry selectedLot = activity.getSelectedLot();
                if (selectedLot != null && selectedLot.getAuction().getRowId().equals(event.getAuctionId()))
                {
                    lotListRecyclerAdapter.onLoadError(event.getError(), activity.getSelectedLotPos());
                }
            }
        }
    }

    /**
     * Passes the event to the auction controller, stores the auction and, for a summary-only
     * response, asks for details. The cast requires getAuction to return an AuctionDetailEntry.
     */
    public void onEventMainThread(AuctionResponseEvent event)
    {
        BaseApplication appInstance = BaseApplication.getAppInstance();
        if (appInstance != null)
        {
            AuctionController ac = appInstance.getAuctionController();
            if (ac != null)
            {
                ac.onEventMainThread(event);
            }
        }
        auction = event.getAuction();

        if (!event.isDetails)
        {
            getBaseApplication().getAuctionController().getAuctionDetails(auction.detail_url);
        }
        auctionDetailEntry = (AuctionDetailEntry) event.getAuction();
    }

    public void onEventMainThread(AuctionRequestErrorEvent event)
    {
        BaseApplication appInstance = BaseApplication.getAppInstance();
        if (appInstance != null)
        {
            AuctionController ac = appInstance.getAuctionController();
            if (ac != null)
            {
                ac.onEventMainThread(event);
            }
        }
    }

    public void onEventMainThread(RefreshPageEvent event)
    {
        refresh();
    }

    /**
     * The bid is applied to the lot with the matching auction lot id. The lot's end time, reserve
     * state, sale fields and live bid count are set only when the message carries lot data, and
     * the sequence number is stored only when it is non-zero.
     */
    public final void timedBidEventHandler(RTTimedBid bidResponse)
    {
        if (bidResponse == null)
        {
            return;
        }
        AuctionLotSummaryEntry foundLot = null;
        int index = 0;
        // Matches the lot by the id from AuctionMessagesUtils.getAuctionLotId; only the first
        // match is updated.
        Iterator<AuctionLotSummaryEntry> iterator = ((BaseLotsAdapter) smartPaginationHelper.getAdapter()).getLots().iterator();
        while (iterator.hasNext())
        {
            AuctionLotSummaryEntry ai = iterator.next();
            if (Utils.equals(ai.getRowId(), AuctionMessagesUtils.getAuctionLotId(bidResponse)))
            {
                foundLot = ai;
                break;
            }
            index++;
        }

        if (foundLot != null)
        {
            foundLot.timed_auction_bid = bidResponse.bid;
            if (bidResponse.auction_lot != null)
            {
                foundLot.extended_end_time = bidResponse.auction_lot.extended_end_time;
                foundLot.setReserveMet(bidResponse.auction_lot.isReserveMet());
                foundLot.sold_price = bidResponse.auction_lot.sold_price;
                foundLot.winning_bid_id = bidResponse.auction_lot.winning_bid_id;
                foundLot.status = bidResponse.auction_lot.status;
            }
            if (bidResponse.auction_lot != null)
            {
                foundLot.live_bid_timed_count = bidResponse.auction_lot.getLiveBidTimedCount();
            }

            if (bidResponse.auction_lot != null && bidResponse.auction_lot.state_sequence_number != 0)
            {
                foundLot.state_sequence_number = bidResponse.auction_lot.state_sequence_number;
            }
            updateItem(index, foundLot);
        }

        if (bidResponse.auctionSummaryEntry != null)
        {
            AuctionSummaryEntry aucSumEntry = bidResponse.auctionSummaryEntry;
            // The auction-level extension needs a loaded auction with a start time, and time left
            // is measured from that start time.
            if (auction != null && auction.getStartTime() != null && !TextUtils.isEmpty(aucSumEntry.extended_end_time))
            {
                auction.extended_end_time = aucSumEntry.extended_end_time;
                long timeLeft = aucSumEntry.getTimeLeftInMillis(auction.getStartTime());
                if (getActivity() instanceof AuctionLotsActivity)
                {
                    AuctionLotsActivity activity = (AuctionLotsActivity) getActivity();
                    if (activity != null)
                    {
                        activity.startTimeLeftCountdown(timeLeft);
                    }
                }
                else if ((getActivity() instanceof WatchedLotsActivity) || (getActivity() instanceof WatchedArtistLotsActivity))
                {
                    // In the watched hosts only the first loaded lot of the same auction gets the
                    // new end time.
                    List<AuctionLotSummaryEntry> lots = ((BaseLotsAdapter) smartPaginationHelper.getAdapter()).getLots();

                    if (lots != null && !lots.isEmpty())
                    {
                        for (int i = 0; i < lots.size(); i++)
                        {
                            if (lots.get(i).getAuction() != null
                                    && bidResponse.auctionSummaryEntry != null
                                    && lots.get(i).getAuction().getRowId().equals(bidResponse.auctionSummaryEntry.getRowId()))
                            {
                                AuctionLotSummaryEntry lot = lots.get(i);
                                if (lot != null)
                                {
                                    lot.extended_end_time = aucSumEntry.extended_end_time;
                                    updateItem(i, lot);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
