/*
 * Starts the local server once for the class, then from the home screen taps the calendar entry,
 * waits for the calendar screen to open, and polls its view tree until a seeded auction title
 * appears.
 */
package com.fentazo.auctions;


import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.HomeActivity;
import com.fentazo.auctions.ui.CalendarActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menu's calendar lists the server's upcoming auctions. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    @BeforeClass
    public static void server() throws Exception {
        // Runs once before any test, so every test in the class shares this one server.
        AppDriver.startServer();
    }

    @Test
    public void menuCalendarListsUpcomingAuctions() {
        HomeActivity home = AppDriver.openHome();
        AppDriver.tap(home.findViewById(R.id.lblCalendar));
        // The calendar fills its list from the server after it opens, so its text is polled rather
        // than read at once.
        CalendarActivity calendar = AppDriver.follow(home, CalendarActivity.class, 20000);
        AppDriver.waitUntil("the server's upcoming auction", () ->
                AppDriver.findText(calendar.getWindow().getDecorView(), "Modern & Contemporary Art Online") != null, 20000);
    }
}
