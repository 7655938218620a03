/*
 * Abstract base activity that builds a shared toolbar screen and places each subclass's content
 * inside it. onCreate inflates the toolbar layout through data binding, makes the toolbar the
 * support action bar and applies the edge-to-edge settings. It then inflates the subclass's
 * getContentView layout into root_content unless useDataBinding reports that the subclass has
 * bound the content itself. When the colour manager uses the white theme, the toolbar and its
 * popup switch to white styles before setDarkBackArrow runs.
 */
package com.fentazo.auctions.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.databinding.ActivityToolbarBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.BaseActivity;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.Utils;

public abstract class ToolbarActivity extends BaseActivity {

    private Toolbar mToolbar;
    private Toolbar toolbar;
    public com.braintreepayments.api.BraintreeFragment braintreeFragment;
    

    /**
     * Layout resource that onCreate inflates into root_content when data binding is not used.
     */
    public abstract int getContentView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseApplication application = BaseApplication.getAppInstance(); 
        BrandingController brandingController = application.getBrandingController(); 
        ColorManager colorManager = brandingController.getColorManager();

        // setContentView happens inside the base onCreate, so subclasses can look up their views
        // only after calling super.onCreate.
        ActivityToolbarBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_toolbar);
        binding.setColorManager(colorManager);

        toolbar = findViewById(R.id.toolbar);
        Utils.enableEdgeToEdge(this, toolbar, true, false, false);

        // The action bar is set only when the layout contains R.id.toolbar; otherwise
        // getSupportActionBar has no toolbar behind it.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        ViewGroup rootContainer = findViewById(R.id.root_content);
        Utils.enableEdgeToEdge(this, rootContainer, false, false, true);

        // A false result inflates getContentView directly into the root container.
        if (!useDataBinding(rootContainer)) {
            View.inflate(this, getContentView(), rootContainer);
        }

		if (colorManager != null) {

			// The theme is changed on the toolbar's own context, and the popup gets a matching
			// white style.
			if ((toolbar != null) && colorManager.isUsingWhiteTheme()) {
				
				Context context = toolbar.getContext();
                context.setTheme(R.style.AppTheme_Toolbar_White);

                toolbar.setPopupTheme(R.style.AppTheme_Toolbar_White_Popup);
			}
        }
        
        // Runs after the theme change so the back arrow reflects the final toolbar styling.
        setDarkBackArrow();
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

	/**
	 * Set toolbar visibility
	 *
	 * @param visibility true will set visibility to visible, false will set visibility to gone
	 */
	public void setToolbarVisible(boolean visibility) {
		// GONE rather than INVISIBLE, so a hidden toolbar takes no space; this relies on onCreate
		// having found the toolbar.
		toolbar.setVisibility(visibility ? View.VISIBLE : View.GONE);
	}
}
