/*
 * Declares the typed view holder for the menu_drawer_premium layout. It has the same shape as
 * MenuDrawerBinding but a different layout id and view set: it adds lblBuyingAndSelling and has no
 * included binding, auctions header, lblMyOrders or lblRateUs. Each public final field references
 * one view of the inflated layout. The bindable IconManager and ColorManager are stored here, read
 * by the getters and written by a subclass's setters. Instances come only from the static inflate
 * and bind factories, which pass R.layout.menu_drawer_premium to ViewDataBinding.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.IconManager;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.widget.MenuItemView;
import com.fentazo.auctions.ui.widget.ObservableScrollView;

public abstract class MenuDrawerPremiumBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerMenuDrawer;

  @NonNull
  public final LinearLayout layoutSchedulePickup;

  @NonNull
  public final MenuItemView lblAboutUs;

  @NonNull
  public final MenuItemView lblAuctionResults;

  @NonNull
  public final MenuItemView lblBrowse;

  @NonNull
  public final TextView lblBuildVersion;

  @NonNull
  public final MenuItemView lblBuyingAndSelling;

  @NonNull
  public final MenuItemView lblCalendar;

  @NonNull
  public final MenuItemView lblDepartments;

  @NonNull
  public final MenuItemView lblFlashAuctions;

  @NonNull
  public final MenuItemView lblHelp;

  @NonNull
  public final MenuItemView lblLogin;

  @NonNull
  public final MenuItemView lblMyBids;

  @NonNull
  public final MenuItemView lblMyPastBids;

  @NonNull
  public final MenuItemView lblPriceGuide;

  @NonNull
  public final MenuItemView lblSchedulePickup;

  @NonNull
  public final MenuItemView lblSell;

  @NonNull
  public final MenuItemView lblTerms;

  @NonNull
  public final MenuItemView lblUpcomingAuctions;

  @NonNull
  public final MenuItemView lblWatchedArtists;

  @NonNull
  public final MenuItemView lblWatchedLots;

  /**
   * The outermost view of the layout, passed as the constructor's last argument.
   */
  @NonNull
  public final ObservableScrollView scrollView;

  /**
   * Null until a subclass setter stores a value; getIconManager returns it unchanged.
   */
  @Bindable
  protected IconManager mIconManager;

  @Bindable
  protected ColorManager mColorManager;

  /**
   * Parameters follow the three ViewDataBinding arguments in alphabetical order of field name.
   * Nearly all are MenuItemView, so a caller that swaps two of them compiles but attaches the
   * wrong view to a field.
   */
  public MenuDrawerPremiumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerMenuDrawer, LinearLayout layoutSchedulePickup, MenuItemView lblAboutUs,
      MenuItemView lblAuctionResults, MenuItemView lblBrowse, TextView lblBuildVersion,
      MenuItemView lblBuyingAndSelling, MenuItemView lblCalendar, MenuItemView lblDepartments,
      MenuItemView lblFlashAuctions, MenuItemView lblHelp, MenuItemView lblLogin,
      MenuItemView lblMyBids, MenuItemView lblMyPastBids, MenuItemView lblPriceGuide,
      MenuItemView lblSchedulePickup, MenuItemView lblSell, MenuItemView lblTerms,
      MenuItemView lblUpcomingAuctions, MenuItemView lblWatchedArtists, MenuItemView lblWatchedLots,
      ObservableScrollView scrollView) {
    // The component, root and local field count go to ViewDataBinding unchanged; only the views
    // are kept here.
    super(_bindingComponent, _root, _localFieldCount);
    this.containerMenuDrawer = containerMenuDrawer;
    this.layoutSchedulePickup = layoutSchedulePickup;
    this.lblAboutUs = lblAboutUs;
    this.lblAuctionResults = lblAuctionResults;
    this.lblBrowse = lblBrowse;
    this.lblBuildVersion = lblBuildVersion;
    this.lblBuyingAndSelling = lblBuyingAndSelling;
    this.lblCalendar = lblCalendar;
    this.lblDepartments = lblDepartments;
    this.lblFlashAuctions = lblFlashAuctions;
    this.lblHelp = lblHelp;
    this.lblLogin = lblLogin;
    this.lblMyBids = lblMyBids;
    this.lblMyPastBids = lblMyPastBids;
    this.lblPriceGuide = lblPriceGuide;
    this.lblSchedulePickup = lblSchedulePickup;
    this.lblSell = lblSell;
    this.lblTerms = lblTerms;
    this.lblUpcomingAuctions = lblUpcomingAuctions;
    this.lblWatchedArtists = lblWatchedArtists;
    this.lblWatchedLots = lblWatchedLots;
    this.scrollView = scrollView;
  }

  /**
   * Abstract: a subclass decides how a new value is recorded and when the views are rebound,
   * including for null.
   */
  public abstract void setIconManager(@Nullable IconManager iconManager);

  @Nullable
  public IconManager getIconManager() {
    return mIconManager;
  }

  public abstract void setColorManager(@Nullable ColorManager colorManager);

  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  /**
   * Supplies DataBindingUtil's default component. With attachToRoot true, LayoutInflater adds the
   * result to root.
   */
  @NonNull
  public static MenuDrawerPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes no parent, so the inflated view stays detached and its root layout_ attributes are not
   * resolved.
   */
  @NonNull
  public static MenuDrawerPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuDrawerPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The overloads above all end here or in the next method, where inflateInternal inflates
    // menu_drawer_premium and returns its binding typed as this class.
    return ViewDataBinding.inflateInternal(inflater, R.layout.menu_drawer_premium, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MenuDrawerPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.menu_drawer_premium, null, false, component);
  }

  /**
   * Binds an existing view using the default component; the layout id checked is
   * menu_drawer_premium, not menu_drawer.
   */
  public static MenuDrawerPremiumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MenuDrawerPremiumBinding bind(@NonNull View view, @Nullable Object component) {
    return (MenuDrawerPremiumBinding)bind(component, view, R.layout.menu_drawer_premium);
  }
}
