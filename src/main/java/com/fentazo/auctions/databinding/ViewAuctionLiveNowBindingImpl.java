/*
 * Binds a layout whose root LinearLayout holds a progress bar, a badge layout and two TextViews,
 * and styles textAuction from two bound helpers. setColorManager and setIconManager each store
 * their object, set a dirty bit and request a rebind. executeBindings later takes and clears the
 * bits under the object's lock. It then applies the join-auction color as text color, and a start
 * drawable that the icon helper builds from icon_dot and that color.
 */
package com.fentazo.auctions.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;

public class ViewAuctionLiveNowBindingImpl extends ViewAuctionLiveNowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Lists the views without binding expressions with their fixed slot in the bindings array;
        // slot 0 (the root) and slot 1 (textAuction) are not listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progressBarLiveNowBadge, 2);
        sViewsWithIds.put(R.id.layoutLiveNowBadge, 3);
        sViewsWithIds.put(R.id.textJoin, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewAuctionLiveNowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover indices 0 through 4, the highest index used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ViewAuctionLiveNowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes slots in the superclass parameter order rather than slot order: 3 badge layout, 2
        // progress bar, 1 textAuction, 4 textJoin. A local field count of 0 means no observable
        // fields are watched.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[3]
                , (com.fentazo.auctions.ui.widget.BrandedProgressBar) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[4]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to locate these views, then setRootTag stores this
        // binding on the root view.
        this.mboundView0.setTag(null);
        this.textAuction.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only flag 2, which both masks in executeBindings (0x7 and 0x5) include, so one
            // full pass reapplies both the drawable and the text color.
            mDirtyFlags = 0x4L;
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
        // Only ids 7 and 12 are handled; any other id returns false so the caller knows the
        // variable was not set.
        if (7 == variableId) {
            setColorManager((com.fentazo.auctions.automation.ColorManager) variable);
        } else if (12 == variableId) {
            setIconManager((com.fentazo.auctions.automation.IconManager) variable);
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
    public void setIconManager(@Nullable com.fentazo.auctions.automation.IconManager IconManager) {
        this.mIconManager = IconManager;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setter running during this pass marks
        // its bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fentazo.auctions.automation.ColorManager colorManager = mColorManager;
        com.fentazo.auctions.automation.IconManager iconManager = mIconManager;
        int javaColorManagerJoinAuction = 0;
        android.graphics.drawable.Drawable iconManagerBrandedIconDot = null;

        // The color is read first because the icon call takes it as an argument; with a null
        // colorManager it stays 0 and is still passed on.
        if ((dirtyFlags & 0x7L) != 0) {



                if (colorManager != null) {
                    // read colorManager.joinAuctionColor
                    javaColorManagerJoinAuction = colorManager.getJoinAuctionColor();
                }
            if (iconManager != null) {
                // read iconManager.getBrandedIcon(AppCompatResources.getDrawable(textAuction.getContext(), R.drawable.icon_dot), javaColorManagerJoinAuction)
                iconManagerBrandedIconDot = iconManager.getBrandedIcon(AppCompatResources.getDrawable(textAuction.getContext(), R.drawable.icon_dot), javaColorManagerJoinAuction);
            }
        }
        // Any of the three bits reapplies the start drawable; a null iconManager leaves it null,
        // and that null is applied.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.textAuction, iconManagerBrandedIconDot);
        }
        // Mask 0x5 leaves out the iconManager bit: after only setIconManager the flags are 0x2,
        // and 0x2 & 0x5 is 0, so the drawable is redone but the text color is not.
        if ((dirtyFlags & 0x5L) != 0) {

            this.textAuction.setTextColor(javaColorManagerJoinAuction);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): colorManager
        flag 1 (0x2L): iconManager
        flag 2 (0x4L): null
    flag mapping end*/
}
