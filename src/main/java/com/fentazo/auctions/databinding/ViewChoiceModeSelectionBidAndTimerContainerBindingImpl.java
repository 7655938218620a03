/*
 * Concrete binding for the bid-and-timer selection layout: a static id-to-slot table tells
 * `mapBindings` where to put each view it finds, and the constructor hands those slots to the
 * superclass in parameter order. The layout declares no variables and no expressions, so the dirty
 * flag only records whether a bind is pending, and `executeBindings` just clears it.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.widget.CachedAutoSizeTextView;

public class ViewChoiceModeSelectionBidAndTimerContainerBindingImpl extends ViewChoiceModeSelectionBidAndTimerContainerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is reserved for the root
        // ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llSelectionMode, 1);
        sViewsWithIds.put(R.id.textSelectionMode, 2);
        sViewsWithIds.put(R.id.textTimesTheMoney, 3);
        sViewsWithIds.put(R.id.textBidKey, 4);
        sViewsWithIds.put(R.id.textBidValue, 5);
        sViewsWithIds.put(R.id.textTimer, 6);
        sViewsWithIds.put(R.id.textUnderTime, 7);
        sViewsWithIds.put(R.id.progressTimer, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ViewChoiceModeSelectionBidAndTimerContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 9 is the eight id-mapped views plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ViewChoiceModeSelectionBidAndTimerContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the superclass parameter order, not in slot order; for example,
        // progressTimer sits in slot 8 but is the second view argument.
        super(bindingComponent, root, 0
            , (LinearLayoutCompat) bindings[1]
            , (ProgressBar) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (CachedAutoSizeTextView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clearing the root's layout tag before `setRootTag` stores this binding on the root,
        // which lets a later lookup find the binding from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses.
                mDirtyFlags = 0x1L;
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
        // No variables exist, so the value is ignored while true is still returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions to evaluate, so executing only resets the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
