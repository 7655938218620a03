/*
 * Lets the user set a preferred shipping method for each auction shown in an ItemListFragment.
 * Tapping an auction opens a dialog of shipping options. The chosen index is mapped to a method
 * string and written to the user's registration for that auction through the UserController, which
 * creates the registration if none exists. When UpdateAuctionRegistrationSuccessEvent arrives, the
 * fragment is refreshed so the list shows the saved choice. The other ClassicAuctionQueryCallbacks
 * methods do nothing here.
 */
package com.fentazo.auctions.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fentazo.auctions.ClassicAuctionQueryFragment;
import com.fentazo.auctions.ItemListFragment;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.event.UpdateAuctionRegistrationSuccessEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.MenuDrawerActivity;

import java.util.Collection;

public class ShippingPreferencesActivity extends MenuDrawerActivity implements ClassicAuctionQueryFragment.ClassicAuctionQueryCallbacks {
    /**
     * Kept so the registration-success handler can refresh the same fragment instance that
     * onCreate attached.
     */
    public ItemListFragment preferencesFragment;

    @Override
    public int getContentView() {
        return R.layout.activity_base;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.activity_shippingpreferences_title));
        setMenuDrawerEnabled(false);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace, rather than add, leaves only this fragment in R.id.fragment.
        this.preferencesFragment = ItemListFragment.newInstance();
        ft.replace(R.id.fragment, this.preferencesFragment);
        ft.commit();
    }


    @Override
    public void onAuctionClick(final AuctionSummaryEntry entry) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The option rows come from R.array.shipping_options_array, and the index of the tapped
        // row is what reaches saveShippingMethod.
        builder.setTitle(getString(R.string.preferred_shipping_method)).setItems(R.array.shipping_options_array, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Qualified with the outer class because, inside this anonymous listener, plain
                // this is the listener.
                applyShippingMethod(ShippingPreferencesActivity.this, entry, which);
            }
        }).setNegativeButton(getString(R.string.btnCancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();

    }

    @Override
    public void onOpenAuctionBids(AuctionSummaryEntry entry) {

    }

    @Override
    public void onJoinLiveAuction(AuctionSummaryEntry entry) {

    }

    /**
     * Static helper that forwards straight to the instance method on the given activity.
     */
    public static void applyShippingMethod(ShippingPreferencesActivity context, AuctionSummaryEntry entry, int selectedIndex) {
        context.saveShippingMethod(entry, selectedIndex);
    }

    public final String shippingMethodForIndex(int selectedIndex) {
        // Only index 1 maps to a value ("local-pickup"); any other index, including 0, returns
        // null, and that null is stored as the shipping method.
        switch (selectedIndex) {
            case 1:
                return "local-pickup";
        }
        return null;
    }

    public final void saveShippingMethod(final AuctionSummaryEntry entry, int selectedIndex) {
        UserController controller = BaseApplication.getAppInstance().getUserController();

        // Looks the registration up by the auction's row_id, the same key a new entry gets below.
        RegistrationEntry registrationEntry = controller.findRegistration(entry.row_id);
        if (registrationEntry == null) {
            // No registration yet for this auction; create one
            registrationEntry = new RegistrationEntry();
            // Links the new registration to its auction before the shipping method is set and the
            // entry is sent for update.
            registrationEntry.auction_id = entry.row_id;
        }
        registrationEntry.setShippingMethod(shippingMethodForIndex(selectedIndex));
        // The list refresh happens only later, in the UpdateAuctionRegistrationSuccessEvent
        // handler.
        controller.updateRegistrationEntry(registrationEntry);
    }

    @Override
    public void onAuctionsLoaded(Collection items) {

    }

    @Override
    public void onAuctionsEmpty() {

    }

    @Override
    public void onShowAboutUs() {

    }

    @Override
    public void onShowPastSales() {

    }

    public void onEventMainThread(UpdateAuctionRegistrationSuccessEvent event) {
        // Reloads the list after a registration update reports success, so the new shipping choice
        // appears.
        this.preferencesFragment.refresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes the activity directly rather than going through the back
                // dispatcher.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
