/*
 * Concrete binding for activity_menudrawer, whose DrawerLayout root holds an included menu_drawer
 * binding. The constructor resolves six slots, registers menuDrawer as contained local field 0,
 * and invalidates both bindings. The setters for colorManager (id 7) and iconManager (id 12) set
 * dirty bits 0x2 and 0x4 and request a rebind. executeBindings hands changed managers to
 * menuDrawer, colors the toolbar background, and then runs menuDrawer's pending bindings.
 * Lifecycle owner and pending checks are passed on to the menu drawer as well.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;

public class ActivityMenudrawerBindingImpl extends ActivityMenudrawerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The capacity of 6 matches the slot count; the include is a direct child of the root at
        // slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // These arrays are parallel: the include's tag name, its slot (2), and the layout it
        // inflates.
        sIncludes.setIncludes(0
            , new String[] {"menu_drawer"}
            , new int[] {2}
            , new int[] {R.layout.menu_drawer});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_normal_content, 3);
        sViewsWithIds.put(R.id.root_content, 4);
        sViewsWithIds.put(R.id.croutonContainer, 5);
    }

    public ActivityMenudrawerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 6 slots: 0 for rootDrawer, 1 for the toolbar, 2 for the menuDrawer binding,
        // and 3 to 5 for the ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityMenudrawerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[5]
            , (com.fentazo.auctions.databinding.MenuDrawerBinding) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // Registering menuDrawer routes its change reports to onFieldChange as local field 0.
        setContainedBinding(this.menuDrawer);
        // The root here is rootDrawer itself, so its tag is cleared along with the toolbar's.
        this.rootDrawer.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // The included binding is also fully invalidated, so that its first pass applies
        // everything.
        menuDrawer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the menu drawer keeps this binding pending too.
        if (menuDrawer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setIconManager(@Nullable com.fentazo.auctions.automation.IconManager IconManager) {
        this.mIconManager = IconManager;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The menu drawer gets the same lifecycle owner as this binding.
        menuDrawer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMenuDrawer((com.fentazo.auctions.databinding.MenuDrawerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMenuDrawer(com.fentazo.auctions.databinding.MenuDrawerBinding MenuDrawer, int fieldId) {
        // Field id 0 means the whole menu drawer binding changed; this sets bit 0x1 and returns
        // true, while other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fentazo.auctions.automation.ColorManager colorManager = mColorManager;
        // The color stays 0 (transparent) when colorManager is null.
        int colorManagerToolbarColor = 0;
        com.fentazo.auctions.automation.IconManager iconManager = mIconManager;

        // The mask 0xa is colorManager 0x2 plus initial 0x8. For example, flags 0x8 on the first
        // pass match both this mask and 0xc, so the color and both managers are applied together.
        if ((dirtyFlags & 0xaL) != 0) {



                if (colorManager != null) {
                    // read colorManager.toolbarColor
                    colorManagerToolbarColor = colorManager.getToolbarColor();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // menuDrawer's setter marks it dirty, so the manager takes effect when
            // executeBindingsOn runs below.
            this.menuDrawer.setColorManager(colorManager);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.toolbar, androidx.databinding.adapters.Converters.convertColorToDrawable(colorManagerToolbarColor));
        }
        // The mask 0xc is iconManager 0x4 plus initial 0x8.
        if ((dirtyFlags & 0xcL) != 0) {

            this.menuDrawer.setIconManager(iconManager);
        }
        // This runs last, so menuDrawer binds with the managers just handed to it. Bit 0x1 leads
        // only to this call.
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
