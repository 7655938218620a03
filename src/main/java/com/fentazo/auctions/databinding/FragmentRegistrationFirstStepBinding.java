/*
 * Gives typed access to the first registration step's layout
 * (R.layout.fragment_registration_first_step): its name, email, phone and password fields, the
 * terms checkbox and link text, the header and the next button, plus one bindable ColorManager.
 * Callers get an instance from an inflate overload, which builds the view tree from the layout, or
 * from a bind overload, which wraps a view tree that already exists. Subclasses fill the final
 * view fields once, in the constructor, and implement setColorManager so that a new colour scheme
 * is stored and pushed onto these views.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.widget.RegistrationHeaderView;

public abstract class FragmentRegistrationFirstStepBinding extends ViewDataBinding {
  @NonNull
  public final Button regBtnNext;

  @NonNull
  public final CheckBox regCheckboxTerms;

  @NonNull
  public final EditText regConfirmPassword;

  @NonNull
  public final EditText regEmail;

  @NonNull
  public final EditText regFirstName;

  @NonNull
  public final EditText regLastName;

  @NonNull
  public final EditText regPassword;

  @NonNull
  public final EditText regPhone;

  @NonNull
  public final TextView regTermsRead;

  @NonNull
  public final RegistrationHeaderView registrationHeaderView;

  /**
   * Colour scheme bound to this layout; null until a caller sets one, and read back unchanged by
   * getColorManager.
   */
  @Bindable
  protected ColorManager mColorManager;

  /**
   * Each view argument is stored as given; the library-side state (binding component, root, count
   * of observed local fields) goes to ViewDataBinding first, so the views are assigned only after
   * the base is set up.
   */
  public FragmentRegistrationFirstStepBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button regBtnNext, CheckBox regCheckboxTerms,
      EditText regConfirmPassword, EditText regEmail, EditText regFirstName, EditText regLastName,
      EditText regPassword, EditText regPhone, TextView regTermsRead,
      RegistrationHeaderView registrationHeaderView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.regBtnNext = regBtnNext;
    this.regCheckboxTerms = regCheckboxTerms;
    this.regConfirmPassword = regConfirmPassword;
    this.regEmail = regEmail;
    this.regFirstName = regFirstName;
    this.regLastName = regLastName;
    this.regPassword = regPassword;
    this.regPhone = regPhone;
    this.regTermsRead = regTermsRead;
    this.registrationHeaderView = registrationHeaderView;
  }

  /**
   * Subclasses must store the value in mColorManager and arrange for the views to be restyled with
   * it.
   */
  public abstract void setColorManager(@Nullable ColorManager colorManager);

  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  /**
   * Shortest path: delegates to the two-argument overload with the default component, which
   * inflates with no parent and no attaching.
   */
  @NonNull
  public static FragmentRegistrationFirstStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use this when a parent is needed to resolve layout parameters; attachToRoot decides whether
   * the new tree is also added to root.
   */
  @NonNull
  public static FragmentRegistrationFirstStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here or in the overload below; both pass this layout's id to
   * inflateInternal, so the returned binding always matches this layout.
   */
  @Deprecated
  @NonNull
  public static FragmentRegistrationFirstStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRegistrationFirstStepBinding>inflateInternal(inflater, R.layout.fragment_registration_first_step, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with a null root and attachToRoot false, so the returned tree
   * has no parent.
   */
  @Deprecated
  @NonNull
  public static FragmentRegistrationFirstStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRegistrationFirstStepBinding>inflateInternal(inflater, R.layout.fragment_registration_first_step, null, false, component);
  }

  /**
   * Wraps an existing view tree inflated from this layout, using the default binding component.
   */
  public static FragmentRegistrationFirstStepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The library looks up the binding for this layout id; the result is cast to this type for the
   * caller.
   */
  @Deprecated
  public static FragmentRegistrationFirstStepBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentRegistrationFirstStepBinding)bind(component, view, R.layout.fragment_registration_first_step);
  }
}
