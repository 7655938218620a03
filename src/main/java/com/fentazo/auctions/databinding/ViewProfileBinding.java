/*
 * Typed handle for the view_profile layout in the androidx data binding library. It keeps final
 * references to the profile labels and option rows, holds the bindable ColorManager, and offers
 * static factories that either inflate the layout or attach to a view already inflated from it.
 * ViewProfileBindingImpl implements setColorManager and pushes the manager's color into the views,
 * while getColorManager here only reads the stored field. Every factory overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.view_profile, and that
 * layout id is what ties this class to its XML.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;

public abstract class ViewProfileBinding extends ViewDataBinding {
    @NonNull
    public final TextView lblEmail;
    @NonNull
    public final TextView lblName;
    @NonNull
    public final TextView lblPhone;
    @NonNull
    public final TextView profileLabelEmail;
    @NonNull
    public final TextView profileLabelPhone;
    /**
     * Option rows are typed as plain View, so only View methods such as click listeners are
     * reachable without a cast.
     */
    @NonNull
    public final View profileOptionAccountInfo;
    @NonNull
    public final View profileOptionChangePassword;
    @NonNull
    public final View profileOptionDeleteAccount;
    @NonNull
    public final View profileOptionSavedSearches;
    @NonNull
    public final View profileOptionShipping;
    @NonNull
    public final TextView tvSettingTitle;
    /**
     * Bindable state shared with the subclass. It stays null until setColorManager is called, and
     * getColorManager returns it as is.
     */
    @Bindable
    protected ColorManager mColorManager;

    /**
     * Receives views the subclass has already located, in this parameter order rather than the
     * order they appear in the layout. _localFieldCount is passed straight to the library.
     */
    public ViewProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView lblEmail, TextView lblName, TextView lblPhone, TextView profileLabelEmail,
            TextView profileLabelPhone, View profileOptionAccountInfo,
            View profileOptionChangePassword, View profileOptionDeleteAccount,
            View profileOptionSavedSearches, View profileOptionShipping,
            TextView tvSettingTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lblEmail = lblEmail;
        this.lblName = lblName;
        this.lblPhone = lblPhone;
        this.profileLabelEmail = profileLabelEmail;
        this.profileLabelPhone = profileLabelPhone;
        this.profileOptionAccountInfo = profileOptionAccountInfo;
        this.profileOptionChangePassword = profileOptionChangePassword;
        this.profileOptionDeleteAccount = profileOptionDeleteAccount;
        this.profileOptionSavedSearches = profileOptionSavedSearches;
        this.profileOptionShipping = profileOptionShipping;
        this.tvSettingTitle = tvSettingTitle;
    }

    public abstract void setColorManager(@Nullable ColorManager colorManager);

    @Nullable
    public ColorManager getColorManager() {
        return mColorManager;
    }

    @NonNull
    public static ViewProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the library's default component and delegates to the deprecated four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so no parent layout params are applied
        // to the root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object _bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_profile, root, attachToRoot, _bindingComponent);
    }

    @NonNull
    @Deprecated
    public static ViewProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object _bindingComponent) {
        // Same as the overload above with root fixed to null and attachToRoot fixed to false.
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_profile, null, false, _bindingComponent);
    }

    public static ViewProfileBinding bind(@NonNull View view) {
        // Wraps a view already inflated from view_profile, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewProfileBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        // The cast narrows the library's general ViewDataBinding return type to this class.
        return (ViewProfileBinding)bind(_bindingComponent, view, R.layout.view_profile);
    }
}
