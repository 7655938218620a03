/*
 * Implements the menu_drawer binding. A static table maps view ids and the one included layout to
 * slots in a 26-entry array. The constructor fills that array from the view tree, casts each slot
 * into the parent's fields, then forces a first full bind. Setting iconManager or colorManager
 * stores the value, raises a bit in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits under the object's lock and applies only the work they select. The
 * included binding receives the same colorManager, lifecycle owner and invalidation, and its
 * pending work counts as this binding's.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.IconManager;
import com.fentazo.auctions.automation.adapter.ViewStyler;
import com.fentazo.auctions.n5museatlas.R;

public class MenuDrawerBindingImpl extends MenuDrawerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        // Slot 1, containerMenuDrawer, holds one include:
        // view_alternative_upcomings_and_retail_items, whose binding is stored in slot 3.
        sIncludes.setIncludes(1, new String[] {"view_alternative_upcomings_and_retail_items"}, new int[] {3}, new int[] {R.layout.view_alternative_upcomings_and_retail_items});
        // Each id below maps a view to the array index the constructor reads it from; slots 0 to 3
        // have no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_schedule_pickup, 4);
        sViewsWithIds.put(R.id.lblSchedulePickup, 5);
        sViewsWithIds.put(R.id.lblAuctionsHeader, 6);
        sViewsWithIds.put(R.id.lblUpcomingAuctions, 7);
        sViewsWithIds.put(R.id.lblBrowse, 8);
        sViewsWithIds.put(R.id.lblAuctionResults, 9);
        sViewsWithIds.put(R.id.lblFlashAuctions, 10);
        sViewsWithIds.put(R.id.lblCalendar, 11);
        sViewsWithIds.put(R.id.lblDepartments, 12);
        sViewsWithIds.put(R.id.lblLogin, 13);
        sViewsWithIds.put(R.id.lblSell, 14);
        sViewsWithIds.put(R.id.lblMyOrders, 15);
        sViewsWithIds.put(R.id.lblWatchedLots, 16);
        sViewsWithIds.put(R.id.lblMyBids, 17);
        sViewsWithIds.put(R.id.lblMyPastBids, 18);
        sViewsWithIds.put(R.id.lblWatchedArtists, 19);
        sViewsWithIds.put(R.id.lblPriceGuide, 20);
        sViewsWithIds.put(R.id.lblTerms, 21);
        sViewsWithIds.put(R.id.lblAboutUs, 22);
        sViewsWithIds.put(R.id.lblRateUs, 23);
        sViewsWithIds.put(R.id.lblHelp, 24);
        sViewsWithIds.put(R.id.lblBuildVersion, 25);
    }
    // views
    @NonNull
    private final ImageView mboundView2;

    /**
     * mapBindings walks root and returns the 26-slot array. The private constructor casts its
     * entries by position, so each index it reads must agree with the tables above.
     */
    public MenuDrawerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private MenuDrawerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 sizes ViewDataBinding's table of observed local fields; onFieldChange handles
        // index 0 as the included binding.
        super(bindingComponent, root, 1
            , (ViewAlternativeUpcomingsAndRetailItemsBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (com.fentazo.auctions.ui.widget.MenuItemView) bindings[22]
            , (com.fentazo.auctions.ui.widget.MenuItemView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (com.fentazo.auctions.ui.widget.MenuItemView) bindings[8]
            , (android.widget.TextView) bindings[25]
            , (com.fentazo.auctions.ui.widget.MenuItemView) bindings[11]
            , (com.fentazo.auctions.ui.widget.MenuItemView) bindings[12]
            , (com.fentazo.auctions.ui.widget.MenuItemView) bindings[10]
            , (com.fentazo.auctions.ui.widget.MenuItemView) bindings[24]
            , (com.fentazo.auctions.ui.widget.MenuItemView) bindings[13]
            , (com.fentazo.auctions.ui.widget.MenuItemView) bindings[17]
            , (com.fentazo.auctions.ui.widget.MenuItemView) bindings[15]
            , (com.fentazo.auctions.ui.widget.MenuItemView) bindings[18]
            , (com.fentazo.auctions.ui.widget.MenuItemView) bindings[20]
            , (com.fentazo.auctions.ui.widget.MenuItemView) bindings[23]
            , (com.fentazo.auctions.ui.widget.MenuItemView) bindings[5]
            , (com.fentazo.auctions.ui.widget.MenuItemView) bindings[14]
            , (com.fentazo.auctions.ui.widget.MenuItemView) bindings[21]
            , (com.fentazo.auctions.ui.widget.MenuItemView) bindings[7]
            , (com.fentazo.auctions.ui.widget.MenuItemView) bindings[19]
            , (com.fentazo.auctions.ui.widget.MenuItemView) bindings[16]
            , (com.fentazo.auctions.ui.widget.ObservableScrollView) bindings[0]
            );
        // Marks the included binding as contained in this one, so its rebind requests go through
        // this binding.
        setContainedBinding(this.containerAlternativeUpcomingsAndRetailItems);
        // Views found through layout tags during mapping have those tags cleared, as do slot 2 and
        // the root scroll view below.
        this.containerMenuDrawer.setTag(null);
        // Slot 2 is an ImageView with no public field; it is kept privately because
        // executeBindings sets the logo on it.
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.scrollView.setTag(null);
        // Tags the root with this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // Schedules the first bind. Flag 0x8 falls inside both masks in executeBindings, so the
        // background and logo are applied even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: pending bits are replaced by 0x8, and no work is lost
                // because 0x8 selects every step.
                mDirtyFlags = 0x8L;
        }
        // Invalidating the include as well makes its own expressions rerun on the next pass.
        containerAlternativeUpcomingsAndRetailItems.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending means any local dirty bit is set or the included binding has work; the included
        // check runs outside the lock.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (containerAlternativeUpcomingsAndRetailItems.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12: iconManager
        if (12 == variableId) {
            setIconManager((IconManager) variable);
        }
        // 7: colorManager
        else if (7 == variableId) {
            setColorManager((ColorManager) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIconManager(@Nullable IconManager IconManager) {
        // The field is written before the bit is raised, so the pass that consumes the bit reads
        // the new value.
        this.mIconManager = IconManager;
        synchronized(this) {
            // 0x2 selects only the logo step: 0x2 & 0xa is nonzero, while 0x2 & 0xc is zero.
            mDirtyFlags |= 0x2L;
        }
        // Property id 12 is the same id setVariable maps to iconManager.
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setColorManager(@Nullable ColorManager ColorManager) {
        this.mColorManager = ColorManager;
        synchronized(this) {
            // 0x4 selects only the color step: 0x4 & 0xc = 0x4, while 0x4 & 0xa = 0, so the logo
            // is left as it is.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes with the same lifecycle owner.
        containerAlternativeUpcomingsAndRetailItems.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included binding, is handled. Any other id returns false, so no
        // rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeContainerAlternativeUpcomingsAndRetailItems((ViewAlternativeUpcomingsAndRetailItemsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContainerAlternativeUpcomingsAndRetailItems(ViewAlternativeUpcomingsAndRetailItemsBinding ContainerAlternativeUpcomingsAndRetailItems, int fieldId) {
        // 0: any property of the included binding
        if (fieldId == 0) {
            synchronized(this) {
                    // No mask in executeBindings contains 0x1, so this bit causes only the
                    // executeBindingsOn call for the include to do work.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step. A setter that runs during the pass
        // raises its bit again and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once after the flags are taken, so the whole pass works from one
        // pair of values.
        IconManager iconManager = mIconManager;
        ColorManager colorManager = mColorManager;
        // Stays 0 when colorManager is null, so the background becomes a ColorDrawable of color 0,
        // which is fully transparent.
        int colorManagerMenuDrawerBackgroundColor = 0;

        if ((dirtyFlags & 0xcL) != 0) {
                if (colorManager != null) {
                    // read colorManager.menuDrawerBackgroundColor
                    colorManagerMenuDrawerBackgroundColor = colorManager.getMenuDrawerBackgroundColor();
                }
        }
        // 0xc covers colorManager (0x4) and the first-bind flag (0x8). For example, after
        // invalidateAll, 0x8 & 0xc is nonzero, and the include gets the same colorManager even
        // when it is null.
        if ((dirtyFlags & 0xcL) != 0) {
            this.containerAlternativeUpcomingsAndRetailItems.setColorManager(colorManager);
            ViewBindingAdapter.setBackground(this.containerMenuDrawer, Converters.convertColorToDrawable(colorManagerMenuDrawerBackgroundColor));
        }
        // 0xa covers iconManager (0x2) and 0x8; ViewStyler.setLogo receives iconManager even when
        // it is null.
        if ((dirtyFlags & 0xaL) != 0) {
            ViewStyler.setLogo(this.mboundView2, iconManager);
        }
        // Runs on every pass regardless of which bits were set, so the included binding applies
        // its own pending changes after this binding's.
        executeBindingsOn(containerAlternativeUpcomingsAndRetailItems);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): containerAlternativeUpcomingsAndRetailItems
        flag 1 (0x2L): iconManager
        flag 2 (0x4L): colorManager
        flag 3 (0x8L): null
    flag mapping end*/
}
