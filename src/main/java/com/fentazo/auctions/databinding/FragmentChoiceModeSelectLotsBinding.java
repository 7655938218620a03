/*
 * Holds typed references to the views of the lot-selection screen layout, including two nested
 * bindings for the bid-and-timer and total-price containers that the layout includes. Instances
 * come from the static inflate overloads, which build the view tree from
 * R.layout.fragment_choice_mode_select_lots, or from bind, which wraps a root view that is already
 * inflated. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its deprecated twin, and those twins make the library
 * call. The fields are final and set once by the constructor, so a subclass must hand over every
 * view when it is built.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;

/**
 * Abstract base for generated binding of layout fragment_choice_mode_select_lots.
 */
public abstract class FragmentChoiceModeSelectLotsBinding extends ViewDataBinding {
    @NonNull
    public final Button btnAction;

    @NonNull
    public final Button btnNotInterested;

    @NonNull
    public final Button btnSelectAll;

    @NonNull
    public final Button btnUnselectAll;

    @NonNull
    public final CheckBox cbAbsenteeBidLabel;

    @NonNull
    public final ConstraintLayout clMainLayout;

    /**
     * This is the binding object of an included layout, not a view; that layout's own views and
     * its pending-binding state are reached through it.
     */
    @NonNull
    public final ViewChoiceModeSelectionBidAndTimerContainerBinding containerBidAndTimer;

    @NonNull
    public final ViewChoiceModeSelectionTotalPriceContainerBinding containerTotalPrice;

    @NonNull
    public final FrameLayout layoutListOverlay;

    @NonNull
    public final RecyclerView listLots;

    @NonNull
    public final ProgressBar loader;

    @NonNull
    public final TextView textLotCount;

    /**
     * localFieldCount goes straight to the library and sizes the table of observed fields a
     * subclass can watch; the view arguments are stored as given, in this order.
     */
    public FragmentChoiceModeSelectLotsBinding(Object bindingComponent, View root, int localFieldCount, Button btnAction, Button btnNotInterested, Button btnSelectAll, Button btnUnselectAll, CheckBox cbAbsenteeBidLabel, ConstraintLayout clMainLayout, ViewChoiceModeSelectionBidAndTimerContainerBinding containerBidAndTimer, ViewChoiceModeSelectionTotalPriceContainerBinding containerTotalPrice, FrameLayout layoutListOverlay, RecyclerView listLots, ProgressBar loader, TextView textLotCount) {
        super(bindingComponent, root, localFieldCount);
        this.btnAction = btnAction;
        this.btnNotInterested = btnNotInterested;
        this.btnSelectAll = btnSelectAll;
        this.btnUnselectAll = btnUnselectAll;
        this.cbAbsenteeBidLabel = cbAbsenteeBidLabel;
        this.clMainLayout = clMainLayout;
        this.containerBidAndTimer = containerBidAndTimer;
        this.containerTotalPrice = containerTotalPrice;
        this.layoutListOverlay = layoutListOverlay;
        this.listLots = listLots;
        this.loader = loader;
        this.textLotCount = textLotCount;
    }

    /**
     * With attachToRoot true the new tree is added to root; with false, root only supplies layout
     * parameters and the caller attaches the view later.
     */
    @NonNull
    public static FragmentChoiceModeSelectLotsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentChoiceModeSelectLotsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                               @Nullable Object component) {
        return ViewDataBinding.<FragmentChoiceModeSelectLotsBinding>inflateInternal(inflater, R.layout.fragment_choice_mode_select_lots, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the returned root has no parent-derived layout parameters until
     * it is added somewhere.
     */
    @NonNull
    public static FragmentChoiceModeSelectLotsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentChoiceModeSelectLotsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentChoiceModeSelectLotsBinding>inflateInternal(inflater, R.layout.fragment_choice_mode_select_lots, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout, using the default binding component, instead
     * of creating new views.
     */
    public static FragmentChoiceModeSelectLotsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentChoiceModeSelectLotsBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentChoiceModeSelectLotsBinding) bind(component, view, R.layout.fragment_choice_mode_select_lots);
    }
}
