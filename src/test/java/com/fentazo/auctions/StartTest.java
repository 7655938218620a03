package com.fentazo.auctions;

import com.fentazo.auctions.ui.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start, from the launcher through the splash to the home screen with the server's upcoming auctions. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @Test
    public void startReachesHomeWithUpcomingAuctions() {
        HomeActivity home = AppDriver.openHome();
        AppDriver.waitUntil("the server's first upcoming auction", () ->
                AppDriver.findText(home.getWindow().getDecorView(), "Modern & Contemporary Art Online") != null, 20000);
    }
}
