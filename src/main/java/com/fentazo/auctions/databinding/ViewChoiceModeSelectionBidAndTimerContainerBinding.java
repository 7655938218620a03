/*
 * Holds typed references to the eight views of the choice-mode selection layout that shows a bid
 * and a timer, and offers static entry points to obtain the binding either from an existing view
 * or by inflating the layout. Every `bind` and `inflate` overload funnels into one of two library
 * calls, `ViewDataBinding.bind` or `ViewDataBinding.inflateInternal`, each given this layout's
 * resource id. The overloads without a component argument fill in
 * `DataBindingUtil.getDefaultComponent()`. A concrete subclass finds the views and passes them to
 * the constructor, so the fields are set exactly once.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.widget.CachedAutoSizeTextView;

/**
 * Abstract base for generated binding of layout view_choice_mode_selection_bid_and_timer_container.
 */
abstract public class ViewChoiceModeSelectionBidAndTimerContainerBinding
    extends ViewDataBinding {

    @NonNull
    public final LinearLayoutCompat llSelectionMode;

    @NonNull
    public final ProgressBar progressTimer;

    @NonNull
    public final TextView textBidKey;

    @NonNull
    public final TextView textBidValue;

    @NonNull
    public final CachedAutoSizeTextView textSelectionMode;

    @NonNull
    public final TextView textTimer;

    @NonNull
    public final TextView textTimesTheMoney;

    @NonNull
    public final TextView textUnderTime;

    /**
     * @param bindingComponent    the binding component
     * @param root                the view that the bind method was called on
     * @param localFieldCount     the number of fields in this binding
     */
    public ViewChoiceModeSelectionBidAndTimerContainerBinding(Object bindingComponent,
                                                                 View root, int localFieldCount, LinearLayoutCompat llSelectionMode, ProgressBar progressTimer,
                                                                 TextView textBidKey, TextView textBidValue, CachedAutoSizeTextView textSelectionMode,
                                                                 TextView textTimer, TextView textTimesTheMoney, TextView textUnderTime) {
        // The library base class receives the count of observable local fields; the implementation
        // subclass passes 0 here because the layout observes nothing.
        super(bindingComponent, root, localFieldCount);
        this.llSelectionMode = llSelectionMode;
        this.progressTimer = progressTimer;
        this.textBidKey = textBidKey;
        this.textBidValue = textBidValue;
        this.textSelectionMode = textSelectionMode;
        this.textTimer = textTimer;
        this.textTimesTheMoney = textTimesTheMoney;
        this.textUnderTime = textUnderTime;
    }

    /**
     * Shortcut for the common case: it uses the app-wide default binding component and delegates
     * to the two-argument overload.
     */
    public static com.fentazo.auctions.databinding.ViewChoiceModeSelectionBidAndTimerContainerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates with the default component; `root` and `attachToRoot` keep their usual
     * LayoutInflater meaning.
     */
    @NonNull
    public static com.fentazo.auctions.databinding.ViewChoiceModeSelectionBidAndTimerContainerBinding inflate(@NonNull LayoutInflater inflater,
                                                                                                                     @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static com.fentazo.auctions.databinding.ViewChoiceModeSelectionBidAndTimerContainerBinding bind(
        @NonNull View view, @Nullable Object bindingComponent) {
        // Passing this class's layout id tells the library which binding to build for the view;
        // the cast narrows the base type the library returns.
        return (com.fentazo.auctions.databinding.ViewChoiceModeSelectionBidAndTimerContainerBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.view_choice_mode_selection_bid_and_timer_container);
    }

    @Deprecated
    @NonNull
    public static com.fentazo.auctions.databinding.ViewChoiceModeSelectionBidAndTimerContainerBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        // The layout is inflated under `root` (attached when `attachToRoot` is true) and its
        // binding is created in the same step.
        return (com.fentazo.auctions.databinding.ViewChoiceModeSelectionBidAndTimerContainerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_choice_mode_selection_bid_and_timer_container, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static com.fentazo.auctions.databinding.ViewChoiceModeSelectionBidAndTimerContainerBinding inflate(
        @NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload, which inflates with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static com.fentazo.auctions.databinding.ViewChoiceModeSelectionBidAndTimerContainerBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent and attachToRoot false, the new view stays detached, and the root's
        // XML layout params are not applied until a parent adds it.
        return (com.fentazo.auctions.databinding.ViewChoiceModeSelectionBidAndTimerContainerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_choice_mode_selection_bid_and_timer_container, null, false, bindingComponent);
    }
}
