/*
 * Represents a push message with an event type, affected row id, title, text and auction id, built
 * from a string map or restored from a Parcel. The companion holds the intent extra key and the
 * known event_type strings. Both Parcel directions must use the same five-field order.
 */
package com.fentazo.auctions.svc.node

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import kotlin.jvm.JvmField

class PushNotification : Parcelable {
    @JvmField
    var event_type: String? = null

    @JvmField
    var affected_row_id: String? = null

    @JvmField
    var title: String? = null

    @JvmField
    var message: String? = null

    @JvmField
    var auction_id: String? = null
    /**
     * True only when event_type is non-null and non-empty; for example, an empty string gives
     * false.
     */
    val isBroadcastMessage: Boolean
        get() = event_type != null && !TextUtils.isEmpty(event_type)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each field is looked up by its own key, and a missing key leaves that field null.
     */
    constructor(bundle: MutableMap<String, String>) {
        event_type = bundle["event_type"]
        affected_row_id = bundle["affected_row_id"]
        title = bundle["title"]
        message = bundle["message"]
        auction_id = bundle["auction_id"]
    }

    /**
     * This constructor is private, so instances come from a Parcel only through CREATOR; it reads
     * the five strings in the order writeToParcel writes them.
     */
    private constructor(`in`: Parcel) {
        event_type = `in`.readString()
        affected_row_id = `in`.readString()
        title = `in`.readString()
        message = `in`.readString()
        auction_id = `in`.readString()
    }

    /**
     * This write order is the read order of the private constructor, so both must change together
     * when a field is added.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(event_type)
        dest.writeString(affected_row_id)
        dest.writeString(title)
        dest.writeString(message)
        dest.writeString(auction_id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushNotification> = object : Parcelable.Creator<PushNotification> {
            override fun createFromParcel(`in`: Parcel): PushNotification {
                return PushNotification(`in`)
            }

            override fun newArray(size: Int): Array<PushNotification?> {
                return arrayOfNulls(size)
            }
        }

        // Generic intent values
        const val ARG_NOTIFICATION = "extra_notification"

        // Push message intent values
        const val MSG_AUCTION_REG_APPROVED = "auction_reg_approved"
        const val MSG_AUCTION_BEGINS = "auction_begins"
        const val MSG_AUCTION_LOT_WON = "auction_lot_won"
        const val MSG_AUCTION_LOT_LOST = "auction_lot_lost"
        const val MSG_AUCTION_LOT_ABSENTEE_BID = "auction_lot_absentee_bid"
        const val MSG_AUCTION_LOT_ABSENTEE_BID_FAILED = "auction_lot_absentee_bid_failed"
        /**
         * The value is the plural watched_artists, unlike the constant's name.
         */
        const val MSG_WATCHED_ARTIST = "watched_artists"
        const val MSG_WATCHED_ITEM_UPCOMING = "watched_item_upcoming"
        const val MSG_WATCHED_LOT_ON_SALE_SOON = "watched_lot_on_sale_soon"
        const val MSG_NEW_UPCOMING_EVENT = "new_upcoming_event"
        /**
         * The value is timed_auction_outbid, which differs from the constant's name.
         */
        const val MSG_OUTBID_NOTIFICATION = "timed_auction_outbid"
        const val MSG_AUCTION_LOT_TIMED_MAX_SPENDABLE_REACHED = "timed_max_spendable_reached"
        const val MSG_AUCTION_LOT_TIMED_MAX_SPENDABLE_LIMIT_REACHED =
            "timed_max_spendable_limit_reached"
    }
}
