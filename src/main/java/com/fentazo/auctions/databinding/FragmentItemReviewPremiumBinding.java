/*
 * Holds typed references to the views of the fragment_item_review_premium layout, including two
 * AbsenteeBidView fields, a DocumentView and the follow, watch and share controls, plus a nested
 * binding for the buy-now block. It declares two bindable variables, a ColorManager and a
 * ConfigurationManager, whose getters only read back fields that subclass setters assign.
 * Instances come from the static bind and inflate methods, each ending in ViewDataBinding.bind or
 * ViewDataBinding.inflateInternal with this layout id and a cast of the result.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * A subclass passes every view through the constructor and implements both setters.
 */
public abstract class FragmentItemReviewPremiumBinding extends ViewDataBinding {

  public final AbsenteeBidView absenteeBidView;

  public final Button btnAction;

  /**
   * Typed as a LinearLayout rather than a Button, as are btnShare and btnWatch, so only container
   * and View methods are available on it.
   */
  public final LinearLayout btnFollow;

  public final Button btnOffer;

  public final LinearLayout btnShare;

  public final LinearLayout btnWatch;

  public final CardView cv360View;

  public final DocumentView documentView;

  public final ImageView imgFollowArtist;

  public final AppCompatImageView imgInfoJumpTheBid;

  public final ImageView imgWatch;

  public final View includeSocketError;

  /**
   * A nested binding with its own variables and rebinding, not a plain View.
   */
  public final LayoutBuyNowButtonBinding layoutBuyNow;

  public final View layoutComments;

  public final View layoutFeedback;

  public final LinearLayout layoutSocialButtons;

  public final TextView lblCoinPCGS;

  public final TextView lblDisclaimer;

  public final TextView lblFollow;

  public final TextView lblHighlightHeader;

  public final TextView lblLotNumber;

  public final TextView lblReserveMet;

  public final TextView lblTimeLeft;

  public final TextView lblTitle;

  public final TextView lblWatch;

  public final LinearLayout llJumpTheBid;

  public final BrandedProgressBar loader;

  /**
   * A second AbsenteeBidView next to absenteeBidView; the two fields come from separate
   * constructor arguments and refer to separate views.
   */
  public final AbsenteeBidView proxyBidView;

  /**
   * A scroll view inside the layout, held apart from the _root argument of the constructor.
   */
  public final ItemDetailsScrollView root;

  public final Button viewItemJumpBidButton;

  public final FrameLayout youtubePlayerContainer;


  /**
   * Null until setColorManager runs in a subclass.
   */
  @Bindable
  protected ColorManager mColorManager;

  /**
   * Null until setConfigurationManager runs in a subclass.
   */
  @Bindable
  protected ConfigurationManager mConfigurationManager;

  /**
   * Parameters follow the field order exactly; since many share a type (TextView, LinearLayout,
   * AbsenteeBidView), swapping two would still compile but wire the wrong view into a field.
   */
  public FragmentItemReviewPremiumBinding(Object _bindingComponent, View _root, int _localFieldCount, AbsenteeBidView absenteeBidView, Button btnAction,
      LinearLayout btnFollow, Button btnOffer, LinearLayout btnShare,
      LinearLayout btnWatch, CardView cv360View, DocumentView documentView,
      ImageView imgFollowArtist, AppCompatImageView imgInfoJumpTheBid, ImageView imgWatch,
      View includeSocketError, LayoutBuyNowButtonBinding layoutBuyNow, View layoutComments,
      View layoutFeedback, LinearLayout layoutSocialButtons, TextView lblCoinPCGS,
      TextView lblDisclaimer, TextView lblFollow, TextView lblHighlightHeader,
      TextView lblLotNumber, TextView lblReserveMet, TextView lblTimeLeft, TextView lblTitle,
      TextView lblWatch, LinearLayout llJumpTheBid, BrandedProgressBar loader,
      AbsenteeBidView proxyBidView, ItemDetailsScrollView root, Button viewItemJumpBidButton, FrameLayout youtubePlayerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.absenteeBidView = absenteeBidView;
    this.btnAction = btnAction;
    this.btnFollow = btnFollow;
    this.btnOffer = btnOffer;
    this.btnShare = btnShare;
    this.btnWatch = btnWatch;
    this.cv360View = cv360View;
    this.documentView = documentView;
    this.imgFollowArtist = imgFollowArtist;
    this.imgInfoJumpTheBid = imgInfoJumpTheBid;
    this.imgWatch = imgWatch;
    this.includeSocketError = includeSocketError;
    this.layoutBuyNow = layoutBuyNow;
    this.layoutComments = layoutComments;
    this.layoutFeedback = layoutFeedback;
    this.layoutSocialButtons = layoutSocialButtons;
    this.lblCoinPCGS = lblCoinPCGS;
    this.lblDisclaimer = lblDisclaimer;
    this.lblFollow = lblFollow;
    this.lblHighlightHeader = lblHighlightHeader;
    this.lblLotNumber = lblLotNumber;
    this.lblReserveMet = lblReserveMet;
    this.lblTimeLeft = lblTimeLeft;
    this.lblTitle = lblTitle;
    this.lblWatch = lblWatch;
    this.llJumpTheBid = llJumpTheBid;
    this.loader = loader;
    this.proxyBidView = proxyBidView;
    this.root = root;
    this.viewItemJumpBidButton = viewItemJumpBidButton;
    this.youtubePlayerContainer = youtubePlayerContainer;
  }

  /**
   * Uses the default DataBindingComponent; the cast in the two-argument bind assumes the view was
   * inflated from fragment_item_review_premium.
   */
  public static FragmentItemReviewPremiumBinding bind(@NonNull View view) {
    return FragmentItemReviewPremiumBinding.bind(view, DataBindingUtil.getDefaultComponent());
  }



  /**
   * With attachToRoot true the inflated tree is added to root; the binding is returned in both
   * cases.
   */
  @NonNull
  public static FragmentItemReviewPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return FragmentItemReviewPremiumBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }



  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  /**
   * Implemented by a subclass; a null manager is accepted.
   */
  public abstract void setColorManager(@Nullable ColorManager mColorManager);


  @Nullable
  public ConfigurationManager getConfigurationManager() {
    return mConfigurationManager;
  }

  /**
   * Implemented by a subclass; a null manager is accepted, and getConfigurationManager returns
   * whatever was stored.
   */
  public abstract void setConfigurationManager(
      @Nullable ConfigurationManager mConfigurationManager);


  /**
   * Same as bind(view) but with a caller-chosen component in place of the default one.
   */
  @Deprecated
  public static FragmentItemReviewPremiumBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentItemReviewPremiumBinding)ViewDataBinding.bind(component, view, R.layout.fragment_item_review_premium);
  }





  /**
   * Same as the three-argument inflate but with a caller-chosen component.
   */
  @Deprecated
  @NonNull
  public static FragmentItemReviewPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentItemReviewPremiumBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_item_review_premium, root, attachToRoot, component);
  }
  /**
   * Passes no parent and attachToRoot false, so the tree is not attached and the outer element's
   * layout parameters are not resolved against any parent.
   */
  @NonNull
  public static FragmentItemReviewPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return FragmentItemReviewPremiumBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same detached inflation as above, with a caller-chosen component.
   */
  @Deprecated
  @NonNull
  public static FragmentItemReviewPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentItemReviewPremiumBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_item_review_premium, null, false, component);
  }
}
