/*
 * Implements the sell process binding by finding the layout's views once, at construction. It then
 * keeps a bit mask of pending changes so that executeBindings restyles the retry button only when
 * needed. Bit 1 marks a new ColorManager and bit 2 means everything is stale. setColorManager and
 * invalidateAll set bits and request a rebind. executeBindings reads and clears the mask under the
 * object lock, then applies the button text color and the ViewStyler theme. The retry button is
 * the only view that depends on bound data.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.adapter.ViewStyler;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.widget.BrandedProgressBar;

public class ActivitySellprocessBindingImpl extends ActivitySellprocessBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slot 0 (the root) and slot 1 (the retry
     * button) are missing because they are found by tag rather than by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, and the constructor then replaces the value through
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout rootView_frame_layout;

    static {
        sViewsWithIds.put(R.id.fragment, 2);
        sViewsWithIds.put(R.id.containerProgress, 3);
        sViewsWithIds.put(com.microsoft.identity.common.R.id.progressBar, 4);
        sViewsWithIds.put(R.id.lblProgress, 5);
        sViewsWithIds.put(R.id.containerError, 6);
        sViewsWithIds.put(R.id.lblError, 7);
    }

    public ActivitySellprocessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills 8 slots, matching indexes 0 through 7
        // in the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivitySellprocessBindingImpl(DataBindingComponent bindingComponent, View root,
                                           Object[] bindings) {
        super(bindingComponent, root, 0, (Button)bindings[1], (FrameLayout)bindings[6],
                (RelativeLayout)bindings[3], (FrameLayout)bindings[2], (TextView)bindings[7],
                (TextView)bindings[5], (BrandedProgressBar)bindings[4]);
        // Clears the tag the layout put on the button and root to mark them for mapping. From here
        // on they are reached only through the fields.
        this.btnRetry.setTag(null);
        this.rootView_frame_layout = (FrameLayout)bindings[0];
        this.rootView_frame_layout.setTag(null);
        // Links the root view back to this binding so that a later lookup on the same view finds
        // it.
        this.setRootTag(root);
        // Schedules the first full bind, so the button is styled even if setColorManager is never
        // called.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 alone is enough, because the 3 mask in executeBindings matches it.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * No observable fields are bound, so a field change never triggers a rebind.
     */
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 7 is the colorManager variable id, the same id passed to notifyPropertyChanged below.
        // Any other id returns false so the caller knows it was ignored.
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
            // Using OR keeps a pending full invalidation (bit 2) if it has not yet been executed.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during the rest of this
            // method sets fresh bits and gets its own rebind.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        int btnRetryTextColor = 0;
        ColorManager colorManager = this.mColorManager;
        // Example: after setColorManager alone the mask is 1, and 1 & 3 = 1, so the button is
        // restyled. After the first invalidateAll it is 2, and 2 & 3 = 2, with the same result.
        long dirtyFlagsIn3 = dirtyFlags & 3L;
        // With a null manager the color stays 0 and is still applied, and ViewStyler.themeButton
        // receives the null manager.
        if (dirtyFlagsIn3 != 0L && colorManager != null) {
            btnRetryTextColor = colorManager.getBtnTextColor();
        }

        if (dirtyFlagsIn3 != 0L) {
            this.btnRetry.setTextColor(btnRetryTextColor);
            ViewStyler.themeButton(this.btnRetry, colorManager, null);
        }

    }
}
