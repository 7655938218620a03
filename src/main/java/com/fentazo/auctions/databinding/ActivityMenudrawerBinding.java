/*
 * Declares the view handles and the bindable ColorManager and IconManager for the
 * activity_menudrawer layout, and gives static ways to get a binding for it. The inflate overloads
 * go through ViewDataBinding.inflateInternal with R.layout.activity_menudrawer, using the default
 * DataBindingComponent when none is given. bind attaches to a tree that was already inflated. The
 * subclass stores the managers and schedules rebinds; the getters return the stored values, which
 * are null until set.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.IconManager;
import com.fentazo.auctions.n5museatlas.R;

public abstract class ActivityMenudrawerBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout croutonContainer;
    /**
     * menuDrawer is the binding of an included layout; its views are reached through it rather
     * than through a view here.
     */
    @NonNull
    public final MenuDrawerBinding menuDrawer;
    @NonNull
    public final RelativeLayout rlNormalContent;
    @NonNull
    public final FrameLayout rootContent;
    @NonNull
    public final DrawerLayout rootDrawer;
    @NonNull
    public final Toolbar toolbar;
    /**
     * The bindable property is addressed as id 7 in the subclass, and mIconManager as id 12.
     */
    @Bindable
    protected ColorManager mColorManager;

    @Bindable
    protected IconManager mIconManager;

    /**
     * The subclass passes 1 as _localFieldCount, so that the included menu drawer binding can be
     * observed.
     */
    public ActivityMenudrawerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout croutonContainer, MenuDrawerBinding menuDrawer, RelativeLayout rlNormalContent
        , FrameLayout rootContent, DrawerLayout rootDrawer, Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.croutonContainer = croutonContainer;
        this.menuDrawer = menuDrawer;
        this.rlNormalContent = rlNormalContent;
        this.rootContent = rootContent;
        this.rootDrawer = rootDrawer;
        this.toolbar = toolbar;
    }

    public abstract void setIconManager(@Nullable IconManager iconManager);
    public abstract void setColorManager(@Nullable ColorManager colorManager);
    @Nullable
    public ColorManager getColorManager() {
        return mColorManager;
    }
    @Nullable
    public IconManager getIconManager() {
        return mIconManager;
    }

    @NonNull
    public static ActivityMenudrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The component defaults to the one registered with DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMenudrawerBinding inflate(@NonNull LayoutInflater inflater) {
        // This inflates with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static ActivityMenudrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // This inflates activity_menudrawer, adds it to root when attachToRoot is true, and
        // returns the binding created for it.
        return ViewDataBinding.<ActivityMenudrawerBinding>inflateInternal(inflater, R.layout.activity_menudrawer, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ActivityMenudrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityMenudrawerBinding>inflateInternal(inflater, R.layout.activity_menudrawer, null, false, component);
    }

    /**
     * This wraps an existing activity_menudrawer tree without inflating a new one.
     */
    public static ActivityMenudrawerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMenudrawerBinding bind(@NonNull View view, @Nullable Object component) {
        // The result of the generic bind is cast to this layout's binding type.
        return (ActivityMenudrawerBinding)bind(component, view, R.layout.activity_menudrawer);
    }
}
