/*
 * Concrete binding for the default menu-drawer layout, which tracks pending work in a four-bit
 * dirty mask. The constructor maps the inflated views into slots, registers the included drawer
 * binding as a child and calls invalidateAll. The setters and onChangeMenuDrawer set bits and
 * request a rebind. executeBindings then swaps the mask to zero and, for the bits it found, pushes
 * the managers into the drawer binding and paints the toolbar background. mDirtyFlags is only
 * touched inside synchronized(this), while view updates run outside the lock.
 */
package com.fentazo.auctions.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

public class ActivityMenudrawerDefaultBindingImpl extends ActivityMenudrawerDefaultBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 is the root drawer, 1 the toolbar, 2 the included menu_drawer, and 3 to 5
        // the id-mapped views below. The include is registered under slot 0, the root.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"menu_drawer"},
            new int[] {2},
            new int[] {com.fentazo.auctions.n5museatlas.R.layout.menu_drawer});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fentazo.auctions.n5museatlas.R.id.rl_normal_content, 3);
        sViewsWithIds.put(com.fentazo.auctions.n5museatlas.R.id.root_content, 4);
        sViewsWithIds.put(com.fentazo.auctions.n5museatlas.R.id.croutonContainer, 5);
    }

    public ActivityMenudrawerDefaultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns a six-entry array indexed by those
        // slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityMenudrawerDefaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field id 0 for the included drawer binding, which
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[5]
            , (com.fentazo.auctions.databinding.MenuDrawerBinding) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // Clears the tags that were used to find these views during mapping.
        this.rootDrawer.setTag(null);
        this.toolbar.setTag(null);
        setContainedBinding(this.menuDrawer);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings applies every value, even null
        // managers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x8 is the full-refresh bit, and it matches both
                // the 0xa and 0xc masks in executeBindings (0x8 & 0xa = 0x8, 0x8 & 0xc = 0x8), so
                // every branch runs.
                mDirtyFlags = 0x8L;
        }
        // The drawer binding keeps its own dirty state, so it must be invalidated too.
        menuDrawer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work when this binding has dirty bits or when the included drawer does.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (menuDrawer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 7 routes to setColorManager and id 12 to setIconManager. Any other id returns false,
        // telling the caller the variable does not belong here. An object of the wrong type for a
        // matched id throws ClassCastException.
        if (7 == variableId) {
            setColorManager((com.fentazo.auctions.automation.ColorManager) variable);
        }
        else if (12 == variableId) {
            setIconManager((com.fentazo.auctions.automation.IconManager) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setColorManager(@Nullable com.fentazo.auctions.automation.ColorManager ColorManager) {
        this.mColorManager = ColorManager;
        synchronized(this) {
            // Bit 0x2 selects the colour branch in executeBindings (0x2 & 0xa = 0x2) but not the
            // icon branch (0x2 & 0xc = 0).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setIconManager(@Nullable com.fentazo.auctions.automation.IconManager IconManager) {
        this.mIconManager = IconManager;
        synchronized(this) {
            // Bit 0x4 reaches only the icon branch: 0x4 & 0xc = 0x4, while 0x4 & 0xa = 0.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included drawer observes the same lifecycle.
        menuDrawer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included drawer binding, is watched; any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeMenuDrawer((com.fentazo.auctions.databinding.MenuDrawerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMenuDrawer(com.fentazo.auctions.databinding.MenuDrawerBinding MenuDrawer, int fieldId) {
        // field id 0 means any property of the included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 matches neither 0xa nor 0xc, so it leads only to the
                    // executeBindingsOn call for the drawer.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked block means a setter that runs during the view
            // updates below sets fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fentazo.auctions.automation.ColorManager colorManager = mColorManager;
        com.fentazo.auctions.automation.IconManager iconManager = mIconManager;
        int colorManagerToolbarColor = 0;

        if ((dirtyFlags & 0xaL) != 0) {



                // With a null manager the colour stays 0, so the toolbar gets a ColorDrawable of
                // 0, which is fully transparent.
                if (colorManager != null) {
                    // read colorManager.toolbarColor
                    colorManagerToolbarColor = colorManager.getToolbarColor();
                }
        }

        // Same mask as the read above, so the drawer's ColorManager and the toolbar background
        // always change together.
        if ((dirtyFlags & 0xaL) != 0) {

            this.menuDrawer.setColorManager(colorManager);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.toolbar, androidx.databinding.adapters.Converters.convertColorToDrawable(colorManagerToolbarColor));
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.menuDrawer.setIconManager(iconManager);
        }
        // Runs the drawer's pending bindings after its variables were set, so they take effect in
        // this same pass.
        executeBindingsOn(menuDrawer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): menuDrawer
        flag 1 (0x2L): colorManager
        flag 2 (0x4L): iconManager
        flag 3 (0x8L): null
    flag mapping end*/
}
