/*
 * Provides a typed handle on the registration steps header layout, which embeds the step item
 * layout three times. Each embedded copy is exposed as its own
 * LayoutRegistrationStepHeaderItemBinding, so callers can reach each step's number and images. The
 * class also holds one bindable ColorManager. The inflate and bind overloads all resolve to
 * layout_registration_steps_header and return the concrete subclass, which implements
 * setColorManager.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;

public abstract class LayoutRegistrationStepsHeaderBinding extends ViewDataBinding {

    /**
     * This field may be null. The subclass passes it on to all three step bindings during its
     * binding pass.
     */
    @Bindable
    protected ColorManager mColorManager;

    /**
     * The bindings for the three embedded step items are kept apart, so each step's views can be
     * changed on its own.
     */
    @NonNull
    public final LayoutRegistrationStepHeaderItemBinding registrationStep1;

    @NonNull
    public final LayoutRegistrationStepHeaderItemBinding registrationStep2;

    @NonNull
    public final LayoutRegistrationStepHeaderItemBinding registrationStep3;

    /**
     * The child bindings arrive already built for the included layouts. The first three arguments
     * pass straight to ViewDataBinding.
     */
    public LayoutRegistrationStepsHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutRegistrationStepHeaderItemBinding registrationStep1, LayoutRegistrationStepHeaderItemBinding registrationStep2, LayoutRegistrationStepHeaderItemBinding registrationStep3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.registrationStep1 = registrationStep1;
        this.registrationStep2 = registrationStep2;
        this.registrationStep3 = registrationStep3;
    }

    /**
     * The implementation stores the manager and defers the work; the children receive it only when
     * bindings execute.
     */
    public abstract void setColorManager(@Nullable ColorManager colorManager);

    @Nullable
    public ColorManager getColorManager() {
        return mColorManager;
    }

    /**
     * Fills in the default component and delegates to the four-argument overload.
     */
    @NonNull
    public static LayoutRegistrationStepsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached from any parent, so the root gets no parent layout parameters.
     */
    @NonNull
    public static LayoutRegistrationStepsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutRegistrationStepsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Returns a binding for layout_registration_steps_header, which brings its three step item
        // bindings with it.
        return (LayoutRegistrationStepsHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_registration_steps_header, (ViewGroup)null, false, component);
    }

    @Deprecated
    @NonNull
    public static LayoutRegistrationStepsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutRegistrationStepsHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_registration_steps_header, root, attachToRoot, component);
    }

    /**
     * Binds an existing view from this layout using the default component.
     */
    public static LayoutRegistrationStepsHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Resolves the binding by layout id. The cast fails if the view came from another layout.
     */
    @Deprecated
    public static LayoutRegistrationStepsHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutRegistrationStepsHeaderBinding)ViewDataBinding.bind(component, view, R.layout.layout_registration_steps_header);
    }
}
