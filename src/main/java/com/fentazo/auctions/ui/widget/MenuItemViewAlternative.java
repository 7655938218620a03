/*
 * Swaps the parent's layout logic for a data-bound layout that receives the color manager, then
 * fills the bound label and icon from the text and image id that the parent's init already read,
 * using setters that leave out the parent's branding transforms and tinting.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.databinding.ViewMenuItemAlternativeBinding;
import com.fentazo.auctions.util.BaseApplication;

public class MenuItemViewAlternative extends MenuItemView {

    private ImageView icon;
    private TextView label;

    public MenuItemViewAlternative(Context context) {
        super(context);
    }

    public MenuItemViewAlternative(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MenuItemViewAlternative(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Runs from the parent constructor. For that reason icon and label must keep having no field
     * initializers, because an initializer would run after this method and set them back to null.
     */
    @Override
    public void initViews(Context context) {
        this.context = context;

        BrandingController brandingController = BaseApplication.getAppInstance().getBrandingController();
        ColorManager colorManager = brandingController.getColorManager();

        ViewMenuItemAlternativeBinding binding =
                ViewMenuItemAlternativeBinding.inflate(LayoutInflater.from(getContext()), this, true);

        binding.setColorManager(colorManager);
        icon = binding.imgMenuItem;
        label = binding.lblMenuItem;

        // These calls go to the overrides below, so they reach the bound views rather than the
        // parent's null fields.
        setText(mText);
        setImage(mImageId);
    }

    @Override
    public void setImage(int resId) {
        // Sets the resource with no tint, leaving any coloring to the bound layout.
        if (icon != null) {
            icon.setImageResource(resId);
        }
    }

    @Override
    public void setText(String text) {
        // Shows the text exactly as given, without the parent's hybrid transform.
        if (label != null) {
            label.setText(text);
        }
    }

    @Override
    public void setText(int resId) {
        if (label != null) {
            label.setText(resId);
        }
    }

}
