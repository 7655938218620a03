/*
 * Carries a client id, domain and connection name together as one Parcelable value, writing and
 * reading the three strings in the same order.
 */
package com.fentazo.auctions.svc.node

import android.os.Parcel
import android.os.Parcelable

class Auth0Entry(clientId: String?, domain: String?, connection: String?) : Parcelable {
    @JvmField
    var client_id: String?

    @JvmField
    var domain: String?

    @JvmField
    var connection: String?

    init {
        client_id = clientId
        this.domain = domain
        this.connection = connection
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(client_id)
        dest.writeString(domain)
        dest.writeString(connection)
    }

    /**
     * Kotlin evaluates the arguments left to right, so the three reads match the order
     * writeToParcel uses: client_id, domain, connection.
     */
    constructor(`in`: Parcel) : this(`in`.readString(), `in`.readString(), `in`.readString())

    companion object {

        @JvmField
        val CREATOR : Parcelable.Creator<Auth0Entry> = object : Parcelable.Creator<Auth0Entry> {
            override fun createFromParcel(parcel: Parcel): Auth0Entry {
                return Auth0Entry(parcel)
            }

            override fun newArray(i: Int): Array<Auth0Entry?>{
                return arrayOfNulls(i)
            }
        }
    }
}
