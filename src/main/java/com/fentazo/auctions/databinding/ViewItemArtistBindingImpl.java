/*
 * Concrete binding for the artist block. mapBindings fills an eight-slot array, the slots go to
 * the parent fields, and the root LinearLayout is kept privately. The only view work is in
 * executeBindings: on a full rebind (bit 0x2) it reads the details_artist_header string and passes
 * it with lblArtistHeader to ViewStyler.setTitleText. setConfigurationManager only stores its
 * argument and sets no flag, so a new manager does not change what executeBindings does.
 */
package com.fentazo.auctions.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentazo.auctions.n5museatlas.R;

public class ViewItemArtistBindingImpl extends ViewItemArtistBinding  {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slots 2 to 7 come from view ids; slot 1 is lblArtistHeader, which has no entry here but is
    // still filled by mapBindings, and slot 0 is the root.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.containerArtist, 2);
    sViewsWithIds.put(R.id.imgFollow, 3);
    sViewsWithIds.put(R.id.btnWatchArtist, 4);
    sViewsWithIds.put(R.id.lblArtist, 5);
    sViewsWithIds.put(R.id.lblPrinterHeader, 6);
    sViewsWithIds.put(R.id.lblPrinter, 7);
  }
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  public ViewItemArtistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 slots: the root, the header label and six views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ViewItemArtistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order: btnWatchArtist is slot 4 but
    // comes first.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[4]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        );
    this.lblArtistHeader.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets bit 0x2, which is the bit executeBindings tests before setting the header.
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
    // 8 is this binding's id for configurationManager; any other id returns false with no change.
    if (8 == variableId) {
      setConfigurationManager((com.fentazo.auctions.automation.ConfigurationManager) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setConfigurationManager(@Nullable com.fentazo.auctions.automation.ConfigurationManager ConfigurationManager) {
    // Only stores the value; no dirty bit is set and no rebind is requested.
    this.mConfigurationManager = ConfigurationManager;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes a snapshot of the flags and clears them under the lock, so a concurrent
      // invalidateAll still leaves a pending bit.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String lblArtistHeaderResourcesGetStringDetailsArtistHeader = null;

    // the header text is only set on a full rebind
    if ((dirtyFlags & 0x2L) != 0) {
            // The string is read from lblArtistHeader's own resources, so it matches that view's
            // current resources.
            lblArtistHeaderResourcesGetStringDetailsArtistHeader = lblArtistHeader.getResources().getString(R.string.details_artist_header);

        com.fentazo.auctions.automation.adapter.ViewStyler.setTitleText(lblArtistHeader, lblArtistHeaderResourcesGetStringDetailsArtistHeader);
    }
  }
  /**
   * All ones until the constructor's invalidateAll narrows it to 0x2, so the first executeBindings
   * sets the header.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
