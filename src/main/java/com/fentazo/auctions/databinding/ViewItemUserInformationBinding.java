/*
 * Exposes the views of the view_item_user_information layout: a title spinner, name, company and
 * phone fields, and a country code picker with its container and divider. It also exposes one
 * bindable ColorManager. The plain inflate and bind calls supply DataBindingUtil's default
 * component and hand off to the deprecated overloads, which pass the layout id to ViewDataBinding.
 * setColorManager is abstract; the subclass stores the value for getColorManager and schedules
 * restyling of the text fields.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;
import com.hbb20.CountryCodePicker;

/**
 * Only one variable is bindable, so the implementing class needs just one variable bit plus a
 * full-refresh bit.
 */
public abstract class ViewItemUserInformationBinding extends ViewDataBinding {
    @NonNull
    public final CountryCodePicker countryPickerPhone;
    @NonNull
    public final View dividerCountryCodePicker;
    @NonNull
    public final RelativeLayout rlCountryCodePickerLayout;
    @NonNull
    public final Spinner spinnerTitle;
    @NonNull
    public final EditText txtCompanyName;
    @NonNull
    public final EditText txtFirstName;
    @NonNull
    public final EditText txtLastName;
    @NonNull
    public final EditText txtPhoneNumber;
    /**
     * This field is null until setColorManager runs; the subclass passes it to the styling helper
     * even when it is null.
     */
    @Bindable
    protected ColorManager mColorManager;

    //<editor-fold defaultstate="collapsed" desc="Constructor/Initializer Methods">

    public ViewItemUserInformationBinding(Object _bindingComponent, View _root, int _localFieldCount, CountryCodePicker countryPickerPhone, View dividerCountryCodePicker, RelativeLayout rlCountryCodePickerLayout, Spinner spinnerTitle, EditText txtCompanyName, EditText txtFirstName, EditText txtLastName, EditText txtPhoneNumber) {
        // The superclass takes the component, the root and the observed-field count. The eight
        // views are then kept in final fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.countryPickerPhone = countryPickerPhone;
        this.dividerCountryCodePicker = dividerCountryCodePicker;
        this.rlCountryCodePickerLayout = rlCountryCodePickerLayout;
        this.spinnerTitle = spinnerTitle;
        this.txtCompanyName = txtCompanyName;
        this.txtFirstName = txtFirstName;
        this.txtLastName = txtLastName;
        this.txtPhoneNumber = txtPhoneNumber;
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Public Methods">

    @NonNull
    public static ViewItemUserInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewItemUserInformationBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller must attach the returned root itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewItemUserInformationBinding bind(@NonNull View view) {
        // The view must come from view_item_user_information for bind to match it.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public ColorManager getColorManager() {
        return mColorManager;
    }

    /**
     * Implementations store the value and request a rebind rather than styling views at once.
     */
    public abstract void setColorManager(@Nullable ColorManager product);

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Static Deprecated Methods">

    @Deprecated
    @NonNull
    public static ViewItemUserInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true, the view is added to root; when false, root only supplies
        // layout parameters.
        return ViewDataBinding.<ViewItemUserInformationBinding>inflateInternal(inflater, R.layout.view_item_user_information, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ViewItemUserInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Same as above, but with no parent and no attaching.
        return ViewDataBinding.<ViewItemUserInformationBinding>inflateInternal(inflater, R.layout.view_item_user_information, null, false, bindingComponent);
    }

    @Deprecated
    public static ViewItemUserInformationBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on bind returning the binding class tied to this layout id.
        return (ViewItemUserInformationBinding)bind(bindingComponent, view, R.layout.view_item_user_information);
    }

    //</editor-fold>

}
