/*
 * Fills the jump-to-lot overlay: the title and explanation receive string resources through
 * ViewStyler.setHybridText, and the button receives the ColorManager's button text color and is
 * then passed with the manager to ViewStyler.themeButton. The two dirty bits split the work. Bit
 * 0x2, set only by invalidateAll, covers the strings and the button; bit 0x1, set by
 * setColorManager, covers the button only. So replacing the manager restyles the button but never
 * reloads the overlay text. Flags are read and cleared under the instance lock in executeBindings.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.adapter.ViewStyler;
import com.fentazo.auctions.n5museatlas.R;

public class ViewOverlayJumpToLotBindingImpl extends ViewOverlayJumpToLotBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the search image is found by id, in slot 4; the root (0), title (1), explanation
        // (2) and button (3) come from binding tags.
        sViewsWithIds.put(R.id.imgSearch, 4);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final Button buttonView;

    public ViewOverlayJumpToLotBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the four tagged views plus the id-located image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewOverlayJumpToLotBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        // The search image is found by id and has no bound attribute here, so its tag is left in
        // place while the tagged views are cleared.
        this.lblExplanation.setTag(null);
        this.lblTitle.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The button has no field in the parent type, so it is kept privately for executeBindings.
        this.buttonView = (Button) bindings[3];
        this.buttonView.setTag(null);
        setRootTag(root);
        // Flags go to 0x2, so the first bind loads both strings and styles the button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any id other than 7 returns false and leaves the binding untouched.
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
            // OR preserves a pending 0x2: a manager set before the first bind gives flags 0x3, and
            // the text still loads.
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
            // Bits set by a setter during this pass survive for the next one, because the snapshot
            // and the reset happen under one lock.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.content.res.Resources lblTitleResourcesGetString3 = null;
        ColorManager colorManager = mColorManager;
        android.content.res.Resources lblExplanationResourcesGetString = null;
        int colorManagerGetBtnTextColor = 0;
        java.lang.String lblTitleResourcesGetStringLblTitleAndroidStringOverlayTitleJumpToLot3 = null;
        java.lang.String lblExplanationResourcesGetStringLblExplanationAndroidStringOverlayJumpToLot2 = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // Without a manager the color remains 0, which is transparent button text.
                if (colorManager != null) {
                    // read colorManager.getBtnTextColor()
                    colorManagerGetBtnTextColor = colorManager.getBtnTextColor();
                }
        }
        // Strings are read only on a full rebind: with flags 0x1, 0x1 & 0x2 is 0 and this block is
        // skipped; with 0x2 or 0x3, each label's own Resources supplies its string.
        if ((dirtyFlags & 0x2L) != 0) {
                // read lblExplanation.getResources()
                lblExplanationResourcesGetString = lblExplanation.getResources();
                // read lblTitle.getResources()
                lblTitleResourcesGetString3 = lblTitle.getResources();
                // read lblExplanation.getResources().getString(R.string.overlay_jump_to_lot)
                lblExplanationResourcesGetStringLblExplanationAndroidStringOverlayJumpToLot2 = lblExplanationResourcesGetString.getString(R.string.overlay_jump_to_lot);
                // read lblTitle.getResources().getString(R.string.overlay_title_jump_to_lot)
                lblTitleResourcesGetStringLblTitleAndroidStringOverlayTitleJumpToLot3 = lblTitleResourcesGetString3.getString(R.string.overlay_title_jump_to_lot);
        }
        // Same condition as the read above, so both variables are never null here; after a
        // manager-only change the labels keep their earlier text.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewStyler.setHybridText(this.lblExplanation, lblExplanationResourcesGetStringLblExplanationAndroidStringOverlayJumpToLot2);
            ViewStyler.setHybridText(this.lblTitle, lblTitleResourcesGetStringLblTitleAndroidStringOverlayTitleJumpToLot3);
        }
        // Flags 0x1, 0x2 and 0x3 all pass the 0x3 mask, so the button is restyled on every rebind.
        if ((dirtyFlags & 0x3L) != 0) {
            this.buttonView.setTextColor(colorManagerGetBtnTextColor);
            // The text color is set before themeButton runs, and themeButton receives the manager
            // as stored, which may be null.
            ViewStyler.themeButton(this.buttonView, colorManager, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): colorManager
        flag 1 (0x2L): null
    flag mapping end*/
}
