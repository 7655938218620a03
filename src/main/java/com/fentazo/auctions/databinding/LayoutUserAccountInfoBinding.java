/*
 * Typed handle for the layout_user_account_info resource. It holds two bindable variables, a
 * ColorManager and a ConfigurationManager, and leaves their setters abstract so a subclass can
 * record changes and schedule rebinding. The static inflate overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads, which call inflateInternal with
 * this layout's id. The bind overloads do the same for a view tree that already exists.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.ConfigurationManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;

/**
 * Abstract base for generated binding of layout layout_user_account_info.
 */
public abstract class LayoutUserAccountInfoBinding extends ViewDataBinding {
    /**
     * Protected so the subclass setter can assign it directly. The getter returns it unchanged, so
     * it reads null until a setter runs.
     */
    @Bindable
    protected ColorManager mColorManager;

    @Bindable
    protected ConfigurationManager mConfigurationManager;

    /**
     * localFieldCount is the number of observable fields the subclass tracks, and
     * LayoutUserAccountInfoBindingImpl passes 0.
     */
    public LayoutUserAccountInfoBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * The implementation stores the value, marks it dirty and requests a rebind. Null is accepted.
     */
    public abstract void setColorManager(@Nullable ColorManager colorManager);

    @Nullable
    public ColorManager getColorManager() {
        return mColorManager;
    }

    public abstract void setConfigurationManager(@Nullable ConfigurationManager configurationManager);

    @Nullable
    public ConfigurationManager getConfigurationManager() {
        return mConfigurationManager;
    }

    @NonNull
    public static LayoutUserAccountInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutUserAccountInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                               @Nullable Object component) {
        // With attachToRoot true the inflated tree is added to root. With false, root only
        // supplies layout parameters, and it may be null.
        return ViewDataBinding.<LayoutUserAccountInfoBinding>inflateInternal(inflater, R.layout.layout_user_account_info, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutUserAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutUserAccountInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the returned binding's root view has no parent.
        return ViewDataBinding.<LayoutUserAccountInfoBinding>inflateInternal(inflater, R.layout.layout_user_account_info, null, false, component);
    }

    public static LayoutUserAccountInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutUserAccountInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if view was inflated from layout_user_account_info, because the base
        // bind picks the binding class by that layout id.
        return (LayoutUserAccountInfoBinding) bind(component, view, R.layout.layout_user_account_info);
    }
}
