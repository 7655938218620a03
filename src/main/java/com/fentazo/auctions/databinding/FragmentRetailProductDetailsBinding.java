/*
 * Defines the typed handle for the fragment_retail_product_details layout: nine public final view
 * references and static factories that inflate the layout or attach to a view already inflated
 * from it. It declares no bindable variables, so callers work with the views directly. Each
 * factory ends in ViewDataBinding.inflateInternal or bind with this layout's resource id, and
 * overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.rd.PageIndicatorView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;

/**
 * Abstract base for generated binding of layout fragment_retail_product_details.
 */
public abstract class FragmentRetailProductDetailsBinding extends ViewDataBinding {
    /**
     * Each of these nine fields is final and assigned once in the constructor, so the references
     * cannot be swapped after construction.
     */
    @NonNull
    public final Button buttonDetailsAddToCart;

    @NonNull
    public final ProgressBar loader;

    @NonNull
    public final PageIndicatorView pageIndicator;

    /**
     * Typed as a WebView rather than a TextView, so content shown here is loaded as web content
     * instead of being set as plain text.
     */
    @NonNull
    public final WebView retailDetailsDescription;

    @NonNull
    public final TextView retailDetailsDescriptionHeader;

    @NonNull
    public final TextView retailDetailsPrice;

    @NonNull
    public final TextView retailDetailsTitle;

    @NonNull
    public final Spinner spinnerDetailsQuantity;

    /**
     * A ViewPager paired with the PageIndicatorView field above; the two are separate views, and
     * keeping them in step is left to the caller.
     */
    @NonNull
    public final ViewPager viewPagerImages;

    /**
     * Views are stored in the same order they are passed; the subclass fills these arguments from
     * bindings[1] through bindings[9] in alphabetical order of their ids, so adding a view means
     * updating both the parameter list and those indices.
     */
    public FragmentRetailProductDetailsBinding(Object bindingComponent, View root, int localFieldCount, Button buttonDetailsAddToCart, ProgressBar loader, PageIndicatorView pageIndicator, WebView retailDetailsDescription, TextView retailDetailsDescriptionHeader, TextView retailDetailsPrice, TextView retailDetailsTitle, Spinner spinnerDetailsQuantity, ViewPager viewPagerImages) {
        super(bindingComponent, root, localFieldCount);
        this.buttonDetailsAddToCart = buttonDetailsAddToCart;
        this.loader = loader;
        this.pageIndicator = pageIndicator;
        this.retailDetailsDescription = retailDetailsDescription;
        this.retailDetailsDescriptionHeader = retailDetailsDescriptionHeader;
        this.retailDetailsPrice = retailDetailsPrice;
        this.retailDetailsTitle = retailDetailsTitle;
        this.spinnerDetailsQuantity = spinnerDetailsQuantity;
        this.viewPagerImages = viewPagerImages;
    }

    @NonNull
    public static FragmentRetailProductDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRetailProductDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                               @Nullable Object component) {
        return ViewDataBinding.<FragmentRetailProductDetailsBinding>inflateInternal(inflater, R.layout.fragment_retail_product_details, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentRetailProductDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRetailProductDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentRetailProductDetailsBinding>inflateInternal(inflater, R.layout.fragment_retail_product_details, null, false, component);
    }

    /**
     * Meant for a view inflated from this layout; the two-argument form casts the binding it gets
     * back to this type.
     */
    public static FragmentRetailProductDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRetailProductDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentRetailProductDetailsBinding) bind(component, view, R.layout.fragment_retail_product_details);
    }
}
