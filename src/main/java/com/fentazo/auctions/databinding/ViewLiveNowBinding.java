/*
 * Gives typed access to the top and bottom CachedAutoSizeTextView rows of the view_live_now
 * layout, plus one bindable ColorManager. The plain inflate and bind methods supply
 * DataBindingUtil's default component and forward to the deprecated overloads, which pass the
 * layout id to ViewDataBinding. setColorManager is abstract; the subclass uses the value to color
 * the layout's root background.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.widget.CachedAutoSizeTextView;

public abstract class ViewLiveNowBinding extends ViewDataBinding {
    @NonNull
    public final CachedAutoSizeTextView tvLiveNowBottom;
    @NonNull
    public final CachedAutoSizeTextView tvLiveNowTop;
    /**
     * Returned by getColorManager; it stays null until it is set.
     */
    @Bindable
    protected ColorManager mColorManager;

    //<editor-fold defaultstate="collapsed" desc="Constructor/Initializer Methods">

    public ViewLiveNowBinding(Object _bindingComponent, View _root, int _localFieldCount, CachedAutoSizeTextView tvLiveNowBottom, CachedAutoSizeTextView tvLiveNowTop) {
        // The bottom row is taken before the top, matching the order the subclass passes them.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvLiveNowBottom = tvLiveNowBottom;
        this.tvLiveNowTop = tvLiveNowTop;
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Public Methods">

    @NonNull
    public static ViewLiveNowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewLiveNowBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent given, the caller must add the root to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewLiveNowBinding bind(@NonNull View view) {
        // The view must have been inflated from view_live_now.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public ColorManager getColorManager() {
        return mColorManager;
    }

    /**
     * The implementation turns the color into a background drawable at the next rebind.
     */
    public abstract void setColorManager(@Nullable ColorManager product);

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Static Deprecated Methods">

    @Deprecated
    @NonNull
    public static ViewLiveNowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is false, root only supplies layout parameters.
        return ViewDataBinding.<ViewLiveNowBinding>inflateInternal(inflater, R.layout.view_live_now, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ViewLiveNowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Same as above, but with no parent.
        return ViewDataBinding.<ViewLiveNowBinding>inflateInternal(inflater, R.layout.view_live_now, null, false, bindingComponent);
    }

    @Deprecated
    public static ViewLiveNowBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on bind resolving the class from this layout id.
        return (ViewLiveNowBinding)bind(bindingComponent, view, R.layout.view_live_now);
    }

    //</editor-fold>

}
