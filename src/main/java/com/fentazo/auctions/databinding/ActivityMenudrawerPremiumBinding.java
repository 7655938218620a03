/*
 * Declares the typed view holder for the activity_menudrawer_premium layout. It has the same six
 * views and two bindable managers as the default drawer holder, but its included drawer is typed
 * as MenuDrawerPremiumBinding. The ColorManager and IconManager setters are abstract and left to
 * the subclass, which flags a rebind, while the getters return the stored fields. All static
 * factories end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the premium layout
 * resource; only the parent, attach flag and component differ.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.IconManager;
import com.fentazo.auctions.n5museatlas.R;

public abstract class ActivityMenudrawerPremiumBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout croutonContainer;

  /**
   * Holds the premium drawer's binding, so its variables can be set from here without looking up
   * its views.
   */
  @NonNull
  public final MenuDrawerPremiumBinding menuDrawer;

  @NonNull
  public final RelativeLayout rlNormalContent;

  @NonNull
  public final FrameLayout rootContent;

  @NonNull
  public final DrawerLayout rootDrawer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Written only by the subclass setter, which also records that the toolbar and drawer need
   * updating.
   */
  @Bindable
  protected ColorManager mColorManager;

  @Bindable
  protected IconManager mIconManager;

  /**
   * Receives views the subclass has already found; _localFieldCount goes to ViewDataBinding as is.
   */
  public ActivityMenudrawerPremiumBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout croutonContainer, MenuDrawerPremiumBinding menuDrawer,
      RelativeLayout rlNormalContent, FrameLayout rootContent, DrawerLayout rootDrawer,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.croutonContainer = croutonContainer;
    this.menuDrawer = menuDrawer;
    this.rlNormalContent = rlNormalContent;
    this.rootContent = rootContent;
    this.rootDrawer = rootDrawer;
    this.toolbar = toolbar;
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

  @NonNull
  public static ActivityMenudrawerPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with DataBindingUtil.getDefaultComponent() as the component, so both forms inflate the
    // same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMenudrawerPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot through unchanged, so the caller chooses whether the inflated
    // layout joins a parent.
    return ViewDataBinding.<ActivityMenudrawerPremiumBinding>inflateInternal(inflater, R.layout.activity_menudrawer_premium, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMenudrawerPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMenudrawerPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the returned root is not yet in any hierarchy.
    return ViewDataBinding.<ActivityMenudrawerPremiumBinding>inflateInternal(inflater, R.layout.activity_menudrawer_premium, null, false, component);
  }

  /**
   * Wraps an existing view inflated from activity_menudrawer_premium rather than inflating again.
   */
  public static ActivityMenudrawerPremiumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMenudrawerPremiumBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited bind returns ViewDataBinding, so the result is cast to this type.
    return (ActivityMenudrawerPremiumBinding)bind(component, view, R.layout.activity_menudrawer_premium);
  }
}
