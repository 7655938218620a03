/*
 * Gives typed access to the user auction bids layout, plus a bindable ColorManager. The layout has
 * a frame that hosts a fragment and a FixedSlidingTabLayout for the tabs. Instances come from the
 * static inflate and bind methods, all tied to R.layout.activity_user_auction_bids. Styling goes
 * through the abstract setColorManager, whose concrete class decides how the color reaches the
 * views.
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
import com.fentazo.auctions.ui.widget.FixedSlidingTabLayout;

public abstract class ActivityUserAuctionBidsBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout fragment;
    @NonNull
    public final FixedSlidingTabLayout slidingTabs;
    /**
     * Stays null until setColorManager runs, and getColorManager returns it unchanged.
     */
    @Bindable
    protected ColorManager mColorManager;

    /**
     * Both views must come from the inflated layout and are kept in final fields. localFieldCount
     * goes to ViewDataBinding as is.
     */
    public ActivityUserAuctionBidsBinding(Object bindingComponent, View root, int localFieldCount,
                                             FrameLayout fragment, FixedSlidingTabLayout slidingTabs) {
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
    public static ActivityUserAuctionBidsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                         boolean attachToRoot) {
        // Uses the default component registered on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUserAuctionBidsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityUserAuctionBidsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                         boolean attachToRoot, @Nullable Object bindingComponent) {
        // The three-argument inflate lands here with the default component, and the layout id is
        // fixed.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_user_auction_bids, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ActivityUserAuctionBidsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Equivalent to a null parent and attachToRoot false.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_user_auction_bids, null, false, component);
    }

    public static ActivityUserAuctionBidsBinding bind(@NonNull View view) {
        // Wraps an existing view instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityUserAuctionBidsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view is the root of this layout.
        return (ActivityUserAuctionBidsBinding)bind(component, view, R.layout.activity_user_auction_bids);
    }
}
