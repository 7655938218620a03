/*
 * Defines the typed handle for the fragment_retail_filters layout: public final references to its
 * Button and RadioGroup, a bindable ColorManager field that subclasses set, and static factories
 * that inflate the layout or attach to an existing view. Every factory resolves to
 * ViewDataBinding.inflateInternal or bind with this layout's resource id, and the overloads
 * without a component use DataBindingUtil.getDefaultComponent().
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import com.fentazo.auctions.automation.ColorManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;

/**
 * Abstract base for generated binding of layout fragment_retail_filters.
 */
public abstract class FragmentRetailFiltersBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor from the subclass's mapped views, so it refers to the same
     * view for the life of the binding.
     */
    @NonNull
    public final Button btnApplyFilters;

    @NonNull
    public final RadioGroup groupFilters;

    @Bindable
    protected ColorManager mColorManager;

    /**
     * The two view arguments are stored as given; the subclass supplies them from slots 1 and 2 of
     * its mapped bindings.
     */
    public FragmentRetailFiltersBinding(Object bindingComponent, View root, int localFieldCount, Button btnApplyFilters, RadioGroup groupFilters) {
        super(bindingComponent, root, localFieldCount);
        this.btnApplyFilters = btnApplyFilters;
        this.groupFilters = groupFilters;
    }

    public abstract void setColorManager(@Nullable ColorManager colorManager);

    @Nullable
    public ColorManager getColorManager() {
        return mColorManager;
    }

    @NonNull
    public static FragmentRetailFiltersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRetailFiltersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                               @Nullable Object component) {
        return ViewDataBinding.<FragmentRetailFiltersBinding>inflateInternal(inflater, R.layout.fragment_retail_filters, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentRetailFiltersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRetailFiltersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentRetailFiltersBinding>inflateInternal(inflater, R.layout.fragment_retail_filters, null, false, component);
    }

    /**
     * For a view already inflated from this layout; the two-argument form casts the result to this
     * type.
     */
    public static FragmentRetailFiltersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRetailFiltersBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentRetailFiltersBinding) bind(component, view, R.layout.fragment_retail_filters);
    }
}
