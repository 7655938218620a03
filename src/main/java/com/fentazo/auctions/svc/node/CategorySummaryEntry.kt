/*
 * Parcelable category row with created and updated times, an active flag, a name and a checked
 * flag. The Parcel constructor and writeToParcel handle the fields in the same order, after
 * ItemEntry's part. equals and hashCode compare the same four fields, so entries that differ only
 * in isChecked are equal and share a hash.
 */
package com.fentazo.auctions.svc.node

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class CategorySummaryEntry : ItemEntry, Parcelable {
    @JvmField
    var created: String? = null
    @JvmField
    var last_updated: String? = null
    @JvmField
    var isActive = false
    @JvmField
    var name: String? = null
    @JvmField
    var isChecked = false

    /**
     * Sets only name; the other fields keep their defaults.
     */
    constructor(name : String?) {
        this.name = name
    }

    constructor(parcel: Parcel) : super(parcel) {
        created = parcel.readString()
        last_updated = parcel.readString()
        isActive = parcel.readByte() != 0.toByte()
        name = parcel.readString()
        isChecked = parcel.readByte() != 0.toByte()
    }

    override fun describeContents(): Int {
        return super.describeContents()
    }

    /**
     * Matches only objects of exactly this class, not subclasses. Only isActive, created,
     * last_updated and name are compared; isChecked and ItemEntry's fields are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || CategorySummaryEntry::class.java != other.javaClass) {
            return false
        }
        val that = other as CategorySummaryEntry
        if (isActive != that.isActive) return false
        if (if (created != null) created != that.created else that.created != null) return false
        if (if (last_updated != null) last_updated != that.last_updated else that.last_updated != null) return false
        return if (name != that.name) false else true
    }

    fun getName() = name

    /**
     * Folds the four fields with multiplier 31. A null string counts as 0 and active counts as 1.
     * For example, all-null strings with isActive true give 31*(31*(31*0+0)+1)+0 = 31.
     */
    override fun hashCode(): Int {
        var result = if (created != null) created.hashCode() else 0
        result = 31 * result + if (last_updated != null) last_updated.hashCode() else 0
        result = 31 * result + if (isActive) 1 else 0
        result = 31 * result + if (name != null) name.hashCode() else 0
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(
            parcel,
            flags
        )
        parcel.writeString(created)
        parcel.writeString(last_updated)
        parcel.writeByte(if (isActive) 1.toByte() else 0.toByte())
        parcel.writeString(name)
        parcel.writeByte(if (isChecked) 1.toByte() else 0.toByte())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategorySummaryEntry> = object : Parcelable.Creator<CategorySummaryEntry> {
            override fun createFromParcel(parcel: Parcel): CategorySummaryEntry {
                return CategorySummaryEntry(parcel)
            }

            override fun newArray(size: Int): Array<CategorySummaryEntry?> {
                return arrayOfNulls(size)
            }
        }
    }
}
