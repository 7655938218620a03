/*
 * Typed handle for the list_item_retail_product layout. It exposes three child views, an image, a
 * price text and a title text, as public final fields, and it has no bindable variables. The
 * inflate overloads without a component supply DataBindingUtil's default component and reach
 * ViewDataBinding.inflateInternal with this layout's id. The bind overloads wrap a view tree that
 * already exists.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;

/**
 * Abstract base for generated binding of layout list_item_retail_product.
 */
public abstract class ListItemRetailProductBinding extends ViewDataBinding {
    /**
     * Set once from the constructor argument. The subclass fills it from mapped slot 1.
     */
    @NonNull
    public final ImageView retailProductImage;

    @NonNull
    public final TextView retailProductPrice;

    @NonNull
    public final TextView retailProductTitle;

    /**
     * The parameters follow the order image, price, title. The subclass passes slots 1, 2 and 3 in
     * that order, so the two TextView arguments must not be swapped.
     */
    public ListItemRetailProductBinding(Object bindingComponent, View root, int localFieldCount, ImageView retailProductImage, TextView retailProductPrice, TextView retailProductTitle) {
        super(bindingComponent, root, localFieldCount);
        this.retailProductImage = retailProductImage;
        this.retailProductPrice = retailProductPrice;
        this.retailProductTitle = retailProductTitle;
    }

    @NonNull
    public static ListItemRetailProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemRetailProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                               @Nullable Object component) {
        // With attachToRoot true the new tree is added to root. Otherwise root only shapes the
        // layout parameters and may be null.
        return ViewDataBinding.<ListItemRetailProductBinding>inflateInternal(inflater, R.layout.list_item_retail_product, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemRetailProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemRetailProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false leave the returned root unattached.
        return ViewDataBinding.<ListItemRetailProductBinding>inflateInternal(inflater, R.layout.list_item_retail_product, null, false, component);
    }

    public static ListItemRetailProductBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemRetailProductBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast depends on view having been inflated from list_item_retail_product.
        return (ListItemRetailProductBinding) bind(component, view, R.layout.list_item_retail_product);
    }
}
