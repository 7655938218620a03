/*
 * Declares the typed binding for R.layout.layout_buy_now_button, holding a bindable ColorManager
 * and static factories. Each inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with that layout id. When the caller passes no component, DataBindingUtil's
 * default component is used, and the result is cast to this type. The concrete subclass implements
 * setColorManager by storing into mColorManager, which getColorManager reads back.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.fentazo.auctions.automation.ColorManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;

/**
 * Abstract base for generated binding of layout layout_buy_now_button.
 */
public abstract class LayoutBuyNowButtonBinding extends ViewDataBinding {
    /**
     * Protected so the subclass setter writes it directly; the getter returns it as is, and it is
     * null until a set.
     */
    @Bindable
    protected ColorManager mColorManager;

    public LayoutBuyNowButtonBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setColorManager(@Nullable ColorManager colorManager);

    @Nullable
    public ColorManager getColorManager() {
        return mColorManager;
    }

    @NonNull
    public static LayoutBuyNowButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; the four-argument form passes root and
        // attachToRoot unchanged to the inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutBuyNowButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                               @Nullable Object component) {
        return ViewDataBinding.<LayoutBuyNowButtonBinding>inflateInternal(inflater, R.layout.layout_buy_now_button, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutBuyNowButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutBuyNowButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated with no parent and not attached, so the caller must add the returned root view
        // to a hierarchy itself.
        return ViewDataBinding.<LayoutBuyNowButtonBinding>inflateInternal(inflater, R.layout.layout_buy_now_button, null, false, component);
    }

    public static LayoutBuyNowButtonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutBuyNowButtonBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding to create for view; the result is cast to
        // this type.
        return (LayoutBuyNowButtonBinding) bind(component, view, R.layout.layout_buy_now_button);
    }
}
