package com.fentazo.auctions;

import com.fentazo.auctions.ui.BrandingActivity;
import com.fentazo.auctions.ui.HomeActivity;
import com.fentazo.auctions.ui.SplashScreenActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the start, from the launcher through the splash to the home screen with the server's upcoming auctions. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @Test
    public void startReachesHomeWithUpcomingAuctions() {
        BrandingActivity branding = Robolectric.buildActivity(BrandingActivity.class).setup().get();
        SplashScreenActivity splash = AppDriver.follow(branding, SplashScreenActivity.class, 20000);
        HomeActivity home = AppDriver.follow(splash, HomeActivity.class, 20000);
        AppDriver.waitUntil("the server's first upcoming auction", () ->
                AppDriver.findText(home.getWindow().getDecorView(), "Modern & Contemporary Art Online") != null, 20000);
    }
}
