/*
 * Lot-group entity that adds grouping fields and Parcelable support to ItemEntry. writeToParcel
 * appends four of its own fields after the superclass fields, and the Parcel constructor reads
 * them back in the same order. take_between is never written, so it is null after a round trip.
 * auction_lot_count has a private setter, and within this class only the Parcel constructor
 * assigns it.
 */
package com.fentazo.auctions.lot_group.entities

import android.os.Parcel
import android.os.Parcelable
import com.fentazo.auctions.svc.node.ItemEntry
import com.fentazo.auctions.svc.node.TakeBetween
import java.math.BigDecimal
import kotlin.jvm.JvmField

class AuctionLotGroup : ItemEntry, Parcelable {
    var group_mode: String? = null
    var take_between: TakeBetween? = null
    var times_the_money = false
    var sold_price: BigDecimal? = null
    var auction_lot_count = 0
        private set

    constructor() : super() {}
    /**
     * Must read in exactly the order writeToParcel writes, after the superclass fields. Only
     * group_mode, times_the_money, auction_lot_count and sold_price are restored.
     */
    constructor(source: Parcel) : super(source) {
        group_mode = source.readString()
        // The flag travels as a byte: true is written as 1 and false as 0. On reading, any
        // non-zero byte counts as true.
        times_the_money = source.readByte()
            .toInt() != 0
        auction_lot_count = source.readInt()
        // The price travels as its decimal string, so null stays null and 12.50 keeps its scale of
        // two.
        sold_price = source.readString()?.let { BigDecimal(it) }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "AuctionLotGroup{" +
                "group_mode='" + group_mode + '\'' +
                ", take_between=" + take_between +
                ", times_the_money=" + times_the_money +
                ", sold_price=" + sold_price +
                ", auction_lot_count=" + auction_lot_count +
                ", row_id='" + row_id + '\'' +
                '}'
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(group_mode)
        dest.writeByte((if (times_the_money) 1 else 0).toByte())
        dest.writeInt(auction_lot_count)
        dest.writeString(sold_price?.toString())
    }

    companion object {
        /**
         * Android looks up this static CREATOR field to rebuild instances from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AuctionLotGroup> =
            object : Parcelable.Creator<AuctionLotGroup> {
                override fun createFromParcel(source: Parcel): AuctionLotGroup? {
                    return AuctionLotGroup(source)
                }

                override fun newArray(size: Int): Array<AuctionLotGroup?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
