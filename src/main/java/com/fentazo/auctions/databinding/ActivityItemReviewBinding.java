/*
 * Declares the abstract binding for the activity_item_review layout. It exposes a FrameLayout, a
 * pager, a time-left view and the nested binding of an included live-now badge, and it keeps one
 * bindable color manager. The static factories resolve to ViewDataBinding.bind or inflateInternal
 * with R.layout.activity_item_review, and the undeprecated overloads supply DataBindingUtil's
 * default component. setColorManager is left to a subclass, and getColorManager returns the field
 * that setter writes.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.widget.SingleFragmentViewPager;
import com.fentazo.auctions.ui.widget.TimeLeftView;

public abstract class ActivityItemReviewBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout fragment;
    /**
     * The badge is a child binding rather than a View, so its variables and pending work are
     * driven through the binding that holds it.
     */
    @NonNull
    public final ViewAuctionLiveNowBinding liveNowClickableBadge;
    @NonNull
    public final SingleFragmentViewPager lotItemsViewPager;
    @NonNull
    public final TimeLeftView timeLeftView;
    @Bindable
    protected ColorManager mColorManager;

    /**
     * i2 is handed to ViewDataBinding as the number of observed local fields, and the subclass
     * passes 1, which is the badge binding.
     */
    public ActivityItemReviewBinding(Object obj, View view, int i2, FrameLayout frameLayout, ViewAuctionLiveNowBinding viewAuctionLiveNowBinding, SingleFragmentViewPager singleFragmentViewPager, TimeLeftView timeLeftView) {
        super(obj, view, i2);
        this.fragment = frameLayout;
        this.liveNowClickableBadge = viewAuctionLiveNowBinding;
        this.lotItemsViewPager = singleFragmentViewPager;
        this.timeLeftView = timeLeftView;
    }

    public static ActivityItemReviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityItemReviewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setColorManager(@Nullable ColorManager colorManager);

    @Nullable
    public ColorManager getColorManager() {
        return this.mColorManager;
    }

    @Deprecated
    public static ActivityItemReviewBinding bind(@NonNull View view, @Nullable Object obj) {
        // The layout id selects the binding the library builds, so the view must come from
        // activity_item_review for this cast to hold.
        return (ActivityItemReviewBinding) ViewDataBinding.bind(obj, view, R.layout.activity_item_review);
    }

    @Deprecated
    @NonNull
    public static ActivityItemReviewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (ActivityItemReviewBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_item_review, viewGroup, z, obj);
    }

    @Deprecated
    @NonNull
    public static ActivityItemReviewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflates with a null parent and attach set to false, so the root is returned detached
        // and without a container's layout params.
        return (ActivityItemReviewBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_item_review, null, false, obj);
    }

    @NonNull
    public static ActivityItemReviewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // z says whether the inflated root is attached to viewGroup.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }
}
