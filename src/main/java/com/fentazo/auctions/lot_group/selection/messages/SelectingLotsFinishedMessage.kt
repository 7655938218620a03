/*
 * Holds a finished lot selection (the chosen lot entries, the offer, not-interested and subject-to
 * flags, and a state string) and moves it across a Parcel. writeToParcel and the Parcel
 * constructor handle the fields in one fixed order: lots, is_offer, not_interested, state,
 * subject_to. The two must be changed together. CREATOR sends unparcelling to that constructor.
 * hasLots lets callers test for a usable lot list without their own null checks.
 */
package com.fentazo.auctions.lot_group.selection.messages

import android.os.Parcel
import android.os.Parcelable
import com.fentazo.auctions.svc.node.AuctionLotDetailEntry
import com.fentazo.auctions.svc.node.RTMessage
import java.util.ArrayList

class SelectingLotsFinishedMessage() : RTMessage(), Parcelable {

    override fun toString(): String {
        return "SelectingLotsFinishedMessage{" +
                "lots=" + lots +
                ", is_offer=" + is_offer +
                ", not_interested=" + not_interested +
                ", state='" + state + '\''.toString() +
                ", id='" + id + '\''.toString() +
                ", subject_to=" + subject_to +
                '}'.toString()
    }

    /**
     * Starts as an empty list, but becomes null when the parcel held a null list, so reads must
     * allow for null.
     */
    var lots: ArrayList<AuctionLotDetailEntry>? = ArrayList()
    var is_offer: Boolean = false
    var not_interested: Boolean = false
    var state: String? = null
    var subject_to: Boolean = false

    /**
     * Reads fields in the same order writeToParcel writes them; each boolean comes back from a
     * byte, where any non-zero value means true.
     */
    constructor(parcel: Parcel) : this() {
        lots = parcel.createTypedArrayList(AuctionLotDetailEntry.CREATOR) as ArrayList<AuctionLotDetailEntry>?
        is_offer = parcel.readByte().toInt() != 0
        not_interested = parcel.readByte().toInt() != 0
        state = parcel.readString()
        subject_to = parcel.readByte().toInt() != 0
    }

    fun hasLots(): Boolean {
        // A null list gives false, an empty list gives false because isEmpty returns true, and a
        // list of two entries gives true.
        return lots != null && lots?.isEmpty() != true
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written first and read first by createTypedArrayList, so each entry goes through
        // AuctionLotDetailEntry's own parcel code and CREATOR.
        parcel.writeTypedList(lots)
        parcel.writeByte(if (is_offer) 1 else 0)
        parcel.writeByte(if (not_interested) 1 else 0)
        parcel.writeString(state)
        parcel.writeByte(if (subject_to) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectingLotsFinishedMessage> = object : Parcelable.Creator<SelectingLotsFinishedMessage> {
            override fun createFromParcel(parcel: Parcel): SelectingLotsFinishedMessage {
                return SelectingLotsFinishedMessage(parcel)
            }

            override fun newArray(size: Int): Array<SelectingLotsFinishedMessage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
