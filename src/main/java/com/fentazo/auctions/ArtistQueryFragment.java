/*
 * Shows a paged grid of artists fetched through the application's artists controller and reports
 * empty-view clicks and artist selections to a host that implements Callbacks. Pages are requested
 * with loadPage, and results or failures arrive as EventBus events on the main thread, which is
 * why the fragment registers in onStart and unregisters in onStop. mNextUrl tracks the next page
 * URL, mItems keeps loaded entries across view recreation, and mLastError decides in onResume
 * whether to reload or show an error. Scrolling near the end of the grid loads the next page while
 * mLoading guards against overlapping requests.
 */
package com.fentazo.auctions;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fentazo.auctions.adapter.ArtistsAdapter;
import com.fentazo.auctions.adapter.StickyGridEndlessAdapter;
import com.fentazo.auctions.event.GetArtistsErrorEvent;
import com.fentazo.auctions.event.GetArtistsResponseEvent;
import com.fentazo.auctions.event.WatchArtistFailedEvent;
import com.fentazo.auctions.event.WatchArtistSuccessEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.err.ClientEmptyResultsException;
import com.fentazo.auctions.svc.node.ArtistSummaryEntry;
import com.fentazo.auctions.svc.node.ArtistsResponse;
import com.fentazo.auctions.svc.node.QueryInfo;
import com.fentazo.auctions.ui.widget.EmptyViewLayout;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.CroutonWrapper;
import com.fentazo.auctions.util.LogUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ArtistQueryFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, View.OnClickListener,
        AbsListView.OnScrollListener, ArtistsAdapter.ArtistsAdapterListener {

    public static final String TAG = ArtistQueryFragment.class.getSimpleName();

    /**
     * Argument key for the first page's URL; createInstance stores it and onCreate reads it into
     * both mBaseUrl and mNextUrl.
     */
    public static final String ARG_BASE_URL = ArtistQueryFragment.class.getSimpleName() + ".baseUrl";
    private static final int FADE_DURATION = 400;

    private Callbacks mCallbacks;
    private GridView mGridView;
    private EmptyViewLayout mEmptyView;
    private ProgressBar mProgressBar;
    private ArtistsAdapter mWrappedAdapter;
    private StickyGridEndlessAdapter mAdapter;
    private String mBaseUrl;
    /**
     * URL of the next page to load; set from the response's query_info and compared with mBaseUrl
     * by hasMoreData.
     */
    private String mNextUrl;
    private ArrayList<ArtistSummaryEntry> mItems;
    /**
     * Last load failure, or ClientEmptyResultsException when a successful load left no items;
     * cleared on each successful response.
     */
    private Exception mLastError;
    /**
     * True while a request is in flight, so onScroll does not start another; reset by either
     * response event and by onStop.
     */
    private boolean mLoading;

    @Override
    public String getAnalyticsScreenName() {
        return null;
    }


    /**
     * Example: before the first load the adapter is empty and there is no error, so this is true;
     * after a page whose next_page is null or equal to mBaseUrl, with items shown, it is false.
     */
    private boolean hasMoreData() {
        return (mLastError == null && mWrappedAdapter.getCount() == 0) || (mNextUrl != null && !mNextUrl.equals(mBaseUrl));
    }



    private void loadPage(final String urlQuery) {

        // The first page replaces the grid with the full-screen progress bar; later pages show the
        // adapter's loading row instead.
        if (mWrappedAdapter.getCount() == 0) {
            mProgressBar.setVisibility(View.VISIBLE);
            mGridView.setVisibility(View.GONE);
        } else {
            mAdapter.showLoadingView();
        }
        EmptyViewLayout.Helper.hide(mEmptyView);
        mLoading = true;

        // The result is handled by the GetArtistsResponseEvent and GetArtistsErrorEvent handlers
        // below.
        BaseApplication.getAppInstance().getArtistsController().requestArtists(urlQuery);
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement Callbacks leaves mCallbacks null, and clicks are then
        // ignored.
        if (context instanceof Callbacks) {
            mCallbacks = (Callbacks) context;
        }
    }

    @Override
    public void onClick(View v) {

        // The empty view is the only view given this fragment as click listener, in showError.
        switch (v.getId()) {
            case R.id.emptyViewLayout: {

                if (null != mCallbacks) {
                    mCallbacks.onEmptyViewClick();
                }
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();

        if (args != null) {
        	/* mBaseUrl will be null if a query is not specified. */
            mNextUrl = mBaseUrl = args.getString(ARG_BASE_URL);
        }
        mItems = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);

        mGridView = view.findViewById(R.id.list);
        mEmptyView = view.findViewById(R.id.emptyViewLayout);
        mProgressBar = view.findViewById(R.id.progressBar);
        SwipeRefreshLayout mSwipeRefreshLayout = view.findViewById(R.id.swiperefresh);

        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(false);
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(WatchArtistSuccessEvent event) {
        LogUtil.LOGD(TAG, "(%s) WatchArtistSuccessResponse", event.getArtistName());

        // Only an unwatch outcome matters: the first entry in mItems whose watch URL equals the
        // event's artist name is dropped, and when the list becomes empty the first page is
        // requested again.
        if (!event.isWatching()) {
            for (int i = 0; i < mItems.size(); i++) {
                if (event.getArtistName().equals(mItems.get(i).getWatchUrl())) {
                    mItems.remove(i);

                    if (mItems.isEmpty()) {
                        loadPage(mBaseUrl);
                    }
                    break;
                }
            }
        }

    }

    @SuppressWarnings("unused")
    public void onEventMainThread(WatchArtistFailedEvent event) {
        LogUtil.LOGD(TAG, "(%s) WatchArtistErrorResponse", event.getArtistName());

    }

    /**
     * Appends the page to both the adapter and mItems, so mItems can refill a recreated adapter in
     * onViewCreated.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(GetArtistsResponseEvent event) {
        mLastError = null;
        mLoading = false;

        // Counted before adding, so the fade-in below runs only for the first page shown.
        final int prevItemCount = mWrappedAdapter.getCount();
        ArtistsResponse response = event.artistsResponse;
        ArrayList<ArtistSummaryEntry> itemsInResponse = response.result_page;
        mWrappedAdapter.addItems(itemsInResponse);
        mItems.addAll(itemsInResponse);
        mWrappedAdapter.notifyDataSetChanged();
        mAdapter.hideLoadingView();

        mProgressBar.setVisibility(View.GONE);
        mGridView.setVisibility(View.VISIBLE);

        if (prevItemCount == 0) {
            mGridView.setAlpha(0);
            mGridView.animate().setDuration(FADE_DURATION).alpha(1).start();
        }

        // Nothing loaded at all is treated as an error so the empty view appears and onResume
        // retries from mBaseUrl.
        if (mItems.isEmpty()) {
            mLastError = new ClientEmptyResultsException();
            showError(mLastError);
        }

        QueryInfo queryInfo = response.query_info;

        if (queryInfo != null) {
            mNextUrl = queryInfo.next_page;
        }
    }

    /**
     * The progress UI is cleared as on success; mLoading false lets scrolling or onResume try
     * again.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(GetArtistsErrorEvent event) {
        mLastError = (Exception) event.getError();
        mLoading = false;

        Log.e(TAG, "Server Error", mLastError);
        mAdapter.hideLoadingView();
        mProgressBar.setVisibility(View.GONE);
        mGridView.setVisibility(View.VISIBLE);

        // With nothing in the list the error fills the empty view; otherwise the loaded items stay
        // and only a short alert appears.
        if (mAdapter.getCount() == 0) {
            showError(mLastError);
        } else {
            //in case there are other kind of error, have some sort of message showing
            CroutonWrapper.showAlert(getActivity(), getString(R.string.load_artist_list_unknown_error));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ArtistSummaryEntry artistSummaryEntry = (ArtistSummaryEntry) adapterView.getItemAtPosition(position);

        if (mCallbacks != null) {
            mCallbacks.onArtistSelected(position, artistSummaryEntry);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // An empty-result error is retried from the first page, while other errors are only shown
        // again.
        if (mLastError != null) {
            if (mLastError instanceof ClientEmptyResultsException) {
                loadPage(mBaseUrl);
            } else {
                showError(mLastError);
            }
        } else if (hasMoreData()) {
            // Example: after a fresh onCreate, mNextUrl equals mBaseUrl and the first page is
            // requested.
            loadPage(mNextUrl != null ? mNextUrl : mBaseUrl);
        }
    }

    private static final int FRACTION = 3;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            final int totalItemCount) {

        //first visible item plus the visible items, plus FRACTION extra items when any are visible.
        final int visibleItemThreshold = (firstVisibleItem + visibleItemCount +
                                          (visibleItemCount > 0
                                           ? FRACTION
                                           : 0));

        // Example: firstVisibleItem 10 and 6 visible give 10 + 6 + 3 = 19; with 18 items in total,
        // 19 > 18 and the next page is requested.
        if (!mLoading && visibleItemCount > 0 && visibleItemThreshold > totalItemCount && hasMoreData()) {
            loadPage(mNextUrl);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Registering here means events posted while the fragment is stopped are not delivered to it.
     */
    @Override
    public void onStart() {
        super.onStart();
        //noinspection ConstantConditions
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        //noinspection ConstantConditions
        EventBus.getDefault().unregister(this);
        // A response arriving after unregister never reaches this fragment, so the flag is cleared
        // here or loading would stay blocked.
        mLoading = false;
    }

    /**
     * Asks for confirmation; on Yes the entry leaves the adapter at once and the unwatch request
     * is sent.
     */
    @Override
    public void onUnfollowClick(final int position, final ArtistSummaryEntry artistSummaryEntry) {

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_artist_unfollow_title)
                .setMessage(getString(R.string.dialog_artist_unfollow, artistSummaryEntry.name))
                .setPositiveButton(R.string.btnYes, (dialog, whichButton) -> {
                    mWrappedAdapter.removeItemAt(position);
                    mWrappedAdapter.notifyDataSetChanged();
                    unwatchArtist(artistSummaryEntry);
                })
                .setNegativeButton(R.string.btnNo, null).show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGridView.setSelector(R.drawable.list_selector_holo_light);

        mGridView.setOnScrollListener(this);
        // Set OnItemClickListener so we can be notified on item clicks
        mGridView.setOnItemClickListener(this);

        final boolean isMulti = this.getResources().getBoolean(R.bool.artist_multi_column);
        final int colWidth = this.getResources().getDimensionPixelOffset(R.dimen.artist_min_width);

        mGridView.setVerticalSpacing(0);
        mGridView.setHorizontalSpacing(0);

        // One full-width column unless multi-column is enabled and a positive minimum width is
        // set, in which case as many columns of at least colWidth as fit are used.
        if ((!isMulti) || (colWidth <= 0)) {
            mGridView.setNumColumns(1);
            mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        } else {
            mGridView.setColumnWidth(colWidth);
            mGridView.setNumColumns(GridView.AUTO_FIT);
            mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        }


        // A new adapter is built each time the view is created and refilled from mItems, so
        // already loaded artists survive view recreation.
        mWrappedAdapter = new ArtistsAdapter(requireActivity());
        mWrappedAdapter.setListener(this);
        mAdapter = new StickyGridEndlessAdapter(this.getActivity(), mWrappedAdapter);
        mWrappedAdapter.addItems(mItems);
        // The grid is bound to the wrapped adapter; mAdapter is used for its loading row and, on
        // error, its count.
        mGridView.setAdapter(mWrappedAdapter);
    }

    /**
     * Clears every loaded item and requests the first page again.
     */
    public void refresh() {
        mItems.clear();
        mWrappedAdapter.clear();
        mWrappedAdapter.notifyDataSetChanged();
        loadPage(mBaseUrl);
    }

    /**
     * Both branches make the empty view clickable, so a tap reaches Callbacks.onEmptyViewClick
     * through onClick.
     */
    private void showError(Exception e) {
        if (e instanceof ClientEmptyResultsException) {
            mEmptyView.setOnClickListener(this);
            EmptyViewLayout.Helper.displayZeroFavArtists(mEmptyView);
        } else {
            mEmptyView.setOnClickListener(this);
            EmptyViewLayout.Helper.displayUnknownError(mEmptyView);
        }
    }

    public void unwatchArtist(ArtistSummaryEntry artistSummaryEntry) {
        BaseApplication.getAppInstance().getArtistsController().unwatchArtist(artistSummaryEntry);
    }

    public interface Callbacks {
        void onEmptyViewClick();

        void onArtistSelected(int position, ArtistSummaryEntry artistSummaryEntry);
    }

    /**
     * Builds the fragment with baseUrl as its ARG_BASE_URL argument; a null baseUrl leaves
     * mBaseUrl null.
     */
    public static ArtistQueryFragment createInstance(String baseUrl) {
        ArtistQueryFragment fragment = new ArtistQueryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_BASE_URL, baseUrl);
        fragment.setArguments(args);
        return fragment;
    }
}
