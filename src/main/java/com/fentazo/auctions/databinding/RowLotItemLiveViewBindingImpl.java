/*
 * Applies a ColorManager to the live-lot row. The four bid buttons get the manager's button text
 * color and are each passed with the manager to ViewStyler.themeButton, and the time-left label
 * gets the join-auction color. Changes flow through mDirtyFlags: setColorManager sets bit 0x1 and
 * invalidateAll sets 0x2, each under the object's lock, and both schedule a rebind.
 * executeBindings then takes and clears the bits; if either bit was set, it reads both colors once
 * and writes all five views. View fields come from the fifteen-slot array that mapBindings fills,
 * partly by way of sViewsWithIds.
 */
package com.fentazo.auctions.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;

@SuppressWarnings("unchecked")
public class RowLotItemLiveViewBindingImpl extends RowLotItemLiveViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Nine view ids map to slots 6 to 14. Slots 0 to 5 are not listed here; they hold the root
        // card, the time-left label and the four buttons, whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lblNextLot, 6);
        sViewsWithIds.put(R.id.imgThumbnail, 7);
        sViewsWithIds.put(R.id.recyclerView, 8);
        sViewsWithIds.put(R.id.lblLotNumber, 9);
        sViewsWithIds.put(R.id.lblTitle, 10);
        sViewsWithIds.put(R.id.overlayThumbnail, 11);
        sViewsWithIds.put(R.id.lblEstimate, 12);
        sViewsWithIds.put(R.id.lblBid, 13);
        sViewsWithIds.put(R.id.lblSocketDisconnectedError, 14);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView rootView;

    public RowLotItemLiveViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has fifteen slots: 0 is the root, 1 to 5 are the label and buttons that get
        // bound, and 6 to 14 are the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private RowLotItemLiveViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. For example,
        // btnPlaceBid comes from slot 5 while btnQuickBidTop comes from slot 2.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            , (com.fentazo.auctions.ui.widget.NetworkImageView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (com.fentazo.auctions.ui.widget.OverlayView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            );
        // These are the views executeBindings writes to. Their lookup tags are dropped to null
        // once mapping is done.
        this.btnPlaceBid.setTag(null);
        this.btnQuickBidBottom.setTag(null);
        this.btnQuickBidMiddle.setTag(null);
        this.btnQuickBidTop.setTag(null);
        this.lblTimeLeft.setTag(null);
        this.rootView = (androidx.cardview.widget.CardView) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // Forces a first full pass, so themeButton runs on every button even if no manager is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1, since both bits lead to the same full rebind.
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
        // For any id other than 7, this returns false, so the caller learns this layout has no
        // such variable.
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
            // ORs in the bit so a pending 0x2 from invalidateAll is kept.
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
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means a manager set during this pass re-marks
            // the bits and triggers another pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // colorManager
        com.fentazo.auctions.automation.ColorManager colorManager = mColorManager;
        // colorManager.joinAuctionColor
        int colorManagerJoinAuctionColor = 0;
        // colorManager.btnTextColor
        int colorManagerBtnTextColor = 0;

        // The mask 0x3 lets either bit through. For example, 0x1 after setColorManager and 0x2
        // after invalidateAll both enter, while 0 skips all work.
        if ((dirtyFlags & 0x3L) != 0) {



                // Both colors stay 0, which is transparent, when no manager is set.
                if (colorManager != null) {
                    // read colorManager.btnTextColor
                    colorManagerBtnTextColor = colorManager.getBtnTextColor();
                    // read colorManager.joinAuctionColor
                    colorManagerJoinAuctionColor = colorManager.getJoinAuctionColor();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnPlaceBid.setTextColor(colorManagerBtnTextColor);
            // themeButton receives colorManager even when it is null, and the third argument is
            // null for all four buttons.
            com.fentazo.auctions.automation.adapter.ViewStyler.themeButton(this.btnPlaceBid, colorManager, null);
            this.btnQuickBidBottom.setTextColor(colorManagerBtnTextColor);
            com.fentazo.auctions.automation.adapter.ViewStyler.themeButton(this.btnQuickBidBottom, colorManager, null);
            this.btnQuickBidMiddle.setTextColor(colorManagerBtnTextColor);
            com.fentazo.auctions.automation.adapter.ViewStyler.themeButton(this.btnQuickBidMiddle, colorManager, null);
            this.btnQuickBidTop.setTextColor(colorManagerBtnTextColor);
            com.fentazo.auctions.automation.adapter.ViewStyler.themeButton(this.btnQuickBidTop, colorManager, null);
            // The label uses the join-auction color, not the button text color the buttons use.
            this.lblTimeLeft.setTextColor(colorManagerJoinAuctionColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
