/*
 * Concrete binding for a lot-list row that colours the bid text with the ColorManager theme
 * colour. mapBindings fills a six-slot array. The root RelativeLayout is kept privately, and the
 * other slots go to the parent fields. setColorManager stores the value, sets dirty bit 0 and
 * requests a rebind. executeBindings later takes a snapshot of the flags, clears them under the
 * lock and applies getThemeColor() to the bid TextView when either bit is set.
 */
package com.fentazo.auctions.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentazo.auctions.n5museatlas.R;

public class ViewGroupdetailsLotlistRowBindingImpl extends ViewGroupdetailsLotlistRowBinding  {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slots 2 to 5 come from view ids; slot 1, the bid TextView, has no entry here but is still
    // filled by mapBindings, and slot 0 is the root.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.view_groupdetails_row_imageview, 2);
    sViewsWithIds.put(R.id.view_groupdetails_row_lots_textview, 3);
    sViewsWithIds.put(R.id.view_groupdetails_row_author_textview, 4);
    sViewsWithIds.put(R.id.view_groupdetails_row_title_textview, 5);
  }
  @NonNull
  private final android.widget.RelativeLayout rootLayout;

  public ViewGroupdetailsLotlistRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ViewGroupdetailsLotlistRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order: the author TextView is slot 4
    // but comes first.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.viewGroupdetailsRowBidTextview.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only the full-rebind bit, dropping any pending bit 0.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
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
    this.mColorManager = ColorManager;
    synchronized(this) {
      // OR keeps a pending full-rebind bit; notifyPropertyChanged(7) then tells listeners of this
      // binding that colorManager changed.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing under the lock means a setter that runs during the view updates sets a
      // new bit and gets its own rebind, so its change is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.fentazo.auctions.automation.ColorManager colorManager = mColorManager;
    // Stays 0 when colorManager is null, so setTextColor(0) makes the bid text fully transparent
    // (ARGB 0x00000000).
    int colorManagerGetThemeColor = 0;

    // Mask 0x3 covers both bits: flags of 0x1 after setColorManager and 0x2 after invalidateAll
    // both apply the colour.
    if ((dirtyFlags & 0x3L) != 0) {
        if (colorManager != null) {
            colorManagerGetThemeColor = colorManager.getThemeColor();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      viewGroupdetailsRowBidTextview.setTextColor(colorManagerGetThemeColor);
    }
  }
  // bit 0: colorManager changed, bit 1: full rebind
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
