/*
 * Binds the lot results layout, whose tab strip takes its background from a ColorManager's toolbar
 * color. The constructor resolves six slots from the inflated tree, clears their tags and calls
 * invalidateAll so that the first pass paints the strip. setColorManager stores the manager, sets
 * bit 0x1 in mDirtyFlags and requests a rebind. executeBindings then takes and clears the flags
 * under the lock, reads the toolbar color when bit 0x1 or 0x2 is set, and applies it to
 * slidingTabs.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;

public class ActivityLotResultsBindingImpl extends ActivityLotResultsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 0 and 1 (root and tab strip) are not listed here because mapBindings finds them
        // through their view tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragmentLotQuery, 2);
        sViewsWithIds.put(R.id.containerViewPager, 3);
        sViewsWithIds.put(R.id.labelSearchCounts, 4);
        sViewsWithIds.put(R.id.viewPagerSearch, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityLotResultsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 6 slots: the root, the tab strip, and the four ids mapped above at indexes 2
        // to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityLotResultsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.fentazo.auctions.ui.widget.FixedSlidingTabLayout) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // These tags were only needed by mapBindings to locate the views, so they are cleared once
        // the views are resolved.
        this.mboundView0.setTag(null);
        this.slidingTabs.setTag(null);
        setRootTag(root);
        // This starts with the initial bit set, so the first executeBindings paints the strip even
        // if no ColorManager is ever supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment of the initial bit 0x2 is enough, because the 0x3 mask in
                // executeBindings already covers every bound expression.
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
        // Only id 7 (colorManager) belongs to this layout; other ids return false, and a wrong
        // type for id 7 fails on the cast.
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
            // The flags are copied and cleared inside the lock, so a setter that runs during this
            // pass marks bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fentazo.auctions.automation.ColorManager colorManager = mColorManager;
        // The value stays 0 when colorManager is null, so the strip gets a drawable for color int
        // 0, which is fully transparent.
        int colorManagerToolbarColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                if (colorManager != null) {
                    // read colorManager.toolbarColor
                    colorManagerToolbarColor = colorManager.getToolbarColor();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.slidingTabs, androidx.databinding.adapters.Converters.convertColorToDrawable(colorManagerToolbarColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): colorManager
        flag 1 (0x2L): null
    flag mapping end*/
}
