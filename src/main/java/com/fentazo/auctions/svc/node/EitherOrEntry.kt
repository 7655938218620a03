/*
 * Adds per-group spending and quantity caps and an array of GroupEntry to the ItemEntry fields,
 * and passes them between Android components as a Parcelable. getGroup returns the first group
 * whose name equals the given id, or null when the array is null or nothing matches.
 */
package com.fentazo.auctions.svc.node

import android.os.Parcel
import android.os.Parcelable

class EitherOrEntry : ItemEntry, Parcelable {
    var max_spendable: String? = null
    var max_quantity: String? = null
    var groups: Array<GroupEntry?>? = null

    constructor(groups: Array<GroupEntry?>?) : super() {
        this.groups = groups
    }

    fun getGroup(groupId: String?): GroupEntry? {
        return groups?.find { it?.name == groupId }
    }

    /**
     * Only self_url, the two caps and the groups array are written, in that order; the Parcel
     * constructor reads them back in the same order, so both must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(self_url)
        parcel.writeString(max_spendable)
        parcel.writeString(max_quantity)
        parcel.writeTypedArray(groups, flags)
    }

    constructor(parcel: Parcel) : super() {
        self_url = parcel.readString()
        max_spendable = parcel.readString()
        max_quantity = parcel.readString()
        groups = parcel.createTypedArray(GroupEntry.CREATOR)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EitherOrEntry> = object :
            Parcelable.Creator<EitherOrEntry> {
            override fun createFromParcel(parcel: Parcel): EitherOrEntry {
                return EitherOrEntry(parcel)
            }

            override fun newArray(size: Int): Array<EitherOrEntry?> {
                return arrayOfNulls(size)
            }
        }
    }
}
