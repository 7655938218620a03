/*
 * Gives typed access to the dialog_empty_cart layout, which exposes no child views and no
 * variables beyond the root. The inflate overloads and the bind method that take no component
 * argument fill in DataBindingUtil's default component. They then delegate to the overloads that
 * take a component, which pass R.layout.dialog_empty_cart to ViewDataBinding.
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
 * Abstract base for generated binding of layout dialog_empty_cart.
 */
public abstract class DialogEmptyCartBinding extends ViewDataBinding {
    /**
     * Forwards localFieldCount to ViewDataBinding unchanged; the subclass passes 0.
     */
    public DialogEmptyCartBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static DialogEmptyCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogEmptyCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                               @Nullable Object component) {
        return ViewDataBinding.<DialogEmptyCartBinding>inflateInternal(inflater, R.layout.dialog_empty_cart, root, attachToRoot, component);
    }

    @NonNull
    public static DialogEmptyCartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogEmptyCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller decides where the returned
        // root goes.
        return ViewDataBinding.<DialogEmptyCartBinding>inflateInternal(inflater, R.layout.dialog_empty_cart, null, false, component);
    }

    public static DialogEmptyCartBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogEmptyCartBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on ViewDataBinding's bind returning the binding for the
        // dialog_empty_cart layout id.
        return (DialogEmptyCartBinding) bind(component, view, R.layout.dialog_empty_cart);
    }
}
