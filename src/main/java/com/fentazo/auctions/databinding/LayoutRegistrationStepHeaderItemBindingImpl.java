/*
 * Implements the step item binding: pending work is a bit mask, and binding applies the manager's
 * theme colour to the number text. setColorManager and invalidateAll set bits and request a
 * rebind. executeBindings later takes and clears the mask under the object lock, and if either bit
 * is set it pushes the colour to stepHItemNumber. Binding never changes the background or tick
 * images; they are only located and exposed.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;

public class LayoutRegistrationStepHeaderItemBindingImpl extends LayoutRegistrationStepHeaderItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final RelativeLayout mboundView0;

    /**
     * Bit 1 marks a new ColorManager and bit 2 a full invalidation. Starting at -1, with every bit
     * set, makes the first pass do all its work.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array: the background goes to slot 2 and the tick
        // to slot 3. Slot 0 (the root) and slot 1 (the number text) are not listed, so they are
        // found by tag, and the constructor clears those tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stepHItemBg, 2);
        sViewsWithIds.put(R.id.stepHItemTick, 3);
    }

    public LayoutRegistrationStepHeaderItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the hierarchy once into a four-slot array, which fits the highest slot index, 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LayoutRegistrationStepHeaderItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order must match the table above: 2 is the background, 1 the number text and 3
        // the tick.
        super(bindingComponent, root, 0, (ImageView)bindings[2], (TextView)bindings[1], (ImageView)bindings[3]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (RelativeLayout)bindings[0];
        this.mboundView0.setTag((Object)null);
        this.stepHItemNumber.setTag((Object)null);
        this.setRootTag(root);
        // Queues the first binding pass, so the text colour is set even if no manager is ever
        // supplied.
        this.invalidateAll();
    }

    public void setColorManager(@Nullable ColorManager ColorManager) {
        this.mColorManager = ColorManager;
        synchronized(this) {
            // Uses the same monitor as executeBindings, so a bit set here is not lost between that
            // method's read and its reset.
            this.mDirtyFlags |= 1L;
        }

        // Announces the change under id 7, the id setVariable accepts, then schedules a rebind
        // instead of touching views now.
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment is enough, because executeBindings tests bits 1 and 2 together.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 7 is handled. Any other id returns false and leaves all state unchanged.
        if (7 == variableId) {
            this.setColorManager((ColorManager)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * The local field count is 0, so no observed field can report a change.
     */
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // Because the mask is read and zeroed atomically, a change that arrives during this
            // pass leaves a fresh pending bit.
            this.mDirtyFlags = 0L;
        }

        ColorManager mColorManager = this.mColorManager;
        int colorManagerThemeColor = 0;
        // Mask 3 joins the setter bit and the invalidation bit. For example, after invalidateAll
        // alone, dirtyFlags is 2, and 2 & 3 = 2, so the colour is reapplied.
        long dirtyFlagsAndColorManager_themeColor_3 = dirtyFlags & 3L;
        if (dirtyFlagsAndColorManager_themeColor_3 != 0L && mColorManager != null) {
            colorManagerThemeColor = mColorManager.getThemeColor();
        }

        // With a null manager the colour stays 0, and it is still written to the text.
        if (dirtyFlagsAndColorManager_themeColor_3 != 0L) {
            this.stepHItemNumber.setTextColor(colorManagerThemeColor);
        }

    }
}
