/*
 * Abstract binding for the filters layout. It holds final references to the layout's checkboxes,
 * bottle-size widget, section headers, containers and include switch, to the nested view-mode
 * binding, and to one bindable ColorManager. The constructor only stores what it is given; the
 * subclass maps the views from the inflated hierarchy and implements setColorManager. The static
 * inflate and bind overloads tie every instance to R.layout.fragment_filters, and they use
 * DataBindingUtil's default component when none is passed.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.widget.BottleSizeView;
import com.fentazo.auctions.ui.widget.SearchHeaderView;

public abstract class FragmentFiltersBinding extends ViewDataBinding {
  @NonNull
  public final BottleSizeView bottleSizeView;

  @NonNull
  public final CheckedTextView checkboxCardboardOnly;

  @NonNull
  public final CheckedTextView checkboxNewLots;

  @NonNull
  public final CheckedTextView checkboxNoConditionOnly;

  @NonNull
  public final CheckedTextView checkboxSingleBottle;

  @NonNull
  public final CheckedTextView checkboxWinesWithNoWintage;

  @NonNull
  public final CheckedTextView checkboxZeroNonCancellableBidsOnly;

  /**
   * This is the binding object of an included layout rather than a View.
   * FragmentFiltersBindingImpl treats it as local field 0 in onFieldChange.
   */
  @NonNull
  public final ViewFilterViewmodeBinding filterViewMode;

  @NonNull
  public final SearchHeaderView headerBottleSize;

  @NonNull
  public final SearchHeaderView headerOtherFilters;

  @NonNull
  public final LinearLayout layoutBottleSize;

  @NonNull
  public final LinearLayout layoutOtherFilters;

  @NonNull
  public final LinearLayout layoutVintage;

  @NonNull
  public final Switch switchInclude;

  /**
   * Written by the subclass setColorManager and read by its executeBindings and by the getter
   * below.
   */
  @Bindable
  protected ColorManager mColorManager;

  /**
   * The arguments are positional and must match the order of the subclass's casts. Reordering the
   * parameters here without changing those casts would silently swap views of the same type, such
   * as the six CheckedTextViews or the two SearchHeaderViews, with no cast error.
   */
  public FragmentFiltersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottleSizeView bottleSizeView, CheckedTextView checkboxCardboardOnly,
      CheckedTextView checkboxNewLots, CheckedTextView checkboxNoConditionOnly,
      CheckedTextView checkboxSingleBottle, CheckedTextView checkboxWinesWithNoWintage,
      CheckedTextView checkboxZeroNonCancellableBidsOnly, ViewFilterViewmodeBinding filterViewMode,
      SearchHeaderView headerBottleSize, SearchHeaderView headerOtherFilters,
      LinearLayout layoutBottleSize, LinearLayout layoutOtherFilters, LinearLayout layoutVintage,
      Switch switchInclude) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottleSizeView = bottleSizeView;
    this.checkboxCardboardOnly = checkboxCardboardOnly;
    this.checkboxNewLots = checkboxNewLots;
    this.checkboxNoConditionOnly = checkboxNoConditionOnly;
    this.checkboxSingleBottle = checkboxSingleBottle;
    this.checkboxWinesWithNoWintage = checkboxWinesWithNoWintage;
    this.checkboxZeroNonCancellableBidsOnly = checkboxZeroNonCancellableBidsOnly;
    this.filterViewMode = filterViewMode;
    this.headerBottleSize = headerBottleSize;
    this.headerOtherFilters = headerOtherFilters;
    this.layoutBottleSize = layoutBottleSize;
    this.layoutOtherFilters = layoutOtherFilters;
    this.layoutVintage = layoutVintage;
    this.switchInclude = switchInclude;
  }

  public abstract void setColorManager(@Nullable ColorManager colorManager);

  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  @NonNull
  public static FragmentFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_filters and returns its binding. When attachToRoot is
    // false, root only provides layout parameters.
    return ViewDataBinding.<FragmentFiltersBinding>inflateInternal(inflater, R.layout.fragment_filters, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root view gets no parent layout parameters.
    return ViewDataBinding.<FragmentFiltersBinding>inflateInternal(inflater, R.layout.fragment_filters, null, false, component);
  }

  public static FragmentFiltersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFiltersBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding created for the view, and the cast depends on it.
    return (FragmentFiltersBinding)bind(component, view, R.layout.fragment_filters);
  }
}
