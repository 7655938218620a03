/*
 * Binds the large-landscape layout of the sell-process details fragment: a Next button and an
 * inner LinearLayout holding three included layouts for description, dimensions and contact. The
 * only variable is a ColorManager. Setting it marks a dirty bit, and executeBindings later applies
 * its button text colour and theme to the Next button and passes the same manager to each included
 * binding. Invalidation, pending checks, the lifecycle owner and execution are all forwarded to
 * the three included bindings.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.adapter.ViewStyler;
import com.fentazo.auctions.n5museatlas.R;

public class FragmentSellprocessDetailsBindingSw600dpLandImpl extends FragmentSellprocessDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six binding slots: 0 is the LinearLayout given to the base class, 1 the inner
        // LinearLayout, 2 the Next button, and 3 to 5 the included bindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The three layouts are included inside slot 1, and their bindings land in slots 3, 4 and
        // 5 in the order of the name array.
        sIncludes.setIncludes(1, 
            new String[] {"view_sellprocess_description", "view_sellprocess_dimensions", "view_sellprocess_contact"},
            new int[] {3, 4, 5},
            new int[] {R.layout.view_sellprocess_description,
                R.layout.view_sellprocess_dimensions,
                R.layout.view_sellprocess_contact});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView1;
    @Nullable
    private final ViewSellprocessDescriptionBinding mboundView11;
    @Nullable
    private final ViewSellprocessDimensionsBinding mboundView12;
    @Nullable
    private final ViewSellprocessContactBinding mboundView13;

    public FragmentSellprocessDetailsBindingSw600dpLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSellprocessDetailsBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (LinearLayout) bindings[0]
            );
        this.btnNext.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (ViewSellprocessDescriptionBinding) bindings[3];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (ViewSellprocessDimensionsBinding) bindings[4];
        setContainedBinding(this.mboundView12);
        this.mboundView13 = (ViewSellprocessContactBinding) bindings[5];
        setContainedBinding(this.mboundView13);
        this.root.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with the full-rebind bit and
        // schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 1 is set, but executeBindings tests the mask 0x3, so this bit alone
                // makes every colour binding run again even when colorManager is unchanged.
                mDirtyFlags = 0x2L;
        }
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only the id that setColorManager also notifies. Any other id returns false,
        // which tells the caller that the variable is not part of this layout.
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
        mboundView13.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked here, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step. A setColorManager that lands during
            // the bind sets a fresh bit and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ColorManager colorManager = mColorManager;
        // With a null colorManager, the text colour stays 0 and each included binding is given
        // null.
        int colorManagerBtnTextColor = 0;

        // Example: after setColorManager the flags are 0x1, and 0x1 & 0x3 is nonzero, so the
        // colours are applied; a pass with flags 0 skips both blocks.
        if ((dirtyFlags & 0x3L) != 0) {
                    if (colorManager != null) {
                        // read colorManager.btnTextColor
                        colorManagerBtnTextColor = colorManager.getBtnTextColor();
                    }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnNext.setTextColor(colorManagerBtnTextColor);
            ViewStyler.themeButton(this.btnNext, colorManager, null);
            this.mboundView11.setColorManager(colorManager);
            this.mboundView12.setColorManager(colorManager);
            this.mboundView13.setColorManager(colorManager);
        }
        // Included bindings run their own pending work on every pass, even when the blocks above
        // were skipped.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
        executeBindingsOn(mboundView13);
    }
    // dirty flag: bit 0 (0x1L) colorManager, bit 1 (0x2L) full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
