/*
 * Declares the five view handles and the icon-manager variable for the resend-verification-email
 * screen. It also provides static factories that inflate or bind
 * fragment_resend_verification_email. The overloads without a component pass DataBindingUtil's
 * default component to the component-taking versions. Those call ViewDataBinding.inflateInternal
 * or bind with this layout id and cast the result to this type.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.IconManager;
import com.fentazo.auctions.n5museatlas.R;

public abstract class FragmentResendVerificationEmailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView signinAppLogo;

  @NonNull
  public final TextView tvClientContactNumber;

  @NonNull
  public final TextView tvClientEmailAddress;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTenantContactHeader;

  /**
   * getIconManager reads this field; the subclass setter writes it and schedules the logo update.
   */
  @Bindable
  protected IconManager mIconManager;

  /**
   * Each view handle is stored unchanged, and _localFieldCount is passed to ViewDataBinding; the
   * subclass supplies the views in this parameter order.
   */
  public FragmentResendVerificationEmailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView signinAppLogo, TextView tvClientContactNumber,
      TextView tvClientEmailAddress, TextView tvMessage, TextView tvTenantContactHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.signinAppLogo = signinAppLogo;
    this.tvClientContactNumber = tvClientContactNumber;
    this.tvClientEmailAddress = tvClientEmailAddress;
    this.tvMessage = tvMessage;
    this.tvTenantContactHeader = tvTenantContactHeader;
  }

  @Nullable
  public IconManager getIconManager() {
    return mIconManager;
  }

  /**
   * Left abstract so the implementation can mark its dirty bit and request a rebind as well as
   * storing the value.
   */
  public abstract void setIconManager(@Nullable IconManager iconManager);

  @NonNull
  public static FragmentResendVerificationEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and passes root and attachToRoot through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentResendVerificationEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentResendVerificationEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns its binding, cast to this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_resend_verification_email, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentResendVerificationEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_resend_verification_email, null, false, component);
  }

  public static FragmentResendVerificationEmailBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentResendVerificationEmailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from fragment_resend_verification_email.
    return (FragmentResendVerificationEmailBinding)bind(component, view, R.layout.fragment_resend_verification_email);
  }
}
