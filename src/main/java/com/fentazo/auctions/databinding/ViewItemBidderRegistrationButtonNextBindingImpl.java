/*
 * Applies ColorManager styling to the next button. setColorManager sets bit 1 and requests a
 * rebind, and invalidateAll sets bit 2. executeBindings clears the mask and, if either bit was
 * set, sets the button text color and calls ViewStyler.themeButton. The button is the layout's
 * root and its only mapped slot.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.adapter.ViewStyler;

public class ViewItemBidderRegistrationButtonNextBindingImpl extends ViewItemBidderRegistrationButtonNextBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Nothing is looked up by id; slot 0 is the root button.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Every bit set at first; invalidateAll in the constructor replaces it with 2.
     */
    private long mDirtyFlags = -1;

    public ViewItemBidderRegistrationButtonNextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        int textColor;
        // Taking and zeroing the mask inside the lock keeps bits set by a concurrent setter for
        // the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ColorManager colorManager = this.mColorManager;
        // Example: after setColorManager the mask is 1, and 1 & 3 = 1, so the button is restyled;
        // a mask of 0 leaves it untouched.
        long colorManagerDirty = dirtyFlags & 3;
        // A null manager yields color 0, which is still applied when a dirty bit is set.
        if (colorManagerDirty == 0 || colorManager == null) {
            textColor = 0;
        } else {
            textColor = colorManager.getBtnTextColor();
        }
        if (colorManagerDirty != 0) {
            this.btnNext.setTextColor(textColor);
            // Called after setTextColor, even with a null manager.
            ViewStyler.themeButton(this.btnNext, colorManager, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 7 is accepted; any other id returns false.
        if (7 != variableId) {
            return false;
        }
        setColorManager((ColorManager) variable);
        return true;
    }

    @Override
    public void setColorManager(@Nullable ColorManager colorManager) {
        this.mColorManager = colorManager;
        synchronized (this) {
            // Guarded by the lock executeBindings uses when reading and clearing the mask.
            this.mDirtyFlags |= 1;
        }
        // Property 7 is announced before the rebind is requested.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    private ViewItemBidderRegistrationButtonNextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[0]);
        // The root button's tag is cleared after mapping.
        this.btnNext.setTag(null);
        setRootTag(root);
        // Bit 2 ensures the first binding pass styles the button even when no manager is set.
        invalidateAll();
    }
}
