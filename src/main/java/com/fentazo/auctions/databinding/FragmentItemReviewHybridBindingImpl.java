/*
 * Implements the hybrid item-review binding: it maps the inflated tree into 24 slots, keeps the
 * two included layouts (buy-now button and artist view) as child bindings, and applies
 * ColorManager colors to the offer and jump-bid buttons. Setters and change callbacks only set
 * bits in mDirtyFlags under a lock and request a rebind; executeBindings later snapshots and
 * clears those bits and pushes values into views. Bit 0x1 marks a change reported by layoutBuyNow,
 * 0x2 a new ColorManager and 0x4 a full invalidation. Lifecycle owners, invalidation and
 * pending-binding checks are forwarded to both child bindings, and executeBindings ends by running
 * theirs.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.adapter.ViewStyler;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.widget.AbsenteeBidView;
import com.fentazo.auctions.ui.widget.BrandedProgressBar;
import com.fentazo.auctions.ui.widget.ItemDetailsScrollView;

public class FragmentItemReviewHybridBindingImpl extends FragmentItemReviewHybridBinding {
  /**
   * The 24 slots match the count passed to mapBindings; each setIncludes entry names the parent
   * slot holding an include, the included layout's tag, the slot that receives its binding and the
   * layout resource.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(24);
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The buy-now include sits inside slot 1 and its binding lands in slot 9, which the
    // constructor casts to LayoutBuyNowButtonBinding.
    sIncludes.setIncludes(1, new String[] {"layout_buy_now_button"}, new int[] {9}, new int[] {R.layout.layout_buy_now_button});
    // The artist include sits inside slot 5 and its binding lands in slot 10, read later as
    // mboundView51.
    sIncludes.setIncludes(5, new String[] {"view_item_artist"}, new int[] {10}, new int[] {R.layout.view_item_artist});
    // Views located by id; each id maps to the slot the constructor reads, for example loader to
    // 23 and lblTitle to 16.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layoutComments, 6);
    sViewsWithIds.put(R.id.layoutFeedback, 7);
    sViewsWithIds.put(R.id.includeSocketError, 8);
    sViewsWithIds.put(com.stripe.android.R.id.root, 11);
    sViewsWithIds.put(R.id.cv_360_view, 12);
    sViewsWithIds.put(R.id.rl_lot_number_header, 13);
    sViewsWithIds.put(R.id.lblLotNumber, 14);
    sViewsWithIds.put(R.id.lblTimeLeft, 15);
    sViewsWithIds.put(R.id.lblTitle, 16);
    sViewsWithIds.put(R.id.absenteeBidView, 17);
    sViewsWithIds.put(R.id.llJumpTheBid, 18);
    sViewsWithIds.put(R.id.imgInfoJumpTheBid, 19);
    sViewsWithIds.put(R.id.viewSeparator, 20);
    sViewsWithIds.put(R.id.youtubePlayerContainer, 21);
    sViewsWithIds.put(R.id.lblCoinPCGS, 22);
    sViewsWithIds.put(R.id.loader, 23);
  }

  /**
   * Container views from slots 0, 1, 2 and 5; slots 1 and 5 host the two includes.
   */
  private final RelativeLayout mboundView0;

  private final LinearLayout mboundView1;

  private final LinearLayout mboundView2;

  private final LinearLayout mboundView5;

  private final ViewItemArtistBinding mboundView51;

  /**
   * Starts with every bit set; the constructor's invalidateAll then replaces it with 4.
   */
  private long mDirtyFlags = -1L;


  /**
   * Each bindings[i] is cast to the type the base constructor expects, so these slot numbers must
   * agree with sIncludes and sViewsWithIds; localFieldCount 1 reserves local field id 0 for
   * layoutBuyNow.
   */
  private FragmentItemReviewHybridBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1, ((AbsenteeBidView) (bindings[17])), ((Button) (bindings[4])), ((CardView) (bindings[12])), ((AppCompatImageView) (bindings[19])), ((View) (bindings[8])), ((LayoutBuyNowButtonBinding) (bindings[9])), ((View) (bindings[6])), ((View) (bindings[7])), ((TextView) (bindings[22])), ((TextView) (bindings[14])), ((TextView) (bindings[15])), ((TextView) (bindings[16])), ((LinearLayout) (bindings[18])), ((BrandedProgressBar) (bindings[23])), ((RelativeLayout) (bindings[13])), ((ItemDetailsScrollView) (bindings[11])), ((Button) (bindings[3])), ((View) (bindings[20])), ((FrameLayout) (bindings[21])));
    // Clears the tag mapBindings used to find this view, now that the reference is held in a
    // field.
    this.btnOffer.setTag(null);
    // Registers the child binding so its change notifications reach onFieldChange with local field
    // id 0.
    setContainedBinding(this.layoutBuyNow);
    this.mboundView0 = ((RelativeLayout) bindings[0]);
    this.mboundView0.setTag(null);
    this.mboundView1 = ((LinearLayout) bindings[1]);
    this.mboundView1.setTag(null);
    this.mboundView2 = ((LinearLayout) bindings[2]);
    this.mboundView2.setTag(null);
    this.mboundView5 = ((LinearLayout) bindings[5]);
    this.mboundView5.setTag(null);
    this.mboundView51 = ((ViewItemArtistBinding) bindings[10]);
    setContainedBinding(this.mboundView51);
    this.viewItemJumpBidButton.setTag(null);
    setRootTag(root);
    // Schedules the first bind; without it nothing is applied to the views until a setter runs.
    invalidateAll();
  }

  /**
   * mapBindings walks the tree from root and fills the 24-slot array that the private constructor
   * unpacks.
   */
  public FragmentItemReviewHybridBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only bit 0x4 is set; it falls inside the 0x6 mask in executeBindings, so a full invalidate
      // reapplies the colors even when no ColorManager was ever set.
      mDirtyFlags = 4;
    }
    layoutBuyNow.invalidateAll();
    mboundView51.invalidateAll();
    requestRebind();
  }

  /**
   * True if this binding or either child still has unapplied changes; its own flags are read under
   * the same lock the setters use.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (layoutBuyNow.hasPendingBindings()) {
      return true;
    }
    if (mboundView51.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Any other id leaves this false, telling the caller this layout has no such variable.
    boolean variableSet = true;
    // 7 is the binding id of the colorManager variable
    if (7 == variableId) {
      setColorManager((ColorManager) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setColorManager(@Nullable ColorManager ColorManager) {
    this.mColorManager = ColorManager;
    synchronized(this) {
      // Bit 0x2 is what executeBindings tests to reapply colors; notifyPropertyChanged(7) then
      // tells observers of this binding that colorManager changed.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  /**
   * Both children get the same owner, so their observed values follow the same lifecycle as the
   * parent.
   */
  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    layoutBuyNow.setLifecycleOwner(lifecycleOwner);
    mboundView51.setLifecycleOwner(lifecycleOwner);
  }

  /**
   * Local field 0, layoutBuyNow, is the only observed field; any other id reports no change.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeLayoutBuyNow((LayoutBuyNowButtonBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLayoutBuyNow(LayoutBuyNowButtonBinding LayoutBuyNow, int fieldId) {
    // Only fieldId 0 sets bit 0x1; executeBindings tests only 0x6, so a child change alone skips
    // the color block here and is applied when executeBindingsOn runs the child.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock so a setter called during binding marks new work instead
    // of having it erased.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ColorManager colorManager = mColorManager;
    int colorManagerBtnTextColor = 0;
    int colorManagerThemeColor = 0;

    // Example: after setColorManager the flags are 0x2 and 0x2 & 0x6 = 0x2, so the block runs;
    // after only a child change they are 0x1 and 0x1 & 0x6 = 0, so it is skipped.
    if ((dirtyFlags & 0x6L) != 0) {


            // With a null manager both colors stay 0 and are still applied below.
            if (colorManager != null) {
                // read colorManager.getBtnTextColor()
                colorManagerBtnTextColor = colorManager.getBtnTextColor();
                // read colorManager.getThemeColor()
                colorManagerThemeColor = colorManager.getThemeColor();
            }
    }
    if ((dirtyFlags & 0x6L) != 0) {

        this.btnOffer.setTextColor(colorManagerThemeColor);
        // The same manager, null included, goes down to the buy-now block so it is colored from
        // the same source.
        this.layoutBuyNow.setColorManager(colorManager);
        this.viewItemJumpBidButton.setTextColor(colorManagerBtnTextColor);
        ViewStyler.themeButton(this.viewItemJumpBidButton,colorManager,null);
    }
    // Child bindings run last, after layoutBuyNow has received its ColorManager above.
    executeBindingsOn(layoutBuyNow);
    executeBindingsOn(mboundView51);
  }
}
