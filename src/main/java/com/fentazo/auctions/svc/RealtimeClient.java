package com.fentazo.auctions.svc;

import io.ably.lib.realtime.a;
import io.ably.lib.realtime.h;
import io.ably.lib.realtime.j;

/**
 * Lets callers use a realtime client through an interface. The return types are the library's own
 * and are used as they stand.
 */
public interface RealtimeClient {
    void close();
    h getConnection();
    a.b getConnectionListener();
    j getChannels();
}
