/*
 * Provides typed access to the five views of the credit card row layout and holds its bindable
 * ColorManager. The views are a card label, a divider, a radio button, an edit label and the
 * relative layout containing them. Overloads without a component argument supply DataBindingUtil's
 * default component and forward to deprecated overloads. Those overloads pass the layout resource
 * to ViewDataBinding and cast the result. A concrete subclass supplies the views through the
 * constructor and implements setColorManager.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;

public abstract class ViewItemCreditcardBinding extends ViewDataBinding {

    @NonNull
    public final TextView accountInfoCCard;
    /**
     * Typed as a plain View, so only View methods are available on the divider.
     */
    @NonNull
    public final View accountInfoCCardDivider;
    @NonNull
    public final RadioButton accountInfoCCardRadiobtn;
    @NonNull
    public final TextView accountInfoEditCCardInfo;
    @NonNull
    public final RelativeLayout accountInfoEditCCardInfoLayout;
    /**
     * Null until setColorManager stores a manager; getColorManager returns it as stored.
     */
    @Bindable
    protected ColorManager mColorManager;

    /**
     * _localFieldCount is given to ViewDataBinding as the number of observed fields to track.
     */
    public ViewItemCreditcardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView accountInfoCCard, View accountInfoCCardDivider,
            RadioButton accountInfoCCardRadiobtn, TextView accountInfoEditCCardInfo,
            RelativeLayout accountInfoEditCCardInfoLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountInfoCCard = accountInfoCCard;
        this.accountInfoCCardDivider = accountInfoCCardDivider;
        this.accountInfoCCardRadiobtn = accountInfoCCardRadiobtn;
        this.accountInfoEditCCardInfo = accountInfoEditCCardInfo;
        this.accountInfoEditCCardInfoLayout = accountInfoEditCCardInfoLayout;
    }

    /**
     * Binds an existing view of the credit card layout using the default binding component.
     */
    public static ViewItemCreditcardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewItemCreditcardBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * attachToParent true adds the hierarchy to viewGroup; false only takes layout parameters from
     * it.
     */
    @NonNull
    public static ViewItemCreditcardBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The concrete setter marks a dirty bit and requests a rebind, so the radio button's tint is
     * refreshed on a later pass.
     */
    public abstract void setColorManager(@Nullable ColorManager colorManager);

    @Nullable
    public ColorManager getColorManager() {
        return this.mColorManager;
    }

    @Deprecated
    public static ViewItemCreditcardBinding bind(@NonNull View view, @Nullable Object obj) {
        // The cast is valid because ViewDataBinding.bind creates the binding registered for this
        // layout id.
        return (ViewItemCreditcardBinding) ViewDataBinding.bind(obj, view, R.layout.view_item_creditcard);
    }

    @Deprecated
    @NonNull
    public static ViewItemCreditcardBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object obj) {
        // A null viewGroup inflates without a parent.
        return (ViewItemCreditcardBinding) ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.view_item_creditcard, viewGroup, attachToParent, obj);
    }

    @Deprecated
    @NonNull
    public static ViewItemCreditcardBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable Object obj) {
        // No parent and no attachment, so the root's layout parameters are not resolved against a
        // container.
        return (ViewItemCreditcardBinding) ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.view_item_creditcard, null, false, obj);
    }
}
