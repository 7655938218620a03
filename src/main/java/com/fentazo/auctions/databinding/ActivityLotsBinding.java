/*
 * Declares the view handles and the two bindable managers of the activity_lots layout, and gives
 * static entry points that build a binding. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_lots, filling in the default
 * DataBindingComponent when the caller gives none. bind wraps a view tree that already exists. The
 * subclass implements the setters, which store a manager and schedule a rebind. The getters return
 * whatever was stored last, which is null before any setter call.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.IconManager;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.widget.FixedSlidingTabLayout;
import com.fentazo.auctions.ui.widget.TimeLeftView;

public abstract class ActivityLotsBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout fragmentLotQuery;
    /**
     * This is the binding object of an included layout, not a view, and its own root view is
     * reached through it.
     */
    @NonNull
    public final ViewAuctionLiveNowBinding liveNowClickableBadge;
    @NonNull
    public final ConstraintLayout llSocketConnectionError;
    @NonNull
    public final FixedSlidingTabLayout slidingTabs;
    @NonNull
    public final TimeLeftView timeLeftView;
    @NonNull
    public final LinearLayout topBarLayout;
    @NonNull
    public final ViewPager2 viewPager;
    @Bindable
    protected ColorManager mColorManager;

    @Bindable
    protected IconManager mIconManager;

    /**
     * _localFieldCount sizes the table of observed local fields; the subclass passes 1 to cover
     * the included badge binding.
     */
    public ActivityLotsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout fragmentLotQuery, ViewAuctionLiveNowBinding liveNowClickableBadge
        , ConstraintLayout llSocketConnectionError, FixedSlidingTabLayout slidingTabs
        , TimeLeftView timeLeftView, LinearLayout topBarLayout, ViewPager2 viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentLotQuery = fragmentLotQuery;
        this.liveNowClickableBadge = liveNowClickableBadge;
        this.llSocketConnectionError = llSocketConnectionError;
        this.slidingTabs = slidingTabs;
        this.timeLeftView = timeLeftView;
        this.topBarLayout = topBarLayout;
        this.viewPager = viewPager;
    }

    public abstract void setIconManager(@Nullable IconManager iconManager);
    public abstract void setColorManager(@Nullable ColorManager colorManager);
    @Nullable
    public ColorManager getColorManager() {
        return mColorManager;
    }
    @Nullable
    public IconManager getIconManager() {
        return mIconManager;
    }

    @NonNull
    public static ActivityLotsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This overload uses the default component set through DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLotsBinding inflate(@NonNull LayoutInflater inflater) {
        // Here there is no parent, and the root is not attached, so layout params from a parent
        // are not applied to the root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static ActivityLotsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates activity_lots under root (adding it to root when attachToRoot
        // is true) and returns the binding created for it.
        return ViewDataBinding.<ActivityLotsBinding>inflateInternal(inflater, R.layout.activity_lots, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ActivityLotsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityLotsBinding>inflateInternal(inflater, R.layout.activity_lots, null, false, component);
    }

    /**
     * This builds a binding for an existing tree inflated from activity_lots, without inflating
     * again.
     */
    public static ActivityLotsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLotsBinding bind(@NonNull View view, @Nullable Object component) {
        // The result of the generic bind is cast down to this layout's binding type.
        return (ActivityLotsBinding)bind(component, view, R.layout.activity_lots);
    }
}
