/*
 * Gives typed access to the dialog_cart layout and exposes its ProgressBar as the loader field.
 * Callers either inflate the layout through one of the inflate overloads or wrap an existing view
 * with bind. The overloads without a component argument pass DataBindingUtil's default component
 * to the versions that take one. Those versions hand R.layout.dialog_cart to ViewDataBinding, and
 * a concrete subclass supplies the view lookup and the rebinding logic.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;

/**
 * Abstract base for generated binding of layout dialog_cart.
 */
public abstract class DialogCartBinding extends ViewDataBinding {
    /**
     * Set once by the constructor from the subclass's view lookup; because it is final, it refers
     * to the same ProgressBar for the whole life of the binding.
     */
    @NonNull
    public final ProgressBar loader;

    public DialogCartBinding(Object bindingComponent, View root, int localFieldCount, ProgressBar loader) {
        super(bindingComponent, root, localFieldCount);
        this.loader = loader;
    }

    @NonNull
    public static DialogCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                               @Nullable Object component) {
        // With attachToRoot false the inflated view is returned unattached, and root only supplies
        // its layout parameters.
        return ViewDataBinding.<DialogCartBinding>inflateInternal(inflater, R.layout.dialog_cart, root, attachToRoot, component);
    }

    @NonNull
    public static DialogCartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the new view tree has no parent and gets
        // no layout parameters from one.
        return ViewDataBinding.<DialogCartBinding>inflateInternal(inflater, R.layout.dialog_cart, null, false, component);
    }

    public static DialogCartBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogCartBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the result of ViewDataBinding's bind for the dialog_cart layout id, so the view is
        // expected to be the root of that layout.
        return (DialogCartBinding) bind(component, view, R.layout.dialog_cart);
    }
}
