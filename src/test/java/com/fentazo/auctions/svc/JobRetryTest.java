/*
 * Checks that the app's job queue retries a device registration after dropped connections but not
 * after a server refusal. MockWebServer serves its queued answers in order, one per request, so
 * the order of the enqueue calls decides what each attempt gets. An Events subscriber on the
 * default EventBus counts the success and failure events that the job posts. The test then
 * compares those counts with the server's request count. The second job runs only after the first
 * has succeeded, so its requests start at the fourth answer.
 */
package com.fentazo.auctions.svc;

import static org.junit.Assert.assertEquals;

import com.fentazo.auctions.AppDriver;
import com.fentazo.auctions.fcm.DeviceRegistered;
import com.fentazo.auctions.fcm.DeviceRegistrationFailed;
import com.fentazo.auctions.fcm.DeviceRegistrationJob;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.api.auctions.AuctionsRetrofitApi;
import com.fentazo.auctions.svc.node.DeviceEntry;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import de.greenrobot.event.EventBus;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/** The app's job queue retries a device registration whose connection dropped, but not one the server refused. */
@RunWith(RobolectricTestRunner.class)
public class JobRetryTest {
    /**
     * Runs once, before any test of the class.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    /** Counts the registration job's events. */
    public static final class Events {
        /**
         * Atomic because the test thread reads the counts while the events are delivered on
         * whatever thread posts them.
         */
        final AtomicInteger registered = new AtomicInteger();
        final AtomicInteger failed = new AtomicInteger();

        /**
         * Public and named onEvent, the name the default EventBus looks for; the event's type
         * picks which method receives it.
         */
        public void onEvent(DeviceRegistered event) {
            registered.incrementAndGet();
        }

        public void onEvent(DeviceRegistrationFailed event) {
            failed.incrementAndGet();
        }
    }

    @Test
    public void droppedConnectionIsRetriedAndServerErrorIsNot() throws Exception {
        // A server of its own for this test, shut down in the finally block.
        MockWebServer web = new MockWebServer();
        web.start();
        // The app's own client: its error interceptor turns an error answer into the app's exceptions.
        AuctionsRetrofitApi api = new Retrofit.Builder().baseUrl(web.url("/"))
                .client(BaseApplication.getAppInstance().getClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(JsonParser.Companion.getInstance().getGsonConverterFactory())
                .build().create(AuctionsRetrofitApi.class);
        AuctionsApiServiceAdapter service = new AuctionsApiServiceAdapter(api, api, AuthController.getInstance());
        Events events = new Events();
        // Registered before the first job is added, so that no event can slip past; unregistered
        // in finally even when an assertion fails.
        EventBus.getDefault().register(events);
        try {
            // The connection closes before any answer is sent, so the attempt fails as a dropped
            // connection.
            web.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
            web.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
            web.enqueue(new MockResponse().setBody("{}"));
            DeviceRegistrationJob dropped = new DeviceRegistrationJob(new DeviceEntry("token-1", "installation-1"));
            // Set before addJob, because the job calls this service once the queue runs it.
            dropped.apiService = service;
            BaseApplication.getAppInstance().getJobManager().addJob(dropped);
            // Two drops plus one success make 3 requests. Waits up to 20000 ms for that and for
            // the success event, since the job runs off the test thread.
            AppDriver.waitUntil("the third attempt", () -> web.getRequestCount() == 3 && events.registered.get() > 0, 20000);
            // Each dropped attempt posted one failure event, so 2 failures.
            assertEquals(2, events.failed.get());

            // A 400 answer whose error body the client turns into the app's exception; this is the
            // refusal.
            web.enqueue(new MockResponse().setResponseCode(400).setBody(
                    "{\"error\":{\"class\":\"INPUT-ERROR\",\"message\":\"Unknown device\",\"superclasses\":[\"ERROR\"]}}"));
            // A success stays queued behind the refusal, so any retry would be answered and
            // counted.
            web.enqueue(new MockResponse().setBody("{}"));
            DeviceRegistrationJob refused = new DeviceRegistrationJob(new DeviceEntry("token-2", "installation-1"));
            refused.apiService = service;
            BaseApplication.getAppInstance().getJobManager().addJob(refused);
            // The refusal adds the third failure event (2 + 1).
            AppDriver.waitUntil("the refusal", () -> events.failed.get() == 3, 20000);
            // Gives a retry time to reach the server before the count is checked.
            Thread.sleep(1000);
            // 3 requests from the first job plus 1 refusal; a retry would make it 5.
            assertEquals(4, web.getRequestCount());
        } finally {
            EventBus.getDefault().unregister(events);
            web.shutdown();
        }
    }
}
