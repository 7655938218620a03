/*
 * Declares a binding for layout layout_bid_lot_list_item with a single ColorManager variable, held
 * in a protected @Bindable field that subclasses write through an abstract setter and callers read
 * through getColorManager. The static inflate overloads with a parent pass attachToRoot through,
 * and those without one inflate detached. Every overload without a component uses
 * DataBindingUtil's default one, and bind resolves a view that is already inflated.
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
 * Abstract base for generated binding of layout layout_bid_lot_list_item.
 */
public abstract class LayoutBidLotListItemBinding extends ViewDataBinding {
    /**
     * The getter returns null until the subclass setter assigns this field.
     */
    @Bindable
    protected ColorManager mColorManager;

    /**
     * localFieldCount is passed to ViewDataBinding unchanged.
     */
    public LayoutBidLotListItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * Subclasses decide how a new value is stored and rebound.
     */
    public abstract void setColorManager(@Nullable ColorManager colorManager);

    @Nullable
    public ColorManager getColorManager() {
        return mColorManager;
    }

    @NonNull
    public static LayoutBidLotListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutBidLotListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                               @Nullable Object component) {
        // When attachToRoot is false, root only contributes layout parameters and the view is not
        // added to it.
        return ViewDataBinding.<LayoutBidLotListItemBinding>inflateInternal(inflater, R.layout.layout_bid_lot_list_item, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutBidLotListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutBidLotListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The null parent and false give a view with no parent and no parent layout parameters.
        return ViewDataBinding.<LayoutBidLotListItemBinding>inflateInternal(inflater, R.layout.layout_bid_lot_list_item, null, false, component);
    }

    public static LayoutBidLotListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutBidLotListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for an existing view against R.layout.layout_bid_lot_list_item and
        // casts it to this type.
        return (LayoutBidLotListItemBinding) bind(component, view, R.layout.layout_bid_lot_list_item);
    }
}
