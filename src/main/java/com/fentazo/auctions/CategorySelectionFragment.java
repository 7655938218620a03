/*
 * Shows an auction's categories as a list, either as plain rows or as checkable rows that keep a
 * multiple selection. onCreate builds the first page URL from the arguments, and onViewCreated
 * attaches a new adapter and requests that page. The categories controller answers through
 * EventBus events, which arrive only while the fragment is started. Each response is appended to
 * both the fragment's list and the adapter's list, earlier selections are checked again, and the
 * next page is requested until the server reports none. Taps and cleared selections are reported
 * to the owning activity through CategorySelectionCallbacks.
 */
package com.fentazo.auctions;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentazo.auctions.adapter.InflatingBaseAdapter;
import com.fentazo.auctions.event.GetCategoriesErrorEvent;
import com.fentazo.auctions.event.GetCategoriesResponseEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.OrderByField;
import com.fentazo.auctions.svc.OrderValue;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder;
import com.fentazo.auctions.svc.node.CategoriesResponse;
import com.fentazo.auctions.svc.node.CategorySummaryEntry;
import com.fentazo.auctions.ui.widget.EmptyViewLayout;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.FragmentLifecycleListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;

public class CategorySelectionFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * The argument keys carry the class name as a prefix, so they cannot clash with other keys in
     * the same bundle.
     */
    public static final String ARG_SELECTED_AUCTION = CategorySelectionFragment.class.getSimpleName() + ".selectAuction";
    public static final String ARG_SELECTED_CATEGORIES = CategorySelectionFragment.class.getSimpleName() + ".selectCategories";
    public static final String ARG_IS_CHECKABLE = CategorySelectionFragment.class.getSimpleName() + ".isCheckable";

    /**
     * mInitialPageUrl always points at the first page, so a new view can start loading again;
     * mNextPageUrl follows the server's next_page link and becomes null after the last page.
     */
    public String mInitialPageUrl;
    public String mNextPageUrl;

    public CategoryListAdapter mAdapter;
    public ListView mListView;
    /**
     * Holds the categories loaded so far; it outlives the view, so onViewCreated can refill a new
     * adapter without a new request.
     */
    public ArrayList mCategories;
    /**
     * Holds the entries to check as pages arrive, taken from the arguments; clearSelection empties
     * this same list.
     */
    public ArrayList mSelectedCategories;


    public EmptyViewLayout mEmptyView;

    public CategorySelectionCallbacks mCallbacks;

    public FragmentLifecycleListener mLifecycleListener;

    public ProgressBar mProgressBar;

    public boolean mCheckable;

    public String mAuctionId;

    public CategorySelectionFragment() {
    }

    @Override
    public String getAnalyticsScreenName() {
        return "CategorySelection";
    }

    /**
     * Browse mode: rows are not checkable, nothing is preselected and no auction id is set.
     */
    public static CategorySelectionFragment newInstance() {
        CategorySelectionFragment fragment = new CategorySelectionFragment();
        final Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_SELECTED_CATEGORIES, new ArrayList());
        args.putBoolean(ARG_IS_CHECKABLE, false);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Selection mode: rows are checkable, and the entries in selectedCategories are checked as
     * their pages arrive.
     */
    public static CategorySelectionFragment newInstance(ArrayList selectedCategories, String auctionId) {
        CategorySelectionFragment fragment = new CategorySelectionFragment();
        final Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_SELECTED_CATEGORIES, selectedCategories);
        args.putString(ARG_SELECTED_AUCTION, auctionId);
        args.putBoolean(ARG_IS_CHECKABLE, true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        // The selection callbacks are required; the lifecycle listener is optional and stays null
        // when the activity does not implement it.
        if (!(context instanceof CategorySelectionCallbacks)) {
            throw new IllegalStateException("Owner activity must implement CategoryQueryFragment.Callbacks");
        }

        mCallbacks = (CategorySelectionCallbacks) context;

        if (context instanceof FragmentLifecycleListener) {
            mLifecycleListener = (FragmentLifecycleListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCheckable = getArguments().getBoolean(ARG_IS_CHECKABLE);
        mAuctionId = getArguments().getString(ARG_SELECTED_AUCTION);
        AuctionsApiUrlParamBuilder paramBuilder = new AuctionsApiUrlParamBuilder(AuctionsApiURLs.INSTANCE.getCategoriesURL(mAuctionId));

        // With custom sorting turned on, categories are sorted by preferred order and then by
        // name, both ascending.
        if(DefaultBuildRules.getInstance().isCategoriesCustomSortOrderEnabled()) {
            paramBuilder.orderBy(OrderByField.PREFERRED_ORDER, OrderValue.ASC);
            paramBuilder.orderBy(OrderByField.NAME, OrderValue.ASC);
        }
        // Asks for 200 categories per page, so 450 categories arrive in three responses of 200,
        // 200 and 50.
        mInitialPageUrl = mNextPageUrl = paramBuilder.setPageSize(200).build();
        mCategories = new ArrayList();
        mSelectedCategories = getArguments().getParcelableArrayList(ARG_SELECTED_CATEGORIES);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        final View v = inflater.inflate(R.layout.fragment_category_list, container, false);

        mListView = (ListView) v.findViewById(R.id.list);
        mListView.setOnItemClickListener(this);
        mEmptyView = v.findViewById(R.id.emptyViewLayout);
        mProgressBar = v.findViewById(com.microsoft.identity.common.R.id.progressBar);

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Handles one page. An empty page tells the callbacks and shows the no-categories view, but
     * the rest still runs: the list is shown and paging stops when next_page is null.
     */
    public void onEventMainThread(GetCategoriesResponseEvent event) {
        final int previousCount = mCategories.size();
        final CategoriesResponse response = event.categories;
        final Collection<CategorySummaryEntry> categories = response.result_page;
        if(categories.size() == 0) {
            if(mCallbacks != null) {
                mCallbacks.onCategoriesEmpty();
                EmptyViewLayout.Helper.displayNoCategories(mEmptyView);
            }

        }
        // The adapter and the fragment each keep their own list, so both are appended to keep
        // their positions matching.
        mAdapter.addCategories(categories);
        mAdapter.notifyDataSetChanged();
        mCategories.addAll(categories);

        // Checks every position again, not only the new page, using contains on the selected list,
        // so a match depends on how the entries compare as equal.
        for(int i = 0; i< mCategories.size(); i++) {
            if(mSelectedCategories.contains(mCategories.get(i))) {
                mListView.setItemChecked(i, true);
            }
        }

        mProgressBar.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        // Only the first page fades in, over 400 ms; later pages are added without animation.
        if (previousCount == 0) {
            mListView.setAlpha(0f);
            mListView.animate().setDuration(400).alpha(1).start();
        }
        mNextPageUrl = response.query_info.next_page;
        // Pages are fetched one after another, since each response starts the next request, so in
        // the end every category is loaded.
        if (mNextPageUrl != null) {
            loadPage(mNextPageUrl);
        }
    }
    /**
     * Load failures are passed to the callbacks; this fragment changes no views for them.
     */
    public void onEventMainThread(GetCategoriesErrorEvent event) {
        if(mCallbacks != null) {
            mCallbacks.onCategoryLoadError((Exception) event.getError());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new adapter is built for each view and refilled from mCategories, so a view recreated
        // after loading shows the categories without another request.
        mAdapter = new CategoryListAdapter(getActivity(), mCheckable);
        mAdapter.addCategories(mCategories);

        mListView.setAdapter(mAdapter);
        // Multiple-choice mode is set in both modes, so the list tracks checked positions even for
        // plain rows.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);



        if (mCategories.isEmpty()) {
            loadPage(mInitialPageUrl);
        }
    }

    private void loadPage(String url) {
        // Show the progress view while the list is still empty.
        if (mAdapter.getCount() == 0) {
            mProgressBar.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            EmptyViewLayout.Helper.hide(mEmptyView);
        }
        BaseApplication.getAppInstance().getCategoriesController().loadCategories(url);
    }

    public void clearSelection() {
        // Does nothing for plain rows, or before any rows have been laid out.
        if(mCheckable && mListView.getChildCount() > 0) {
            if(mSelectedCategories != null) {
                mSelectedCategories.clear();
            }
            for (int i = 0;i < mListView.getCount(); i++) {
                if (mListView.isItemChecked(i)) {
                    mListView.setItemChecked(i, false);
                    if (mCallbacks != null) {
                        // Each position that is unchecked is reported with a null checked array,
                        // which tells the callbacks which entry was deselected.
                        mCallbacks.onCategorySelected(i, (CategorySummaryEntry) mListView.getItemAtPosition(i), null);
                    }
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so responses posted while the fragment is
        // stopped are not received here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mLifecycleListener != null) {
            mLifecycleListener.onResumeFragment(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mLifecycleListener != null) {
            mLifecycleListener.onPauseFragment(this);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> listView, View view, int position, long id) {

        final CategorySummaryEntry categorySummaryEntry = (CategorySummaryEntry)listView.getItemAtPosition(position);

        if(mCheckable) {

            ((Checkable) view).setChecked(((Checkable) view).isChecked());
            // In selection mode the callbacks get the list's current checked positions; in browse
            // mode they get an empty array instead.
            final SparseBooleanArray checked = mListView.getCheckedItemPositions();
            if(mCallbacks != null) {
                mCallbacks.onCategorySelected(position, categorySummaryEntry, checked);
            }
        } else {
            if(mCallbacks != null) {
                mCallbacks.onCategorySelected(position, categorySummaryEntry, new SparseBooleanArray());
            }
        }
    }

    public interface CategorySelectionCallbacks {
        void onCategorySelected(int position, CategorySummaryEntry categorySummaryEntry, SparseBooleanArray checked);
        void onCategoryLoadError(Exception error);
        void onCategoriesEmpty();

    }

    /**
     * Keeps its own copy of the loaded categories and inflates checked-text rows in selection mode
     * or plain text rows otherwise, each full width and row_height tall.
     */
    public static class CategoryListAdapter extends InflatingBaseAdapter {
        public ArrayList mCategories;
        public boolean mCheckable;

        public CategoryListAdapter(Context context, boolean checkable) {
            super(context);
            mCheckable = checkable;
            mCategories = new ArrayList();
        }

        @NonNull
        @Override
        public View newView(LayoutInflater inflater, int position, ViewGroup parent) {

            if(mCheckable) {
                final TextView textView = (CheckedTextView) inflater.inflate(R.layout.row_filter_category_item, null);
                textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.row_height)));
                return textView;
            } else {
                final TextView textView = (TextView) inflater.inflate(R.layout.row_browse_category_item, null);
                textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.row_height)));
                return textView;
            }

            }

        @Override
        public void bindView(int position, Object item, View convertView) {
            bindItem(position, (CategorySummaryEntry)item, convertView);
        }

        /**
         * Only appends; callers must call notifyDataSetChanged themselves, as onEventMainThread
         * does.
         */
        public void addCategories(Collection<CategorySummaryEntry> categories) {
            mCategories.addAll(categories);
        }

        public void bindItem(int position, CategorySummaryEntry item, View convertView) {
            if(mCheckable) {
                final CheckedTextView textView = (CheckedTextView) convertView;

                textView.setText(item.name);

            } else {
                final TextView textView = (TextView) convertView;

                textView.setText(item.name);

            }
        }

        @Override
        public CategorySummaryEntry getItem(int position) {
            return (CategorySummaryEntry)mCategories.get(position);
        }

        @Override
        public int getCount() {
            return mCategories.size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }
}
