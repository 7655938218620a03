/*
 * Concrete binding for the empty-state layout: `mapBindings` fills a 24-slot array from the view
 * tree, and the constructor passes the views to the superclass and schedules a first bind. Only
 * the action button has expressions, so the dirty bits track just two things: 0x2 for a new
 * ColorManager and 0x4 for a full invalidate. Both `invalidateAll` and `setColorManager` set a bit
 * and request a rebind, and `executeBindings` reads the bits to decide whether to recolor and
 * restyle the button.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.IconManager;
import com.fentazo.auctions.automation.adapter.ViewStyler;
import com.fentazo.auctions.n5museatlas.R;

public class ViewEmptyLayoutBindingImpl extends ViewEmptyLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids start at slot 3 because slot 0 is the root ScrollView and slots 1 and 2 go to the
        // two views that carry binding tags instead of table entries (layoutEventDate and
        // btnAction).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.auction_highlight_layout, 3);
        sViewsWithIds.put(R.id.imgFeature, 4);
        sViewsWithIds.put(R.id.lblTitle, 5);
        sViewsWithIds.put(R.id.layoutUpcomingEventDate, 6);
        sViewsWithIds.put(R.id.lblEventStartDate, 7);
        sViewsWithIds.put(R.id.lblEventDateEnd, 8);
        sViewsWithIds.put(R.id.lblViewingDesc, 9);
        sViewsWithIds.put(R.id.youtubePlayerContainer, 10);
        sViewsWithIds.put(R.id.lblExplanationZero, 11);
        sViewsWithIds.put(R.id.imgFeatureHighlight, 12);
        sViewsWithIds.put(R.id.viewPager_layout, 13);
        sViewsWithIds.put(R.id.left_nav, 14);
        sViewsWithIds.put(R.id.viewPager, 15);
        sViewsWithIds.put(R.id.right_nav, 16);
        sViewsWithIds.put(R.id.tvCaption, 17);
        sViewsWithIds.put(R.id.frameLayoutEmpty, 18);
        sViewsWithIds.put(R.id.imgBackground, 19);
        sViewsWithIds.put(R.id.imgIndicator, 20);
        sViewsWithIds.put(R.id.viewDivider, 21);
        sViewsWithIds.put(R.id.lblAction, 22);
        sViewsWithIds.put(R.id.lblExplanation, 23);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;

    public ViewEmptyLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 slots cover the root, the two tagged views and the 21 id-mapped views in slots 3 to
        // 23.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ViewEmptyLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order; btnAction, for example,
        // comes from slot 2 and layoutEventDate from slot 1.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[3]
            , (Button) bindings[2]
            , (FrameLayout) bindings[18]
            , (ImageView) bindings[19]
            , (ImageView) bindings[4]
            , (ImageView) bindings[12]
            , (ImageView) bindings[20]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[22]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[23]
            , (TextView) bindings[11]
            , (TextView) bindings[5]
            , (TextView) bindings[9]
            , (ImageButton) bindings[14]
            , (ImageButton) bindings[16]
            , (TextView) bindings[17]
            , (View) bindings[21]
            , (ViewPager) bindings[15]
            , (LinearLayout) bindings[13]
            , (FrameLayout) bindings[10]
            );
        // The binding tags used to find these two views are cleared once the views are captured.
        this.btnAction.setTag(null);
        this.layoutEventDate.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidate bit; together with the ColorManager bit 0x2 it forms
                // the 0x6 mask checked in executeBindings.
                mDirtyFlags = 0x4L;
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
        // Ids other than the two handled here leave this false, which tells the caller the
        // variable does not belong to this layout.
        boolean variableSet = true;
        // 12 is the iconManager variable id, 7 the colorManager one
        if (12 == variableId) {
            setIconManager((IconManager) variable);
        }
        else if (7 == variableId) {
            setColorManager((ColorManager) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setColorManager(@Nullable ColorManager ColorManager) {
        // The field is written before the flag so that the next executeBindings reads the new
        // manager.
        this.mColorManager = ColorManager;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies property listeners under the colorManager id before the rebind is requested.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setIconManager(@Nullable IconManager IconManager) {
        // Only stored: no dirty bit is set and no rebind is requested, so the views keep their
        // state until another change triggers a bind.
        this.mIconManager = IconManager;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a setter called during this pass
            // marks the binding dirty again rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ColorManager colorManager = mColorManager;
        // Defaults to color int 0 when the manager is null.
        int androidxDatabindingViewDataBindingSafeUnboxColorManagerGetBtnTextColor = 0;

        // The mask 0x6 matches a ColorManager change (0x2) or a full invalidate (0x4); for
        // example, after setColorManager alone dirtyFlags is 0x2, and 0x2 & 0x6 = 0x2 is non-zero,
        // so the button is updated.
        if ((dirtyFlags & 0x6L) != 0) {
                if (colorManager != null) {
                    // read colorManager.getBtnTextColor()
                    androidxDatabindingViewDataBindingSafeUnboxColorManagerGetBtnTextColor = colorManager.getBtnTextColor();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The text color is set first; themeButton then receives the same manager, which may
            // be null.
            this.btnAction.setTextColor(androidxDatabindingViewDataBindingSafeUnboxColorManagerGetBtnTextColor);
            ViewStyler.themeButton(this.btnAction, colorManager, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
