/*
 * Holds typed references to five views of the activity_lot_results layout and one bindable
 * ColorManager variable, on top of the data-binding library's ViewDataBinding base. The static
 * inflate and bind methods pass the layout id to the library. The library constructs the concrete
 * subclass, which hands the views it locates to this constructor, where each is stored once in a
 * final field.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.widget.FixedSlidingTabLayout;

public abstract class ActivityLotResultsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerViewPager;

  @NonNull
  public final FrameLayout fragmentLotQuery;

  @NonNull
  public final TextView labelSearchCounts;

  @NonNull
  public final FixedSlidingTabLayout slidingTabs;

  @NonNull
  public final ViewPager2 viewPagerSearch;

  /**
   * Written by the subclass's setColorManager and returned unchanged by getColorManager; it is
   * null until set.
   */
  @Bindable
  protected ColorManager mColorManager;

  /**
   * The view arguments are stored in parameter order. _localFieldCount goes to ViewDataBinding
   * together with the component and root.
   */
  public ActivityLotResultsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerViewPager, FrameLayout fragmentLotQuery, TextView labelSearchCounts,
      FixedSlidingTabLayout slidingTabs, ViewPager2 viewPagerSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerViewPager = containerViewPager;
    this.fragmentLotQuery = fragmentLotQuery;
    this.labelSearchCounts = labelSearchCounts;
    this.slidingTabs = slidingTabs;
    this.viewPagerSearch = viewPagerSearch;
  }

  /**
   * Abstract so a subclass can record the change and schedule a rebind as well as storing the
   * value; null is accepted.
   */
  public abstract void setColorManager(@Nullable ColorManager colorManager);

  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  /**
   * Uses the library's default binding component.
   */
  @NonNull
  public static ActivityLotResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLotResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the activity_lot_results layout id to inflateInternal, which uses it to choose the
   * binding class to construct.
   */
  @Deprecated
  @NonNull
  public static ActivityLotResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLotResultsBinding>inflateInternal(inflater, R.layout.activity_lot_results, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form, with a null parent and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static ActivityLotResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLotResultsBinding>inflateInternal(inflater, R.layout.activity_lot_results, null, false, component);
  }

  /**
   * Binds an existing view from the activity_lot_results layout instead of inflating a new one.
   */
  public static ActivityLotResultsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLotResultsBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind result is cast to this type.
    return (ActivityLotResultsBinding)bind(component, view, R.layout.activity_lot_results);
  }
}
