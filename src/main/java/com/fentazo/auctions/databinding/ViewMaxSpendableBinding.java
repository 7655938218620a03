/*
 * Holds typed references to the views of the view_max_spendable layout: edit and save buttons, the
 * input field, its label and two containers. It also holds a bindable ColorManager. Callers obtain
 * a binding through the static inflate or bind methods, which supply DataBindingUtil's default
 * component and reach ViewDataBinding through the deprecated overloads with the layout id.
 * setColorManager is abstract; the getter returns whatever the subclass last stored, or null
 * before any set.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;

public abstract class ViewMaxSpendableBinding extends ViewDataBinding {
    @NonNull
    public final Button btnEdit;
    @NonNull
    public final Button btnSave;
    @NonNull
    public final LinearLayout containerMaxSpendable;
    @NonNull
    public final EditText inputMaxSpendable;
    @NonNull
    public final TextView lblMaxSpendable;
    @NonNull
    public final LinearLayout viewMaxSpendable;
    /**
     * Protected so that the implementing class's setter can store it.
     */
    @Bindable
    protected ColorManager mColorManager;

    //<editor-fold defaultstate="collapsed" desc="Constructor/Initializer Methods">

    public ViewMaxSpendableBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnEdit, Button btnSave, LinearLayout containerMaxSpendable, EditText inputMaxSpendable, TextView lblMaxSpendable, LinearLayout viewMaxSpendable) {
        // The superclass keeps the component, the root and the local field count. The six views
        // are then stored in final fields in argument order.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnEdit = btnEdit;
        this.btnSave = btnSave;
        this.containerMaxSpendable = containerMaxSpendable;
        this.inputMaxSpendable = inputMaxSpendable;
        this.lblMaxSpendable = lblMaxSpendable;
        this.viewMaxSpendable = viewMaxSpendable;
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Public Methods">

    @NonNull
    public static ViewMaxSpendableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewMaxSpendableBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent given, the caller must add the root to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewMaxSpendableBinding bind(@NonNull View view) {
        // The view must have been inflated from view_max_spendable for bind to match it.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public ColorManager getColorManager() {
        // Returns null until setColorManager has stored a value.
        return mColorManager;
    }

    /**
     * A null value is accepted; implementations store it and request a rebind.
     */
    public abstract void setColorManager(@Nullable ColorManager product);

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Static Deprecated Methods">

    @Deprecated
    @NonNull
    public static ViewMaxSpendableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true, the view joins root; when false, root only supplies layout
        // parameters.
        return ViewDataBinding.<ViewMaxSpendableBinding>inflateInternal(inflater, R.layout.view_max_spendable, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ViewMaxSpendableBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Same as above, but with no parent and no attaching.
        return ViewDataBinding.<ViewMaxSpendableBinding>inflateInternal(inflater, R.layout.view_max_spendable, null, false, bindingComponent);
    }

    @Deprecated
    public static ViewMaxSpendableBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast holds because bind resolves the binding class from this layout id.
        return (ViewMaxSpendableBinding)bind(bindingComponent, view, R.layout.view_max_spendable);
    }

    //</editor-fold>

}
