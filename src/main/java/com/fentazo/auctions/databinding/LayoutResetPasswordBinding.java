/*
 * Provides a typed handle on the reset password layout: it exposes the submit button and the email
 * field, and it holds one bindable ColorManager. Every inflate and bind overload resolves to
 * layout_reset_password and returns the concrete subclass. That subclass implements
 * setColorManager and styles both views from the manager.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;

public abstract class LayoutResetPasswordBinding extends ViewDataBinding {

    /**
     * May be null. The subclass still passes it to its styling calls when it is null.
     */
    @Bindable
    protected ColorManager mColorManager;

    @NonNull
    public final Button resetPasswordBtnSubmit;

    @NonNull
    public final EditText resetPasswordEmail;

    /**
     * Takes the button and the email field as already-located views. The first three arguments
     * pass straight to ViewDataBinding.
     */
    public LayoutResetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, Button resetPasswordBtnSubmit, EditText resetPasswordEmail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.resetPasswordBtnSubmit = resetPasswordBtnSubmit;
        this.resetPasswordEmail = resetPasswordEmail;
    }

    /**
     * Implementations store the manager and schedule a rebind rather than styling the views at
     * once.
     */
    public abstract void setColorManager(@Nullable ColorManager colorManager);

    @Nullable
    public ColorManager getColorManager() {
        return mColorManager;
    }

    /**
     * Supplies the default component and delegates to the four-argument inflate.
     */
    @NonNull
    public static LayoutResetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root view is detached and has no parent layout parameters.
     */
    @NonNull
    public static LayoutResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutResetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (LayoutResetPasswordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_reset_password, (ViewGroup)null, false, component);
    }

    @Deprecated
    @NonNull
    public static LayoutResetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutResetPasswordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_reset_password, root, attachToRoot, component);
    }

    /**
     * Binds an already-inflated layout_reset_password view with the default component.
     */
    public static LayoutResetPasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Looks up the binding by layout id. The cast holds only for views from this layout.
     */
    @Deprecated
    public static LayoutResetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutResetPasswordBinding)ViewDataBinding.bind(component, view, R.layout.layout_reset_password);
    }
}
