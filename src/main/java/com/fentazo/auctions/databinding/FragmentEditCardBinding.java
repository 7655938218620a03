/*
 * Exposes typed references to twelve views of the fragment_edit_card layout, together with one
 * bindable ColorManager. The views are an AddressView, an ImageView, two Buttons, two TextViews,
 * an EditText, two Spinners, two LinearLayouts and a Switch. Instances come from inflate or from
 * bind. The inflate overloads inflate the layout using DataBindingUtil's default component unless
 * one is supplied, and bind wraps a view already inflated from that layout. The value set through
 * setColorManager is what getColorManager returns, possibly null.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

public abstract class FragmentEditCardBinding extends ViewDataBinding {
  @NonNull
  public final AddressView addressView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final Button editCardBtnDelete;

  @NonNull
  public final Button editCardBtnSubmit;

  @NonNull
  public final TextView editCardName;

  @NonNull
  public final EditText editCardOwnerName;

  @NonNull
  public final Spinner editCardSpinnerMonth;

  @NonNull
  public final Spinner editCardSpinnerYear;

  @NonNull
  public final TextView lblAddressLabel;

  @NonNull
  public final LinearLayout llBillingAddress;

  @NonNull
  public final LinearLayout llBillingShipping;

  @NonNull
  public final Switch registrationUseShippingAddress;

  @Bindable
  protected ColorManager mColorManager;

  /**
   * Only stores the views; locating them and choosing the local field count are left to the
   * concrete subclass.
   */
  public FragmentEditCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AddressView addressView, ImageView cardImage, Button editCardBtnDelete,
      Button editCardBtnSubmit, TextView editCardName, EditText editCardOwnerName,
      Spinner editCardSpinnerMonth, Spinner editCardSpinnerYear, TextView lblAddressLabel,
      LinearLayout llBillingAddress, LinearLayout llBillingShipping,
      Switch registrationUseShippingAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressView = addressView;
    this.cardImage = cardImage;
    this.editCardBtnDelete = editCardBtnDelete;
    this.editCardBtnSubmit = editCardBtnSubmit;
    this.editCardName = editCardName;
    this.editCardOwnerName = editCardOwnerName;
    this.editCardSpinnerMonth = editCardSpinnerMonth;
    this.editCardSpinnerYear = editCardSpinnerYear;
    this.lblAddressLabel = lblAddressLabel;
    this.llBillingAddress = llBillingAddress;
    this.llBillingShipping = llBillingShipping;
    this.registrationUseShippingAddress = registrationUseShippingAddress;
  }

  /**
   * The concrete subclass decides how a new manager is applied to these views; null is accepted.
   */
  public abstract void setColorManager(@Nullable ColorManager colorManager);

  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  @NonNull
  public static FragmentEditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; with attachToRoot false, root only supplies layout
    // params and the view is not added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEditCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no layout params from a container until it is
    // added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_edit_card and returns the binding built for it.
    return ViewDataBinding.<FragmentEditCardBinding>inflateInternal(inflater, R.layout.fragment_edit_card, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentEditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above but detached, with no parent.
    return ViewDataBinding.<FragmentEditCardBinding>inflateInternal(inflater, R.layout.fragment_edit_card, null, false, component);
  }

  public static FragmentEditCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditCardBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from fragment_edit_card; the cast assumes the binding found for that
    // layout id is this type.
    return (FragmentEditCardBinding)bind(component, view, R.layout.fragment_edit_card);
  }
}
