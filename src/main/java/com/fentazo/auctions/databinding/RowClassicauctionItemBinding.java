/*
 * Typed handle for the row_classicauction_item layout. It holds one bindable ColorManager variable
 * with a getter and leaves the setter abstract, and it exposes no child views. The inflate
 * overloads without a component supply DataBindingUtil's default component and delegate to
 * overloads that call inflateInternal with this layout's id. bind wraps a view tree that already
 * exists.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.fentazo.auctions.automation.ColorManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;

/**
 * Abstract base for generated binding of layout row_classicauction_item.
 */
public abstract class RowClassicauctionItemBinding extends ViewDataBinding {
    /**
     * Protected so a subclass setter can write it directly. It stays null until that setter runs.
     */
    @Bindable
    protected ColorManager mColorManager;

    /**
     * localFieldCount is passed straight to ViewDataBinding as the number of observable fields to
     * track.
     */
    public RowClassicauctionItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * A subclass is expected to store the value and schedule rebinding. Null is allowed.
     */
    public abstract void setColorManager(@Nullable ColorManager colorManager);

    @Nullable
    public ColorManager getColorManager() {
        return mColorManager;
    }

    @NonNull
    public static RowClassicauctionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowClassicauctionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                               @Nullable Object component) {
        // With attachToRoot true the row is added to root. With false, root only supplies layout
        // parameters.
        return ViewDataBinding.<RowClassicauctionItemBinding>inflateInternal(inflater, R.layout.row_classicauction_item, root, attachToRoot, component);
    }

    @NonNull
    public static RowClassicauctionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowClassicauctionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false mean the returned root has no parent.
        return ViewDataBinding.<RowClassicauctionItemBinding>inflateInternal(inflater, R.layout.row_classicauction_item, null, false, component);
    }

    public static RowClassicauctionItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowClassicauctionItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if view was inflated from row_classicauction_item.
        return (RowClassicauctionItemBinding) bind(component, view, R.layout.row_classicauction_item);
    }
}
