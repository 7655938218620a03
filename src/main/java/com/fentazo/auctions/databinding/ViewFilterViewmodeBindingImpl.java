/*
 * Concrete binding for the view-mode filter layout. It maps the root and five id'd children into a
 * six-slot array and passes them to the parent constructor in that constructor's order. It tracks
 * pending work in a single dirty-flag word guarded by synchronized(this). No view here reads
 * ColorManager, so executeBindings only clears the flags.
 */
package com.fentazo.auctions.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentazo.auctions.n5museatlas.R;

public class ViewFilterViewmodeBindingImpl extends ViewFilterViewmodeBinding  {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Each id maps to its slot in the bindings array; slot 0 holds the root LinearLayout.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.btnViewModeList, 1);
    sViewsWithIds.put(R.id.dividerView, 2);
    sViewsWithIds.put(R.id.btnViewModeGrid, 3);
    sViewsWithIds.put(R.id.dividerViewLiveMode, 4);
    sViewsWithIds.put(R.id.btnViewModeLiveView, 5);
  }

  public ViewFilterViewmodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The array holds 6 slots: slot 0 for the root plus slots 1 to 5 from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ViewFilterViewmodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 observable fields are registered, which matches onFieldChange always returning false.
    super(bindingComponent, root, 0
        , (android.widget.ImageButton) bindings[3]
        , (android.widget.ImageButton) bindings[1]
        , (android.widget.Button) bindings[5]
        , (android.view.View) bindings[2]
        , (android.view.View) bindings[4]
        , (android.widget.LinearLayout) bindings[0]
        );
    this.layoutViewMode.setTag(null);
    setRootTag(root);
    // Schedules a first rebind so the binding starts with a pending pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so earlier bits collapse to the single full-rebind bit 0x2.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until the first executeBindings, because the field starts at all
      // ones.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 7 is the variable id this binding accepts for colorManager; any other id leaves state
    // unchanged and returns false.
    if (7 == variableId) {
      setColorManager((com.fentazo.auctions.automation.ColorManager) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setColorManager(@Nullable com.fentazo.auctions.automation.ColorManager ColorManager) {
    // Only stores the value; nothing is marked dirty because no view in this layout reads it.
    this.mColorManager = ColorManager;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // With no expressions to evaluate, clearing the flags is the whole rebind.
      mDirtyFlags = 0;
    }
  }

  /**
   * All bits are set until the constructor's invalidateAll narrows the value to 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
