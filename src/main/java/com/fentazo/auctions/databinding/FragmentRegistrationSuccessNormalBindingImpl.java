/*
 * Binds the registration-success layout: it maps the root scroll view, a divider and the continue
 * button, then restyles that button from a ColorManager. setColorManager and invalidateAll set
 * dirty bits under the object lock and ask for a rebind. executeBindings later takes and clears
 * those bits under the same lock. When either bit is set, it applies the button text color and
 * button theme; otherwise it leaves the views untouched.
 */
package com.fentazo.auctions.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentazo.auctions.n5museatlas.R;

public class FragmentRegistrationSuccessNormalBindingImpl extends FragmentRegistrationSuccessNormalBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the divider is mapped by id, to slot 2; slot 0 (root) and slot 1 (continue button)
        // are the views whose tags the constructor clears.
        sViewsWithIds.put(R.id.divider, 2);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentRegistrationSuccessNormalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array from the root hierarchy, and the private
        // constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentRegistrationSuccessNormalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the base constructor: slot 2 is the divider and slot 1 is
        // the continue button.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.Button) bindings[1]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clearing the tags on the bound views once they are mapped leaves them free for other
        // use.
        this.mboundView0.setTag(null);
        this.registrationBtnContinue.setTag(null);
        setRootTag(root);
        // The field initializer sets every bit, but this call replaces that with 0x2 before any
        // pass runs, so the first executeBindings styles the button even without a color manager,
        // using color 0 and a null manager.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 alone is enough, because executeBindings tests both bits with mask
                // 0x3.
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
        // 7 is the colorManager variable id
        if (7 == variableId) {
            // The cast throws ClassCastException if a non-ColorManager object is passed under this
            // id.
            setColorManager((com.fentazo.auctions.automation.ColorManager) variable);
        }
        else {
            // An unknown id is not an error; returning false tells the caller the variable was not
            // handled.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setColorManager(@Nullable com.fentazo.auctions.automation.ColorManager ColorManager) {
        this.mColorManager = ColorManager;
        synchronized(this) {
            // OR keeps any pending 0x2 bit, so an earlier invalidation is not lost.
            mDirtyFlags |= 0x1L;
        }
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
        // Reading and zeroing the flags in one locked step means a setter running at the same time
        // lands either in this pass or in a bit left for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidColorBtnTextColor = 0;
        com.fentazo.auctions.automation.ColorManager colorManager = mColorManager;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null manager yields text color 0, and the same null still reaches themeButton
            // below.
            androidColorBtnTextColor = (colorManager != null) ? colorManager.getBtnTextColor() : 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.registrationBtnContinue.setTextColor(androidColorBtnTextColor);
            com.fentazo.auctions.automation.adapter.ViewStyler.themeButton(this.registrationBtnContinue, colorManager, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): colorManager
        flag 1 (0x2L): null
    flag mapping end*/
}
