/*
 * Declares the typed binding for the row_lot_item_header layout. It exposes five views as public
 * final fields, a RelativeLayout, three TextViews and a LinearLayout, together with a ColorManager
 * variable. The view fields are filled once, from constructor arguments supplied by a subclass.
 * The inflate and bind overloads without a component argument add
 * DataBindingUtil.getDefaultComponent() and forward to the overloads that pass
 * R.layout.row_lot_item_header to ViewDataBinding. setColorManager is left for the subclass to
 * implement.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.fentazo.auctions.automation.ColorManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;

/**
 * Abstract base for generated binding of layout row_lot_item_header.
 */
public abstract class RowLotItemHeaderBinding extends ViewDataBinding {
    /**
     * Each view field is final and set only in the constructor, so it refers to the same view for
     * the whole life of the binding.
     */
    @NonNull
    public final RelativeLayout fakeRow;

    @NonNull
    public final TextView lblAuctionInfo;

    @NonNull
    public final TextView lblAuctionTitle;

    @NonNull
    public final TextView lblTimeLeft;

    @NonNull
    public final LinearLayout lotRow;

    /**
     * This field is written only through the subclass's setColorManager and stays null until set;
     * getColorManager returns it directly.
     */
    @Bindable
    protected ColorManager mColorManager;

    /**
     * The base constructor runs first, then the five view arguments are stored in the order given,
     * so a subclass must pass them in this order.
     */
    public RowLotItemHeaderBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout fakeRow, TextView lblAuctionInfo, TextView lblAuctionTitle, TextView lblTimeLeft, LinearLayout lotRow) {
        super(bindingComponent, root, localFieldCount);
        this.fakeRow = fakeRow;
        this.lblAuctionInfo = lblAuctionInfo;
        this.lblAuctionTitle = lblAuctionTitle;
        this.lblTimeLeft = lblTimeLeft;
        this.lotRow = lotRow;
    }

    public abstract void setColorManager(@Nullable ColorManager colorManager);

    @Nullable
    public ColorManager getColorManager() {
        return mColorManager;
    }

    @NonNull
    public static RowLotItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowLotItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                               @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout parameters and the header is not
        // added to it.
        return ViewDataBinding.<RowLotItemHeaderBinding>inflateInternal(inflater, R.layout.row_lot_item_header, root, attachToRoot, component);
    }

    @NonNull
    public static RowLotItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowLotItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and a false attach flag give a detached view that has no parent layout
        // parameters.
        return ViewDataBinding.<RowLotItemHeaderBinding>inflateInternal(inflater, R.layout.row_lot_item_header, null, false, component);
    }

    public static RowLotItemHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowLotItemHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from row_lot_item_header; bind looks up the binding for
        // that layout id, and the view fields are then filled from that layout.
        return (RowLotItemHeaderBinding) bind(component, view, R.layout.row_lot_item_header);
    }
}
