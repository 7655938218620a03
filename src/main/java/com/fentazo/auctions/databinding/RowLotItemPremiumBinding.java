/*
 * Holds the views of the premium lot row layout and the ColorManager used to color them, and
 * offers static factories to inflate that layout or wrap an already-inflated view. The constructor
 * receives sixteen views and stores each one in a public final field, so callers use them without
 * looking them up. The concrete subclass implements setColorManager, records the change, and
 * applies colors on its next binding pass; getColorManager returns whatever was last stored. The
 * shorter factory methods pass DataBindingUtil's default component to the deprecated overloads,
 * which take the component as a plain Object and call into ViewDataBinding.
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
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.widget.NetworkImageView;
import com.fentazo.auctions.ui.widget.OverlayView;

public abstract class RowLotItemPremiumBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RelativeLayout fakeRow;

  @NonNull
  public final NetworkImageView imgThumbnail;

  @NonNull
  public final ImageView imgWatchIndicator;

  @NonNull
  public final TextView lblArtist;

  @NonNull
  public final TextView lblBid;

  @NonNull
  public final TextView lblCoinPCGS;

  @NonNull
  public final TextView lblEstimate;

  @NonNull
  public final TextView lblLotNumber;

  @NonNull
  public final TextView lblReserveMet;

  @NonNull
  public final TextView lblStartingPrice;

  @NonNull
  public final TextView lblTimeLeft;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final LinearLayout lotRow;

  @NonNull
  public final OverlayView overlayThumbnail;

  @NonNull
  public final RelativeLayout titleContainer;

  @Bindable
  protected ColorManager mColorManager;

  /**
   * Parameters are in name order, and the subclass maps each one from a slot of its bindings
   * array. _localFieldCount says how many observable fields are watched, and the subclass passes
   * 0.
   */
  public RowLotItemPremiumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout content, RelativeLayout fakeRow, NetworkImageView imgThumbnail,
      ImageView imgWatchIndicator, TextView lblArtist, TextView lblBid, TextView lblCoinPCGS,
      TextView lblEstimate, TextView lblLotNumber, TextView lblReserveMet,
      TextView lblStartingPrice, TextView lblTimeLeft, TextView lblTitle, LinearLayout lotRow,
      OverlayView overlayThumbnail, RelativeLayout titleContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.fakeRow = fakeRow;
    this.imgThumbnail = imgThumbnail;
    this.imgWatchIndicator = imgWatchIndicator;
    this.lblArtist = lblArtist;
    this.lblBid = lblBid;
    this.lblCoinPCGS = lblCoinPCGS;
    this.lblEstimate = lblEstimate;
    this.lblLotNumber = lblLotNumber;
    this.lblReserveMet = lblReserveMet;
    this.lblStartingPrice = lblStartingPrice;
    this.lblTimeLeft = lblTimeLeft;
    this.lblTitle = lblTitle;
    this.lotRow = lotRow;
    this.overlayThumbnail = overlayThumbnail;
    this.titleContainer = titleContainer;
  }

  /**
   * Implementations are expected to store the manager and request a rebind; without the rebind,
   * the time-left label keeps its old color.
   */
  public abstract void setColorManager(@Nullable ColorManager ColorManager);

  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  @NonNull
  public static RowLotItemPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so it behaves the same as the deprecated overload called with
    // that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowLotItemPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowLotItemPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates row_lot_item_premium through ViewDataBinding.inflateInternal. When attachToRoot is
    // true, the row is added to root as part of inflation.
    return ViewDataBinding.inflateInternal(inflater, R.layout.row_lot_item_premium, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static RowLotItemPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.row_lot_item_premium, null, false, component);
  }

  public static RowLotItemPremiumBinding bind(@NonNull View view) {
    // Binds to an existing view instead of inflating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowLotItemPremiumBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks the library to bind the view as row_lot_item_premium and casts the result to this type.
    return (RowLotItemPremiumBinding)bind(component, view, R.layout.row_lot_item_premium);
  }
}
