/*
 * Declares the binding for the view_bidder_registration_addcard layout. Public final fields expose
 * its labels, radio buttons, spinner, layouts and divider, and mColorManager holds the bindable
 * color helper. Static methods inflate or bind the layout. The constructor only stores views; a
 * subclass finds them, passes them in parameter order and implements setColorManager, which drives
 * the styling. Overloads without a component argument fall back to DataBindingUtil's default
 * component.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;

public abstract class ViewBidderRegistrationAddcardBinding extends ViewDataBinding {
  /**
   * Each view field is set once in the constructor and never reassigned.
   */
  @NonNull
  public final TextView lblBiddingLimit;

  @NonNull
  public final TextView lblCreditCardDisclaimer;

  @NonNull
  public final TextView lblSpendingLimitNote;

  @NonNull
  public final TextView lblSpendingLimitStaticNote;

  @NonNull
  public final TextView lblSpendingLimitText;

  @NonNull
  public final LinearLayout linearLocationPickup;

  @NonNull
  public final LinearLayout linearPickRange;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioOption1;

  @NonNull
  public final RadioButton radioOption2;

  @NonNull
  public final View registrationAddNewCardDivider;

  @NonNull
  public final LinearLayout registrationUserCreditCard;

  @NonNull
  public final Spinner spinnerPickupLocation;

  /**
   * The implementation finds this view by com.stripe.android.R.id.textView rather than by an id
   * from the app's R class.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvCustomText;

  @NonNull
  public final TextView txtOption2Desc;

  @NonNull
  public final TextView txtOption2MoreInfo;

  @NonNull
  public final TextView txtPickRange;

  @Bindable
  protected ColorManager mColorManager;

  /**
   * Each view is stored by position, so the order of the arguments must match this parameter list
   * exactly.
   */
  public ViewBidderRegistrationAddcardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView lblBiddingLimit, TextView lblCreditCardDisclaimer,
      TextView lblSpendingLimitNote, TextView lblSpendingLimitStaticNote,
      TextView lblSpendingLimitText, LinearLayout linearLocationPickup,
      LinearLayout linearPickRange, RadioGroup radioGroup, RadioButton radioOption1,
      RadioButton radioOption2, View registrationAddNewCardDivider,
      LinearLayout registrationUserCreditCard, Spinner spinnerPickupLocation, TextView textView,
      TextView tvCustomText, TextView txtOption2Desc, TextView txtOption2MoreInfo,
      TextView txtPickRange) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lblBiddingLimit = lblBiddingLimit;
    this.lblCreditCardDisclaimer = lblCreditCardDisclaimer;
    this.lblSpendingLimitNote = lblSpendingLimitNote;
    this.lblSpendingLimitStaticNote = lblSpendingLimitStaticNote;
    this.lblSpendingLimitText = lblSpendingLimitText;
    this.linearLocationPickup = linearLocationPickup;
    this.linearPickRange = linearPickRange;
    this.radioGroup = radioGroup;
    this.radioOption1 = radioOption1;
    this.radioOption2 = radioOption2;
    this.registrationAddNewCardDivider = registrationAddNewCardDivider;
    this.registrationUserCreditCard = registrationUserCreditCard;
    this.spinnerPickupLocation = spinnerPickupLocation;
    this.textView = textView;
    this.tvCustomText = tvCustomText;
    this.txtOption2Desc = txtOption2Desc;
    this.txtOption2MoreInfo = txtOption2MoreInfo;
    this.txtPickRange = txtPickRange;
  }

  /**
   * Returns the last value set, or null.
   */
  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  public abstract void setColorManager(@Nullable ColorManager colorManager);

  /**
   * With attachToRoot true, the inflated view is added to root.
   */
  @NonNull
  public static ViewBidderRegistrationAddcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewBidderRegistrationAddcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewBidderRegistrationAddcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_bidder_registration_addcard, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewBidderRegistrationAddcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the result to a view
    // hierarchy.
    return ViewDataBinding.<ViewBidderRegistrationAddcardBinding>inflateInternal(inflater, R.layout.view_bidder_registration_addcard, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static ViewBidderRegistrationAddcardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewBidderRegistrationAddcardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from view_bidder_registration_addcard.
    return (ViewBidderRegistrationAddcardBinding)bind(component, view, R.layout.view_bidder_registration_addcard);
  }
}
