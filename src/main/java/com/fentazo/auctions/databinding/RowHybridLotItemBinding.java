/*
 * Provides typed inflate and bind entry points for the row_hybrid_lot_item layout; this binding
 * declares no variables and no view fields. The overloads without a component argument add
 * DataBindingUtil.getDefaultComponent() and forward to the overloads that pass
 * R.layout.row_hybrid_lot_item to ViewDataBinding.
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
 * Abstract base for generated binding of layout row_hybrid_lot_item.
 */
public abstract class RowHybridLotItemBinding extends ViewDataBinding {
    /**
     * localFieldCount tells the base class how many observable fields the subclass watches; the
     * subclass shown passes 0.
     */
    public RowHybridLotItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static RowHybridLotItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowHybridLotItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                               @Nullable Object component) {
        // With attachToRoot false, root only provides layout parameters and the inflated view is
        // not added to it.
        return ViewDataBinding.<RowHybridLotItemBinding>inflateInternal(inflater, R.layout.row_hybrid_lot_item, root, attachToRoot, component);
    }

    @NonNull
    public static RowHybridLotItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowHybridLotItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The parent is null and attachToRoot is false, so the view comes back detached and
        // without parent layout parameters.
        return ViewDataBinding.<RowHybridLotItemBinding>inflateInternal(inflater, R.layout.row_hybrid_lot_item, null, false, component);
    }

    public static RowHybridLotItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowHybridLotItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is only valid for a view inflated from row_hybrid_lot_item, because bind looks
        // up the binding for that layout id.
        return (RowHybridLotItemBinding) bind(component, view, R.layout.row_hybrid_lot_item);
    }
}
