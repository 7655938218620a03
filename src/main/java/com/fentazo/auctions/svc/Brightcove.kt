/*
 * Holds a Brightcove account id and policy key as a Parcelable, so they can pass between Android
 * components. writeToParcel writes the two strings in the order the Parcel constructor reads them
 * back, and CREATOR is the static factory Android uses to rebuild instances.
 */
package com.fentazo.auctions.svc

import android.os.Parcel
import android.os.Parcelable

class Brightcove : Parcelable {

    val account_id: String?
    val policy_key: String?

    constructor(account_id: String?, policy_key: String?) {
        this.account_id = account_id
        this.policy_key = policy_key
    }

    /**
     * The read order must match writeToParcel, and either value may come back null.
     */
    constructor(`in`: Parcel) {
        this.account_id = `in`.readString()
        this.policy_key = `in`.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(account_id)
        dest.writeString(policy_key)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Brightcove> = object : Parcelable.Creator<Brightcove> {
            override fun createFromParcel(`in`: Parcel): Brightcove {
                return Brightcove(`in`)
            }

            override fun newArray(size: Int): Array<Brightcove?> {
                return arrayOfNulls(size)
            }
        }
    }
}
