package com.fentazo.auctions;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fentazo.auctions.svc.api.timed.TimedAuctionService;
import com.fentazo.localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The tenant's event messaging service picks the socket of the timed auctions' live updates. */
@RunWith(RobolectricTestRunner.class)
public class TimedAuctionSocketTest {
    private static final String STATUS = "/v1/event-messaging-service";
    private static final String ABLY_TOKEN = "/v1/ably-token";

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    /**
     * The tenant is on Ably when the app starts: the app's live updates wait on Ably (whose token the server refuses)
     * and it asks the server which service is in use. The operator then moves the tenant to the event websocket; once
     * the server's interval (5 minutes) has passed, the app asks again and connects to the server's event websocket.
     */
    @Test
    public void leavesAblyWhenTheServerSaysSo() throws Exception {
        LocalServer server = AppDriver.startServer();
        int checks = server.requests(STATUS);
        int tokens = server.requests(ABLY_TOKEN);
        TimedAuctionService service = null;
        server.eventMessagingService("ably");
        try {
            AppDriver.openHome();
            service = AppDriver.runStartedService(TimedAuctionService.class);
            AppDriver.waitUntil("the app on Ably", () -> server.requests(ABLY_TOKEN) > tokens, 20000);
            AppDriver.waitUntil("the status check", () -> server.requests(STATUS) > checks, 20000);
            int sockets = server.eventSockets();

            server.eventMessagingService("eventws");
            for (int step = 0; server.eventSockets() <= sockets; step++) {
                assertTrue("the app's event websocket on the server", step < 40);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5)); // the server's interval, as one waits
                Thread.sleep(250);
            }
        } finally {
            server.eventMessagingService("eventws");
            if (service != null) {
                service.onDestroy(); // as the app's process ends with the test
            }
        }
    }
}
