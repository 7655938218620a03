/*
 * Shows the shop's products as a paged list that loads more as the user scrolls, with a search box
 * and a filters action in the toolbar and a cart badge that opens the cart. The pager and cart
 * come from the RetailShop singleton. Page requests go to the pager, and its results come back as
 * EventBus messages that append to the products list the adapter draws. The loading flag is set by
 * startLoading and cleared by each result message, and it gates both scroll paging and the first
 * request made while the menu is prepared. Search, filter changes and restored state all work by
 * clearing or refilling products, then reloading or notifying the adapter.
 */
package com.fentazo.auctions.retail.ui.retail_products;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.databinding.FragmentRetailProductsBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.retail.entities.RetailProduct;
import com.fentazo.auctions.retail.shop.RetailShop;
import com.fentazo.auctions.retail.shop.cart.Cart;
import com.fentazo.auctions.retail.shop.product_filter.FiltersAppliedMessage;
import com.fentazo.auctions.retail.shop.product_pager.LoadProductsFailedMessage;
import com.fentazo.auctions.retail.shop.product_pager.LoadProductsSuccessfulMessage;
import com.fentazo.auctions.retail.shop.product_pager.ProductPager;
import com.fentazo.auctions.retail.ui.RetailActivity;
import com.fentazo.auctions.retail.ui.RetailNavigator;
import com.fentazo.auctions.retail.ui.details.ProductDetailsFragment;
import com.fentazo.auctions.retail.ui.utils.CartBadgeHolder;
import com.fentazo.auctions.util.BaseFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ProductListFragment extends BaseFragment {
    private static final String KEY_LIST_STATE = "key_list_state";
    private static final String KEY_PRODUCTS = "key_products";
    private static final String KEY_SEARCH_TERM = "key_search_term";

    /**
     * Parcelable so the whole list can go into the saved-state Bundle as is; it is handed to the
     * adapter in bindViews, and each change to it here is followed by notifyDataSetChanged.
     */
    private final ArrayList<Parcelable> products = new ArrayList<>();

    private CartBadgeHolder menuHelper;
    private ProductPager productPager;
    private Cart cart;
    private ProductsAdapter adapter;

    private RecyclerView productList;
    private ProgressBar noDataLoader;
    private ProgressBar pagingLoader;
    private ConstraintLayout contentLayout;

    private LinearLayoutManager layoutManager;
    private MenuItem filtersMenuItem;
    /**
     * Scroll position kept across view recreation: written in onDestroyView and
     * onSaveInstanceState, read in restoreState, and given to the new layout manager in bindViews.
     */
    private Parcelable listState;

    /**
     * True from startLoading until a success or failure message arrives; while it is true the
     * scroll listener asks for no page, and setupPaging reads it as a sign that the first page is
     * still wanted.
     */
    private boolean loading = false;

    public static ProductListFragment newInstance() {
        return new ProductListFragment();
    }

    @Override
    public String getAnalyticsScreenName() {
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        productPager = RetailShop.getInstance().getProductPager();
        if (menuHelper == null) {
            menuHelper = new CartBadgeHolder();
        }
        cart = RetailShop.getInstance().getCart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getReallySupportActionBar().setTitle(R.string.retail_all);
        // With products already restored nothing is loaded; otherwise the no-data spinner is shown
        // and loading is set, and the request itself is made later in setupPaging when the menu is
        // prepared.
        if (!hasProducts()) {
            registerEventBus();
            startLoading();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentRetailProductsBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_retail_products, container, false);
        // Restored before bindViews so the adapter, layout manager and no-results view start from
        // the saved products, search term and scroll position.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        bindViews(binding);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Keeps the scroll position in the field while the fragment lives on without a view, so
        // the next bindViews can put it back.
        listState = layoutManager.onSaveInstanceState();
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_retail_list, menu);
        filtersMenuItem = menu.findItem(R.id.menu_retail_filters);
    }

    @Override
    public void onPrepareMenu(Menu menu) {
        // Runs on each menu preparation; setupMenuActions ends in setupPaging, which is where the
        // first page gets requested.
        setupSearchView(menu);
        setupMenuActions(menu);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_retail_filters) {
            openFilters();
            return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Taken from the live layout manager while the view exists, otherwise from the field
        // written at the last onDestroyView or restore.
        if (getView() != null) {
            listState = layoutManager.onSaveInstanceState();
        }
        outState.putParcelable(KEY_LIST_STATE, listState);
        outState.putParcelableArrayList(KEY_PRODUCTS, products);
        outState.putString(KEY_SEARCH_TERM, searchTerm);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Scroll paging and event delivery are active only between onStart and onStop; a sticky
        // message posted in between is handed over by the next registerSticky.
        productList.addOnScrollListener(scrollListener);
        registerEventBus();
    }

    @Override
    public void onStop() {
        super.onStop();

        productList.removeOnScrollListener(scrollListener);
        unregisterEventBus();
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (isScrollLoadPossible() && isNearTheEndOfTheList()) {
                loadNextPage();
            }
        }

        private boolean isScrollLoadPossible() {
            return !loading;
        }

        private boolean isNearTheEndOfTheList() {
            // Near the end means the last visible row reaches the last item: with the first
            // visible row at 15, 5 rows on screen and 20 items, 15 + 5 >= 20 asks for the next
            // page.
            return layoutManager.findFirstVisibleItemPosition() + layoutManager.getChildCount() >= layoutManager.getItemCount();
        }
    };

    private void loadNextPage() {
        // Without a next page nothing happens and loading stays false, so each later scroll checks
        // again.
        if (productPager.hasNextPage()) {
            startLoading();
            productPager.loadNextPage();
        }
    }

    private void onToolbarClick(View anchor) {
        openRetailMenu();
    }

    private void openRetailMenu() {
        // The host activity must implement RetailNavigator, or the cast throws.
        RetailNavigator navigator = (RetailNavigator) getActivity();
        navigator.onCartRequested();
    }

    private void setupMenuActions(Menu menu) {
        // Rebinds the badge to this menu on each preparation and shows the cart's current item
        // count.
        menuHelper.bindCartBadge(menu);
        menuHelper.setBadgeClickListener(this::onToolbarClick);
        menuHelper.showCount(cart.getItemCount());

        setupPaging();
    }

    // FILTERS
    private void openFilters() {
        RetailNavigator navigator = (RetailNavigator) getActivity();
        navigator.showProductFilters();
    }

    // SEARCH
    private MenuItem.OnActionExpandListener actionExpandListener = new MenuItem.OnActionExpandListener() {
        // Hides the filters action while the search box is open and shows it again on close;
        // filtersMenuItem comes from onCreateMenu, which must have run before either callback.
        @Override
        public boolean onMenuItemActionCollapse(MenuItem item) {
            filtersMenuItem.setVisible(true);
            return true;  // Return true to collapse action view
        }

        @Override
        public boolean onMenuItemActionExpand(MenuItem item) {
            filtersMenuItem.setVisible(false);
            return true;  // Return true to expand action view
        }
    };

    private String searchTerm = null;

    private SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String newText) {
            // Only emptying the box during an active search resets the list, and only while the
            // fragment is visible; a new term takes effect only when submitted.
            if (isVisible()) {
                if (isSearchActive() && TextUtils.isEmpty(newText)) {
                    clearSearch();
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            applySearch(query);
            return true;
        }
    };

    private void applySearch(String query) {
        // Clearing products before reload makes reload show the no-data spinner and restart the
        // pager from the first page with the new term.
        searchTerm = query;
        products.clear();
        reload();
    }

    private void clearSearch() {
        // Same path as applySearch, but the pager restarts with a null term.
        searchTerm = null;
        products.clear();
        reload();
    }

    private boolean isSearchActive() {
        return hasSearchTerm();
    }

    private void setupSearchView(Menu menu) {
        MenuItem searchMenuItem = menu.findItem(R.id.menu_retail_search);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        searchMenuItem.setOnActionExpandListener(actionExpandListener);
        // Restores a kept search: expanding after the expand listener is set also hides the
        // filters action, and setQuery with false fills the box without submitting. The query
        // listener is attached only afterwards, so filling the box does not pass through it.
        if (hasSearchTerm()) {
            searchMenuItem.expandActionView();
            searchView.setQuery(searchTerm, false);
            matchWidth(searchView);
        }
        searchView.setOnQueryTextListener(queryTextListener);
        searchView.setOnSearchClickListener(this::matchWidth);
    }

    private void matchWidth(View v) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // Layout params can be null before the view is laid out; then the width is left as it is.
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    private boolean hasSearchTerm() {
        return !TextUtils.isEmpty(searchTerm);
    }

    private boolean hasProducts() {
        return !products.isEmpty();
    }

    private void restoreState(Bundle savedInstanceState) {
        listState = savedInstanceState.getParcelable(KEY_LIST_STATE);
        products.addAll(savedInstanceState.getParcelableArrayList(KEY_PRODUCTS));
        searchTerm = savedInstanceState.getString(KEY_SEARCH_TERM);
    }

    private void bindViews(FragmentRetailProductsBinding binding) {
        productList = binding.retailList;
        noDataLoader = binding.loaderNoData;
        pagingLoader = binding.loaderPaging;
        layoutManager = new LinearLayoutManager(getContext());
        // The saved scroll position goes to the new layout manager before it is attached to the
        // list.
        layoutManager.onRestoreInstanceState(listState);
        productList.setLayoutManager(layoutManager);
        productList.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        adapter = new ProductsAdapter(products, this::openProductDetails);
        productList.setAdapter(adapter);
        contentLayout = binding.containerNoResults;
        updateContentVisibility();
    }

    /**
     * Shows the emptied list and asks for the first page of the current search and sort.
     */
    private void reload() {
        adapter.notifyDataSetChanged();
        updateContentVisibility();
        // Callers clear products first, so startLoading shows the full-screen no-data spinner
        // rather than the paging one.
        startLoading();
        productPager.restart(searchTerm);
    }

    private void openProductDetails(RetailProduct product) {
        Bundle args = new Bundle();
        args.putString(ProductDetailsFragment.ARG_ITEM_ID, product.getItemId());
        ProductDetailsFragment fragment = new ProductDetailsFragment();
        fragment.setArguments(args);
        ((RetailActivity) requireActivity()).showFragment(fragment, R.id.rootContainer, true);
    }

    private void registerEventBus() {
        // Called from both onViewCreated and onStart; the check stops the second call from
        // registering again. registerSticky also delivers the latest sticky FiltersAppliedMessage
        // right away.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void hideLoader() {
        // Hides the spinner showLoader picked only if products has not changed since; the success
        // handler relies on this.
        if (hasProducts()) {
            pagingLoader.setVisibility(View.GONE);
        } else {
            noDataLoader.setVisibility(View.GONE);
        }
    }

    private void showLoader() {
        if (hasProducts()) {
            pagingLoader.setVisibility(View.VISIBLE);
        } else {
            noDataLoader.setVisibility(View.VISIBLE);
        }
    }

    private void updateContentVisibility() {
        // The no-results view shows only for a search that found nothing; an empty list with no
        // search term shows no message.
        if (!hasSearchTerm() || hasProducts()) {
            hideContent();
        } else {
            showContent();
        }
    }

    private void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
    }

    private void hideContent() {
        contentLayout.setVisibility(View.INVISIBLE);
    }

    private void setupPaging() {
        // The first page is asked for here, once the list waits for it and the pager is idle.
        if (loading && !hasProducts() && !productPager.isLoading()) {
            productPager.restart(searchTerm);
        }
    }

    public void onEventMainThread(LoadProductsSuccessfulMessage event) {
        loading = false;
        // Runs before the items are added: on the first page products is still empty, so the
        // no-data spinner shown by startLoading is the one hidden; after addAll the paging spinner
        // would be hidden instead, leaving the first on screen.
        hideLoader();
        // Appends, so a fresh list depends on callers clearing products before restarting the
        // pager.
        products.addAll(event.getItems());
        updateContentVisibility();
        adapter.notifyDataSetChanged();
    }

    public void onEventMainThread(LoadProductsFailedMessage event) {
        // Products are kept as they were; loading drops to false so a later scroll can ask the
        // pager again.
        loading = false;
        hideLoader();
        showToast(event.getError());
    }

    public void onEventMainThread(FiltersAppliedMessage message) {
        // Removed at once so the same message is not delivered again the next time the fragment
        // registers.
        EventBus.getDefault().removeStickyEvent(message);

        products.clear();
        reload();
    }

    private void startLoading() {
        // Call before the request; showLoader picks the spinner by whether products is empty at
        // this moment.
        loading = true;
        showLoader();
    }

}
