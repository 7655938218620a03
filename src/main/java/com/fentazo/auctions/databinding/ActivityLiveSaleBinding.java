/*
 * Holds typed references to the views of the activity_live_sale layout, plus two bindable
 * variables, a TenantBuildRules and a ColorManager, on top of the data-binding library's
 * ViewDataBinding base. Callers get an instance through one of the static inflate or bind methods.
 * These pass the layout id to the library, which builds the concrete subclass; that subclass's
 * constructor sends each view it locates up to this constructor. The setters are abstract so the
 * subclass can record which variable changed and schedule a rebind. The getters here only read the
 * protected fields those setters write.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.widget.AuctionLotInfoFooterView;
import com.fentazo.auctions.ui.widget.AuctionMessagePopupView;
import com.fentazo.auctions.ui.widget.BrandedProgressBar;
import com.fentazo.auctions.ui.widget.FixedSlidingTabLayout;
import com.fentazo.auctions.ui.widget.SlideActionView;
import com.fentazo.auctions.util.TenantBuildRules;

/**
 * Every view field is final and assigned once in the constructor, so a view reference never
 * changes for the life of a binding.
 */
public abstract class ActivityLiveSaleBinding extends ViewDataBinding {
  @NonNull
  public final AuctionLotInfoFooterView auctionInfoFooterView;

  @NonNull
  public final Button btnHalfIncrement;

  @NonNull
  public final Button btnLoginToBid;

  @NonNull
  public final Button btnReconnect;

  @NonNull
  public final Button btnRegisterToBid;

  @NonNull
  public final FrameLayout containerLiveSaleItemReview;

  @NonNull
  public final FrameLayout containerLiveSaleItemReviewPremium;

  @NonNull
  public final FrameLayout containerProgress;

  @NonNull
  public final LinearLayout containerReconnect;

  @NonNull
  public final FrameLayout containerSelectionInProgress;

  @NonNull
  public final LinearLayout containerSlider;

  @NonNull
  public final LinearLayout containerTimelinePaddle;

  @NonNull
  public final ImageView imgSpectatorStatus;

  @NonNull
  public final TextView lblDisclaimer;

  @NonNull
  public final TextView lblInfo;

  @NonNull
  public final TextView lblPaddle;

  @NonNull
  public final LinearLayout llPaddleView;

  @NonNull
  public final AuctionMessagePopupView messagePopupView;

  @NonNull
  public final LinearLayout messagePopupViewLayout;

  @NonNull
  public final BrandedProgressBar progressBarReconnecting;

  @NonNull
  public final ScrollView scrollItemReview;

  @NonNull
  public final SlideActionView slideActionView;

  @NonNull
  public final FixedSlidingTabLayout slidingTabs;

  @NonNull
  public final TextView txtVideoAudioStatus;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View underlinePaddle;

  /**
   * This layout has two distinct ViewPager2 instances; viewPager and viewPagerLots are assigned
   * from separate constructor arguments and refer to different views.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ViewPager2 viewPagerLots;

  /**
   * Written by the subclass's setTenantBuildRules and returned unchanged by getTenantBuildRules;
   * it is null until a value is set.
   */
  @Bindable
  protected TenantBuildRules mTenantBuildRules;

  /**
   * Written by the subclass's setColorManager and read back by getColorManager; it stays null
   * until set.
   */
  @Bindable
  protected ColorManager mColorManager;

  /**
   * The binding component, root and _localFieldCount are forwarded to ViewDataBinding. Each
   * remaining argument is stored in the field of the same name, so a subclass must pass the views
   * in exactly this parameter order.
   */
  public ActivityLiveSaleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AuctionLotInfoFooterView auctionInfoFooterView, Button btnHalfIncrement, Button btnLoginToBid,
      Button btnReconnect, Button btnRegisterToBid, FrameLayout containerLiveSaleItemReview,
      FrameLayout containerLiveSaleItemReviewPremium, FrameLayout containerProgress,
      LinearLayout containerReconnect, FrameLayout containerSelectionInProgress,
      LinearLayout containerSlider, LinearLayout containerTimelinePaddle,
      ImageView imgSpectatorStatus, TextView lblDisclaimer, TextView lblInfo, TextView lblPaddle,
      LinearLayout llPaddleView, AuctionMessagePopupView messagePopupView,
      LinearLayout messagePopupViewLayout, BrandedProgressBar progressBarReconnecting,
      ScrollView scrollItemReview, SlideActionView slideActionView, FixedSlidingTabLayout slidingTabs,
      TextView txtVideoAudioStatus, View underlinePaddle, ViewPager2 viewPager,
      ViewPager2 viewPagerLots) {
    super(_bindingComponent, _root, _localFieldCount);
    this.auctionInfoFooterView = auctionInfoFooterView;
    this.btnHalfIncrement = btnHalfIncrement;
    this.btnLoginToBid = btnLoginToBid;
    this.btnReconnect = btnReconnect;
    this.btnRegisterToBid = btnRegisterToBid;
    this.containerLiveSaleItemReview = containerLiveSaleItemReview;
    this.containerLiveSaleItemReviewPremium = containerLiveSaleItemReviewPremium;
    this.containerProgress = containerProgress;
    this.containerReconnect = containerReconnect;
    this.containerSelectionInProgress = containerSelectionInProgress;
    this.containerSlider = containerSlider;
    this.containerTimelinePaddle = containerTimelinePaddle;
    this.imgSpectatorStatus = imgSpectatorStatus;
    this.lblDisclaimer = lblDisclaimer;
    this.lblInfo = lblInfo;
    this.lblPaddle = lblPaddle;
    this.llPaddleView = llPaddleView;
    this.messagePopupView = messagePopupView;
    this.messagePopupViewLayout = messagePopupViewLayout;
    this.progressBarReconnecting = progressBarReconnecting;
    this.scrollItemReview = scrollItemReview;
    this.slideActionView = slideActionView;
    this.slidingTabs = slidingTabs;
    this.txtVideoAudioStatus = txtVideoAudioStatus;
    this.underlinePaddle = underlinePaddle;
    this.viewPager = viewPager;
    this.viewPagerLots = viewPagerLots;
  }

  /**
   * Abstract so the implementing subclass can mark the variable dirty and schedule a rebind as
   * well as storing it; null is accepted.
   */
  public abstract void setTenantBuildRules(@Nullable TenantBuildRules tenantBuildRules);

  /**
   * Returns whatever was last passed to setTenantBuildRules, or null if nothing has been.
   */
  @Nullable
  public TenantBuildRules getTenantBuildRules() {
    return mTenantBuildRules;
  }

  public abstract void setColorManager(@Nullable ColorManager colorManager);

  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  /**
   * Uses the library's default binding component. With attachToRoot false, root only supplies
   * layout parameters, following the usual LayoutInflater contract.
   */
  @NonNull
  public static ActivityLiveSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, through the deprecated overload below.
   */
  @NonNull
  public static ActivityLiveSaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to ViewDataBinding.inflateInternal with the activity_live_sale layout id; the
   * library uses that id to decide which concrete binding class to construct.
   */
  @Deprecated
  @NonNull
  public static ActivityLiveSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLiveSaleBinding>inflateInternal(inflater, R.layout.activity_live_sale, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form, with a null parent and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static ActivityLiveSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLiveSaleBinding>inflateInternal(inflater, R.layout.activity_live_sale, null, false, component);
  }

  /**
   * Binds a view that is already inflated instead of inflating a new one; the view must come from
   * the activity_live_sale layout.
   */
  public static ActivityLiveSaleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * ViewDataBinding's static bind returns the base type, so the result is cast back to
   * ActivityLiveSaleBinding.
   */
  @Deprecated
  public static ActivityLiveSaleBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLiveSaleBinding)bind(component, view, R.layout.activity_live_sale);
  }
}
