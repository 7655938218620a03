/*
 * Colors the toolbar's background from the bound ColorManager, tracking pending work in a bit
 * mask. Bit 1 marks a new ColorManager and bit 2 a full invalidation. setColorManager and
 * invalidateAll set bits and request a rebind. executeBindings clears the mask under the lock and,
 * when either bit was set, applies the manager's toolbar color as a drawable background. The
 * content frame and crouton container are only looked up, never styled here.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;

public class ActivityToolbarBindingImpl extends ActivityToolbarBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * The two frames are found by id, while the root layout and toolbar use tags, which is why
     * only those two get setTag(null) below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Replaced by 2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootView_relative_layout;

    static {
        sViewsWithIds.put(R.id.root_content, 2);
        sViewsWithIds.put(R.id.croutonContainer, 3);
    }

    public ActivityToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, 1 the toolbar, 2 the content frame and 3 the crouton
        // container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityToolbarBindingImpl(DataBindingComponent bindingComponent, View root,
                                       Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout)bindings[3], (FrameLayout)bindings[2],
                (Toolbar)bindings[1]);
        this.rootView_relative_layout = (RelativeLayout)bindings[0];
        this.rootView_relative_layout.setTag(null);
        this.toolbar.setTag(null);
        // Ties the root view to this binding for later lookup.
        this.setRootTag(root);
        // Forces the first bind, so the toolbar gets a background even with no ColorManager.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 7 is the colorManager id, matching the notifyPropertyChanged call below. Other ids
        // return false.
        if (7 == variableId) {
            this.setColorManager((ColorManager)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setColorManager(@Nullable ColorManager ColorManager) {
        this.mColorManager = ColorManager;
        synchronized(this) {
            // Using OR keeps an unexecuted invalidation bit alive.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        int toolbarColor = 0;
        ColorManager colorManager = this.mColorManager;
        // Example: flags of 1 after setColorManager, or 2 after invalidateAll, both give a nonzero
        // result against the 3 mask and one background update.
        long dirtyFlagsIn3 = dirtyFlags & 3L;
        // A null manager leaves the color at 0, which is still applied.
        if (dirtyFlagsIn3 != 0L && colorManager != null) {
            toolbarColor = colorManager.getToolbarColor();
        }

        if (dirtyFlagsIn3 != 0L) {
            ViewBindingAdapter.setBackground(this.toolbar, Converters.convertColorToDrawable(toolbarColor));
        }

    }
}
