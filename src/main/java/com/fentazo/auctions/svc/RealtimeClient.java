/*
 * Wraps an Ably realtime client: closing it, reading its connection and state, and reaching its
 * channels.
 */
package com.fentazo.auctions.svc;

import io.ably.lib.realtime.AblyRealtime;
import io.ably.lib.realtime.Connection;
import io.ably.lib.realtime.ConnectionState;

public interface RealtimeClient {
    void close();
    Connection getConnection();
    ConnectionState getConnectionStatus();
    AblyRealtime.Channels getChannels();
}
