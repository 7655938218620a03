/*
 * Implements the live-sale binding: it locates the layout's views, then keeps them styled from the
 * current ColorManager and TenantBuildRules. A 64-bit dirty mask records what changed.
 * setTenantBuildRules sets bit 0x1, setColorManager sets bit 0x2 and invalidateAll sets bit 0x4,
 * and each of them asks for a rebind. executeBindings later takes and clears the mask under the
 * object's lock, reads only the values the dirty bits call for, and writes text colors and
 * backgrounds to the affected views. The constructor calls invalidateAll, so the first pass
 * applies every style.
 */
package com.fentazo.auctions.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.adapter.ViewStyler;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.TenantBuildRules;

/**
 * No observable fields are tracked, since the local field count passed up is 0. Only the two
 * setters and invalidateAll can trigger a rebind.
 */
public class ActivityLiveSaleBindingImpl extends ActivityLiveSaleBinding {

  /**
   * Null because mapBindings has no included layouts to resolve for this layout.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps view resource ids to slots in the bindings array. Views found by id fill slots 13 to
    // 28. Slots 0 to 12 hold the views whose binding tags the constructor later clears, including
    // rootLayout at 0 and themedView at 6.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.llPaddleView, 13);
    sViewsWithIds.put(R.id.imgSpectatorStatus, 14);
    sViewsWithIds.put(R.id.txtVideoAudioStatus, 15);
    sViewsWithIds.put(R.id.viewPager, 16);
    sViewsWithIds.put(R.id.viewPagerLots, 17);
    sViewsWithIds.put(R.id.messagePopupView, 18);
    sViewsWithIds.put(R.id.auctionInfoFooterView, 19);
    sViewsWithIds.put(R.id.containerSlider, 20);
    sViewsWithIds.put(R.id.slideActionView, 21);
    sViewsWithIds.put(R.id.containerReconnect, 22);
    sViewsWithIds.put(R.id.progressBarReconnecting, 23);
    sViewsWithIds.put(R.id.containerSelectionInProgress, 24);
    sViewsWithIds.put(R.id.scrollItemReview, 25);
    sViewsWithIds.put(R.id.containerLiveSaleItemReview, 26);
    sViewsWithIds.put(R.id.containerLiveSaleItemReviewPremium, 27);
    sViewsWithIds.put(R.id.containerProgress, 28);
  }
  // views
  @NonNull
  private final RelativeLayout rootLayout;
  /**
   * Has no public field in the base class; only executeBindings writes to it, giving it the theme
   * color background.
   */
  @NonNull
  private final View themedView;
  /**
   * Starts with every bit set and is overwritten with 0x4 by the constructor's invalidateAll.
   * After construction, every read and write happens inside synchronized(this).
   */
  private long mDirtyFlags = -1L;

  /**
   * mapBindings walks the root's view hierarchy into a 29-slot array, placing each view by its
   * binding tag or by its id in sViewsWithIds. The private constructor consumes that array.
   */
  public ActivityLiveSaleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
  }

  private ActivityLiveSaleBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are passed in the base constructor's parameter order, not in slot order. For example,
    // auctionInfoFooterView comes from slot 19 and btnHalfIncrement from slot 7.
    super(bindingComponent, root, 0
        , (com.fentazo.auctions.ui.widget.AuctionLotInfoFooterView) bindings[19]
        , (android.widget.Button) bindings[7]
        , (android.widget.Button) bindings[12]
        , (android.widget.Button) bindings[10]
        , (android.widget.Button) bindings[11]
        , (android.widget.FrameLayout) bindings[26]
        , (android.widget.FrameLayout) bindings[27]
        , (android.widget.FrameLayout) bindings[28]
        , (android.widget.LinearLayout) bindings[22]
        , (android.widget.FrameLayout) bindings[24]
        , (android.widget.LinearLayout) bindings[20]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[3]
        , (android.widget.LinearLayout) bindings[13]
        , (com.fentazo.auctions.ui.widget.AuctionMessagePopupView) bindings[18]
        , (android.widget.LinearLayout) bindings[5]
        , (com.fentazo.auctions.ui.widget.BrandedProgressBar) bindings[23]
        , (android.widget.ScrollView) bindings[25]
        , (com.fentazo.auctions.ui.widget.SlideActionView) bindings[21]
        , (com.fentazo.auctions.ui.widget.FixedSlidingTabLayout) bindings[1]
        , (android.widget.TextView) bindings[15]
        , (android.view.View) bindings[4]
        , (androidx.viewpager2.widget.ViewPager2) bindings[16]
        , (androidx.viewpager2.widget.ViewPager2) bindings[17]
        );
    // Clearing these tags removes the markers that mapBindings used to place the views in their
    // slots.
    this.btnHalfIncrement.setTag(null);
    this.btnLoginToBid.setTag(null);
    this.btnReconnect.setTag(null);
    this.btnRegisterToBid.setTag(null);
    this.containerTimelinePaddle.setTag(null);
    this.lblDisclaimer.setTag(null);
    this.lblInfo.setTag(null);
    this.lblPaddle.setTag(null);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.themedView = (android.view.View) bindings[6];
    this.themedView.setTag(null);
    this.messagePopupViewLayout.setTag(null);
    this.slidingTabs.setTag(null);
    this.underlinePaddle.setTag(null);
    // setRootTag links the root view back to this binding so the binding can later be looked up
    // from the view; invalidateAll then queues the first full pass.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 falls inside both masks that executeBindings tests, 0x7 and 0x6, so every styled
        // view is refreshed on the next pass.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reports true while a change has been recorded that executeBindings has not yet consumed.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Dispatches by variable id; 19 and 7 are the same ids the setters pass to
    // notifyPropertyChanged. Any other id stores nothing and returns false.
    boolean variableSet = true;
    if (19 == variableId) {
        setTenantBuildRules((com.fentazo.auctions.util.TenantBuildRules) variable);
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
  public void setTenantBuildRules(@Nullable TenantBuildRules TenantBuildRules) {
    // Stores the value, marks bit 0x1, notifies property-change listeners with id 19, then
    // schedules a rebind. Null is allowed and leaves the white-slider check false.
    this.mTenantBuildRules = TenantBuildRules;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(19);
    super.requestRebind();
  }

  @Override
  public void setColorManager(@Nullable ColorManager ColorManager) {
    // Follows the same sequence with bit 0x2 and id 7. Because 0x2 lies inside both the 0x7 and
    // 0x6 masks, a new ColorManager restyles every themed view.
    this.mColorManager = ColorManager;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because no observable objects are registered, so no field change can mark this
    // binding dirty.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Taking and zeroing the mask under the lock means a setter that runs during this pass sets
    // fresh bits and requests another rebind, so its change is not lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    TenantBuildRules tenantBuildRules = mTenantBuildRules;
    Drawable btnHalfIncrementAndroidDrawable = null;
    boolean tenantBuildRulesIsUsingWhiteThemeSliderGetMessagePopupViewLayoutAndroidBackgroundColor = false;
    int labelInfoBiddingRoomTextColor = 0;
    int btnHalfIncrementAndroidTextColor = 0;
    int colorManagerBrandDarkColor = 0;
    int colorManagerWhiteSliderBackgroundColor = 0;
    int colorManagerBtnTextColor = 0;
    ColorManager colorManager = mColorManager;
    boolean isUsingWhiteTheme = false;
    int colorManagerPaddleColor = 0;
    int colorManagerThemeColor = 0;
    int colorManagerToolbarColor = 0;
    int messagePopupViewLayoutAndroidBackgroundColor = 0;

    // Any dirty bit needs the white-slider flag, because the popup background depends on both
    // variables. A null TenantBuildRules leaves the flag false.
    if ((dirtyFlags & 0x7L) != 0) {

            if (tenantBuildRules != null) {
                // read tenantBuildRules.isUsingWhiteThemeSlider()
                tenantBuildRulesIsUsingWhiteThemeSliderGetMessagePopupViewLayoutAndroidBackgroundColor = tenantBuildRules.isUsingWhiteThemeSlider();
            }
        // Bit 0x100 or 0x80 is added only to the local copy, to choose which ColorManager color
        // the 0x180 block reads: 0x100 for the white slider background, 0x80 for the brand dark
        // color.
        if((dirtyFlags & 0x7L) != 0) {
            if(tenantBuildRulesIsUsingWhiteThemeSliderGetMessagePopupViewLayoutAndroidBackgroundColor) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
        }
    }
    // Only a ColorManager change or a full invalidation (0x6) rereads the theme colors. With a
    // null ColorManager every color stays 0 and isUsingWhiteTheme stays false.
    if ((dirtyFlags & 0x6L) != 0) {

            if (colorManager != null) {
                // read colorManager.getThemeColor()
                colorManagerThemeColor = colorManager.getThemeColor();
                // read colorManager.getToolbarColor()
                colorManagerToolbarColor = colorManager.getToolbarColor();
                // read colorManager.getPaddleColor()
                colorManagerPaddleColor = colorManager.getPaddleColor();
                // read colorManager.isUsingWhiteTheme()
                isUsingWhiteTheme = colorManager.isUsingWhiteTheme();
                // read colorManager.getBtnTextColor()
                colorManagerBtnTextColor = colorManager.getBtnTextColor();
                // read colorManager.getLabelInfoBiddingRoomTextColor()
                labelInfoBiddingRoomTextColor = colorManager.getLabelInfoBiddingRoomTextColor();
            }
        if((dirtyFlags & 0x6L) != 0) {
            if(isUsingWhiteTheme) {
                    dirtyFlags |= 0x50L;
            }
            else {
                    dirtyFlags |= 0x28L;
            }
        }
        // The half-increment button's drawable and text color come from resources chosen by
        // isUsingWhiteTheme rather than from ColorManager getters, so a null ColorManager gives
        // the non-white pair.
        if (isUsingWhiteTheme) {
            btnHalfIncrementAndroidDrawable = AppCompatResources.getDrawable(btnHalfIncrement.getContext(), R.drawable.btn_half_increment_white_theme);
            btnHalfIncrementAndroidTextColor = androidx.databinding.ViewDataBinding.getColorFromResource(btnHalfIncrement, R.color.grey_33);
        }
        else {
            btnHalfIncrementAndroidDrawable = AppCompatResources.getDrawable(btnHalfIncrement.getContext(), R.drawable.btn_half_increment);
            btnHalfIncrementAndroidTextColor = androidx.databinding.ViewDataBinding.getColorFromResource(btnHalfIncrement, com.brightcove.player.R.color.white);
        }
    }
        // Also runs after a TenantBuildRules-only change: the 0x7 block has already added 0x80 or
        // 0x100, so the popup color is reread from the current ColorManager even though the 0x6
        // block was skipped. Example: setTenantBuildRules alone, with isUsingWhiteThemeSlider
        // true, gives 0x1 | 0x100, so only getWhiteSliderBackgroundColor is called.
        if((dirtyFlags & 0x180L) != 0) {
            if ((dirtyFlags & 0x80L) != 0) {
                if(colorManager != null) {
                    // read colorManager.getBrandDarkColor()
                    colorManagerBrandDarkColor = colorManager.getBrandDarkColor();
                }
            }
            if ((dirtyFlags & 0x100L) != 0) {
                if(colorManager != null) {
                    // read colorManager.getWhiteSliderBackgroundColor()
                    colorManagerWhiteSliderBackgroundColor = colorManager.getWhiteSliderBackgroundColor();
                }
            }
        }
    if ((dirtyFlags & 0x7L) != 0) {
        // the white slider theme picks its own popup background, otherwise the brand's dark color
        messagePopupViewLayoutAndroidBackgroundColor = tenantBuildRulesIsUsingWhiteThemeSliderGetMessagePopupViewLayoutAndroidBackgroundColor
                ? colorManagerWhiteSliderBackgroundColor : colorManagerBrandDarkColor;
    }

    // These views change only on a ColorManager change or a full invalidation.
    // ViewStyler.themeButton receives colorManager even when it is null.
    if ((dirtyFlags & 0x6L) != 0) {
        this.btnHalfIncrement.setTextColor(btnHalfIncrementAndroidTextColor);
        ViewBindingAdapter.setBackground(this.btnHalfIncrement, btnHalfIncrementAndroidDrawable);
        this.btnLoginToBid.setTextColor(colorManagerBtnTextColor);
        ViewStyler.themeButton(this.btnLoginToBid, colorManager, null);
        this.btnReconnect.setTextColor(colorManagerBtnTextColor);
        ViewStyler.themeButton(this.btnReconnect, colorManager, null);
        this.btnRegisterToBid.setTextColor(colorManagerBtnTextColor);
        ViewStyler.themeButton(this.btnRegisterToBid, colorManager, null);
        this.lblDisclaimer.setTextColor(colorManagerBtnTextColor);
        this.lblInfo.setTextColor(labelInfoBiddingRoomTextColor);
        this.lblPaddle.setTextColor(colorManagerPaddleColor);
        // convertColorToDrawable wraps each int in a ColorDrawable, so the color 0 left by a null
        // ColorManager produces a transparent background.
        ViewBindingAdapter.setBackground(this.themedView, Converters.convertColorToDrawable(colorManagerThemeColor));
        ViewBindingAdapter.setBackground(this.slidingTabs, Converters.convertColorToDrawable(colorManagerToolbarColor));
        ViewBindingAdapter.setBackground(this.underlinePaddle, Converters.convertColorToDrawable(colorManagerThemeColor));
    }
    if ((dirtyFlags & 0x7L) != 0) {
        // Runs for any dirty bit, so the popup layout's background follows changes to either
        // variable, using the color resolved in the step above.
        ViewBindingAdapter.setBackground(this.messagePopupViewLayout, Converters.convertColorToDrawable(messagePopupViewLayoutAndroidBackgroundColor));
    }
  }
}
