/*
 * Gives typed access to the toolbar activity layout, plus a bindable ColorManager. The layout has
 * a Toolbar, a frame that holds the screen content and a frame used as a crouton container. The
 * static inflate and bind methods all resolve against R.layout.activity_toolbar.
 * ActivityToolbarBindingImpl implements the abstract setColorManager and colors the toolbar from
 * the manager.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;

public abstract class ActivityToolbarBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout croutonContainer;
    @NonNull
    public final FrameLayout rootContent;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Null until setColorManager stores a value, and getColorManager returns it unchanged.
     */
    @Bindable
    protected ColorManager mColorManager;

    /**
     * The views arrive already inflated and stay fixed in final fields. localFieldCount passes to
     * ViewDataBinding as is.
     */
    public ActivityToolbarBinding(Object bindingComponent, View root, int localFieldCount,
                                     FrameLayout croutonContainer, FrameLayout rootContent, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.croutonContainer = croutonContainer;
        this.rootContent = rootContent;
        this.toolbar = toolbar;
    }

    public abstract void setColorManager(@Nullable ColorManager colorManager);

    @Nullable
    public ColorManager getColorManager() {
        return mColorManager;
    }

    @NonNull
    public static ActivityToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                 boolean attachToRoot) {
        // Uses the default component set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent container, so the root is not attached anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                 boolean attachToRoot, @Nullable Object bindingComponent) {
        // The three-argument inflate lands here, and callers of this overload choose the binding
        // component themselves.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_toolbar, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ActivityToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Behaves as passing a null parent and attachToRoot false would.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_toolbar, null, false, component);
    }

    public static ActivityToolbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityToolbarBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view is the root of an activity_toolbar inflation.
        return (ActivityToolbarBinding)bind(component, view, R.layout.activity_toolbar);
    }
}
