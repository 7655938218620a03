/*
 * Typed entry points for the view_time_left layout: the inflate and bind overloads pass that
 * layout id to ViewDataBinding, which creates the concrete subclass, and the class exposes the
 * layout's lblText view plus a ColorManager variable that the subclass sets. Overloads without a
 * component use DataBindingUtil's default component.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.fentazo.auctions.automation.ColorManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;

/**
 * Abstract base for generated binding of layout view_time_left.
 */
public abstract class ViewTimeLeftBinding extends ViewDataBinding {
    /**
     * Fixed by the constructor; being final, a binding keeps the same TextView for its whole life.
     */
    @NonNull
    public final TextView lblText;

    /**
     * Written by the subclass's setColorManager and returned as is by getColorManager.
     */
    @Bindable
    protected ColorManager mColorManager;

    public ViewTimeLeftBinding(Object bindingComponent, View root, int localFieldCount, TextView lblText) {
        super(bindingComponent, root, localFieldCount);
        this.lblText = lblText;
    }

    public abstract void setColorManager(@Nullable ColorManager colorManager);

    @Nullable
    public ColorManager getColorManager() {
        return mColorManager;
    }

    @NonNull
    public static ViewTimeLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewTimeLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                               @Nullable Object component) {
        // attachToRoot decides whether the inflated view is added to root or root only supplies
        // layout params.
        return ViewDataBinding.<ViewTimeLeftBinding>inflateInternal(inflater, R.layout.view_time_left, root, attachToRoot, component);
    }

    @NonNull
    public static ViewTimeLeftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewTimeLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and does not attach, so the root's layout params stay
        // unresolved.
        return ViewDataBinding.<ViewTimeLeftBinding>inflateInternal(inflater, R.layout.view_time_left, null, false, component);
    }

    public static ViewTimeLeftBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewTimeLeftBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the generic result for this layout id to this type.
        return (ViewTimeLeftBinding) bind(component, view, R.layout.view_time_left);
    }
}
