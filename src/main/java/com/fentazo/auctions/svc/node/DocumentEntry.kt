/*
 * Describes a document attached to an auction lot and passes it between Android components as a
 * Parcelable. writeToParcel first lets ItemEntry write its own fields, then writes the two dates
 * as Serializable values, then the five strings. The Parcel constructor reads them back in exactly
 * that order, so any field added to one side must be added at the same position on the other.
 */
package com.fentazo.auctions.svc.node

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import java.util.Date

class DocumentEntry : ItemEntry, Parcelable {

    @kotlin.jvm.JvmField
    val name: String?

    @kotlin.jvm.JvmField
    var created: Date? = null

    @kotlin.jvm.JvmField
    var last_updated: Date? = null

    @kotlin.jvm.JvmField
    var auction_lot_id: String? = null

    @kotlin.jvm.JvmField
    var description: String? = null

    @kotlin.jvm.JvmField
    var url: String? = null

    @kotlin.jvm.JvmField
    var s3_url: String? = null

    constructor(parcel: Parcel) : super(parcel) {

        created = when {
            // On API 33 and later the typed readSerializable is used, and any exception it throws
            // leaves the date null instead of failing the whole read; older versions use the
            // untyped call with a safe cast.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> try {
                parcel.readSerializable(Date::class.java.classLoader, Date::class.java) as? Date
            } catch (e: Exception) {
                null
            }
            else -> parcel.readSerializable() as? Date
        }

        last_updated = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> try {
                parcel.readSerializable(Date::class.java.classLoader, Date::class.java) as? Date
            } catch (e: Exception) {
                null
            }
            else -> parcel.readSerializable() as? Date
        }

        auction_lot_id = parcel.readString()
        description = parcel.readString()
        url = parcel.readString()
        s3_url = parcel.readString()
        // name is a val, so this constructor must assign it; it is read last because writeToParcel
        // writes it last.
        name = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getDescription(): String? {
        return description
    }

    fun getName(): String? {
        return name
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The parent's fields must come first, matching super(parcel) in the constructor.
        super.writeToParcel(dest, flags)
        dest.writeSerializable(created)
        dest.writeSerializable(last_updated)
        dest.writeString(auction_lot_id)
        dest.writeString(description)
        dest.writeString(url)
        dest.writeString(s3_url)
        dest.writeString(name)
    }

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<DocumentEntry> = object : Parcelable.Creator<DocumentEntry> {
            // The Parcel framework calls this to rebuild an entry through the Parcel constructor.
            override fun createFromParcel(parcel: Parcel): DocumentEntry {
                return DocumentEntry(parcel)
            }

            override fun newArray(size: Int): Array<DocumentEntry?> {
                return arrayOfNulls(size)
            }
        }
    }

}
