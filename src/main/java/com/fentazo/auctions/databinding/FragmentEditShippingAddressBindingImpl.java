/*
 * Binds the edit-shipping-address screen. A save button is styled from a ColorManager, and an
 * included address-form binding receives both the ColorManager and the ConfigurationManager. Each
 * setter ORs its own dirty bit and requests a rebind. executeBindings takes and clears the bits,
 * restyles the button, forwards only the changed variables to the included binding and then runs
 * that binding's own pass. invalidateAll, hasPendingBindings and setLifecycleOwner are also
 * relayed to the included binding, keeping the two in step.
 */
package com.fentazo.auctions.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentazo.auctions.n5museatlas.R;

public class FragmentEditShippingAddressBindingImpl extends FragmentEditShippingAddressBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots in total. The include inside the slot-1 LinearLayout is placed in slot 3 of
        // the bindings array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, 
            new String[] {"layout_edit_shipping_address"},
            new int[] {3},
            new int[] {R.layout.layout_edit_shipping_address});
        // No views are looked up by id here. Slots 0 through 2 come from views that are tagged in
        // the layout.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final com.fentazo.auctions.databinding.LayoutEditShippingAddressBinding mboundView11;

    private long mDirtyFlags = -1L;
    public FragmentEditShippingAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentEditShippingAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            );
        this.editShippingAddressSave.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.fentazo.auctions.databinding.LayoutEditShippingAddressBinding) bindings[3];
        // Registers the included binding as a child of this one, so it is driven along with this
        // binding.
        setContainedBinding(this.mboundView11);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The 0x4 bit alone passes both the 0x6 and the 0x5 masks, so the first pass
                // pushes both variables, even null ones, into the include.
                mDirtyFlags = 0x4L;
        }
        // The child is invalidated too; otherwise its own bindings would stay stale after a full
        // refresh of this binding.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, even when this binding's own flags
        // are zero.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 8 maps to the ConfigurationManager and id 7 to the ColorManager. Any other id changes
        // nothing and returns false.
        if (8 == variableId) {
            setConfigurationManager((com.fentazo.auctions.automation.ConfigurationManager) variable);
        }
        else if (7 == variableId) {
            setColorManager((com.fentazo.auctions.automation.ColorManager) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConfigurationManager(@Nullable com.fentazo.auctions.automation.ConfigurationManager ConfigurationManager) {
        this.mConfigurationManager = ConfigurationManager;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setColorManager(@Nullable com.fentazo.auctions.automation.ColorManager ColorManager) {
        this.mColorManager = ColorManager;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fentazo.auctions.automation.ConfigurationManager configurationManager = mConfigurationManager;
        com.fentazo.auctions.automation.ColorManager colorManager = mColorManager;
        // 0x6 covers the colorManager bit (0x2) and full invalidation (0x4). For example, after
        // setConfigurationManager alone the flags are 0x1, so 0x1 & 0x6 = 0 and the button is left
        // alone, while 0x1 & 0x5 = 1 runs the block below.
        if ((dirtyFlags & 0x6L) != 0) {

            // A null manager yields text color 0, which is fully transparent.
            this.editShippingAddressSave.setTextColor(((colorManager != null) ? colorManager.getBtnTextColor() : 0));
                com.fentazo.auctions.automation.adapter.ViewStyler.themeButton(this.editShippingAddressSave, colorManager, null);
                mboundView11.setColorManager(colorManager);
        }
        if ((dirtyFlags & 0x5L) != 0) {

                mboundView11.setConfigurationManager(configurationManager);
        }
        // Runs the include's pending bindings on every pass, even when neither mask matched.
        executeBindingsOn(mboundView11);
    }
    /* flag mapping
        flag 0 (0x1L): configurationManager
        flag 1 (0x2L): colorManager
        flag 2 (0x4L): null
    flag mapping end*/
}
