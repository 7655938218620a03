/*
 * Implements the bidder-registration add-card binding. It fills 23 slots, including an included
 * add-new button binding kept in mboundView11, and styles radio buttons, a spinner, text views, a
 * divider view and that child from one color helper. setColorManager sets bit 0 and requests a
 * rebind; invalidateAll sets bit 1 and also invalidates the child. executeBindings takes and
 * clears the bits under the lock, applies theme and checkbox tint colors and ViewStyler tinting,
 * hands the helper to the child, then runs the child's bindings. Pending checks and the lifecycle
 * owner also reach the child.
 */
package com.fentazo.auctions.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;

public class ViewBidderRegistrationAddcardBindingImpl extends ViewBidderRegistrationAddcardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        // The include sits inside slot 1, the LinearLayout mboundView1. Its binding, inflated from
        // view_item_bidder_registration_addcard_button_add_new, goes into slot 8.
        sIncludes.setIncludes(1
            , new String[] {"view_item_bidder_registration_addcard_button_add_new"}
            , new int[] {8}
            , new int[] {R.layout.view_item_bidder_registration_addcard_button_add_new});
        sViewsWithIds = new android.util.SparseIntArray();
        // This id comes from com.stripe.android.R, not from the app's R class.
        sViewsWithIds.put(com.stripe.android.R.id.textView, 9);
        sViewsWithIds.put(R.id.tvCustomText, 10);
        sViewsWithIds.put(R.id.registration_user_credit_card, 11);
        sViewsWithIds.put(R.id.registration_add_new_card_divider, 12);
        sViewsWithIds.put(R.id.lblBiddingLimit, 13);
        sViewsWithIds.put(R.id.lblSpendingLimitText, 14);
        sViewsWithIds.put(R.id.radioGroup, 15);
        sViewsWithIds.put(R.id.lblSpendingLimitStaticNote, 16);
        sViewsWithIds.put(R.id.linearPickRange, 17);
        sViewsWithIds.put(R.id.txtOption2Desc, 18);
        sViewsWithIds.put(R.id.lblSpendingLimitNote, 19);
        sViewsWithIds.put(R.id.txtOption2MoreInfo, 20);
        sViewsWithIds.put(R.id.lblCreditCardDisclaimer, 21);
        sViewsWithIds.put(R.id.linearLocationPickup, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final com.fentazo.auctions.databinding.ViewItemBidderRegistrationAddcardButtonAddNewBinding mboundView11;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.view.View mboundView7;

    public ViewBidderRegistrationAddcardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots cover indices 0 through 22, the highest index used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private ViewBidderRegistrationAddcardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views reach the superclass in its parameter order, not slot order. For example, slot 13
        // comes first as lblBiddingLimit, slot 2 is radioOption1, and slot 3 comes last as
        // txtPickRange.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[14]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.RadioGroup) bindings[15]
                , (android.widget.RadioButton) bindings[2]
                , (android.widget.RadioButton) bindings[4]
                , (android.view.View) bindings[12]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.Spinner) bindings[6]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[3]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears tags on views that receive bound values, so those tags are free again; the root
        // gets this binding through setRootTag.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Slot 8 holds the included layout's binding rather than a view; setContainedBinding
        // registers it as a child of this binding.
        this.mboundView11 = (com.fentazo.auctions.databinding.ViewItemBidderRegistrationAddcardButtonAddNewBinding) bindings[8];
        setContainedBinding(this.mboundView11);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.radioOption1.setTag(null);
        this.radioOption2.setTag(null);
        this.spinnerPickupLocation.setTag(null);
        this.txtPickRange.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 alone forces a full pass, since mask 0x3 covers it. The child is invalidated
            // separately because its own flags are not touched here.
            mDirtyFlags = 0x2L;
        }
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when the child has unapplied changes, even if this binding's flags
        // are 0.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 7 is handled; other ids return false and are not passed on to the child.
        if (7 == variableId) {
            setColorManager((com.fentazo.auctions.automation.ColorManager) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setColorManager(@Nullable com.fentazo.auctions.automation.ColorManager ColorManager) {
        this.mColorManager = ColorManager;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding gets the same lifecycle owner as this one.
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setter called meanwhile marks its bit
        // for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fentazo.auctions.automation.ColorManager colorManager = mColorManager;
        int colorManagerCheckboxTintColor = 0;
        int colorManagerThemeColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null colorManager both colors stay 0 and are still applied, while null
                // itself is passed to the child and to ViewStyler.
                if (colorManager != null) {
                    // read colorManager.themeColor
                    colorManagerThemeColor = colorManager.getThemeColor();
                    // read colorManager.checkboxTintColor
                    colorManagerCheckboxTintColor = colorManager.getCheckboxTintColor();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The child gets the same helper object that this binding holds.
            this.mboundView11.setColorManager(colorManager);
            // The theme color becomes mboundView5's text color and, through a ColorDrawable,
            // mboundView7's background.
            this.mboundView5.setTextColor(colorManagerThemeColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView7, androidx.databinding.adapters.Converters.convertColorToDrawable(colorManagerThemeColor));
            this.radioOption1.setTextColor(colorManagerCheckboxTintColor);
            // Sets the text color first, then passes the helper itself to ViewStyler.tintCheckbox
            // rather than a color read from it.
            com.fentazo.auctions.automation.adapter.ViewStyler.tintCheckbox(this.radioOption1, colorManager);
            this.radioOption2.setTextColor(colorManagerCheckboxTintColor);
            com.fentazo.auctions.automation.adapter.ViewStyler.tintCheckbox(this.radioOption2, colorManager);
            com.fentazo.auctions.automation.adapter.ViewStyler.tintView(this.spinnerPickupLocation, colorManager);
            com.fentazo.auctions.automation.adapter.ViewStyler.tintView(this.txtPickRange, colorManager);
        }
        // Runs after the child's setColorManager, so the child's pass applies the helper just set.
        // It runs on every pass, even when this binding's flags were 0.
        executeBindingsOn(mboundView11);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): colorManager
        flag 1 (0x2L): null
    flag mapping end*/
}
