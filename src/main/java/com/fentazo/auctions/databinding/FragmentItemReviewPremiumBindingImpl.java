/*
 * Binds the premium item review layout to a ConfigurationManager and a ColorManager, and passes
 * both into two included layouts. The setters store a value, set a dirty bit and request a rebind.
 * executeBindings later takes and clears the bits under the object's lock, applies theme and text
 * colors to two buttons, and hands the managers to the included bindings before running their
 * pending bindings. The dirty bits are 0x1 for a change in the included buy-now binding, 0x2 for
 * the configuration manager, 0x4 for the color manager and 0x8 for full invalidation.
 * invalidateAll, hasPendingBindings and setLifecycleOwner all pass on to both included bindings.
 */
package com.fentazo.auctions.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.fentazo.auctions.n5museatlas.R;

public class FragmentItemReviewPremiumBindingImpl extends FragmentItemReviewPremiumBinding {

    /**
     * Tells mapBindings which tagged views host included layouts, and where each included binding
     * goes in the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 36 matches the bindings array length passed to mapBindings in the constructor, so
        // every slot index set here must stay below it.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(36);
        // The view at slot 1 hosts layout_buy_now_button, whose binding is stored at slot 9. The
        // constructor casts that slot to LayoutBuyNowButtonBinding.
        sIncludes.setIncludes(1, 
            new String[] {"layout_buy_now_button"},
            new int[] {9},
            new int[] {R.layout.layout_buy_now_button});
        // Slot 4 hosts view_item_artist_premium, and its binding is stored at slot 10, which
        // becomes mboundView41.
        sIncludes.setIncludes(4, 
            new String[] {"view_item_artist_premium"},
            new int[] {10},
            new int[] {R.layout.view_item_artist_premium});
        // Maps resource ids of views that have no binding expression to their slots, so
        // mapBindings can find them by id. These slots (6 to 8 and 11 to 35) never overlap slots 0
        // to 5 or the included slots 9 and 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutComments, 6);
        sViewsWithIds.put(R.id.layoutFeedback, 7);
        sViewsWithIds.put(R.id.includeSocketError, 8);
        sViewsWithIds.put(com.stripe.android.R.id.root, 11);
        sViewsWithIds.put(R.id.lblHighlightHeader, 12);
        sViewsWithIds.put(R.id.cv_360_view, 13);
        sViewsWithIds.put(R.id.layoutSocialButtons, 14);
        sViewsWithIds.put(R.id.btnShare, 15);
        sViewsWithIds.put(R.id.btnFollow, 16);
        sViewsWithIds.put(R.id.imgFollowArtist, 17);
        sViewsWithIds.put(R.id.lblFollow, 18);
        sViewsWithIds.put(R.id.btnWatch, 19);
        sViewsWithIds.put(R.id.imgWatch, 20);
        sViewsWithIds.put(R.id.lblWatch, 21);
        sViewsWithIds.put(R.id.lblDisclaimer, 22);
        sViewsWithIds.put(R.id.lblLotNumber, 23);
        sViewsWithIds.put(R.id.lblTimeLeft, 24);
        sViewsWithIds.put(R.id.lblTitle, 25);
        sViewsWithIds.put(R.id.lblReserveMet, 26);
        sViewsWithIds.put(R.id.llJumpTheBid, 27);
        sViewsWithIds.put(R.id.imgInfoJumpTheBid, 28);
        sViewsWithIds.put(R.id.proxyBidView, 29);
        sViewsWithIds.put(R.id.btnAction, 30);
        sViewsWithIds.put(R.id.youtubePlayerContainer, 31);
        sViewsWithIds.put(R.id.lblCoinPCGS, 32);
        sViewsWithIds.put(R.id.documentView, 33);
        sViewsWithIds.put(R.id.absenteeBidView, 34);
        sViewsWithIds.put(R.id.loader, 35);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    /**
     * Binding of the included artist layout from slot 10. It is private, so only this class
     * invalidates it, configures it and runs its bindings.
     */
    @Nullable
    private final com.fentazo.auctions.databinding.ViewItemArtistPremiumBinding mboundView41;
    /**
     * Starts with every bit set, and the constructor's invalidateAll then replaces it with 0x8.
     * Every read and write of it in this class happens inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public FragmentItemReviewPremiumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree and fills a 36-slot array from layout tags,
        // sIncludes and sViewsWithIds. The private constructor then casts each slot to its view or
        // binding type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private FragmentItemReviewPremiumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of locally observed fields, and local field 0 is the included
        // buy-now binding, as onFieldChange shows. The cast arguments are positional, so they must
        // follow the superclass constructor's parameter order.
        super(bindingComponent, root, 1
            , (com.fentazo.auctions.ui.widget.AbsenteeBidView) bindings[34]
            , (android.widget.Button) bindings[30]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[19]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (com.fentazo.auctions.ui.widget.DocumentView) bindings[33]
            , (android.widget.ImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (android.widget.ImageView) bindings[20]
            , (android.view.View) bindings[8]
            , (com.fentazo.auctions.databinding.LayoutBuyNowButtonBinding) bindings[9]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[27]
            , (com.fentazo.auctions.ui.widget.BrandedProgressBar) bindings[35]
            , (com.fentazo.auctions.ui.widget.AbsenteeBidView) bindings[29]
            , (com.fentazo.auctions.ui.widget.ItemDetailsScrollView) bindings[11]
            , (android.widget.Button) bindings[3]
            , (android.widget.FrameLayout) bindings[31]
            );
        // Clears the tag that mapBindings read to locate this view. Each setTag(null) below does
        // the same for its view.
        this.btnOffer.setTag(null);
        // Registers the included buy-now binding as contained in this one. It must come after
        // super, because super is what assigns layoutBuyNow.
        setContainedBinding(this.layoutBuyNow);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView41 = (com.fentazo.auctions.databinding.ViewItemArtistPremiumBinding) bindings[10];
        setContainedBinding(this.mboundView41);
        this.viewItemJumpBidButton.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings applies colors and configuration
        // even if no setter is ever called. In that case the colors are 0 and the managers are
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 is inside both masks that executeBindings tests
                // (0xc and 0xa), so dropping the earlier bits loses no work.
                mDirtyFlags = 0x8L;
        }
        // The included bindings keep their own dirty flags, so each must be invalidated
        // separately.
        layoutBuyNow.invalidateAll();
        mboundView41.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own flags under the lock first, then asks each included binding. A
        // change pending only in a child therefore still reports true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutBuyNow.hasPendingBindings()) {
            return true;
        }
        if (mboundView41.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Routes variable id 8 to the configuration setter and id 7 to the color setter, the same
        // ids those setters pass to notifyPropertyChanged. Any other id returns false and changes
        // nothing, and a value of the wrong type makes the cast throw ClassCastException.
        boolean variableSet = true;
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
        // The value is stored first and bit 0x2 is set afterwards. executeBindings forwards it
        // when 0x2 or 0x8 is set.
        this.mConfigurationManager = ConfigurationManager;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding under id 8, then schedules executeBindings.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setColorManager(@Nullable com.fentazo.auctions.automation.ColorManager ColorManager) {
        this.mColorManager = ColorManager;
        synchronized(this) {
            // Bit 0x4 makes the next executeBindings re-read and reapply every color.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included bindings each keep their own owner, so they are given the same one here.
        layoutBuyNow.setLifecycleOwner(lifecycleOwner);
        mboundView41.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included buy-now binding, is handled. Any other id returns
        // false, which means no change was recorded.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutBuyNow((com.fentazo.auctions.databinding.LayoutBuyNowButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutBuyNow(com.fentazo.auctions.databinding.LayoutBuyNowButtonBinding LayoutBuyNow, int fieldId) {
        // Only field id 0 counts as a change. It sets 0x1, which makes hasPendingBindings return
        // true until the next executeBindings clears the flags.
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
        // Copies and clears the flags in one locked step. A setter called during this pass
        // therefore sets fresh bits and requests another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The managers are read once into locals so that both branches use the same values. If
        // colorManager is null, both colors stay 0, which as an ARGB color is fully transparent.
        com.fentazo.auctions.automation.ConfigurationManager configurationManager = mConfigurationManager;
        int btnTextColor = 0;
        int themeColor = 0;
        com.fentazo.auctions.automation.ColorManager colorManager = mColorManager;

        // 0xc is 0x4 | 0x8, so colors are re-read after setColorManager or invalidateAll. For
        // example, if only setColorManager ran, the flags are 0x4. Then 0x4 & 0xc is 0x4 and this
        // branch runs, while 0x4 & 0xa is 0 and the configuration branch below is skipped.
        if ((dirtyFlags & 0xcL) != 0) {


                if (colorManager != null) {
                    // read ColorManager.btnTextColor
                    btnTextColor = colorManager.getBtnTextColor();
                    // read ColorManager.themeColor
                    themeColor = colorManager.getThemeColor();
                }
        }
            if ((dirtyFlags & 0xcL) != 0) {

                // btnOffer takes the theme color. The jump-bid button takes the button text color
                // and is then styled through ViewStyler with the same manager.
                this.btnOffer.setTextColor(themeColor);
                // The included buy-now binding receives the same ColorManager, even when it is
                // null.
                this.layoutBuyNow.setColorManager(colorManager);
                this.viewItemJumpBidButton.setTextColor(btnTextColor);
                    com.fentazo.auctions.automation.adapter.ViewStyler.themeButton(this.viewItemJumpBidButton, colorManager, null);
            }
            // 0xa is 0x2 | 0x8, so the configuration is forwarded after setConfigurationManager or
            // invalidateAll.
            if ((dirtyFlags & 0xaL) != 0) {

                this.mboundView41.setConfigurationManager(configurationManager);
            }
        // Runs the included bindings' pending work on every pass, whatever the flags were, after
        // they have been given any new managers above.
        executeBindingsOn(layoutBuyNow);
        executeBindingsOn(mboundView41);
    }
}
