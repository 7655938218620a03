/*
 * Parcelable real-time lot message that holds either a single lot in item or a group of lots in
 * lots. When lots is non-empty, getLot and setLot work on its first entry, and otherwise on item.
 * Only item, lots, mode, times_the_money, auction and end_time pass through a Parcel, so bids,
 * state, group_item, take_between and the inherited fields come back at their defaults.
 */
package com.fentazo.auctions.svc.node

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

import com.fentazo.auctions.lot_group.entities.GroupItem

import java.util.Arrays

import kotlin.jvm.JvmField

open class RTLotMessage : RTMessage, Parcelable {
    @JvmField
    var item: AuctionLotDetailEntry?=null
    var lots: ArrayList<AuctionLotDetailEntry>? = ArrayList()
    var mode: String? = null
    var times_the_money = false
    var bids: Array<RTBid> = arrayOf()
    var state: RTState? = null
    var auction: AuctionDetailEntry? = null
    var end_time: kotlin.Long = 0
    var group_item : GroupItem ?= null
    var take_between : TakeBetween? = null

    /**
     * Reads fields in the same order writeToParcel writes them, so changing one side alone
     * misreads every later value.
     */
    constructor(parcel: Parcel) {
        // From API 33 the typed readParcelable overload is used, and older releases use the form
        // that takes only a class loader.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            item = parcel.readParcelable(AuctionLotDetailEntry::class.java.classLoader, AuctionLotDetailEntry::class.java)
        } else {
            item = parcel.readParcelable(AuctionLotDetailEntry::class.java.classLoader)
        }
        // A null list written by writeTypedList comes back here as null.
        lots = parcel.createTypedArrayList(AuctionLotDetailEntry.CREATOR) as ArrayList<AuctionLotDetailEntry>?
        mode = parcel.readString()
        // The flag travels as one byte, 1 for true and 0 for false.
        times_the_money = parcel.readByte() != 0.toByte()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            auction = parcel.readParcelable(AuctionDetailEntry::class.java.classLoader,AuctionDetailEntry::class.java)
        }
        else {
            auction = parcel.readParcelable(AuctionDetailEntry::class.java.classLoader)
        }
        end_time = parcel.readLong()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * If lots holds three entries, the first is returned and item is ignored. If lots is null or
     * empty, item is returned.
     */
    fun getLot(): AuctionLotDetailEntry? {
        return if(isGroup){
            lots?.get(0)
        }else{
            item
        }
    }

    fun setLot(lot : AuctionLotDetailEntry?){
        // In group mode the new lot replaces index 0 of lots and item stays untouched. The cast
        // lets a null lot be stored in the list.
        if(isGroup){
            @Suppress("UNCHECKED_CAST")
            val item = (lots as ArrayList<AuctionLotDetailEntry?>?)?.set(0,lot)
        } else{
            item = lot
        }
    }
    /**
     * True only when lots is non-null and has at least one entry. Both getLot and setLot branch on
     * this.
     */
    val isGroup : Boolean
        get() {
            return when{
                lots!=null && lots?.isNotEmpty() == true -> {
                    true
                } else ->{
                false
                }
            }
        }

    override fun toString(): String {
        return "RTLotMessage{" +
                "item=" + item +
                ", items=" + lots +
                ", mode='" + mode + '\'' +
                ", times_the_money=" + times_the_money +
                ", bids=" + Arrays.toString(bids) +
                ", state=" + state +
                ", auction=" + auction +
                ", end_time=" + end_time +
                ", group_item=" + group_item +
                ", take_between=" + take_between +
                ", id='" + id + '\'' +

                '}'
    }

    /**
     * The order here must match the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(item, flags)
        dest.writeTypedList(lots)
        dest.writeString(mode)
        dest.writeByte(if (times_the_money) 1 else 0)
        dest.writeParcelable(auction, flags)
        dest.writeLong(end_time)
    }

    companion object {
        @JvmField
        val CREATOR  = object : Parcelable.Creator<RTLotMessage> {
            override fun createFromParcel(parcel: Parcel): RTLotMessage {
                return RTLotMessage(parcel)
            }

            override fun newArray(size: Int): Array<RTLotMessage?> {
                return arrayOfNulls(size)
            }
        }
    }

}
