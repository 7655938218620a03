/*
 * Binds the artist detail block to typed references for its artist and printer labels and headers,
 * the follow image and watch control, and the inner container. It declares one bindable
 * ConfigurationManager. This class only holds the views and the variable. The abstract setter is
 * left to a concrete subclass. Construction runs through the static inflate and bind methods. The
 * short overloads supply the default binding component and call the deprecated forms, which pass
 * R.layout.view_item_artist to ViewDataBinding.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.n5museatlas.R;

public abstract class ViewItemArtistBinding extends ViewDataBinding {
  /**
   * A TextView, not a Button, even though it is named as a button.
   */
  @NonNull
  public final TextView btnWatchArtist;

  @NonNull
  public final LinearLayout containerArtist;

  /**
   * The follow indicator image next to the watch control.
   */
  @NonNull
  public final ImageView imgFollow;

  @NonNull
  public final TextView lblArtist;

  /**
   * The header label whose text the concrete binding sets during a rebind.
   */
  @NonNull
  public final TextView lblArtistHeader;

  @NonNull
  public final TextView lblPrinter;

  @NonNull
  public final TextView lblPrinterHeader;

  /**
   * Written by the subclass setter and read by getConfigurationManager; null until set.
   */
  @Bindable
  protected ConfigurationManager mConfigurationManager;

  /**
   * Parameters follow the alphabetical field order, from btnWatchArtist to lblPrinterHeader.
   */
  public ViewItemArtistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnWatchArtist, LinearLayout containerArtist, ImageView imgFollow,
      TextView lblArtist, TextView lblArtistHeader, TextView lblPrinter, TextView lblPrinterHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnWatchArtist = btnWatchArtist;
    this.containerArtist = containerArtist;
    this.imgFollow = imgFollow;
    this.lblArtist = lblArtist;
    this.lblArtistHeader = lblArtistHeader;
    this.lblPrinter = lblPrinter;
    this.lblPrinterHeader = lblPrinterHeader;
  }

  /**
   * Abstract, so the subclass decides whether a new manager leads to any view update.
   */
  public abstract void setConfigurationManager(
      @Nullable ConfigurationManager configurationManager);

  @Nullable
  public ConfigurationManager getConfigurationManager() {
    return mConfigurationManager;
  }

  @NonNull
  public static ViewItemArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default component overload; pass false for attachToRoot to get layout params from root
    // without attaching.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewItemArtistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root LinearLayout gets no parent-derived layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewItemArtistBinding bind(@NonNull View view) {
    // Binds an existing view from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ViewItemArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the binding registered for R.layout.view_item_artist.
    return ViewDataBinding.<ViewItemArtistBinding>inflateInternal(inflater, R.layout.view_item_artist, root, attachToRoot, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ViewItemArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with root null and attachToRoot false.
    return ViewDataBinding.<ViewItemArtistBinding>inflateInternal(inflater, R.layout.view_item_artist, null, false, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ViewItemArtistBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is looked up by layout id, so the cast holds only for views of this layout.
    return (ViewItemArtistBinding)bind(component, view, R.layout.view_item_artist);
  }
}
