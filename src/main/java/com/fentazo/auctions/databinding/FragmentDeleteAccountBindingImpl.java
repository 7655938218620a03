/*
 * Implements FragmentDeleteAccountBinding, whose only bound behaviour is colouring the
 * delete-account button from the ColorManager. setColorManager records the value, raises a dirty
 * bit and requests a rebind. executeBindings snapshots and clears the bits under a lock, then sets
 * the button's text colour and passes the button to ViewStyler.themeButton. The other located
 * views are exposed to callers but receive no bindings here.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;

public class FragmentDeleteAccountBindingImpl extends FragmentDeleteAccountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts here. The two registered ids take slots 3 and 4, after the
        // root ScrollView (0), the password LinearLayout (1) and the button (2). That gives the 5
        // slots passed to mapBindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutPasswordConfirmation, 3);
        sViewsWithIds.put(R.id.txtDeleteAccountWarning, 4);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentDeleteAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentDeleteAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // The three views not registered by id have their tags cleared once they have been
        // located.
        this.btnDeleteAccount.setTag(null);
        this.llPassword.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty value to 0x2, so the first pass styles the button even when no
        // ColorManager has been set.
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
        // Only id 7 is handled, by routing it to setColorManager; other ids return false.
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
            // OR-ing keeps any pending 0x2 invalidation bit alongside the 0x1 change bit.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 7 are notified before the rebind is requested.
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
        // Taking and clearing the flags in one locked step means a change arriving during the
        // update schedules a new pass rather than being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fentazo.auctions.automation.ColorManager colorManagerJavaLangObjectNull = mColorManager;
        int colorManagerBtnTextColor = 0;

        // Either bit triggers the update; for example, the constructor's 0x2 gives 0x2 & 0x3 =
        // 0x2, which is non-zero.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null manager leaves the text colour at 0 and passes null to themeButton.
                if (colorManagerJavaLangObjectNull != null) {
                    // read colorManager.btnTextColor
                    colorManagerBtnTextColor = colorManagerJavaLangObjectNull.getBtnTextColor();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // themeButton runs after the text colour is set, so it acts on a button already
            // carrying that colour.
            this.btnDeleteAccount.setTextColor(colorManagerBtnTextColor);
            com.fentazo.auctions.automation.adapter.ViewStyler.themeButton(this.btnDeleteAccount, colorManagerJavaLangObjectNull, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
