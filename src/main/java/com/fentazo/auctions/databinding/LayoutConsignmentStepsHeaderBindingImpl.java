/*
 * Binds a RelativeLayout root that includes the step-header item layout three times, and forwards
 * its ColorManager to each included binding. mapBindings fills four slots, with the root at 0 and
 * the includes at 1 to 3. The constructor hands these slots to the base as consignmentStep1 to
 * consignmentStep3 and registers them as contained bindings. invalidateAll, hasPendingBindings and
 * setLifecycleOwner cascade to the three children. A change reported by a child sets bit 0x1, 0x2
 * or 0x4 through onFieldChange. executeBindings pushes the ColorManager down when bit 0x8 or 0x10
 * is set, then runs each child's bindings.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import com.fentazo.auctions.automation.ColorManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fentazo.auctions.n5museatlas.R;

public class LayoutConsignmentStepsHeaderBindingImpl extends LayoutConsignmentStepsHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots: the root plus three includes. setIncludes on index 0 says the includes sit
        // directly under the root and take binding indices 1, 2 and 3, all with the same item
        // layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"layout_consignment_step_header_item", "layout_consignment_step_header_item", "layout_consignment_step_header_item"},
            new int[] {1, 2, 3},
            new int[] {R.layout.layout_consignment_step_header_item, R.layout.layout_consignment_step_header_item, R.layout.layout_consignment_step_header_item});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public LayoutConsignmentStepsHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 4 matches the IncludedLayouts count, so bindings[1] to bindings[3] exist for the
        // casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutConsignmentStepsHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3, one per included binding, matching the three cases in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (LayoutConsignmentStepHeaderItemBinding) bindings[1]
            , (LayoutConsignmentStepHeaderItemBinding) bindings[2]
            , (LayoutConsignmentStepHeaderItemBinding) bindings[3]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links each child to this binding, so a rebind request from a child is routed through the
        // parent.
        setContainedBinding(this.consignmentStep1);
        setContainedBinding(this.consignmentStep2);
        setContainedBinding(this.consignmentStep3);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is the full-refresh bit. It also triggers the ColorManager push,
                // because executeBindings tests the mask 0x18.
                mDirtyFlags = 0x10L;
        }
        // The children are invalidated as well, so each one redoes its own full refresh and not
        // only the parent.
        consignmentStep1.invalidateAll();
        consignmentStep2.invalidateAll();
        consignmentStep3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent counts as pending while any child has unconsumed flags, even when its own
        // mask is zero.
        if (consignmentStep1.hasPendingBindings()) {
            return true;
        }
        if (consignmentStep2.hasPendingBindings()) {
            return true;
        }
        if (consignmentStep3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 7 is the id setColorManager reports to notifyPropertyChanged; other ids return false
        // and leave the children untouched.
        if (7 == variableId) {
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
            // This class uses bit 0x8 for ColorManager, not the 0x1 used by the item bindings,
            // because bits 0x1 to 0x4 track the children.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the owner on to each included binding, so all four bindings share the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        consignmentStep1.setLifecycleOwner(lifecycleOwner);
        consignmentStep2.setLifecycleOwner(lifecycleOwner);
        consignmentStep3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0, 1 and 2 map to consignmentStep1, 2 and 3; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeConsignmentStep1((LayoutConsignmentStepHeaderItemBinding) object, fieldId);
            case 1 :
                return onChangeConsignmentStep2((LayoutConsignmentStepHeaderItemBinding) object, fieldId);
            case 2 :
                return onChangeConsignmentStep3((LayoutConsignmentStepHeaderItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConsignmentStep1(LayoutConsignmentStepHeaderItemBinding ConsignmentStep1, int fieldId) {
        // Only fieldId 0 dirties the parent, by setting this child's bit 0x1; other field ids
        // return false and change nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConsignmentStep2(LayoutConsignmentStepHeaderItemBinding ConsignmentStep2, int fieldId) {
        // Same rule for the second child, using bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConsignmentStep3(LayoutConsignmentStepHeaderItemBinding ConsignmentStep3, int fieldId) {
        // Same rule for the third child, using bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ColorManager colorManager = mColorManager;

        // 0x18 is 0x8 | 0x10, so the push happens after a ColorManager set or after invalidateAll.
        // For example, mask 0x2 from a child change gives 0x2 & 0x18 = 0, so nothing is pushed.
        // Mask 0x10 after construction gives 0x10, and all three children receive the current
        // ColorManager, which may be null.
        if ((dirtyFlags & 0x18L) != 0) {
            this.consignmentStep1.setColorManager(colorManager);
            this.consignmentStep2.setColorManager(colorManager);
            this.consignmentStep3.setColorManager(colorManager);
        }
        // Runs after the push so that the children bind with the new ColorManager in the same
        // pass; these calls run whatever the flags were.
        executeBindingsOn(consignmentStep1);
        executeBindingsOn(consignmentStep2);
        executeBindingsOn(consignmentStep3);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): consignmentStep1
        flag 1 (0x2L): consignmentStep2
        flag 2 (0x4L): consignmentStep3
        flag 3 (0x8L): colorManager
        flag 4 (0x10L): null
    flag mapping end*/
}
