/*
 * Declares the abstract binding for the activity_branding layout. It exposes the reload button,
 * progress bar, root RelativeLayout and message TextView as final fields, and it keeps two
 * bindable variables: a branding view model and a configuration manager. Every static bind and
 * inflate factory ends in ViewDataBinding.bind or inflateInternal with R.layout.activity_branding,
 * and the undeprecated overloads only add DataBindingUtil's default component. The setters are
 * abstract, so a subclass decides how a new value is observed and pushed into the views, and the
 * getters just return the protected fields those setters write.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.BrandingActivity;
import com.fentazo.auctions.ui.widget.BrandedProgressBar;

public abstract class ActivityBrandingBinding extends ViewDataBinding {
    @NonNull
    public final Button btnReload;
    @NonNull
    public final BrandedProgressBar progressBar;
    @NonNull
    public final RelativeLayout rlNormalContent;
    @NonNull
    public final TextView textView;
    @Bindable
    protected BrandingActivity.BrandingViewModel mBrandingViewModel;
    @Bindable
    protected ConfigurationManager mConfigurationManager;

    /**
     * The view arguments arrive already found in the inflated hierarchy, and i2 is passed
     * unchanged to ViewDataBinding as its count of observed local fields.
     */
    public ActivityBrandingBinding(Object obj, View view, int i2, Button button, BrandedProgressBar brandedProgressBar, RelativeLayout relativeLayout, TextView textView) {
        super(obj, view, i2);
        this.btnReload = button;
        this.progressBar = brandedProgressBar;
        this.rlNormalContent = relativeLayout;
        this.textView = textView;
    }

    public static ActivityBrandingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBrandingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * An implementation has to store the value in mBrandingViewModel, because getBrandingViewModel
     * reads only that field.
     */
    public abstract void setBrandingViewModel(@Nullable BrandingActivity.BrandingViewModel brandingViewModel);

    public abstract void setConfigurationManager(@Nullable ConfigurationManager configurationManager);

    @Nullable
    public BrandingActivity.BrandingViewModel getBrandingViewModel() {
        return this.mBrandingViewModel;
    }

    @Nullable
    public ConfigurationManager getConfigurationManager() {
        return this.mConfigurationManager;
    }

    @Deprecated
    public static ActivityBrandingBinding bind(@NonNull View view, @Nullable Object obj) {
        // The layout id tells the library which binding to build, so the view must come from
        // activity_branding for this cast to succeed.
        return (ActivityBrandingBinding) ViewDataBinding.bind(obj, view, R.layout.activity_branding);
    }

    @Deprecated
    @NonNull
    public static ActivityBrandingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (ActivityBrandingBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_branding, viewGroup, z, obj);
    }

    @Deprecated
    @NonNull
    public static ActivityBrandingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflates with no parent and no attach, so the root gets no layout params from a
        // container.
        return (ActivityBrandingBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_branding, null, false, obj);
    }

    @NonNull
    public static ActivityBrandingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // z says whether the inflated root is attached to viewGroup.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }
}
