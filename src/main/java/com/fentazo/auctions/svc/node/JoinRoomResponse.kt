/*
 * Wraps the room-join metadata so it can travel between Android components as a Parcelable, and
 * exposes its parts as nullable read-only views. The outer object parcels only the nested
 * JoinRoomMetaData, which writes its seven fields in a fixed order that its Parcel constructor
 * reads back. Every getter goes through the single response reference, so a null response gives
 * null values and a false bid flag. setUserDetails changes that shared nested object rather than a
 * field held here.
 */
package com.fentazo.auctions.svc.node

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

open class JoinRoomResponse : GenericServerResponse, Parcelable {

    /**
     * The outer object's only state. Only the Parcel constructor sets it, and it is null when the
     * parcel held a null entry.
     */
    private val response: JoinRoomMetaData?

    val videoMetaData: VideoMetaData?
        get() {
            return response?.video
        }
    val auction: AuctionSummaryEntry?
        get() {
            return response?.auction
        }

    val auctionId: String?
        get() {
            return response?.auction_id
        }

    val userDetails: CustomerDetailRecord?
        get() {
            return response?.user
        }

    val webSocketUrl: String?
        get() {
            return response?.ws_url
        }

    val userId: String?
        get() = response?.user?.row_id

    constructor(`in`: Parcel) : super() {
        // API 33 and later use the typed readParcelable overload, and older releases fall back to
        // the class-loader-only form. Both read the one entry that writeToParcel wrote.
        val sdkInt = Build.VERSION.SDK_INT
        val metaData = if (sdkInt >= 33) `in`.readParcelable(
            JoinRoomMetaData::class.java.classLoader, JoinRoomMetaData::class.java
        ) as JoinRoomMetaData? else `in`.readParcelable(JoinRoomMetaData::class.java.classLoader) as JoinRoomMetaData?
        response = metaData
    }

    override fun describeContents(): Int {
        return 0
    }

    fun canUserBidOffIncrement(): Boolean {
        // A missing response counts as not allowed, so this returns false.
        return response?.user_can_bid_off_increment ?: false
    }

    fun setUserDetails(userDetails: CustomerDetailRecord?) {
        // Does nothing when response is null. Otherwise, later reads of userDetails and userId see
        // the new record.
        response?.user = userDetails
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This is the only value written, and it matches the single read in the Parcel
        // constructor.
        dest.writeParcelable(response, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<JoinRoomResponse> =
            object : Parcelable.Creator<JoinRoomResponse> {
                override fun createFromParcel(`in`: Parcel): JoinRoomResponse {
                    return JoinRoomResponse(`in`)
                }

                override fun newArray(size: Int): Array<JoinRoomResponse?> {
                    return arrayOfNulls(size)
                }
            }
    }

    open class JoinRoomMetaData : Parcelable {

        /**
         * auction cannot be reassigned after unparceling, while the other fields can be, as
         * setUserDetails does for user.
         */
        val auction: AuctionSummaryEntry?
        var ws_url: String?
        var user: CustomerDetailRecord?
        var lot_row_id: String?
        var auction_id: String?
        var video: VideoMetaData?
        var user_can_bid_off_increment: Boolean

        /**
         * Reads in this order: auction, ws_url, user, lot_row_id, auction_id, video, then the flag
         * byte. Moving any one read shifts every field after it.
         */
        constructor(`in`: Parcel) {
            val sdkInt = Build.VERSION.SDK_INT
            auction =
                if (sdkInt >= 33) `in`.readParcelable(
                    AuctionSummaryEntry::class.java.classLoader, AuctionSummaryEntry::class.java
                ) else `in`.readParcelable(AuctionSummaryEntry::class.java.classLoader)
            ws_url = `in`.readString()
            user = if (sdkInt >= 33) `in`.readParcelable(
                CustomerDetailRecord::class.java.classLoader, CustomerDetailRecord::class.java
            ) as CustomerDetailRecord? else `in`.readParcelable(CustomerDetailRecord::class.java.classLoader)
            lot_row_id = `in`.readString()
            auction_id = `in`.readString()
            video = if (sdkInt >= 33) `in`.readParcelable(
                VideoMetaData::class.java.classLoader, VideoMetaData::class.java
            ) as VideoMetaData? else `in`.readParcelable(VideoMetaData::class.java.classLoader)
            // Any byte other than 1 reads as false. writeToParcel writes 1 for true and 0 for
            // false.
            user_can_bid_off_increment = `in`.readByte() == 1.toByte()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Same order as the Parcel constructor reads
            dest.writeParcelable(auction, flags)
            dest.writeString(ws_url)
            dest.writeParcelable(user, flags)
            dest.writeString(lot_row_id)
            dest.writeString(auction_id)
            dest.writeParcelable(video, flags)
            dest.writeByte(if (user_can_bid_off_increment) 1.toByte() else 0.toByte())
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<JoinRoomMetaData> {
                override fun createFromParcel(`in`: Parcel): JoinRoomMetaData {
                    return JoinRoomMetaData(`in`)
                }

                override fun newArray(size: Int): Array<JoinRoomMetaData?> {
                    return arrayOfNulls(size)
                }

            }
        }


    }
}
