/*
 * Defines the typed handle for the fragment_retail_products layout: public final references to a
 * ConstraintLayout, two ProgressBars and a RecyclerView, plus static factories that inflate the
 * layout or attach to an existing view. No bindable variables are declared. Each factory resolves
 * to ViewDataBinding.inflateInternal or bind with this layout's resource id, and overloads without
 * a component use DataBindingUtil.getDefaultComponent().
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;

/**
 * Abstract base for generated binding of layout fragment_retail_products.
 */
public abstract class FragmentRetailProductsBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout containerNoResults;

    /**
     * Two ProgressBar fields of the same type; the subclass tells them apart only by slot,
     * loaderNoData coming from bindings[2] and loaderPaging from bindings[3].
     */
    @NonNull
    public final ProgressBar loaderNoData;

    @NonNull
    public final ProgressBar loaderPaging;

    @NonNull
    public final RecyclerView retailList;

    /**
     * Stores the four views in the order given; the subclass passes them from bindings[1] through
     * bindings[4], so reordering parameters requires matching changes to those indices.
     */
    public FragmentRetailProductsBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout containerNoResults, ProgressBar loaderNoData, ProgressBar loaderPaging, RecyclerView retailList) {
        super(bindingComponent, root, localFieldCount);
        this.containerNoResults = containerNoResults;
        this.loaderNoData = loaderNoData;
        this.loaderPaging = loaderPaging;
        this.retailList = retailList;
    }

    @NonNull
    public static FragmentRetailProductsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRetailProductsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                               @Nullable Object component) {
        return ViewDataBinding.<FragmentRetailProductsBinding>inflateInternal(inflater, R.layout.fragment_retail_products, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentRetailProductsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRetailProductsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentRetailProductsBinding>inflateInternal(inflater, R.layout.fragment_retail_products, null, false, component);
    }

    /**
     * For a view already inflated from this layout; the two-argument form casts the binding it
     * gets back to this type.
     */
    public static FragmentRetailProductsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRetailProductsBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentRetailProductsBinding) bind(component, view, R.layout.fragment_retail_products);
    }
}
