/*
 * Binds the identification-and-references form layout to typed references for one heading TextView
 * and nine EditText inputs. It declares two bindable variables: a ColorManager and an
 * IdentificationReferencesView.IdentificationReferencesViewModel. This class only stores the views
 * and exposes getters. Both setters are abstract and left to a concrete subclass, which decides
 * how each value reaches the views. Instances are created through the static inflate and bind
 * methods. Their non-deprecated forms add the default binding component and route to the
 * deprecated ones that name R.layout.view_identification_references.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.widget.IdentificationReferencesView;

public abstract class ViewIdentificationReferencesBinding extends ViewDataBinding {
  /**
   * The heading label; it is the only child here that is not an EditText.
   */
  @NonNull
  public final TextView accountInfoEditIdentificationReferences;

  /**
   * The nine EditText fields give callers direct access to the typed input, such as reading
   * getText() when the form is submitted.
   */
  @NonNull
  public final EditText txtBankAddress;

  @NonNull
  public final EditText txtBankName;

  @NonNull
  public final EditText txtBankPhone;

  @NonNull
  public final EditText txtContactName;

  @NonNull
  public final EditText txtDealersLicenseState;

  @NonNull
  public final EditText txtDriversLicenseState;

  @NonNull
  public final EditText txtPassportCountry;

  @NonNull
  public final EditText txtRequestedBiddingLimit;

  @NonNull
  public final EditText txtResalePermit;

  /**
   * Null until setColorManager runs; the getter returns it as stored.
   */
  @Bindable
  protected ColorManager mColorManager;

  /**
   * Uses the view model type nested in IdentificationReferencesView and stays null until
   * setViewModel runs.
   */
  @Bindable
  protected IdentificationReferencesView.IdentificationReferencesViewModel mViewModel;

  /**
   * Arguments follow the alphabetical field order, so the heading TextView comes first, then the
   * EditTexts from txtBankAddress to txtResalePermit.
   */
  public ViewIdentificationReferencesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView accountInfoEditIdentificationReferences, EditText txtBankAddress,
      EditText txtBankName, EditText txtBankPhone, EditText txtContactName,
      EditText txtDealersLicenseState, EditText txtDriversLicenseState, EditText txtPassportCountry,
      EditText txtRequestedBiddingLimit, EditText txtResalePermit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountInfoEditIdentificationReferences = accountInfoEditIdentificationReferences;
    this.txtBankAddress = txtBankAddress;
    this.txtBankName = txtBankName;
    this.txtBankPhone = txtBankPhone;
    this.txtContactName = txtContactName;
    this.txtDealersLicenseState = txtDealersLicenseState;
    this.txtDriversLicenseState = txtDriversLicenseState;
    this.txtPassportCountry = txtPassportCountry;
    this.txtRequestedBiddingLimit = txtRequestedBiddingLimit;
    this.txtResalePermit = txtResalePermit;
  }

  /**
   * Abstract, so the concrete binding decides whether a new ColorManager marks anything for
   * rebinding.
   */
  public abstract void setColorManager(@Nullable ColorManager colorManager);

  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  /**
   * Abstract like setColorManager; a subclass writes mViewModel and handles any follow-up binding
   * work.
   */
  public abstract void setViewModel(
      @Nullable IdentificationReferencesView.IdentificationReferencesViewModel viewModel);

  @Nullable
  public IdentificationReferencesView.IdentificationReferencesViewModel getViewModel() {
    // Returns the last value a setter stored, or null if none was set.
    return mViewModel;
  }

  @NonNull
  public static ViewIdentificationReferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds DataBindingUtil's default component; attachToRoot true adds the inflated form to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewIdentificationReferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params for the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewIdentificationReferencesBinding bind(@NonNull View view) {
    // Attaches a binding to a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ViewIdentificationReferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal picks the binding type registered for
    // R.layout.view_identification_references.
    return ViewDataBinding.<ViewIdentificationReferencesBinding>inflateInternal(inflater, R.layout.view_identification_references, root, attachToRoot, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ViewIdentificationReferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with root null and attachToRoot false.
    return ViewDataBinding.<ViewIdentificationReferencesBinding>inflateInternal(inflater, R.layout.view_identification_references, null, false, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ViewIdentificationReferencesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind looks up the binding by layout id, and the cast depends on the view
    // being this layout.
    return (ViewIdentificationReferencesBinding)bind(component, view, R.layout.view_identification_references);
  }
}
