/*
 * Gives typed access to the registration success layout (R.layout.fragment_registration_success),
 * exposing its continue button and one bindable ColorManager. An inflate overload creates the view
 * tree from the layout, and a bind overload wraps a tree that already exists. Subclasses set the
 * button field in the constructor and implement setColorManager so the button follows the colour
 * scheme.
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

public abstract class FragmentRegistrationSuccessBinding extends ViewDataBinding {
  @NonNull
  public final Button registrationBtnContinue;

  /**
   * Colour scheme for this screen; null until set and returned unchanged by getColorManager.
   */
  @Bindable
  protected ColorManager mColorManager;

  /**
   * The base is set up first, then the single button is stored as given.
   */
  public FragmentRegistrationSuccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button registrationBtnContinue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.registrationBtnContinue = registrationBtnContinue;
  }

  /**
   * Subclasses must store the value in mColorManager and schedule the button to be restyled.
   */
  public abstract void setColorManager(@Nullable ColorManager colorManager);

  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  /**
   * Delegates with the default component, which gives a tree with no parent that is not attached.
   */
  @NonNull
  public static FragmentRegistrationSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout parameters; attachToRoot decides whether the tree is added to it.
   */
  @NonNull
  public static FragmentRegistrationSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Each inflate path ends here or in the next overload with this layout's id, so the result
   * always matches this layout.
   */
  @Deprecated
  @NonNull
  public static FragmentRegistrationSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRegistrationSuccessBinding>inflateInternal(inflater, R.layout.fragment_registration_success, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with a null root and no attaching.
   */
  @Deprecated
  @NonNull
  public static FragmentRegistrationSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRegistrationSuccessBinding>inflateInternal(inflater, R.layout.fragment_registration_success, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout, using the default component.
   */
  public static FragmentRegistrationSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The library's binding for this layout id is cast to this type.
   */
  @Deprecated
  public static FragmentRegistrationSuccessBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentRegistrationSuccessBinding)bind(component, view, R.layout.fragment_registration_success);
  }
}
