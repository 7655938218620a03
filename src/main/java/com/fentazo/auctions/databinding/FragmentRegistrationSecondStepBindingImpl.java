/*
 * Keeps the second registration step's views in step with two inputs. A ColorManager styles the
 * next button, and a ConfigurationManager sets the label text. Each setter records its own bit in
 * mDirtyFlags and requests a rebind. executeBindings refreshes only the views whose bits are set,
 * so changing one input leaves the views driven by the other alone.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.automation.adapter.ViewStyler;
import com.fentazo.auctions.n5museatlas.R;

public class FragmentRegistrationSecondStepBindingImpl extends FragmentRegistrationSecondStepBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 and 4 are found by id; slots 0 to 2 come from the tags placed in the layout.
        sViewsWithIds.put(R.id.registrationHeaderView, 3);
        sViewsWithIds.put(R.id.regAddressView, 4);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Label with no public field; its text comes from the ConfigurationManager during each pass
     * that covers it.
     */
    @NonNull
    private final android.widget.TextView mboundView1;

    public FragmentRegistrationSecondStepBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots, for indices 0 to 4 as read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentRegistrationSecondStepBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parameters aren't in slot order: the address view is slot 4, the button slot 2, the
        // header slot 3.
        super(bindingComponent, root, 0
            , (com.fentazo.auctions.ui.widget.AddressView) bindings[4]
            , (android.widget.Button) bindings[2]
            , (com.fentazo.auctions.ui.widget.RegistrationHeaderView) bindings[3]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.regBtnNext.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass sets both the label and the button even when
        // neither input has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit; both masks in executeBindings include it, so every
                // view is refreshed.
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
        // Id 8 maps to the configuration input and id 7 to the colour scheme; any other id changes
        // nothing and returns false.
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
    public void setColorManager(@Nullable ColorManager ColorManager) {
        this.mColorManager = ColorManager;
        synchronized(this) {
            // Colour changes use bit 0x2, which only the button's 0x6 mask tests.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setConfigurationManager(@Nullable ConfigurationManager ConfigurationManager) {
        this.mConfigurationManager = ConfigurationManager;
        synchronized(this) {
            // Configuration changes use bit 0x1, which only the label's 0x5 mask tests.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared under the lock, so a setter call made during this pass is
        // kept for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fentazo.auctions.automation.ConfigurationManager configurationManager = mConfigurationManager;
        int colorManagerBtnTextColor = 0;
        com.fentazo.auctions.automation.ColorManager colorManager = mColorManager;

        // The button colour is read only when the colour bit or the full-rebind bit is set; if the
        // colour scheme is null the colour stays 0.
        if ((dirtyFlags & 0x6L) != 0) {

                if (colorManager != null) {
                    // read colorManagerBtnTextColor
                    colorManagerBtnTextColor = colorManager.getBtnTextColor();
                }
        }
        // Example: after only setConfigurationManager the flags are 0x1. Since 0x1 & 0x5 is
        // non-zero the label is updated, and since 0x1 & 0x6 is 0 the button is left as it was.
        if ((dirtyFlags & 0x5L) != 0) {

            ViewStyler.setHomeAddressLabel(this.mboundView1, configurationManager);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The text colour is applied directly, then themeButton gets the same colour scheme,
            // or null when none is set.
            this.regBtnNext.setTextColor(colorManagerBtnTextColor);
            ViewStyler.themeButton(this.regBtnNext, colorManager, null);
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
