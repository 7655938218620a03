/*
 * Manages an Ably realtime connection for auction updates. The constructor builds the client with
 * token auth and a heartbeat parameter, then registers a connection-state listener that maps Ably
 * states to WebSocketHandler statuses. Callers subscribe auction, lot and customer channels, and
 * every subscription uses the single messageListener, which forwards message data as a string to
 * the WebSocketListener. channelNames tracks the subscribed auction and lot channels, while the
 * customer channel is held separately. Channels passed to setOldChannels are resubscribed once the
 * connection reaches connected, and disconnect releases every channel before closing the client.
 */
package com.fentazo.auctions.svc

import android.text.TextUtils
import android.util.Base64
import com.fentazo.auctions.svc.node.RTRegisterAuctionLotsMap
import com.fentazo.auctions.util.RESTServerPrefs
import io.ably.lib.realtime.AblyRealtime
import io.ably.lib.realtime.ConnectionState
import io.ably.lib.realtime.ConnectionStateListener
import io.ably.lib.realtime.Channel
import io.ably.lib.types.AblyException
import io.ably.lib.types.ChannelOptions
import io.ably.lib.types.ClientOptions
import io.ably.lib.types.Param
import timber.log.Timber

class AblyHandler(private val listener: WebSocketHandler.WebSocketListener, private val tenantId: String, private val authToken: String?) {

    private var ablyRealtime: RealtimeClient? = null
    private var oldChannels: ArrayList<String>? = null
    /**
     * Names of the auction and lot channels currently subscribed, used to skip duplicates and to
     * work out which channels to release when the lot set changes; the customer channel is not
     * kept here.
     */
    private var channelNames: ArrayList<String> = arrayListOf()
    private val ABLY_TOKEN_URL: String = "/v1/ably-token"
    /**
     * Formatted with tenant, auction id and lot id, so tenant t1, auction a9 and lot l3 give
     * v1:tenant:t1:public:auction:a9:lot:l3.
     */
    private val ABLY_LOTS_CHANNEL: String = "v1:tenant:%s:public:auction:%s:lot:%s"
    private val ABLY_CUSTOMER_CHANNEL: String = "v1:tenant:%s:customer:%s"
    private val ABLY_AUCTION_CHANNEL: String = "v1:tenant:%s:public:auction:%s"
    private val HEARTBEAT_INTERVAL = 5000
    private val HEARTBEAT_INTERVAL_KEY = "heartbeatInterval"
    private val AUTHORIZATION_KEY = "Authorization"
    private val REWIND_KEY = "rewind"
    private var channelOptions: ChannelOptions? = null
    private var customerChannel: Channel? = null
    private var customerChannelName: String? = null

    /**
     * Setup failures arrive as AblyException and are reported to the listener; ablyRealtime may
     * then stay null, which turns connect and every later channel call into a no-op through the
     * safe calls.
     */
    init {
        try {
            initAbly()
            setupLotChannelOptions()
            connect()
        } catch (e: AblyException) {
            Timber.i("Error while instantiating ably " + e.toString())
            listener.onError(e)
        }
    }

    // Assigned after the connection has been set up
    private var messageListener: Channel.MessageListener? = Channel.MessageListener { message ->
        Timber.i("Ably message received ${message.data}")
        // Every subscribe and unsubscribe in this class passes this same instance, so unsubscribe
        // detaches exactly the handler attached here.
        listener.onNewMessage(message.data.toString())
    }

    /**
     * Expands each auction's lot ids into one lot channel name per lot, in input order; repeated
     * ids give repeated names, which callers filter against channelNames.
     */
    private fun getLotsChannelNameList(auctionlots : List<RTRegisterAuctionLotsMap>): ArrayList<String> {
        var channelNames = arrayListOf<String>()
        auctionlots.forEach { auction ->
            auction.lot_ids.forEach() {
                val channel = String.format(ABLY_LOTS_CHANNEL, tenantId, auction.auction_id, it)
                channelNames.add(channel)
            }
        }
        return channelNames
    }

    private fun initAbly() {
        val clientOptions: ClientOptions? = ClientOptions()
        // Ably fetches tokens from the app's REST server at this path, sending the Authorization
        // header built by getAuthHeader.
        clientOptions?.authUrl = RESTServerPrefs.instance?.serverURL + ABLY_TOKEN_URL
        clientOptions?.authHeaders = arrayOf(Param(AUTHORIZATION_KEY, getAuthHeader()))
        clientOptions?.transportParams = arrayOf(Param(HEARTBEAT_INTERVAL_KEY, HEARTBEAT_INTERVAL))

        ablyRealtime = AblyRealtimeWrapper(AblyRealtime(clientOptions))
    }

    private fun setupLotChannelOptions(){
        channelOptions = ChannelOptions()
        // Applied only to lot channels; rewind=1 asks Ably to deliver the most recent message when
        // the channel attaches, so a newly subscribed lot receives its latest state.
        channelOptions?.params = hashMapOf(REWIND_KEY to "1")

    }

    /**
     * Full teardown used by disconnect: releases every tracked auction and lot channel, then the
     * customer channel, whose unsubscribe and release are caught separately so that a failed
     * unsubscribe still lets release run.
     */
    private fun unSubscribeOldChannels(){
        try {
            if (channelNames.isNotEmpty()){
                for (channelName in channelNames.toList()){
                    if(!TextUtils.isEmpty(channelName)){
                        ablyRealtime?.channels?.get(channelName)?.unsubscribe(messageListener)
                        ablyRealtime?.channels?.release(channelName)
                    }
                }
                channelNames.clear()
            }
            if (customerChannel != null) {
                // Falls back to the channel's own name when customerChannelName was not set.
                val ctmChannelName = customerChannelName ?: customerChannel!!.name
                try {
                    customerChannel!!.unsubscribe(messageListener)
                } catch (e: Throwable) {
                    listener.onError(e)
                }
                if (ctmChannelName != null && !ctmChannelName.isEmpty()) {
                    try {
                        ablyRealtime?.channels?.release(ctmChannelName)
                    } catch (e: Throwable) {
                        listener.onError(e)
                    }

                }
            }

            customerChannel = null
            customerChannelName = null
        } catch (e: Exception) {
            listener.onError(e)
        }
    }

    /**
     * Used only when no authToken was supplied; Base64-encodes name:secret without line breaks and
     * prefixes the result with Basic.
     */
    fun buildBasicAuthHeader(): String {
        val ablyKeyName = "YOUR_ABLY_CLIENT_ID"
        val ablyKeySecret = "YOUR_ABLY_CLIENT_SECRET"

        val encodedString = Base64.encodeToString("$ablyKeyName:$ablyKeySecret".toByteArray(), Base64.NO_WRAP)

        return "Basic $encodedString"
    }

    fun connect() {
        if (ablyRealtime == null) return
        ablyRealtime?.connection?.on(ConnectionStateListener { stateChange ->
            Timber.i("Ably connection state ${stateChange.current.name}")
            // Only these four states are forwarded; others, such as connecting or closed, are
            // ignored.
            when (stateChange.current) {
                ConnectionState.connected -> {
                    listener.onStatusChange(WebSocketHandler.ConnectionStatus.CONNECTED)
                    // Channels passed to setOldChannels are resubscribed on the first connected
                    // state after they were set, and the list is then cleared so later reconnects
                    // do not repeat it.
                    oldChannels?.let {
                        if (it.isNotEmpty()) {
                            subscribeToOldChannels(it)
                            it.clear()
                        }
                    }
                }
                ConnectionState.failed -> listener.onStatusChange(WebSocketHandler.ConnectionStatus.ABLY_FAILED)
                ConnectionState.disconnected-> listener.onStatusChange(WebSocketHandler.ConnectionStatus.DISCONNECTED)
                ConnectionState.suspended-> listener.onStatusChange(WebSocketHandler.ConnectionStatus.ABLY_SUSPENDED)
                else -> {}
            }
        })
        Timber.i(ablyRealtime?.connectionStatus.toString())
    }

    fun disconnect() {
        unSubscribeOldChannels()
        ablyRealtime?.close()
    }

    fun getAblyConnectionStatus(): ConnectionState? {
        return ablyRealtime?.connectionStatus
    }

    /**
     * An authToken of abc yields Bearer abc, while a null token falls back to the Basic header.
     */
    fun getAuthHeader(): String {
        return if (authToken != null) {
            "Bearer $authToken"
        } else buildBasicAuthHeader()
    }

    /**
     * Returns the live list rather than a copy, so callers see later changes and any edits they
     * make affect the duplicate checks here.
     */
    fun getChannelNamesWhenLogOut(): ArrayList<String> {
        return channelNames
    }

    fun setOldChannels(oldChannelNames: ArrayList<String>) {
        // Copies the input so that later changes to the caller's list do not alter what is
        // resubscribed on connect.
        this.oldChannels = ArrayList(oldChannelNames)
    }

    /**
     * Auction channels are subscribed without channelOptions, so they get no rewind. Each name is
     * recorded before subscribing, so a name whose subscribe threw is skipped on later calls.
     */
    fun  subscribeAuctionChannel(rtRegisterAuctionLotsMaps : List<RTRegisterAuctionLotsMap>) {
        rtRegisterAuctionLotsMaps.forEach {
            val channelName = String.format(ABLY_AUCTION_CHANNEL,tenantId,it.auction_id)
            if (!channelNames.contains(channelName)){
                channelNames.add(channelName)
                try {
                    val channel = ablyRealtime?.channels?.get(channelName)
                            ?: throw IllegalStateException("Channel $channelName is unavailable")
                    channel.subscribe(messageListener)
                } catch (throwable: Throwable) {
                    listener.onError(throwable)
                }
            }
        }
    }

    /**
     * Handles three cases: a null or empty userId drops the current customer channel, a different
     * userId releases the old channel and subscribes the new one, and the same userId changes
     * nothing.
     */
    fun subscribeCustomerChannel(userId: String?) {
        Timber.i("Ably user id received $userId")
        if (userId == null || userId.isEmpty()) {
            if (customerChannelName != null && customerChannel != null) {
                try {
                    customerChannel!!.unsubscribe(messageListener)
                    ablyRealtime?.channels?.release(customerChannelName!!)
                } catch (e: Exception) {
                    listener.onError(e)
                }

            }
            customerChannel = null
            customerChannelName = null
        } else {
            val channelName = String.format(ABLY_CUSTOMER_CHANNEL, tenantId, userId)
            if (customerChannelName == null || customerChannelName != channelName) {
                if (customerChannelName != null && customerChannel != null) {
                    try {
                        customerChannel!!.unsubscribe(messageListener)
                        ablyRealtime?.channels?.release(customerChannelName!!)
                    } catch (e: Exception) {
                        listener.onError(e)
                    }
                }

                customerChannel = ablyRealtime?.channels?.get(channelName)
                customerChannelName = channelName

                // customerChannelName is already set at this point, so a null channel is still
                // remembered by name and a repeat call with the same userId does nothing.
                if (customerChannel == null)
                    return

                try {
                    customerChannel!!.subscribe(messageListener)
                } catch (e: Exception) {
                    listener.onError(e)
                }

            } else {
                //do nothing - old channel is the same as new one
            }
        }
    }

    fun subscribeLotsChannel(rtRegisterAuctionLotsMaps : List<RTRegisterAuctionLotsMap>) {
        // Releases tracked channels that are not in the new set before subscribing, so channels
        // kept across calls are not subscribed a second time.
        unSubscribeOldChannels(rtRegisterAuctionLotsMaps)
        val rtregisterAuctionLotListToSubscribe = getLotsChannelNameList(rtRegisterAuctionLotsMaps)
        rtregisterAuctionLotListToSubscribe.forEach {
            if (!channelNames.contains(it)) {
                channelNames.add(it)
                try {
                    val channel = ablyRealtime?.channels?.get(it)
                    channel?.setOptions(channelOptions)
                    channel?.subscribe(messageListener)
                } catch (e: Exception) {
                    listener.onError(e)
                }
            }
        }
        Timber.i("Ably Channels: " + channelNames)
    }

    fun subscribeToOldChannels(oldChannelNames: ArrayList<String>) {
        if (messageListener == null) {
            return
        }
        oldChannelNames.forEach {
            if (!channelNames.contains(it)) {
                try {
                    val channel = ablyRealtime?.channels?.get(it)
                    channel?.setOptions(channelOptions)
                    channel?.subscribe(messageListener)
                    // Unlike subscribeLotsChannel, this records the name only after subscribe
                    // succeeds, so a failed channel is retried on a later call.
                    channelNames.add(it)
                } catch (e: Exception) {
                    listener.onError(e)
                }
            }
        }
        Timber.i("Ably channels login $channelNames")
    }

    /**
     * Keeps the lot and auction channels for the given auctions and releases every other tracked
     * name. For example, if auction a9 with lots l1 and l2 is tracked and the new map holds a9
     * with only l2, the a9 auction channel and the l2 lot channel stay and l1 is released.
     */
    fun unSubscribeOldChannels(rtRegisterAuctionLotsMaps : List<RTRegisterAuctionLotsMap>) {
        val newChannels = getLotsChannelNameList(rtRegisterAuctionLotsMaps)
        rtRegisterAuctionLotsMaps.forEach {
            val channelName = String.format(ABLY_AUCTION_CHANNEL,tenantId,it.auction_id)
            newChannels.add(channelName)
        }

        // Iterates over a copy because channelNames is modified inside the loop.
        val oldChannels = ArrayList(channelNames)
        try {
            oldChannels.forEach() {
                if (!newChannels.contains(it)) {
                    ablyRealtime?.channels?.get(it)?.unsubscribe(messageListener)
                    ablyRealtime?.channels?.release(it)
                    channelNames.remove(it)
                }
            }
        } catch (e: Exception) {
            listener.onError(e)
        }
    }
}
