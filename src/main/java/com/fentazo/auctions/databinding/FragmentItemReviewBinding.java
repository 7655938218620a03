/*
 * Declares the typed view holder for the item review fragment layout, with one final field per
 * bound view and two bindable variables, a color manager and a configuration manager. A concrete
 * subclass supplies the setters for those variables. The static inflate and bind methods produce
 * an instance from either a LayoutInflater or an already inflated view by passing
 * R.layout.fragment_item_review to the androidx data binding base class. Callers obtain an
 * instance this way and set the two managers. The subclass then pushes their values into the views
 * on its next binding pass.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.widget.AbsenteeBidView;
import com.fentazo.auctions.ui.widget.BrandedProgressBar;
import com.fentazo.auctions.ui.widget.DocumentView;
import com.fentazo.auctions.ui.widget.ItemDetailsScrollView;

public abstract class FragmentItemReviewBinding extends ViewDataBinding {
  @NonNull
  public final AbsenteeBidView absenteeBidView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final Button btnOffer;

  @NonNull
  public final CardView cv360View;

  @NonNull
  public final DocumentView documentView;

  @NonNull
  public final AppCompatImageView imgInfoJumpTheBid;

  /**
   * Typed only as View, so anything type-specific needs a cast.
   */
  @NonNull
  public final View includeDocumentView;

  /**
   * This is a nested binding for the included buy-now button layout, not a plain view, and it has
   * its own variables and binding pass.
   */
  @NonNull
  public final LayoutBuyNowButtonBinding layoutBuyNow;

  @NonNull
  public final View layoutComments;

  @NonNull
  public final View layoutFeedback;

  @NonNull
  public final TextView lblCoinPCGS;

  @NonNull
  public final TextView lblCommodityType;

  @NonNull
  public final TextView lblDisclaimer;

  @NonNull
  public final TextView lblHighlightHeader;

  @NonNull
  public final TextView lblLiveAuctionDate;

  @NonNull
  public final TextView lblLotNumber;

  @NonNull
  public final TextView lblPreBiddingDate;

  @NonNull
  public final TextView lblTimeLeft;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final LinearLayout llJumpTheBid;

  @NonNull
  public final BrandedProgressBar loader;

  @NonNull
  public final LinearLayout prebiddingDateContainer;

  @NonNull
  public final AbsenteeBidView proxyBidView;

  @NonNull
  public final RelativeLayout rlLotNumberHeader;

  /**
   * Despite its name, this holds an ItemDetailsScrollView inside the layout, not the layout's
   * outermost view. The outermost view is reached through getRoot().
   */
  @NonNull
  public final ItemDetailsScrollView root;

  @NonNull
  public final Button viewItemJumpBidButton;

  /**
   * Null until setColorManager is called. The getter below returns whatever was last set, null
   * included.
   */
  @Bindable
  protected ColorManager mColorManager;

  @Bindable
  protected ConfigurationManager mConfigurationManager;

  public FragmentItemReviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AbsenteeBidView absenteeBidView, Button btnAction, Button btnOffer, CardView cv360View,
      DocumentView documentView, AppCompatImageView imgInfoJumpTheBid, View includeDocumentView,
      LayoutBuyNowButtonBinding layoutBuyNow, View layoutComments, View layoutFeedback,
      TextView lblCoinPCGS, TextView lblCommodityType, TextView lblDisclaimer,
      TextView lblHighlightHeader, TextView lblLiveAuctionDate, TextView lblLotNumber,
      TextView lblPreBiddingDate, TextView lblTimeLeft, TextView lblTitle,
      LinearLayout llJumpTheBid, BrandedProgressBar loader, LinearLayout prebiddingDateContainer,
      AbsenteeBidView proxyBidView, RelativeLayout rlLotNumberHeader, ItemDetailsScrollView root,
      Button viewItemJumpBidButton) {
    // _localFieldCount sizes the base class's table of observed children or fields. The subclass
    // passes the number it actually watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.absenteeBidView = absenteeBidView;
    this.btnAction = btnAction;
    this.btnOffer = btnOffer;
    this.cv360View = cv360View;
    this.documentView = documentView;
    this.imgInfoJumpTheBid = imgInfoJumpTheBid;
    this.includeDocumentView = includeDocumentView;
    this.layoutBuyNow = layoutBuyNow;
    this.layoutComments = layoutComments;
    this.layoutFeedback = layoutFeedback;
    this.lblCoinPCGS = lblCoinPCGS;
    this.lblCommodityType = lblCommodityType;
    this.lblDisclaimer = lblDisclaimer;
    this.lblHighlightHeader = lblHighlightHeader;
    this.lblLiveAuctionDate = lblLiveAuctionDate;
    this.lblLotNumber = lblLotNumber;
    this.lblPreBiddingDate = lblPreBiddingDate;
    this.lblTimeLeft = lblTimeLeft;
    this.lblTitle = lblTitle;
    this.llJumpTheBid = llJumpTheBid;
    this.loader = loader;
    this.prebiddingDateContainer = prebiddingDateContainer;
    this.proxyBidView = proxyBidView;
    this.rlLotNumberHeader = rlLotNumberHeader;
    this.root = root;
    this.viewItemJumpBidButton = viewItemJumpBidButton;
  }

  /**
   * The subclass stores the value, marks it dirty and schedules a rebind, so nothing reaches the
   * views until that pass runs.
   */
  public abstract void setColorManager(@Nullable ColorManager colorManager);

  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  public abstract void setConfigurationManager(
      @Nullable ConfigurationManager configurationManager);

  @Nullable
  public ConfigurationManager getConfigurationManager() {
    return mConfigurationManager;
  }

  @NonNull
  public static FragmentItemReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, the view left unattached, and the default component from
    // DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentItemReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // LayoutParams come from root. With attachToRoot true, the inflated view is also added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentItemReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentItemReviewBinding>inflateInternal(inflater, R.layout.fragment_item_review, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentItemReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view gets no parent layout params and is returned
    // unattached.
    return ViewDataBinding.<FragmentItemReviewBinding>inflateInternal(inflater, R.layout.fragment_item_review, null, false, component);
  }

  public static FragmentItemReviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentItemReviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from fragment_item_review. The cast assumes the base class
    // returns a binding for that layout.
    return (FragmentItemReviewBinding)bind(component, view, R.layout.fragment_item_review);
  }
}
