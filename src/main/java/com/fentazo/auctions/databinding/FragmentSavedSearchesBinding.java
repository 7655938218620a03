/*
 * Declares the typed view handles for the saved-searches screen and the static ways to obtain
 * them: inflate creates the view tree from fragment_saved_searches, and bind attaches to a tree
 * that is already inflated. Both routes go through ViewDataBinding with a binding component, which
 * is the DataBindingUtil default when the caller passes none. The color manager is this binding's
 * one bindable variable, and subclasses must apply it in setColorManager.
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
import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;

public abstract class FragmentSavedSearchesBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNewSearchEntry;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout viewContent;

  /**
   * Null until setColorManager runs. The subclass reads it during its binding pass to theme the
   * new-search button.
   */
  @Bindable
  protected ColorManager mColorManager;

  /**
   * The views arrive already found by the subclass, and the base class only stores them.
   */
  public FragmentSavedSearchesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNewSearchEntry, RecyclerView list, LinearLayout viewContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNewSearchEntry = btnNewSearchEntry;
    this.list = list;
    this.viewContent = viewContent;
  }

  /**
   * Implementations store the manager and request a rebind so that the button colors follow it.
   */
  public abstract void setColorManager(@Nullable ColorManager colorManager);

  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  @NonNull
  public static FragmentSavedSearchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSavedSearchesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the tree is not attached and gets no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSavedSearchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only when the layout id maps to this binding class, which is why the layout
    // is fixed here.
    return ViewDataBinding.<FragmentSavedSearchesBinding>inflateInternal(inflater, R.layout.fragment_saved_searches, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSavedSearchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSavedSearchesBinding>inflateInternal(inflater, R.layout.fragment_saved_searches, null, false, component);
  }

  @Deprecated
  public static FragmentSavedSearchesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view passed in must be the root of a fragment_saved_searches tree for the cast to
    // succeed.
    return (FragmentSavedSearchesBinding)bind(component, view, R.layout.fragment_saved_searches);
  }

  public static FragmentSavedSearchesBinding bind(@NonNull View view) {
    // Uses the default binding component, as the non-deprecated inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
