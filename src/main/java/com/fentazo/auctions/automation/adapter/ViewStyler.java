/*
 * Static helpers that apply branding to Android views: logos from downloaded files or bundled
 * drawables, theme-colour tints for switches, checkboxes and generic views, themed button
 * backgrounds, and text run through BrandingController's transforms. Many methods do nothing when
 * their manager argument is null. The logo setters fall back to bundled drawables when the
 * IconManager is null or has no branding graphics. The class is abstract and has only static
 * members, so it is used without instances.
 */
package com.fentazo.auctions.automation.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.automation.IconManager;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.ImageLoaderWrapper;

import timber.log.Timber;

public abstract class ViewStyler {

   /**
    * ColorStateList uses the first state spec that matches, so the order matters. Checked, focused
    * or pressed views get checkedColor. Any other enabled view gets uncheckedColor. The last entry
    * covers disabled views that are not focused. Example: an enabled, unchecked, unfocused switch
    * first matches state_enabled and gets uncheckedColor.
    */
   public static ColorStateList createTintStateList(@ColorInt int checkedColor, @ColorInt int uncheckedColor){
       int[][]states = new int[][]{
               new int[]{android.R.attr.state_checked},
               new int[]{android.R.attr.state_focused},
               new int[]{android.R.attr.state_pressed},
               new int[]{android.R.attr.state_enabled},
               new int[]{-android.R.attr.state_focused}
       };

       int []colors = new int[]{
               checkedColor,
               checkedColor,
               checkedColor,
               uncheckedColor,
               uncheckedColor
       };

       return new ColorStateList(states, colors);
   }

    public static void setTitleText(TextView textView, String titleText){
        ConfigurationManager configurations = BaseApplication.getAppInstance().getBrandingController()
                                                             .getConfigurationManager();
        // The view is written only when a transform gives text different from titleText. If both
        // passes leave the text unchanged, the view keeps whatever it already showed.
        String hybridTitle;

        //First pass: apply the configured artist title transform, if any
        if(configurations!=null && configurations.getTitleForArtist()!=null) {
            BaseApplication.getAppInstance().getBrandingController();
            hybridTitle = BrandingController.transformArtistText(titleText, configurations.getTitleForArtist());
            if (hybridTitle != null && !hybridTitle.equals(titleText)) {
                textView.setText(titleText);
            }
        }else{
            hybridTitle=titleText;
        }

        //Second pass: apply the hybrid text transform
        BaseApplication.getAppInstance().getBrandingController();
        // The input is the first pass's result, or titleText itself when no artist title is
        // configured.
        hybridTitle = BrandingController.transformToHybridText(hybridTitle);
        if (hybridTitle != null && !hybridTitle.equals(titleText)) {
            textView.setText(hybridTitle);
        }
    }

    public static void setPoweredByLogo(ImageView imageView, ConfigurationManager configurationManager){
        if(configurationManager!=null){
            int drawable;
            // A white splash icon selects powered_by, otherwise powered_by_dark. With a null
            // manager the image is left untouched.
            if (configurationManager.isUsingWhiteSplashIcon()){
                drawable = R.drawable.powered_by;
            }
            else{
                drawable = R.drawable.powered_by_dark;
            }

            imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(),
                    drawable));
        }
    }

    public static void tintCheckbox(CompoundButton checkBox, ColorManager colorManager){
        // A single colour is used for every state, unlike the state list used for switches and
        // views.
        CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList.valueOf(
                colorManager.getCheckboxTintColor()));
    }

    //set the current logo from branding icon if need.
    public static void setLogo(ImageView imageView, IconManager iconManager){
        // The downloaded logo is used only when branding graphics exist and the file is already on
        // disk. isUsingResources is checked before getLogoFile because the target exists only when
        // graphics do. Otherwise the bundled menu logo is shown.
        if(iconManager!=null && !iconManager.isUsingResources() &&
                iconManager.getLogoFile().exists())
            ImageLoaderWrapper.getImageLoader()
                              .load(iconManager.getLogoFile()).into(imageView);
        else
            try {
                imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(),
                        R.drawable.logo_menu));
            } catch (RuntimeException e) {
                // A missing resource is logged and the image is left as it was.
                Timber.e("Resource not found: %s", e.getMessage());
            }
    }

    public static void setLoginLogo(ImageView imageView, IconManager iconManager){
        // Unlike setLogo, this does not check that the file exists before loading it.
        if(iconManager!=null && !iconManager.isUsingResources())
            ImageLoaderWrapper.getImageLoader()
                              .load(iconManager.getLoginLogoFile()).into(imageView);
        else
            imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(),
                    R.drawable.logo_login));
    }

    public static void setHomeAddressLabel(TextView address, ConfigurationManager configurationManager){
        // -1 means no label; any other value is passed to setText as a string resource id.
        if(configurationManager!=null && configurationManager.getHomeAddressLabel()!=-1)
            address.setText(configurationManager.getHomeAddressLabel());
    }

    public static void setSplashLogo(ImageView imageView, IconManager iconManager){
        if(iconManager!=null && !iconManager.isUsingResources())
            ImageLoaderWrapper.getImageLoader()
                              .load(iconManager.getSplashScreenLogoFile()).into(imageView);
        else
        imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(),
                                                             R.drawable.logo_splash));
    }

    public static void tintSwitch(Switch switchButton, ColorManager colorManager){
        if(colorManager==null)
            return;

        // Thumb: the theme colour when checked, focused or pressed, otherwise light grey.
        Drawable thumbTintDrawable= DrawableCompat.wrap(switchButton.getThumbDrawable());
        ColorStateList thumbTintList= createTintStateList(colorManager.getThemeColor(),
                ContextCompat.getColor(switchButton.getContext(), R.color.grey_ee));
        DrawableCompat.setTintList(thumbTintDrawable,thumbTintList);

        // Track: the ThemeColor90 value in the same states, otherwise dark grey.
        Drawable trackTintDrawable= DrawableCompat.wrap(switchButton.getTrackDrawable());
        ColorStateList trackTintList= createTintStateList(colorManager.getThemeColor90(),
                Color.DKGRAY);
        DrawableCompat.setTintList(trackTintDrawable,trackTintList);
    }

    public static void themeButton(Button button, ColorManager colorManager, String buttonColor) {
        // The same as themeButtonStyled with viewMode off.
        themeButtonStyled(button, colorManager, false, buttonColor);
    }

    public static void themeButtonStyled(Button button, ColorManager colorManager, boolean viewMode, String buttonColor) {
        if(colorManager==null)
            return;
        // View mode uses the selectable filter shape. Otherwise the build rule chooses between the
        // rounded bordered shape and the plain button shape, and buttonColor goes to the colour
        // manager either way.
        if (viewMode){
            button.setBackground(colorManager.getThemedSelectableBackground(R.drawable.shape_filter_viewmode, buttonColor));
        } else {
            if (DefaultBuildRules.getInstance().isUsingRoundedCornerButton()) {
                button.setBackground(colorManager.getThemedButtonBackground(R.drawable.bg_rounded_bordered_themed, buttonColor));
            } else {
                button.setBackground(colorManager.getThemedButtonBackground(R.drawable.shape_button, buttonColor));
            }
        }
    }

    public static void themeWhiteButton(Button button, ColorManager colorManager) {
        button.setBackground(colorManager.getThemedWhiteButtonBackground(R.drawable.shape_button));
    }

    public static void tintView(View view, ColorManager colorManager){
        if(colorManager!=null){
            // The background tint uses the theme colour when checked, focused or pressed,
            // otherwise light grey; TextViews also get a grey hint colour.
            ColorStateList tintList=createTintStateList(colorManager.getThemeColor(), Color.LTGRAY);
            ViewCompat.setBackgroundTintList(view, tintList);
            if(view instanceof TextView)
                ((TextView) view).setHintTextColor(ContextCompat.getColor(view.getContext(),
                        R.color.grey_99));
        }
    }
    /**
     * Sets the text after applying the branding controller's hybrid text transform.
     * @param field the TextView to fill
     * @param text the text to transform
     */
    public static void setHybridText(TextView field, String text){
        BaseApplication.getAppInstance().getBrandingController();
        field.setText( BrandingController.transformToHybridText(text));
    }
}
