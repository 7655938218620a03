/*
 * Binds the filters screen to a ColorManager. It tints the include switch and passes the manager
 * on to the included view-mode binding. Unlike the other two screens here, it declares one local
 * field, the view-mode binding. A change reported by that child with field id 0 sets dirty bit 0x1
 * through onFieldChange. Setters and invalidation update the bits under the lock and request a
 * rebind. executeBindings clears the bits, restyles only for the ColorManager or full-invalidation
 * bits, and always runs the child's pending bindings.
 */
package com.fentazo.auctions.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentazo.auctions.n5museatlas.R;

public class FragmentFiltersBindingImpl extends FragmentFiltersBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sixteen slots in total. The view-mode include inside the slot-1 LinearLayout lands in
        // slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(1, 
            new String[] {"view_filter_viewmode"},
            new int[] {4},
            new int[] {R.layout.view_filter_viewmode});
        // These ids fill slots 5 through 15. Slots 0 through 3 are the tagged views whose tags the
        // constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.checkboxWinesWithNoWintage, 5);
        sViewsWithIds.put(R.id.layoutBottleSize, 6);
        sViewsWithIds.put(R.id.headerBottleSize, 7);
        sViewsWithIds.put(R.id.bottleSizeView, 8);
        sViewsWithIds.put(R.id.layoutOtherFilters, 9);
        sViewsWithIds.put(R.id.headerOtherFilters, 10);
        sViewsWithIds.put(R.id.checkboxSingleBottle, 11);
        sViewsWithIds.put(R.id.checkboxCardboardOnly, 12);
        sViewsWithIds.put(R.id.checkboxNoConditionOnly, 13);
        sViewsWithIds.put(R.id.checkboxNewLots, 14);
        sViewsWithIds.put(R.id.checkboxZeroNonCancellableBidsOnly, 15);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    private long mDirtyFlags = -1L;
    public FragmentFiltersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentFiltersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, which onFieldChange maps to filterViewMode.
        super(bindingComponent, root, 1
            , (com.fentazo.auctions.ui.widget.BottleSizeView) bindings[8]
            , (android.widget.CheckedTextView) bindings[12]
            , (android.widget.CheckedTextView) bindings[14]
            , (android.widget.CheckedTextView) bindings[13]
            , (android.widget.CheckedTextView) bindings[11]
            , (android.widget.CheckedTextView) bindings[5]
            , (android.widget.CheckedTextView) bindings[15]
            , (com.fentazo.auctions.databinding.ViewFilterViewmodeBinding) bindings[4]
            , (com.fentazo.auctions.ui.widget.SearchHeaderView) bindings[7]
            , (com.fentazo.auctions.ui.widget.SearchHeaderView) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Switch) bindings[3]
            );
        setContainedBinding(this.filterViewMode);
        this.layoutVintage.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.switchInclude.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The 0x4 bit alone meets the 0x6 mask, so the first pass pushes the colorManager
                // to the child and the switch even when it is still null.
                mDirtyFlags = 0x4L;
        }
        filterViewMode.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the view-mode child counts as pending for this binding.
        if (filterViewMode.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 7 is accepted; any other id changes nothing and returns false.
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
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        filterViewMode.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is handled. A true return reports that this binding has become dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeFilterViewMode((com.fentazo.auctions.databinding.ViewFilterViewmodeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFilterViewMode(com.fentazo.auctions.databinding.ViewFilterViewmodeBinding FilterViewMode, int fieldId) {
        // Only field id 0 from the child sets bit 0x1. Any other field id returns false and leaves
        // the flags unchanged.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fentazo.auctions.automation.ColorManager colorManager = mColorManager;
        // The child's bit 0x1 is outside this mask. For example, flags 0x1 give 0x1 & 0x6 = 0, so
        // a child change alone skips the tint and reaches only executeBindingsOn below.
        if ((dirtyFlags & 0x6L) != 0) {

                filterViewMode.setColorManager(colorManager);
                com.fentazo.auctions.automation.adapter.ViewStyler.tintSwitch(this.switchInclude, colorManager);
        }
        // The child's pending bindings run on every pass, whatever bits were set.
        executeBindingsOn(filterViewMode);
    }
    /* flag mapping
        flag 0 (0x1L): filterViewMode
        flag 1 (0x2L): colorManager
        flag 2 (0x4L): null
    flag mapping end*/
}
