/*
 * Implements the user-information binding with a two-bit dirty mask: bit 1 marks a new
 * ColorManager and bit 2 a full refresh. setColorManager stores the value, sets bit 1 under the
 * object's lock, notifies observers and requests a rebind. executeBindings takes and clears the
 * mask, then tints the company, first name, last name and phone fields with the same ColorManager.
 * The constructor ends with invalidateAll, so the first pass runs even when no color has been set.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.adapter.ViewStyler;
import com.fentazo.auctions.n5museatlas.R;
import com.hbb20.CountryCodePicker;

public class ViewItemUserInformationBindingImpl extends ViewItemUserInformationBinding {

    //<editor-fold defaultstate="collapsed" desc="Constants and Object Definitions">

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 5 to 8 are views found by id: the spinner, the picker container, the picker and the
     * divider. Slots 0 to 4 are the root and the four text fields.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.spinnerTitle, 5);
        sViewsWithIds.put(R.id.rlCountryCodePickerLayout, 6);
        sViewsWithIds.put(R.id.countryPickerPhone, 7);
        sViewsWithIds.put(R.id.divider_country_code_picker, 8);
    }

    /**
     * Holds the root LinearLayout from slot 0. Nothing here styles it; only its tag is cleared.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Every bit is set at the start, so pending bindings are reported until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Constructor/Initializer Methods">

    public ViewItemUserInformationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 9 covers slot indexes 0 through 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ViewItemUserInformationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: 7 is the picker, 8 the divider, 6 the picker
        // container, 5 the spinner, 4 company, 1 first name, 2 last name and 3 phone.
        super(bindingComponent, root, 0, (CountryCodePicker)bindings[7], (View)bindings[8], (RelativeLayout)bindings[6], (Spinner)bindings[5], (EditText)bindings[4], (EditText)bindings[1], (EditText)bindings[2], (EditText)bindings[3]);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.txtCompanyName.setTag(null);
        this.txtFirstName.setTag(null);
        this.txtLastName.setTag(null);
        this.txtPhoneNumber.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Public Methods">

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 2 is the full-refresh bit, and mask 3 in executeBindings includes it.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Only id 7 is handled; any other id returns false.
        if (7 == variableId) {
            setColorManager((ColorManager)value);
        }
        else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setColorManager(@Nullable ColorManager ColorManager) {
        mColorManager = ColorManager;
        synchronized (this) {
            // Adds bit 1 without clearing a pending full refresh.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Helper Methods">

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so there is nothing to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking and zeroing the mask under the lock lets a concurrent setColorManager trigger
            // a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ColorManager colorManager = mColorManager;

        // For example, after invalidateAll the mask is 2, and 2 & 3 = 2, so all four fields are
        // tinted, with a null ColorManager if none was set.
        if ((dirtyFlags & 3L) != 0) {
            ViewStyler.tintView(txtCompanyName, colorManager);
            ViewStyler.tintView(txtFirstName, colorManager);
            ViewStyler.tintView(txtLastName, colorManager);
            ViewStyler.tintView(txtPhoneNumber, colorManager);
        }

    }

    //</editor-fold>


}
