/*
 * Typed handle for the view_sellprocess_contact layout. It exposes the email label, the
 * phone-number container and the phone-number input, plus a bindable ColorManager. Static
 * factories inflate the layout or bind an existing view, each ending in the library's
 * inflateInternal or bind with R.layout.view_sellprocess_contact.
 * ViewSellprocessContactBindingImpl supplies setColorManager.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;

public abstract class ViewSellprocessContactBinding extends ViewDataBinding {
    @NonNull
    public final TextView lblEmail;
    /**
     * Typed as LinearLayout, so the subclass must cast its slot to that class.
     */
    @NonNull
    public final LinearLayout llPhoneNumberContainer;
    @NonNull
    public final EditText txtPhoneNumber;
    /**
     * Stays null until setColorManager stores a manager; getColorManager returns it unchanged.
     */
    @Bindable
    protected ColorManager mColorManager;

    /**
     * The three views are assigned once here and cannot be replaced later, since the fields are
     * final.
     */
    public ViewSellprocessContactBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView lblEmail, LinearLayout llPhoneNumberContainer,
            EditText txtPhoneNumber) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lblEmail = lblEmail;
        this.llPhoneNumberContainer = llPhoneNumberContainer;
        this.txtPhoneNumber = txtPhoneNumber;
    }

    public abstract void setColorManager(@Nullable ColorManager colorManager);

    @Nullable
    public ColorManager getColorManager() {
        return mColorManager;
    }

    @NonNull
    public static ViewSellprocessContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewSellprocessContactBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewSellprocessContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object _bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_sellprocess_contact, root, attachToRoot, _bindingComponent);
    }

    @NonNull
    @Deprecated
    public static ViewSellprocessContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object _bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_sellprocess_contact, null, false, _bindingComponent);
    }

    public static ViewSellprocessContactBinding bind(@NonNull View view) {
        // Binds a view already inflated from view_sellprocess_contact.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewSellprocessContactBinding bind(@NonNull View view,
            @Nullable Object _bindingComponent) {
        // The cast narrows the library's general ViewDataBinding result to this class.
        return (ViewSellprocessContactBinding)bind(_bindingComponent, view, R.layout.view_sellprocess_contact);
    }
}
