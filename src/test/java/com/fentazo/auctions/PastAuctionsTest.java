/*
 * Starts the local server once, then drives the app from its home screen under Robolectric. It
 * taps the menu's auction results item, takes the past-auctions screen that tap opened, and waits
 * until that screen shows the server's "Spring Sale" entry.
 */
package com.fentazo.auctions;


import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.HomeActivity;
import com.fentazo.auctions.ui.PastAuctionsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menu's auction results list the server's past auctions. */
@RunWith(RobolectricTestRunner.class)
public class PastAuctionsTest {
    @BeforeClass
    public static void server() throws Exception {
        // @BeforeClass runs this once before any test, so every test in the class shares one
        // running server.
        AppDriver.startServer();
    }

    @Test
    public void menuResultsListPastAuctions() {
        HomeActivity home = AppDriver.openHome();
        AppDriver.tap(home.findViewById(R.id.lblAuctionResults));
        PastAuctionsActivity past = AppDriver.follow(home, PastAuctionsActivity.class, 20000);
        AppDriver.waitUntil("the server's past auction", () ->
                AppDriver.findText(past.getWindow().getDecorView(), "Spring Sale") != null, 20000);
    }
}
