/*
 * Carries branding revision and update-time strings across a Parcel.
 */
package com.fentazo.auctions.svc.node

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

/**
 * The only constructor reads from a Parcel. The field initializers run in declaration order, so
 * revision is read before updated_at, matching the order writeToParcel writes them.
 */
class BrandingEntry(parcel: Parcel) : Parcelable {
    @JvmField
    var revision: String? = parcel.readString()
    var updated_at: String? = parcel.readString()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(revision)
        parcel.writeString(updated_at)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BrandingEntry> {
            override fun createFromParcel(parcel: Parcel): BrandingEntry {
                return BrandingEntry(parcel)
            }

            override fun newArray(size: Int): Array<BrandingEntry?> {
                return arrayOfNulls(size)
            }
        }
    }
}
