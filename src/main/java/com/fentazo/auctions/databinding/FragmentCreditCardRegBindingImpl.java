/*
 * Implements FragmentCreditCardRegBinding by applying the ColorManager's colours to several parts
 * of the layout. It styles the add-card button, a plain view's background, the shipping-address
 * switch and an included add-card layout. setColorManager stores the value, sets a dirty bit and
 * requests a rebind. executeBindings later snapshots and clears the bits under a lock, reads the
 * colours once and pushes them out. The included LayoutAddCreditCardBinding is held as a contained
 * binding, and invalidation, pending checks, lifecycle owner and execution are all forwarded to
 * it.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fentazo.auctions.n5museatlas.R;

public class FragmentCreditCardRegBindingImpl extends FragmentCreditCardRegBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven slots: 0 is the ScrollView root, 1 the LinearLayout holding the include, 2 to 4
        // views that receive bindings, 5 the included binding, and 6 to 10 the id-registered views
        // below.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The include sits inside slot 1, and its binding is placed in slot 5.
        sIncludes.setIncludes(1, 
            new String[] {"layout_add_credit_card"},
            new int[] {5},
            new int[] {R.layout.layout_add_credit_card});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lblHeader, 6);
        sViewsWithIds.put(R.id.llBillingAddress, 7);
        sViewsWithIds.put(R.id.llBillingShipping, 8);
        sViewsWithIds.put(R.id.lblAddressLabel, 9);
        sViewsWithIds.put(R.id.addressView, 10);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final com.fentazo.auctions.databinding.LayoutAddCreditCardBinding mboundView11;
    @NonNull
    private final android.view.View mboundView2;

    public FragmentCreditCardRegBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentCreditCardRegBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.fentazo.auctions.ui.widget.AddressView) bindings[10]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.Switch) bindings[3]
            );
        // The views that receive bindings have their tags cleared once they have been located.
        this.btnAddCard.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.fentazo.auctions.databinding.LayoutAddCreditCardBinding) bindings[5];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.registrationUseShippingAddress.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial dirty value with 0x2, so the first pass applies colours
        // even if setColorManager is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated as well, since its colour manager is set from this
        // binding.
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
        // A pending rebind in the included layout also counts as pending here.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 7 is routed to setColorManager; any other id is reported as not set by returning
        // false.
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
            // Bit 0x1 marks a changed colour manager, and bit 0x2 marks a full invalidation;
            // OR-ing keeps any pending 0x2.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 7 are notified before the rebind is requested.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner, so both follow the same lifecycle.
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step means a setColorManager call during the update
        // sets a fresh bit and causes another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read into a local once, so every colour and styler call below sees the same manager even
        // if the field is replaced mid-pass.
        com.fentazo.auctions.automation.ColorManager colorManagerJavaLangObjectNull = mColorManager;
        int colorManagerBtnTextColor = 0;
        int colorManagerThemeColor = 0;

        // The 0x3 mask covers both bits: after only setColorManager the flags are 0x1, after only
        // invalidateAll they are 0x2, and either is non-zero here.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null manager both colours stay 0, so the button text and the view
                // background get colour 0, and the styler calls receive null.
                if (colorManagerJavaLangObjectNull != null) {
                    // read colorManager.btnTextColor
                    colorManagerBtnTextColor = colorManagerJavaLangObjectNull.getBtnTextColor();
                    // read colorManager.themeColor
                    colorManagerThemeColor = colorManagerJavaLangObjectNull.getThemeColor();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnAddCard.setTextColor(colorManagerBtnTextColor);
            com.fentazo.auctions.automation.adapter.ViewStyler.themeButton(this.btnAddCard, colorManagerJavaLangObjectNull, null);
                // The included binding receives the manager before executeBindingsOn below runs
                // it, so it rebinds with the new value in this same pass.
                this.mboundView11.setColorManager(colorManagerJavaLangObjectNull);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, androidx.databinding.adapters.Converters.convertColorToDrawable(colorManagerThemeColor));
            com.fentazo.auctions.automation.adapter.ViewStyler.tintSwitch(this.registrationUseShippingAddress, colorManagerJavaLangObjectNull);
        }
        // Runs the included binding's pending work on every pass, even when this binding had no
        // dirty bits.
        executeBindingsOn(mboundView11);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
