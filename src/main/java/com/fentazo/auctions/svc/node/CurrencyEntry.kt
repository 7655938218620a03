/*
 * Carries a currency code and a USD-per-unit rate, both as strings, on top of ItemEntry, and is
 * built only from a Parcel. writeToParcel writes the ItemEntry data first and then the code and
 * rate, the same order the constructor reads them.
 */
package com.fentazo.auctions.svc.node

import android.os.Parcel
import android.os.Parcelable

open class CurrencyEntry : ItemEntry {
    /**
     * Both values are read-only and can be set only by the Parcel constructor.
     */
    val currency_code: String?
    val usd_per_unit: String?

    constructor(`in`: Parcel) : super(`in`) {
        currency_code = `in`.readString()
        usd_per_unit = `in`.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(currency_code)
        dest.writeString(usd_per_unit)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrencyEntry?> = object : Parcelable.Creator<CurrencyEntry?> {
            override fun createFromParcel(`in`: Parcel): CurrencyEntry? {
                return CurrencyEntry(`in`)
            }

            override fun newArray(size: Int): Array<CurrencyEntry?> {
                return arrayOfNulls(size)
            }
        }
    }
}
