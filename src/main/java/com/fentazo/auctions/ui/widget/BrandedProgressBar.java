/*
 * An indeterminate progress spinner tinted with a branding colour when it is attached to a window.
 * Because the colour is chosen on attach rather than at construction, the branding controller only
 * has to be available by then.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DefaultBuildRules;

public class BrandedProgressBar extends ProgressBar
{
    public BrandedProgressBar(Context context) {
        this(context, null, android.R.attr.progressBarStyle);
    }

    public BrandedProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    /**
     * Forces indeterminate mode whatever the XML says, since only the indeterminate drawable gets
     * tinted.
     */
    public BrandedProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setIndeterminate(true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Skipped in edit mode (layout preview), leaving the drawable untinted.
        if (!isInEditMode()) {
            BrandingController brandingController = BaseApplication.getAppInstance().getBrandingController();
            int color;
            // Grey fallback when branding is unavailable; the customized-overlay build rule then
            // takes the resource theme colour ahead of the controller's theme colour.
            if (brandingController == null || brandingController.getColorManager() == null) {
                color = ContextCompat.getColor(getContext(), R.color.grey_45);
            } else if(DefaultBuildRules.getInstance().isUsingCustomizedOverlayColor()) {
                color = ContextCompat.getColor(getContext(), R.color.theme_color);
            } else {
                color = brandingController.getColorManager().getThemeColor();
            }
            // MULTIPLY scales the drawable's colour channels by the tint, so white areas take the
            // tint and transparent areas stay transparent.
            PorterDuff.Mode mMode = PorterDuff.Mode.MULTIPLY;

            if (getIndeterminateDrawable() != null) {
                getIndeterminateDrawable().setColorFilter(color, mMode);
            }
        }
    }
}
