/*
 * Holds the views of the live-lot row layout and the ColorManager they are themed from. It also
 * provides static factories that inflate the layout or attach to an already-inflated view. Each
 * view comes in through the constructor and is kept in a public final field, so callers reach it
 * directly. The abstract setColorManager is left to the concrete subclass, which stores the
 * manager and schedules the rebind that applies the colors; getColorManager only returns the
 * stored reference. The deprecated overloads take the binding component as a plain Object and do
 * the work, while the shorter factories pass DataBindingUtil's default component to them.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.widget.NetworkImageView;
import com.fentazo.auctions.ui.widget.OverlayView;

public abstract class RowLotItemLiveViewBinding extends ViewDataBinding {
  @NonNull
  public final Button btnPlaceBid;

  @NonNull
  public final Button btnQuickBidBottom;

  @NonNull
  public final Button btnQuickBidMiddle;

  @NonNull
  public final Button btnQuickBidTop;

  @NonNull
  public final NetworkImageView imgThumbnail;

  @NonNull
  public final TextView lblBid;

  @NonNull
  public final TextView lblEstimate;

  @NonNull
  public final TextView lblLotNumber;

  @NonNull
  public final TextView lblNextLot;

  @NonNull
  public final TextView lblSocketDisconnectedError;

  @NonNull
  public final TextView lblTimeLeft;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final OverlayView overlayThumbnail;

  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected ColorManager mColorManager;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the subclass passes
   * 0.
   */
  public RowLotItemLiveViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnPlaceBid, Button btnQuickBidBottom, Button btnQuickBidMiddle,
      Button btnQuickBidTop, NetworkImageView imgThumbnail, TextView lblBid, TextView lblEstimate,
      TextView lblLotNumber, TextView lblNextLot, TextView lblSocketDisconnectedError,
      TextView lblTimeLeft, TextView lblTitle, OverlayView overlayThumbnail,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPlaceBid = btnPlaceBid;
    this.btnQuickBidBottom = btnQuickBidBottom;
    this.btnQuickBidMiddle = btnQuickBidMiddle;
    this.btnQuickBidTop = btnQuickBidTop;
    this.imgThumbnail = imgThumbnail;
    this.lblBid = lblBid;
    this.lblEstimate = lblEstimate;
    this.lblLotNumber = lblLotNumber;
    this.lblNextLot = lblNextLot;
    this.lblSocketDisconnectedError = lblSocketDisconnectedError;
    this.lblTimeLeft = lblTimeLeft;
    this.lblTitle = lblTitle;
    this.overlayThumbnail = overlayThumbnail;
    this.recyclerView = recyclerView;
  }

  /**
   * An implementation has to store the manager and also request a rebind. Storing it alone would
   * leave the view colors unchanged until something else invalidates the binding.
   */
  public abstract void setColorManager(@Nullable ColorManager ColorManager);

  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  @NonNull
  public static RowLotItemLiveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowLotItemLiveViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is neither attached nor given layout params from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowLotItemLiveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates row_lot_item_live_view and returns the binding built for it. When
    // attachToRoot is true, the row is added to root straight away.
    return ViewDataBinding.inflateInternal(inflater, R.layout.row_lot_item_live_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static RowLotItemLiveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.row_lot_item_live_view, null, false, component);
  }

  public static RowLotItemLiveViewBinding bind(@NonNull View view) {
    // Wraps a view that already came from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowLotItemLiveViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for the view; the result is then cast
    // to this type.
    return (RowLotItemLiveViewBinding)bind(component, view, R.layout.row_lot_item_live_view);
  }
}
