/*
 * Colors a menu item's icon and label with the ColorManager's menu-drawer tint color. The
 * constructor finds the root, image and label, then calls invalidateAll to schedule the first
 * bind. setColorManager stores the manager, sets dirty bit 0x1 and requests a rebind.
 * executeBindings takes and clears mDirtyFlags under the instance lock and recolors both views
 * whenever bit 0x1 or bit 0x2 is set.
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
import androidx.databinding.adapters.Converters;

import com.fentazo.auctions.automation.ColorManager;

public class ViewMenuItemAlternativeBindingImpl extends ViewMenuItemAlternativeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is found by id: all three slots come from binding tags, with the root at 0, the
        // image at 1 and the label at 2.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public ViewMenuItemAlternativeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewMenuItemAlternativeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.imgMenuItem.setTag(null);
        this.lblMenuItem.setTag(null);
        // The root is kept in a private field because the parent type exposes only the image and
        // the label.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Bit 0x2 makes the first executeBindings apply the tint even while the manager is still
        // null.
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
        // Variable id 7 is the only one handled; other ids return false so the caller can tell the
        // variable was not set.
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
            // ORing keeps a pending 0x2, so a manager set before the first bind leaves flags at
            // 0x3, and one pass handles both.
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
            // Reading and zeroing under one lock means a setColorManager call made during the bind
            // leaves a new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ColorManager colorManager = mColorManager;
        int colorManagerGetMenuDrawerItemTintColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null manager leaves the color at 0, so the icon tint and label text become
                // transparent.
                if (colorManager != null) {
                    // read colorManager.getMenuDrawerItemTintColor()
                    colorManagerGetMenuDrawerItemTintColor = colorManager.getMenuDrawerItemTintColor();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // setImageTintList exists only from API 21, so on older builds only the label text is
            // recolored and the icon keeps its own colors.
            if (getBuildSdkInt() >= 21) {
                // The single color is wrapped in a ColorStateList that applies to every view
                // state.
                this.imgMenuItem.setImageTintList(Converters.convertColorToColorStateList(colorManagerGetMenuDrawerItemTintColor));
            }
            this.lblMenuItem.setTextColor(colorManagerGetMenuDrawerItemTintColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): colorManager
        flag 1 (0x2L): null
    flag mapping end*/
}
