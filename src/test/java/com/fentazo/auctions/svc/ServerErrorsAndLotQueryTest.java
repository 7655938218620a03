package com.fentazo.auctions.svc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder;
import com.fentazo.auctions.svc.err.InvalidAccessTokenException;
import com.fentazo.auctions.svc.err.LowBidRTException;
import com.fentazo.auctions.svc.err.ServerException;
import com.fentazo.auctions.svc.err.SessionException;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.svc.node.ErrorMessage;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rules every job leans on: how a server error body becomes an exception (the ones the
 * screens tell apart), how a lot query URL carries its sort and status filters, and what a
 * customer body without its registrations list says of registration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ServerErrorsAndLotQueryTest {

    private static ErrorMessage error(String errorClass, String... superclasses) {
        ErrorMessage message = new ErrorMessage();
        message.message = "msg";
        message.errorClass = errorClass;
        message.superclasses = superclasses;
        return message;
    }

    @Test
    public void serverErrorClassesMapToTheirExceptions() {
        // The class itself wins; an unknown class falls back to its first known superclass.
        assertSame(InvalidAccessTokenException.class,
                ServerException.createInstance(error("INVALID-ACCESS-TOKEN", "SESSION-ERROR", "ERROR")).getClass());
        assertSame(SessionException.class,
                ServerException.createInstance(error("SOMETHING-NEW", "SESSION-ERROR", "ERROR")).getClass());
        assertSame(LowBidRTException.class,
                ServerException.createInstance(error("lowbid", "RT-ERROR")).getClass());
        ServerException unknown = ServerException.createInstance(error("SOMETHING-NEW", "OTHER"));
        assertSame(ServerException.class, unknown.getClass());
        assertEquals("msg", unknown.getMessage());
    }

    @Test
    public void sortFieldsPairWithTheirDirectionsAndStatusesAreJoinedOnce() {
        String url = new AuctionsApiUrlParamBuilder("http://host/v1/auction-lot/upcoming")
                .setSearchQuery("blue vase")
                .orderBy(OrderByField.ESTIMATE_HIGH, OrderValue.DESC_DESC_ASC)
                .setStatus(StatusField.ACTIVE)
                .setStatus(StatusField.SOLD)
                .setStatus(StatusField.ACTIVE)
                .build();
        assertEquals("http://host/v1/auction-lot/upcoming?q=blue%20vase"
                + "&order_by=estimate_high+estimate_low+lot_number&order=desc+desc+asc"
                + "&status=active+sold", url);

        // Replacing the sort keeps the other parameters and leaves a single sort field.
        String replaced = new AuctionsApiUrlParamBuilder(url.substring(0, url.indexOf("&order_by")))
                .orderBy(OrderByField.LOT_NUMBER, OrderValue.ASC)
                .replaceOrderParameterBy(OrderByField.CREATED, OrderValue.DESC)
                .build();
        assertTrue(replaced, replaced.endsWith("?q=blue%20vase&order_by=created&order=desc"));
    }

    @Test
    public void customerWithNullRegistrationsIsRegisteredNowhere() {
        CustomerDetailRecord customer = new Gson().fromJson("{\"auction_registrations\":null}", CustomerDetailRecord.class);
        assertFalse(customer.isUserRegisteredToAuction("a1"));
        assertEquals(0, customer.getRegistrations("a1").length);
    }
}
