/*
 * A list item holding a title, live and starting-soon flags, a lot count and a date string,
 * identified by row_id. Each convenience constructor fills a different subset of fields. Equality
 * and hashing depend only on row_id, and the Parcelable path carries only the id and the two URL
 * strings.
 */
package com.fentazo.auctions.svc.node

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

class MockupItem : Parcelable {
    @JvmField
    var row_id: String? = null

    @JvmField
    var self_url: String? = null

    @JvmField
    var detail_url: String? = null

    @JvmField
    var title: String? = null
    @JvmField
    var is_live = false
    @JvmField
    var is_starting_soon = false
    @JvmField
    var lot_count = 0

    @JvmField
    var date_string: String? = null

    constructor()

    /**
     * A title_mode of 1 marks the item live and 2 marks it starting soon; any other value leaves
     * both flags false.
     */
    constructor(_title: String?, title_mode: Int) {
        title = _title
        is_live = title_mode == 1
        is_starting_soon = title_mode == 2
    }

    constructor(_title: String?, _lot_count: Int, _date_string: String?) {
        title = _title
        lot_count = _lot_count
        date_string = _date_string
    }

    /**
     * Prefers detail_url and falls back to self_url, so the result is null only when both are
     * null.
     */
    fun getDetailUrl(): String? {
        return if (detail_url != null) detail_url else self_url
    }

    /**
     * Two items are equal only when both have the same non-null row_id; an item with a null row_id
     * matches no item.
     */
    override fun equals(other: Any?): Boolean {
        if (other is MockupItem) {
            return if (row_id != null && row_id == other.row_id) {
                true
            } else false
        }
        return false
    }

    override fun hashCode(): Int {
        // 31 * 12 is 372, so a null row_id hashes to 372, and any other row_id hashes to 372 plus
        // its string hash.
        return 31 * 12 + if (row_id == null) 0 else row_id.hashCode()
    }

    /**
     * Reads row_id, self_url and detail_url in the order writeToParcel writes them; title, flags,
     * count and date keep their defaults.
     */
    constructor(`in`: Parcel) {
        row_id = `in`.readString()
        self_url = `in`.readString()
        detail_url = `in`.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(row_id)
        dest.writeString(self_url)
        dest.writeString(detail_url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MockupItem> = object : Parcelable.Creator<MockupItem> {
            override fun createFromParcel(`in`: Parcel): MockupItem {
                return MockupItem(`in`)
            }

            override fun newArray(size: Int): Array<MockupItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
