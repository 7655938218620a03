package com.fentazo.auctions.svc

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener as OkHttpWebSocketListener
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * One OkHttp WebSocket to the tenant's event websocket. Text frames, state changes and failures
 * are handed to the listener on OkHttp's reader thread; reconnecting is left to the listener.
 */
class WebSocketHandler(private val url: String, private val listener: WebSocketListener) {

    /**
     * States reported by this handler and by AblyHandler.
     */
    enum class ConnectionStatus {
        CONNECTED, DISCONNECTED, ABLY_FAILED, ABLY_SUSPENDED
    }

    /**
     * Receives what a socket (this handler or AblyHandler) delivers.
     */
    interface WebSocketListener {
        fun onNewMessage(message: String)
        fun onStatusChange(status: ConnectionStatus)
        fun onError(throwable: Throwable)
    }

    private var webSocket: WebSocket? = null

    @Volatile
    var isConnected: Boolean = false
        private set

    fun connect() {
        if (webSocket != null) return
        Timber.i("Connecting timed websocket %s", url)
        val request = Request.Builder().url(url).build()
        webSocket = client.newWebSocket(request, object : OkHttpWebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                if (this@WebSocketHandler.webSocket === webSocket) {
                    isConnected = true
                    listener.onStatusChange(ConnectionStatus.CONNECTED)
                }
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                listener.onNewMessage(text)
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(NORMAL_CLOSURE, null)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                // A socket replaced by disconnect() stays silent.
                if (this@WebSocketHandler.webSocket === webSocket) {
                    isConnected = false
                    this@WebSocketHandler.webSocket = null
                    listener.onStatusChange(ConnectionStatus.DISCONNECTED)
                }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                if (this@WebSocketHandler.webSocket === webSocket) {
                    isConnected = false
                    this@WebSocketHandler.webSocket = null
                    listener.onError(t)
                }
            }
        })
    }

    /**
     * Returns false when there is no open socket or OkHttp refused the frame.
     */
    fun send(text: String): Boolean {
        val socket = webSocket
        return isConnected && socket != null && socket.send(text)
    }

    fun disconnect() {
        val socket = webSocket
        webSocket = null
        isConnected = false
        socket?.close(NORMAL_CLOSURE, null)
    }

    companion object {
        private const val NORMAL_CLOSURE = 1000

        /**
         * Shared by every handler; the pings keep the socket open and detect a dead link.
         */
        private val client: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .pingInterval(30, TimeUnit.SECONDS)
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .build()
        }
    }
}
