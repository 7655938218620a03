/*
 * Models one group of lots inside an either-or choice, with its id, caps, an expected lot count
 * and a confirmed flag. lots is filled from bid entries by updateLots, and the lot count, total
 * price and confirmed flag are all derived from it. It is parcelled in a fixed field order and
 * sorted by name through GroupEntryComparator.
 */
package com.fentazo.auctions.svc.node

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Comparator

class GroupEntry : Group, Parcelable {
    @JvmField
    @Transient
    var lots: ArrayList<BidEntry>? = ArrayList()

    @JvmField
    var max_quantity: String? = null

    @JvmField
    var max_spendable: String? = null

    @JvmField
    var group_id: String? = null

    @JvmField
    @Transient
    var lotCount: Int = 0

    @JvmField
    var confirmed: Boolean = false

    /**
     * The name argument is stored as group_id, which the name getter returns.
     */
    constructor(name: String?, maxQuantity: String?, lotCount: Int) {
        group_id = name
        max_quantity = maxQuantity
        this.lotCount = lotCount
    }

    val name: String?
        get() = group_id

    val maxQuantity: String?
        get() = max_quantity

    fun checkAndSetIfConfirmed() {
        confirmed = lots?.isNotEmpty() ?: false
    }

    /**
     * A non-empty lots list wins over the stored count: 3 lots with lotCount 5 gives 3, while an
     * empty list with lotCount 5 gives 5.
     */
    fun getLotCount(): Int {
        return if (!lots.isNullOrEmpty()) {
            lots?.size ?: lotCount
        } else {
            lotCount
        }
    }

    /**
     * Creates and stores an empty list when lots is null, so callers never receive null.
     */
    fun getLots(): ArrayList<BidEntry> {
        return lots ?: ArrayList<BidEntry>().also { lots = it }
    }

    /**
     * Sums each lot's getMaxBid(false) as BigDecimal, starting from 0.00; with no lots the result
     * is "0.00".
     */
    fun getTotalPrice(): String? {
        var price = BigDecimal("0.00")
        lots?.forEach {
            price = price.add(BigDecimal(it.getMaxBid(false)))
        }
        return price.toPlainString()
    }

    /**
     * A null name compares as the empty string, so unnamed groups sort before named ones.
     */
    class GroupEntryComparator : Comparator<GroupEntry> {
        override fun compare(c1: GroupEntry, c2: GroupEntry): Int {
            return (c1.name ?: "").compareTo(c2.name ?: "")
        }
    }

    /**
     * Replaces `lots` with the entries of `bidEntries` whose group id matches this group.
     * @param bidEntries Array of `BidEntry` that will replace `lots`.
     */
    fun updateLots(bidEntries: Array<BidEntry>) {
        if (lots == null) {
            lots = ArrayList()
        }

        lots?.clear()

        // Entries with a null groupId are never added, and matching uses equals on this group's
        // name, which is group_id.
        bidEntries.forEach {
            if (it.groupId != null && it.groupId.equals(this.name)) {
                lots?.add(it)
            }
        }
    }

    /**
     * The Parcel constructor must read these six values in this exact order; confirmed is stored
     * as a byte of 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(max_quantity)
        parcel.writeString(max_spendable)
        parcel.writeString(name)
        parcel.writeInt(lotCount)
        parcel.writeTypedList(lots)
        parcel.writeByte(if (confirmed) 1.toByte() else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) {
        max_quantity = parcel.readString()
        max_spendable = parcel.readString()
        group_id = parcel.readString()
        lotCount = parcel.readInt()
        lots = parcel.createTypedArrayList(BidEntry.CREATOR)
        confirmed = parcel.readByte() != 0.toByte()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupEntry> = object : Parcelable.Creator<GroupEntry> {
            override fun createFromParcel(parcel: Parcel): GroupEntry {
                return GroupEntry(parcel)
            }

            override fun newArray(size: Int): Array<GroupEntry?> {
                return arrayOfNulls(size)
            }
        }
    }

}
