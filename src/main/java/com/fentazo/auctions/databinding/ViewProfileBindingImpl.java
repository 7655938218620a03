/*
 * Concrete binding for view_profile whose only bound effect is recoloring the name label from the
 * ColorManager. Construction maps the layout's views into a 12-slot array, hands them to the base
 * class, then schedules a first bind. setColorManager and invalidateAll set bits in mDirtyFlags
 * and request a rebind, and executeBindings later takes and clears those bits. mDirtyFlags is only
 * touched inside synchronized(this), so a setter on one thread and a bind on another see one
 * consistent snapshot.
 */
package com.fentazo.auctions.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;

public class ViewProfileBindingImpl extends ViewProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to fixed slots 2 to 11 of the bindings array. Slot 0 is the root, and slot 1
     * (lblName) is found by its tag rather than its id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.profile_option_account_info, 2);
        sViewsWithIds.put(R.id.profile_option_change_password, 3);
        sViewsWithIds.put(R.id.profile_option_shipping, 4);
        sViewsWithIds.put(R.id.profile_option_saved_searches, 5);
        sViewsWithIds.put(R.id.profile_option_delete_account, 6);
        sViewsWithIds.put(R.id.profile_label_email, 7);
        sViewsWithIds.put(R.id.lblEmail, 8);
        sViewsWithIds.put(R.id.profile_label_phone, 9);
        sViewsWithIds.put(R.id.lblPhone, 10);
        sViewsWithIds.put(R.id.tvSettingTitle, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size, covering slots 0 through 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ViewProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, so the slots are not ascending:
        // profileOptionDeleteAccount is slot 6 while profileOptionShipping is slot 4. The 0 means
        // no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[11]
            );
        // Tags are cleared only on the root and on lblName, the views located by tag.
        this.lblName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit, so the first executeBindings colors lblName even if no
        // ColorManager was ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, replaces the all-ones start value with just bit 0x2.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 7 is accepted. Any other id leaves state unchanged and returns false.
        if (7 == variableId) {
            setColorManager((com.fentazo.auctions.automation.ColorManager) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setColorManager(@Nullable com.fentazo.auctions.automation.ColorManager ColorManager) {
        this.mColorManager = ColorManager;
        synchronized(this) {
            // Bit 0x1 marks the manager as changed. For example, setting it right after
            // construction gives 0x2 | 0x1 = 0x3 until the next bind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, since the local field count is 0 and nothing is observed.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are cleared before the manager is read, so a change made during this bind sets
            // a fresh bit and triggers another pass.
            mDirtyFlags = 0;
        }
        int colorManagerThemeColor = 0;
        com.fentazo.auctions.automation.ColorManager colorManager = mColorManager;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null manager the color stays 0, so lblName receives color int 0, which
                // Android treats as fully transparent.
                if (colorManager != null) {
                    // read colorManager.themeColor
                    colorManagerThemeColor = colorManager.getThemeColor();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.lblName.setTextColor(colorManagerThemeColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): colorManager
        flag 1 (0x2L): null
    flag mapping end*/
}
