/*
 * Turns a real-time socket message into a typed RTMessage. Each incoming JSON object has a string
 * "type" and a "message" payload. The payload is normalised to a JsonObject, the type picks the
 * concrete class that the Gson context builds from it, and the raw type string is then stored on
 * the result. The timedSocket flag set at construction only changes how "bid" messages are read,
 * and unknown types yield null rather than an error.
 */
package com.fentazo.auctions.svc

import com.fentazo.auctions.lot_group.selection.messages.SelectingLotsFinishedMessage
import com.fentazo.auctions.lot_group.selection.messages.StartSelectingLotsMessage
import com.fentazo.auctions.lot_group.selection.messages.UserSelectLotsResponse
import com.fentazo.auctions.svc.node.BidEntry
import com.fentazo.auctions.svc.node.RTAuctionEnd
import com.fentazo.auctions.svc.node.RTAuctionLotEnd
import com.fentazo.auctions.svc.node.RTAuctionLotGroupEndMessage
import com.fentazo.auctions.svc.node.RTAuctionLotGroupExtendedEndTime
import com.fentazo.auctions.svc.node.RTAuctionParticularLotExtendedEndTime
import com.fentazo.auctions.svc.node.RTBid
import com.fentazo.auctions.svc.node.RTCurrentAbsenteeBid
import com.fentazo.auctions.svc.node.RTHeartbeat
import com.fentazo.auctions.svc.node.RTLotMessage
import com.fentazo.auctions.svc.node.RTLotStatusUpdate
import com.fentazo.auctions.svc.node.RTMessage
import com.fentazo.auctions.svc.node.RTOffIncrementBidding
import com.fentazo.auctions.svc.node.RTOutbid
import com.fentazo.auctions.svc.node.RTPendingBid
import com.fentazo.auctions.svc.node.RTPendingBids
import com.fentazo.auctions.svc.node.RTPreviousLotsUpdate
import com.fentazo.auctions.svc.node.RTRejectedBid
import com.fentazo.auctions.svc.node.RTState
import com.fentazo.auctions.svc.node.RTTimedBid
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class RTMessageDeserializer(@JvmField val timedSocket: Boolean) : JsonDeserializer<RTMessage?> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): RTMessage? {
        // asJsonObject throws if the top-level element is not a JSON object, so the caller must
        // pass the whole message object.
        val `object` = json.asJsonObject
        val type = `object`.getAsJsonPrimitive("type").asString
        var message = `object`["message"]
        var messageObject: JsonObject? = null
        // An object payload is used as it is.
        if (message is JsonObject) {
            messageObject = message
        }

        // An array payload is wrapped under a "message" key so every target class is read from an
        // object; for example, "message": [1,2] becomes {"message":[1,2]}. A missing, null or
        // primitive payload leaves messageObject null.
        if (message is JsonArray) {
            message = message.asJsonArray
            messageObject = JsonObject()
            messageObject.add("message", message as JsonElement)
        }

        // Stays null for any type string not matched below, and the caller receives that null.
        var rtMessage: RTMessage? = null
        // Some type strings share a target: "lot" and "lot-update" both give RTLotMessage, and
        // "register" and "lot-extension-time" both give RTAuctionParticularLotExtendedEndTime.
        // "heartbeat" ignores its payload and builds an empty RTHeartbeat. "current-absentee-bid"
        // reads a BidEntry and wraps it in RTCurrentAbsenteeBid.
        when (type) {
            "previous-lots-update" -> rtMessage = context.deserialize<Any?>(
                messageObject,
                RTPreviousLotsUpdate::class.java
            ) as RTPreviousLotsUpdate

            "lot", "lot-update" -> rtMessage = context.deserialize<Any?>(
                messageObject,
                RTLotMessage::class.java
            ) as RTLotMessage

             "auction-group-lot-end" -> rtMessage = context.deserialize(
                messageObject,
                RTAuctionLotGroupEndMessage::class.java
            )

            "auction-lot-group-extended-end-time" -> rtMessage =
                context.deserialize<Any?>(
                    messageObject,
                    RTAuctionLotGroupExtendedEndTime::class.java
                ) as RTAuctionLotGroupExtendedEndTime

            "lot-group-select-lots-response" -> rtMessage =
                context.deserialize<Any?>(
                    messageObject,
                    UserSelectLotsResponse::class.java
                ) as UserSelectLotsResponse

            "lots-status-update" -> rtMessage = context.deserialize(
                messageObject,
                RTLotStatusUpdate::class.java
            )

            "lot-group-start-selecting-lots" -> rtMessage =
                context.deserialize<Any?>(
                    messageObject,
                    StartSelectingLotsMessage::class.java
                ) as StartSelectingLotsMessage

            "lot-group-selecting-lots-finished" -> rtMessage = context.deserialize(
                messageObject,
                SelectingLotsFinishedMessage::class.java
            )

            "pending-bids" -> rtMessage = context.deserialize<Any?>(
                messageObject,
                RTPendingBids::class.java
            ) as RTPendingBids

            "bid" -> {
                // The same "bid" type is read as RTTimedBid on a timed socket and as RTBid
                // otherwise, so the flag chosen when the deserializer was built decides the
                // payload class.
                rtMessage = if (this.timedSocket) {
                    context.deserialize<Any?>(
                        messageObject,
                        RTTimedBid::class.java
                    ) as RTTimedBid
                } else {
                    context.deserialize<Any?>(messageObject, RTBid::class.java) as RTBid
                }
            }

            "rejected-bid" -> {
                // The payload is read as a pending bid and wrapped in RTRejectedBid. The nullable
                // cast lets a null result pass into the wrapper.
                val pendingBid =
                    context.deserialize<Any?>(messageObject, RTPendingBid::class.java) as RTPendingBid?
                rtMessage = RTRejectedBid(pendingBid)
            }

            "pending-bid" -> rtMessage = context.deserialize(
                messageObject,
                RTPendingBid::class.java
            )

            "current-absentee-bid" -> rtMessage = RTCurrentAbsenteeBid(
                context.deserialize(
                    messageObject,
                    BidEntry::class.java
                )
            )

            "outbid" -> rtMessage = context.deserialize(
                messageObject,
                RTOutbid::class.java
            )

            "off-increment-bidding" -> rtMessage = context.deserialize(
                messageObject,
                RTOffIncrementBidding::class.java
            )

            "auction-end" -> rtMessage = context.deserialize(
                messageObject,
                RTAuctionEnd::class.java
            )

            "auction-lot-end" -> rtMessage = context.deserialize(
                messageObject,
                RTAuctionLotEnd::class.java
            )

            "register", "lot-extension-time" -> rtMessage =
                context.deserialize<Any?>(
                    messageObject,
                    RTAuctionParticularLotExtendedEndTime::class.java
                ) as RTAuctionParticularLotExtendedEndTime

            "state" -> rtMessage = context.deserialize<Any?>(
                messageObject,
                RTState::class.java
            ) as RTState

            "heartbeat" -> rtMessage = RTHeartbeat()
        }

        // messageType is set after deserialization so each returned message keeps its raw wire
        // type. This lets callers tell apart types that share one class, such as "lot" and
        // "lot-update".
        if (rtMessage != null) {
            rtMessage.messageType = type
        }
        return rtMessage
    }
}
