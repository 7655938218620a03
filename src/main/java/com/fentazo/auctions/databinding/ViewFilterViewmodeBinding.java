/*
 * Binds the view-mode filter layout to typed references for its three buttons, two divider views
 * and root LinearLayout, and declares one bindable ColorManager variable. The class itself does no
 * view work. Callers get an instance from one of the static inflate or bind methods. The
 * non-deprecated ones fill in the default binding component and delegate to the deprecated
 * overloads, which pass R.layout.view_filter_viewmode to ViewDataBinding. A concrete subclass
 * supplies setColorManager, and getColorManager returns whatever that setter last stored.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;

public abstract class ViewFilterViewmodeBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnViewModeGrid;

  @NonNull
  public final ImageButton btnViewModeList;

  @NonNull
  public final Button btnViewModeLiveView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final View dividerViewLiveMode;

  @NonNull
  public final LinearLayout layoutViewMode;

  /**
   * Protected so the subclass setter can write it; it stays null until a ColorManager is set.
   */
  @Bindable
  protected ColorManager mColorManager;

  /**
   * Each view reference is assigned once here and cannot change afterwards, because the fields are
   * final. The count argument goes straight to ViewDataBinding as the number of observable fields
   * the binding tracks.
   */
  public ViewFilterViewmodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnViewModeGrid, ImageButton btnViewModeList, Button btnViewModeLiveView,
      View dividerView, View dividerViewLiveMode, LinearLayout layoutViewMode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnViewModeGrid = btnViewModeGrid;
    this.btnViewModeList = btnViewModeList;
    this.btnViewModeLiveView = btnViewModeLiveView;
    this.dividerView = dividerView;
    this.dividerViewLiveMode = dividerViewLiveMode;
    this.layoutViewMode = layoutViewMode;
  }

  /**
   * Abstract because the concrete binding decides whether storing the value also schedules a
   * rebind.
   */
  public abstract void setColorManager(@Nullable ColorManager colorManager);

  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  @NonNull
  public static ViewFilterViewmodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so the result matches the four-argument form; with attachToRoot
    // true the inflated root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewFilterViewmodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout is inflated detached and its root gets no layout params
    // from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewFilterViewmodeBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from view_filter_viewmode instead of inflating a new
    // one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ViewFilterViewmodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Goes through inflateInternal so the result is the binding registered for this layout, not a
    // bare View.
    return ViewDataBinding.<ViewFilterViewmodeBinding>inflateInternal(inflater, R.layout.view_filter_viewmode, root, attachToRoot, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ViewFilterViewmodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the four-argument overload with root null and attachToRoot false.
    return ViewDataBinding.<ViewFilterViewmodeBinding>inflateInternal(inflater, R.layout.view_filter_viewmode, null, false, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ViewFilterViewmodeBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind chooses the binding by the layout id, and the cast relies on that id
    // being this layout.
    return (ViewFilterViewmodeBinding)bind(component, view, R.layout.view_filter_viewmode);
  }
}
