/*
 * Shows the jump-to-lot overlay layout through data binding, with colors taken from the branding
 * color manager. It closes from the layout's dismiss handler or from the home button.
 */
package com.fentazo.auctions.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.databinding.ActivityOverlayJumpToLotBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.MenuDrawerActivity;

public class OverlayActivity extends MenuDrawerActivity {
    @Override
    public int getContentView() {
        return R.layout.activity_overlay_jump_to_lot;
    }

    @Override
    public boolean useDataBinding(ViewGroup viewGroup) {
        // Inflates the layout and attaches it to viewGroup in one step, then binds the color
        // manager so the layout's colors follow the current branding.
        ActivityOverlayJumpToLotBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_overlay_jump_to_lot, viewGroup, true);
        binding.setColorManager(BaseApplication.getAppInstance().getBrandingController().getColorManager());
        // Returns true once the layout has been inflated into viewGroup here.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setMenuDrawerEnabled(false);
    }

    /**
     * The single View parameter matches the signature Android uses for an android:onClick handler
     * declared in a layout.
     */
    public void dismissOverlayClick(View view) {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // This case breaks instead of returning, so after finish the home item also goes on to
            // super.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
