/*
 * Adapts an AblyRealtime instance to the RealtimeClient interface by passing every call straight
 * through to the wrapped delegate's connection, channels or close method, so it holds no state of
 * its own.
 */
package com.fentazo.auctions.svc

import io.ably.lib.realtime.AblyRealtime
import io.ably.lib.realtime.Connection
import io.ably.lib.realtime.ConnectionState

class AblyRealtimeWrapper(
    private val delegate: AblyRealtime
) : RealtimeClient {
    // current state of the delegate's connection
    override fun getConnectionStatus(): ConnectionState {
        return delegate.connection.state
    }

    override fun close() {
        delegate.close()
    }

    override fun getConnection(): Connection {
        return delegate.connection
    }

    // the delegate's channels
    override fun getChannels(): AblyRealtime.Channels {
        return delegate.channels
    }

}
