/*
 * Declares the binding for the fragment_sellprocess_images layout, which exposes no views and
 * holds a single bindable ColorManager. Subclasses store the manager in the shared protected field
 * through setColorManager, and getColorManager reads that field back. The static inflate and bind
 * overloads create or attach a binding for this layout's id, and those without a component
 * argument pass the default binding component.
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
 * Abstract base for generated binding of layout fragment_sellprocess_images.
 */
public abstract class FragmentSellprocessImagesBinding extends ViewDataBinding {
    @Bindable
    protected ColorManager mColorManager;

    public FragmentSellprocessImagesBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * Implementations must store the value in mColorManager so that getColorManager returns it.
     */
    public abstract void setColorManager(@Nullable ColorManager colorManager);

    @Nullable
    public ColorManager getColorManager() {
        return mColorManager;
    }

    @NonNull
    public static FragmentSellprocessImagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only supplies layout parameters to the new layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSellprocessImagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                               @Nullable Object component) {
        return ViewDataBinding.<FragmentSellprocessImagesBinding>inflateInternal(inflater, R.layout.fragment_sellprocess_images, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSellprocessImagesBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the returned root view detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSellprocessImagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentSellprocessImagesBinding>inflateInternal(inflater, R.layout.fragment_sellprocess_images, null, false, component);
    }

    public static FragmentSellprocessImagesBinding bind(@NonNull View view) {
        // Expects a view that is the root of an inflated fragment_sellprocess_images layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSellprocessImagesBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentSellprocessImagesBinding) bind(component, view, R.layout.fragment_sellprocess_images);
    }
}
