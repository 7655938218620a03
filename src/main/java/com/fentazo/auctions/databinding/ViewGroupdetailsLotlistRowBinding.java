/*
 * Binds a lot-list row layout to typed references for four TextViews and one ImageView, and
 * declares a bindable ColorManager. The class stores the views and exposes a getter. The abstract
 * setter is left to a concrete subclass, which decides how the colour manager reaches the views.
 * Instances come from the static inflate and bind methods. The simple overloads add
 * DataBindingUtil's default component and call the deprecated ones, which pass
 * R.layout.view_groupdetails_lotlist_row to ViewDataBinding.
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

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;

public abstract class ViewGroupdetailsLotlistRowBinding extends ViewDataBinding {
  @NonNull
  public final TextView viewGroupdetailsRowAuthorTextview;

  /**
   * The one row view whose appearance the concrete binding drives from ColorManager.
   */
  @NonNull
  public final TextView viewGroupdetailsRowBidTextview;

  @NonNull
  public final ImageView viewGroupdetailsRowImageview;

  @NonNull
  public final TextView viewGroupdetailsRowLotsTextview;

  @NonNull
  public final TextView viewGroupdetailsRowTitleTextview;

  /**
   * Read through getColorManager; written only by the subclass setter.
   */
  @Bindable
  protected ColorManager mColorManager;

  /**
   * The parameters arrive in alphabetical field order, so callers must match that order and not
   * the layout order.
   */
  public ViewGroupdetailsLotlistRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView viewGroupdetailsRowAuthorTextview,
      TextView viewGroupdetailsRowBidTextview, ImageView viewGroupdetailsRowImageview,
      TextView viewGroupdetailsRowLotsTextview, TextView viewGroupdetailsRowTitleTextview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewGroupdetailsRowAuthorTextview = viewGroupdetailsRowAuthorTextview;
    this.viewGroupdetailsRowBidTextview = viewGroupdetailsRowBidTextview;
    this.viewGroupdetailsRowImageview = viewGroupdetailsRowImageview;
    this.viewGroupdetailsRowLotsTextview = viewGroupdetailsRowLotsTextview;
    this.viewGroupdetailsRowTitleTextview = viewGroupdetailsRowTitleTextview;
  }

  /**
   * Implementations are expected to record the change so the next executeBindings picks it up.
   */
  public abstract void setColorManager(@Nullable ColorManager colorManager);

  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  @NonNull
  public static ViewGroupdetailsLotlistRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Suited to adapters: pass the parent as root with attachToRoot false, so layout params come
    // from the parent without attaching the row.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewGroupdetailsLotlistRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row's root gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewGroupdetailsLotlistRowBinding bind(@NonNull View view) {
    // Reuses an existing row view already inflated from this layout, with no new inflation.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ViewGroupdetailsLotlistRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the binding class registered for
    // R.layout.view_groupdetails_lotlist_row.
    return ViewDataBinding.<ViewGroupdetailsLotlistRowBinding>inflateInternal(inflater, R.layout.view_groupdetails_lotlist_row, root, attachToRoot, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ViewGroupdetailsLotlistRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with root null and attachToRoot false.
    return ViewDataBinding.<ViewGroupdetailsLotlistRowBinding>inflateInternal(inflater, R.layout.view_groupdetails_lotlist_row, null, false, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ViewGroupdetailsLotlistRowBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binding type is chosen by the layout id, which is why the cast holds for views of this
    // layout.
    return (ViewGroupdetailsLotlistRowBinding)bind(component, view, R.layout.view_groupdetails_lotlist_row);
  }
}
