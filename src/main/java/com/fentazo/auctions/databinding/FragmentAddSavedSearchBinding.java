/*
 * Gives typed access to the fragment_add_saved_search layout, whose binding exposes no child views
 * and no variables. Callers inflate the layout, with or without a parent, or bind an existing
 * view. The overloads without a component argument supply DataBindingUtil.getDefaultComponent()
 * and forward to the deprecated overloads. Those pass R.layout.fragment_add_saved_search to
 * ViewDataBinding.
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
 * Abstract base for generated binding of layout fragment_add_saved_search.
 */
public abstract class FragmentAddSavedSearchBinding extends ViewDataBinding {
    /**
     * Only forwards its arguments; this base class keeps no state of its own.
     */
    public FragmentAddSavedSearchBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static FragmentAddSavedSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAddSavedSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                               @Nullable Object component) {
        return ViewDataBinding.<FragmentAddSavedSearchBinding>inflateInternal(inflater, R.layout.fragment_add_saved_search, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentAddSavedSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAddSavedSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, the root view gets no layout parameters from a container until it is
        // added to one.
        return ViewDataBinding.<FragmentAddSavedSearchBinding>inflateInternal(inflater, R.layout.fragment_add_saved_search, null, false, component);
    }

    public static FragmentAddSavedSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAddSavedSearchBinding bind(@NonNull View view, @Nullable Object component) {
        // Maps an already inflated view back to its binding for this layout id.
        return (FragmentAddSavedSearchBinding) bind(component, view, R.layout.fragment_add_saved_search);
    }
}
