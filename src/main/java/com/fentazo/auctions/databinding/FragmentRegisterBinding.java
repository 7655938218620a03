/*
 * Declares the binding of the registration layout, which holds no named views but two bindable
 * values, a ColorManager and an IconManager. Each has a getter here reading its protected field
 * and an abstract setter a subclass supplies; instances come from the inflate and bind overloads
 * on R.layout.fragment_register.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.IconManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;

/**
 * Abstract base for generated binding of layout fragment_register.
 */
public abstract class FragmentRegisterBinding extends ViewDataBinding {
    /**
     * Null until setColorManager stores a value.
     */
    @Bindable
    protected ColorManager mColorManager;

    /**
     * Null until setIconManager stores a value.
     */
    @Bindable
    protected IconManager mIconManager;

    /**
     * No view arguments: only localFieldCount is passed on, to size the library's table of
     * observed fields.
     */
    public FragmentRegisterBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setColorManager(@Nullable ColorManager colorManager);

    @Nullable
    public ColorManager getColorManager() {
        return mColorManager;
    }

    /**
     * Left to a subclass, which stores the value in mIconManager.
     */
    public abstract void setIconManager(@Nullable IconManager iconManager);

    @Nullable
    public IconManager getIconManager() {
        return mIconManager;
    }

    /**
     * Forwards to the deprecated overload with the default component; attachToRoot false means
     * root only supplies layout parameters.
     */
    @NonNull
    public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                               @Nullable Object component) {
        return ViewDataBinding.<FragmentRegisterBinding>inflateInternal(inflater, R.layout.fragment_register, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentRegisterBinding>inflateInternal(inflater, R.layout.fragment_register, null, false, component);
    }

    /**
     * Wraps an already inflated register layout root instead of making new views.
     */
    public static FragmentRegisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRegisterBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentRegisterBinding) bind(component, view, R.layout.fragment_register);
    }
}
