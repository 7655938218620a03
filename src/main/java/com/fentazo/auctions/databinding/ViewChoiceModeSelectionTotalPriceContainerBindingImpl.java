/*
 * Concrete binding for the total-price layout: a static table assigns each of the three view ids a
 * slot, `mapBindings` fills a four-slot array from the inflated tree, and the constructor passes
 * those slots to the superclass. Because the layout has no variables or expressions, the dirty
 * flag only tracks whether a rebind is pending.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;

public class ViewChoiceModeSelectionTotalPriceContainerBindingImpl extends ViewChoiceModeSelectionTotalPriceContainerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is left for the root ConstraintLayout, so the ids take slots 1 to 3.
        sViewsWithIds.put(R.id.textSelectedLotsCount, 1);
        sViewsWithIds.put(R.id.textTotalSum, 2);
        sViewsWithIds.put(R.id.textDisclaimer, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ViewChoiceModeSelectionTotalPriceContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // An array size of 4 covers the root plus the three id-mapped text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewChoiceModeSelectionTotalPriceContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass parameters: the disclaimer comes from slot 3
        // but is the first view argument.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The root tag is cleared first and then replaced with this binding, so the binding can be
        // looked up from the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single flag bit; setting it and requesting a rebind schedules an
                // `executeBindings` pass.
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
        // Any variable id is reported as set even though nothing is stored.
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
            // No view expressions exist, so executing just clears the pending flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
