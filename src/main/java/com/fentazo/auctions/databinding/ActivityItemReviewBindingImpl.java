/*
 * Implements the item review binding, whose only variable is a color manager that it forwards to
 * the included live-now badge binding. The static tables tell mapBindings where the badge layout
 * is included and which views with ids to collect, and the constructor registers the badge as a
 * contained binding. mDirtyFlags uses bit 1 for badge changes, bit 2 for a new color manager and
 * bit 4 for full invalidation. executeBindings pushes the manager only for bits 2 or 4, but it
 * always runs the badge's own pending bindings, and pending checks, invalidation and the lifecycle
 * owner all cascade to the badge.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.widget.SingleFragmentViewPager;
import com.fentazo.auctions.ui.widget.TimeLeftView;

public class ActivityItemReviewBindingImpl extends ActivityItemReviewBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        IncludedLayouts includedLayouts = new IncludedLayouts(5);
        sIncludes = includedLayouts;
        // Root element 0 includes view_auction_live_now, and its binding lands at index 1 of the
        // mapped array.
        includedLayouts.setIncludes(0, new String[]{"view_auction_live_now"}, new int[]{1}, new int[]{R.layout.view_auction_live_now});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // These ids map views to array slots 2 to 4, which match the casts in the private
        // constructor.
        sparseIntArray.put(R.id.timeLeftView, 2);
        sViewsWithIds.put(R.id.fragment, 3);
        sViewsWithIds.put(R.id.lotItemsViewPager, 4);
    }

    public ActivityItemReviewBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private boolean onChangeLiveNowClickableBadge(ViewAuctionLiveNowBinding viewAuctionLiveNowBinding, int i2) {
        if (i2 != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    public void executeBindings() {
        long j2;
        synchronized (this) {
            j2 = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ColorManager colorManager = this.mColorManager;
        if ((j2 & 6) != 0) {
            this.liveNowClickableBadge.setColorManager(colorManager);
        }
        // Runs on every pass, so badge changes made through its own setters are applied together
        // with this layout.
        ViewDataBinding.executeBindingsOn(this.liveNowClickableBadge);
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The badge's pending work counts as this binding's own, so a caller waiting on this
        // binding also sees the child's updates.
        if (this.liveNowClickableBadge.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // 4 is within mask 6, so the next pass sends the color manager again. The badge is
            // invalidated separately because it keeps its own flags.
            this.mDirtyFlags = 4;
        }
        this.liveNowClickableBadge.invalidateAll();
        requestRebind();
    }

    public boolean onFieldChange(int i2, Object obj, int i3) {
        if (i2 != 0) {
            return false;
        }
        return onChangeLiveNowClickableBadge((ViewAuctionLiveNowBinding) obj, i3);
    }

    public void setColorManager(@Nullable ColorManager colorManager) {
        this.mColorManager = colorManager;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on gives the badge the same lifecycle owner as this binding.
        this.liveNowClickableBadge.setLifecycleOwner(lifecycleOwner);
    }

    public boolean setVariable(int i2, @Nullable Object obj) {
        // Only id 7, the color manager, is accepted, and any other id returns false.
        if (7 != i2) {
            return false;
        }
        setColorManager((ColorManager) obj);
        return true;
    }

    private ActivityItemReviewBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 1, (FrameLayout) objArr[3], (ViewAuctionLiveNowBinding) objArr[1], (SingleFragmentViewPager) objArr[4], (TimeLeftView) objArr[2]);
        this.mDirtyFlags = -1;
        // Links the badge to this binding so that its rebind requests are routed here.
        setContainedBinding(this.liveNowClickableBadge);
        this.mboundView0 = (LinearLayout) objArr[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
