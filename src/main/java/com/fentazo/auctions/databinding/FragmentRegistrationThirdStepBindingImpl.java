/*
 * Binds the third registration step. It maps thirteen slots: the root scroll view, an inner
 * LinearLayout that hosts an included credit-card layout, four tagged controls and six id-mapped
 * views. A color manager set here tints the age and terms checkboxes and the shipping switch,
 * themes the next button, and is forwarded to the included credit-card binding. Invalidation,
 * pending-binding checks, the lifecycle owner and execution also pass to that child binding, so
 * the included layout stays in step with this one.
 */
package com.fentazo.auctions.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentazo.auctions.n5museatlas.R;

public class FragmentRegistrationThirdStepBindingImpl extends FragmentRegistrationThirdStepBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots: 0 root, 1 LinearLayout, 2 to 5 tagged controls, 6 the include, and 7 to
        // 12 the id-mapped views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        // The include sits inside slot 1, the LinearLayout, and its binding object lands in slot
        // 6.
        sIncludes.setIncludes(1, 
            new String[] {"layout_add_credit_card"},
            new int[] {6},
            new int[] {R.layout.layout_add_credit_card});
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids place the remaining views in slots 7 to 12, which must match the casts in the
        // private constructor.
        sViewsWithIds.put(R.id.registrationHeaderView, 7);
        sViewsWithIds.put(R.id.registrationPrefPaymentMethod, 8);
        sViewsWithIds.put(R.id.lblAddressLabel, 9);
        sViewsWithIds.put(R.id.regAddressView, 10);
        sViewsWithIds.put(R.id.layoutTerms, 11);
        sViewsWithIds.put(R.id.terms_message, 12);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Binding for the included credit-card layout, taken from slot 6; this class forwards the
     * color manager, invalidation, lifecycle owner and execution to it.
     */
    @Nullable
    private final com.fentazo.auctions.databinding.LayoutAddCreditCardBinding mboundView11;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentRegistrationThirdStepBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root hierarchy and fills the 13-slot array, using the include and
        // id tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentRegistrationThirdStepBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order follows the base constructor's parameters: 4 is age, 3 is terms, 2 is the
        // shipping switch and 5 is the next button.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (com.fentazo.auctions.ui.widget.AddressView) bindings[10]
            , (android.widget.Button) bindings[5]
            , (com.fentazo.auctions.ui.widget.RegistrationHeaderView) bindings[7]
            , (android.widget.Spinner) bindings[8]
            , (android.widget.Switch) bindings[2]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.TextView) bindings[12]
            );
        this.age.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.fentazo.auctions.databinding.LayoutAddCreditCardBinding) bindings[6];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.mboundView11);
        this.regBtnNext.setTag(null);
        this.registrationUseShippingAddress.setTag(null);
        this.terms.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and also invalidates the child, so the
        // first pass styles every control even before a color manager is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 alone is enough, because executeBindings tests mask 0x3.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well, so its next pass re-evaluates everything and not only
        // what this binding pushes into it.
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
        // Pending work in the included layout counts as pending for this binding too.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the colorManager variable id
        if (7 == variableId) {
            // The cast throws ClassCastException if the object under this id is not a
            // ColorManager.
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
            // OR keeps any pending 0x2 bit from an earlier invalidation.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout observes the same lifecycle owner as this one.
        this.mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step ensures a concurrent setter is caught
        // either by this pass or by the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidColorBtnTextColor = 0;
        com.fentazo.auctions.automation.ColorManager colorManager = mColorManager;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null manager gives text color 0, and the null is still passed to each styler
            // below.
            androidColorBtnTextColor = (colorManager != null) ? colorManager.getBtnTextColor() : 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All six updates run together whenever either bit is set, and each one receives the
            // same manager, which may be null.
            com.fentazo.auctions.automation.adapter.ViewStyler.tintCheckbox(this.age, colorManager);
            // The manager reaches the child before executeBindingsOn below, so the child's pass
            // uses the new value.
            this.mboundView11.setColorManager(colorManager);
            this.regBtnNext.setTextColor(androidColorBtnTextColor);
            com.fentazo.auctions.automation.adapter.ViewStyler.themeButton(this.regBtnNext, colorManager, null);
            com.fentazo.auctions.automation.adapter.ViewStyler.tintSwitch(this.registrationUseShippingAddress, colorManager);
            com.fentazo.auctions.automation.adapter.ViewStyler.tintCheckbox(this.terms, colorManager);
        }
        // This call sits outside the dirty check, so the child flushes its own pending bindings
        // even when nothing here changed.
        executeBindingsOn(mboundView11);
    }
}
