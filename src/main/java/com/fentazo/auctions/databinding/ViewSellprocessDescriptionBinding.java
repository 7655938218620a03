/*
 * Typed handle for the view_sellprocess_description layout, holding the description input and a
 * bindable ColorManager. Static factories inflate the layout or bind an existing view, each ending
 * in the library's inflateInternal or bind with R.layout.view_sellprocess_description.
 * setColorManager is abstract, so a concrete subclass must supply it.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;

public abstract class ViewSellprocessDescriptionBinding extends ViewDataBinding {
    @NonNull
    public final EditText txtDescription;
    /**
     * Null until a subclass's setColorManager stores a manager; getColorManager returns it as is.
     */
    @Bindable
    protected ColorManager mColorManager;

    /**
     * _localFieldCount goes straight to ViewDataBinding, and txtDescription is fixed for the
     * binding's life.
     */
    public ViewSellprocessDescriptionBinding(Object _bindingComponent, View _root,
            int _localFieldCount, EditText txtDescription) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtDescription = txtDescription;
    }

    public abstract void setColorManager(@Nullable ColorManager colorManager);

    @Nullable
    public ColorManager getColorManager() {
        return mColorManager;
    }

    @NonNull
    public static ViewSellprocessDescriptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewSellprocessDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the root is not added to any
        // ViewGroup.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewSellprocessDescriptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object _bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_sellprocess_description, root, attachToRoot, _bindingComponent);
    }

    @NonNull
    @Deprecated
    public static ViewSellprocessDescriptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object _bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_sellprocess_description, null, false, _bindingComponent);
    }

    public static ViewSellprocessDescriptionBinding bind(@NonNull View view) {
        // Binds a view already inflated from view_sellprocess_description.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewSellprocessDescriptionBinding bind(@NonNull View view,
            @Nullable Object _bindingComponent) {
        // The cast narrows the library's general ViewDataBinding result to this class.
        return (ViewSellprocessDescriptionBinding)bind(_bindingComponent, view, R.layout.view_sellprocess_description);
    }
}
