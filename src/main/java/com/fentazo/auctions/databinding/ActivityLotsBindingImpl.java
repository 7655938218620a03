/*
 * Concrete binding for activity_lots that also drives an included view_auction_live_now binding.
 * The constructor resolves eight slots, registers the badge as a contained binding, and
 * invalidates both itself and the badge. colorManager (id 7) and iconManager (id 12) each set
 * their own dirty bit and request a rebind. executeBindings then passes each changed manager on to
 * the badge, paints slidingTabs with the toolbar color, and finally runs the badge's pending
 * bindings. Lifecycle owner and pending-binding checks are forwarded to the badge, so the two
 * behave as one unit.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;

public class ActivityLotsBindingImpl extends ActivityLotsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The capacity of 8 matches the slot count; the include sits inside the view at slot 1,
        // which is topBarLayout.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The three arrays are parallel: the include's tag name, the slot that receives its
        // binding (3), and its layout id.
        sIncludes.setIncludes(1
            , new String[] {"view_auction_live_now"}
            , new int[] {3}
            , new int[] {R.layout.view_auction_live_now});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llSocketConnectionError, 4);
        sViewsWithIds.put(R.id.timeLeftView, 5);
        sViewsWithIds.put(R.id.fragmentLotQuery, 6);
        sViewsWithIds.put(R.id.viewPager, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityLotsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 8 slots: 0 for the root, 1 for topBarLayout, 2 for slidingTabs, 3 for the
        // badge binding, and 4 to 7 for the mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityLotsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves local field 0 for the badge binding, and onFieldChange
        // handles it.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[6]
            , (com.fentazo.auctions.databinding.ViewAuctionLiveNowBinding) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.fentazo.auctions.ui.widget.FixedSlidingTabLayout) bindings[2]
            , (com.fentazo.auctions.ui.widget.TimeLeftView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[7]
            );
        // This registers the badge as local field 0, so changes it reports arrive in
        // onFieldChange.
        setContainedBinding(this.liveNowClickableBadge);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.slidingTabs.setTag(null);
        this.topBarLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // The badge is invalidated as well, so that its first pass is also complete.
        liveNowClickableBadge.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding counts as pending while the badge has work, even if this binding's own flags
        // are clear.
        if (liveNowClickableBadge.hasPendingBindings()) {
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
        // The badge is given the same lifecycle owner as this binding.
        liveNowClickableBadge.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLiveNowClickableBadge((com.fentazo.auctions.databinding.ViewAuctionLiveNowBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLiveNowClickableBadge(com.fentazo.auctions.databinding.ViewAuctionLiveNowBinding LiveNowClickableBadge, int fieldId) {
        // Field id 0 stands for the whole badge binding; it sets bit 0x1 and returns true so a
        // rebind follows, while other ids are ignored.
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
        com.fentazo.auctions.automation.IconManager iconManager = mIconManager;
        int colorManagerToolbarColor = 0;

        // The mask 0xa is colorManager 0x2 plus initial 0x8. For example, after only
        // setIconManager the flags are 0x4; 0x4 & 0xa is 0, so the tab background is left alone,
        // while 0x4 & 0xc passes the icon manager on.
        if ((dirtyFlags & 0xaL) != 0) {



                if (colorManager != null) {
                    // read colorManager.toolbarColor
                    colorManagerToolbarColor = colorManager.getToolbarColor();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The badge receives the manager through its own setter, which marks the badge dirty
            // so that the call below applies it.
            this.liveNowClickableBadge.setIconManager(iconManager);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.liveNowClickableBadge.setColorManager(colorManager);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.slidingTabs, androidx.databinding.adapters.Converters.convertColorToDrawable(colorManagerToolbarColor));
        }
        // This runs the badge's bindings after it has received both managers. Bit 0x1 selects none
        // of the blocks above, so badge changes are handled here alone.
        executeBindingsOn(liveNowClickableBadge);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): liveNowClickableBadge
        flag 1 (0x2L): colorManager
        flag 2 (0x4L): iconManager
        flag 3 (0x8L): null
    flag mapping end*/
}
