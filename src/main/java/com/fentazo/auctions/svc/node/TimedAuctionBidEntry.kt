/*
 * Timed-auction bid record that extends ItemEntry and can be passed as a Parcelable. The Parcel
 * constructor and writeToParcel handle the same ten fields in the same order, and nested entries
 * are read through the readParcelable overload that suits the API level. Callers read the bid
 * through absenteeBid, which prefers absentee_bid and falls back to _outbid_absentee_bid. Amounts
 * can be read raw or as a percentage, or wrapped in a CurrencyValue.
 */
package com.fentazo.auctions.svc.node

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class TimedAuctionBidEntry : ItemEntry, Parcelable {

    @JvmField
    var absentee_bid_id: String? = null
    @JvmField
    var amount: String? = null
    @JvmField
    var amount_percentage: String? = null
    var registration: RegistrationEntry? = null
    @JvmField
    var absentee_bid: BidEntry? = null
    @JvmField
    var created_at: String? = null
    @JvmField
    var updated_at: String? = null
    @JvmField
    var auction_lot: AuctionLotSummaryEntry? = null
    @JvmField
    var auction_lot_id: String? = null
    @JvmField
    var _outbid_absentee_bid: BidEntry? = null

    /**
     * Returns absentee_bid when present, otherwise _outbid_absentee_bid, which may itself be null;
     * TimedAuctionBidResponse exposes this value as its bidEntry.
     */
    val absenteeBid: BidEntry?
        get() = if (absentee_bid != null) {
            absentee_bid
        } else {
            _outbid_absentee_bid
        }

    constructor(`in`: Parcel) {
        absentee_bid_id = `in`.readString()
        amount = `in`.readString()
        amount_percentage = `in`.readString()
        // On API 33+ the class-typed readParcelable overload is used, on older versions the
        // class-loader-only one; every nested read below follows this split.
        registration = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            `in`.readParcelable(RegistrationEntry::class.java.classLoader,RegistrationEntry::class.java)
        } else {
            `in`.readParcelable(RegistrationEntry::class.java.classLoader)
        }
        absentee_bid = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            `in`.readParcelable(BidEntry::class.java.classLoader,BidEntry::class.java)
        } else {
            `in`.readParcelable(BidEntry::class.java.classLoader)
        }
        created_at = `in`.readString()
        updated_at = `in`.readString()
        auction_lot = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            `in`.readParcelable(AuctionLotSummaryEntry::class.java.classLoader,AuctionLotSummaryEntry::class.java)
        } else {
            `in`.readParcelable(AuctionLotSummaryEntry::class.java.classLoader)
        }
        auction_lot_id = `in`.readString()
        // Both absentee_bid and _outbid_absentee_bid are BidEntry values told apart only by their
        // position, so this read must stay last to match writeToParcel.
        _outbid_absentee_bid = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            `in`.readParcelable(BidEntry::class.java.classLoader,BidEntry::class.java)
        } else {
            `in`.readParcelable(BidEntry::class.java.classLoader)
        }
    }

    /**
     * Returns amount_percentage when toPercentage is true, otherwise amount, with no conversion
     * either way.
     */
    fun getAmount(toPercentage: Boolean): String? {
        return if (toPercentage) {
            amount_percentage
        } else {
            amount
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getCurrentBid(currency: String?): CurrencyValue? {
        // Copying the mutable property into a local lets the null check below smart-cast it.
        val amount = this.amount
        // Returns null if either currency or amount is missing; for example, amount "250" with
        // currency "USD" gives CurrencyValue("250", "USD").
        return if (currency != null && amount != null) {
            CurrencyValue(amount, currency)
        } else {
            null
        }
    }

    /**
     * Field order must match the Parcel constructor exactly, including the two BidEntry slots.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(absentee_bid_id)
        parcel.writeString(amount)
        parcel.writeString(amount_percentage)
        parcel.writeParcelable(registration, flags)
        parcel.writeParcelable(absentee_bid, flags)
        parcel.writeString(created_at)
        parcel.writeString(updated_at)
        parcel.writeParcelable(auction_lot, flags)
        parcel.writeString(auction_lot_id)
        parcel.writeParcelable(_outbid_absentee_bid, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimedAuctionBidEntry> = object : Parcelable.Creator<TimedAuctionBidEntry> {
            override fun createFromParcel(parcel: Parcel): TimedAuctionBidEntry {
                return TimedAuctionBidEntry(parcel)
            }

            override fun newArray(size: Int): Array<TimedAuctionBidEntry?> {
                return arrayOfNulls(size)
            }
        }
    }

}
