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
import com.fentazo.auctions.retail.shop.product_filter.SortField;
import com.fentazo.auctions.retail.shop.product_filter.SortOrder;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.Checks;

public class FilterFragment extends BaseFragment {
    private RadioGroup sortRadioGroup;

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
        initSortMaps();
    }

    private void bindViews(FragmentRetailFiltersBinding binding) {
        sortRadioGroup = binding.groupFilters;
        // The apply button is the only path in this screen to applyFilters.
        binding.btnApplyFilters.setOnClickListener(this::onApplyClick);
    }

    private void initSortMaps() {
        throw null;
    }

    private void onApplyClick(View view) {
        applyFilters();
    }

    private void applyFilters() {
        // This id is -1 when no option is checked. Like any id outside the four cases, that leaves
        // both sort values null for the checks below.
        int sortOptionId = sortRadioGroup.getCheckedRadioButtonId();
        SortField sortField = null;
        SortOrder sortOrder = null;
        // Each option fixes both a field and an order; for example, filterTitleDesc gives TITLE
        // with DESC.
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
        throw null;
    }
}
