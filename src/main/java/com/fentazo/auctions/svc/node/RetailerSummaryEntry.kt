/*
 * Holds a retailer's contact summary as a Parcelable whose identity is its row_id alone. The only
 * constructor reads the seven strings from a Parcel in the order writeToParcel writes them.
 */
package com.fentazo.auctions.svc.node

import android.os.Parcel
import android.os.Parcelable

class RetailerSummaryEntry : Parcelable {
    @JvmField
    protected var row_id: String? = null

    @JvmField
    protected var self_url: String? = null

    @JvmField
    protected var display_name: String? = null

    @JvmField
    protected var phone_number: String? = null

    @JvmField
    protected var email_address: String? = null

    @JvmField
    protected var website_url: String? = null

    @JvmField
    protected var facebook_page: String? = null

    constructor(`in`: Parcel) {
        row_id = `in`.readString()
        self_url = `in`.readString()
        display_name = `in`.readString()
        phone_number = `in`.readString()
        email_address = `in`.readString()
        website_url = `in`.readString()
        facebook_page = `in`.readString()
    }

    fun getRowId(): String? {
        return row_id
    }

    /**
     * Two entries are equal only when both have the same non-null row_id. An entry with a null
     * row_id equals nothing, and no other field matters.
     */
    override fun equals(other: Any?): Boolean {
        return other is RetailerSummaryEntry && row_id != null && row_id == other.row_id
    }

    /**
     * Hashes only row_id, matching equals; a null row_id gives 31 * 7 = 217.
     */
    override fun hashCode(): Int {
        var result = 7
        result = 31 * result + (if (row_id == null) 0 else row_id.hashCode())
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(row_id)
        dest.writeString(self_url)
        dest.writeString(display_name)
        dest.writeString(phone_number)
        dest.writeString(email_address)
        dest.writeString(website_url)
        dest.writeString(facebook_page)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RetailerSummaryEntry> = object : Parcelable.Creator<RetailerSummaryEntry> {
            override fun createFromParcel(`in`: Parcel): RetailerSummaryEntry {
                return RetailerSummaryEntry(`in`)
            }

            override fun newArray(size: Int): Array<RetailerSummaryEntry?> {
                return arrayOfNulls(size)
            }
        }
    }
}
