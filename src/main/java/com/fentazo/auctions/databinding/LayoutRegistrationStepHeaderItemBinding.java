/*
 * Provides a typed handle on the registration step header item layout. It exposes the background
 * image, the number text and the tick image, and it holds one bindable ColorManager. Every static
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * this layout's resource id, so callers receive a concrete subclass. setColorManager is left
 * abstract, and that subclass turns the stored manager into view changes.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;

public abstract class LayoutRegistrationStepHeaderItemBinding extends ViewDataBinding {

    /**
     * Only the subclass setter writes this field, and it may be null. getColorManager reads it,
     * and so does the binding pass.
     */
    @Bindable
    protected ColorManager mColorManager;

    @NonNull
    public final ImageView stepHItemBg;

    @NonNull
    public final TextView stepHItemNumber;

    @NonNull
    public final ImageView stepHItemTick;

    /**
     * The views arrive already located in the inflated hierarchy and are kept as final public
     * fields, so callers can reach them without lookups. The first three arguments pass straight
     * to ViewDataBinding.
     */
    public LayoutRegistrationStepHeaderItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView stepHItemBg, TextView stepHItemNumber, ImageView stepHItemTick) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stepHItemBg = stepHItemBg;
        this.stepHItemNumber = stepHItemNumber;
        this.stepHItemTick = stepHItemTick;
    }

    /**
     * Implementations must store the manager and schedule a rebind, because the views change only
     * in the later binding pass.
     */
    public abstract void setColorManager(@Nullable ColorManager colorManager);

    @Nullable
    public ColorManager getColorManager() {
        return mColorManager;
    }

    /**
     * Fills in DataBindingUtil's default component and delegates to the four-argument inflate.
     */
    @NonNull
    public static LayoutRegistrationStepHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the returned root is detached and gets no layout parameters from
     * a parent.
     */
    @NonNull
    public static LayoutRegistrationStepHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutRegistrationStepHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (LayoutRegistrationStepHeaderItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_registration_step_header_item, (ViewGroup)null, false, component);
    }

    @Deprecated
    @NonNull
    public static LayoutRegistrationStepHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutRegistrationStepHeaderItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_registration_step_header_item, root, attachToRoot, component);
    }

    /**
     * Expects a view that was already inflated from layout_registration_step_header_item, and
     * binds it with the default component.
     */
    public static LayoutRegistrationStepHeaderItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * ViewDataBinding.bind looks up the binding for the given layout id. The cast holds only if
     * the view really came from this layout.
     */
    @Deprecated
    public static LayoutRegistrationStepHeaderItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutRegistrationStepHeaderItemBinding)ViewDataBinding.bind(component, view, R.layout.layout_registration_step_header_item);
    }
}
