/*
 * Declares the typed binding for R.layout.layout_consignment_steps_header. It exposes three
 * included step-header item bindings as final fields, plus a bindable ColorManager. The subclass
 * constructor supplies the three child bindings once, and they stay fixed for the life of this
 * binding. The static inflate and bind overloads reach ViewDataBinding.inflateInternal or bind
 * with this layout id, use DataBindingUtil's default component when none is passed, and cast the
 * result.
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
 * Abstract base for generated binding of layout layout_consignment_steps_header.
 */
public abstract class LayoutConsignmentStepsHeaderBinding extends ViewDataBinding {
    /**
     * Filled by the subclass from binding slot 1; consignmentStep2 and consignmentStep3 come from
     * slots 2 and 3.
     */
    @NonNull
    public final LayoutConsignmentStepHeaderItemBinding consignmentStep1;

    @NonNull
    public final LayoutConsignmentStepHeaderItemBinding consignmentStep2;

    @NonNull
    public final LayoutConsignmentStepHeaderItemBinding consignmentStep3;

    /**
     * The subclass copies this value into all three step bindings when it rebinds with the
     * ColorManager bit or the full-refresh bit set.
     */
    @Bindable
    protected ColorManager mColorManager;

    /**
     * Assigns the three children after the base constructor, in the same order as the included
     * layouts.
     */
    public LayoutConsignmentStepsHeaderBinding(Object bindingComponent, View root, int localFieldCount, LayoutConsignmentStepHeaderItemBinding consignmentStep1, LayoutConsignmentStepHeaderItemBinding consignmentStep2, LayoutConsignmentStepHeaderItemBinding consignmentStep3) {
        super(bindingComponent, root, localFieldCount);
        this.consignmentStep1 = consignmentStep1;
        this.consignmentStep2 = consignmentStep2;
        this.consignmentStep3 = consignmentStep3;
    }

    /**
     * Implementations set a dirty bit so that the value reaches the step bindings at the next
     * executeBindings.
     */
    public abstract void setColorManager(@Nullable ColorManager colorManager);

    @Nullable
    public ColorManager getColorManager() {
        return mColorManager;
    }

    @NonNull
    public static LayoutConsignmentStepsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutConsignmentStepsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                               @Nullable Object component) {
        return ViewDataBinding.<LayoutConsignmentStepsHeaderBinding>inflateInternal(inflater, R.layout.layout_consignment_steps_header, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutConsignmentStepsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutConsignmentStepsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Detached inflation with no parent; the caller attaches the returned root.
        return ViewDataBinding.<LayoutConsignmentStepsHeaderBinding>inflateInternal(inflater, R.layout.layout_consignment_steps_header, null, false, component);
    }

    public static LayoutConsignmentStepsHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutConsignmentStepsHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the binding the library builds for this layout id back to this type.
        return (LayoutConsignmentStepsHeaderBinding) bind(component, view, R.layout.layout_consignment_steps_header);
    }
}
