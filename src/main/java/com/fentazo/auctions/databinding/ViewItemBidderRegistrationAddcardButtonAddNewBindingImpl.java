/*
 * Styles the add-new-card button from a ColorManager. setColorManager sets dirty bit 1 and
 * requests a rebind; invalidateAll sets bit 2. executeBindings acts when either bit is set: it
 * applies the manager's button text color, or 0 without a manager, then calls
 * ViewStyler.themeButton. The layout's only view is its root, the button, so one binding slot is
 * mapped.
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

public class ViewItemBidderRegistrationAddcardButtonAddNewBindingImpl extends ViewItemBidderRegistrationAddcardButtonAddNewBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are looked up by id; the only view is the root in slot 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set; the constructor's invalidateAll overwrites it with 2.
     */
    private long mDirtyFlags = -1;

    public ViewItemBidderRegistrationAddcardButtonAddNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is mapped, holding the root button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        int textColor;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ColorManager colorManager = this.mColorManager;
        // Mask 3 covers bit 1 from setColorManager and bit 2 from invalidateAll: 1 & 3 = 1 and 2 &
        // 3 = 2, so either source triggers styling.
        long colorManagerDirty = dirtyFlags & 3;
        // Without a manager the color falls back to 0, and it is still applied below because only
        // the dirty check gates the update.
        if (colorManagerDirty == 0 || colorManager == null) {
            textColor = 0;
        } else {
            textColor = colorManager.getBtnTextColor();
        }
        if (colorManagerDirty != 0) {
            this.registrationAddNewCard.setTextColor(textColor);
            // Runs after setTextColor and receives the manager even when it is null.
            ViewStyler.themeButton(this.registrationAddNewCard, colorManager, null);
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
        // Only variable id 7 maps to the color manager; other ids return false.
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
            // The bit is set under the same lock executeBindings uses to read and clear the mask.
            this.mDirtyFlags |= 1;
        }
        // Listeners are told of property 7 before the rebind is requested.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    private ViewItemBidderRegistrationAddcardButtonAddNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[0]);
        // Clears the root button's tag once it has been mapped.
        this.registrationAddNewCard.setTag(null);
        setRootTag(root);
        // Sets bit 2 so the first pass styles the button even if no manager is ever supplied.
        invalidateAll();
    }
}
