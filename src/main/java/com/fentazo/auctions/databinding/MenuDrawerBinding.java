/*
 * Declares the typed view holder for the menu_drawer layout. Each public final field references
 * one view of the inflated hierarchy, and two bindable variables, an IconManager and a
 * ColorManager, feed the layout's expressions. Callers get an instance only through the static
 * inflate or bind factories, which pass R.layout.menu_drawer to ViewDataBinding and return the
 * concrete subclass it builds. The view fields are fixed at construction. The variable setters are
 * abstract, so a subclass decides how a new value marks state dirty and schedules a rebind; the
 * getters here only return the stored field.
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

public abstract class MenuDrawerBinding extends ViewDataBinding {
  /**
   * The included layout appears as its own binding object rather than a view, so its variables are
   * set through that binding.
   */
  @NonNull
  public final ViewAlternativeUpcomingsAndRetailItemsBinding containerAlternativeUpcomingsAndRetailItems;

  @NonNull
  public final LinearLayout containerMenuDrawer;

  @NonNull
  public final LinearLayout layoutSchedulePickup;

  @NonNull
  public final MenuItemView lblAboutUs;

  @NonNull
  public final MenuItemView lblAuctionResults;

  @NonNull
  public final TextView lblAuctionsHeader;

  @NonNull
  public final MenuItemView lblBrowse;

  @NonNull
  public final TextView lblBuildVersion;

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
  public final MenuItemView lblMyOrders;

  @NonNull
  public final MenuItemView lblMyPastBids;

  @NonNull
  public final MenuItemView lblPriceGuide;

  @NonNull
  public final MenuItemView lblRateUs;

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
   * The outermost view of the layout; the subclass fills it from slot 0 of the mapped bindings
   * array.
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
   * After the three ViewDataBinding arguments, parameters run in alphabetical order of field name.
   * Most share the MenuItemView type, so a subclass that passes two views in swapped positions
   * still compiles and just wires the wrong view.
   */
  public MenuDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewAlternativeUpcomingsAndRetailItemsBinding containerAlternativeUpcomingsAndRetailItems,
      LinearLayout containerMenuDrawer, LinearLayout layoutSchedulePickup, MenuItemView lblAboutUs,
      MenuItemView lblAuctionResults, TextView lblAuctionsHeader, MenuItemView lblBrowse,
      TextView lblBuildVersion, MenuItemView lblCalendar, MenuItemView lblDepartments,
      MenuItemView lblFlashAuctions, MenuItemView lblHelp, MenuItemView lblLogin,
      MenuItemView lblMyBids, MenuItemView lblMyOrders, MenuItemView lblMyPastBids,
      MenuItemView lblPriceGuide, MenuItemView lblRateUs, MenuItemView lblSchedulePickup,
      MenuItemView lblSell, MenuItemView lblTerms, MenuItemView lblUpcomingAuctions,
      MenuItemView lblWatchedArtists, MenuItemView lblWatchedLots, ObservableScrollView scrollView) {
    // The binding component, root and count of observed local fields are kept by ViewDataBinding;
    // this class stores only the view references.
    super(_bindingComponent, _root, _localFieldCount);
    this.containerAlternativeUpcomingsAndRetailItems = containerAlternativeUpcomingsAndRetailItems;
    this.containerMenuDrawer = containerMenuDrawer;
    this.layoutSchedulePickup = layoutSchedulePickup;
    this.lblAboutUs = lblAboutUs;
    this.lblAuctionResults = lblAuctionResults;
    this.lblAuctionsHeader = lblAuctionsHeader;
    this.lblBrowse = lblBrowse;
    this.lblBuildVersion = lblBuildVersion;
    this.lblCalendar = lblCalendar;
    this.lblDepartments = lblDepartments;
    this.lblFlashAuctions = lblFlashAuctions;
    this.lblHelp = lblHelp;
    this.lblLogin = lblLogin;
    this.lblMyBids = lblMyBids;
    this.lblMyOrders = lblMyOrders;
    this.lblMyPastBids = lblMyPastBids;
    this.lblPriceGuide = lblPriceGuide;
    this.lblRateUs = lblRateUs;
    this.lblSchedulePickup = lblSchedulePickup;
    this.lblSell = lblSell;
    this.lblTerms = lblTerms;
    this.lblUpcomingAuctions = lblUpcomingAuctions;
    this.lblWatchedArtists = lblWatchedArtists;
    this.lblWatchedLots = lblWatchedLots;
    this.scrollView = scrollView;
  }

  /**
   * Accepts null; what a null manager does to the views is left to the subclass.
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
   * Fills in DataBindingUtil's default component. With attachToRoot true, LayoutInflater adds the
   * inflated view to root.
   */
  @NonNull
  public static MenuDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the view is left detached and its root layout_ attributes are not
   * resolved against a parent.
   */
  @NonNull
  public static MenuDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or in the next method; inflateInternal inflates menu_drawer
    // and returns its binding typed as this class.
    return ViewDataBinding.inflateInternal(inflater, R.layout.menu_drawer, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MenuDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.menu_drawer, null, false, component);
  }

  /**
   * Binds a view that is already inflated. Because the layout id passed is menu_drawer, the view
   * is expected to come from that layout.
   */
  public static MenuDrawerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MenuDrawerBinding bind(@NonNull View view, @Nullable Object component) {
    return (MenuDrawerBinding)bind(component, view, R.layout.menu_drawer);
  }
}
