/*
 * Holds the three text views of the choice-mode total-price layout (selected lot count, total sum,
 * disclaimer) and exposes static ways to bind an existing view or inflate the layout. Each public
 * overload that takes no component supplies the default data binding component and forwards to a
 * deprecated overload, which calls `ViewDataBinding.bind` or `ViewDataBinding.inflateInternal`
 * with this layout's id and casts the result. The implementation subclass locates the views and
 * passes them to the constructor, which stores each in a final field.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;

/**
 * Abstract base for generated binding of layout view_choice_mode_selection_total_price_container.
 */
abstract public class ViewChoiceModeSelectionTotalPriceContainerBinding
    extends ViewDataBinding {

    @NonNull
    public final TextView textDisclaimer;

    @NonNull
    public final TextView textSelectedLotsCount;

    @NonNull
    public final TextView textTotalSum;

    /**
     * @param bindingComponent    the binding component
     * @param root                the view that the bind method was called on
     * @param localFieldCount     the number of fields in this binding
     */
    public ViewChoiceModeSelectionTotalPriceContainerBinding(Object bindingComponent,
                                                                View root, int localFieldCount, TextView textDisclaimer, TextView textSelectedLotsCount,
                                                                TextView textTotalSum) {
        // `localFieldCount` sizes the library's observer bookkeeping; the implementation subclass
        // passes 0 because no observable fields exist.
        super(bindingComponent, root, localFieldCount);
        this.textDisclaimer = textDisclaimer;
        this.textSelectedLotsCount = textSelectedLotsCount;
        this.textTotalSum = textTotalSum;
    }

    /**
     * Uses the default binding component and forwards to the two-argument overload.
     */
    public static com.fentazo.auctions.databinding.ViewChoiceModeSelectionTotalPriceContainerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.fentazo.auctions.databinding.ViewChoiceModeSelectionTotalPriceContainerBinding inflate(@NonNull LayoutInflater inflater,
                                                                                                                   @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component, keeping the caller's parent and attach choice.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static com.fentazo.auctions.databinding.ViewChoiceModeSelectionTotalPriceContainerBinding bind(
        @NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells the library which binding to create for the given view, and the cast
        // narrows the base type it returns.
        return (com.fentazo.auctions.databinding.ViewChoiceModeSelectionTotalPriceContainerBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.view_choice_mode_selection_total_price_container);
    }

    @Deprecated
    @NonNull
    public static com.fentazo.auctions.databinding.ViewChoiceModeSelectionTotalPriceContainerBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        // Inflation and binding creation happen in one library call, with the parent and attach
        // flag passed through unchanged.
        return (com.fentazo.auctions.databinding.ViewChoiceModeSelectionTotalPriceContainerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_choice_mode_selection_total_price_container, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static com.fentazo.auctions.databinding.ViewChoiceModeSelectionTotalPriceContainerBinding inflate(
        @NonNull LayoutInflater inflater) {
        // Forwards to the overload that inflates without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static com.fentazo.auctions.databinding.ViewChoiceModeSelectionTotalPriceContainerBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with attachToRoot false leaves the view detached, and the root's XML
        // layout params are not applied until it is added somewhere.
        return (com.fentazo.auctions.databinding.ViewChoiceModeSelectionTotalPriceContainerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_choice_mode_selection_total_price_container, null, false, bindingComponent);
    }
}
