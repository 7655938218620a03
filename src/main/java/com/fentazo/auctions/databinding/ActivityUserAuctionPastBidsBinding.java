/*
 * Declares the typed handle for the past bids layout. It exposes the FrameLayout container and the
 * FixedSlidingTabLayout by id and holds the color manager variable that a subclass sets. Each
 * static inflate or bind method ends in ViewDataBinding.inflateInternal or bind with the
 * activity_user_auction_past_bids layout id, and fills in the default component when none is
 * given.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.ui.widget.FixedSlidingTabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;

/**
 * Abstract base for generated binding of layout activity_user_auction_past_bids.
 */
public abstract class ActivityUserAuctionPastBidsBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout fragment;

    @NonNull
    public final FixedSlidingTabLayout slidingTabs;

    /**
     * Set through the abstract setColorManager, whose subclass also marks the binding dirty.
     * getColorManager returns the last value set, or null if none was set.
     */
    @Bindable
    protected ColorManager mColorManager;

    /**
     * The two views come from the subclass, which takes them out of its mapped view array before
     * calling this constructor.
     */
    public ActivityUserAuctionPastBidsBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout fragment, FixedSlidingTabLayout slidingTabs) {
        super(bindingComponent, root, localFieldCount);
        this.fragment = fragment;
        this.slidingTabs = slidingTabs;
    }

    public abstract void setColorManager(@Nullable ColorManager colorManager);

    @Nullable
    public ColorManager getColorManager() {
        return mColorManager;
    }

    @NonNull
    public static ActivityUserAuctionPastBidsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityUserAuctionPastBidsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                               @Nullable Object component) {
        return ViewDataBinding.<ActivityUserAuctionPastBidsBinding>inflateInternal(inflater, R.layout.activity_user_auction_past_bids, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityUserAuctionPastBidsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityUserAuctionPastBidsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is passed and attachToRoot is false, so the returned root view is detached and
        // the caller must add it to a hierarchy.
        return ViewDataBinding.<ActivityUserAuctionPastBidsBinding>inflateInternal(inflater, R.layout.activity_user_auction_past_bids, null, false, component);
    }

    public static ActivityUserAuctionPastBidsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityUserAuctionPastBidsBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated instead of inflating a new one.
        return (ActivityUserAuctionPastBidsBinding) bind(component, view, R.layout.activity_user_auction_past_bids);
    }
}
