/*
 * Holds typed references to the views of the view_item_shipping_address layout, along with two
 * bindable variables: a ConfigurationManager and a ColorManager. The plain inflate and bind
 * methods fill in DataBindingUtil's default component and forward to the deprecated overloads.
 * Those overloads pass the layout id to ViewDataBinding.inflateInternal or bind. The setters are
 * abstract; the implementing class stores the value in the protected fields the getters read, then
 * schedules a rebind that restyles views. The view fields are final, so they are fixed once the
 * binding is built.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.widget.AddressView;

/**
 * Instances come from the static inflate and bind methods below rather than from this type
 * directly, since the two variable setters are left abstract.
 */
public abstract class ViewItemShippingAddressBinding extends ViewDataBinding {
    @NonNull
    public final AddressView addressView;
    @NonNull
    public final TextView lblShippingAddressHeader;
    @NonNull
    public final LinearLayout linearPickupOnly;
    @NonNull
    public final LinearLayout linearShippingAddress;
    @NonNull
    public final TextView pickupAddressText;
    @NonNull
    public final LinearLayout regLinearPickupMyPurchase;
    @NonNull
    public final Switch regSwitchPickMyPurchase;
    /**
     * Written by the subclass setter and returned by getConfigurationManager; it stays null until
     * a value is set.
     */
    @Bindable
    protected ConfigurationManager mConfigurationManager;
    /**
     * Written by setColorManager in the subclass; it stays null until a value is set.
     */
    @Bindable
    protected ColorManager mColorManager;

    //<editor-fold defaultstate="collapsed" desc="Constructor/Initializer Methods">

    public ViewItemShippingAddressBinding(Object _bindingComponent, View _root, int _localFieldCount, AddressView addressView, TextView lblShippingAddressHeader, LinearLayout linearPickupOnly, LinearLayout linearShippingAddress, TextView pickupAddressText, LinearLayout regLinearPickupMyPurchase, Switch regSwitchPickMyPurchase) {
        // The superclass keeps the binding component, the root view and the count of observed
        // local fields. The view arguments are then stored in the order the subclass passes them.
        super(_bindingComponent, _root, _localFieldCount);
        this.addressView = addressView;
        this.lblShippingAddressHeader = lblShippingAddressHeader;
        this.linearPickupOnly = linearPickupOnly;
        this.linearShippingAddress = linearShippingAddress;
        this.pickupAddressText = pickupAddressText;
        this.regLinearPickupMyPurchase = regLinearPickupMyPurchase;
        this.regSwitchPickMyPurchase = regSwitchPickMyPurchase;
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Public Methods">

    @NonNull
    public static ViewItemShippingAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewItemShippingAddressBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must add the returned root to a container itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must have been inflated from view_item_shipping_address for the binding lookup to
     * match it.
     */
    public static ViewItemShippingAddressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns null until setConfigurationManager has been called.
     */
    @Nullable
    public ConfigurationManager getConfigurationManager() {
        return mConfigurationManager;
    }

    @Nullable
    public ColorManager getColorManager() {
        return mColorManager;
    }

    /**
     * A null value is accepted here and is passed on to the styling helpers at the next rebind.
     */
    public abstract void setConfigurationManager(@Nullable ConfigurationManager product);
    public abstract void setColorManager(@Nullable ColorManager product);

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Static Deprecated Methods">

    @Deprecated
    @NonNull
    public static ViewItemShippingAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true, the inflated view is added to root; when false, root only
        // supplies layout parameters.
        return ViewDataBinding.<ViewItemShippingAddressBinding>inflateInternal(inflater, R.layout.view_item_shipping_address, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ViewItemShippingAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Same as above, but with no parent and attachToRoot false.
        return ViewDataBinding.<ViewItemShippingAddressBinding>inflateInternal(inflater, R.layout.view_item_shipping_address, null, false, bindingComponent);
    }

    @Deprecated
    public static ViewItemShippingAddressBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast holds because bind resolves the binding class from the layout id given here.
        return (ViewItemShippingAddressBinding)bind(bindingComponent, view, R.layout.view_item_shipping_address);
    }

    //</editor-fold>

}
