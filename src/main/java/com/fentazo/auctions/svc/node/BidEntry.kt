/*
 * Holds one bid as a Parcelable model built on ItemEntry, with string fields for ids, amounts and
 * bid type plus two boolean flags. It can be rebuilt from a Parcel and written back to one in the
 * same field order. It can also be turned into a JSON request body through the private
 * asJsonObject builder. Typed getters pair max_bid with currency_code and test the type string,
 * and BidComparator orders entries by group id.
 */
package com.fentazo.auctions.svc.node

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import java.util.Comparator
import kotlin.jvm.JvmField
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

open class BidEntry : ItemEntry, Parcelable {
    @JvmField
    var auction_id: String? = null
    @JvmField
    var lot_id: String? = null
    @JvmField
    var auction_lot_id: String? = null

    @JvmField
    var registration_id: String? = null
    @JvmField
    var max_bid: String? = null
    @JvmField
    var max_bid_percentage: String? = null
    @JvmField
    var bid: String? = null
    @JvmField
    var group_id: String? = null
    /**
     * Starts as true, and building asJsonObject sets it to true again, so a serialized bid always
     * reports confirmed as true.
     */
    @JvmField
    var confirmed: Boolean = true
    @JvmField
    var plus_one: Boolean = false
    @JvmField
    var amount: String? = null
    @JvmField
    var currency_code: String? = null
    @JvmField
    var type: String? = null

    constructor()

    /**
     * super(parcel) reads ItemEntry's fields first, then this class's fields in the exact order
     * writeToParcel writes them. Booleans travel as bytes, where any nonzero byte means true.
     */
    constructor(parcel: Parcel) : super(parcel) {
        auction_id = parcel.readString()
        lot_id = parcel.readString()
        auction_lot_id = parcel.readString()
        registration_id = parcel.readString()
        max_bid = parcel.readString()
        max_bid_percentage = parcel.readString()
        bid = parcel.readString()
        group_id = parcel.readString()
        confirmed = parcel.readByte() != 0.toByte()
        plus_one = parcel.readByte() != 0.toByte()
        amount = parcel.readString()
        currency_code = parcel.readString()
        type = parcel.readString()
        bid = parcel.readString()
    }

    val lotId: String?
        get() = lot_id

    val groupId: String?
        get() = group_id

    /**
     * Chooses between the two stored limits. For example, getMaxBid(true) returns
     * max_bid_percentage and ignores max_bid.
     */
    fun getMaxBid(isPercentage: Boolean): String? {
        return if (isPercentage) max_bid_percentage else max_bid
    }

    /**
     * Returns null unless both max_bid and currency_code are set. maxBidCurrencyValue below builds
     * the same value from the same two fields.
     */
    val absenteeBidCurrencyValue: CurrencyValue?
        get() {
            val maxBid = max_bid
            val currencyCode = currency_code
            return if (maxBid != null && currencyCode != null) {
                CurrencyValue(maxBid, currencyCode)
            } else null
        }

    val maxBidCurrencyValue: CurrencyValue?
        get() {
            val maxBid = max_bid
            val currencyCode = currency_code
            return if (maxBid != null && currencyCode != null) {
                CurrencyValue(maxBid, currencyCode)
            } else null
        }

    /**
     * These three checks are exact, case-sensitive matches on type, so at most one of them is
     * true; a null or unknown type makes all three false.
     */
    val isAbsenteeBid: Boolean
        get() = type == "absentee"

    val isProxyBid: Boolean
        get() = type == "proxy"

    val isTimedBid: Boolean
        get() = type == "timed"

    /**
     * Reading this getter runs asJsonObject, which also sets confirmed to true on this entry.
     */
    val asTypedInput: RequestBody
        get() {
            val obj = asJsonObject
            return obj.toString().toRequestBody("application/json".toMediaTypeOrNull())
        }

    /**
     * Sorts entries whose group id is null or empty before entries that have one. Two grouped
     * entries are ordered by group id, ignoring case.
     */
    class BidComparator : Comparator<BidEntry> {
        override fun compare(lhs: BidEntry, rhs: BidEntry): Int {
            val lhsEntryGroupId = lhs.groupId
            val rhsEntryGroupId = rhs.groupId

            // A null or empty id counts as missing. Both missing gives 0, only rhs missing gives
            // 1, only lhs missing gives -1. For ids "b" and "A" the result is positive, because
            // "b" comes after "a" once case is ignored.
            return if ((lhsEntryGroupId?.isEmpty() != false) && (rhsEntryGroupId?.isEmpty() != false)) {
                0
            } else if (!lhsEntryGroupId.isNullOrEmpty()) {
                if (rhsEntryGroupId.isNullOrEmpty()) {
                    1
                } else {
                    lhsEntryGroupId.compareTo(rhsEntryGroupId, true)
                }
            } else
                -1
        }
    }

    /**
     * Null string fields are left out, except group_id, which Gson adds as a JSON null.
     * auction_lot_id is never sent, and the two booleans are always present.
     */
    private val asJsonObject: JsonObject
        get() {
            val obj = JsonObject()
            auction_id?.let {
                obj.addProperty("auction_id", auction_id)
            }
            lot_id?.let {
                obj.addProperty("lot_id", lot_id)
            }
            registration_id?.let {
                obj.addProperty("registration_id", registration_id)
            }
            max_bid?.let {
                obj.addProperty("max_bid", max_bid)
            }
            max_bid_percentage?.let {
                obj.addProperty("max_bid_percentage", max_bid_percentage)
            }
            bid?.let {
                obj.addProperty("bid", bid)
            }
            obj.addProperty("group_id", group_id)
            confirmed = true
            obj.addProperty("confirmed", confirmed)

            obj.addProperty("plus_one", plus_one)
            amount?.let {
                obj.addProperty("amount", amount)
            }
            currency_code?.let {
                obj.addProperty("currency_code", currency_code)
            }
            type?.let {
                obj.addProperty("type", type)
            }
            return obj
        }

    fun setMaxBid(maxBid: String?) {
        this.max_bid = maxBid
    }

    /**
     * Writes to exactly one of the two limits and leaves the other unchanged.
     */
    fun setMaxBid(isPercentage: Boolean, maxBid: String?) {
        if (isPercentage) {
            max_bid_percentage = maxBid
        } else {
            max_bid = maxBid
        }
    }

    /**
     * Must stay in step with the Parcel constructor: the same fields, types and order, after the
     * ItemEntry part written by super.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(auction_id)
        parcel.writeString(lot_id)
        parcel.writeString(auction_lot_id)
        parcel.writeString(registration_id)
        parcel.writeString(max_bid)
        parcel.writeString(max_bid_percentage)
        parcel.writeString(bid)
        parcel.writeString(group_id)
        parcel.writeByte(if (confirmed) 1 else 0)
        parcel.writeByte(if (plus_one) 1 else 0)
        parcel.writeString(amount)
        parcel.writeString(currency_code)
        parcel.writeString(type)
        parcel.writeString(bid)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR lets the Parcelable machinery find the factory as a static
     * field.
     */
    companion object CREATOR : Parcelable.Creator<BidEntry> {
        override fun createFromParcel(parcel: Parcel): BidEntry {
            return BidEntry(parcel)
        }

        override fun newArray(size: Int): Array<BidEntry?> {
            return arrayOfNulls(size)
        }
    }
}
