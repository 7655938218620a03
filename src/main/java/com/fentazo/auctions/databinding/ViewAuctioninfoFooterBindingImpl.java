/*
 * Implements the footer binding. It locates seven views, keeps the inner RelativeLayout, and
 * paints the root FrameLayout's background with the helper's brand dark color. setColorManager
 * sets bit 0 and requests a rebind, and invalidateAll sets bit 1. executeBindings takes and clears
 * the bits under the lock and applies the color when either bit is set. Only the root background
 * depends on bound data.
 */
package com.fentazo.auctions.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;

public class ViewAuctioninfoFooterBindingImpl extends ViewAuctioninfoFooterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 6 are listed here; slot 0 (the root) and slot 1 (the RelativeLayout) are not.
        sViewsWithIds.put(R.id.containerLotImage, 2);
        sViewsWithIds.put(R.id.lblFooterTitle, 3);
        sViewsWithIds.put(R.id.lblFooterDescription, 4);
        sViewsWithIds.put(R.id.lblFooterBid, 5);
        sViewsWithIds.put(R.id.lblView, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public ViewAuctioninfoFooterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover indices 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ViewAuctioninfoFooterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root FrameLayout, passed as containerAuctionInfoFooter; the other views
        // follow the superclass parameter order.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[0]
                , (android.view.View) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[6]
        );
        this.containerAuctionInfoFooter.setTag(null);
        // The RelativeLayout in slot 1 has no public field, so it is kept here.
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 alone forces a full pass, because mask 0x3 covers it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 7 is accepted; any other id returns false.
        if (7 == variableId) {
            setColorManager((com.fentazo.auctions.automation.ColorManager) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setColorManager(@Nullable com.fentazo.auctions.automation.ColorManager ColorManager) {
        this.mColorManager = ColorManager;
        synchronized (this) {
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
        // Copies and clears the flags under the lock, so a setter called meanwhile marks its bit
        // for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fentazo.auctions.automation.ColorManager colorManager = mColorManager;
        int colorManagerBrandDarkColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null colorManager leaves the color at 0, and that 0 is still converted and
                // applied.
                if (colorManager != null) {
                    // read colorManager.brandDarkColor
                    colorManagerBrandDarkColor = colorManager.getBrandDarkColor();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // convertColorToDrawable wraps the int in a ColorDrawable before it is set. Example:
            // after setColorManager the flags are 0x1, and 0x1 & 0x3 is nonzero, so the new color
            // is applied.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.containerAuctionInfoFooter, androidx.databinding.adapters.Converters.convertColorToDrawable(colorManagerBrandDarkColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): colorManager
        flag 1 (0x2L): null
    flag mapping end*/
}
