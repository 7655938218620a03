/*
 * Declares the typed view handles for the sell-process details screen, a next button and the outer
 * layout, and the static ways to obtain them from fragment_sellprocess_details. inflate builds a
 * new tree and bind attaches to an existing one. Both use the DataBindingUtil default component
 * when the caller gives none. The color manager is the one bindable variable, and subclasses must
 * apply it in setColorManager.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;

public abstract class FragmentSellprocessDetailsBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  /**
   * The subclass fills this from slot 0, the root of the inflated tree, so it is the same view as
   * the binding root.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Null until setColorManager runs. The subclass passes it on to the next button and to the
   * included layouts.
   */
  @Bindable
  protected ColorManager mColorManager;

  /**
   * The views arrive already found by the subclass, and the base class only stores them.
   */
  public FragmentSellprocessDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNext, LinearLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.root = root;
  }

  public abstract void setColorManager(@Nullable ColorManager colorManager);

  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  @NonNull
  public static FragmentSellprocessDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSellprocessDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the tree is not attached and gets no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSellprocessDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only when the layout id maps to this binding class.
    return ViewDataBinding.<FragmentSellprocessDetailsBinding>inflateInternal(inflater, R.layout.fragment_sellprocess_details, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSellprocessDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSellprocessDetailsBinding>inflateInternal(inflater, R.layout.fragment_sellprocess_details, null, false, component);
  }

  @Deprecated
  public static FragmentSellprocessDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view passed in must be the root of a fragment_sellprocess_details tree for the cast to
    // succeed.
    return (FragmentSellprocessDetailsBinding)bind(component, view, R.layout.fragment_sellprocess_details);
  }

  public static FragmentSellprocessDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
