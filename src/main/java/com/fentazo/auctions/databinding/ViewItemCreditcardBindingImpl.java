/*
 * Tints the card row's radio button from a ColorManager. setColorManager sets dirty bit 1 and
 * invalidateAll sets bit 2, and both request a rebind. executeBindings clears the mask and, when
 * either bit was set, passes the radio button and current manager, possibly null, to
 * ViewStyler.tintCheckbox. Five slots are mapped from the single root: the root layout and radio
 * button from tags, the other three by id.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.adapter.ViewStyler;
import com.fentazo.auctions.n5museatlas.R;

public class ViewItemCreditcardBindingImpl extends ViewItemCreditcardBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 2 to 4 to the card label, edit label and divider, found by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Every bit set at first; the constructor's invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.account_info_c_card, 2);
        sViewsWithIds.put(R.id.account_info_edit_c_card_info, 3);
        sViewsWithIds.put(R.id.account_info_c_card_divider, 4);
    }

    public ViewItemCreditcardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root RelativeLayout, 1 the radio button, 2 to 4 the views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing inside the lock keeps bits set by a concurrent setter for the
        // following pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ColorManager colorManager = this.mColorManager;
        // Example: after setColorManager the mask is 1, and 1 & 3 = 1 applies the tint; after
        // construction 2 & 3 = 2 does too; 0 skips it.
        if ((dirtyFlags & 3) != 0) {
            ViewStyler.tintCheckbox(this.accountInfoCCardRadiobtn, colorManager);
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
            // Set under the same lock executeBindings uses for the mask.
            this.mDirtyFlags |= 1;
        }
        // Property 7 is announced before the rebind is requested.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    private ViewItemCreditcardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order follows the slot numbers: 2 card label, 4 divider, 1 radio button, 3 edit
        // label, 0 root layout.
        super(bindingComponent, root, 0, (TextView) bindings[2], (View) bindings[4], (RadioButton) bindings[1], (TextView) bindings[3], (RelativeLayout) bindings[0]);
        // Only the two tagged views, slots 0 and 1, have their tags cleared after mapping.
        this.accountInfoCCardRadiobtn.setTag(null);
        this.accountInfoEditCCardInfoLayout.setTag(null);
        setRootTag(root);
        // Bit 2 makes the first pass tint the radio button even if no manager is ever set.
        invalidateAll();
    }
}
