/*
 * Declares the bound view fields and the ColorManager variable for the fragment_placebid_v2
 * layout, plus static factories that inflate or bind that layout. Every factory ends in
 * inflateInternal or bind with R.layout.fragment_placebid_v2. The overloads without a component
 * pass DataBindingUtil.getDefaultComponent(). setColorManager is abstract, so a subclass decides
 * how a new manager reaches the views, while getColorManager just returns the stored field.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.widget.BrandedProgressBar;
import com.fentazo.auctions.ui.widget.NetworkImageView;

public abstract class FragmentPlacebidV2Binding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final View bidLayout;

  @NonNull
  public final Button btnDeleteBid;

  @NonNull
  public final Button btnPlaceBid;

  @NonNull
  public final Button btnSelectGroup;

  @NonNull
  public final LinearLayout containerHeaderView;

  @NonNull
  public final NetworkImageView imgLotThumbnail;

  @NonNull
  public final RelativeLayout layoutButtons;

  @NonNull
  public final RelativeLayout layoutGroupBidding;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final TextView lblArtist;

  @NonNull
  public final TextView lblCommodityType;

  @NonNull
  public final TextView lblCurrentBid;

  @NonNull
  public final TextView lblDisclaimer;

  @NonNull
  public final TextView lblEstimate;

  @NonNull
  public final TextView lblGroup;

  @NonNull
  public final TextView lblLotNumber;

  @NonNull
  public final TextView lblLotTitle;

  @NonNull
  public final BrandedProgressBar listProgressBar;

  @NonNull
  public final ListView listViewPrices;

  @NonNull
  public final BrandedProgressBar progressBar;

  @NonNull
  public final View viewButtonsUnderline;

  @NonNull
  public final View viewUnderline;

  @Bindable
  protected ColorManager mColorManager;

  /**
   * Only stores the views it receives, and _localFieldCount goes to ViewDataBinding as the number
   * of observed fields. The views are positional, so callers must pass them in exactly this order.
   */
  public FragmentPlacebidV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      View bidLayout, Button btnDeleteBid, Button btnPlaceBid, Button btnSelectGroup,
      LinearLayout containerHeaderView, NetworkImageView imgLotThumbnail,
      RelativeLayout layoutButtons, RelativeLayout layoutGroupBidding, LinearLayout layoutTitle,
      TextView lblArtist, TextView lblCommodityType, TextView lblCurrentBid, TextView lblDisclaimer,
      TextView lblEstimate, TextView lblGroup, TextView lblLotNumber, TextView lblLotTitle,
      BrandedProgressBar listProgressBar, ListView listViewPrices, BrandedProgressBar progressBar,
      View viewButtonsUnderline, View viewUnderline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bidLayout = bidLayout;
    this.btnDeleteBid = btnDeleteBid;
    this.btnPlaceBid = btnPlaceBid;
    this.btnSelectGroup = btnSelectGroup;
    this.containerHeaderView = containerHeaderView;
    this.imgLotThumbnail = imgLotThumbnail;
    this.layoutButtons = layoutButtons;
    this.layoutGroupBidding = layoutGroupBidding;
    this.layoutTitle = layoutTitle;
    this.lblArtist = lblArtist;
    this.lblCommodityType = lblCommodityType;
    this.lblCurrentBid = lblCurrentBid;
    this.lblDisclaimer = lblDisclaimer;
    this.lblEstimate = lblEstimate;
    this.lblGroup = lblGroup;
    this.lblLotNumber = lblLotNumber;
    this.lblLotTitle = lblLotTitle;
    this.listProgressBar = listProgressBar;
    this.listViewPrices = listViewPrices;
    this.progressBar = progressBar;
    this.viewButtonsUnderline = viewButtonsUnderline;
    this.viewUnderline = viewUnderline;
  }

  /**
   * In FragmentPlacebidV2BindingImpl this stores mColorManager, sets a dirty bit and requests a
   * rebind.
   */
  public abstract void setColorManager(@Nullable ColorManager ColorManager);

  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  @NonNull
  public static FragmentPlacebidV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPlacebidV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view already inflated from fragment_placebid_v2, using the default binding component.
   */
  public static FragmentPlacebidV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlacebidV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here with the layout id fixed, so the binding returned always
    // belongs to this layout.
    return ViewDataBinding.<FragmentPlacebidV2Binding>inflateInternal(inflater, R.layout.fragment_placebid_v2, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPlacebidV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPlacebidV2Binding>inflateInternal(inflater, R.layout.fragment_placebid_v2, null, false, component);
  }

  @Deprecated
  public static FragmentPlacebidV2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_placebid_v2.
    return (FragmentPlacebidV2Binding)bind(component, view, R.layout.fragment_placebid_v2);
  }
}
