/*
 * Concrete binding for view_register that styles the registration form from a ColorManager: the
 * button's text color and theme, the checkbox tint, and the tint on each of the five text inputs.
 * Views are collected into a 12-slot array at construction and passed to the base class.
 * setColorManager and invalidateAll set bits in mDirtyFlags under a lock and request a rebind, and
 * executeBindings takes and clears those bits before styling. The styling itself is delegated to
 * ViewStyler, and colorManager is passed through even when it is null.
 */
package com.fentazo.auctions.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;

public class ViewRegisterBindingImpl extends ViewRegisterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only slots 8 to 11 are found by id. Slots 1 to 7 are the form views found by tag, and slot 0
     * is the ScrollView root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layoutTerms, 8);
        sViewsWithIds.put(R.id.terms_message, 9);
        sViewsWithIds.put(R.id.cb_email_opt_in, 10);
        sViewsWithIds.put(R.id.tv_terms, 11);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ViewRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots cover indices 0 through 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ViewRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor's order differs from slot order. For example, btnRegister is slot 7
        // but the first argument, and txtFirstName is slot 1 but the eighth.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.EditText) bindings[4]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[3]
            );
        // Tags are cleared on the root and on each view located by tag, which are exactly the
        // views executeBindings styles.
        this.btnRegister.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.terms.setTag(null);
        this.txtEmail.setTag(null);
        this.txtFirstName.setTag(null);
        this.txtLastName.setTag(null);
        this.txtPassword.setTag(null);
        this.txtPhoneNumber.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to style every view, even with no manager set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value with only the invalidate-all bit.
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
        // Only id 7 is handled. Any other id returns false and changes nothing.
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
            // 0x1 marks the manager as changed, and either bit passes the 0x3 test in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no fields are observed and nothing here can trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are cleared under the lock before any view is touched, so a concurrent setter
            // sets a new bit for the next pass.
            mDirtyFlags = 0;
        }
        int colorManagerBtnTextColor = 0;
        com.fentazo.auctions.automation.ColorManager colorManager = mColorManager;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null manager leaves the button text color at 0.
                if (colorManager != null) {
                    // read colorManager.btnTextColor
                    colorManagerBtnTextColor = colorManager.getBtnTextColor();
                }
        }
        // All eight styling calls run whenever either bit is set, with no per-view change check,
        // so a new manager restyles the whole form.
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnRegister.setTextColor(colorManagerBtnTextColor);
            com.fentazo.auctions.automation.adapter.ViewStyler.themeButton(this.btnRegister, colorManager, "TYPE_COLOR_LOGIN_REGISTER_BUTTON");
            com.fentazo.auctions.automation.adapter.ViewStyler.tintCheckbox(this.terms, colorManager);
            com.fentazo.auctions.automation.adapter.ViewStyler.tintView(this.txtEmail, colorManager);
            com.fentazo.auctions.automation.adapter.ViewStyler.tintView(this.txtFirstName, colorManager);
            com.fentazo.auctions.automation.adapter.ViewStyler.tintView(this.txtLastName, colorManager);
            com.fentazo.auctions.automation.adapter.ViewStyler.tintView(this.txtPassword, colorManager);
            com.fentazo.auctions.automation.adapter.ViewStyler.tintView(this.txtPhoneNumber, colorManager);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): colorManager
        flag 1 (0x2L): null
    flag mapping end*/
}
