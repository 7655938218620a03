/*
 * Concrete binding for the cart row layout. It uses an id table to place five child views in slots
 * 1 to 5 of the mapped array, with the root LinearLayout in slot 0, and passes them to the
 * superclass fields. With no variables and no observable fields, the dirty mask has one bit, set
 * only by invalidateAll and cleared by executeBindings.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;

public class ListItemCartProductBindingImpl extends ListItemCartProductBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each R.id is paired with a fixed slot in the bindings array. Slot 0 is kept for the
        // root, so numbering starts at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cartProductImage, 1);
        sViewsWithIds.put(R.id.cartProductPrice, 2);
        sViewsWithIds.put(R.id.cartProductQuantity, 3);
        sViewsWithIds.put(R.id.cartProductRemove, 4);
        sViewsWithIds.put(R.id.cartProductTitle, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ListItemCartProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 6 is the root plus the five id-mapped children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListItemCartProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast assumes the view with that id is of that class in the layout. A mismatch
        // throws ClassCastException while the binding is built.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (Spinner) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, so full invalidation and the first pending pass use the
                // same bit.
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
        boolean variableSet = true;
        // No variables exist, so every id reports false.
        variableSet = false;
            return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the single bit under the lock makes hasPendingBindings false after the
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
