/*
 * Binds the confirmation layout through a four-slot table: slot 0 is the root, 1 and 2 the button
 * and list, 3 the included total-price binding. One bit mask tracks pending work: the child's
 * change notices set bit 0, invalidateAll sets bit 1, and executeBindings clears the mask under
 * the lock and then runs the child's bindings.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fentazo.auctions.n5museatlas.R;

public class FragmentChoiceModeSelectionConfirmedBindingImpl extends FragmentChoiceModeSelectionConfirmedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"view_choice_mode_selection_total_price_container"},
            new int[] {3},
            new int[] {R.layout.view_choice_mode_selection_total_price_container});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnContinue, 1);
        sViewsWithIds.put(R.id.listLots, 2);
    }

    public FragmentChoiceModeSelectionConfirmedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentChoiceModeSelectionConfirmedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 leaves a single observed field, id 0, for the included binding, which
        // is why onFieldChange handles only case 0.
        super(bindingComponent, root, 1
            , (Button) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (ViewChoiceModeSelectionTotalPriceContainerBinding) bindings[3]
            , (RecyclerView) bindings[2]
            );
        // The root's mapping tag is cleared, then setRootTag stores this binding on the root for
        // later bind calls to find.
        this.clMainLayout.setTag(null);
        // Linking the child as contained is what routes its changes into onFieldChange.
        setContainedBinding(this.containerTotalPrice);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the mask with bit 1 (0x2), the refresh bit; an earlier bit 0 from the
                // child is dropped because the child is invalidated as well.
                mDirtyFlags = 0x2L;
        }
        containerTotalPrice.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child is asked only after this binding's own mask reads zero; either one having work
        // makes the answer true.
        if (containerTotalPrice.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Declines every id and returns false, since this binding accepts no variables.
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }


    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        containerTotalPrice.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContainerTotalPrice((ViewChoiceModeSelectionTotalPriceContainerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContainerTotalPrice(ViewChoiceModeSelectionTotalPriceContainerBinding ContainerTotalPrice, int fieldId) {
        // Only field id 0, a change to the whole child object, sets bit 0 and returns true.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking the mask and zeroing it in one locked step lets changes that come in during the
        // pass mark a new pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(containerTotalPrice);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): containerTotalPrice
        flag 1 (0x2L): null
    flag mapping end*/
}
