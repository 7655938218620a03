/*
 * Gives typed access to the second registration step's layout
 * (R.layout.fragment_registration_second_step): an address view, a header and a next button, with
 * two bindable inputs, a ColorManager and a ConfigurationManager. Callers obtain an instance
 * through an inflate overload, which creates the view tree, or a bind overload, which wraps one
 * that already exists. Subclasses set the view fields once in the constructor and implement both
 * setters so that each new value reaches the views.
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
import com.fentazo.auctions.ui.widget.AddressView;
import com.fentazo.auctions.ui.widget.RegistrationHeaderView;

public abstract class FragmentRegistrationSecondStepBinding extends ViewDataBinding {
  @NonNull
  public final AddressView regAddressView;

  @NonNull
  public final Button regBtnNext;

  @NonNull
  public final RegistrationHeaderView registrationHeaderView;

  /**
   * Colour scheme for this step; stays null until set and is returned as stored by
   * getColorManager.
   */
  @Bindable
  protected ColorManager mColorManager;

  /**
   * Configuration input for this step; likewise null until set and returned unchanged by its
   * getter.
   */
  @Bindable
  protected ConfigurationManager mConfigurationManager;

  /**
   * Base state goes to ViewDataBinding first, then the three views are kept exactly as passed.
   */
  public FragmentRegistrationSecondStepBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AddressView regAddressView, Button regBtnNext,
      RegistrationHeaderView registrationHeaderView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.regAddressView = regAddressView;
    this.regBtnNext = regBtnNext;
    this.registrationHeaderView = registrationHeaderView;
  }

  /**
   * Subclasses store the value in mColorManager and schedule the views to be restyled.
   */
  public abstract void setColorManager(@Nullable ColorManager colorManager);

  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  /**
   * Subclasses store the value in mConfigurationManager and schedule the dependent views to be
   * refreshed.
   */
  public abstract void setConfigurationManager(@Nullable ConfigurationManager configurationManager);

  @Nullable
  public ConfigurationManager getConfigurationManager() {
    return mConfigurationManager;
  }

  /**
   * Inflates with the default component, no parent and no attaching, through the two-argument
   * overload.
   */
  @NonNull
  public static FragmentRegistrationSecondStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout parameters; attachToRoot decides whether the new tree is added to it.
   */
  @NonNull
  public static FragmentRegistrationSecondStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All inflate overloads finish in this method or the next, each passing this layout's id, so the
   * result is always bound to this layout.
   */
  @Deprecated
  @NonNull
  public static FragmentRegistrationSecondStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRegistrationSecondStepBinding>inflateInternal(inflater, R.layout.fragment_registration_second_step, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentRegistrationSecondStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRegistrationSecondStepBinding>inflateInternal(inflater, R.layout.fragment_registration_second_step, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout, using the default component.
   */
  public static FragmentRegistrationSecondStepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The binding the library returns for this layout id is cast to this type.
   */
  @Deprecated
  public static FragmentRegistrationSecondStepBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentRegistrationSecondStepBinding)bind(component, view, R.layout.fragment_registration_second_step);
  }
}
