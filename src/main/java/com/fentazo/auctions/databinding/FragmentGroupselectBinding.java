/*
 * Gives typed access to the views of the group-select layout, plus one bindable color manager. The
 * views are a lot thumbnail, the lot number, title, artist and estimate labels, the bid labels,
 * and a group-selection layout with its chosen-group button. The static inflate and bind methods
 * pass the layout resource to ViewDataBinding. FragmentGroupselectBindingImpl fills the final
 * fields through the constructor and implements setColorManager to schedule a rebind.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.widget.NetworkImageView;

public abstract class FragmentGroupselectBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bidLayout;

  @NonNull
  public final NetworkImageView imgLotThumbnail;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final TextView lblArtist;

  @NonNull
  public final TextView lblBid;

  @NonNull
  public final TextView lblBidDesc;

  @NonNull
  public final TextView lblCurrentBid;

  @NonNull
  public final TextView lblEstimate;

  @NonNull
  public final TextView lblLotNumber;

  @NonNull
  public final TextView lblLotTitle;

  @NonNull
  public final Button viewPlacebidChosengroupButton;

  @NonNull
  public final RelativeLayout viewPlacebidGroupselectionLayout;

  @NonNull
  public final View viewUnderline;

  /**
   * Read by the subclass on each flagged pass to color the two bid labels with the theme color.
   */
  @Bindable
  protected ColorManager mColorManager;

  /**
   * The parameter order is fixed, and the subclass casts its mapped slots in exactly this
   * sequence.
   */
  public FragmentGroupselectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bidLayout, NetworkImageView imgLotThumbnail,
      LinearLayout layoutTitle, TextView lblArtist, TextView lblBid, TextView lblBidDesc,
      TextView lblCurrentBid, TextView lblEstimate, TextView lblLotNumber, TextView lblLotTitle,
      Button viewPlacebidChosengroupButton, RelativeLayout viewPlacebidGroupselectionLayout,
      View viewUnderline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bidLayout = bidLayout;
    this.imgLotThumbnail = imgLotThumbnail;
    this.layoutTitle = layoutTitle;
    this.lblArtist = lblArtist;
    this.lblBid = lblBid;
    this.lblBidDesc = lblBidDesc;
    this.lblCurrentBid = lblCurrentBid;
    this.lblEstimate = lblEstimate;
    this.lblLotNumber = lblLotNumber;
    this.lblLotTitle = lblLotTitle;
    this.viewPlacebidChosengroupButton = viewPlacebidChosengroupButton;
    this.viewPlacebidGroupselectionLayout = viewPlacebidGroupselectionLayout;
    this.viewUnderline = viewUnderline;
  }

  /**
   * Returns the last value given to setColorManager, or null before any call.
   */
  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  /**
   * Implementations store the value and request a rebind, so the label colors change on the next
   * binding pass.
   */
  public abstract void setColorManager(@Nullable ColorManager colorManager);

  /**
   * Uses the default binding component; attachToRoot true adds the tree to root at once.
   */
  @NonNull
  public static FragmentGroupselectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, leaving the caller to attach the root view.
   */
  @NonNull
  public static FragmentGroupselectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The inflate overloads end here or in the next one, and both of these fix the layout resource.
   */
  @NonNull
  @Deprecated
  public static FragmentGroupselectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGroupselectBinding>inflateInternal(inflater, R.layout.fragment_groupselect, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentGroupselectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGroupselectBinding>inflateInternal(inflater, R.layout.fragment_groupselect, null, false, component);
  }

  /**
   * Wraps a view already inflated from the group-select layout instead of inflating a new one.
   */
  public static FragmentGroupselectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGroupselectBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the general binding returned by the base bind to this type.
    return (FragmentGroupselectBinding)bind(component, view, R.layout.fragment_groupselect);
  }
}
