/*
 * Models a customer's registration for an auction: paddle, absentee limits, approval timestamps,
 * bids and nested either-or, timed-bid and customer records. It moves between Android components
 * as a Parcelable, and its Parcel constructor must read fields in exactly the order writeToParcel
 * writes them, after the ItemEntry part handled by super. For the server, Gson reflection turns it
 * into JSON, and it is wrapped as a request body. Counting getters summarise the bid arrays, and
 * getPendingRegistrationState derives a review state from the two timestamps.
 */
package com.fentazo.auctions.svc.node

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.fentazo.auctions.util.DefaultBuildRules
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

open class RegistrationEntry : ItemEntry, Parcelable {
    @JvmField
    var customer_id: String? = null

    @JvmField
    var auction_id: String? = null

    @JvmField
    var paddle: String? = null

    @JvmField
    var approved: Boolean = false

    @JvmField
    var reviewed_at: String? = null

    @JvmField
    var approved_at: String? = null

    @JvmField
    var absentee_max_price: Int = 0

    @JvmField
    var absentee_max_count: Int = 0

    @JvmField
    var account_uuid: String? = null

    @JvmField
    var either_or: EitherOrEntry? = null

    @JvmField
    var bids: Array<BidEntry>? = arrayOf()

    @JvmField
    var live_bids: Array<BidEntry>? = arrayOf()

    @JvmField
    var timedAuctionBid: TimedAuctionBidEntry? = null

    @JvmField
    var max_spendable: String? = null

    var customer: CustomerDetailRecord? = null

    @JvmField
    var shipping_method: String? = null



    constructor() : super()

    enum class PendingRegistrationState {
        APPROVED, PENDING, DECLINED, NONE
    }

    /**
     * The state checks split on approved_at first: a non-null approved_at means approved whatever
     * reviewed_at holds, and only with approved_at null does reviewed_at decide between declined
     * and pending.
     */
    private val isApproved: Boolean
        get() = approved_at != null

    private val isDeclined: Boolean
        get() = approved_at == null && reviewed_at != null

    private val isPending: Boolean
        get() = approved_at == null && reviewed_at == null


    /**
     * Parcel data carries no field names, so reordering reads here or writes in writeToParcel
     * shifts every later value into the wrong field.
     */
    constructor(parcel: Parcel) : super(parcel) {
        customer_id = parcel.readString()
        auction_id = parcel.readString()
        paddle = parcel.readString()
        approved = parcel.readByte().toInt() != 0
        reviewed_at = parcel.readString()
        approved_at = parcel.readString()
        absentee_max_price = parcel.readInt()
        absentee_max_count = parcel.readInt()
        account_uuid = parcel.readString()
        either_or = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(EitherOrEntry::class.java.classLoader, EitherOrEntry::class.java)
        } else {
            parcel.readParcelable(EitherOrEntry::class.java.classLoader)
        }
        // Returns null when the writer stored a null array, so bids and live_bids can come back
        // null even though they default to empty; every reader below null-checks them.
        bids = parcel.createTypedArray(BidEntry.CREATOR)
        live_bids = parcel.createTypedArray(BidEntry.CREATOR)
        timedAuctionBid = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(
                TimedAuctionBidEntry::class.java.classLoader,
                TimedAuctionBidEntry::class.java
            )
        } else {
            parcel.readParcelable(TimedAuctionBidEntry::class.java.classLoader)
        }

        max_spendable = parcel.readString()

        customer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(
                CustomerDetailRecord::class.java.classLoader,
                CustomerDetailRecord::class.java
            )
        } else {
            parcel.readParcelable(CustomerDetailRecord::class.java.classLoader)
        }
        shipping_method = parcel.readString()
    }


    val eitherOrEntry: EitherOrEntry?
        get() = either_or

    fun getBids(): Array<BidEntry>? {
        return bids
    }

    /**
     * Counts bids in bids that belong to no group, meaning a null or empty group_id; live_bids is
     * not looked at. For group ids [null, "g1", ""] the count is 2.
     */
    val singleBidsCount: Int
        get() {
            var count = 0
            if (bids != null) {
                for (b in bids!!) {
                    if (TextUtils.isEmpty(b?.group_id)) {
                        ++count
                    }
                }
            }
            return count
        }

    val groupsCount: Int
        get() {
            if (either_or != null && either_or!!.groups != null) {
                return either_or!!.groups!!.size
            }
            return 0
        }

    /**
     * Counts distinct lots across bids and live_bids, dropping null entries and keeping only the
     * first bid seen per auction_lot_id. With bids on lots A and B and live bids on B and C, the
     * map ends with A, B and C, so the result is 3.
     */
    val allBidsCount: Int
        get() {
            val mergeList = mutableListOf<BidEntry>()
            bids?.let { mergeList.addAll(it.filterNotNull()) }
            live_bids?.let { mergeList.addAll(it.filterNotNull()) }
            // Keyed by Any?, so bids with a null auction_lot_id all share one null key and count
            // once together.
            val bidsMap = mutableMapOf<Any?, BidEntry>()
            for (bid in mergeList) {
                if (!bidsMap.containsKey(bid.auction_lot_id)) {
                    bidsMap[bid.auction_lot_id] = bid
                }
            }
            return bidsMap.size
        }

    fun getMaxSpendable(): String? {
        return max_spendable
    }

    fun getApprovedAt(): String? {
        return approved_at
    }

    val bidsCount:  Int
     get()  = allBidsCount

     fun getShippingMethod(): String? {
        return shipping_method
    }

    fun setShippingMethod(shippingMethod: String?) {
        this.shipping_method = shippingMethod
    }

    /**
     * Serialises this object, inherited fields included, through a fresh default Gson, then parses
     * the text back into a JsonObject so properties can be added.
     */
    fun getAsJsonObject(): JsonObject {
        val gson = Gson()
        val json = gson.toJson(this)
        val jResult = JsonParser.parseString(json).asJsonObject
        // Default Gson leaves out null fields, so without the flag shipping_method appears only
        // when non-null; with the flag it is set explicitly from getShippingMethod, replacing what
        // Gson wrote.
        if (DefaultBuildRules.getInstance().isShippingOptionsEnabled) {
            jResult.addProperty("shipping_method", getShippingMethod())
        }
        return jResult
    }

    /**
     * Builds a new application/json body from the current field values on every access.
     */
    val asTypedInput: RequestBody
        get() {
            val json = getAsJsonObject().toString()
            return json.toRequestBody("application/json".toMediaTypeOrNull())
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * approved is stored as a single byte, 1 for true and 0 for false, and the constructor reads
     * any non-zero byte as true.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(customer_id)
        dest.writeString(auction_id)
        dest.writeString(paddle)
        dest.writeByte(if (approved) 1.toByte() else 0.toByte())
        dest.writeString(reviewed_at)
        dest.writeString(approved_at)
        dest.writeInt(absentee_max_price)
        dest.writeInt(absentee_max_count)
        dest.writeString(account_uuid)
        dest.writeParcelable(either_or, flags)
        dest.writeTypedArray(bids, flags)
        dest.writeTypedArray(live_bids, flags)
        dest.writeParcelable(timedAuctionBid, flags)
        dest.writeString(max_spendable)
        dest.writeParcelable(customer, flags)
        dest.writeString(shipping_method)
    }

    /**
     * The approved boolean plays no part here. Example: approved_at null with reviewed_at set
     * gives DECLINED, and both null gives PENDING.
     */
    fun getPendingRegistrationState()  =   if (isApproved) {
            PendingRegistrationState.APPROVED
        } else if (isPending) {
            PendingRegistrationState.PENDING
        } else if (isDeclined) {
            PendingRegistrationState.DECLINED
        } else {
            PendingRegistrationState.NONE
        }

    companion object CREATOR : Parcelable.Creator<RegistrationEntry> {
        override fun createFromParcel(parcel: Parcel): RegistrationEntry {
            return RegistrationEntry(parcel)
        }

        override fun newArray(size: Int): Array<RegistrationEntry?> {
            return arrayOfNulls(size)
        }
    }
}
