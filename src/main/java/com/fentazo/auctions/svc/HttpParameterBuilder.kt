/*
 * Holds string request parameters in a HashMap and carries them across Android Parcels. put and
 * setSearchString fill the map, and toMap hands it to callers. writeToParcel and the Parcel
 * constructor must keep the same layout.
 */
package com.fentazo.auctions.svc

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

class HttpParameterBuilder : Parcelable {
    private val mParams: MutableMap<String?, String?>

    constructor() {
        mParams = HashMap()
    }

    constructor(`in`: Parcel) {
        // The layout read here mirrors writeToParcel: an entry count, then key and value strings
        // in alternation. An empty map is just a count of 0.
        val size = `in`.readInt()
        mParams = HashMap(size)
        for (i in 0 until size) {
            mParams[`in`.readString()] = `in`.readString()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    fun put(key: String?, value: String?) {
        mParams[key] = value
    }

    fun setSearchString(search: String?) {
        // Search text is stored under the key "q" and replaces any earlier value there.
        put(PARAM_SEARCH, search)
    }

    fun toMap(): Map<String?, String?> {
        // Returns the backing map itself, so later put calls are visible to any caller still
        // holding it.
        return mParams
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(mParams.size)
        for (param in mParams.keys) {
            dest.writeString(param)
            dest.writeString(mParams[param])
        }
    }

    companion object {
        private const val PARAM_SEARCH = "q"
        @JvmField
        val CREATOR: Creator<HttpParameterBuilder> =
            object : Creator<HttpParameterBuilder> {
                override fun createFromParcel(`in`: Parcel): HttpParameterBuilder {
                    return HttpParameterBuilder(`in`)
                }

                override fun newArray(size: Int): Array<HttpParameterBuilder?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
