/*
 * Drives the app against the shared local server to check auction-list paging and the
 * expired-session path. One test shrinks the server's page size so the list must follow several
 * next_page links, then restores it. The other signs in, expires sessions on the server and waits
 * for the sign-in screen.
 */
package com.fentazo.auctions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.ui.AuthActivity;
import com.fentazo.auctions.ui.CalendarActivity;
import com.fentazo.auctions.ui.HomeActivity;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/** The auction list pages through the server's next_page links; an expired session signs the user out. */
@RunWith(RobolectricTestRunner.class)
public class ListPagingAndSessionTest {
    private static LocalServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = AppDriver.startServer();
    }

    private static CalendarActivity openCalendar(HomeActivity home) {
        AppDriver.tap(home.findViewById(R.id.lblCalendar));
        return AppDriver.follow(home, CalendarActivity.class, 20000);
    }

    @Test
    public void auctionListFollowsNextPageUntilTheLast() {
        // With one auction per page, the four seeded upcoming auctions take four requests, each
        // following the previous next_page.
        server.pageSize(1);
        try {
            HomeActivity home = AppDriver.openHome();
            AuctionListFragment list = (AuctionListFragment) home.getSupportFragmentManager()
                    .findFragmentById(R.id.fragment);
            // One auction a page: the list's scrolling asks for each next_page until there is none.
            AppDriver.waitUntil("the last page", () -> list.auctionAdapter.getCount() > 1 && !list.hasMoreData(), 20000);
            // A set of row ids shows that no page was skipped; together with the count of 4 below,
            // it also shows that no page was added twice.
            Set<String> ids = new HashSet<>();
            for (int i = 0; i < list.auctionAdapter.getCount(); i++) {
                ids.add(((AuctionSummaryEntry) list.auctionAdapter.getItem(i)).row_id);
            }
            assertEquals("the seed's upcoming auctions, each once", Set.of("10", "11", "12", "13"), ids);
            assertEquals(4, list.auctionAdapter.getCount());
        } finally {
            // In finally, so the normal page size comes back for later tests even when an
            // assertion fails.
            server.pageSize(20);
        }
    }

    @Test
    public void expiredSessionSignsTheUserOutAndOpensSignIn() {
        HomeActivity home = AppDriver.openHome();
        AppDriver.signIn(home);
        // Only the server's sessions end; the app still holds its token, so its next request from
        // the calendar meets an expired session.
        server.expireSessions();
        CalendarActivity calendar = openCalendar(home);
        // Waits for the calendar to start the sign-in screen instead of building that activity.
        AppDriver.nextIntent(calendar, AuthActivity.class, 20000);
        assertFalse(AuthController.getInstance().isRegistered());
    }
}
