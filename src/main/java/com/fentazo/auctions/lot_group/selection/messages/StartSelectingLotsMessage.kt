/*
 * Holds the lot entries, end time, and offer, winner and subject-to flags that start a lot
 * selection, and moves them across a Parcel. The only constructor takes a Parcel. Its init block
 * reads lots, end_time, is_offer, is_winner and subject_to in the same order writeToParcel writes
 * them, so both sides must be edited together. getLotCount gives a null-tolerant size of the lot
 * list.
 */
package com.fentazo.auctions.lot_group.selection.messages

import android.os.Parcel
import android.os.Parcelable
import com.fentazo.auctions.svc.node.AuctionLotDetailEntry
import com.fentazo.auctions.svc.node.RTBid
import com.fentazo.auctions.svc.node.RTMessage
import java.util.ArrayList

class StartSelectingLotsMessage(parcel: Parcel) : RTMessage(), Parcelable {

    /**
     * The init block replaces this with whatever list the parcel holds, so it can end up null.
     */
    var lots: ArrayList<AuctionLotDetailEntry>? = ArrayList()
    /**
     * Read and written as a long in the second slot, right after the lot list.
     */
    var end_time: Long = 0
    var is_offer: Boolean = false
    var bid: RTBid? = null
    var is_winner: Boolean = false
    var subject_to: Boolean = false

    init {
        lots = parcel.createTypedArrayList(AuctionLotDetailEntry.CREATOR) as ArrayList<AuctionLotDetailEntry>?
        end_time = parcel.readLong()
        is_offer = parcel.readByte().toInt() != 0
        // is_winner comes before subject_to on both sides; swapping the order on one side only
        // would give each flag the other's value.
        is_winner = parcel.readByte().toInt() != 0
        subject_to = parcel.readByte().toInt() != 0
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns null when lots is null, otherwise its size, so three entries give 3.
     */
    fun getLotCount(): Int? {
        return lots?.size
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(lots)
        parcel.writeLong(end_time)
        parcel.writeByte(if (is_offer) 1 else 0)
        parcel.writeByte(if (is_winner) 1 else 0)
        parcel.writeByte(if (subject_to) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StartSelectingLotsMessage> =
            object : Parcelable.Creator<StartSelectingLotsMessage> {
                override fun createFromParcel(parcel: Parcel): StartSelectingLotsMessage {
                    return StartSelectingLotsMessage(parcel)
                }

                override fun newArray(size: Int): Array<StartSelectingLotsMessage?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun toString(): String {
        return "StartSelectingLotsMessage{" +
                "items=" + lots +
                ", end_time=" + end_time +
                ", is_offer=" + is_offer +
                ", bid=" + bid +
                ", is_winner=" + is_winner +
                ", subject_to=" + subject_to +
                '}'.toString()
    }
}
