/*
 * Declares the color-manager variable for the reset-password screen, which exposes no view fields
 * of its own. It also provides static factories that inflate or bind fragment_reset_password. The
 * short overloads fill in DataBindingUtil's default component and delegate to the component-taking
 * ones. Those call ViewDataBinding.inflateInternal or bind with this layout id.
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
import com.fentazo.auctions.n5museatlas.R;

public abstract class FragmentResetPasswordBinding extends ViewDataBinding {
  /**
   * getColorManager reads this field; the subclass setter stores it and passes it on to the
   * included reset-password binding.
   */
  @Bindable
  protected ColorManager mColorManager;

  /**
   * No view handles are passed, only the root and the local field count.
   */
  public FragmentResetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  /**
   * Left abstract so the implementation can mark its dirty bit and request a rebind along with
   * storing the value.
   */
  public abstract void setColorManager(@Nullable ColorManager colorManager);

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and passes root and attachToRoot through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_reset_password, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_reset_password, null, false, component);
  }

  public static FragmentResetPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentResetPasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from fragment_reset_password.
    return (FragmentResetPasswordBinding)bind(component, view, R.layout.fragment_reset_password);
  }
}
