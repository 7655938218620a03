/*
 * Colors the background of the live-now root from the ColorManager. The dirty mask uses bit 1 for
 * a new ColorManager and bit 2 for a full refresh. setColorManager sets bit 1 and requests a
 * rebind, while invalidateAll sets the mask to 2. executeBindings clears the mask under the lock,
 * reads getOverlayNow when a ColorManager is present, wraps the int in a drawable and applies it
 * as the root's background.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.widget.CachedAutoSizeTextView;

public class ViewLiveNowBindingImpl extends ViewLiveNowBinding {

    //<editor-fold defaultstate="collapsed" desc="Constants and Object Definitions">

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The two text rows are found by id into slots 1 and 2; slot 0 is the root, which receives
        // the background.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_live_now_top, 1);
        sViewsWithIds.put(R.id.tv_live_now_bottom, 2);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Every bit is set until the constructor's invalidateAll replaces the mask with 2.
     */
    private long mDirtyFlags = -1L;

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Constructor/Initializer Methods">

    public ViewLiveNowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root and the two text rows.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ViewLiveNowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the bottom row and slot 1 the top, passed in the order the parent constructor
        // expects.
        super(bindingComponent, root, 0, (CachedAutoSizeTextView)bindings[2], (CachedAutoSizeTextView)bindings[1]);
        this.mboundView0 = (LinearLayout)bindings[0];
        // Clears the root's marker tag now that mapping is done.
        this.mboundView0.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Public Methods">

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 2 is the full-refresh bit, matched by mask 3 in executeBindings.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Id 7 is the only variable; other ids are declined with false.
        if (7 == variableId) {
            setColorManager((ColorManager) value);
        }
        else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setColorManager(@Nullable ColorManager ColorManager) {
        mColorManager = ColorManager;
        synchronized (this) {
            // Adds bit 1 and keeps any pending refresh bit.
            mDirtyFlags |= 1L;
        }

        notifyPropertyChanged(7);
        super.requestRebind();
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Helper Methods">

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never causes work.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking and zeroing the mask under the lock means a setter running mid-pass schedules
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ColorManager colorManager = mColorManager;
        // When the ColorManager is null, color 0 is used, so the root gets a transparent drawable
        // rather than keeping an earlier background.
        int mboundView0View0Tint = 0;
        // Runs when bit 1 or the full-refresh bit is set, for example mask 2 after invalidateAll.
        if ((dirtyFlags & 3L) != 0) {
            if (colorManager != null) {
                mboundView0View0Tint = colorManager.getOverlayNow();
            }
        }

        if ((dirtyFlags & 3L) != 0) {
            // Converters wraps the int in a ColorDrawable, and ViewBindingAdapter.setBackground
            // applies it to the root.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(mboundView0View0Tint));
        }

    }

    //</editor-fold>


}
