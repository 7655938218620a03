/*
 * Gives typed access to three text views of a bottom sheet for choosing an image source (camera,
 * gallery or PDF), and to one bindable click listener. The static inflate and bind methods pass
 * the layout resource to ViewDataBinding and return the binding, whose constructor stores the
 * views in final fields. setOnclick is left abstract for the concrete binding.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;

public abstract class FragmentImageChooserBottomSheetDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvCamera;

  @NonNull
  public final AppCompatTextView tvGallery;

  @NonNull
  public final AppCompatTextView tvPdf;

  /**
   * Holds the listener a subclass stores; getOnclick returns it, or null until it is set.
   */
  @Bindable
  protected View.OnClickListener mOnclick;

  /**
   * The views arrive already cast and in this parameter order.
   */
  public FragmentImageChooserBottomSheetDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView tvCamera, AppCompatTextView tvGallery,
      AppCompatTextView tvPdf) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCamera = tvCamera;
    this.tvGallery = tvGallery;
    this.tvPdf = tvPdf;
  }

  @Nullable
  public View.OnClickListener getOnclick() {
    return mOnclick;
  }

  /**
   * Declared abstract so that the concrete binding decides how the listener reaches the views.
   */
  public abstract void setOnclick(@Nullable View.OnClickListener onclick);

  /**
   * Uses the default binding component; attachToRoot true adds the tree to root at once.
   */
  @NonNull
  public static FragmentImageChooserBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, leaving attachment to the caller.
   */
  @NonNull
  public static FragmentImageChooserBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The inflate overloads end here or in the next one, and both of these fix the image chooser
   * layout resource.
   */
  @NonNull
  @Deprecated
  public static FragmentImageChooserBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentImageChooserBottomSheetDialogBinding>inflateInternal(inflater, R.layout.fragment_image_chooser_bottom_sheet_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentImageChooserBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentImageChooserBottomSheetDialogBinding>inflateInternal(inflater, R.layout.fragment_image_chooser_bottom_sheet_dialog, null, false, component);
  }

  /**
   * Wraps a view already inflated from the image chooser layout.
   */
  public static FragmentImageChooserBottomSheetDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentImageChooserBottomSheetDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the general binding from the base bind to this type.
    return (FragmentImageChooserBottomSheetDialogBinding)bind(component, view, R.layout.fragment_image_chooser_bottom_sheet_dialog);
  }
}
