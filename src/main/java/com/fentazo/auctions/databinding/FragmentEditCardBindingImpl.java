/*
 * Binds the edit-card screen's views to a ColorManager, and restyles the delete and submit
 * buttons, the owner-name field, the two expiry spinners and the shipping-address switch whenever
 * that manager changes. The constructor maps the inflated hierarchy into a 13-slot array, passes
 * the typed views to the superclass, clears their tags and marks everything dirty. setColorManager
 * or setVariable sets a dirty bit and schedules a rebind. executeBindings then reads and clears
 * the bits under the lock and applies the ViewStyler calls. Locking on this guards mDirtyFlags
 * between the setters and the binding pass.
 */
package com.fentazo.auctions.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentazo.auctions.n5museatlas.R;

public class FragmentEditCardBindingImpl extends FragmentEditCardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids here land in slots 7 through 12 of the bindings array. Slots 0 through 6 are exactly
        // the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_image, 7);
        sViewsWithIds.put(R.id.edit_card_name, 8);
        sViewsWithIds.put(R.id.llBillingAddress, 9);
        sViewsWithIds.put(R.id.llBillingShipping, 10);
        sViewsWithIds.put(R.id.lblAddressLabel, 11);
        sViewsWithIds.put(R.id.addressView, 12);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    /**
     * Starting at -1 sets every bit, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;
    public FragmentEditCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array length, covering slots 0 through 12; every index cast in the private
        // constructor must stay below it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentEditCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable is watched, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (com.fentazo.auctions.ui.widget.AddressView) bindings[12]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[3]
            , (android.widget.Spinner) bindings[1]
            , (android.widget.Spinner) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.Switch) bindings[4]
            );
        // Clearing the tags removes the markers mapBindings used to locate these views, so the
        // views' tags are left free.
        this.editCardBtnDelete.setTag(null);
        this.editCardBtnSubmit.setTag(null);
        this.editCardOwnerName.setTag(null);
        this.editCardSpinnerMonth.setTag(null);
        this.editCardSpinnerYear.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.registrationUseShippingAddress.setTag(null);
        setRootTag(root);
        // Marking everything dirty makes the first executeBindings run the styling pass even if no
        // ColorManager is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. The 0x2 bit alone already passes the 0x3 mask in
                // executeBindings.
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
        // 7 is the only id this binding accepts. Any other id leaves the state unchanged and
        // returns false, so callers can try ids on several bindings.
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
        // The field is written before the lock is taken. executeBindings reads it only after
        // swapping out the bits, so it sees the latest value.
        this.mColorManager = ColorManager;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged(7) informs listeners on this binding, and requestRebind then
        // schedules executeBindings.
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
        synchronized(this) {
            // Swapping the flags to zero under the lock means a setter call arriving afterward
            // starts from zero and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fentazo.auctions.automation.ColorManager colorManager = mColorManager;
	// 0x3 matches either a colorManager change (0x1) or full invalidation (0x2). For example,
	// after the constructor the flags are 0x2, and 0x2 & 0x3 = 0x2, which is nonzero, so the
	// styling runs.
	if ((dirtyFlags & 0x3L) != 0) {

                com.fentazo.auctions.automation.adapter.ViewStyler.themeWhiteButton(this.editCardBtnDelete, colorManager);
            // With a null manager the text color becomes 0, a fully transparent ARGB value, and
            // the ViewStyler calls below still receive null.
            this.editCardBtnSubmit.setTextColor(((colorManager != null) ? colorManager.getBtnTextColor() : 0));
                com.fentazo.auctions.automation.adapter.ViewStyler.themeButton(this.editCardBtnSubmit, colorManager, null);
                com.fentazo.auctions.automation.adapter.ViewStyler.tintView(this.editCardOwnerName, colorManager);
                com.fentazo.auctions.automation.adapter.ViewStyler.tintView(this.editCardSpinnerMonth, colorManager);
                com.fentazo.auctions.automation.adapter.ViewStyler.tintView(this.editCardSpinnerYear, colorManager);
                com.fentazo.auctions.automation.adapter.ViewStyler.tintSwitch(this.registrationUseShippingAddress, colorManager);
        }
    }
    /* flag mapping
        flag 0 (0x1L): colorManager
        flag 1 (0x2L): null
    flag mapping end*/
}
