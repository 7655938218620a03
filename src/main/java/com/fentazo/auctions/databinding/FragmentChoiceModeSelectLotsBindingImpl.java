/*
 * Binds the lot-selection layout: views are found by their slots in a twelve-entry table, the two
 * included container bindings become children, and one bit mask, mDirtyFlags, records pending
 * work. Child changes reach onFieldChange, and invalidateAll sets a refresh bit; either way a
 * scheduled executeBindings later clears the mask under the lock and runs the children's bindings.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fentazo.auctions.n5museatlas.R;

public class FragmentChoiceModeSelectLotsBindingImpl extends FragmentChoiceModeSelectLotsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: 0 is the root layout, 1 to 9 are the views with ids, and 10 and 11 hold
        // the two included bindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // Registers the includes under slot 0, so both included layouts are looked up as children
        // of the root and their bindings land in slots 10 and 11, in the order of the layout
        // names.
        sIncludes.setIncludes(0,
            new String[] {"view_choice_mode_selection_bid_and_timer_container", "view_choice_mode_selection_total_price_container"},
            new int[] {10, 11},
            new int[] {R.layout.view_choice_mode_selection_bid_and_timer_container, R.layout.view_choice_mode_selection_total_price_container});
        // Maps each view id to the slot its view must occupy, which the constructor's casts depend
        // on; btnAction, for example, goes to slot 1 and is cast to Button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnAction, 1);
        sViewsWithIds.put(R.id.btnNotInterested, 2);
        sViewsWithIds.put(R.id.btnSelectAll, 3);
        sViewsWithIds.put(R.id.btnUnselectAll, 4);
        sViewsWithIds.put(R.id.cbAbsenteeBidLabel, 5);
        sViewsWithIds.put(R.id.layoutListOverlay, 6);
        sViewsWithIds.put(R.id.listLots, 7);
        sViewsWithIds.put(R.id.loader, 8);
        sViewsWithIds.put(R.id.textLotCount, 9);
    }

    public FragmentChoiceModeSelectLotsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentChoiceModeSelectLotsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 reserves field ids 0 and 1 for the two included bindings, matching the
        // cases in onFieldChange; each cast must agree with the slot table, or construction fails
        // with a ClassCastException.
        super(bindingComponent, root, 2
            , (Button) bindings[1]
            , (Button) bindings[2]
            , (Button) bindings[3]
            , (Button) bindings[4]
            , (CheckBox) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (ViewChoiceModeSelectionBidAndTimerContainerBinding) bindings[10]
            , (ViewChoiceModeSelectionTotalPriceContainerBinding) bindings[11]
            , (FrameLayout) bindings[6]
            , (RecyclerView) bindings[7]
            , (ProgressBar) bindings[8]
            , (TextView) bindings[9]
            );
        // Clears the root's tag, which served during mapping; setRootTag then stores this binding
        // on the root so a later bind on the same view can return it.
        this.clMainLayout.setTag(null);
        // Registering each included binding as contained links it to this parent, which is what
        // lets its changes arrive in onFieldChange.
        setContainedBinding(this.containerBidAndTimer);
        setContainedBinding(this.containerTotalPrice);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask instead of OR-ing into it: bit 2 (0x4), labelled null in the
                // flag map, stands for a full refresh, and any child bits set earlier are dropped.
                mDirtyFlags = 0x4L;
        }
        containerBidAndTimer.invalidateAll();
        containerTotalPrice.invalidateAll();
        // Only schedules a rebind; executeBindings runs later, so several invalidations before
        // then are handled by one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (containerBidAndTimer.hasPendingBindings()) {
            return true;
        }
        if (containerTotalPrice.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable id is accepted here, so every call returns false, telling the caller the
        // value was not applied.
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }


    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        containerBidAndTimer.setLifecycleOwner(lifecycleOwner);
        containerTotalPrice.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the order fixed at construction: 0 is containerBidAndTimer, 1 is
        // containerTotalPrice; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeContainerBidAndTimer((ViewChoiceModeSelectionBidAndTimerContainerBinding) object, fieldId);
            case 1 :
                return onChangeContainerTotalPrice((ViewChoiceModeSelectionTotalPriceContainerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContainerBidAndTimer(ViewChoiceModeSelectionBidAndTimerContainerBinding ContainerBidAndTimer, int fieldId) {
        // Only field id 0, the id the library uses for a change to the whole object, sets bit 0
        // and returns true; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContainerTotalPrice(ViewChoiceModeSelectionTotalPriceContainerBinding ContainerTotalPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask under the lock, so a change that arrives while bindings run
        // sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(containerBidAndTimer);
        executeBindingsOn(containerTotalPrice);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): containerBidAndTimer
        flag 1 (0x2L): containerTotalPrice
        flag 2 (0x4L): null
    flag mapping end*/
}
