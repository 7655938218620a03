/*
 * Lets the user pick one of four product sorts, price or title in ascending or descending order,
 * from a radio group, with the option matching the shared product pager's current sort checked on
 * open. Apply writes the chosen field and order to that pager, posts them as a sticky
 * FiltersAppliedMessage for the product list to reload on, and leaves the screen by popping the
 * back stack.
 */
package com.fentazo.auctions.retail.ui.retail_products.filters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.databinding.FragmentRetailFiltersBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.retail.shop.RetailShop;
import com.fentazo.auctions.retail.shop.product_filter.FiltersAppliedMessage;
import com.fentazo.auctions.retail.shop.product_filter.SortField;
import com.fentazo.auctions.retail.shop.product_filter.SortOrder;
import com.fentazo.auctions.retail.shop.product_pager.ProductPager;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.Checks;

import java.util.LinkedHashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class FilterFragment extends BaseFragment {
    private RadioGroup sortRadioGroup;
    /**
     * Map radio button ids to the field and order each stands for; LinkedHashMap keeps insertion
     * order, so iteration runs price ascending, price descending, title ascending, then title
     * descending.
     */
    private final Map<Integer, SortField> sortFields = new LinkedHashMap<>();
    private final Map<Integer, SortOrder> sortOrders = new LinkedHashMap<>();

    public static FilterFragment newInstance() {
        return new FilterFragment();
    }

    @Override
    public String getAnalyticsScreenName() {
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentRetailFiltersBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_retail_filters, container, false);

        binding.setColorManager(BaseApplication.getAppInstance().getBrandingController().getColorManager());
        bindViews(binding);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getReallySupportActionBar().setTitle(R.string.activity_title_filters);
        // Runs after onCreateView so sortRadioGroup is bound before a button is checked; the maps
        // are fields, so a recreated view puts the same four entries again over the old ones.
        initSortMaps();
    }

    private void bindViews(FragmentRetailFiltersBinding binding) {
        sortRadioGroup = binding.groupFilters;
        binding.btnApplyFilters.setOnClickListener(this::onApplyClick);
    }

    private void initSortMaps() {
        // Each option stands for one field and one order; the option of the sort now in use is
        // checked.
        sortFields.put(R.id.filterPriceAsc, SortField.PRICE);
        sortOrders.put(R.id.filterPriceAsc, SortOrder.ASC);
        sortFields.put(R.id.filterPriceDesc, SortField.PRICE);
        sortOrders.put(R.id.filterPriceDesc, SortOrder.DESC);
        sortFields.put(R.id.filterTitleAsc, SortField.TITLE);
        sortOrders.put(R.id.filterTitleAsc, SortOrder.ASC);
        sortFields.put(R.id.filterTitleDesc, SortField.TITLE);
        sortOrders.put(R.id.filterTitleDesc, SortOrder.DESC);
        ProductPager pager = RetailShop.getInstance().getProductPager();
        for (Map.Entry<Integer, SortField> option : sortFields.entrySet()) {
            // Field and order must both match; the four pairs all differ, so at most one option is
            // checked, and none is if the pager's sort matches no pair.
            if (option.getValue() == pager.getSortField() && sortOrders.get(option.getKey()) == pager.getSortOrder()) {
                sortRadioGroup.check(option.getKey());
            }
        }
    }

    private void onApplyClick(View view) {
        applyFilters();
    }

    private void applyFilters() {
        // With no option checked the id is -1, no case matches and both values stay null, and the
        // checks below receive them as null.
        int sortOptionId = sortRadioGroup.getCheckedRadioButtonId();
        SortField sortField = null;
        SortOrder sortOrder = null;
        // The choice is read through this switch, not through the maps built in initSortMaps.
        switch (sortOptionId) {
            case R.id.filterPriceAsc:
                sortField = SortField.PRICE;
                sortOrder = SortOrder.ASC;
                break;
            case R.id.filterPriceDesc:
                sortField = SortField.PRICE;
                sortOrder = SortOrder.DESC;
                break;
            case R.id.filterTitleAsc:
                sortField = SortField.TITLE;
                sortOrder = SortOrder.ASC;
                break;
            case R.id.filterTitleDesc:
                sortField = SortField.TITLE;
                sortOrder = SortOrder.DESC;
                break;
        }

        Checks.checkNonNull(sortField);
        Checks.checkNonNull(sortOrder);
        // The sort is stored on the shared pager before the message goes out, so the list's
        // reload, which restarts that same pager, already uses it.
        RetailShop.getInstance().getProductPager().setSort(sortField, sortOrder);
        FiltersAppliedMessage message = new FiltersAppliedMessage();
        message.sortField = sortField;
        message.sortOrder = sortOrder;
        // Sticky, because the product list registers again only once it is back on screen.
        EventBus.getDefault().postSticky(message);
        // Leaves the filter screen; the list handles the sticky message once it registers again.
        getParentFragmentManager().popBackStack();
    }
}
