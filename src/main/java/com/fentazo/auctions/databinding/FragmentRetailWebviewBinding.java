/*
 * Gives typed access to the progress bar and web view of the fragment_retail_webview layout, and
 * offers static factories that either inflate that layout or attach to a root already inflated
 * from it. Every factory ends in the data binding library's inflateInternal or bind with this
 * layout's id. The overloads without a component argument supply the default one.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5museatlas.R;

/**
 * Abstract base for generated binding of layout fragment_retail_webview.
 */
public abstract class FragmentRetailWebviewBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar loader;

    @NonNull
    public final WebView webView;

    /**
     * The views come from the subclass that located them. Both fields are final, so they name the
     * same instances for the binding's whole life.
     */
    public FragmentRetailWebviewBinding(Object bindingComponent, View root, int localFieldCount, ProgressBar loader, WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.loader = loader;
        this.webView = webView;
    }

    /**
     * With attachToRoot true the new layout is added to root; with false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static FragmentRetailWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRetailWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                               @Nullable Object component) {
        return ViewDataBinding.<FragmentRetailWebviewBinding>inflateInternal(inflater, R.layout.fragment_retail_webview, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentRetailWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the returned root view is detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRetailWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentRetailWebviewBinding>inflateInternal(inflater, R.layout.fragment_retail_webview, null, false, component);
    }

    public static FragmentRetailWebviewBinding bind(@NonNull View view) {
        // The view must be the root of an inflated fragment_retail_webview layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRetailWebviewBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentRetailWebviewBinding) bind(component, view, R.layout.fragment_retail_webview);
    }
}
