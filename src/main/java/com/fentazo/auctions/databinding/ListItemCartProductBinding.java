/*
 * Typed handle for the list_item_cart_product layout. It exposes five child views as public final
 * fields: an image, a price text, a quantity Spinner, a remove text and a title text. It has no
 * bindable variables. A subclass passes the views in through the constructor. The inflate and bind
 * overloads without a component supply DataBindingUtil's default component, and the others call
 * ViewDataBinding with this layout's id.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;

/**
 * Abstract base for generated binding of layout list_item_cart_product.
 */
public abstract class ListItemCartProductBinding extends ViewDataBinding {
    /**
     * Each view field is assigned once in the constructor, so callers can keep a reference without
     * it changing for the life of the binding.
     */
    @NonNull
    public final ImageView cartProductImage;

    @NonNull
    public final TextView cartProductPrice;

    @NonNull
    public final Spinner cartProductQuantity;

    @NonNull
    public final TextView cartProductRemove;

    @NonNull
    public final TextView cartProductTitle;

    /**
     * The order of the parameters must match the order of the casts in
     * ListItemCartProductBindingImpl: image, price, quantity, remove, title. Swapping two views of
     * the same class would compile but wire the wrong views.
     */
    public ListItemCartProductBinding(Object bindingComponent, View root, int localFieldCount, ImageView cartProductImage, TextView cartProductPrice, Spinner cartProductQuantity, TextView cartProductRemove, TextView cartProductTitle) {
        super(bindingComponent, root, localFieldCount);
        this.cartProductImage = cartProductImage;
        this.cartProductPrice = cartProductPrice;
        this.cartProductQuantity = cartProductQuantity;
        this.cartProductRemove = cartProductRemove;
        this.cartProductTitle = cartProductTitle;
    }

    @NonNull
    public static ListItemCartProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemCartProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                               @Nullable Object component) {
        // With attachToRoot false, root only provides layout parameters, which suits list rows
        // whose container adds them itself.
        return ViewDataBinding.<ListItemCartProductBinding>inflateInternal(inflater, R.layout.list_item_cart_product, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemCartProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemCartProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so layout parameters that depend on a parent are not applied
        // to the root.
        return ViewDataBinding.<ListItemCartProductBinding>inflateInternal(inflater, R.layout.list_item_cart_product, null, false, component);
    }

    public static ListItemCartProductBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemCartProductBinding bind(@NonNull View view, @Nullable Object component) {
        // Casting fails if view comes from another layout, because the binding class is chosen by
        // the layout id.
        return (ListItemCartProductBinding) bind(component, view, R.layout.list_item_cart_product);
    }
}
