/*
 * Binds one view model of identification and reference details to a layout that shows each of nine
 * string values twice: once in a TextView (mboundView12 to mboundView20) and once in an EditText
 * (the txt fields). The model's edit mode decides which of two container layouts is visible.
 * Setters and model property notifications set bits in mDirtyFlags and request a rebind.
 * executeBindings later reads those bits and copies only the affected values into both views. The
 * inverse listeners copy text typed into any of the views back through the model's setters.
 * mDirtyFlags is the shared state and is guarded by synchronizing on this binding.
 */
package com.fentazo.auctions.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.fentazo.auctions.n5museatlas.R;

/**
 * Besides the views kept here, the superclass holds the ten views passed to its constructor, plus
 * the mViewModel and mColorManager fields that the setters fill and executeBindings reads.
 */
public class ViewIdentificationReferencesBindingImpl extends ViewIdentificationReferencesBinding  {

    /**
     * Null because the layout has no nested binding layouts, so mapBindings has no included
     * bindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts are declared, so the value passed to mapBindings is null.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The view with this resource id is found by id rather than by binding tag and stored in
        // slot 21 of the bindings array. The constructor then hands that slot to the superclass as
        // its first TextView.
        sViewsWithIds.put(R.id.account_info_edit_identification_references, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Container shown only while viewModel.editMode is true and set to GONE otherwise, including
     * when no view model is bound.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Container with the opposite visibility to mboundView1: VISIBLE when editMode is false or the
     * model is null, GONE when editMode is true.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    /**
     * mboundView12 to mboundView20 each mirror one model string, in this order:
     * driversLicenseState, passportCountry, dealersLicenseState, resalePermit, bankName,
     * bankAddress, bankPhone, bankContactName, requestedBiddingLimit. The same value is written to
     * the matching txt EditText in the same pass.
     */
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.TextView mboundView18;
    @NonNull
    private final android.widget.TextView mboundView19;
    @NonNull
    private final android.widget.TextView mboundView20;
    // listeners
    private InverseBindingListener mboundView12androidTextAttrChanged = new InverseBindingListener() {
        // Runs from the text watcher installed in executeBindings whenever mboundView12's text
        // changes, and pushes the current text into driversLicenseState. txtDriversLicenseState
        // has its own listener calling the same setter, so whichever of the two views was edited
        // last sets the model value.
        @Override
        public void onChange() {
            // Inverse of viewModel.driversLicenseState
            //         is viewModel.setDriversLicenseState((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView12);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no view model bound, the typed text is not stored anywhere and the model stays
            // unchanged.
            if (viewModelJavaLangObjectNull) {
                // Example: typing "TX" makes getTextString return "TX", which is passed here. If
                // the model then reports field 10, onChangeViewModel sets 0x8 and the next pass
                // writes "TX" into both mboundView12 and txtDriversLicenseState.
                viewModel.setDriversLicenseState(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for mboundView13, writing into passportCountry, which is the property that
     * fieldId 15 and dirty bit 0x10 track.
     */
    private InverseBindingListener mboundView13androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.passportCountry
            //         is viewModel.setPassportCountry((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView13);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            // The null check is made on the local copy of mViewModel read above, so the field
            // cannot change between the check and the call.
            if (viewModelJavaLangObjectNull) {
                viewModel.setPassportCountry(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies mboundView14's text into dealersLicenseState, which is tracked by fieldId 9 and bit
     * 0x20.
     */
    private InverseBindingListener mboundView14androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.dealersLicenseState
            //         is viewModel.setDealersLicenseState((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView14);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setDealersLicenseState(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies mboundView15's text into resalePermit, which is tracked by fieldId 18 and bit 0x40.
     */
    private InverseBindingListener mboundView15androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.resalePermit
            //         is viewModel.setResalePermit((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView15);
            // localize variables for thread safety
            // viewModel
            com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setResalePermit(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies mboundView16's text into bankName, which is tracked by fieldId 3 and bit 0x80.
     */
    private InverseBindingListener mboundView16androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.bankName
            //         is viewModel.setBankName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView16);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setBankName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies mboundView17's text into bankAddress, which is tracked by fieldId 1 and bit 0x100.
     */
    private InverseBindingListener mboundView17androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.bankAddress
            //         is viewModel.setBankAddress((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView17);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setBankAddress(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies mboundView18's text into bankPhone, which is tracked by fieldId 4 and bit 0x200.
     */
    private InverseBindingListener mboundView18androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.bankPhone
            //         is viewModel.setBankPhone((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView18);
            // localize variables for thread safety
            // viewModel
            com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setBankPhone(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies mboundView19's text into bankContactName, which is tracked by fieldId 2 and bit
     * 0x400.
     */
    private InverseBindingListener mboundView19androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.bankContactName
            //         is viewModel.setBankContactName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView19);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setBankContactName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies mboundView20's text into requestedBiddingLimit. The limit travels as a String in both
     * directions, so no number is parsed or checked here.
     */
    private InverseBindingListener mboundView20androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.requestedBiddingLimit
            //         is viewModel.setRequestedBiddingLimit((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView20);
            // localize variables for thread safety
            // viewModel
            com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setRequestedBiddingLimit(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * From here on, each EditText has a listener feeding the same setter as its TextView twin.
     * Here txtBankAddress and mboundView17 both call setBankAddress.
     */
    private InverseBindingListener txtBankAddressandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.bankAddress
            //         is viewModel.setBankAddress((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(txtBankAddress);
            // localize variables for thread safety
            // viewModel
            com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setBankAddress(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Pairs with the mboundView16 listener; both write bankName.
     */
    private InverseBindingListener txtBankNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.bankName
            //         is viewModel.setBankName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(txtBankName);
            // localize variables for thread safety
            // viewModel
            com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setBankName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Pairs with the mboundView18 listener; both write bankPhone.
     */
    private InverseBindingListener txtBankPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.bankPhone
            //         is viewModel.setBankPhone((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(txtBankPhone);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setBankPhone(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * txtContactName feeds bankContactName, the same property that mboundView19 writes.
     */
    private InverseBindingListener txtContactNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.bankContactName
            //         is viewModel.setBankContactName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(txtContactName);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setBankContactName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Pairs with the mboundView14 listener; both write dealersLicenseState.
     */
    private InverseBindingListener txtDealersLicenseStateandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.dealersLicenseState
            //         is viewModel.setDealersLicenseState((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(txtDealersLicenseState);
            // localize variables for thread safety
            // viewModel
            com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setDealersLicenseState(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Pairs with the mboundView12 listener; both write driversLicenseState.
     */
    private InverseBindingListener txtDriversLicenseStateandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.driversLicenseState
            //         is viewModel.setDriversLicenseState((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(txtDriversLicenseState);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setDriversLicenseState(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Pairs with the mboundView13 listener; both write passportCountry.
     */
    private InverseBindingListener txtPassportCountryandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.passportCountry
            //         is viewModel.setPassportCountry((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(txtPassportCountry);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setPassportCountry(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Pairs with the mboundView20 listener; both write requestedBiddingLimit as raw text.
     */
    private InverseBindingListener txtRequestedBiddingLimitandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.requestedBiddingLimit
            //         is viewModel.setRequestedBiddingLimit((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(txtRequestedBiddingLimit);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setRequestedBiddingLimit(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Pairs with the mboundView15 listener; both write resalePermit.
     */
    private InverseBindingListener txtResalePermitandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.resalePermit
            //         is viewModel.setResalePermit((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(txtResalePermit);
            // localize variables for thread safety
            // viewModel
            com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setResalePermit(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * mapBindings walks the root view and fills a 22-slot array, slots 0 to 21, using the binding
     * tags in the layout plus the id mapping in sViewsWithIds.
     */
    public ViewIdentificationReferencesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * The superclass receives 1 as the number of observable local fields; that single slot, 0, is
     * the one used by updateRegistration and onFieldChange. The casts that follow pass slot 21 and
     * then slots 7, 6, 8, 9, 4, 2, 3, 10 and 5 in the order the superclass constructor declares
     * its parameters, so reordering them would assign EditTexts to the wrong fields.
     */
    private ViewIdentificationReferencesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[21]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[5]
            );
        // Slot 0 is the root LinearLayout of the layout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to locate this view, so the tag does not
        // stay on the view. The same is done for every mapped view below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        // The EditTexts were already stored by the superclass constructor, so only their tags are
        // cleared here.
        this.txtBankAddress.setTag(null);
        this.txtBankName.setTag(null);
        this.txtBankPhone.setTag(null);
        this.txtContactName.setTag(null);
        this.txtDealersLicenseState.setTag(null);
        this.txtDriversLicenseState.setTag(null);
        this.txtPassportCountry.setTag(null);
        this.txtRequestedBiddingLimit.setTag(null);
        this.txtResalePermit.setTag(null);
        // Associates the root view with this binding so the binding can be looked up from the view
        // later.
        setRootTag(root);
        // Called last because it schedules executeBindings, which dereferences every view field
        // assigned above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, dropping any earlier bits. That is harmless
                // because every mask tested in executeBindings contains 0x1000, so bit 12 alone
                // rebinds all text, visibility, tint and watchers.
                mDirtyFlags = 0x1000L;
        }
        // Schedules executeBindings rather than running it now, so several changes made in a row
        // are applied in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including a single one set by setColorManager before the scheduled
            // pass has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the variable id, where 20 means viewModel and 7 means colorManager. A cast
        // to the wrong type throws ClassCastException.
        boolean variableSet = true;
        // 20: viewModel
        if (20 == variableId) {
            setViewModel((com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel) variable);
        }
        // 7: colorManager
        else if (7 == variableId) {
            setColorManager((com.fentazo.auctions.automation.ColorManager) variable);
        }
        else {
            // An id this layout does not use is reported as not set, so the caller can tell the
            // variable was ignored.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel ViewModel) {
        // Registering the model in observable slot 0 routes its property notifications to
        // onFieldChange case 0. It is done before the field is replaced so observation follows the
        // new model.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0 alone forces all nine text reads and the edit-mode read, because each of those
            // masks in executeBindings includes 0x1.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setColorManager(@Nullable com.fentazo.auctions.automation.ColorManager ColorManager) {
        // ColorManager is not registered as observable. Changes inside an existing ColorManager
        // therefore do not trigger a rebind; only passing a new one does.
        this.mColorManager = ColorManager;
        synchronized(this) {
            // Bit 1 is matched only by the tint mask 0x1002, so replacing the colour manager
            // retints the views without rereading any model value.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local slot 0 exists, since the superclass was told there is one observable field;
        // any other slot returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps the model's property id to its own dirty bit so the next pass rereads only that
     * property. Returning true makes the superclass request a rebind.
     */
    private boolean onChangeViewModel(com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel ViewModel, int fieldId) {
        // 0: all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 11: editMode
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // 10: driversLicenseState
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // 15: passportCountry
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // 9: dealersLicenseState
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // 18: resalePermit
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // 3: bankName
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // 1: bankAddress
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // 4: bankPhone
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // 2: bankContactName
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // 17: requestedBiddingLimit
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // Property ids not listed, such as ones this layout never reads, return false and cause no
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change that arrives while the pass
        // runs sets fresh bits and is applied in a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelBankPhoneGet = null;
        java.lang.String viewModelPassportCountryGet = null;
        java.lang.String viewModelDriversLicenseStateGet = null;
        java.lang.String viewModelResalePermitGet = null;
        java.lang.String viewModelDealersLicenseStateGet = null;
        java.lang.String viewModelBankNameGet = null;
        java.lang.String viewModelRequestedBiddingLimitGet = null;
        java.lang.String viewModelBankContactNameGet = null;
        java.lang.String viewModelBankAddressGet = null;
        // Local copies of mViewModel and mColorManager keep the whole pass on one consistent pair
        // even if a setter replaces them meanwhile.
        com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel viewModel = mViewModel;
        boolean viewModelEditMode = false;
        com.fentazo.auctions.automation.ColorManager colorManager = mColorManager;
        int viewModelEditModeViewVISIBLEViewGONE = 0;
        int viewModelEditModeViewGONEViewVISIBLE = 0;

        // 0x1ffd covers every bit except 0x2 (colorManager), so a tint-only change skips all model
        // reads.
        if ((dirtyFlags & 0x1ffdL) != 0) {

                // Each mask is bit 12, bit 0 and the property's own bit. Example: a bankPhone
                // change sets 0x200, and 0x200 & 0x1201 is nonzero, so getBankPhone is read while
                // all eight other masks give zero and skip their reads.
                if ((dirtyFlags & 0x1201L) != 0 && viewModel != null) {
                    // read viewModel.bankPhone
                    viewModelBankPhoneGet = viewModel.getBankPhone();
                }
                if ((dirtyFlags & 0x1011L) != 0 && viewModel != null) {
                    // read viewModel.passportCountry
                    viewModelPassportCountryGet = viewModel.getPassportCountry();
                }
                // With a null model every value stays null, and the setText calls below then write
                // null into both views of each pair.
                if ((dirtyFlags & 0x1009L) != 0 && viewModel != null) {
                    // read viewModel.driversLicenseState
                    viewModelDriversLicenseStateGet = viewModel.getDriversLicenseState();
                }
                if ((dirtyFlags & 0x1041L) != 0 && viewModel != null) {
                    // read viewModel.resalePermit
                    viewModelResalePermitGet = viewModel.getResalePermit();
                }
                if ((dirtyFlags & 0x1021L) != 0 && viewModel != null) {
                    // read viewModel.dealersLicenseState
                    viewModelDealersLicenseStateGet = viewModel.getDealersLicenseState();
                }
                if ((dirtyFlags & 0x1081L) != 0 && viewModel != null) {
                    // read viewModel.bankName
                    viewModelBankNameGet = viewModel.getBankName();
                }
                if ((dirtyFlags & 0x1801L) != 0 && viewModel != null) {
                    // read viewModel.requestedBiddingLimit
                    viewModelRequestedBiddingLimitGet = viewModel.getRequestedBiddingLimit();
                }
                if ((dirtyFlags & 0x1401L) != 0 && viewModel != null) {
                    // read viewModel.bankContactName
                    viewModelBankContactNameGet = viewModel.getBankContactName();
                }
                if ((dirtyFlags & 0x1101L) != 0 && viewModel != null) {
                    // read viewModel.bankAddress
                    viewModelBankAddressGet = viewModel.getBankAddress();
                }

            // 0x1005 is invalidate-all, editMode and model replacement; any of these recomputes
            // both visibilities.
            if ((dirtyFlags & 0x1005L) != 0) {

                    // A null model leaves editMode false, so the non-edit container is shown.
                    if (viewModel != null) {
                        // read viewModel.editMode
                        viewModelEditMode = viewModel.isEditMode();
                    }
                if((dirtyFlags & 0x1005L) != 0) {
                    if(viewModelEditMode) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                }

                    // read viewModel.editMode ? View.VISIBLE : View.GONE
                    viewModelEditModeViewVISIBLEViewGONE = ((viewModelEditMode) ? (View.VISIBLE) : (View.GONE));
                    // read viewModel.editMode ? View.GONE : View.VISIBLE
                    viewModelEditModeViewGONEViewVISIBLE = ((viewModelEditMode) ? (View.GONE) : (View.VISIBLE));
            }
        }
        // Both containers are always updated together, so exactly one of them is VISIBLE after
        // each pass that reaches this block.
        if ((dirtyFlags & 0x1005L) != 0) {
            this.mboundView1.setVisibility(viewModelEditModeViewVISIBLEViewGONE);
            this.mboundView11.setVisibility(viewModelEditModeViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1009L) != 0) {
            // The library adapter skips setText when the new text equals the current text. A value
            // that came from this same view therefore does not restart its own text watcher.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, viewModelDriversLicenseStateGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDriversLicenseState, viewModelDriversLicenseStateGet);
        }
        // Runs on a new colour manager or on invalidate-all and tints all eighteen text views. A
        // null colorManager is passed through unchanged to ViewStyler.
        if ((dirtyFlags & 0x1002L) != 0) {
            com.fentazo.auctions.automation.adapter.ViewStyler.tintView(this.mboundView12, colorManager);
            com.fentazo.auctions.automation.adapter.ViewStyler.tintView(this.mboundView13, colorManager);
            com.fentazo.auctions.automation.adapter.ViewStyler.tintView(this.mboundView14, colorManager);
            com.fentazo.auctions.automation.adapter.ViewStyler.tintView(this.mboundView15, colorManager);
            com.fentazo.auctions.automation.adapter.ViewStyler.tintView(this.mboundView16, colorManager);
            com.fentazo.auctions.automation.adapter.ViewStyler.tintView(this.mboundView17, colorManager);
            com.fentazo.auctions.automation.adapter.ViewStyler.tintView(this.mboundView18, colorManager);
            com.fentazo.auctions.automation.adapter.ViewStyler.tintView(this.mboundView19, colorManager);
            com.fentazo.auctions.automation.adapter.ViewStyler.tintView(this.mboundView20, colorManager);
            com.fentazo.auctions.automation.adapter.ViewStyler.tintView(this.txtBankAddress, colorManager);
            com.fentazo.auctions.automation.adapter.ViewStyler.tintView(this.txtBankName, colorManager);
            com.fentazo.auctions.automation.adapter.ViewStyler.tintView(this.txtBankPhone, colorManager);
            com.fentazo.auctions.automation.adapter.ViewStyler.tintView(this.txtContactName, colorManager);
            com.fentazo.auctions.automation.adapter.ViewStyler.tintView(this.txtDealersLicenseState, colorManager);
            com.fentazo.auctions.automation.adapter.ViewStyler.tintView(this.txtDriversLicenseState, colorManager);
            com.fentazo.auctions.automation.adapter.ViewStyler.tintView(this.txtPassportCountry, colorManager);
            com.fentazo.auctions.automation.adapter.ViewStyler.tintView(this.txtRequestedBiddingLimit, colorManager);
            com.fentazo.auctions.automation.adapter.ViewStyler.tintView(this.txtResalePermit, colorManager);
        }
        if ((dirtyFlags & 0x1000L) != 0) {
            // Watchers are installed only on passes with bit 12, that is the first pass after
            // construction or after invalidateAll. They stay attached across ordinary property
            // passes.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView12, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView12androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView13, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView13androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView14, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView14androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView15, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView15androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView16, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView16androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView17, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView17androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView18, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView18androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView19, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView19androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView20, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView20androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txtBankAddress, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, txtBankAddressandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txtBankName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, txtBankNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txtBankPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, txtBankPhoneandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txtContactName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, txtContactNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txtDealersLicenseState, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, txtDealersLicenseStateandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txtDriversLicenseState, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, txtDriversLicenseStateandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txtPassportCountry, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, txtPassportCountryandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txtRequestedBiddingLimit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, txtRequestedBiddingLimitandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txtResalePermit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, txtResalePermitandroidTextAttrChanged);
        }
        // Passport country is written to both its TextView and its EditText from a single model
        // read, so the two stay in step.
        if ((dirtyFlags & 0x1011L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, viewModelPassportCountryGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtPassportCountry, viewModelPassportCountryGet);
        }
        if ((dirtyFlags & 0x1021L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, viewModelDealersLicenseStateGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDealersLicenseState, viewModelDealersLicenseStateGet);
        }
        // Resale permit follows the same mask scheme: its own bit 0x40, plus bit 0 and bit 12.
        if ((dirtyFlags & 0x1041L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, viewModelResalePermitGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtResalePermit, viewModelResalePermitGet);
        }
        if ((dirtyFlags & 0x1081L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView16, viewModelBankNameGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtBankName, viewModelBankNameGet);
        }
        // Bank address is the value shared by mboundView17 and txtBankAddress.
        if ((dirtyFlags & 0x1101L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, viewModelBankAddressGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtBankAddress, viewModelBankAddressGet);
        }
        if ((dirtyFlags & 0x1201L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView18, viewModelBankPhoneGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtBankPhone, viewModelBankPhoneGet);
        }
        // Contact name pairs mboundView19 with txtContactName.
        if ((dirtyFlags & 0x1401L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView19, viewModelBankContactNameGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtContactName, viewModelBankContactNameGet);
        }
        // requestedBiddingLimit goes into the views exactly as the model returns it, with no
        // formatting.
        if ((dirtyFlags & 0x1801L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView20, viewModelRequestedBiddingLimitGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtRequestedBiddingLimit, viewModelRequestedBiddingLimitGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): colorManager
        flag 2 (0x4L): viewModel.editMode
        flag 3 (0x8L): viewModel.driversLicenseState
        flag 4 (0x10L): viewModel.passportCountry
        flag 5 (0x20L): viewModel.dealersLicenseState
        flag 6 (0x40L): viewModel.resalePermit
        flag 7 (0x80L): viewModel.bankName
        flag 8 (0x100L): viewModel.bankAddress
        flag 9 (0x200L): viewModel.bankPhone
        flag 10 (0x400L): viewModel.bankContactName
        flag 11 (0x800L): viewModel.requestedBiddingLimit
        flag 12 (0x1000L): invalidate all
        flags 13-16 (0x2000L-0x10000L): branches of viewModel.editMode
    flag mapping end*/
}
