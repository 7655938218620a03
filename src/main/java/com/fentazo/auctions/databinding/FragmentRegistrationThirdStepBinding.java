/*
 * Declares the ten view handles and the color-manager variable for the third registration step. It
 * also provides static factories that inflate or bind fragment_registration_third_step. The
 * overloads without a component pass DataBindingUtil's default component to the component-taking
 * ones. Those call ViewDataBinding.inflateInternal or bind with this layout's resource id. The
 * concrete subclass supplies the view references through the constructor and implements
 * setColorManager, which stores the value into mColorManager and schedules the styling pass.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.widget.AddressView;
import com.fentazo.auctions.ui.widget.RegistrationHeaderView;

public abstract class FragmentRegistrationThirdStepBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox age;

  @NonNull
  public final LinearLayout layoutTerms;

  @NonNull
  public final TextView lblAddressLabel;

  @NonNull
  public final AddressView regAddressView;

  @NonNull
  public final Button regBtnNext;

  @NonNull
  public final RegistrationHeaderView registrationHeaderView;

  @NonNull
  public final Spinner registrationPrefPaymentMethod;

  @NonNull
  public final Switch registrationUseShippingAddress;

  @NonNull
  public final CheckBox terms;

  @NonNull
  public final TextView termsMessage;

  /**
   * getColorManager reads this field; the subclass setter writes it and marks it dirty, so writing
   * it directly would skip the rebind.
   */
  @Bindable
  protected ColorManager mColorManager;

  /**
   * Each view argument is stored unchanged into its final field, and _localFieldCount goes to
   * ViewDataBinding; the subclass casts these from its binding array in this exact parameter
   * order, so reordering here would swap views.
   */
  public FragmentRegistrationThirdStepBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox age, LinearLayout layoutTerms, TextView lblAddressLabel,
      AddressView regAddressView, Button regBtnNext,
      RegistrationHeaderView registrationHeaderView, Spinner registrationPrefPaymentMethod,
      Switch registrationUseShippingAddress, CheckBox terms, TextView termsMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.age = age;
    this.layoutTerms = layoutTerms;
    this.lblAddressLabel = lblAddressLabel;
    this.regAddressView = regAddressView;
    this.regBtnNext = regBtnNext;
    this.registrationHeaderView = registrationHeaderView;
    this.registrationPrefPaymentMethod = registrationPrefPaymentMethod;
    this.registrationUseShippingAddress = registrationUseShippingAddress;
    this.terms = terms;
    this.termsMessage = termsMessage;
  }

  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  /**
   * Left abstract so the implementation can set its dirty bit, notify observers and request a
   * rebind, not just store the value.
   */
  public abstract void setColorManager(@Nullable ColorManager colorManager);

  @NonNull
  public static FragmentRegistrationThirdStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot pass through unchanged, so the caller decides whether the inflated
    // tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRegistrationThirdStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRegistrationThirdStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is typed Object and handed straight to inflateInternal together with this
    // layout's resource id.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_registration_third_step, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentRegistrationThirdStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_registration_third_step, null, false, component);
  }

  public static FragmentRegistrationThirdStepBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating a new one, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRegistrationThirdStepBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_registration_third_step, the layout id
    // passed to bind.
    return (FragmentRegistrationThirdStepBinding)bind(component, view, R.layout.fragment_registration_third_step);
  }
}
