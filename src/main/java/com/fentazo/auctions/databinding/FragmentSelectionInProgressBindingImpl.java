/*
 * Themes the selection-in-progress screen from a ColorManager: the root background takes the brand
 * dark color, and the subtitle shows a string resource passed through
 * BrandingController.transformToHybridText. setColorManager sets one dirty bit and invalidateAll
 * sets another. executeBindings repaints the background when either bit is set, but reloads the
 * subtitle only on a full rebind, because its text does not depend on the manager.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;

public class FragmentSelectionInProgressBindingImpl extends FragmentSelectionInProgressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageGear, 2);
        // The title id comes from the com.mirivo.consumersdk R class. It must equal the id the
        // layout gives the title, or the title field is not filled.
        sViewsWithIds.put(com.mirivo.consumersdk.R.id.title, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentSelectionInProgressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0, the subtitle at 1 (found by its binding tag), the gear at 2
        // and the title at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSelectionInProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The constructor arguments are ordered gear, subtitle, title, which is why the slot
        // indexes read 2, 1, 3.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Removes the subtitle's binding tag now that the view has been captured.
        this.subtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit. executeBindings uses it for both the background and the
                // subtitle text.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the variable id this layout uses for the color manager. Any other id returns false.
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
            // Ors in the bit so that a full rebind already pending is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under one lock means a later setter marks the flags
            // again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorManagerDarkColor = 0;
        ColorManager colorManager = mColorManager;

        if ((dirtyFlags & 0x3L) != 0) {
                    // With no manager the color stays 0, so the background becomes a fully
                    // transparent color drawable.
                    if (colorManager != null) {
                        // read colorManager.getBrandDarkColor()
                        colorManagerDarkColor = colorManager.getBrandDarkColor();
                    }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(colorManagerDarkColor));
        }
        // Only the 0x2 bit triggers this. setColorManager sets 0x1, so for flags of 0x1 the test
        // 0x1 & 0x2 is 0, and a new manager repaints the background without reloading the text.
        if ((dirtyFlags & 0x2L) != 0) {
            TextView subtitle = this.subtitle;
            // The string is resolved through the subtitle's own resources, so it follows that
            // view's current configuration.
            TextViewBindingAdapter.setText(subtitle, BrandingController.transformToHybridText(subtitle.getResources().getString(R.string.selection_in_progress_subtitle)));
        }
    }
    // dirty flag: bit 0 (0x1L) colorManager, bit 1 (0x2L) full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
