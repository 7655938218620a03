/*
 * Hosts a single LotDescriptionDialogFragment in the shared base layout, built from the intent's
 * extras. The fragment is created only on a first launch, and the toolbar's up arrow closes the
 * screen.
 */
package com.fentazo.auctions.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import com.fentazo.auctions.LotDescriptionDialogFragment;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionLotDetailEntry;

/**
 * Shows a lot's description on a screen of its own. The lot comes in EXTRA_LOT_DETAIL, and the
 * screen position of the description that was tapped in EXTRA_LOCATION_Y.
 */
public class DescriptionActivity extends ToolbarActivity {

    public static final String EXTRA_LOCATION_Y = DescriptionActivity.class.getName() + ".locationY";
    public static final String EXTRA_LOT_DETAIL = DescriptionActivity.class.getName() + ".lotDetail";

    @Override
    public int getContentView() {
        return R.layout.activity_base;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.description_title);

        final Bundle extras = getIntent().getExtras();
        final FragmentManager fm = getSupportFragmentManager();
        // A recreated activity already has its restored fragment in R.id.fragment, so this check
        // stops a second copy from being added on top. With no extras at all, the screen stays
        // empty.
        if (extras != null && fm.findFragmentById(R.id.fragment) == null) {
            AuctionLotDetailEntry lot = extras.getParcelable(EXTRA_LOT_DETAIL);
            // -1 means the caller sent no tap position, and it is passed to the fragment
            // unchanged.
            int locationY = extras.getInt(EXTRA_LOCATION_Y, -1);
            fm.beginTransaction()
                    .add(R.id.fragment, LotDescriptionDialogFragment.newInstance(lot, locationY))
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow simply finishes this screen rather than navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
