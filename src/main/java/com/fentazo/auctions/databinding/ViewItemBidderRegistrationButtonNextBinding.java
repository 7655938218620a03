/*
 * Exposes the next button of its layout and the bindable ColorManager that styles it. bind and
 * inflate overloads without a component argument add DataBindingUtil's default component and
 * delegate to deprecated overloads. Those overloads give the layout resource to ViewDataBinding
 * and cast the result. A subclass passes in the button and implements setColorManager.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;

public abstract class ViewItemBidderRegistrationButtonNextBinding extends ViewDataBinding {

    @NonNull
    public final Button btnNext;
    /**
     * Null until setColorManager stores a manager; getColorManager returns it unchanged.
     */
    @Bindable
    protected ColorManager mColorManager;

    /**
     * _localFieldCount tells ViewDataBinding how many observed fields to track.
     */
    public ViewItemBidderRegistrationButtonNextBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Button btnNext) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNext = btnNext;
    }

    /**
     * Binds an existing view of the next-button layout with the default component.
     */
    public static ViewItemBidderRegistrationButtonNextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewItemBidderRegistrationButtonNextBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * attachToParent true adds the hierarchy to viewGroup; false only takes layout parameters from
     * it.
     */
    @NonNull
    public static ViewItemBidderRegistrationButtonNextBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The concrete setter marks a dirty bit and requests a rebind, so the button is restyled later
     * rather than at once.
     */
    public abstract void setColorManager(@Nullable ColorManager colorManager);

    @Nullable
    public ColorManager getColorManager() {
        return this.mColorManager;
    }

    @Deprecated
    public static ViewItemBidderRegistrationButtonNextBinding bind(@NonNull View view, @Nullable Object obj) {
        // Valid cast because ViewDataBinding.bind creates the binding registered for this layout
        // id.
        return (ViewItemBidderRegistrationButtonNextBinding) ViewDataBinding.bind(obj, view,
                R.layout.view_item_bidder_registration_button_next);
    }

    @Deprecated
    @NonNull
    public static ViewItemBidderRegistrationButtonNextBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object obj) {
        return (ViewItemBidderRegistrationButtonNextBinding) ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.view_item_bidder_registration_button_next, viewGroup, attachToParent, obj);
    }

    @Deprecated
    @NonNull
    public static ViewItemBidderRegistrationButtonNextBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable Object obj) {
        // No parent and no attachment, so the root gets no container layout parameters.
        return (ViewItemBidderRegistrationButtonNextBinding) ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.view_item_bidder_registration_button_next, null, false, obj);
    }
}
