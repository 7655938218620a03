/*
 * Runs an Android service that joins a live auction room over a WebSocket and turns the server's
 * JSON messages into events on the application's live-sales event bus. onStartCommand reads the
 * auction and join-room response from static data holders, builds the API client and posts a
 * JoinRoomEvent that the service handles itself; that handler calls joinRoom, which fetches the
 * server time offset and opens the socket. Incoming text is parsed into RTMessage subtypes and
 * sent to handlers, which compare user ids with currentUserDetails and track isAuctionRoomActive
 * to choose which lot events to post. Heartbeat ticks schedule a delayed check on the main looper,
 * and that check closes and reopens the socket when beats stop arriving. leaveRoom and onDestroy
 * unregister from the bus, remove the network callback, stop the heartbeat and close the socket.
 */
package com.fentazo.auctions.svc.api.live

import android.app.Service
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import android.util.Log

import com.fentazo.auctions.lot_group.entities.LotWrapper
import com.fentazo.auctions.lot_group.selection.messages.SelectingLotsFinishedMessage
import com.fentazo.auctions.lot_group.selection.messages.StartSelectingLotsMessage
import com.fentazo.auctions.lot_group.selection.messages.UserSelectLotsMessage
import com.fentazo.auctions.lot_group.selection.messages.UserSelectLotsResponse
import com.fentazo.auctions.n5museatlas.R
import com.fentazo.auctions.svc.api.live.LiveSales.AskingPriceChangedEvent
import com.fentazo.auctions.svc.api.live.LiveSales.BidEvent
import com.fentazo.auctions.svc.api.live.LiveSales.BidEventError
import com.fentazo.auctions.svc.api.live.LiveSales.BidSentEvent
import com.fentazo.auctions.svc.api.live.LiveSales.CancelledBidEvent
import com.fentazo.auctions.svc.api.live.LiveSales.ConnectionError
import com.fentazo.auctions.svc.api.live.LiveSales.ConnectionSuccess
import com.fentazo.auctions.svc.api.live.LiveSales.CurrentAbsenteeBidEvent
import com.fentazo.auctions.svc.api.live.LiveSales.FairWarningEvent
import com.fentazo.auctions.svc.api.live.LiveSales.HeartbeatCheck
import com.fentazo.auctions.svc.api.live.LiveSales.HeartbeatTick
import com.fentazo.auctions.svc.api.live.LiveSales.HighestBidderEvent
import com.fentazo.auctions.svc.api.live.LiveSales.JoinRoomErrorEvent
import com.fentazo.auctions.svc.api.live.LiveSales.JoinRoomEvent
import com.fentazo.auctions.svc.api.live.LiveSales.JoinRoomResponseEvent
import com.fentazo.auctions.svc.api.live.LiveSales.LastCallEvent
import com.fentazo.auctions.svc.api.live.LiveSales.LeaveRoomEvent
import com.fentazo.auctions.svc.api.live.LiveSales.LotClosedEvent
import com.fentazo.auctions.svc.api.live.LiveSales.LotPassedEvent
import com.fentazo.auctions.svc.api.live.LiveSales.LotPausedEvent
import com.fentazo.auctions.svc.api.live.LiveSales.LotResumedEvent
import com.fentazo.auctions.svc.api.live.LiveSales.LotsAvailableEvent
import com.fentazo.auctions.svc.api.live.LiveSales.NewBidEvent
import com.fentazo.auctions.svc.api.live.LiveSales.OffIncrementBiddingEvent
import com.fentazo.auctions.svc.api.live.LiveSales.PendingBidsEvent
import com.fentazo.auctions.svc.api.live.LiveSales.PlainMessageEvent
import com.fentazo.auctions.svc.api.live.LiveSales.RejectedBidEvent
import com.fentazo.auctions.svc.api.live.LiveSales.RequestWebSocketConnectionEvent
import com.fentazo.auctions.svc.api.live.LiveSales.WonLotEvent
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry
import com.fentazo.auctions.svc.node.AuctionSummaryEntry
import com.fentazo.auctions.svc.node.CustomerDetailRecord
import com.fentazo.auctions.svc.node.JoinRoomResponse
import com.fentazo.auctions.svc.node.LiveBidResponse
import com.fentazo.auctions.svc.node.RTBid
import com.fentazo.auctions.svc.node.RTCurrentAbsenteeBid
import com.fentazo.auctions.svc.node.RTHeartbeat
import com.fentazo.auctions.svc.node.RTLotMessage
import com.fentazo.auctions.svc.node.RTLotStatusUpdate
import com.fentazo.auctions.svc.node.RTMessage
import com.fentazo.auctions.svc.node.RTOffIncrementBidding
import com.fentazo.auctions.svc.node.RTPendingBid
import com.fentazo.auctions.svc.node.RTPendingBids
import com.fentazo.auctions.svc.node.RTPreviousLotsUpdate
import com.fentazo.auctions.svc.node.RTRejectedBid
import com.fentazo.auctions.svc.node.RTState
import com.fentazo.auctions.util.AuctionSummaryEntryDataHolder
import com.fentazo.auctions.util.BaseApplication
import com.fentazo.auctions.util.Config
import com.fentazo.auctions.util.JoinRoomDataHolder
import com.fentazo.auctions.util.JsonParser
import com.fentazo.auctions.util.LogUtil.LOGD
import com.fentazo.auctions.util.LogUtil.LOGE
import com.fentazo.auctions.util.LogUtil.LOGI
import com.fentazo.auctions.util.LogUtil.LOGW
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.koushikdutta.async.callback.CompletedCallback
import com.koushikdutta.async.http.AsyncHttpClient
import com.koushikdutta.async.http.WebSocket

import java.math.BigDecimal
import java.util.Date
import java.util.LinkedHashMap

import timber.log.Timber

/**
 * The same instance is passed as the connect callback, the string callback and the closed/end
 * callback, so connection results, messages and socket shutdowns all arrive here. The
 * onEventBackgroundThread methods take the event types this service posts, so the service drives
 * its own joining, bidding and heartbeat logic through the bus it registers with in onCreate.
 */
class LiveAuctionService : Service(), AsyncHttpClient.WebSocketConnectCallback, WebSocket.StringCallback, CompletedCallback {
    /**
     * Taken from the join response; its row id decides whether bids, pending bids and high bids
     * belong to this device's user.
     */
    private var currentUserDetails: CustomerDetailRecord? = null
    /**
     * Holds a socket only after a successful connect result in onCompleted; closeWebSocket sets it
     * back to null.
     */
    private var webSocket: WebSocket? = null
    /**
     * Set by every heartbeat tick and cleared when the heartbeat stops or the connection is reset
     * for lag; a healthy check re-arms itself only while this is true.
     */
    private var enableHeartbeatCheck = false
    /**
     * Set by leaveRoom and reset in onCreate; while true, connectWebSocket does nothing and a late
     * connect result is closed instead of stored.
     */
    private var isExiting = false
    @Volatile
    private var isConnecting = false
    /**
     * Wall-clock milliseconds of the last heartbeat tick; 0 means no tick has arrived yet, which
     * suppresses the interval log.
     */
    private var serverLastHeartBeatTimestamp: Long = 0
    private var auctionId: String? = null

    private var joinRoomResponse: JoinRoomResponse? = null
    private var webSocketUrl: String? = null
    private var auction: AuctionSummaryEntry? = null
    private var liveAuctionsApi: LiveAuctionsApi? = null
    /**
     * Added in milliseconds to the device clock; it starts at 0, so if fetching the offset fails,
     * times stay on the device clock.
     */
    private var serverTimeOffset = 0L as Long?

    private var auctionLots: LinkedHashMap<String, AuctionLotSummaryEntry>? = null

    //Wether we entered the auction room and didn't exit yet.
    private var isAuctionRoomActive = false
    /**
     * Used for the fair-warning test. Example: a device time of 1,000,000 ms with an offset of
     * 2,500 gives 1,002,500 ms.
     */
    private fun getCurrentTimeAdjustedToServer(): Date {
        val date = Date()

        val offset = serverTimeOffset
        offset?.let {
            date.time += it
        }

        return date
    }

    /**
     * A failure to fetch the offset is only logged and the join goes on. Any other failure,
     * including a null response, posts JoinRoomErrorEvent. A socket is opened only when a URL is
     * known, the service is not exiting and no socket is held. LotsAvailableEvent is posted in
     * every case.
     */
    private fun joinRoom(joinRoomResponse: JoinRoomResponse?) {
        LOGD(TAG, "joinRoom")
        try {
            val api = liveAuctionsApi
            if (api != null) {
                try {
                    serverTimeOffset = api.getServerTimeOffset(3)
                    LOGI(TAG, "serverTimeOffset=%d", serverTimeOffset)
                } catch (e: Exception) {
                    LOGE(TAG, "unable to get server time offset... timestamps will be inaccurate" + e.message)
                }
            }
            // The !! throws for a null response; the outer catch turns that into
            // JoinRoomErrorEvent.
            currentUserDetails = joinRoomResponse!!.userDetails
            postEvent(JoinRoomResponseEvent(joinRoomResponse))
            webSocketUrl = joinRoomResponse.webSocketUrl

            if (DEBUG) LOGD(TAG, "WebSocket url=%s", webSocketUrl)
        } catch (e: Exception) {
            LOGE(TAG, "joinRoom: Error " + e.message)
            postEvent(JoinRoomErrorEvent(e))
        }

        // webSocketUrl is a field, so a URL stored by an earlier successful call still counts
        // here.
        if (webSocketUrl != null && !isExiting) {
            if (webSocket == null) {
                connectWebSocket()
            }
        }
        // Posts the map created in onCreate whether or not the join succeeded.
        postEvent(LotsAvailableEvent(auctionLots))
    }

    /**
     * Only logs network changes. It is registered in onCreate and unregistered in leaveRoom or
     * stopEventsAndCallBacks.
     */
    private val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            LOGI(TAG, "Network available")
        }

        override fun onLost(network: Network) {
            LOGI(TAG, "Network not available")
        }
    }

    /**
     * isExiting is set first, so a connect still in flight is closed in onCompleted rather than
     * kept. stopSelf leads to onDestroy, whose cleanup checks bus registration and catches a
     * repeated network-callback unregister, so running both paths is tolerated.
     */
    private fun leaveRoom() {
        isExiting = true
        try {
            try {
                val connectivityManager: ConnectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                // Android throws if the callback is not registered; the catch only logs that.
                connectivityManager.unregisterNetworkCallback(networkCallback)
            } catch (e: Exception) {
                Log.i(TAG, "Network callback not registered.")
            }
            BaseApplication.get(this).liveSalesEventBus.unregister(this)
            removeAllCallbacksAndCloseSocket()
            stopSelf()
        } catch (e: Exception) {
            LOGD(TAG, e, "expected error closing error'd out WebSocket")
        }
    }

    /**
     * Stops the heartbeat and drops the socket; no reconnect is started here. ConnectionError is
     * posted only when there is an exception to carry.
     */
    private fun onWebSocketError(ex: Exception?) {
        LOGE(TAG, ex, "WebSocket Error")
        try {
            removeAllCallbacksAndCloseSocket()
        } catch (e: Exception) {
            LOGD(TAG, e, "expected error closing error'd out WebSocket")
        }
        if (ex != null) {
            postEvent(ConnectionError(ex))
        }
    }

    /**
     * Result of the connect request started in connectWebSocket. isConnecting is cleared first, so
     * a later attempt can proceed whether this one worked or not. On success the socket is stored
     * and its string, closed and end callbacks point back to this service.
     */
    override fun onCompleted(ex: Exception?, webSocket: WebSocket?) {
        isConnecting = false
        // While exiting, the delivered connection is closed and not stored.
        if (isExiting) {
            try {
                webSocket?.close()
            } catch (e: Exception) {
                LOGE(TAG, e, "Error closing WebSocket")
            }
            // Stops the service when the result arrives after leaveRoom has begun.
            stopSelf()
        } else {
            if (ex != null) {
                onWebSocketError(ex)
                return
            }
            LOGD(TAG, "Connection Completed Successfully")
            this.webSocket = webSocket
            webSocket?.setStringCallback(this)
            this.webSocket?.setClosedCallback(this)
            this.webSocket?.setEndCallback(this)
            postEvent(ConnectionSuccess())
        }
    }

    /**
     * We've got a new bid message.
     *
     * @param bid the bid message
     */
    private fun handleBidMessage(bid: RTBid) {
        postBidEvent(bid)
    }

    /**
     * The bid's active flag decides the event: an active bid is new, an inactive one is a
     * cancellation.
     */
    private fun postBidEvent(bid: RTBid) {
        if (bid.active) {
            postEvent(NewBidEvent(bid))
        } else {
            postEvent(CancelledBidEvent(bid))
        }
    }

    /**
     * The raw text is logged here even though onStringAvailable leaves heartbeats out of its debug
     * log. HeartbeatTick comes back to this service and restarts the connection-health timer.
     */
    private fun handleHeartbeatMessage(msg: String) {
        LOGD(TAG, "msg %s", msg)
        postEvent(HeartbeatTick())
    }

    /**
     * Every lot message is forwarded wrapped. A message of type "lot" that carries a state also
     * sets isAuctionRoomActive from it, so the next RTState is compared against the new lot.
     */
    private fun handleLotMessage(lotMessage: RTLotMessage) {
        postEvent(LotWrapper(lotMessage))

        if (lotMessage.messageType == "lot") {
            //'lot' is the way we get the start of a new lot, so a good place to reset
            //the state.
            val lotSessionState = lotMessage.state
            if (lotSessionState != null) {
                isAuctionRoomActive = lotSessionState.active
            }
        }

    }

    /**
     * The user id comes from the nested user's row id when that is non-empty, otherwise from
     * user_id. A matching id posts the bid; anything else, including a null id or no user details
     * yet, posts PendingBidsEvent(null), so listeners get an event either way.
     */
    private fun handlePendingBidMessage(pendingBid: RTPendingBid) {
        //Only fire an event related to pending bids when the pending bid belongs to the
        //user associated with this device.
        val pendingBidUser = pendingBid.user
        var pendingBidUserId: String? = null
        if (pendingBidUser != null && !TextUtils.isEmpty(pendingBidUser.getRowId())) {
            pendingBidUserId = pendingBidUser.getRowId()
        } else {
            pendingBidUserId = pendingBid.user_id
        }

        //Checks if this pending bid message is the one associated with this user.
        if (pendingBidUserId != null && currentUserDetails != null && pendingBidUserId.equals(currentUserDetails!!.getRowId())) {
            postEvent(PendingBidsEvent(pendingBid));
        } else {
            postEvent(PendingBidsEvent(null));
        }
    }


    /**
     * This logic handles an array of pending bids.
     */
    private fun handlePendingBidsMessage(pendingBids: RTPendingBids) {
        // Only an empty array sets this flag, so there are three outcomes: the first bid of this
        // user is posted and the method returns; a non-empty array with no match posts a null
        // event; an empty array posts nothing. Example: bids for another user and then this user
        // post the second bid only.
        var pendingBidsMatchUserDetails = false

        for (pendingBid in pendingBids.message) {

            // None of the bids in array may belong to the user associated with this connected device.
            // ... iterate over the array
            //Only fire an event related to pending bids when the pending bid belongs to the
            //user associated with this device.
            val pendingBidUser = pendingBid?.user
            val pendingBidUserId: String?
            if (pendingBidUser != null && !TextUtils.isEmpty(pendingBidUser.getRowId())) {
                pendingBidUserId = pendingBidUser.getRowId()
            } else {
                pendingBidUserId = pendingBid?.user_id
            }

            //Checks if this pending bid message is the one associated with this user.
            if (!TextUtils.isEmpty(pendingBidUserId) && currentUserDetails != null && pendingBidUserId == currentUserDetails!!.getRowId()) {
                postEvent(PendingBidsEvent(pendingBid))
                return
            }
        }
        if (pendingBids.message.size == 0) {
            pendingBidsMatchUserDetails = true
        }

        if (!pendingBidsMatchUserDetails) {
            postEvent(PendingBidsEvent(null))
        }
    }


    /**
     * Only the bid inside the rejection message is forwarded.
     */
    private fun handleRejectedBidMessage(rejectedBidMessage: RTRejectedBid) {
        val rejectedBid = rejectedBidMessage.bid
        postEvent(RejectedBidEvent(rejectedBid))
    }

    /**
     * HighestBidderEvent is posted first whenever an active high bid belongs to this user. An
     * inactive-to-active change posts LotResumedEvent and stops there. An active-to-inactive
     * change posts paused, passed or closed, with WonLotEvent after a close this user leads.
     * Example: the room is active and a closed, inactive state arrives with this user's active
     * high bid, giving HighestBidderEvent, LotClosedEvent and WonLotEvent, and leaving the room
     * inactive.
     */
    private fun handleStateMessage(sessionState: RTState) {
        var isHighestBidderForThisUser = false
        val bidsWrapper = sessionState.highBid
        val userId = bidsWrapper?.user_id
        if (bidsWrapper != null &&
                bidsWrapper.active && userId != null &&
                currentUserDetails != null && userId == currentUserDetails!!.getRowId()) {
            isHighestBidderForThisUser = true
            postEvent(HighestBidderEvent(sessionState))
        }
        // The return skips message classification, so a resumed state never also posts a warning
        // or plain message.
        if (!isAuctionRoomActive && sessionState.active) {
            isAuctionRoomActive = true
            postEvent(LotResumedEvent(sessionState))
            return
        }
        if (isAuctionRoomActive && !sessionState.active) {
            isAuctionRoomActive = false
            if (sessionState.isPaused) {
                postEvent(LotPausedEvent(sessionState))
            } else if (sessionState.isPassed) {
                postEvent(LotPassedEvent(sessionState))
            } else if (sessionState.isClosed) {
                postEvent(LotClosedEvent(sessionState))
                if (isHighestBidderForThisUser) {
                    // we won the lot!
                    postEvent(WonLotEvent(sessionState))
                }
            } else {     // something is really bad
                LOGW(TAG, "oops. Unknown state with active==false")
            }
        } else {
            // Reached when the active flag is unchanged, including an inactive state while the
            // room is already inactive. Checks run in priority order, and fair warning is judged
            // against server-adjusted time.
            if (sessionState.isFairWarningOccurring(getCurrentTimeAdjustedToServer())) {
                postEvent(FairWarningEvent(sessionState))
            } else if (sessionState.isLastCall) {
                postEvent(LastCallEvent(sessionState))
            } else if (sessionState.isStandardMessage) {
                postEvent(PlainMessageEvent(sessionState))
            } else if ((sessionState.isOfferedToWinner() || sessionState.isLotSelectionFinished()) && sessionState.isClosed) {
                postEvent(LotClosedEvent(sessionState))
                if (isHighestBidderForThisUser) {
                    // we won the lot!
                    postEvent(WonLotEvent(sessionState))
                }
            } else if (sessionState.isAskingPriceChangedByAuctioneer()) {
                postEvent(AskingPriceChangedEvent(sessionState))
            } else {
                postEvent(PlainMessageEvent(sessionState))
            }
        }
    }

    /**
     * Skips the request while exiting or while another connect is pending, and closes any held
     * socket first. isConnecting is set before the asynchronous request, so repeated calls from
     * the heartbeat check or rejoin events are ignored until onCompleted. If the request throws,
     * the flag is reset and ConnectionError is posted.
     */
    private fun connectWebSocket() {
        if (isExiting || isConnecting) {
            return
        }
        try {
            closeWebSocket()

            isConnecting = true
            AsyncHttpClient.getDefaultInstance().websocket(webSocketUrl, "null", this)
        } catch (e: Exception) {
            isConnecting = false
            LOGE(TAG, e, "Connect WebSocket error")
            postEvent(ConnectionError(e))
        }
    }

    /**
     * Returning null means clients can only start this service, not bind to it.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Because bus registration happens here, the JoinRoomEvent posted from onStartCommand reaches
     * this instance. The network request asks only for internet-capable networks.
     */
    override fun onCreate() {
        super.onCreate()
        if (DEBUG) {
            Timber.i("starting...")
        }
        isExiting = false
        auctionLots = LinkedHashMap<String, AuctionLotSummaryEntry>()
        val connectivityManager: ConnectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val builder: NetworkRequest.Builder = NetworkRequest.Builder()
        val request: NetworkRequest = builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
        // Unregistered in leaveRoom or on destroy.
        connectivityManager.registerNetworkCallback(request, networkCallback)
        BaseApplication.get(this).liveSalesEventBus.register(this)
    }

    /**
     * Cleanup here tolerates work already done by leaveRoom.
     */
    override fun onDestroy() {
        if (DEBUG) {
            LOGI(TAG, "dying...")
        }
        stopEventsAndCallBacks()
        super.onDestroy()
    }

    /**
     * Each tick cancels the pending check and schedules a new one 5000 ms later, so the check runs
     * only after a quiet gap. Example: ticks at 0 and 3000 ms move the check to 8000 ms.
     */
    fun onEventBackgroundThread(tick: HeartbeatTick?) {
        val now = System.currentTimeMillis()
        if (serverLastHeartBeatTimestamp > 0) {
            LOGD(TAG, "Time since last beat: %d ms", now - serverLastHeartBeatTimestamp)
        }
        serverLastHeartBeatTimestamp = now

        enableHeartbeatCheck = true
        heartbeatHandler.removeCallbacks(heartbeatCheckRunnable)
        heartbeatHandler.postDelayed(heartbeatCheckRunnable, HEARTBEAT_CHECK_INTERVAL)
    }

    /**
     * If a holder is empty, the field keeps its earlier value. The API client is built only when
     * an auction is present, using its realtime server URL. START_NOT_STICKY means the system does
     * not recreate the service after killing it unless it is started again.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (AuctionSummaryEntryDataHolder.hasData()) {
            auction = AuctionSummaryEntryDataHolder.getData()
        }
        if (JoinRoomDataHolder.hasData()) {
            joinRoomResponse = JoinRoomDataHolder.getData()
        }
        if (this.auction != null) {
            auctionId = if (this.auction != null) this.auction!!.getRowId() else null
            liveAuctionsApi = LiveAuctionsApi(
                    BaseApplication.get(this).client, LiveAuctionsApiURLs(if (this.auction != null) this.auction!!.realtimeServerUrl else null))
        }
        postEvent(JoinRoomEvent())
        return START_NOT_STICKY
    }

    /**
     * Malformed JSON is logged with the raw text and dropped. Otherwise the concrete type the
     * parser returns picks the handler, and lot-selection and status updates are reposted
     * unchanged. A null or unrecognised message posts nothing.
     */
    override fun onStringAvailable(msg: String) {

        // Heartbeats arrive often, so they are left out of this debug log.
        if (DEBUG && !msg.contains("heartbeat")) {
            LOGD(TAG, "msg %s", msg)
        }

        var realTimeMessage: RTMessage? = null
        try {
            realTimeMessage = JsonParser.instance
                    .fromJson(msg, RTMessage::class.java) as RTMessage?
        } catch (jse: JsonSyntaxException) {
            LOGE(JSONPARSER, jse, getString(R.string.syntax_error_in_json) + msg)
            return
        } catch (jpe: JsonParseException) {
            LOGE(JSONPARSER, jpe, getString(R.string.general_json_parse_error) + msg)
            return
        }
        if (realTimeMessage is RTBid) {
            handleBidMessage(realTimeMessage)
        } else if (realTimeMessage is RTState) {
            handleStateMessage(realTimeMessage)
        } else if (realTimeMessage is RTLotMessage) {
            handleLotMessage(realTimeMessage)
        } else if (realTimeMessage is RTHeartbeat) {
            handleHeartbeatMessage(msg)
        } else if (realTimeMessage is RTPendingBids) {
            handlePendingBidsMessage(realTimeMessage)
        } else if (realTimeMessage is RTPendingBid) {
            handlePendingBidMessage(realTimeMessage)
        } else if (realTimeMessage is RTRejectedBid) {
            handleRejectedBidMessage(realTimeMessage)
        } else if (realTimeMessage is RTCurrentAbsenteeBid) {
            postEvent(CurrentAbsenteeBidEvent(realTimeMessage))
        } else if (realTimeMessage is RTOffIncrementBidding) {
            postEvent(OffIncrementBiddingEvent(realTimeMessage))
        } else if (realTimeMessage is StartSelectingLotsMessage) {
            postEvent(realTimeMessage)
        } else if (realTimeMessage is UserSelectLotsResponse) {
            postEvent(realTimeMessage)
        } else if (realTimeMessage is SelectingLotsFinishedMessage) {
            postEvent(realTimeMessage)
        } else if (realTimeMessage is RTLotStatusUpdate) {
            postEvent(realTimeMessage)
        } else if (realTimeMessage is RTPreviousLotsUpdate) {
            postEvent(realTimeMessage)
        }
    }

    /**
     * Called when the socket closes or ends. A close without an exception does nothing here;
     * errors go through onWebSocketError.
     */
    override fun onCompleted(ex: Exception?) {
        if (null != ex) {
            onWebSocketError(ex)
        }
    }

    /**
     * A null token removes every pending callback on the handler, and clearing the flag stops a
     * running check from re-arming.
     */
    private fun stopHeartbeat() {
        heartbeatHandler.removeCallbacksAndMessages(null)
        enableHeartbeatCheck = false
    }

    /**
     * All events go through one bus, including the ones this service handles itself.
     */
    private fun postEvent(o: Any) {
        val bus = BaseApplication.get(this).liveSalesEventBus
        if (DEBUG) {
            LOGD(TAG, "Posted event: $o")
        }
        bus.post(o)
    }

    /**
     * Rejoining runs joinRoom again with the saved response, which refreshes the time offset and
     * posts the join events again.
     */
    fun onEventBackgroundThread(event: RequestWebSocketConnectionEvent?) {
        // Rejoins only when no socket is held or the current one is no longer open.
        if (webSocket != null && webSocket!!.isOpen()) {
            LOGI(TAG, "Ignoring reconnect request.. connection already exists.")
        } else {
            if (joinRoomResponse != null) {
                joinRoom(joinRoomResponse)
            }
        }
    }

    /**
     * Posted from onStartCommand; joinRoom runs only if a join response was supplied.
     */
    fun onEventBackgroundThread(event: JoinRoomEvent?) {
        if (joinRoomResponse != null) {
            joinRoom(joinRoomResponse)
        }
    }

    fun onEventBackgroundThread(e: LeaveRoomEvent?) {
        leaveRoom()
    }

    /**
     * The amount goes through a double into BigDecimal, so 150 becomes 150.0. Without an API
     * client the bid is dropped silently. Otherwise the bid is sent with the server offset and the
     * response is posted; any exception posts BidEventError.
     */
    fun onEventBackgroundThread(e: BidEvent) {
        val amount = e.amount?.let { BigDecimal.valueOf(it.toDouble()) }
        LOGD(TAG, "sendBid : %s", amount)

        if (liveAuctionsApi == null) {
            return
        }
        try {
            // Treated as false when there is no auction or the flag is null.
            val percentageBidding = (auction?.isPercentageBidding ?: false) == true
            var response: LiveBidResponse? = null
            val offset = serverTimeOffset
            offset?.let {
                response = liveAuctionsApi?.bid(e.id, auctionId, amount, it, percentageBidding,e.isGroup)
            }
            postEvent(BidSentEvent(response))
        } catch (ex: Exception) {
            LOGE(TAG, "sendBid: Error " + ex.message)
            postEvent(BidEventError(ex))
        }
    }

    /**
     * The message is serialised with Gson and sent on the open socket; it is dropped when no
     * socket is held.
     */
    fun onEventBackgroundThread(message: UserSelectLotsMessage?) {
        webSocket?.send(Gson().toJson(message))
    }

    /**
     * Delayed checks run on the main looper; the runnable only posts HeartbeatCheck back onto the
     * bus.
     */
    private val heartbeatHandler = Handler(Looper.getMainLooper())
    private val heartbeatCheckRunnable = Runnable { postEvent(HeartbeatCheck()) }

    /**
     * diff is the time past the expected 5000 ms interval. Example: last beat at 0 and check at
     * 16,000 gives 11,000, which is over 10,000, so the socket is reset; a check at 14,000 gives
     * 9,000 and is rescheduled. A reset therefore needs more than 15 s without a beat.
     */
    fun onEventBackgroundThread(tick: HeartbeatCheck?) {
        LOGD(TAG, "Heartbeat check")

        //Make sure that the connection is healthy.
        val now = System.currentTimeMillis()

        val diff = now - serverLastHeartBeatTimestamp - HEARTBEAT_CHECK_INTERVAL

        if(diff > MAX_HEARTBEAT_LAG_ERROR){

            // we want to reset this flag because we are about to reset the connection
            enableHeartbeatCheck = false
            LOGI(
                TAG,
                "Closing WebSocket because of latency issues..."
            )
            // closeWebSocket sets the field to null, which makes the reconnect below run.
            closeWebSocket();
            LOGI(
                TAG,
                "Attempt to reconnect the websocket..."
            )

            // we might have network access again.
            if(webSocket == null) {
                // isConnecting prevents a duplicate request. Checking starts again only when a new
                // tick arrives after reconnecting.
                connectWebSocket();
            }
        } else  if (enableHeartbeatCheck) {

            //The websocket seems to be working properly. Schedule another heartbeat check.
            heartbeatHandler.postDelayed(heartbeatCheckRunnable, HEARTBEAT_CHECK_INTERVAL)
        }

    }

    /**
     * The bus is unregistered only if still registered, because leaveRoom may already have done
     * it.
     */
    private fun stopEventsAndCallBacks() {
        val eventBus = BaseApplication.get(this).liveSalesEventBus
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this)
        }
        try {
            val connectivityManager: ConnectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } catch (e: Exception) {
            Log.i(TAG, "Network callback not registered.")
        }
        removeAllCallbacksAndCloseSocket()
    }

    /**
     * The heartbeat is stopped before the socket is closed, so a pending check cannot act on the
     * closing connection.
     */
    private fun removeAllCallbacksAndCloseSocket() {
        stopHeartbeat()
        closeWebSocket()
    }

    /**
     * Close errors are only logged; the field is cleared anyway so the next connect starts fresh.
     */
    private fun closeWebSocket() {
        if (null == webSocket) {
            return
        }
        if (null != webSocket) {
            try {
                webSocket?.close()
            } catch (e: Exception) {
                LOGE(TAG, e, "Error closing WebSocket")
            }
        }
        webSocket = null
    }

    companion object {
        private val DEBUG: Boolean = Config.DEBUG
        val TAG: String = LiveAuctionService::class.java.getSimpleName()
        val AUCTION_KEY: String = LiveAuctionService::class.java.getPackage().toString() + ".auction"
        /**
         * Delay in milliseconds between a heartbeat and its health check.
         */
        private const val HEARTBEAT_CHECK_INTERVAL = 5000L
        /**
         * Allowed lag in milliseconds beyond the check interval before the socket is reset.
         */
        private const val MAX_HEARTBEAT_LAG_ERROR = 10000L

        private const val JSONPARSER = "JsonParser"
        private const val DEBUG_HEARTBEAT = true
        val JOIN_ROOM_RESPONSE_KEY: String = LiveAuctionService::class.java.getPackage().toString() + ".joinRoom"
    }
}
