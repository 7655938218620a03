/*
 * Connects the saved-searches layout to a ColorManager so that the new-search button follows its
 * colors. setColorManager stores the manager, sets a dirty bit and requests a rebind.
 * executeBindings later copies and clears the flags under a lock on this; if either the manager
 * bit or the full-rebind bit is set, it reads the button text color and restyles the button
 * through ViewStyler. The lock guards mDirtyFlags between the setter and the binding pass.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.adapter.ViewStyler;
import com.fentazo.auctions.n5museatlas.R;

public class FragmentSavedSearchesBindingImpl extends FragmentSavedSearchesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The button at slot 1 has no entry because it is found by its binding tag, which the
        // constructor then clears. The content layout and the list are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewContent, 2);
        sViewsWithIds.put(R.id.list, 3);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentSavedSearchesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0, the button at 1, the content layout at 2 and the list at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSavedSearchesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (RecyclerView) bindings[3]
            , (LinearLayout) bindings[2]
            );
        // Removes the button's binding tag now that the view has been captured.
        this.btnNewSearchEntry.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit. executeBindings tests against 0x3L, so this bit
                // alone makes it apply the colors.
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
        // 7 is the variable id this layout uses for the color manager. Any other id returns false,
        // so the caller can tell that nothing was set.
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
        // Tells observers of this binding that the color manager property changed.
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
            // Copying and clearing the flags under one lock means a setter that runs after this
            // point marks the flags again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ColorManager colorManager = mColorManager;
        int colorManagerBtnTextColor = 0;

        // Either bit triggers this. For example, after invalidateAll the flags are 0x2, and 0x2 &
        // 0x3 is 2, so the button is styled even if no manager was ever set.
        if ((dirtyFlags & 0x3L) != 0) {
                    // With no manager, the text color stays 0 and themeButton receives null.
                    if (colorManager != null) {
                        // read colorManager.btnTextColor
                        colorManagerBtnTextColor = colorManager.getBtnTextColor();
                    }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both updates share the same condition, so the text color and the theme always change
            // together.
            this.btnNewSearchEntry.setTextColor(colorManagerBtnTextColor);
            ViewStyler.themeButton(this.btnNewSearchEntry, colorManager, null);
        }
    }
    // dirty flag: bit 0 (0x1L) colorManager, bit 1 (0x2L) full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
