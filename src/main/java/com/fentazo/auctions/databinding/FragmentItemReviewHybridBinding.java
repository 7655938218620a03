/*
 * Holds typed references to the views of the fragment_item_review_hybrid layout, plus one nested
 * binding for the buy-now button block, and exposes one bindable ColorManager. Callers get an
 * instance through the static bind and inflate methods, which all end in ViewDataBinding.bind or
 * ViewDataBinding.inflateInternal with this layout id and cast the result. A concrete subclass
 * supplies the views through the constructor and implements setColorManager, which is where the
 * colors reach the views; getColorManager only reads back what that setter stored.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.widget.AbsenteeBidView;
import com.fentazo.auctions.ui.widget.BrandedProgressBar;
import com.fentazo.auctions.ui.widget.ItemDetailsScrollView;

public abstract class FragmentItemReviewHybridBinding extends ViewDataBinding {

  public final AbsenteeBidView absenteeBidView;

  public final Button btnOffer;

  public final CardView cv360View;

  public final AppCompatImageView imgInfoJumpTheBid;

  /**
   * A nested binding rather than a View, so the buy-now block keeps its own variables and
   * rebinding; the subclass forwards color and lifecycle to it.
   */
  public final LayoutBuyNowButtonBinding layoutBuyNow;

  public final View layoutComments;

  public final View layoutFeedback;

  public final View includeSocketError;

  public final TextView lblCoinPCGS;

  public final TextView lblLotNumber;

  public final TextView lblTimeLeft;

  public final TextView lblTitle;

  public final LinearLayout llJumpTheBid;

  public final BrandedProgressBar loader;

  public final RelativeLayout rlLotNumberHeader;

  /**
   * This is a scroll view inside the layout, a separate object from the _root view handed to the
   * constructor.
   */
  public final ItemDetailsScrollView root;

  public final Button viewItemJumpBidButton;

  public final View viewSeparator;

  public final FrameLayout youtubePlayerContainer;


  /**
   * Null until setColorManager runs, since the subclass setter is the only code shown that assigns
   * it.
   */
  @Bindable
  protected ColorManager mColorManager;

  /**
   * Arguments are positional and their order differs from the field declarations
   * (includeSocketError comes before layoutBuyNow), so a subclass must pass views in this
   * parameter order; _localFieldCount tells the base class how many observed local fields it
   * tracks.
   */
  public FragmentItemReviewHybridBinding(Object _bindingComponent, View _root, int _localFieldCount, AbsenteeBidView absenteeBidView,
      Button btnOffer, CardView cv360View,
      AppCompatImageView imgInfoJumpTheBid, View includeSocketError, LayoutBuyNowButtonBinding layoutBuyNow, View layoutComments, View layoutFeedback,
      TextView lblCoinPCGS, TextView lblLotNumber, TextView lblTimeLeft, TextView lblTitle, LinearLayout llJumpTheBid, BrandedProgressBar loader,
      RelativeLayout rlLotNumberHeader, ItemDetailsScrollView root, Button viewItemJumpBidButton, View viewSeparator, FrameLayout youtubePlayerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.absenteeBidView = absenteeBidView;
    this.btnOffer = btnOffer;
    this.cv360View = cv360View;
    this.imgInfoJumpTheBid = imgInfoJumpTheBid;
    this.includeSocketError = includeSocketError;
    this.layoutBuyNow = layoutBuyNow;
    this.layoutComments = layoutComments;
    this.layoutFeedback = layoutFeedback;
    this.lblCoinPCGS = lblCoinPCGS;
    this.lblLotNumber = lblLotNumber;
    this.lblTimeLeft = lblTimeLeft;
    this.lblTitle = lblTitle;
    this.llJumpTheBid = llJumpTheBid;
    this.loader = loader;
    this.rlLotNumberHeader = rlLotNumberHeader;
    this.root = root;
    this.viewItemJumpBidButton = viewItemJumpBidButton;
    this.viewSeparator = viewSeparator;
    this.youtubePlayerContainer = youtubePlayerContainer;
  }

  /**
   * Uses the default DataBindingComponent; the cast in the two-argument bind assumes the view was
   * inflated from fragment_item_review_hybrid.
   */
  public static FragmentItemReviewHybridBinding bind(@NonNull View view) {
    return FragmentItemReviewHybridBinding.bind(view, DataBindingUtil.getDefaultComponent());
  }



  /**
   * With attachToRoot true the inflated tree is added to root; the binding is returned in both
   * cases.
   */
  @NonNull
  public static FragmentItemReviewHybridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return FragmentItemReviewHybridBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }



  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  /**
   * A subclass stores the value, marks it dirty and requests a rebind; a null manager is accepted.
   */
  public abstract void setColorManager(@Nullable ColorManager mColorManager);


  @Deprecated
  public static FragmentItemReviewHybridBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentItemReviewHybridBinding)ViewDataBinding.bind(component, view, R.layout.fragment_item_review_hybrid);
  }





  @Deprecated
  @NonNull
  public static FragmentItemReviewHybridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (FragmentItemReviewHybridBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_item_review_hybrid, root, attachToRoot, component);
  }
  /**
   * Passes no parent and attachToRoot false, so the tree is not attached and the outer element's
   * layout parameters are not resolved against any parent.
   */
  @NonNull
  public static FragmentItemReviewHybridBinding inflate(@NonNull LayoutInflater inflater) {
    return FragmentItemReviewHybridBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same detached inflation as above but with a caller-chosen component instead of the default
   * one.
   */
  @Deprecated
  @NonNull
  public static FragmentItemReviewHybridBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (FragmentItemReviewHybridBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_item_review_hybrid, null, false, component);
  }
}
