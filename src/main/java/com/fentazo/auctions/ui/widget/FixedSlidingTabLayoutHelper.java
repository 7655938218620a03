/*
 * Applies branding colors to a FixedSlidingTabLayout: under the white theme both the tab text and
 * the selection indicator use the toolbar text color, and otherwise the caller's fallback colors
 * are used. Dividers are always transparent.
 */
package com.fentazo.auctions.ui.widget;

import android.graphics.Color;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.util.BaseApplication;

public class FixedSlidingTabLayoutHelper {
  public static void setSlidingLayoutColors(final FixedSlidingTabLayout fixedSlidingTabLayout,
                                            int textColorIfDefault,
                                            final int  indicatorColorIfDefaultIfDefault) {
    // These defaults stay in place when any link of the application, branding and color manager
    // chain is null, which leads to the caller's fallback colors.
    boolean whiteTheme = false;
    int primaryTextColor = 0;

    BaseApplication baseApplication = BaseApplication.getAppInstance();
    BrandingController brandingController = null;
    ColorManager colorManager = null;
    if(baseApplication != null) {
      brandingController = baseApplication.getBrandingController();
    }
    if(brandingController != null) {
      colorManager = brandingController.getColorManager();
    }
    if(colorManager != null) {
      whiteTheme = colorManager.isUsingWhiteTheme();
    }

    if(colorManager != null) {
      primaryTextColor = colorManager.getToolbarTextColor();
    }

    if (fixedSlidingTabLayout != null) {

      // Final copies are captured by the colorizer, so later theme changes take effect only when
      // this method is called again.
      final boolean finalWhiteTheme = whiteTheme;
      final int finalPrimaryTextColor = primaryTextColor;
      fixedSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
        @Override
        public int getIndicatorColor(int position) {
          return finalWhiteTheme? finalPrimaryTextColor :indicatorColorIfDefaultIfDefault;
        }

        @Override
        public int getDividerColor(int position) {
          return Color.TRANSPARENT;
        }
      });

      // Must run before the strip is populated, because the layout reads this color only when it
      // creates default tab views.
      fixedSlidingTabLayout.setTextColor(whiteTheme? primaryTextColor: textColorIfDefault);
    }
  }
}
