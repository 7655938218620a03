/*
 * Holds typed references to the views of the confirmation layout: the continue button, the main
 * layout, the lot list and the binding of the included total-price container. The static inflate
 * and bind overloads all reach R.layout.fragment_choice_mode_selection_confirmed, each short form
 * supplying the default binding component to its deprecated twin.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;

/**
 * Abstract base for generated binding of layout fragment_choice_mode_selection_confirmed.
 */
public abstract class FragmentChoiceModeSelectionConfirmedBinding extends ViewDataBinding {
    @NonNull
    public final Button btnContinue;

    @NonNull
    public final ConstraintLayout clMainLayout;

    /**
     * A nested binding rather than a view; the included layout's views and pending state live in
     * it.
     */
    @NonNull
    public final ViewChoiceModeSelectionTotalPriceContainerBinding containerTotalPrice;

    @NonNull
    public final RecyclerView listLots;

    /**
     * Stores the four references exactly as given; localFieldCount goes to the library to size the
     * table of fields a subclass observes.
     */
    public FragmentChoiceModeSelectionConfirmedBinding(Object bindingComponent, View root, int localFieldCount, Button btnContinue, ConstraintLayout clMainLayout, ViewChoiceModeSelectionTotalPriceContainerBinding containerTotalPrice, RecyclerView listLots) {
        super(bindingComponent, root, localFieldCount);
        this.btnContinue = btnContinue;
        this.clMainLayout = clMainLayout;
        this.containerTotalPrice = containerTotalPrice;
        this.listLots = listLots;
    }

    /**
     * With attachToRoot false, root still supplies layout parameters but the caller must add the
     * view itself.
     */
    @NonNull
    public static FragmentChoiceModeSelectionConfirmedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentChoiceModeSelectionConfirmedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                               @Nullable Object component) {
        return ViewDataBinding.<FragmentChoiceModeSelectionConfirmedBinding>inflateInternal(inflater, R.layout.fragment_choice_mode_selection_confirmed, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentChoiceModeSelectionConfirmedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes no parent and false, so the new tree stays detached.
     */
    @NonNull
    @Deprecated
    public static FragmentChoiceModeSelectionConfirmedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentChoiceModeSelectionConfirmedBinding>inflateInternal(inflater, R.layout.fragment_choice_mode_selection_confirmed, null, false, component);
    }

    /**
     * Wraps an existing root view of this layout instead of inflating a new one.
     */
    public static FragmentChoiceModeSelectionConfirmedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentChoiceModeSelectionConfirmedBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentChoiceModeSelectionConfirmedBinding) bind(component, view, R.layout.fragment_choice_mode_selection_confirmed);
    }
}
