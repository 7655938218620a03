/*
 * Binds the registration form to its two inputs: the constructor maps the inflated tree into 17
 * slots, hands the typed views to the parent and asks for a first full pass. A long bit field
 * records pending work, with one bit per manager and one for a full refresh. Setters set their bit
 * and request a rebind. executeBindings takes and clears the field under the binding's lock, then
 * updates only the view groups whose input bits are set.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.automation.adapter.ViewStyler;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.widget.AddressView;

public class FragmentGlobalRegistrationBindingImpl extends FragmentGlobalRegistrationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 12 to 16 hold views that have ids but no expressions; views with expressions, in
        // slots 0 to 11, are found by the tags they carry in the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.regShippingAddressView, 12);
        sViewsWithIds.put(R.id.lblAddressLabel, 13);
        sViewsWithIds.put(R.id.regBillingAddressView, 14);
        sViewsWithIds.put(R.id.labelCheckboxFirst, 15);
        sViewsWithIds.put(R.id.labelCheckboxSecond, 16);
    }
    // views
    @NonNull
    private final TextView mboundView7;

    public FragmentGlobalRegistrationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the slot count, covering indices 0 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentGlobalRegistrationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must follow the parent constructor's parameter order, so the slot numbers
        // jump: txtFirstName is slot 2, txtPhoneNumber slot 5 and txtPassword slot 6.
        super(bindingComponent, root, 0
            , (Button) bindings[11]
            , (CheckBox) bindings[9]
            , (CheckBox) bindings[10]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[13]
            , (AddressView) bindings[14]
            , (AddressView) bindings[12]
            , (Switch) bindings[8]
            , (NestedScrollView) bindings[0]
            , (Spinner) bindings[1]
            , (EditText) bindings[4]
            , (AppCompatEditText) bindings[2]
            , (EditText) bindings[3]
            , (EditText) bindings[6]
            , (EditText) bindings[5]
            );
        // The tags used to find the bound views are cleared once the views are mapped.
        this.btnRegister.setTag(null);
        this.checkboxFirst.setTag(null);
        this.checkboxSecond.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.registrationUseShippingAddress.setTag(null);
        this.rootScrollView.setTag(null);
        this.spinnerTitle.setTag(null);
        this.txtEmail.setTag(null);
        this.txtFirstName.setTag(null);
        this.txtLastName.setTag(null);
        this.txtPassword.setTag(null);
        this.txtPhoneNumber.setTag(null);
        // Links the root view to this binding so later lookups on that view return it.
        setRootTag(root);

        // Forces the first pass to apply every expression, even while both managers are still
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 stands for a full refresh; it matches both masks in executeBindings, so
                // assigning it in place of any other bits loses no work.
                mDirtyFlags = 0x4L;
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
        // Ids 8 and 7 are the same ids the setters pass to notifyPropertyChanged. Any other id
        // returns false to show the variable does not belong to this layout, and a value of the
        // wrong type throws ClassCastException.
        if (8 == variableId) {
            setConfigurationManager((ConfigurationManager) variable);
        }
        else if (7 == variableId) {
            setColorManager((ColorManager) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConfigurationManager(@Nullable ConfigurationManager ConfigurationManager) {
        this.mConfigurationManager = ConfigurationManager;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers of this binding before scheduling the pass that applies the
        // new value.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setColorManager(@Nullable ColorManager ColorManager) {
        this.mColorManager = ColorManager;
        synchronized(this) {
            // Bit 0x2 marks the color manager as changed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change calls for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during the pass sets a
        // fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading both managers into locals once keeps the whole pass on the same values.
        ConfigurationManager configurationManager = mConfigurationManager;
        ColorManager colorManager = mColorManager;
        int colorManagerBtnTextColor = 0;

        // Mask 0x6 is the color bit 0x2 or the full bit 0x4; with a null manager the text color
        // stays 0 and the styling helpers receive null.
        if ((dirtyFlags & 0x6L) != 0) {
            // read colorManager
            if (colorManager != null) {
                // read colorManager.getBtnTextColor()
                colorManagerBtnTextColor = colorManager.getBtnTextColor();
            }
        }

        if ((dirtyFlags & 0x6L) != 0) {

            this.btnRegister.setTextColor(colorManagerBtnTextColor);
            ViewStyler.themeButton(this.btnRegister, colorManager, null);
            ViewStyler.tintCheckbox(this.checkboxFirst, colorManager);
            ViewStyler.tintCheckbox(this.checkboxSecond, colorManager);
            ViewStyler.tintSwitch(this.registrationUseShippingAddress, colorManager);
            ViewStyler.tintView(this.spinnerTitle, colorManager);
            ViewStyler.tintView(this.txtEmail, colorManager);
            ViewStyler.tintView(this.txtFirstName, colorManager);
            ViewStyler.tintView(this.txtLastName, colorManager);
            ViewStyler.tintView(this.txtPassword, colorManager);
            ViewStyler.tintView(this.txtPhoneNumber, colorManager);
        }
        // Mask 0x5 is the configuration bit 0x1 or the full bit 0x4; after only setColorManager
        // the flags are 0x2, so the label is left alone.
        if ((dirtyFlags & 0x5L) != 0) {

            ViewStyler.setHomeAddressLabel(this.mboundView7, configurationManager);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): configurationManager
        flag 1 (0x2L): colorManager
        flag 2 (0x4L): null
    flag mapping end*/
}
