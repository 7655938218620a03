/*
 * Declares the binding type for the view_auction_live_now layout. It exposes four child views as
 * final fields, passed in through the constructor, and two bindable variables, a ColorManager and
 * an IconManager, whose setters are left to a subclass. Static inflate overloads build the layout
 * and bind overloads attach to an already inflated view. The forms without a component argument
 * fall back to DataBindingUtil's default component and forward to the deprecated forms, which pass
 * the layout id to ViewDataBinding.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.IconManager;
import com.fentazo.auctions.ui.widget.BrandedProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;

/**
 * Abstract base for generated binding of layout view_auction_live_now.
 */
public abstract class ViewAuctionLiveNowBinding extends ViewDataBinding {
    /**
     * Set once in the constructor from the mapped view tree, and non-null by its annotation.
     */
    @NonNull
    public final LinearLayout layoutLiveNowBadge;

    /**
     * A BrandedProgressBar held by this binding and assigned once in the constructor.
     */
    @NonNull
    public final BrandedProgressBar progressBarLiveNowBadge;

    @NonNull
    public final TextView textAuction;

    @NonNull
    public final TextView textJoin;

    /**
     * Backs getColorManager and is written by the subclass's setColorManager; it may be null.
     */
    @Bindable
    protected ColorManager mColorManager;

    /**
     * Backs getIconManager and is written by the subclass's setIconManager; it may be null.
     */
    @Bindable
    protected IconManager mIconManager;

    /**
     * Subclasses pass in the four child views they found in the inflated tree. The fields are
     * final, so they cannot be swapped after construction.
     */
    public ViewAuctionLiveNowBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout layoutLiveNowBadge, BrandedProgressBar progressBarLiveNowBadge, TextView textAuction, TextView textJoin) {
        super(bindingComponent, root, localFieldCount);
        this.layoutLiveNowBadge = layoutLiveNowBadge;
        this.progressBarLiveNowBadge = progressBarLiveNowBadge;
        this.textAuction = textAuction;
        this.textJoin = textJoin;
    }

    /**
     * Abstract so the concrete binding decides how a new ColorManager triggers a rebind.
     */
    public abstract void setColorManager(@Nullable ColorManager colorManager);

    @Nullable
    public ColorManager getColorManager() {
        return mColorManager;
    }

    /**
     * Abstract like setColorManager; the subclass stores the IconManager in mIconManager.
     */
    public abstract void setIconManager(@Nullable IconManager iconManager);

    @Nullable
    public IconManager getIconManager() {
        return mIconManager;
    }

    /**
     * When root is null, attachToRoot is ignored and the returned view has no parent.
     */
    @NonNull
    public static ViewAuctionLiveNowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Uses R.layout.view_auction_live_now with inflateInternal and returns the binding typed to
     * this class.
     */
    @NonNull
    @Deprecated
    public static ViewAuctionLiveNowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                               @Nullable Object component) {
        return ViewDataBinding.<ViewAuctionLiveNowBinding>inflateInternal(inflater, R.layout.view_auction_live_now, root, attachToRoot, component);
    }

    @NonNull
    public static ViewAuctionLiveNowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Always inflates without a parent: root is null and attachToRoot is false.
     */
    @NonNull
    @Deprecated
    public static ViewAuctionLiveNowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ViewAuctionLiveNowBinding>inflateInternal(inflater, R.layout.view_auction_live_now, null, false, component);
    }

    /**
     * Attaches to a view that already exists; nothing is inflated.
     */
    public static ViewAuctionLiveNowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Looks up the binding by this layout's id, so the view must come from view_auction_live_now
     * for the cast to succeed.
     */
    @Deprecated
    public static ViewAuctionLiveNowBinding bind(@NonNull View view, @Nullable Object component) {
        return (ViewAuctionLiveNowBinding) bind(component, view, R.layout.view_auction_live_now);
    }
}
