/*
 * Gives typed, non-null access to the seven views of the premium artist item layout and holds its
 * bindable ConfigurationManager variable. Callers get an instance through bind or inflate. Each
 * overload without a component argument supplies DataBindingUtil's default component and forwards
 * to a deprecated overload. That overload hands the layout resource to ViewDataBinding and casts
 * the result to this type. A concrete subclass passes the located views to the constructor and
 * implements setConfigurationManager.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.n5museatlas.R;

public abstract class ViewItemArtistPremiumBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnWatchArtist;
    @NonNull
    public final LinearLayout containerArtist;
    @NonNull
    public final ImageView imgFollow;
    @NonNull
    public final TextView lblArtist;
    @NonNull
    public final TextView lblArtistHeader;
    @NonNull
    public final TextView lblPrinter;
    @NonNull
    public final TextView lblPrinterHeader;
    /**
     * Read back by getConfigurationManager; it stays null until setConfigurationManager stores a
     * value.
     */
    @Bindable
    protected ConfigurationManager mConfigurationManager;

    /**
     * Stores views already located in the inflated hierarchy; _localFieldCount is handed to
     * ViewDataBinding as the number of observed fields it tracks.
     */
    public ViewItemArtistPremiumBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btnWatchArtist, LinearLayout containerArtist, ImageView imgFollow, TextView lblArtist,
            TextView lblArtistHeader, TextView lblPrinter, TextView lblPrinterHeader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnWatchArtist = btnWatchArtist;
        this.containerArtist = containerArtist;
        this.imgFollow = imgFollow;
        this.lblArtist = lblArtist;
        this.lblArtistHeader = lblArtistHeader;
        this.lblPrinter = lblPrinter;
        this.lblPrinterHeader = lblPrinterHeader;
    }

    /**
     * Binds an existing view whose layout is view_item_artist_premium, using whatever default
     * component was registered with DataBindingUtil.
     */
    public static ViewItemArtistPremiumBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewItemArtistPremiumBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToParent true the inflated hierarchy is added to viewGroup; with false the parent
     * only supplies layout parameters.
     */
    @NonNull
    public static ViewItemArtistPremiumBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The concrete binding decides whether storing a new manager marks anything for rebinding.
     */
    public abstract void setConfigurationManager(@Nullable ConfigurationManager configurationManager);

    @Nullable
    public ConfigurationManager getConfigurationManager() {
        return this.mConfigurationManager;
    }

    @Deprecated
    public static ViewItemArtistPremiumBinding bind(@NonNull View view, @Nullable Object obj) {
        // The cast holds because ViewDataBinding.bind creates the binding registered for this
        // layout id.
        return (ViewItemArtistPremiumBinding) ViewDataBinding.bind(obj, view, R.layout.view_item_artist_premium);
    }

    @Deprecated
    @NonNull
    public static ViewItemArtistPremiumBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object obj) {
        // A null viewGroup inflates the layout without a parent.
        return (ViewItemArtistPremiumBinding) ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.view_item_artist_premium, viewGroup, attachToParent, obj);
    }

    @Deprecated
    @NonNull
    public static ViewItemArtistPremiumBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable Object obj) {
        // Inflates with no parent and no attachment, so the root receives no layout parameters
        // from a container.
        return (ViewItemArtistPremiumBinding) ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.view_item_artist_premium, null, false, obj);
    }
}
