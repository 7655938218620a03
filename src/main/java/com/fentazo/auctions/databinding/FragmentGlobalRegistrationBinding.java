/*
 * Gives typed access to the views of the registration form layout, together with two bindable
 * inputs: a color manager and a configuration manager. The views are the title spinner, the name,
 * email, password and phone fields, the two address views, the shipping-address switch, two
 * checkboxes and the register button. The static inflate and bind methods pass the layout resource
 * to ViewDataBinding and return the binding, whose constructor stores each view in a final field.
 * The manager setters are abstract, and FragmentGlobalRegistrationBindingImpl implements them to
 * record what changed and schedule a rebind that restyles the views.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.widget.AddressView;

public abstract class FragmentGlobalRegistrationBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRegister;

  @NonNull
  public final CheckBox checkboxFirst;

  @NonNull
  public final CheckBox checkboxSecond;

  @NonNull
  public final TextView labelCheckboxFirst;

  @NonNull
  public final TextView labelCheckboxSecond;

  @NonNull
  public final TextView lblAddressLabel;

  @NonNull
  public final AddressView regBillingAddressView;

  @NonNull
  public final AddressView regShippingAddressView;

  @NonNull
  public final Switch registrationUseShippingAddress;

  @NonNull
  public final NestedScrollView rootScrollView;

  @NonNull
  public final Spinner spinnerTitle;

  @NonNull
  public final EditText txtEmail;

  @NonNull
  public final AppCompatEditText txtFirstName;

  @NonNull
  public final EditText txtLastName;

  @NonNull
  public final EditText txtPassword;

  @NonNull
  public final EditText txtPhoneNumber;

  /**
   * Styling input for the form; the subclass reads it when rebinding to tint the inputs and color
   * the register button text, and passes it on to the styling helpers even when it is null.
   */
  @Bindable
  protected ColorManager mColorManager;

  /**
   * Input for the home-address label text; the subclass reads it only when this value changes or a
   * full refresh is flagged.
   */
  @Bindable
  protected ConfigurationManager mConfigurationManager;

  /**
   * Takes views already cast from the mapped view array; the local field count tells the base
   * class how many observable fields it watches, and the subclass passes 0.
   */
  public FragmentGlobalRegistrationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnRegister, CheckBox checkboxFirst, CheckBox checkboxSecond,
      TextView labelCheckboxFirst, TextView labelCheckboxSecond, TextView lblAddressLabel,
      AddressView regBillingAddressView, AddressView regShippingAddressView,
      Switch registrationUseShippingAddress, NestedScrollView rootScrollView, Spinner spinnerTitle,
      EditText txtEmail, AppCompatEditText txtFirstName, EditText txtLastName, EditText txtPassword,
      EditText txtPhoneNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRegister = btnRegister;
    this.checkboxFirst = checkboxFirst;
    this.checkboxSecond = checkboxSecond;
    this.labelCheckboxFirst = labelCheckboxFirst;
    this.labelCheckboxSecond = labelCheckboxSecond;
    this.lblAddressLabel = lblAddressLabel;
    this.regBillingAddressView = regBillingAddressView;
    this.regShippingAddressView = regShippingAddressView;
    this.registrationUseShippingAddress = registrationUseShippingAddress;
    this.rootScrollView = rootScrollView;
    this.spinnerTitle = spinnerTitle;
    this.txtEmail = txtEmail;
    this.txtFirstName = txtFirstName;
    this.txtLastName = txtLastName;
    this.txtPassword = txtPassword;
    this.txtPhoneNumber = txtPhoneNumber;
  }

  /**
   * Returns whatever setColorManager stored last, or null before any call.
   */
  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  /**
   * Implementations store the value, flag it as changed and request a rebind, so the views change
   * on the next binding pass rather than at once.
   */
  public abstract void setColorManager(@Nullable ColorManager colorManager);

  @Nullable
  public ConfigurationManager getConfigurationManager() {
    return mConfigurationManager;
  }

  public abstract void setConfigurationManager(
      @Nullable ConfigurationManager configurationManager);

  /**
   * Uses the default binding component; attachToRoot true adds the inflated tree to root right
   * away.
   */
  @NonNull
  public static FragmentGlobalRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the result is not attached and the caller adds the root view
   * itself.
   */
  @NonNull
  public static FragmentGlobalRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here or in the next one, and both of these fix the layout resource
   * to the registration form.
   */
  @NonNull
  @Deprecated
  public static FragmentGlobalRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGlobalRegistrationBinding>inflateInternal(inflater, R.layout.fragment_global_registration, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentGlobalRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGlobalRegistrationBinding>inflateInternal(inflater, R.layout.fragment_global_registration, null, false, component);
  }

  /**
   * Wraps a view already inflated from the registration layout instead of inflating a new one.
   */
  public static FragmentGlobalRegistrationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGlobalRegistrationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general binding, so the cast narrows it to this type.
    return (FragmentGlobalRegistrationBinding)bind(component, view, R.layout.fragment_global_registration);
  }
}
