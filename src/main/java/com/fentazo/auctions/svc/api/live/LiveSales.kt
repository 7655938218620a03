/*
 * LiveSales groups plain event classes for a live auction room: joining and leaving the room,
 * connection status, bids sent and received, lot state changes, heartbeats, and pending or
 * absentee bids. Each event only stores the payload passed to its constructor, such as an RTState,
 * an RTBid, a response record or an exception. The only derived values are JoinRoomErrorEvent's
 * two flags, plus the toString text some classes give. Two abstract bases hold the shared state or
 * bid field, so their subclasses differ only by type. A receiver therefore tells those messages
 * apart by class.
 */
package com.fentazo.auctions.svc.api.live

import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry
import com.fentazo.auctions.svc.node.AuctionSummaryEntry
import com.fentazo.auctions.svc.node.CustomerDetailRecord
import com.fentazo.auctions.svc.node.JoinRoomResponse
import com.fentazo.auctions.svc.node.LiveBidResponse
import com.fentazo.auctions.svc.node.RTBid
import com.fentazo.auctions.svc.node.RTCurrentAbsenteeBid
import com.fentazo.auctions.svc.node.RTLotMessage
import com.fentazo.auctions.svc.node.RTOffIncrementBidding
import com.fentazo.auctions.svc.node.RTPendingBid
import com.fentazo.auctions.svc.node.RTState
import com.fentazo.auctions.svc.node.VideoMetaData

import java.math.BigDecimal
import java.util.LinkedHashMap

/**
 * LiveSales has no members of its own and serves only as an enclosing scope for the nested event
 * classes.
 */
class LiveSales {
    /**
     * The map is stored as given. LinkedHashMap keeps insertion order, so iterating lots yields
     * entries in the order the caller added them.
     */
    class LotsAvailableEvent(urls: LinkedHashMap<String, AuctionLotSummaryEntry>?) {
        val lots: LinkedHashMap<String, AuctionLotSummaryEntry>? = urls

        override fun toString(): String {
            return "LotsAvailableEvent{mLots=${lots}}"
        }
    }

    class JoinRoomEvent {
        override fun toString(): String {
            return "JoinRoomEvent"
        }
    }

    /**
     * Both flags read errorClass. It stays null when the one- or two-argument constructor is used,
     * so both flags are then false.
     */
    class JoinRoomErrorEvent : ErrorEvent {
        constructor(ex: Exception?) : super(ex)

        var auction: AuctionSummaryEntry? = null
        var errorClass: String? = null
            private set
        /**
         * The literal is on the left of ==, and Kotlin's == on a null errorClass returns false
         * rather than throwing.
         */
        val isRegistrationNotFound: Boolean
            get() = "REGISTRATION-NOT-FOUND" == errorClass

        val isUnauthorizedJoinRoomEvent: Boolean
            get() = "INVALID-ACCESS-TOKEN-ERROR" == errorClass

        constructor(ex: Exception?, errorClass: String?, auction: AuctionSummaryEntry?) : super(ex) {
            this.auction = auction
            this.errorClass = errorClass
        }

        constructor(ex: Exception?, auction: AuctionSummaryEntry?) : super(ex) {
            this.auction = auction
        }
    }

    class JoinRoomResponseEvent {
        /**
         * Both constructors set these three fields from the same JoinRoomResponse. Only the
         * two-argument constructor also sets auction.
         */
        val currentUserDetails: CustomerDetailRecord?
        val videoMetaData: VideoMetaData?
        val joinRoomResponse: JoinRoomResponse?
        var auction: AuctionSummaryEntry? = null
            /**
             * auction stays null when the event is built from the response alone, and it cannot be
             * reassigned from outside.
             */
            private set

        constructor(joinRoomResponse: JoinRoomResponse) {
            currentUserDetails = joinRoomResponse.userDetails
            videoMetaData = joinRoomResponse.videoMetaData
            this.joinRoomResponse = joinRoomResponse
        }

        override fun toString(): String {
            return ("JoinRoomResponseEvent{" +
                    "currentUserDetails=" + currentUserDetails +
                    ", videoMetaData=" + videoMetaData +
                    ", auction=" + auction +
                    ", joinRoomResponse=" + joinRoomResponse +
                    '}')
        }

        constructor(joinRoomResponse: JoinRoomResponse, auction: AuctionSummaryEntry?) {
            currentUserDetails = joinRoomResponse.userDetails
            videoMetaData = joinRoomResponse.videoMetaData
            this.joinRoomResponse = joinRoomResponse
            this.auction = auction
        }
    }

    class LeaveRoomEvent {
        override fun toString(): String {
            return "LeaveRoomEvent"
        }
    }

    class ConnectionSuccess {
        override fun toString(): String {
            return "ConnectionSuccess"
        }
    }

    /**
     * The exception may be null. It is assigned in init and stays reassignable afterwards.
     */
    class ConnectionError(exception: Exception?) {
        var exception: Exception? = null

        init {
            this.exception = exception
        }
    }

    /**
     * isGroup is fixed at construction, while id and amount remain mutable after it.
     */
    class BidEvent(isGroup: Boolean, var id: String?, amount: BigDecimal?) {
        val isGroup: Boolean = isGroup

        var amount: BigDecimal? = amount

    }

    class BidSentEvent(val liveBidResponse: LiveBidResponse?)
    class BidEventError(ex: Exception?) {
        var exception: Exception? = null

        init {
            exception = ex
        }
    }

    /**
     * NewBidEvent and CancelledBidEvent carry the same RTBid payload. Only the class distinguishes
     * a new bid from a cancelled one.
     */
    class NewBidEvent : AbstractBidMessageEvent {
        constructor(bid: RTBid?) : super(bid)

    }

    class CancelledBidEvent : AbstractBidMessageEvent {
        constructor(bid: RTBid?) : super(bid)

    }

    /**
     * Every AbstractStateMessageEvent subclass passes its RTState straight to the base. The class
     * alone names which lot change occurred.
     */
    class AskingPriceChangedEvent : AbstractStateMessageEvent {
        constructor(state: RTState?) : super(state)

    }

    class PlainMessageEvent : AbstractStateMessageEvent {
        constructor(state: RTState?) : super(state)

    }

    class HeartbeatTick {
        override fun toString(): String {
            return "HeartbeatTick"
        }
    }

    class HeartbeatCheck {
        override fun toString(): String {
            return "HeartbeatCheck"
        }
    }

    class LotPassedEvent : AbstractStateMessageEvent {
        constructor(state: RTState?) : super(state)

    }

    class LotClosedEvent : AbstractStateMessageEvent {
        constructor(state: RTState?) : super(state)

    }

    /**
     * These two wrap a single nullable payload directly, without any of the abstract bases.
     */
    class OffIncrementBiddingEvent(var offIncrementBidding: RTOffIncrementBidding?)
    class LotMessageEvent(var lotMessage: RTLotMessage?)
    class LastCallEvent : AbstractStateMessageEvent {
        constructor(state: RTState?) : super(state)

    }

    class HighestBidderEvent : AbstractStateMessageEvent {
        constructor(state: RTState?) : super(state)

    }

    class WonLotEvent : AbstractStateMessageEvent {
        constructor(state: RTState?) : super(state)

    }

    class FairWarningEvent : AbstractStateMessageEvent {
        constructor(state: RTState?) : super(state)

    }

    class RequestWebSocketConnectionEvent

    /**
     * The paused and resumed events hold RTState themselves instead of extending
     * AbstractStateMessageEvent. Code that handles that base type does not match them.
     */
    class LotPausedEvent(var state: RTState?)
    class LotResumedEvent(var state: RTState?)


    class PendingBidsEvent(val pendingBid: RTPendingBid?)
    class RejectedBidEvent(var pendingBid: RTPendingBid?)
    /**
     * The constructor parameter is named pendingBid, but the value is exposed as
     * currentAbsenteeBid.
     */
    class CurrentAbsenteeBidEvent(pendingBid: RTCurrentAbsenteeBid?) {
        val currentAbsenteeBid: RTCurrentAbsenteeBid? = pendingBid
    }


    /**
     * In this file only JoinRoomErrorEvent extends ErrorEvent. ConnectionError and BidEventError
     * keep their own separate exception field.
     */
    abstract class ErrorEvent(exception: Exception?) {
        var exception: Exception? = null

        init {
            this.exception = exception
        }
    }

    /**
     * state is a mutable, nullable var. Any holder of the event can replace it after construction.
     */
    abstract class AbstractStateMessageEvent {
        var state: RTState?

        constructor(state: RTState?) {
            this.state = state
        }

    }

    /**
     * Base for bid messages, with bid set once by the constructor and nullable and reassignable
     * later.
     */
    abstract class AbstractBidMessageEvent {
        var bid: RTBid?

        constructor(bid: RTBid?) {
            this.bid = bid
        }

    }
}
