/*
 * Gives typed access to the fragment_bidder_registration layout and holds two bindable values, a
 * ColorManager and a ConfigurationManager, in protected fields. The getters read the fields
 * directly. The abstract setters leave it to a subclass to store the value, mark it dirty and
 * request a rebind. New instances come from the inflate overloads or from bind on an existing
 * view; the overloads without a component fill in DataBindingUtil's default and forward to the
 * deprecated ones, which pass R.layout.fragment_bidder_registration to ViewDataBinding.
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
 * Abstract base for generated binding of layout fragment_bidder_registration.
 */
public abstract class FragmentBidderRegistrationBinding extends ViewDataBinding {
    /**
     * Written only through a subclass's setColorManager; it stays null until then, because the
     * constructor leaves it unassigned.
     */
    @Bindable
    protected ColorManager mColorManager;

    /**
     * Likewise null until setConfigurationManager stores a value.
     */
    @Bindable
    protected ConfigurationManager mConfigurationManager;

    public FragmentBidderRegistrationBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * Subclasses must store the value in mColorManager, because getColorManager reads that field.
     */
    public abstract void setColorManager(@Nullable ColorManager colorManager);

    @Nullable
    public ColorManager getColorManager() {
        return mColorManager;
    }

    /**
     * Same contract as setColorManager, backed by mConfigurationManager.
     */
    public abstract void setConfigurationManager(@Nullable ConfigurationManager configurationManager);

    @Nullable
    public ConfigurationManager getConfigurationManager() {
        return mConfigurationManager;
    }

    @NonNull
    public static FragmentBidderRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBidderRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                               @Nullable Object component) {
        return ViewDataBinding.<FragmentBidderRegistrationBinding>inflateInternal(inflater, R.layout.fragment_bidder_registration, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentBidderRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBidderRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and without attaching.
        return ViewDataBinding.<FragmentBidderRegistrationBinding>inflateInternal(inflater, R.layout.fragment_bidder_registration, null, false, component);
    }

    public static FragmentBidderRegistrationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBidderRegistrationBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts ViewDataBinding's result for this layout id.
        return (FragmentBidderRegistrationBinding) bind(component, view, R.layout.fragment_bidder_registration);
    }
}
