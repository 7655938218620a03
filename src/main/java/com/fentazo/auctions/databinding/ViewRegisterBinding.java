/*
 * Typed handle for the view_register layout. It exposes the registration form's text inputs,
 * checkboxes, terms views and register button as final fields, holds a bindable ColorManager, and
 * provides factories that inflate the layout or bind an existing view. ViewRegisterBindingImpl
 * supplies setColorManager and applies the manager's colors to these fields. Every factory ends in
 * the library's inflateInternal or bind with R.layout.view_register.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;

public abstract class ViewRegisterBinding extends ViewDataBinding {
    @NonNull
    public final Button btnRegister;
    /**
     * Typed as AppCompatCheckBox, so the subclass casts its slot to that class. A view of another
     * class in that slot would throw ClassCastException.
     */
    @NonNull
    public final AppCompatCheckBox cbEmailOptIn;
    @NonNull
    public final LinearLayout layoutTerms;
    @NonNull
    public final CheckBox terms;
    @NonNull
    public final TextView termsMessage;
    @NonNull
    public final TextView tvTerms;
    @NonNull
    public final EditText txtEmail;
    /**
     * txtFirstName alone is AppCompatEditText; the other text inputs are plain EditText.
     */
    @NonNull
    public final AppCompatEditText txtFirstName;
    @NonNull
    public final EditText txtLastName;
    @NonNull
    public final EditText txtPassword;
    @NonNull
    public final EditText txtPhoneNumber;
    /**
     * Null until setColorManager is called; the getter returns it unchanged.
     */
    @Bindable
    protected ColorManager mColorManager;

    /**
     * Views arrive in this parameter order from the subclass, which pulls each one from its own
     * array slot.
     */
    public ViewRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnRegister, AppCompatCheckBox cbEmailOptIn, LinearLayout layoutTerms,
            CheckBox terms, TextView termsMessage, TextView tvTerms, EditText txtEmail,
            AppCompatEditText txtFirstName, EditText txtLastName, EditText txtPassword,
            EditText txtPhoneNumber) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRegister = btnRegister;
        this.cbEmailOptIn = cbEmailOptIn;
        this.layoutTerms = layoutTerms;
        this.terms = terms;
        this.termsMessage = termsMessage;
        this.tvTerms = tvTerms;
        this.txtEmail = txtEmail;
        this.txtFirstName = txtFirstName;
        this.txtLastName = txtLastName;
        this.txtPassword = txtPassword;
        this.txtPhoneNumber = txtPhoneNumber;
    }

    public abstract void setColorManager(@Nullable ColorManager colorManager);

    @Nullable
    public ColorManager getColorManager() {
        return mColorManager;
    }

    @NonNull
    public static ViewRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the returned root is not added to any ViewGroup.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object _bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_register, root, attachToRoot, _bindingComponent);
    }

    @NonNull
    @Deprecated
    public static ViewRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object _bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_register, null, false, _bindingComponent);
    }

    public static ViewRegisterBinding bind(@NonNull View view) {
        // Wraps a view already inflated from view_register.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewRegisterBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        // The cast narrows the library's general return type to this class.
        return (ViewRegisterBinding)bind(_bindingComponent, view, R.layout.view_register);
    }
}
