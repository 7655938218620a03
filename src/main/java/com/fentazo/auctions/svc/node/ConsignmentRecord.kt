/*
 * Holds a consignment submission's phone number, image list, description and dimensions, with JSON
 * keys set by Gson annotations, and can be passed between Android components as a Parcelable.
 * Dimensions come in as floats and are stored as strings. The getters turn a missing dimension
 * into an empty string. writeToParcel and the Parcel constructor must handle the fields in the
 * same order. create() builds an instance of a class looked up by name and falls back to a plain
 * record.
 */
package com.fentazo.auctions.svc.node

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName

class ConsignmentRecord : Parcelable {
    @JvmField
    @SerializedName("phone_number")
    var phoneNumber: String? = null

    @JvmField
    @SerializedName("images")
    var images: Array<String>

    @JvmField
    @SerializedName("description")
    var description: String? = null

    @JvmField
    @SerializedName("cf_dimension_width")
    protected var dimensionWidth: String? = null

    @JvmField
    @SerializedName("cf_dimension_height")
    protected var dimensionHeight: String? = null

    @JvmField
    @SerializedName("cf_dimension_depth")
    protected var dimensionDepth: String? = null

    @JvmField
    @SerializedName("cf_dimensions")
    var dimensions: String? = null
    /**
     * Gson skips transient fields by default, so this flag never comes from or goes into JSON, but
     * it is still carried through the parcel as a byte.
     */
    @JvmField
    @Transient
    var isUsingInches = false
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns "" rather than null or an empty value, so a depth cleared by the setter reads back
     * as "".
     */
    fun getDimensionDepth(): String? {
        return if (!TextUtils.isEmpty(dimensionDepth)) {
            dimensionDepth
        } else ""

    }

    fun getDimensionHeight(): String? {
        return if (!TextUtils.isEmpty(dimensionHeight)) {
            dimensionHeight
        } else ""

    }

    fun getDimensionWidth(): String? {
        return if (!TextUtils.isEmpty(dimensionWidth)) {
            dimensionWidth
        } else ""

    }

    // -1 means "no value"
    fun setDimensionDepth(dimensionDepth: Float?) {
        // A real value such as 12.5f is stored as "12.5". A null or -1.0f clears the field to
        // null, so getDimensionDepth then returns "".
        if (dimensionDepth != null && dimensionDepth != -1.0f) {
            this.dimensionDepth = dimensionDepth.toString()
        } else {
            this.dimensionDepth = null
        }
    }

    fun setDimensionHeight(dimensionHeight: Float?) {
        // Same rule as the depth setter: null or -1.0f clears the height, and any other value is
        // stored through toString.
        if (dimensionHeight != null && dimensionHeight != -1.0f) {

            this.dimensionHeight = dimensionHeight.toString()
        } else {
            this.dimensionHeight = null
        }
    }

    fun setDimensionWidth(dimensionWidth: Float?) {
        if (dimensionWidth != null && dimensionWidth != -1.0f) {
            this.dimensionWidth = dimensionWidth.toString()
        } else {
            this.dimensionWidth = null
        }
    }

    /**
     * images is non-null, so a fresh record starts with an empty array.
     */
    constructor() {
        images = arrayOf()
    }

    /**
     * The Parcel constructor reads fields back in exactly this order, so any new field must be
     * added at the same position in both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
        dest.writeStringArray(images)
        dest.writeString(dimensionWidth)
        dest.writeString(dimensionHeight)
        dest.writeString(dimensionDepth)
        dest.writeString(dimensions)
        // The flag travels as byte 1 or 0, and the reader treats only 1 as true.
        dest.writeByte(if (isUsingInches) 1.toByte() else 0.toByte())
        dest.writeString(phoneNumber)
    }

    constructor(`in`: Parcel) {
        images = arrayOf()
        description = `in`.readString()
        // If the parcel yields null for the array, images keeps the empty array assigned just
        // above.
        val readArray = `in`.createStringArray()
        if (null != readArray) {
            images = readArray
        }
        dimensionWidth = `in`.readString()
        dimensionHeight = `in`.readString()
        dimensionDepth = `in`.readString()
        dimensions = `in`.readString()
        isUsingInches = `in`.readByte().toInt() == 1
        phoneNumber = `in`.readString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConsignmentRecord> = object : Parcelable.Creator<ConsignmentRecord> {
            override fun createFromParcel(`in`: Parcel): ConsignmentRecord {
                return ConsignmentRecord(`in`)
            }

            override fun newArray(size: Int): Array<ConsignmentRecord?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Creates the brand-specific subclass if it is present, otherwise a plain record.
         */
        @JvmStatic
        fun create(): ConsignmentRecord {
            // Only the three caught exceptions are handled here. Whenever nothing was
            // instantiated, the finally block substitutes a plain ConsignmentRecord.
            var result: Any? = null
            try {
                result = Class.forName("com.fentazo.auctions.svc.node.ConsignmentRecordBrand").getDeclaredConstructor().newInstance()
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: InstantiationException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } finally {
                if (null == result) {
                    result = ConsignmentRecord()
                }
            }
            // If the looked-up class is not a ConsignmentRecord, this cast throws
            // ClassCastException.
            return result as ConsignmentRecord
        }
    }
}
