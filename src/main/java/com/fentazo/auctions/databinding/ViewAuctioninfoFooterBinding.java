/*
 * Declares the binding for the view_auctioninfo_footer layout. Public fields hold its views,
 * mColorManager holds the bindable color helper, and static methods inflate or bind the layout. A
 * subclass must find the views and implement setColorManager.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;

public abstract class ViewAuctioninfoFooterBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once by the constructor from views a subclass locates.
   */
  @NonNull
  public final FrameLayout containerAuctionInfoFooter;

  @NonNull
  public final View containerLotImage;

  @NonNull
  public final TextView lblFooterBid;

  @NonNull
  public final TextView lblFooterDescription;

  @NonNull
  public final TextView lblFooterTitle;

  @NonNull
  public final TextView lblView;

  @Bindable
  protected ColorManager mColorManager;

  /**
   * Stores views by position, so a subclass must pass them in exactly this parameter order.
   */
  public ViewAuctioninfoFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout containerAuctionInfoFooter, View containerLotImage, TextView lblFooterBid,
      TextView lblFooterDescription, TextView lblFooterTitle, TextView lblView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerAuctionInfoFooter = containerAuctionInfoFooter;
    this.containerLotImage = containerLotImage;
    this.lblFooterBid = lblFooterBid;
    this.lblFooterDescription = lblFooterDescription;
    this.lblFooterTitle = lblFooterTitle;
    this.lblView = lblView;
  }

  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  public abstract void setColorManager(@Nullable ColorManager colorManager);

  /**
   * Uses the default binding component; with attachToRoot false the view is not added to root.
   */
  @NonNull
  public static ViewAuctioninfoFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so layout params that a parent would supply are not applied.
   */
  @NonNull
  public static ViewAuctioninfoFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewAuctioninfoFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_auctioninfo_footer, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewAuctioninfoFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewAuctioninfoFooterBinding>inflateInternal(inflater, R.layout.view_auctioninfo_footer, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static ViewAuctioninfoFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewAuctioninfoFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from view_auctioninfo_footer.
    return (ViewAuctioninfoFooterBinding)bind(component, view, R.layout.view_auctioninfo_footer);
  }
}
