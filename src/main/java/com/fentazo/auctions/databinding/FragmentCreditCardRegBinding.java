/*
 * Holds typed references to the views of the fragment_credit_card_reg layout, plus one bindable
 * ColorManager that drives their styling. Callers get an instance through inflate or through bind.
 * inflate inflates the layout with DataBindingUtil's default component unless one is supplied, and
 * bind wraps an already inflated view. The concrete subclass implements setColorManager so that a
 * new value marks the binding dirty and restyles the views on the next rebind. getColorManager
 * returns the last value set, which may be null.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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

public abstract class FragmentCreditCardRegBinding extends ViewDataBinding {
  @NonNull
  public final AddressView addressView;

  @NonNull
  public final Button btnAddCard;

  @NonNull
  public final TextView lblAddressLabel;

  @NonNull
  public final TextView lblHeader;

  @NonNull
  public final LinearLayout llBillingAddress;

  @NonNull
  public final LinearLayout llBillingShipping;

  @NonNull
  public final Switch registrationUseShippingAddress;

  @Bindable
  protected ColorManager mColorManager;

  public FragmentCreditCardRegBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AddressView addressView, Button btnAddCard, TextView lblAddressLabel,
      TextView lblHeader, LinearLayout llBillingAddress, LinearLayout llBillingShipping,
      Switch registrationUseShippingAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressView = addressView;
    this.btnAddCard = btnAddCard;
    this.lblAddressLabel = lblAddressLabel;
    this.lblHeader = lblHeader;
    this.llBillingAddress = llBillingAddress;
    this.llBillingShipping = llBillingShipping;
    this.registrationUseShippingAddress = registrationUseShippingAddress;
  }

  /**
   * The concrete subclass stores the value, marks it dirty and requests a rebind; null is
   * accepted.
   */
  public abstract void setColorManager(@Nullable ColorManager colorManager);

  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  @NonNull
  public static FragmentCreditCardRegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCreditCardRegBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCreditCardRegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both deprecated overloads end here; attachToRoot true adds the inflated tree to root, while
    // false uses root only for layout params.
    return ViewDataBinding.<FragmentCreditCardRegBinding>inflateInternal(inflater, R.layout.fragment_credit_card_reg, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCreditCardRegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree is inflated detached.
    return ViewDataBinding.<FragmentCreditCardRegBinding>inflateInternal(inflater, R.layout.fragment_credit_card_reg, null, false, component);
  }

  public static FragmentCreditCardRegBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCreditCardRegBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_credit_card_reg.
    return (FragmentCreditCardRegBinding)bind(component, view, R.layout.fragment_credit_card_reg);
  }
}
