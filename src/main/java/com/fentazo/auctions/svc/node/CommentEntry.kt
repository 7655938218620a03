/*
 * Parcelable comment holding content, email and name on top of ItemEntry. It is written and read
 * in the order content, email, name.
 */
package com.fentazo.auctions.svc.node

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class CommentEntry : ItemEntry, Parcelable {
    @JvmField
    var content: String? = null
    @JvmField
    var email: String? = null
    @JvmField
    var name: String? = null

    constructor()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(
            parcel,
            flags
        )
        parcel.writeString(content)
        parcel.writeString(email)
        parcel.writeString(name)
    }

    constructor(parcel: Parcel) : super(parcel) {
        content = parcel.readString()
        email = parcel.readString()
        name = parcel.readString()
    }

    /**
     * The arguments come in the order content, name, email, which differs from the Parcel order,
     * so callers must match this order.
     */
    constructor(content: String?, name: String?, email: String?) {
        this.content = content
        this.name = name
        this.email = email
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommentEntry> = object : Parcelable.Creator<CommentEntry> {
            override fun createFromParcel(parcel: Parcel): CommentEntry {
                return CommentEntry(parcel)
            }

            override fun newArray(size: Int): Array<CommentEntry?> {
                return arrayOfNulls(size)
            }
        }
    }
}
