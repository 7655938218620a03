/*
 * Tenant configuration model, annotated for Gson, that can be passed between Android components as
 * a Parcelable. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them, so a new field must go into both at the same position. The raw bid_table JSON travels
 * through the parcel as a Gson string. Accessors turn stored values into typed results: a bid
 * table array, a polling interval with a floor, and a socket type.
 */
package com.fentazo.auctions.svc.node

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.fentazo.auctions.svc.Brightcove
import com.fentazo.auctions.svc.SpendingRange
import com.fentazo.auctions.svc.api.timed.TimedAuctionService
import com.fentazo.auctions.util.Utils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class TenantEntry : Parcelable {

    var name              : String? = null
    var brand             : String? = null
    var stripe_id         : String? = null
    var braintree_id      : String? = null
    var webmodule_base_url: String? = null

    @JvmField
    var brand_config_url         : String? = null
    @JvmField
    var payment_processor: String? = null

    @Expose
    @SerializedName("spending_limit_ranges")
    @JvmField
    var spendingLimitRanges: ArrayList<SpendingRange>? = null

    var branding: BrandingEntry? = null

    @JvmField
    var shopifyEntry: ShopifyEntry? = null
    /**
     * Declared non-null without an initializer; apart from reflection, only the Parcel constructor
     * assigns it.
     */
    @JvmField
    var bid_table: JsonObject

    @JvmField
    var auth0_config: Auth0Entry? = null

    @JvmField
    var row_id: String? = null
    override fun describeContents(): Int {
        return 0
    }

    @JvmField
    var event_websocket_url: String? = null
    @JvmField
    var event_messaging_service: String? = "eventws"

    @JvmField
    var event_message_service_api_token: String? = null

    /**
     * Zero until set, and getEventMessageServiceCallInterval reports 0 as 5.
     */
    @JvmField
    var event_message_service_call_interval: Int = 0
    @JvmField
    var manually_approve_online_bids               : Boolean = false
    @JvmField
    var is_sso_enabled                             : Boolean = false
    @JvmField
    var enable_phillips_auth_sdk_mobile            : Boolean = false
    @JvmField
    var enable_force_app_update                    : Boolean = false

    @JvmField
    var brightcove               : Brightcove? = null

    constructor(`in`: Parcel) {
        // bid_table arrives as a JSON string and is parsed back into a JsonObject by a fresh Gson
        // instance.
        bid_table = Gson().fromJson(`in`.readString(), JsonObject::class.java)
        payment_processor = `in`.readString()
        event_websocket_url = `in`.readString()
        brand_config_url = `in`.readString()
        webmodule_base_url = `in`.readString()
        name = `in`.readString()
        brand = `in`.readString()
        stripe_id = `in`.readString()
        // API 33 (TIRAMISU) and later use the class-typed readParcelable overload, and older
        // versions use the class-loader-only one; each nested object below follows the same split.
        branding = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            `in`.readParcelable(BrandingEntry::class.java.classLoader, BrandingEntry::class.java)
        } else {
            `in`.readParcelable(BrandingEntry::class.java.classLoader)
        }
        shopifyEntry = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            `in`.readParcelable(ShopifyEntry::class.java.classLoader,
                                ShopifyEntry::class.java)
        } else {
            `in`.readParcelable(ShopifyEntry::class.java.classLoader)
        }
        // Rebuilds the list with SpendingRange.CREATOR, pairing with writeTypedList in
        // writeToParcel.
        spendingLimitRanges = `in`.createTypedArrayList(SpendingRange.CREATOR)
        braintree_id = `in`.readString()
        // webmodule_base_url is read a second time here because writeToParcel writes it twice;
        // dropping either the read or the write would shift every later field.
        webmodule_base_url = `in`.readString()
        auth0_config = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            `in`.readParcelable(Auth0Entry::class.java.classLoader, Auth0Entry::class.java)
        } else {
            `in`.readParcelable(Auth0Entry::class.java.classLoader)
        }
        event_messaging_service = `in`.readString()
        row_id = `in`.readString()
        manually_approve_online_bids = `in`.readByte().toInt() == 1
        event_message_service_api_token = `in`.readString()
        event_message_service_call_interval = `in`.readInt()
        is_sso_enabled = `in`.readByte().toInt() == 1
        enable_phillips_auth_sdk_mobile = `in`.readByte().toInt() == 1
        enable_force_app_update = `in`.readByte().toInt() == 1
        brightcove = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            `in`.readParcelable(Brightcove::class.java.classLoader,
                                Brightcove::class.java)
        } else {
            `in`.readParcelable(Brightcove::class.java.classLoader)
        }
    }

    /**
     * Hands the raw bid_table JSON to Utils.getBidTable for parsing; the result may be null.
     */
    fun getBidTable(): Array<BidTableEntry>? {
        return Utils.getBidTable(bid_table)
    }

    // Intervals below 2 fall back to 5
    fun getEventMessageServiceCallInterval(): Int {
        // For example, the default 0 gives 5, 1 gives 5, and 2 or 10 come back unchanged.
        return if (event_message_service_call_interval < 2) 5 else event_message_service_call_interval
    }

    fun getEventMessagingService(): TimedAuctionService.SocketType {
        // The match is exact and case-sensitive: "ably" gives ABLY, while null, "Ably" or any
        // other value falls through to EVENT_WS.
        if (event_messaging_service == "eventws") {
            return TimedAuctionService.SocketType.EVENT_WS
        } else if (event_messaging_service == "ably") {
            return TimedAuctionService.SocketType.ABLY
        }

        return TimedAuctionService.SocketType.EVENT_WS
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes in the same sequence the Parcel constructor reads, with bid_table first as a Gson
        // JSON string.
        dest.writeString(Gson().toJson(bid_table))
        dest.writeString(payment_processor)
        dest.writeString(event_websocket_url)
        dest.writeString(brand_config_url)
        dest.writeString(webmodule_base_url)
        dest.writeString(name)
        dest.writeString(brand)
        dest.writeString(stripe_id)
        dest.writeParcelable(branding, flags)
        dest.writeParcelable(shopifyEntry, flags)
        dest.writeTypedList(spendingLimitRanges)
        dest.writeString(braintree_id)
        dest.writeString(webmodule_base_url)
        dest.writeParcelable(auth0_config, flags)
        dest.writeString(event_messaging_service)
        dest.writeString(row_id)
        dest.writeInt(if (manually_approve_online_bids) 1 else 0)
        dest.writeString(event_message_service_api_token)
        dest.writeInt(event_message_service_call_interval)
        dest.writeInt(if (is_sso_enabled) 1 else 0)
        dest.writeInt(if (enable_phillips_auth_sdk_mobile) 1 else 0)
        dest.writeInt(if (enable_force_app_update) 1 else 0)
        dest.writeParcelable(brightcove, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TenantEntry> = object : Parcelable.Creator<TenantEntry> {
            override fun createFromParcel(parcel: Parcel): TenantEntry {
                return TenantEntry(parcel)
            }

            override fun newArray(size: Int): Array<TenantEntry?> {
                return arrayOfNulls(size)
            }
        }
    }

}
