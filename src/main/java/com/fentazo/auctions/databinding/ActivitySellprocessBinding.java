/*
 * Gives code typed access to the views of the activity_sellprocess layout, plus one bindable
 * ColorManager. The views are a retry button, error and progress containers with their labels, a
 * progress bar and a fragment host. Callers get an instance from a static inflate or bind method,
 * and every one of them funnels into ViewDataBinding with R.layout.activity_sellprocess. They then
 * call setColorManager, which is abstract here so that ActivitySellprocessBindingImpl decides how
 * the color reaches the views. The view fields are set once in the constructor and never
 * reassigned.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.widget.BrandedProgressBar;

public abstract class ActivitySellprocessBinding extends ViewDataBinding {
    @NonNull
    public final Button btnRetry;
    @NonNull
    public final FrameLayout containerError;
    @NonNull
    public final RelativeLayout containerProgress;
    @NonNull
    public final FrameLayout fragment;
    @NonNull
    public final TextView lblError;
    @NonNull
    public final TextView lblProgress;
    @NonNull
    public final BrandedProgressBar progressBar;
    /**
     * Stays null until setColorManager assigns it, and getColorManager returns it as is.
     */
    @Bindable
    protected ColorManager mColorManager;

    /**
     * localFieldCount goes to ViewDataBinding unchanged. Each view argument must be the view
     * already inflated from the layout, since the fields are final and cannot be swapped later.
     */
    public ActivitySellprocessBinding(Object bindingComponent, View root, int localFieldCount,
                                         Button btnRetry, FrameLayout containerError, RelativeLayout containerProgress,
                                         FrameLayout fragment, TextView lblError, TextView lblProgress,
                                         BrandedProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.btnRetry = btnRetry;
        this.containerError = containerError;
        this.containerProgress = containerProgress;
        this.fragment = fragment;
        this.lblError = lblError;
        this.lblProgress = lblProgress;
        this.progressBar = progressBar;
    }

    /**
     * Abstract so that the concrete binding both stores the value and marks the views for
     * rebinding. The annotation allows null.
     */
    public abstract void setColorManager(@Nullable ColorManager colorManager);

    @Nullable
    public ColorManager getColorManager() {
        return mColorManager;
    }

    @NonNull
    public static ActivitySellprocessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot) {
        // Uses the process-wide default binding component, so a component set through
        // DataBindingUtil applies here as well.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySellprocessBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent container, so the root gets no layout params from a parent and
        // is not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySellprocessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot, @Nullable Object bindingComponent) {
        // The three-argument inflate ends here with the default component. Callers of this
        // overload choose the component themselves.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_sellprocess, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ActivitySellprocessBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Behaves as the four-argument form would with a null parent and attachToRoot false.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_sellprocess, null, false, component);
    }

    public static ActivitySellprocessBinding bind(@NonNull View view) {
        // Attaches to a view that is already inflated instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySellprocessBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the layout id passed here, so the view must be the root of an
        // activity_sellprocess inflation.
        return (ActivitySellprocessBinding)bind(component, view, R.layout.activity_sellprocess);
    }
}
