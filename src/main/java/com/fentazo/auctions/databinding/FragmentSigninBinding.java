/*
 * Provides typed access to the sign-in layout's views and to its two bindable variables, a
 * ColorManager and an IconManager. The setters are abstract here and implemented in
 * FragmentSigninBindingImpl. Callers get an instance from inflate, which builds the view tree from
 * R.layout.fragment_signin, or from bind, which wraps a root of that layout that has already been
 * inflated. They then assign the managers, and the next binding pass applies them to the views.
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

public abstract class FragmentSigninBinding extends ViewDataBinding {
  /**
   * Each view reference is set once in the constructor from the slot the implementation resolved
   * for it, and it never changes afterwards.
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
   * Holds whatever setColorManager last stored; the getter reads it directly, so it is null until
   * a setter or setVariable runs.
   */
  @Bindable
  protected ColorManager mColorManager;

  /**
   * Holds the last IconManager set; the implementation reads it only during a binding pass to
   * style the logo.
   */
  @Bindable
  protected IconManager mIconManager;

  public FragmentSigninBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
   * Delegates with the default binding component. When attachToRoot is false, LayoutInflater uses
   * root only for layout parameters, and the caller must add the returned view itself.
   */
  @NonNull
  public static FragmentSigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSigninBinding>inflateInternal(inflater, R.layout.fragment_signin, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root view gets no layout parameters from
   * a container.
   */
  @NonNull
  public static FragmentSigninBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSigninBinding>inflateInternal(inflater, R.layout.fragment_signin, null, false, component);
  }

  /**
   * The view must be the root of a fragment_signin layout; the overload below casts the library's
   * result to this type.
   */
  public static FragmentSigninBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSigninBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSigninBinding)bind(component, view, R.layout.fragment_signin);
  }
}
