/*
 * Applies a ColorManager's colors to the place-bid layout. The two buttons take the button theme
 * color, the commodity label takes the join-auction color and the current-bid label takes the
 * theme color. setColorManager stores the manager, sets dirty bit 0x1 and requests a rebind, and
 * invalidateAll sets 0x2. executeBindings takes and clears the bits under the lock and recolors
 * the views when either bit is set, falling back to color 0 when no manager is present. No field
 * is observed, so onFieldChange always returns false.
 */
package com.fentazo.auctions.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentazo.auctions.n5museatlas.R;

public class FragmentPlacebidV2BindingImpl extends FragmentPlacebidV2Binding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings receives null for them.
        sIncludes = null;
        // Maps ids of views without expressions to slots 6 to 23. Slots 0 to 5 hold mboundView0,
        // mboundView3 and the four views recolored in executeBindings, which mapBindings finds
        // from their layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bidLayout, 6);
        sViewsWithIds.put(R.id.containerHeaderView, 7);
        sViewsWithIds.put(R.id.imgLotThumbnail, 8);
        sViewsWithIds.put(R.id.layoutTitle, 9);
        sViewsWithIds.put(R.id.lblLotNumber, 10);
        sViewsWithIds.put(R.id.lblArtist, 11);
        sViewsWithIds.put(R.id.lblLotTitle, 12);
        sViewsWithIds.put(R.id.lblEstimate, 13);
        sViewsWithIds.put(R.id.lblDisclaimer, 14);
        sViewsWithIds.put(R.id.viewUnderline, 15);
        sViewsWithIds.put(R.id.layoutGroupBidding, 16);
        sViewsWithIds.put(R.id.lblGroup, 17);
        sViewsWithIds.put(R.id.listViewPrices, 18);
        sViewsWithIds.put(R.id.listProgressBar, 19);
        sViewsWithIds.put(R.id.layoutButtons, 20);
        sViewsWithIds.put(R.id.viewButtonsUnderline, 21);
        sViewsWithIds.put(R.id.btnDeleteBid, 22);
        sViewsWithIds.put(com.microsoft.identity.common.R.id.progressBar, 23);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    /**
     * Starts with every bit set, and the constructor's invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentPlacebidV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 24 is one more than the highest slot used below, which is 23.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentPlacebidV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local fields are observed. Slots follow the superclass parameter order;
        // for example, slot 5 becomes btnPlaceBid and slot 1 becomes lblCurrentBid.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6]
            , (android.widget.Button) bindings[22]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (com.fentazo.auctions.ui.widget.NetworkImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (com.fentazo.auctions.ui.widget.BrandedProgressBar) bindings[19]
            , (android.widget.ListView) bindings[18]
            , (com.fentazo.auctions.ui.widget.BrandedProgressBar) bindings[23]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[15]
            );
        // Clears the layout tags of the four recolored views, and below those of the two unnamed
        // containers, once mapBindings has found them.
        this.btnPlaceBid.setTag(null);
        this.btnSelectGroup.setTag(null);
        this.lblCommodityType.setTag(null);
        this.lblCurrentBid.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Forces a first pass, so colors are applied even if setColorManager is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask that executeBindings tests, so the next pass
                // recolors every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags count, because it contains no included bindings to ask.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts only variable id 7, the id setColorManager passes to notifyPropertyChanged. Any
        // other id returns false, and a value of another type makes the cast throw
        // ClassCastException.
        boolean variableSet = true;
        if (7 == variableId) {
            setColorManager((com.fentazo.auctions.automation.ColorManager) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setColorManager(@Nullable com.fentazo.auctions.automation.ColorManager ColorManager) {
        // Stored before bit 0x1 is set; the next executeBindings reads this manager into a local.
        this.mColorManager = ColorManager;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is nothing to record, so every call returns false.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A setter running during this pass
        // therefore sets new bits and requests another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int btnThemeColor = 0;
        com.fentazo.auctions.automation.ColorManager colorManager = mColorManager;
        int themeColor = 0;
        int joinAuctionColor = 0;

        // 0x3 covers both 0x1 (a new manager) and 0x2 (invalidateAll). For example, right after
        // construction the flags are 0x2, and 0x2 & 0x3 is 2. All three colors are then read from
        // the manager, or stay 0, which is fully transparent, if no manager has been set.
        if ((dirtyFlags & 0x3L) != 0) {


                if (colorManager != null) {
                    // read ColorManager.btnThemeColor
                    btnThemeColor = colorManager.getBtnThemeColor();
                    // read ColorManager.themeColor
                    themeColor = colorManager.getThemeColor();
                    // read ColorManager.JoinAuctionColor
                    joinAuctionColor = colorManager.getJoinAuctionColor();
                }
        }
            if ((dirtyFlags & 0x3L) != 0) {

                // Both buttons share btnThemeColor, lblCommodityType takes the join-auction color
                // and lblCurrentBid takes the theme color.
                this.btnPlaceBid.setTextColor(btnThemeColor);
                this.btnSelectGroup.setTextColor(btnThemeColor);
                this.lblCommodityType.setTextColor(joinAuctionColor);
                this.lblCurrentBid.setTextColor(themeColor);
            }
    }
}
