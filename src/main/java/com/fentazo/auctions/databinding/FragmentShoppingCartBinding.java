/*
 * Gives typed, public final access to six views of layout fragment_shopping_cart: a Button, a
 * ConstraintLayout, two TextViews, a ProgressBar and a RecyclerView. A subclass resolves those
 * views and passes them to the constructor, which fixes them for the binding's lifetime. The
 * static inflate overloads without a component fall through to the ones that pass
 * DataBindingUtil's default component, and those inflate the layout through
 * ViewDataBinding.inflateInternal. bind does the same for a view that is already inflated.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;

/**
 * Abstract base for generated binding of layout fragment_shopping_cart.
 */
public abstract class FragmentShoppingCartBinding extends ViewDataBinding {
    @NonNull
    public final Button buttonCheckout;

    @NonNull
    public final ConstraintLayout containerDisclaimer;

    @NonNull
    public final TextView disclaimerLink;

    @NonNull
    public final ProgressBar loader;

    @NonNull
    public final RecyclerView retailCartList;

    @NonNull
    public final TextView retailShoppingCartHeader;

    /**
     * localFieldCount goes straight to ViewDataBinding. The six views must already be resolved
     * here, because the fields are final and are set only in this constructor.
     */
    public FragmentShoppingCartBinding(Object bindingComponent, View root, int localFieldCount, Button buttonCheckout, ConstraintLayout containerDisclaimer, TextView disclaimerLink, ProgressBar loader, RecyclerView retailCartList, TextView retailShoppingCartHeader) {
        super(bindingComponent, root, localFieldCount);
        this.buttonCheckout = buttonCheckout;
        this.containerDisclaimer = containerDisclaimer;
        this.disclaimerLink = disclaimerLink;
        this.loader = loader;
        this.retailCartList = retailCartList;
        this.retailShoppingCartHeader = retailShoppingCartHeader;
    }

    @NonNull
    public static FragmentShoppingCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentShoppingCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                               @Nullable Object component) {
        // When attachToRoot is false, the inflated view is not added to root, and root only
        // supplies layout parameters.
        return ViewDataBinding.<FragmentShoppingCartBinding>inflateInternal(inflater, R.layout.fragment_shopping_cart, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentShoppingCartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentShoppingCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null parent and false yields a detached view with no parent layout parameters.
        return ViewDataBinding.<FragmentShoppingCartBinding>inflateInternal(inflater, R.layout.fragment_shopping_cart, null, false, component);
    }

    public static FragmentShoppingCartBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentShoppingCartBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding for an existing view against R.layout.fragment_shopping_cart and
        // narrows it to this type.
        return (FragmentShoppingCartBinding) bind(component, view, R.layout.fragment_shopping_cart);
    }
}
