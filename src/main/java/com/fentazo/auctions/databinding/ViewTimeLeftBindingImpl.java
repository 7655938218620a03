/*
 * Binds one TextView's background to the join-auction color from a ColorManager, using a bitmask
 * of dirty flags to batch the work. Setting the manager or calling invalidateAll marks bits under
 * the object lock and requests a rebind. executeBindings later snapshots and clears those bits,
 * then recomputes the background drawable when either bit is set. No observable fields are
 * tracked, so only an explicit setter call or invalidateAll triggers a refresh.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.fentazo.auctions.automation.ColorManager;

public class ViewTimeLeftBindingImpl extends ViewTimeLeftBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // 0x1: colorManager changed, 0x2: full rebind requested
    private long mDirtyFlags = -1L;

    public ViewTimeLeftBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One binding slot is mapped; with no includes or id table, slot 0 is the root TextView
        // passed to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ViewTimeLeftBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        this.lblText.setTag(null);
        setRootTag(root);
        // Starts with a full bind pending, so the first executeBindings paints the background even
        // if no manager is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Variable id 7 is the only one accepted; any other id returns false so the caller knows
        // it was not handled.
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and then clearing the flags under the lock lets setters that run during this
            // bind mark new work for the next pass.
            mDirtyFlags = 0;
        }
        int colorManagerJoinAuctionColor = 0;
        android.graphics.drawable.Drawable joinAuctionBackground = null;
        // Mask 0x3 covers both the manager bit and the full-rebind bit, so either cause recomputes
        // the drawable.
        if ((dirtyFlags & 0x3L) != 0) {

            // With no manager the color stays 0, so the background becomes a drawable of color 0
            // rather than being skipped.
            if(mColorManager != null) {
                // read colorManager.getJoinAuctionColor()
                colorManagerJoinAuctionColor = mColorManager.getJoinAuctionColor();
            }


            // read androidx.databinding.adapters.Converters.convertColorToDrawable(colorManager.getJoinAuctionColor())
            joinAuctionBackground = Converters.convertColorToDrawable(colorManagerJoinAuctionColor);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindingAdapter.setBackground(this.lblText, joinAuctionBackground);
        }
    }
}
