package com.fentazo.auctions;

import android.view.MotionEvent;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.BrandingActivity;
import com.fentazo.auctions.ui.HomeActivity;
import com.fentazo.auctions.ui.PastAuctionsActivity;
import com.fentazo.auctions.ui.SplashScreenActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 13: the menu's auction results list the server's past auctions. */
@RunWith(RobolectricTestRunner.class)
public class PastAuctionsTest {
    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @Test
    public void menuResultsListPastAuctions() {
        BrandingActivity branding = Robolectric.buildActivity(BrandingActivity.class).setup().get();
        SplashScreenActivity splash = AppDriver.follow(branding, SplashScreenActivity.class, 20000);
        HomeActivity home = AppDriver.follow(splash, HomeActivity.class, 20000);
        home.findViewById(R.id.lblAuctionResults).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        PastAuctionsActivity past = AppDriver.follow(home, PastAuctionsActivity.class, 20000);
        AppDriver.waitUntil("the server's past auction", () ->
                AppDriver.findText(past.getWindow().getDecorView(), "Spring Sale") != null, 20000);
    }
}
