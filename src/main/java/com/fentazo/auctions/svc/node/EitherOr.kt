package com.fentazo.auctions.svc.node

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import java.util.Collections

/**
 * Parcelable holder for the limits and groups of one either-or set; groups is never null after
 * construction.
 */
class EitherOr() : Parcelable {

    @JvmField
    var max_spendable: String? = null

    @JvmField
    var max_quantity: String? = null

    @JvmField
    var groups: ArrayList<GroupEntry> = ArrayList<GroupEntry>()

    /**
     * Reads fields in the exact order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this() {
        max_spendable = parcel.readString()
        max_quantity = parcel.readString()
        // A missing list or null elements become an empty or shorter mutable list, so groups stays
        // non-null.
        groups = ArrayList<GroupEntry>(parcel.createTypedArrayList(GroupEntry.CREATOR)?.filterNotNull() ?: emptyList())
    }

    /**
     * Returns a `GroupEntry` from `groups` with the matching group id.
     *
     * @param groupId of a group within the `EitherOr`
     * @return `GroupEntry` with matching group id, or null
     */
    fun getGroupWithId(groupId: String?): GroupEntry? {
        // Returns the first match only; a null groupId matches a group whose name is null.
        return groups.firstOrNull { it.name == groupId }
    }

    /**
     * Ensures group entries are sorted each time they are read.
     * @return `groups`, sorted by name
     */
    fun getGroups(): List<GroupEntry> {
        // Sorts in place and returns the live list, so changes by callers alter this object's
        // groups.
        Collections.sort(groups, GroupEntry.GroupEntryComparator())
        return groups
    }

    override fun toString(): String {
        return "EitherOr{" +
                "max_spendable='" + max_spendable + '\''.toString() +
                ", max_quantity='" + max_quantity + '\''.toString() +
                ", groups=" + groups +
                '}'.toString()
    }

    /**
     * Write order must match the Parcel constructor: max_spendable, max_quantity, groups.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(max_spendable)
        parcel.writeString(max_quantity)
        parcel.writeTypedList(groups)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EitherOr> = object :
            Parcelable.Creator<EitherOr> {
            override fun createFromParcel(parcel: Parcel): EitherOr {
                return EitherOr(parcel)
            }

            override fun newArray(size: Int): Array<EitherOr?> {
                return arrayOfNulls(size)
            }
        }
    }
}
