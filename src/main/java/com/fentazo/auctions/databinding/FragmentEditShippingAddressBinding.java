/*
 * Abstract binding for the edit-shipping-address layout. It exposes the layout's save button and
 * two bindable variables, a ColorManager and a ConfigurationManager. Setting either variable is
 * left to the subclass, which records the dirty state, while the getters here just return the
 * protected fields. The static inflate and bind overloads tie each instance to
 * R.layout.fragment_edit_shipping_address, and they use DataBindingUtil's default component when
 * none is passed.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.n5museatlas.R;

public abstract class FragmentEditShippingAddressBinding extends ViewDataBinding {
  @NonNull
  public final Button editShippingAddressSave;

  /**
   * Both fields are written by the subclass setters and read back by its executeBindings as well
   * as by the getters below.
   */
  @Bindable
  protected ColorManager mColorManager;

  @Bindable
  protected ConfigurationManager mConfigurationManager;

  /**
   * _localFieldCount is the number of observable slots the subclass will track.
   * FragmentEditShippingAddressBindingImpl passes 0.
   */
  public FragmentEditShippingAddressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button editShippingAddressSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editShippingAddressSave = editShippingAddressSave;
  }

  public abstract void setColorManager(@Nullable ColorManager colorManager);

  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  public abstract void setConfigurationManager(
      @Nullable ConfigurationManager configurationManager);

  @Nullable
  public ConfigurationManager getConfigurationManager() {
    return mConfigurationManager;
  }

  @NonNull
  public static FragmentEditShippingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so both paths inflate
    // the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditShippingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding built for it. When attachToRoot
    // is false, root only supplies layout parameters.
    return ViewDataBinding.<FragmentEditShippingAddressBinding>inflateInternal(inflater, R.layout.fragment_edit_shipping_address, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEditShippingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditShippingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with no attaching leaves the view parentless and without parent layout
    // parameters.
    return ViewDataBinding.<FragmentEditShippingAddressBinding>inflateInternal(inflater, R.layout.fragment_edit_shipping_address, null, false, component);
  }

  public static FragmentEditShippingAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditShippingAddressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding is created for the view, and the cast to this type
    // relies on that id.
    return (FragmentEditShippingAddressBinding)bind(component, view, R.layout.fragment_edit_shipping_address);
  }
}
