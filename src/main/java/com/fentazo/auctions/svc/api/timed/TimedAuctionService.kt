/*
 * Keeps at most one live connection, held in webSocketHandler or ablyHandler. connect() does
 * nothing while either is set, so every path that changes socket (a new URL, switchTo,
 * connectionLost) clears the handler first. Socket callbacks are moved onto the main thread
 * through mainHandler, where reconnect timers, the Ably status poll and the replies to
 * GetAblyStatusJob also run. Each incoming text is parsed into an RTMessage subtype, stored in
 * TimedResponseCache where a setter exists, and posted wrapped in the matching TimedAuctionEvent.
 * The last registration and customer id are kept and replayed on every CONNECTED status.
 */
package com.fentazo.auctions.svc.api.timed

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import com.fentazo.auctions.event.AblyStatusDisabledEvent
import com.fentazo.auctions.event.GetAblyStatusResponseEvent
import com.fentazo.auctions.event.RefreshPageEvent
import com.fentazo.auctions.svc.AblyHandler
import com.fentazo.auctions.svc.WebSocketHandler
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs
import com.fentazo.auctions.svc.job.GetAblyStatusJob
import com.fentazo.auctions.svc.node.RTAuctionEnd
import com.fentazo.auctions.svc.node.RTAuctionLotEnd
import com.fentazo.auctions.svc.node.RTAuctionLotGroupEndMessage
import com.fentazo.auctions.svc.node.RTAuctionLotGroupExtendedEndTime
import com.fentazo.auctions.svc.node.RTAuctionParticularLotExtendedEndTime
import com.fentazo.auctions.svc.node.RTMessage
import com.fentazo.auctions.svc.node.RTOutbid
import com.fentazo.auctions.svc.node.RTRegisterAuctionLotsMap
import com.fentazo.auctions.svc.node.RTRegisterMessage
import com.fentazo.auctions.svc.node.RTTimedBid
import com.fentazo.auctions.util.AuthController
import com.fentazo.auctions.util.BaseApplication
import com.fentazo.auctions.util.JsonParser
import com.fentazo.auctions.util.TimedResponseCache
import com.fentazo.auctions.util.TimedWebsocketJsonParser
import com.fentazo.auctions.util.Utils
import de.greenrobot.event.EventBus
import timber.log.Timber

/**
 * Live updates of timed auctions. Started by the application with the tenant's
 * event_websocket_url (URL_KEY) and bound by the lot screens, which hand it the lots on screen
 * through sendRegisterEventToSocket. It listens on the tenant's socket (the event websocket, or
 * Ably when the tenant says so), keeps the messages in TimedResponseCache and posts them as
 * TimedAuctionEvent on the timed socket EventBus. A lost websocket is reconnected with a growing
 * delay; once back, the last registration is sent again and RefreshPageEvent asks the screens to
 * reload what they missed.
 */
class TimedAuctionService : Service(), WebSocketHandler.WebSocketListener {

    /**
     * Which socket the tenant's timed events come through.
     */
    enum class SocketType {
        EVENT_WS, ABLY
    }

    inner class TimedAuctionBinder : Binder() {
        fun getService(): TimedAuctionService = this@TimedAuctionService
    }

    /**
     * Bound clients get this instance back through getService and call sendRegisterEventToSocket
     * on it directly.
     */
    private val binder = TimedAuctionBinder()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Comes from the start intent, or, while still null, from userController.getTimedSocket at
     * connect time.
     */
    private var url: String? = null
    private var socketType: SocketType = SocketType.EVENT_WS
    private var webSocketHandler: WebSocketHandler? = null
    private var ablyHandler: AblyHandler? = null
    /**
     * Doubles on each websocket loss, up to RECONNECT_DELAY_MAX, and goes back to
     * RECONNECT_DELAY_MIN on CONNECTED.
     */
    private var reconnectDelay = RECONNECT_DELAY_MIN
    /**
     * Set on every loss and cleared on the next CONNECTED, where it triggers one RefreshPageEvent.
     */
    private var hadConnectionError = false
    /**
     * Stops connect and scheduled reconnects once onDestroy has run, because posted runnables or
     * callbacks can still arrive after it.
     */
    private var destroyed = false

    /**
     * Copy of the last registration list; null means nothing to send yet.
     */
    private var registrations: List<*>? = null
    private var customerId: String? = null

    /**
     * These runnables are kept in fields so removeCallbacks can cancel the exact instance that was
     * posted.
     */
    private val reconnectRunnable = Runnable { connect() }
    private val ablyStatusRunnable = Runnable { checkAblyStatus() }

    private val timedEventBus: EventBus
        get() = BaseApplication.getAppInstance().timedAuctionSocketEventBus

    override fun onCreate() {
        super.onCreate()
        // Delivers GetAblyStatusResponseEvent and AblyStatusDisabledEvent to the onEventMainThread
        // methods until onDestroy unregisters.
        EventBus.getDefault().register(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val newUrl = intent?.getStringExtra(URL_KEY)
        // A null or empty extra, as on a sticky restart, or the same URL again, keeps the current
        // connection.
        if (!TextUtils.isEmpty(newUrl) && newUrl != url) {
            url = newUrl
            // Needed before connect(), which returns early while a handler still exists.
            disconnect()
        }
        connect()
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder {
        // Binding also starts the connection; this is a no-op when one is already open.
        connect()
        return binder
    }

    override fun onDestroy() {
        destroyed = true
        mainHandler.removeCallbacks(reconnectRunnable)
        mainHandler.removeCallbacks(ablyStatusRunnable)
        EventBus.getDefault().unregister(this)
        disconnect()
        super.onDestroy()
    }

    private fun connect() {
        if (destroyed || webSocketHandler != null || ablyHandler != null) return
        val userController = BaseApplication.getAppInstance().userController
        if (url == null) {
            url = userController?.getTimedSocket(this)
        }
        // Read again on every connect, so a type stored by switchTo takes effect. Without a user
        // controller the type is EVENT_WS.
        socketType = userController?.timedAuctionSocket ?: SocketType.EVENT_WS
        if (socketType == SocketType.ABLY) {
            // Created with an empty token when none is known. The status check runs at once and
            // may switch the service back to the websocket.
            ablyHandler = AblyHandler(this, userController?.token ?: "", AuthController.getInstance().authToken)
            checkAblyStatus()
        } else {
            val socketUrl = url
            if (TextUtils.isEmpty(socketUrl)) {
                Timber.d("No timed websocket url")
                // Nothing is scheduled here; the next onStartCommand or onBind tries again.
                return
            }
            // Assigned before any callback can run, so repeated connect calls stay no-ops.
            webSocketHandler = WebSocketHandler(socketUrl!!, this).also { it.connect() }
        }
    }

    private fun disconnect() {
        webSocketHandler?.disconnect()
        webSocketHandler = null
        ablyHandler?.disconnect()
        ablyHandler = null
    }

    /**
     * Asks the server which event messaging service is in use; the answer comes back as
     * GetAblyStatusResponseEvent, or AblyStatusDisabledEvent when Ably is off.
     */
    private fun checkAblyStatus() {
        // Without a user controller no check is made, and the poll stops, since only a response
        // schedules the next one.
        val userController = BaseApplication.getAppInstance().userController ?: return
        BaseApplication.getAppInstance().jobManager.addJobInBackground(
            GetAblyStatusJob(AuctionsApiURLs.ablyStatusCheckUrl, userController.token,
                System.currentTimeMillis().toString(), userController.currentUrl))
    }

    /**
     * Stored on the user controller before connect() so connect reads the new type. Asking for the
     * current type does nothing.
     */
    private fun switchTo(type: SocketType) {
        if (type != socketType) {
            disconnect()
            BaseApplication.getAppInstance().userController?.setTimedAuctionSocket(type)
            connect()
        }
    }

    @Suppress("unused")
    fun onEventMainThread(event: GetAblyStatusResponseEvent) {
        // An unknown or missing name leaves the socket as it is.
        val name = event.response?.eventMessageServiceName
        if (Utils.EVENT_MESSAGING_SERVICE_EVENT_WS == name) {
            switchTo(SocketType.EVENT_WS)
        } else if (Utils.EVENT_MESSAGING_SERVICE_ABLY == name) {
            switchTo(SocketType.ABLY)
        }
        // Checked again after the interval the server gives, in minutes.
        val interval = event.response?.eventMessageServiceCallInterval ?: return
        // The poll only repeats while on Ably; for example, an interval of 5 gives 300000 ms. Any
        // pending poll is removed first, so only one stays queued.
        if (interval > 0 && socketType == SocketType.ABLY) {
            mainHandler.removeCallbacks(ablyStatusRunnable)
            mainHandler.postDelayed(ablyStatusRunnable, interval * 60_000L)
        }
    }

    @Suppress("unused")
    fun onEventMainThread(event: AblyStatusDisabledEvent) {
        switchTo(SocketType.EVENT_WS)
    }

    /**
     * Registers the lots on screen: a list of RTRegisterAuctionLotsMap, or of plain lot ids. The
     * last registration is kept and sent again after a reconnect.
     */
    fun sendRegisterEventToSocket(registrations: List<*>?, customerId: String?) {
        // Copied so later edits to the caller's list do not change what is replayed. A null list
        // clears the registration.
        this.registrations = registrations?.let { ArrayList(it) }
        this.customerId = customerId
        sendRegistration()
    }

    private fun sendRegistration() {
        val list = registrations ?: return
        val maps = list.filterIsInstance<RTRegisterAuctionLotsMap>()
        val lotIds = list.filterIsInstance<String>()
        val ably = ablyHandler
        if (ably != null) {
            // Ably subscriptions use only the RTRegisterAuctionLotsMap entries; plain lot ids are
            // not sent on this path.
            ably.subscribeAuctionChannel(maps)
            ably.subscribeLotsChannel(maps)
            ably.subscribeCustomerChannel(customerId)
            return
        }
        // With no open socket nothing is sent now; the CONNECTED status sends the kept list later.
        val socket = webSocketHandler ?: return
        val message = RTRegisterMessage()
        val register = message.message ?: return
        register.customer_id = customerId ?: ""
        register.auction_ids = maps.mapNotNull { it.auction_id }.toMutableList()
        // For example, maps [{auction_id A, lot_ids [1, 2]}] plus the string "3" give auction_ids
        // [A] and auction_lot_ids [1, 2, 3].
        register.auction_lot_ids = maps.flatMap { it.lot_ids } + lotIds
        register.listen_auction_lots_map = maps
        // If serialising yields null, nothing is sent.
        JsonParser.instance.toJson(message)?.let { socket.send(it) }
    }

    override fun onNewMessage(message: String) {
        val rtMessage = try {
            // Text that cannot be parsed is logged and dropped, as is a null result.
            TimedWebsocketJsonParser.getInstance().fromJson(message, RTMessage::class.java) as RTMessage?
        } catch (e: RuntimeException) {
            Timber.w(e, "Unreadable timed message")
            null
        } ?: return
        val cache = TimedResponseCache.getInstance()
        val event: Any? = when (rtMessage) {
            is RTOutbid -> {
                cache.setRTOutbid(rtMessage)
                TimedAuctionEvent.Outbid(rtMessage)
            }
            is RTTimedBid -> {
                // Every bid is posted, but only bids with an auction_lot are cached.
                if (rtMessage.auction_lot != null) cache.setRTTimedBid(rtMessage)
                TimedAuctionEvent.Bid(rtMessage)
            }
            is RTAuctionEnd -> {
                cache.setRTAuctionEnd(rtMessage)
                TimedAuctionEvent.AuctionEnd(rtMessage)
            }
            is RTAuctionLotEnd -> {
                cache.setRTAuctionLotEnd(rtMessage)
                TimedAuctionEvent.AuctionLotEnd(rtMessage)
            }
            is RTAuctionLotGroupExtendedEndTime -> {
                cache.setRTAuctionLotGroupExtendedEndTime(rtMessage)
                TimedAuctionEvent.AuctionLotGroupExtendedEndTime(rtMessage)
            }
            is RTAuctionLotGroupEndMessage -> {
                cache.setRTGroupLotEnd(rtMessage)
                TimedAuctionEvent.AuctionLotGroupEndMessage(rtMessage)
            }
            is RTAuctionParticularLotExtendedEndTime -> TimedAuctionEvent.AuctionParticularLotExtendedEndTime(rtMessage)
            else -> null
        }
        event?.let { timedEventBus.post(it) }
    }

    override fun onStatusChange(status: WebSocketHandler.ConnectionStatus) {
        // Moved to the main thread, where the backoff fields and handlers are changed.
        mainHandler.post {
            if (status == WebSocketHandler.ConnectionStatus.CONNECTED) {
                reconnectDelay = RECONNECT_DELAY_MIN
                timedEventBus.post(TimedAuctionEvent.ConnectionSuccess())
                // Sent on every connect, so a server that has lost the registration after a drop
                // gets it again.
                sendRegistration()
                if (hadConnectionError) {
                    hadConnectionError = false
                    // Only after an earlier loss; the first connect does not ask screens to
                    // reload.
                    timedEventBus.post(RefreshPageEvent())
                }
            } else {
                // Any status other than CONNECTED counts as a loss, with the status name as the
                // message.
                connectionLost(Exception(status.name))
            }
        }
    }

    override fun onError(throwable: Throwable) {
        mainHandler.post {
            // Throwables that are not Exceptions are wrapped so ConnectionError can carry them.
            connectionLost(if (throwable is Exception) throwable else Exception(throwable))
        }
    }

    private fun connectionLost(error: Exception) {
        hadConnectionError = true
        timedEventBus.post(TimedAuctionEvent.ConnectionError(error))
        // Ably reconnects by itself; the websocket is opened again here.
        if (!destroyed && socketType == SocketType.EVENT_WS) {
            // The dead handler is dropped so the scheduled connect() is not stopped by its guard.
            webSocketHandler?.disconnect()
            webSocketHandler = null
            // Repeated losses replace the pending reconnect instead of stacking several.
            mainHandler.removeCallbacks(reconnectRunnable)
            mainHandler.postDelayed(reconnectRunnable, reconnectDelay)
            // Delays run 1000, 2000, 4000 and so on up to 32000, then stay at 60000.
            reconnectDelay = (reconnectDelay * 2).coerceAtMost(RECONNECT_DELAY_MAX)
        }
    }

    companion object {
        /**
         * Intent extra read by onStartCommand for the websocket URL.
         */
        const val URL_KEY = "timed_websocket_url"
        private const val RECONNECT_DELAY_MIN = 1_000L
        private const val RECONNECT_DELAY_MAX = 60_000L
    }
}
