/*
 * Offers typed inflate and bind entry points for the row_item_shipping_preference layout; this
 * binding has no variables and no view fields. Each overload without a component argument inserts
 * DataBindingUtil.getDefaultComponent() and delegates to the one that does. That overload gives
 * ViewDataBinding the layout id R.layout.row_item_shipping_preference.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;

/**
 * Abstract base for generated binding of layout row_item_shipping_preference.
 */
public abstract class RowItemShippingPreferenceBinding extends ViewDataBinding {
    /**
     * localFieldCount is the number of observable fields the subclass watches; the one shown
     * passes 0.
     */
    public RowItemShippingPreferenceBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static RowItemShippingPreferenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowItemShippingPreferenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                               @Nullable Object component) {
        // If attachToRoot is false, root is used only for layout parameters and the new view is
        // not added to it.
        return ViewDataBinding.<RowItemShippingPreferenceBinding>inflateInternal(inflater, R.layout.row_item_shipping_preference, root, attachToRoot, component);
    }

    @NonNull
    public static RowItemShippingPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowItemShippingPreferenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The null parent and false attach flag return a detached view without parent layout
        // parameters.
        return ViewDataBinding.<RowItemShippingPreferenceBinding>inflateInternal(inflater, R.layout.row_item_shipping_preference, null, false, component);
    }

    public static RowItemShippingPreferenceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowItemShippingPreferenceBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from row_item_shipping_preference; bind looks up
        // the binding for that layout id.
        return (RowItemShippingPreferenceBinding) bind(component, view, R.layout.row_item_shipping_preference);
    }
}
