/*
 * Keeps the first registration step's views in step with a ColorManager. A setter or invalidateAll
 * records what changed as bits in mDirtyFlags and asks for a rebind. executeBindings then takes
 * and clears those bits and restyles the button, checkbox and text fields in one pass. The bits
 * are only touched under the object's lock, so a change made during a pass is kept for the next
 * pass instead of being lost.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.adapter.ViewStyler;
import com.fentazo.auctions.n5museatlas.R;

public class FragmentRegistrationFirstStepBindingImpl extends FragmentRegistrationFirstStepBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 9 and 10 are filled by looking these views up by id; the other located views,
        // slots 0 to 8, are found through the tags the layout gives them.
        sViewsWithIds.put(R.id.registrationHeaderView, 9);
        sViewsWithIds.put(R.id.regTermsRead, 10);
    }
    /**
     * Root ScrollView, held only so its locating tag can be cleared.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentRegistrationFirstStepBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the slot count, one for each index 0 to 10 that the private constructor reads from
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentRegistrationFirstStepBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot numbers don't follow the order of the parameters: for example the button is
        // slot 8 and the checkbox slot 1, so each cast must keep its own index.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (com.fentazo.auctions.ui.widget.RegistrationHeaderView) bindings[9]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // The tags served only to find the views during mapBindings; clearing them leaves the tags
        // free for other uses.
        this.mboundView0.setTag(null);
        this.regBtnNext.setTag(null);
        this.regCheckboxTerms.setTag(null);
        this.regConfirmPassword.setTag(null);
        this.regEmail.setTag(null);
        this.regFirstName.setTag(null);
        this.regLastName.setTag(null);
        this.regPassword.setTag(null);
        this.regPhone.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass applies the colour scheme even when none has
        // been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: any pending bits are replaced by the full-rebind bit
                // 0x2, which the 0x3 mask in executeBindings still covers.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left set means a pass is still owed, whether from a setter or from
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 7 is the only variable this layout knows; any other id leaves everything as it was
        // and returns false, so a caller can tell the variable was not used.
        if (7 == variableId) {
            setColorManager((ColorManager) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setColorManager(@Nullable ColorManager ColorManager) {
        this.mColorManager = ColorManager;
        synchronized(this) {
            // Bit 0x1 marks the colour scheme as changed; the notice and the rebind request follow
            // only after the value and bit are both in place.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed field by field, since the base was given 0 local fields, so no
        // change ever asks for a rebind this way.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits as one step means a setter call made while this pass runs
        // sets fresh bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fentazo.auctions.automation.ColorManager colorManager = mColorManager;
        int colorManagerBtnTextColor = 0;

        // 0x3 covers both bits: a new colour scheme (0x1) or a full rebind (0x2). Example: after
        // setColorManager the flags are 0x1, 0x1 & 0x3 is non-zero, so the views are restyled.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no colour scheme the text colour stays 0, and null is what the ViewStyler
                // calls below receive.
                if (colorManager != null) {
                    // read colorManagerBtnTextColor
                    colorManagerBtnTextColor = colorManager.getBtnTextColor();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Text colour is set directly first; themeButton then gets the same ColorManager for
            // the rest of the button's styling.
            this.regBtnNext.setTextColor(colorManagerBtnTextColor);
            ViewStyler.themeButton(this.regBtnNext, colorManager, null);
            ViewStyler.tintCheckbox(this.regCheckboxTerms, colorManager);
            ViewStyler.tintView(this.regConfirmPassword, colorManager);
            ViewStyler.tintView(this.regEmail, colorManager);
            ViewStyler.tintView(this.regFirstName, colorManager);
            ViewStyler.tintView(this.regLastName, colorManager);
            ViewStyler.tintView(this.regPassword, colorManager);
            ViewStyler.tintView(this.regPhone, colorManager);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): colorManager
        flag 1 (0x2L): null
    flag mapping end*/
}
