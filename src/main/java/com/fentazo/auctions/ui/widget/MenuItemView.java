/*
 * Builds one navigation menu row: a label, an optional tinted icon and a left selection marker,
 * styled from the app's branding color and configuration managers. The constructor runs init,
 * which reads the icon resource and label text from styled attributes, and then initViews, which
 * inflates a layout and applies the text transforms, icon tint and colors. A subclass that
 * overrides initViews can rely on mText and mImageId already being filled. Clicks are handled here
 * rather than by the framework: setOnClickListener only stores the listener, and the key and touch
 * dispatch overrides call it when the key or touch is released.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.fentazo.auctions.StyleableAttributeIds;
import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DefaultBuildRules;

/**
 * Widget for menu item view
 *
 */
public class MenuItemView extends RelativeLayout {

    protected TextView mMenuTextView;
    protected ImageView mMenuImageView;
    /**
     * Saved by initViews and later used by setImage to resolve drawables, so setImage needs
     * initViews to have run first.
     */
    protected Context context = null;
    /**
     * Never null once init returns; initViews may upper-case it in place.
     */
    protected String mText;
    /**
     * Zero means no icon, which makes initViews hide the image view.
     */
    protected int mImageId;
    private View viewLeftSelection;

    /**
     * Kept here instead of being passed to the superclass, so the framework's own click handling
     * never fires; only the two dispatch overrides invoke it.
     */
    private OnClickListener listener;

    public MenuItemView(Context context) {
        this(context, null);
    }

    public MenuItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The order is required: initViews reads mText and mImageId, which init fills.
     */
    public MenuItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        init(context, attributeSet, defStyleAttr);

        initViews(context);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Clicks fire only on key release and only for D-pad center or Enter; the event still goes
        // on to the superclass afterwards.
        if(event.getAction() == KeyEvent.ACTION_UP) {
            if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if(listener != null) {
                    listener.onClick(this);
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every ACTION_UP counts as a click, including one that ends a scroll, since neither
        // position nor duration is checked; the touch still reaches the superclass.
        if(ev.getAction() == MotionEvent.ACTION_UP) {
            if(listener != null) {
                listener.onClick(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void init(Context context, AttributeSet attrs, int defStyle) {
        // The defStyle argument becomes the default style attribute; the TypedArray must be
        // recycled once it has been read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttributeIds.attrIds132, defStyle, 0);
        // index 0: image resource, index 1: label text
        mImageId = typedArray.getResourceId(0, 0);
        mText = typedArray.getString(1);
        // A missing label becomes an empty string, so later string calls on mText cannot fail.
        if (null == mText) {
            mText = "";
        }
        typedArray.recycle();
    }

    public void initViews(Context context) {
        this.context = context;
        ColorManager colorManager = BaseApplication.getAppInstance().getBrandingController().getColorManager();
        ConfigurationManager configurationManager = BaseApplication.getAppInstance().getBrandingController().getConfigurationManager();

        // With no color manager nothing is inflated and all three child view fields stay null,
        // which is why every setter checks them.
        if (colorManager != null) {

            View view;
            // The premium build rule wins; otherwise the white theme selects the dark layout, and
            // anything else gets the default layout.
            if (DefaultBuildRules.getInstance().hasPremiumLayout()) {
                view = View.inflate(context, R.layout.view_menu_item_premium, this);
            } else if (colorManager.isUsingWhiteTheme()) {
                view = View.inflate(context, R.layout.view_menu_item_dark, this);
            } else {
                view = View.inflate(context, R.layout.view_menu_item, this);
            }
            mMenuTextView = view.findViewById(R.id.lblMenuItem);
            viewLeftSelection = view.findViewById(R.id.viewLeftSelection);
            mMenuImageView = view.findViewById(R.id.imgMenuItem);

            // Without a configuration manager the label text is never set and the icon stays
            // hidden.
            if (null != configurationManager) {
                boolean isMenuLabelUppercase = configurationManager.isMenuLabelUppercase();
                if (isMenuLabelUppercase && mText != null) {
                    mText = mText.toUpperCase();
                }
                if (mText != null && mMenuTextView != null) {
                    // Two branding transforms run in order: the hybrid text first, then the
                    // artist-title substitution.
                    String hybridText = BrandingController.transformToHybridText(mText);
                    String styledText = BrandingController.transformArtistText(hybridText, configurationManager.getTitleForArtist());
                    mMenuTextView.setText(styledText);
                }

                if (mMenuImageView != null) {
                    boolean useMenuItemIcon = DefaultBuildRules.getInstance().isMenuItemIconVisible();
                    mMenuImageView.setVisibility(useMenuItemIcon ? VISIBLE : GONE);
                }
            } else if (mMenuImageView != null) {
                mMenuImageView.setVisibility(GONE);
            }

            // A zero icon id hides the image view even when the build rule asked for icons.
            if (mImageId == 0) {
                if (mMenuImageView != null) {
                    mMenuImageView.setVisibility(GONE);
                }
            } else {
                // Under the identification-references rule the artists icon is swapped for the
                // make icon before it is loaded.
                if (DefaultBuildRules.getInstance().isUsingIdentificationReferences() && mImageId == R.drawable.icon_menu_artists) {
                    mImageId = R.drawable.icon_menu_make;
                }
                Drawable drawable = ContextCompat.getDrawable(context, mImageId);

                if (drawable != null && mMenuImageView != null) {
                    DrawableCompat.setTint(drawable, colorManager.getMenuDrawerItemTintColor());
                    mMenuImageView.setImageDrawable(drawable);
                }
            }

            if (DefaultBuildRules.getInstance().isUsingCustomMenuBackground()) {
                // This runs during construction, before the view is attached, when getRootView
                // returns this view itself.
                getRootView().setBackgroundColor(ContextCompat.getColor(context, com.brightcove.player.R.color.white));
                if (mMenuTextView != null) {
                    mMenuTextView.setTextColor(ContextCompat.getColor(context, R.color.black));
                }
            } else {
                getRootView().setBackgroundColor(colorManager.getMenuDrawerBackgroundColor());
                if (mMenuTextView != null) {
                    mMenuTextView.setTextColor(colorManager.getMenuDrawerItemTintColor());
                }
            }
        }
    }

    /**
     * Tints with the menu item color only when a branding controller and color manager exist;
     * otherwise the drawable is shown untinted.
     */
    public void setImage(int resId) {
        if(mMenuImageView != null) {
            BrandingController inst = BaseApplication.getAppInstance().getBrandingController();
            ColorManager colorManager = null;
            if(inst != null) {
                colorManager = inst.getColorManager();
            }

            Drawable drawable = ContextCompat.getDrawable(context, resId);

            if (drawable != null) {
                if(colorManager != null) {
                    DrawableCompat.setTint(drawable, colorManager.getMenuDrawerItemTintColor());
                }
                mMenuImageView.setImageDrawable(drawable);
            }
        }
    }

    public void setMenuTextColor(int textColor) {
        if (null != mMenuTextView) {
            mMenuTextView.setTextColor(textColor);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        listener = l;
    }

    /**
     * Applies only the hybrid transform, with no upper-casing and no artist substitution, unlike
     * initViews.
     */
    public void setText(String text) {
        if (null != mMenuTextView) {
            String hybridText = BrandingController.transformToHybridText(text);
            mMenuTextView.setText(hybridText);
        }
    }

    /**
     * Shows the resource string as it is, with none of the branding transforms.
     */
    public void setText(final int resId) {
        if (null != mMenuTextView) {
            mMenuTextView.setText(resId);
        }
    }

    /**
     * Does nothing when the inflated layout has no selection marker view.
     */
    public void setViewLeftSelection(boolean isEnabled) {
        if (viewLeftSelection != null) {
            viewLeftSelection.setVisibility(isEnabled ? VISIBLE : GONE);
        }
    }

}
