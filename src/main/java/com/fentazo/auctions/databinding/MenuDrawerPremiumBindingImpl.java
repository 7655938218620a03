/*
 * Concrete binding for a layout rooted at an ObservableScrollView, with 21 id-mapped children and
 * two variables: a ColorManager and an IconManager. The id table gives each child a slot from 1 to
 * 21. The constructor casts each slot and passes it, with the root in slot 0 last, to
 * MenuDrawerPremiumBinding, whose scrollView field then holds the root. The setters OR a bit into
 * mDirtyFlags under the object lock, notify listeners and request a rebind. executeBindings takes
 * and clears the mask.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.IconManager;
import com.fentazo.auctions.ui.widget.MenuItemView;
import com.fentazo.auctions.ui.widget.ObservableScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;

public class MenuDrawerPremiumBindingImpl extends MenuDrawerPremiumBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot order here fixes the cast order in the constructor below. For example,
        // lblBuildVersion gets slot 6 and is cast to TextView, while the other lbl ids are cast to
        // MenuItemView.
        sViewsWithIds.put(R.id.containerMenuDrawer, 1);
        // Slot 2 goes to the second LinearLayout argument, after containerMenuDrawer in slot 1.
        sViewsWithIds.put(R.id.layout_schedule_pickup, 2);
        sViewsWithIds.put(R.id.lblAboutUs, 3);
        sViewsWithIds.put(R.id.lblAuctionResults, 4);
        sViewsWithIds.put(R.id.lblBrowse, 5);
        sViewsWithIds.put(R.id.lblBuildVersion, 6);
        sViewsWithIds.put(R.id.lblBuyingAndSelling, 7);
        sViewsWithIds.put(R.id.lblCalendar, 8);
        sViewsWithIds.put(R.id.lblDepartments, 9);
        sViewsWithIds.put(R.id.lblFlashAuctions, 10);
        sViewsWithIds.put(R.id.lblHelp, 11);
        sViewsWithIds.put(R.id.lblLogin, 12);
        sViewsWithIds.put(R.id.lblMyBids, 13);
        sViewsWithIds.put(R.id.lblMyPastBids, 14);
        sViewsWithIds.put(R.id.lblPriceGuide, 15);
        sViewsWithIds.put(R.id.lblSchedulePickup, 16);
        sViewsWithIds.put(R.id.lblSell, 17);
        sViewsWithIds.put(R.id.lblTerms, 18);
        sViewsWithIds.put(R.id.lblUpcomingAuctions, 19);
        sViewsWithIds.put(R.id.lblWatchedArtists, 20);
        sViewsWithIds.put(R.id.lblWatchedLots, 21);
    }

    public MenuDrawerPremiumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 22 is the root in slot 0 plus the 21 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private MenuDrawerPremiumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments run from slot 1 to slot 21 and end with slot 0. A class that differs from
        // the one in the layout throws ClassCastException here.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[2]
            , (MenuItemView) bindings[3]
            , (MenuItemView) bindings[4]
            , (MenuItemView) bindings[5]
            , (TextView) bindings[6]
            , (MenuItemView) bindings[7]
            , (MenuItemView) bindings[8]
            , (MenuItemView) bindings[9]
            , (MenuItemView) bindings[10]
            , (MenuItemView) bindings[11]
            , (MenuItemView) bindings[12]
            , (MenuItemView) bindings[13]
            , (MenuItemView) bindings[14]
            , (MenuItemView) bindings[15]
            , (MenuItemView) bindings[16]
            , (MenuItemView) bindings[17]
            , (MenuItemView) bindings[18]
            , (MenuItemView) bindings[19]
            , (MenuItemView) bindings[20]
            , (MenuItemView) bindings[21]
            , (ObservableScrollView) bindings[0]
            );
        // The root is reached through the superclass field rather than a local one. Its mapping
        // tag is cleared before setRootTag attaches this binding.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the flag not tied to either variable. Assignment drops other pending
                // bits, so 0x3 becomes 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a pass is owed, including right after construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 7 selects the ColorManager setter and id 12 the IconManager setter. Any other id
        // returns false with no change.
        if (7 == variableId) {
            setColorManager((ColorManager) variable);
        }
        else if (12 == variableId) {
            setIconManager((IconManager) variable);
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
            // Starting from the constructor's 0x4, this gives 0x5, and a later setIconManager call
            // gives 0x7.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setIconManager(@Nullable IconManager IconManager) {
        this.mIconManager = IconManager;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // The same id that setVariable accepts for this setter is used for the notice.
        notifyPropertyChanged(12);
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
            // Taking and zeroing the mask in one locked block keeps a concurrent setter's bit for
            // this pass or the next.
            mDirtyFlags = 0;
        }
        ColorManager colorManager = mColorManager;
        IconManager iconManager = mIconManager;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): colorManager
        flag 1 (0x2L): iconManager
        flag 2 (0x4L): null
    flag mapping end*/
}
