/*
 * Typed entry points for the view_signin_v2 layout: the inflate and bind overloads all finish in a
 * ViewDataBinding call with that layout id, which creates the concrete subclass, and the class
 * keeps the ColorManager variable the subclass sets. Overloads without a component supply
 * DataBindingUtil's default component.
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
 * Abstract base for generated binding of layout view_signin_v2.
 */
public abstract class ViewSigninV2Binding extends ViewDataBinding {
    @Bindable
    protected ColorManager mColorManager;

    /**
     * localFieldCount counts observable fields watched by the subclass; the implementation shown
     * passes 0.
     */
    public ViewSigninV2Binding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setColorManager(@Nullable ColorManager colorManager);

    @Nullable
    public ColorManager getColorManager() {
        return mColorManager;
    }

    @NonNull
    public static ViewSigninV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewSigninV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                               @Nullable Object component) {
        // attachToRoot decides whether the inflated layout is added to root or root only lends its
        // layout params.
        return ViewDataBinding.<ViewSigninV2Binding>inflateInternal(inflater, R.layout.view_signin_v2, root, attachToRoot, component);
    }

    @NonNull
    public static ViewSigninV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewSigninV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and without attaching, so the root's layout params stay
        // unresolved.
        return ViewDataBinding.<ViewSigninV2Binding>inflateInternal(inflater, R.layout.view_signin_v2, null, false, component);
    }

    public static ViewSigninV2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewSigninV2Binding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the generic ViewDataBinding returned for this layout id.
        return (ViewSigninV2Binding) bind(component, view, R.layout.view_signin_v2);
    }
}
