/*
 * Implements the steps header binding as a parent that owns three child item bindings. The
 * children are found through the include table, registered as contained bindings, and watched as
 * local fields 0 to 2. A ColorManager set here marks bit 8, and a later executeBindings pushes it
 * to every child before running their own pending bindings. invalidateAll, setLifecycleOwner and
 * hasPendingBindings all reach the children, so the parent and its steps stay in step.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;

public class LayoutRegistrationStepsHeaderBindingImpl extends LayoutRegistrationStepsHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final RelativeLayout mboundView0;

    @NonNull
    private final LinearLayout mboundView1;

    /**
     * Bits 1, 2 and 4 record changes reported by the first, second and third child. Bit 8 marks a
     * new ColorManager and bit 16 a full invalidation. Starting at -1 sets all of them.
     */
    private long mDirtyFlags = -1L;

    static {
        // The table has five slots. The view in slot 1, the LinearLayout, contains three includes
        // of the item layout, which land in slots 2, 3 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, new String[]{"layout_registration_step_header_item", "layout_registration_step_header_item", "layout_registration_step_header_item"}, new int[]{2, 3, 4}, new int[]{R.layout.layout_registration_step_header_item, R.layout.layout_registration_step_header_item, R.layout.layout_registration_step_header_item});
        // No view is mapped by id. Slots 0 and 1 are found by tag, and the constructor clears
        // those tags.
        sViewsWithIds = null;
    }

    public LayoutRegistrationStepsHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LayoutRegistrationStepsHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 lets the three child bindings be observed as fields 0, 1 and 2,
        // which onFieldChange dispatches on.
        super(bindingComponent, root, 3, (LayoutRegistrationStepHeaderItemBinding)bindings[2], (LayoutRegistrationStepHeaderItemBinding)bindings[3], (LayoutRegistrationStepHeaderItemBinding)bindings[4]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (RelativeLayout)bindings[0];
        this.mboundView0.setTag((Object)null);
        this.mboundView1 = (LinearLayout)bindings[1];
        this.mboundView1.setTag((Object)null);
        // Registering each child as contained ties it to this binding. The children are then bound
        // through executeBindingsOn below.
        this.setContainedBinding(this.registrationStep1);
        this.setContainedBinding(this.registrationStep2);
        this.setContainedBinding(this.registrationStep3);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void setColorManager(@Nullable ColorManager ColorManager) {
        this.mColorManager = ColorManager;
        synchronized(this) {
            // Sets only bit 8. The children get the new manager in the next executeBindings, not
            // here.
            this.mDirtyFlags |= 8L;
        }

        // Uses id 7, the same id that setVariable routes to this setter.
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Passes the owner on to each child, so the children and this binding share one owner.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.registrationStep1.setLifecycleOwner(lifecycleOwner);
        this.registrationStep2.setLifecycleOwner(lifecycleOwner);
        this.registrationStep3.setLifecycleOwner(lifecycleOwner);
    }

    public void invalidateAll() {
        synchronized(this) {
            // Resets the mask to bit 16, then invalidates each child, so the next pass rebinds the
            // whole tree.
            this.mDirtyFlags = 16L;
        }

        this.registrationStep1.invalidateAll();
        this.registrationStep2.invalidateAll();
        this.registrationStep3.invalidateAll();
        this.requestRebind();
    }

    /**
     * Reports pending work if this mask or any child has some. It checks the children in order and
     * stops at the first true.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if (this.registrationStep1.hasPendingBindings()) {
            return true;
        } else if (this.registrationStep2.hasPendingBindings()) {
            return true;
        } else {
            return this.registrationStep3.hasPendingBindings();
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            this.setColorManager((ColorManager)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Slot 0, 1 or 2 routes to the matching child handler. Any other slot is ignored and returns
     * false.
     */
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeRegistrationStep1((LayoutRegistrationStepHeaderItemBinding)object, fieldId);
            case 1:
                return this.onChangeRegistrationStep2((LayoutRegistrationStepHeaderItemBinding)object, fieldId);
            case 2:
                return this.onChangeRegistrationStep3((LayoutRegistrationStepHeaderItemBinding)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeRegistrationStep1(LayoutRegistrationStepHeaderItemBinding ViewBinding, int fieldId) {
        // Only field id 0 marks the child as changed. Any other field id returns false and sets no
        // bit.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeRegistrationStep2(LayoutRegistrationStepHeaderItemBinding ViewBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // The same rule as for the first step, but bit 2 records the second child.
                this.mDirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeRegistrationStep3(LayoutRegistrationStepHeaderItemBinding ViewBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // The same rule again, with bit 4 recording the third child.
                this.mDirtyFlags |= 4L;
                return true;
            }
        } else {
            return false;
        }
    }

    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ColorManager mColorManager = this.mColorManager;
        // Mask 24 is 8 | 16, so only a new manager or a full invalidation pushes the manager down.
        // For example, if only child bit 1 is set, then 1 & 24 = 0 and the children are not
        // reassigned.
        long dirtyFlagsAndColorManager_2 = dirtyFlags & 24L;
        if (dirtyFlagsAndColorManager_2 != 0L) {
            this.registrationStep1.setColorManager(mColorManager);
            this.registrationStep2.setColorManager(mColorManager);
            this.registrationStep3.setColorManager(mColorManager);
        }

        // Runs each child's own pending bindings after it may have received the new manager, so a
        // manager change reaches the child's views in the same pass.
        executeBindingsOn(this.registrationStep1);
        executeBindingsOn(this.registrationStep2);
        executeBindingsOn(this.registrationStep3);
    }
}
