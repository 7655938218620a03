/*
 * Carries a shop's domain, storefront key and merchant id, read by Gson from the JSON names in the
 * annotations and passed between components as a Parcelable. The primary constructor is private,
 * so in this code instances are built through the Parcel constructor, which reads the three
 * strings in the order writeToParcel writes them.
 */
package com.fentazo.auctions.svc.node

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ShopifyEntry private constructor(
    @SerializedName("shop_domain")
    @JvmField
    val shopDomain: String?,
    @SerializedName("storefront_api_key")
    @JvmField
    val storefrontApiKey: String?,
    @SerializedName("merchant_id")
    @JvmField
    val merchantId: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * The order shopDomain, storefrontApiKey, merchantId must match the reads in the Parcel
     * constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(shopDomain)
        dest.writeString(storefrontApiKey)
        dest.writeString(merchantId)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "ShopifyEntry{shopDomain='" + shopDomain + "', storefrontApiKey='" + storefrontApiKey +
                "', merchantId='" + merchantId + "'}"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShopifyEntry> = object : Parcelable.Creator<ShopifyEntry> {
            override fun createFromParcel(parcel: Parcel): ShopifyEntry {
                return ShopifyEntry(parcel)
            }

            override fun newArray(size: Int): kotlin.Array<ShopifyEntry?> {
                return arrayOfNulls(size)
            }
        }
    }
}
