/*
 * Defines the binding type for the view_preferred_payment_method layout: a spinner, a header, a
 * description and an underline view, plus a bindable ColorManager. The concrete subclass passes
 * the four views to the constructor and implements setColorManager. Callers obtain instances
 * through the static inflate or bind methods. The overloads without a component argument fill in
 * DataBindingUtil's default component and forward to the deprecated overloads, which pass the
 * layout to ViewDataBinding.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;

public abstract class ViewPreferredPaymentMethodBinding extends ViewDataBinding {

    /**
     * The spinner from which the preferred payment method is chosen; its styling is applied by the
     * subclass.
     */
    @NonNull
    public final Spinner registrationPrefPaymentMethod;
    @NonNull
    public final TextView registrationPrefPaymentMethodDesc;
    @NonNull
    public final TextView registrationPrefPaymentMethodHeader;
    /**
     * Typed as a plain View because only its background is set, not any text or image.
     */
    @NonNull
    public final View registrationPrefPaymentMethodUnderline;
    /**
     * Null until the subclass setter assigns it; getColorManager simply returns the current value.
     */
    @Bindable
    protected ColorManager mColorManager;

    /**
     * The parameters follow the order the subclass resolves them in, and _localFieldCount is
     * forwarded to ViewDataBinding unchanged.
     */
    public ViewPreferredPaymentMethodBinding(Object _bindingComponent, View _root,
        int _localFieldCount, Spinner registrationPrefPaymentMethod,
        TextView registrationPrefPaymentMethodDesc, TextView registrationPrefPaymentMethodHeader,
        View registrationPrefPaymentMethodUnderline) {
        super(_bindingComponent, _root, _localFieldCount);
        this.registrationPrefPaymentMethod = registrationPrefPaymentMethod;
        this.registrationPrefPaymentMethodDesc = registrationPrefPaymentMethodDesc;
        this.registrationPrefPaymentMethodHeader = registrationPrefPaymentMethodHeader;
        this.registrationPrefPaymentMethodUnderline = registrationPrefPaymentMethodUnderline;
    }

    public abstract void setColorManager(@Nullable ColorManager colorManager);

    @Nullable
    public ColorManager getColorManager() {
        return mColorManager;
    }

    @NonNull
    public static ViewPreferredPaymentMethodBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot
    ) {
        // Supplies the default component so that callers need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewPreferredPaymentMethodBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot,
        @Nullable Object component
    ) {
        // When attachToRoot is true, the layout is added to root; otherwise root only contributes
        // layout parameters.
        return ViewDataBinding.<ViewPreferredPaymentMethodBinding>inflateInternal(inflater,
            R.layout.view_preferred_payment_method, root, attachToRoot, component);
    }

    @NonNull
    public static ViewPreferredPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewPreferredPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // The result has no parent and is not attached, so the caller must place its root view.
        return ViewDataBinding.<ViewPreferredPaymentMethodBinding>inflateInternal(inflater, R.layout.view_preferred_payment_method, null, false, component);
    }

    public static ViewPreferredPaymentMethodBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewPreferredPaymentMethodBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Wraps an existing view of this layout instead of inflating a new one.
        return (ViewPreferredPaymentMethodBinding) ViewDataBinding.bind(component, view, R.layout.view_preferred_payment_method);
    }
}
