/*
 * Gives typed access to the account-info layout, fragment_user_account_info. It holds a
 * ColorManager and a ConfigurationManager as bindable variables and exposes no view fields.
 * Instances come from inflate, which builds the layout, or from bind on an existing root.
 * FragmentUserAccountInfoBindingImpl implements the setters and passes both values to a nested
 * layout binding.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.n5museatlas.R;

public abstract class FragmentUserAccountInfoBinding extends ViewDataBinding {
  /**
   * Returned as-is by the getter; it is null until setColorManager or setVariable assigns it.
   */
  @Bindable
  protected ColorManager mColorManager;

  /**
   * Holds the ConfigurationManager last set; the implementation passes it to the nested account
   * layout during a binding pass.
   */
  @Bindable
  protected ConfigurationManager mConfigurationManager;

  /**
   * The field count is passed to ViewDataBinding; the implementation passes 0, so no fields are
   * observed.
   */
  public FragmentUserAccountInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setColorManager(@Nullable ColorManager colorManager);

  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  public abstract void setConfigurationManager(
      @Nullable ConfigurationManager configurationManager);

  @Nullable
  public ConfigurationManager getConfigurationManager() {
    return mConfigurationManager;
  }

  /**
   * Uses the default binding component. When attachToRoot is false, LayoutInflater uses root only
   * for layout parameters.
   */
  @NonNull
  public static FragmentUserAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUserAccountInfoBinding>inflateInternal(inflater, R.layout.fragment_user_account_info, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent or attachment, so adding the returned root to a container is up to
   * the caller.
   */
  @NonNull
  public static FragmentUserAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUserAccountInfoBinding>inflateInternal(inflater, R.layout.fragment_user_account_info, null, false, component);
  }

  /**
   * The view must be the root of fragment_user_account_info; the component overload casts the
   * library's result to this type.
   */
  public static FragmentUserAccountInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserAccountInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentUserAccountInfoBinding)bind(component, view, R.layout.fragment_user_account_info);
  }
}
