/*
 * Holds references to the views of the empty-state layout, which include a feature image, title
 * and event dates, a view pager with left and right navigation, a video container and an action
 * button, plus two bindable variables: a ColorManager and an IconManager. Static `bind` and
 * `inflate` overloads create the binding either from an existing view or by inflating the layout;
 * the overloads that take no component supply the default one and forward to deprecated overloads
 * that call the library with this layout's id. The setters are abstract, so storing a variable and
 * scheduling a rebind are left to the implementation subclass, while the getters simply read the
 * protected fields.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.IconManager;
import com.fentazo.auctions.n5museatlas.R;

/**
 * Abstract base for generated binding of layout view_empty_layout.
 */
abstract public class ViewEmptyLayoutBinding
    extends ViewDataBinding {

    @NonNull
    public final LinearLayout auctionHighlightLayout;

    @NonNull
    public final Button btnAction;

    @NonNull
    public final FrameLayout frameLayoutEmpty;

    @NonNull
    public final ImageView imgBackground;

    @NonNull
    public final ImageView imgFeature;

    @NonNull
    public final ImageView imgFeatureHighlight;

    @NonNull
    public final ImageView imgIndicator;

    @NonNull
    public final LinearLayout layoutEventDate;

    @NonNull
    public final LinearLayout layoutUpcomingEventDate;

    @NonNull
    public final TextView lblAction;

    @NonNull
    public final TextView lblEventDateEnd;

    @NonNull
    public final TextView lblEventStartDate;

    @NonNull
    public final TextView lblExplanation;

    @NonNull
    public final TextView lblExplanationZero;

    @NonNull
    public final TextView lblTitle;

    @NonNull
    public final TextView lblViewingDesc;

    @NonNull
    public final ImageButton leftNav;

    @NonNull
    public final ImageButton rightNav;

    @NonNull
    public final TextView tvCaption;

    /**
     * Declared as a plain View, so only base View operations are available without a cast.
     */
    @NonNull
    public final View viewDivider;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final LinearLayout viewPagerLayout;

    @NonNull
    public final FrameLayout youtubePlayerContainer;

    @Bindable
    protected ColorManager mColorManager;

    /**
     * Stored by the implementation's setter but not read by any binding expression in these files.
     */
    @Bindable
    protected IconManager mIconManager;

    /**
     * @param bindingComponent    the binding component
     * @param root                the view that the bind method was called on
     * @param localFieldCount     the number of fields in this binding
     */
    public ViewEmptyLayoutBinding(Object bindingComponent, View root, int localFieldCount,
                                     LinearLayout auctionHighlightLayout, Button btnAction, FrameLayout frameLayoutEmpty,
                                     ImageView imgBackground, ImageView imgFeature, ImageView imgFeatureHighlight,
                                     ImageView imgIndicator, LinearLayout layoutEventDate, LinearLayout layoutUpcomingEventDate,
                                     TextView lblAction, TextView lblEventDateEnd, TextView lblEventStartDate,
                                     TextView lblExplanation, TextView lblExplanationZero, TextView lblTitle,
                                     TextView lblViewingDesc, ImageButton leftNav, ImageButton rightNav, TextView tvCaption,
                                     View viewDivider, ViewPager viewPager, LinearLayout viewPagerLayout,
                                     FrameLayout youtubePlayerContainer) {
        // The subclass passes 0 for `localFieldCount`, so the library tracks no observable fields
        // for this layout.
        super(bindingComponent, root, localFieldCount);
        this.auctionHighlightLayout = auctionHighlightLayout;
        this.btnAction = btnAction;
        this.frameLayoutEmpty = frameLayoutEmpty;
        this.imgBackground = imgBackground;
        this.imgFeature = imgFeature;
        this.imgFeatureHighlight = imgFeatureHighlight;
        this.imgIndicator = imgIndicator;
        this.layoutEventDate = layoutEventDate;
        this.layoutUpcomingEventDate = layoutUpcomingEventDate;
        this.lblAction = lblAction;
        this.lblEventDateEnd = lblEventDateEnd;
        this.lblEventStartDate = lblEventStartDate;
        this.lblExplanation = lblExplanation;
        this.lblExplanationZero = lblExplanationZero;
        this.lblTitle = lblTitle;
        this.lblViewingDesc = lblViewingDesc;
        this.leftNav = leftNav;
        this.rightNav = rightNav;
        this.tvCaption = tvCaption;
        this.viewDivider = viewDivider;
        this.viewPager = viewPager;
        this.viewPagerLayout = viewPagerLayout;
        this.youtubePlayerContainer = youtubePlayerContainer;
    }

    /**
     * Delegates with the default binding component.
     */
    public static ViewEmptyLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; the caller's parent and attach flag are passed
        // through as given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Implementations must store the value and may schedule a rebind so views reflect it.
     */
    public abstract void setColorManager(@Nullable ColorManager colorManager);

    @Nullable
    public ColorManager getColorManager() {
        return mColorManager;
    }

    /**
     * The implementation only stores the value, so setting it alone does not refresh any view.
     */
    public abstract void setIconManager(@Nullable IconManager iconManager);

    @Nullable
    public IconManager getIconManager() {
        return mIconManager;
    }

    @Deprecated
    public static ViewEmptyLayoutBinding bind(@NonNull View view,
                                              @Nullable Object bindingComponent) {
        // The layout id tells the library which binding to create; the cast narrows the base type
        // it returns.
        return (ViewEmptyLayoutBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.view_empty_layout);
    }

    @Deprecated
    @NonNull
    public static ViewEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot,
                                                 @Nullable Object bindingComponent) {
        // Inflates the layout and builds its binding together, under `root` if given.
        return (ViewEmptyLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_empty_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards to the overload that inflates with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable Object bindingComponent) {
        // With no parent and no attach, the inflated view is detached and its XML root layout
        // params are not applied yet.
        return (ViewEmptyLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_empty_layout, null, false, bindingComponent);
    }
}
