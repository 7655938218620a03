/*
 * Auction calendar screen in the menu drawer: onCreate adds a ClassicAuctionQueryFragment once,
 * and the callbacks route its clicks. Auctions open AuctionLotsActivity unless they are
 * calendar-only, which get an OK dialog instead, and the past-sales callback logs an analytics
 * event before opening PastAuctionsActivity.
 */
package com.fentazo.auctions.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fentazo.auctions.ClassicAuctionQueryFragment;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.util.AnalyticsUtils;
import com.fentazo.auctions.util.MenuDrawerActivity;

import java.util.Collection;

public class CalendarActivity extends MenuDrawerActivity implements ClassicAuctionQueryFragment.ClassicAuctionQueryCallbacks {

    @Override
    public int getContentView() {
        return R.layout.activity_calendar;
    }

    @Override
    public boolean shouldOverlayMenuDrawer() {
        // Overlays the drawer unless the static-sidebar resource is true, the same rule the browse
        // screen uses.
        return !getResources().getBoolean(R.bool.home_menu_static_sidebar);
    }
    
    @Override
    public MenuDrawerOption getSelectedMenuDrawerOption() {
        return MenuDrawerOption.CALENDAR;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setTitle(R.string.activity_title_calendar);

        Fragment fragment = null;
        FragmentTransaction ft = null;
        FragmentManager fm = getSupportFragmentManager();
        
        /*
         * Add fragment for auction calendar first time
         */
        Fragment f = fm.findFragmentById(R.id.fragment);
        
        // Checking the container first keeps a fragment restored after recreation from being
        // joined by a duplicate.
        if (f == null) {
            fragment = ClassicAuctionQueryFragment.newInstance(1);
            
            ft = fm.beginTransaction();
            ft.add(R.id.fragment, fragment);
            ft.commit();
        }
    }

    @Override
    public void onOpenAuctionBids(AuctionSummaryEntry auction) {
        // Not used here
    }

    @Override
    public void onAuctionClick(AuctionSummaryEntry data) {
        // Calendar-only auctions have no lots to open, so only a notice is shown
        if (data.isCalendarOnly()) {
            // The neutral button has no listener, so tapping it only dismisses the dialog.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.error_title_unknown).setMessage(getString(R.string.calendar_dialog_auction_calendar_only))
                    .setNeutralButton(R.string.btnOK, null)
                    .show();

        }
        else {
            Intent intent = new Intent(this, AuctionLotsActivity.class);
            intent.putExtra(CatalogBaseActivity.ARG_AUCTION, data);
            startActivity(intent);
        }        
    }

    @Override
    public void onJoinLiveAuction(AuctionSummaryEntry auction) {
        // Nothing, not used here
    }

    @Override
    public void onAuctionsEmpty() {
        // Not used here
    }

    @Override
    public void onAuctionsLoaded(Collection auctions) {
        // Nothing here
    }

    @Override
    public void onShowPastSales() {
        // Go to the past auctions view
        AnalyticsUtils.getInstance().trackEvent("UI", "NavigationMenu", "PastSales", null);
        Intent intent = new Intent(this, PastAuctionsActivity.class);
        startActivity(intent);
        // Passing 0 for both animations turns off the transition between the two screens.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onShowAboutUs() {
        // Nothing here
    }
}
