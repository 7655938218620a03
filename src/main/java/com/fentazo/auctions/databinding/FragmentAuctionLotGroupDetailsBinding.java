/*
 * Gives typed access to the fragment_auction_lot_group_details layout and exposes its totalPrice
 * TextView and its totalPriceContainer LinearLayout as final fields filled by the constructor.
 * Instances come from the inflate overloads, which create a new view tree, or from bind, which
 * wraps an existing one. The overloads without a component use DataBindingUtil's default and
 * forward to the deprecated ones. Those pass R.layout.fragment_auction_lot_group_details to
 * ViewDataBinding.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;

/**
 * Abstract base for generated binding of layout fragment_auction_lot_group_details.
 */
public abstract class FragmentAuctionLotGroupDetailsBinding extends ViewDataBinding {
    /**
     * Assigned once, from slot 1 of the subclass's view lookup.
     */
    @NonNull
    public final TextView totalPrice;

    /**
     * Assigned once, from slot 2 of the subclass's view lookup.
     */
    @NonNull
    public final LinearLayout totalPriceContainer;

    /**
     * The view arguments must come in the order TextView then LinearLayout, matching the slot
     * order the subclass reads.
     */
    public FragmentAuctionLotGroupDetailsBinding(Object bindingComponent, View root, int localFieldCount, TextView totalPrice, LinearLayout totalPriceContainer) {
        super(bindingComponent, root, localFieldCount);
        this.totalPrice = totalPrice;
        this.totalPriceContainer = totalPriceContainer;
    }

    @NonNull
    public static FragmentAuctionLotGroupDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAuctionLotGroupDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                               @Nullable Object component) {
        return ViewDataBinding.<FragmentAuctionLotGroupDetailsBinding>inflateInternal(inflater, R.layout.fragment_auction_lot_group_details, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentAuctionLotGroupDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAuctionLotGroupDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, with no parent to supply layout parameters.
        return ViewDataBinding.<FragmentAuctionLotGroupDetailsBinding>inflateInternal(inflater, R.layout.fragment_auction_lot_group_details, null, false, component);
    }

    public static FragmentAuctionLotGroupDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAuctionLotGroupDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the binding that ViewDataBinding returns for this layout id.
        return (FragmentAuctionLotGroupDetailsBinding) bind(component, view, R.layout.fragment_auction_lot_group_details);
    }
}
