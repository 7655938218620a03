/*
 * Exposes the add-new-card button of its layout together with the bindable ColorManager that
 * styles it. Overloads of bind and inflate without a component argument supply DataBindingUtil's
 * default component and forward to deprecated overloads. Those overloads pass the layout resource
 * to ViewDataBinding and cast what it returns to this type. The subclass fills the button through
 * the constructor and implements setColorManager.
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

public abstract class ViewItemBidderRegistrationAddcardButtonAddNewBinding extends ViewDataBinding {

    /**
     * Read by getColorManager and by the subclass while styling the button; null until
     * setColorManager runs.
     */
    @Bindable
    protected ColorManager mColorManager;
    @NonNull
    public final Button registrationAddNewCard;

    /**
     * Receives the button already found in the inflated view; _localFieldCount is the
     * observed-field count ViewDataBinding keeps.
     */
    public ViewItemBidderRegistrationAddcardButtonAddNewBinding(Object _bindingComponent,
            View _root, int _localFieldCount, Button registrationAddNewCard) {
        super(_bindingComponent, _root, _localFieldCount);
        this.registrationAddNewCard = registrationAddNewCard;
    }

    /**
     * Binds an existing view of the add-new-card layout with the default binding component.
     */
    public static ViewItemBidderRegistrationAddcardButtonAddNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewItemBidderRegistrationAddcardButtonAddNewBinding inflate(
            @NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * attachToParent true adds the hierarchy to viewGroup; false uses the parent only for layout
     * parameters.
     */
    @NonNull
    public static ViewItemBidderRegistrationAddcardButtonAddNewBinding inflate(
            @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The concrete setter marks the color dirty and requests a rebind, so the button is restyled
     * on a later binding pass.
     */
    public abstract void setColorManager(@Nullable ColorManager colorManager);

    @Nullable
    public ColorManager getColorManager() {
        return this.mColorManager;
    }

    @Deprecated
    public static ViewItemBidderRegistrationAddcardButtonAddNewBinding bind(@NonNull View view,
            @Nullable Object obj) {
        // Casting is valid because ViewDataBinding.bind builds the binding registered for this
        // layout id.
        return (ViewItemBidderRegistrationAddcardButtonAddNewBinding) ViewDataBinding.bind(obj, view,
                R.layout.view_item_bidder_registration_addcard_button_add_new);
    }

    @Deprecated
    @NonNull
    public static ViewItemBidderRegistrationAddcardButtonAddNewBinding inflate(
            @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent,
            @Nullable Object obj) {
        // A null viewGroup inflates the layout without a parent.
        return (ViewItemBidderRegistrationAddcardButtonAddNewBinding) ViewDataBinding.inflateInternal(
                layoutInflater, R.layout.view_item_bidder_registration_addcard_button_add_new,
                viewGroup, attachToParent, obj);
    }

    @Deprecated
    @NonNull
    public static ViewItemBidderRegistrationAddcardButtonAddNewBinding inflate(
            @NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // No parent and no attachment, so the root's layout parameters are not resolved against
        // any container.
        return (ViewItemBidderRegistrationAddcardButtonAddNewBinding) ViewDataBinding.inflateInternal(
                layoutInflater, R.layout.view_item_bidder_registration_addcard_button_add_new,
                null, false, obj);
    }
}
