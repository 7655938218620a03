/*
 * Defines the binding type for the view_overlay_jump_to_lot layout: it exposes a search image, an
 * explanation label and a title label together with a bindable ColorManager. Static inflate and
 * bind methods create or attach the concrete binding. Each non-deprecated overload supplies
 * DataBindingUtil's default component and forwards to its deprecated twin, which passes the layout
 * to ViewDataBinding. Concrete subclasses supply setColorManager and the binding logic.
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

public abstract class ViewOverlayJumpToLotBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgSearch;
    @NonNull
    public final TextView lblExplanation;
    @NonNull
    public final TextView lblTitle;
    /**
     * Written only by the subclass setter; the getter returns whatever was last assigned,
     * including null.
     */
    @Bindable
    protected ColorManager mColorManager;

    /**
     * The three views arrive already resolved from the subclass's bindings array and are stored
     * unchanged.
     */
    public ViewOverlayJumpToLotBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imgSearch, TextView lblExplanation, TextView lblTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgSearch = imgSearch;
        this.lblExplanation = lblExplanation;
        this.lblTitle = lblTitle;
    }

    public abstract void setColorManager(@Nullable ColorManager colorManager);

    @Nullable
    public ColorManager getColorManager() {
        return mColorManager;
    }

    @NonNull
    public static ViewOverlayJumpToLotBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot
    ) {
        // Delegates with the default component, which is where binding adapters are looked up when
        // the layout is inflated.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewOverlayJumpToLotBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot,
        @Nullable Object component
    ) {
        // attachToRoot true adds the inflated layout to root; false uses root only for layout
        // parameters.
        return ViewDataBinding.<ViewOverlayJumpToLotBinding>inflateInternal(inflater,
            R.layout.view_overlay_jump_to_lot, root, attachToRoot, component);
    }

    @NonNull
    public static ViewOverlayJumpToLotBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewOverlayJumpToLotBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the returned root view is not attached and has no parent-derived
        // layout parameters.
        return ViewDataBinding.<ViewOverlayJumpToLotBinding>inflateInternal(inflater, R.layout.view_overlay_jump_to_lot, null, false, component);
    }

    public static ViewOverlayJumpToLotBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewOverlayJumpToLotBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view of this layout rather than inflating a new one.
        return (ViewOverlayJumpToLotBinding) ViewDataBinding.bind(component, view, R.layout.view_overlay_jump_to_lot);
    }
}
