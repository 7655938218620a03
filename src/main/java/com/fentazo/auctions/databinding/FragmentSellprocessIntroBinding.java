/*
 * Declares the binding for the fragment_sellprocess_intro layout, exposing its next button and one
 * bindable ColorManager. Subclasses hand the located button to the constructor and implement
 * setColorManager, which fills the protected field that getColorManager reads. The static inflate
 * and bind overloads create or attach a binding for this layout's id, and those without a
 * component argument supply the default binding component.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import com.fentazo.auctions.automation.ColorManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;

/**
 * Abstract base for generated binding of layout fragment_sellprocess_intro.
 */
public abstract class FragmentSellprocessIntroBinding extends ViewDataBinding {
    /**
     * Final and set once in the constructor from the view the subclass located.
     */
    @NonNull
    public final Button btnNext;

    @Bindable
    protected ColorManager mColorManager;

    public FragmentSellprocessIntroBinding(Object bindingComponent, View root, int localFieldCount, Button btnNext) {
        super(bindingComponent, root, localFieldCount);
        this.btnNext = btnNext;
    }

    public abstract void setColorManager(@Nullable ColorManager colorManager);

    @Nullable
    public ColorManager getColorManager() {
        return mColorManager;
    }

    @NonNull
    public static FragmentSellprocessIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only lends layout parameters to the new layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSellprocessIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                               @Nullable Object component) {
        return ViewDataBinding.<FragmentSellprocessIntroBinding>inflateInternal(inflater, R.layout.fragment_sellprocess_intro, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSellprocessIntroBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root view is returned detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSellprocessIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentSellprocessIntroBinding>inflateInternal(inflater, R.layout.fragment_sellprocess_intro, null, false, component);
    }

    public static FragmentSellprocessIntroBinding bind(@NonNull View view) {
        // The view must be the root of an inflated fragment_sellprocess_intro layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSellprocessIntroBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentSellprocessIntroBinding) bind(component, view, R.layout.fragment_sellprocess_intro);
    }
}
