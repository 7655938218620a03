/*
 * Gives typed access to a second registration success layout
 * (R.layout.fragment_registration_success_normal), exposing a divider view, a continue button and
 * one bindable ColorManager. Callers create the view tree with an inflate overload or wrap an
 * existing one with a bind overload. Subclasses set both view fields in the constructor and
 * implement setColorManager so that a new colour scheme is stored and applied.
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
import com.fentazo.auctions.n5museatlas.R;

public abstract class FragmentRegistrationSuccessNormalBinding extends ViewDataBinding {
  /**
   * Typed only as View, so it offers just the plain View methods.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Button registrationBtnContinue;

  /**
   * Colour scheme for this screen; null until set and returned unchanged by getColorManager.
   */
  @Bindable
  protected ColorManager mColorManager;

  /**
   * The base is set up first, then both views are stored exactly as passed.
   */
  public FragmentRegistrationSuccessNormalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, Button registrationBtnContinue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.registrationBtnContinue = registrationBtnContinue;
  }

  /**
   * Subclasses must store the value in mColorManager and schedule the views to be restyled.
   */
  public abstract void setColorManager(@Nullable ColorManager colorManager);

  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  /**
   * Delegates with the default component, giving a tree with no parent that is not attached.
   */
  @NonNull
  public static FragmentRegistrationSuccessNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout parameters; attachToRoot decides whether the tree is added to it.
   */
  @NonNull
  public static FragmentRegistrationSuccessNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Each inflate path ends here or in the next overload with this layout's id, so the result is
   * always bound to this layout.
   */
  @Deprecated
  @NonNull
  public static FragmentRegistrationSuccessNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRegistrationSuccessNormalBinding>inflateInternal(inflater, R.layout.fragment_registration_success_normal, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with a null root and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static FragmentRegistrationSuccessNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRegistrationSuccessNormalBinding>inflateInternal(inflater, R.layout.fragment_registration_success_normal, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout, using the default component.
   */
  public static FragmentRegistrationSuccessNormalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The library's binding for this layout id is cast to this type.
   */
  @Deprecated
  public static FragmentRegistrationSuccessNormalBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentRegistrationSuccessNormalBinding)bind(component, view, R.layout.fragment_registration_success_normal);
  }
}
