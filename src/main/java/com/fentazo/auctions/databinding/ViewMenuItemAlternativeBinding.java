/*
 * Defines the binding type for the view_menu_item_alternative layout: it holds the menu item's
 * image and label views and a bindable ColorManager, and offers static inflate and bind entry
 * points. The non-deprecated overloads fill in DataBindingUtil's default component and delegate to
 * their deprecated counterparts, which hand the layout to ViewDataBinding to create the concrete
 * binding. Subclasses must implement setColorManager, which is the setter behind getColorManager's
 * field.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;

public abstract class ViewMenuItemAlternativeBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgMenuItem;
    @NonNull
    public final TextView lblMenuItem;
    /**
     * Stays null until a subclass's setColorManager assigns it, so getColorManager can return
     * null.
     */
    @Bindable
    protected ColorManager mColorManager;

    /**
     * _localFieldCount goes straight to ViewDataBinding; this constructor only stores the two
     * views, which later code reads directly.
     */
    public ViewMenuItemAlternativeBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView imgMenuItem, TextView lblMenuItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgMenuItem = imgMenuItem;
        this.lblMenuItem = lblMenuItem;
    }

    public abstract void setColorManager(@Nullable ColorManager colorManager);

    @Nullable
    public ColorManager getColorManager() {
        return mColorManager;
    }

    @NonNull
    public static ViewMenuItemAlternativeBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot
    ) {
        // Uses the default component, so custom binding adapters supplied through a component
        // apply only through the deprecated overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewMenuItemAlternativeBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot,
        @Nullable Object component
    ) {
        // With attachToRoot false, root only supplies layout parameters and the caller must add
        // the returned root view itself.
        return ViewDataBinding.<ViewMenuItemAlternativeBinding>inflateInternal(inflater,
            R.layout.view_menu_item_alternative, root, attachToRoot, component);
    }

    @NonNull
    public static ViewMenuItemAlternativeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewMenuItemAlternativeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and without attaching, so the layout gets no parent-derived
        // layout parameters.
        return ViewDataBinding.<ViewMenuItemAlternativeBinding>inflateInternal(inflater, R.layout.view_menu_item_alternative, null, false, component);
    }

    public static ViewMenuItemAlternativeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewMenuItemAlternativeBinding bind(@NonNull View view, @Nullable Object component) {
        return (ViewMenuItemAlternativeBinding) ViewDataBinding.bind(component, view, R.layout.view_menu_item_alternative);
    }
}
