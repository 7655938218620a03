/*
 * Implements the item review binding by mapping the fragment_item_review layout into 31 view slots
 * and owning two included bindings, the buy-now button and the artist block. It turns the color
 * and configuration managers into view properties. Setters and child changes set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * lock, updates only the views whose bits are set, and runs both child bindings last.
 * Invalidation, the pending check and the lifecycle owner are passed on to both children.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fentazo.auctions.n5museatlas.R;

public class FragmentItemReviewBindingImpl extends FragmentItemReviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Of the 31 slots, 0-7 are views found through layout tags, 8-10 and 13-30 are found by
        // id, and 11-12 hold included layouts. The container in slot 1 receives the buy-now
        // include in slot 11, and slot 6 receives the artist include in slot 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(31);
        sIncludes.setIncludes(1, new String[]{"layout_buy_now_button"}, new int[]{11}, new int[]{R.layout.layout_buy_now_button});
        sIncludes.setIncludes(6, new String[]{"view_item_artist"}, new int[]{12}, new int[]{R.layout.view_item_artist});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutComments, 8);
        sViewsWithIds.put(R.id.includeDocumentView, 9);
        sViewsWithIds.put(R.id.layoutFeedback, 10);
        sViewsWithIds.put(com.stripe.android.R.id.root, 13);
        sViewsWithIds.put(R.id.lblHighlightHeader, 14);
        sViewsWithIds.put(R.id.cv_360_view, 15);
        sViewsWithIds.put(R.id.rl_lot_number_header, 16);
        sViewsWithIds.put(R.id.lblLotNumber, 17);
        sViewsWithIds.put(R.id.lblTimeLeft, 18);
        sViewsWithIds.put(R.id.lblTitle, 19);
        sViewsWithIds.put(R.id.prebiddingDateContainer, 20);
        sViewsWithIds.put(R.id.lblPreBiddingDate, 21);
        sViewsWithIds.put(R.id.lblLiveAuctionDate, 22);
        sViewsWithIds.put(R.id.absenteeBidView, 23);
        sViewsWithIds.put(R.id.proxyBidView, 24);
        sViewsWithIds.put(R.id.llJumpTheBid, 25);
        sViewsWithIds.put(R.id.imgInfoJumpTheBid, 26);
        sViewsWithIds.put(R.id.btnAction, 27);
        sViewsWithIds.put(R.id.lblCoinPCGS, 28);
        sViewsWithIds.put(R.id.documentView, 29);
        sViewsWithIds.put(R.id.loader, 30);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout boundView0;
    @NonNull
    private final android.widget.LinearLayout boundView1;
    @NonNull
    private final android.widget.LinearLayout boundView2;
    @NonNull
    private final android.widget.LinearLayout boundView6;
    /**
     * The artist binding included in boundView6. It has no public field, so only this class
     * forwards variables and rebinds to it.
     */
    @Nullable
    private final com.fentazo.auctions.databinding.ViewItemArtistBinding mboundView61;
    /**
     * Dirty bits: 0x1 means the buy-now child changed, 0x2 the configuration manager, 0x4 the
     * color manager, and 0x8 a full invalidation. The initial -1 keeps every bit set until the
     * constructor's invalidateAll resets the value to 0x8.
     */
    private long mDirtyFlags = -1L;

    public FragmentItemReviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentItemReviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means the only thing this binding observes is the buy-now
        // child, in local field 0.
        super(bindingComponent, root, 1
            , (com.fentazo.auctions.ui.widget.AbsenteeBidView) bindings[23]
            , (android.widget.Button) bindings[27]
            , (android.widget.Button) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (com.fentazo.auctions.ui.widget.DocumentView) bindings[29]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
            , (android.view.View) bindings[9]
            , (com.fentazo.auctions.databinding.LayoutBuyNowButtonBinding) bindings[11]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[25]
            , (com.fentazo.auctions.ui.widget.BrandedProgressBar) bindings[30]
            , (android.widget.LinearLayout) bindings[20]
            , (com.fentazo.auctions.ui.widget.AbsenteeBidView) bindings[24]
            , (android.widget.RelativeLayout) bindings[16]
            , (com.fentazo.auctions.ui.widget.ItemDetailsScrollView) bindings[13]
            , (android.widget.Button) bindings[5]
            );
        this.btnOffer.setTag(null);
        // Registers the included binding as contained in this one, so it is bound as part of this
        // layout's passes.
        setContainedBinding(this.layoutBuyNow);
        this.lblCommodityType.setTag(null);
        this.lblDisclaimer.setTag(null);
        this.boundView0 = (android.widget.RelativeLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView1 = (android.widget.LinearLayout) bindings[1];
        this.boundView1.setTag(null);
        this.boundView2 = (android.widget.LinearLayout) bindings[2];
        this.boundView2.setTag(null);
        this.boundView6 = (android.widget.LinearLayout) bindings[6];
        this.boundView6.setTag(null);
        this.mboundView61 = (com.fentazo.auctions.databinding.ViewItemArtistBinding) bindings[12];
        setContainedBinding(this.mboundView61);
        this.viewItemJumpBidButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 passes every mask tested in executeBindings (0xc, 0x8 and 0xa), so one pass
                // rebinds every view. The children are invalidated as well because they keep their
                // own flags.
                mDirtyFlags = 0x8L;
        }
        layoutBuyNow.invalidateAll();
        mboundView61.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutBuyNow.hasPendingBindings()) {
            return true;
        }
        if (mboundView61.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 8 and 7 select the configuration and color managers. Any other id returns false and
        // the value is ignored.
        if (8 == variableId) {
            setConfigurationManager((com.fentazo.auctions.automation.ConfigurationManager) variable);
        }
        else if (7 == variableId) {
            setColorManager((com.fentazo.auctions.automation.ColorManager) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConfigurationManager(@Nullable com.fentazo.auctions.automation.ConfigurationManager ConfigurationManager) {
        this.mConfigurationManager = ConfigurationManager;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setColorManager(@Nullable com.fentazo.auctions.automation.ColorManager ColorManager) {
        this.mColorManager = ColorManager;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutBuyNow.setLifecycleOwner(lifecycleOwner);
        mboundView61.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the buy-now child, and changes reported for any other slot are
                // ignored.
                return onChangeLayoutBuyNow((com.fentazo.auctions.databinding.LayoutBuyNowButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutBuyNow(com.fentazo.auctions.databinding.LayoutBuyNowButtonBinding LayoutBuyNow, int fieldId) {
        // fieldId 0 stands for a change to all of the child's properties. It sets 0x1, which keeps
        // hasPendingBindings true until the next pass, and returns true so a rebind is requested.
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
        // Taking and clearing the flags in one locked step means a setter called during the pass
        // sets a new bit and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fentazo.auctions.automation.ConfigurationManager configurationManager = mConfigurationManager;
        com.fentazo.auctions.automation.ColorManager colorManager = mColorManager;
        int colorManagerGetBtnTextColor = 0;
        int colorManagerGetThemeColor = 0;
        int colorManagerGetJoinAuctionColor = 0;

        // Example: after setColorManager alone the flags are 0x4. 0x4 & 0xc is 4, so this block
        // runs, while 0x4 & 0x8 and 0x4 & 0xa are both 0, so the disclaimer and artist steps are
        // skipped. With a null color manager the three colors stay 0, and setTextColor treats 0 as
        // fully transparent.
        if (((dirtyFlags & 0xc) != 0) && (colorManager != null)) {
            // read colorManager.btnTextColor
            colorManagerGetBtnTextColor = colorManager.getBtnTextColor();
            // read colorManager.themeColor
            colorManagerGetThemeColor = colorManager.getThemeColor();
            // read colorManager.joinAuctionColor
            colorManagerGetJoinAuctionColor = colorManager.getJoinAuctionColor();
        }

        if ((dirtyFlags & 0xc) != 0) {
            this.btnOffer.setTextColor(colorManagerGetThemeColor);
            // The child receives the color manager, null included, and applies it during its own
            // pass in executeBindingsOn below.
            this.layoutBuyNow.setColorManager(colorManager);
            this.lblCommodityType.setTextColor(colorManagerGetJoinAuctionColor);
            this.viewItemJumpBidButton.setTextColor(colorManagerGetBtnTextColor);
            com.fentazo.auctions.automation.adapter.ViewStyler.themeButton(this.viewItemJumpBidButton, colorManager, null);
        }
        // The disclaimer depends on no variable, so it is set only on a full invalidation. The
        // image_disclaimer string is passed through BrandingController.transformToHybridText, and
        // the result becomes the text.
        if ((dirtyFlags & 0x8) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lblDisclaimer, com.fentazo.auctions.automation.BrandingController.transformToHybridText(this.lblDisclaimer.getResources().getString(R.string.image_disclaimer)));
        }
        // 0xa covers a configuration change (0x2) or a full invalidation (0x8). Here only the
        // artist child uses this manager.
        if ((dirtyFlags & 0xa) != 0) {
            this.mboundView61.setConfigurationManager(configurationManager);
        }
        // The children run last so they bind with the values just handed to them in this pass.
        executeBindingsOn(layoutBuyNow);
        executeBindingsOn(mboundView61);
    }
}
