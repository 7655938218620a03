/*
 * Declares the view holder for the activity_overlay_jump_to_lot layout. It exposes no view fields
 * and carries a single bindable ColorManager. The setter is abstract and left to the subclass,
 * while the getter returns the stored field. The static factories inflate the layout or wrap an
 * existing view, each ending in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that
 * layout resource.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;

public abstract class ActivityOverlayJumpToLotBinding extends ViewDataBinding {
  /**
   * Written only through the subclass setter, which also flags a rebind.
   */
  @Bindable
  protected ColorManager mColorManager;

  /**
   * Takes no view arguments; the subclass holds the layout's views privately.
   */
  public ActivityOverlayJumpToLotBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setColorManager(@Nullable ColorManager colorManager);

  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  @NonNull
  public static ActivityOverlayJumpToLotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with DataBindingUtil.getDefaultComponent() as the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOverlayJumpToLotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot through, so the caller decides whether the overlay joins a
    // parent.
    return ViewDataBinding.<ActivityOverlayJumpToLotBinding>inflateInternal(inflater, R.layout.activity_overlay_jump_to_lot, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOverlayJumpToLotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOverlayJumpToLotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching.
    return ViewDataBinding.<ActivityOverlayJumpToLotBinding>inflateInternal(inflater, R.layout.activity_overlay_jump_to_lot, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_overlay_jump_to_lot.
   */
  public static ActivityOverlayJumpToLotBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOverlayJumpToLotBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns ViewDataBinding, so the result is cast to this type.
    return (ActivityOverlayJumpToLotBinding)bind(component, view, R.layout.activity_overlay_jump_to_lot);
  }
}
