/*
 * Gives typed access to the second sign-in layout, fragment_signin_v2, with the same four view
 * fields and the same ColorManager and IconManager variables as the first sign-in binding.
 * FragmentSigninV2BindingImpl supplies the abstract setters. Instances come from the inflate
 * overloads, which build the layout, or from bind, which adopts an existing root. After that the
 * caller assigns the managers, and the next pass applies them.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.IconManager;
import com.fentazo.auctions.n5museatlas.R;

public abstract class FragmentSigninV2Binding extends ViewDataBinding {
  /**
   * These references are fixed in the constructor from slots that the implementation looked up by
   * id or by tag.
   */
  @NonNull
  public final RelativeLayout btnRegister;

  @NonNull
  public final LinearLayout loginScreenContainer;

  @NonNull
  public final ImageView signinAppLogo;

  @NonNull
  public final TextView txtToast;

  /**
   * Read directly by the getter; it stays null until setColorManager or setVariable assigns it.
   */
  @Bindable
  protected ColorManager mColorManager;

  /**
   * Stores the IconManager used for the logo; it is read only when a binding pass runs.
   */
  @Bindable
  protected IconManager mIconManager;

  public FragmentSigninV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout btnRegister, LinearLayout loginScreenContainer, ImageView signinAppLogo,
      TextView txtToast) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRegister = btnRegister;
    this.loginScreenContainer = loginScreenContainer;
    this.signinAppLogo = signinAppLogo;
    this.txtToast = txtToast;
  }

  public abstract void setColorManager(@Nullable ColorManager colorManager);

  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  public abstract void setIconManager(@Nullable IconManager iconManager);

  @Nullable
  public IconManager getIconManager() {
    return mIconManager;
  }

  /**
   * Uses the default binding component. With attachToRoot false, LayoutInflater takes only layout
   * parameters from root, and the caller attaches the returned view.
   */
  @NonNull
  public static FragmentSigninV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSigninV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSigninV2Binding>inflateInternal(inflater, R.layout.fragment_signin_v2, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and no attachment, so the root view gets no layout parameters from
   * a container.
   */
  @NonNull
  public static FragmentSigninV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSigninV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSigninV2Binding>inflateInternal(inflater, R.layout.fragment_signin_v2, null, false, component);
  }

  /**
   * Expects the root view of a fragment_signin_v2 layout; the cast in the overload below depends
   * on that.
   */
  public static FragmentSigninV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSigninV2Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSigninV2Binding)bind(component, view, R.layout.fragment_signin_v2);
  }
}
