/*
 * Exposes the splash screen layout's root frame, branding image and logo image. It also holds
 * three bindable inputs: a ConfigurationManager, a ColorManager and an IconManager. Instances come
 * from the static inflate or bind methods, which all resolve against
 * R.layout.activity_splashscreen. ActivitySplashscreenBindingImpl implements the three abstract
 * setters and turns each input into view changes. The getters return the current field, so each
 * reads null until its setter runs.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.automation.IconManager;
import com.fentazo.auctions.n5museatlas.R;

public abstract class ActivitySplashscreenBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flSplashScreen;
    @NonNull
    public final ImageView imgBranding;
    @NonNull
    public final ImageView imgLogo;
    /**
     * Input for the branding image. It is null until setConfigurationManager assigns it.
     */
    @Bindable
    protected ConfigurationManager mConfigurationManager;
    /**
     * Source of the splash background color. It is null until setColorManager runs.
     */
    @Bindable
    protected ColorManager mColorManager;
    /**
     * Source of the splash logo image. It is null until setIconManager runs.
     */
    @Bindable
    protected IconManager mIconManager;

    /**
     * The three views are final and must be the ones inflated from activity_splashscreen.
     * localFieldCount goes straight to ViewDataBinding.
     */
    public ActivitySplashscreenBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout flSplashScreen, ImageView imgBranding, ImageView imgLogo) {
        super(bindingComponent, root, localFieldCount);
        this.flSplashScreen = flSplashScreen;
        this.imgBranding = imgBranding;
        this.imgLogo = imgLogo;
    }

    @Nullable
    public ConfigurationManager getConfigurationManager() {
        return mConfigurationManager;
    }

    public abstract void setConfigurationManager(@Nullable ConfigurationManager configurationManager);

    public abstract void setColorManager(@Nullable ColorManager colorManager);

    @Nullable
    public ColorManager getColorManager() {
        return mColorManager;
    }

    public abstract void setIconManager(@Nullable IconManager iconManager);

    @Nullable
    public IconManager getIconManager() {
        return mIconManager;
    }

    @NonNull
    public static ActivitySplashscreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the process-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySplashscreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent container, so nothing is attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySplashscreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The three-argument inflate ends here with the default component, and the layout id is
        // fixed to activity_splashscreen.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_splashscreen, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ActivitySplashscreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses a null parent and attachToRoot false, as inflate(inflater) does.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_splashscreen, null, false, component);
    }

    public static ActivitySplashscreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySplashscreenBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so the view must be the root of an
        // activity_splashscreen inflation.
        return (ActivitySplashscreenBinding)bind(component, view, R.layout.activity_splashscreen);
    }
}
