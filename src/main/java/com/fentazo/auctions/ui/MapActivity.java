/*
 * Shows one lot address on a map by hosting AddressMapFragment. The menu drawer is turned off, and
 * the home button closes the screen.
 */
package com.fentazo.auctions.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import com.fentazo.auctions.AddressMapFragment;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionLotAddressEntry;
import com.fentazo.auctions.util.MenuDrawerActivity;

public class MapActivity extends MenuDrawerActivity {

    public static final String EXTRA_ADDRESS = MapActivity.class.getName() + ".address";

    @Override
    public int getContentView() {
        return R.layout.activity_base;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.activity_map_title));

        setMenuDrawerEnabled(false);

        // Stays null when the intent has no extras; the fragment receives whatever value ends up
        // here.
        AuctionLotAddressEntry address = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            address = extras.getParcelable(EXTRA_ADDRESS);
        }

        FragmentManager fm = getSupportFragmentManager();
        // The replace runs on every onCreate, so a recreated activity gets a new fragment in place
        // of any restored one.
        fm.beginTransaction()
        .replace(R.id.fragment, AddressMapFragment.newInstance(address))
        .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // Home closes this screen and reports the item as handled.
        case android.R.id.home:
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
