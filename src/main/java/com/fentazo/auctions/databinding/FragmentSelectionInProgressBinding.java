/*
 * Declares the typed view handles for the selection-in-progress screen (a gear image, a title and
 * a subtitle) and the static ways to obtain them from fragment_selection_in_progress. inflate
 * builds a new tree and bind attaches to an existing one. Both use the DataBindingUtil default
 * component when the caller gives none. The color manager is the one bindable variable, and
 * subclasses apply it in setColorManager.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;

public abstract class FragmentSelectionInProgressBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageGear;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Null until setColorManager runs. The subclass reads it during its binding pass to color the
   * screen background.
   */
  @Bindable
  protected ColorManager mColorManager;

  /**
   * The views arrive already found by the subclass, and the base class only stores them.
   */
  public FragmentSelectionInProgressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageGear, TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageGear = imageGear;
    this.subtitle = subtitle;
    this.title = title;
  }

  /**
   * Implementations store the manager and request a rebind so that the background color follows
   * it.
   */
  public abstract void setColorManager(@Nullable ColorManager colorManager);

  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  @NonNull
  public static FragmentSelectionInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSelectionInProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the tree is not attached and gets no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSelectionInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only when the layout id maps to this binding class.
    return ViewDataBinding.<FragmentSelectionInProgressBinding>inflateInternal(inflater, R.layout.fragment_selection_in_progress, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSelectionInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSelectionInProgressBinding>inflateInternal(inflater, R.layout.fragment_selection_in_progress, null, false, component);
  }

  @Deprecated
  public static FragmentSelectionInProgressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view passed in must be the root of a fragment_selection_in_progress tree for the cast to
    // succeed.
    return (FragmentSelectionInProgressBinding)bind(component, view, R.layout.fragment_selection_in_progress);
  }

  public static FragmentSelectionInProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
