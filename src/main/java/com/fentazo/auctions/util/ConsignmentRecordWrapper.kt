/*
 * Wraps a ConsignmentRecord together with a LocalConsignmentImagesDelegate that holds the
 * consignment's local image files. Field and image calls are forwarded to these two objects
 * through null-safe calls. Both are written to a Parcel and read back in the same order, record
 * first and then images, so the wrapper can be passed through Android parcelling.
 * getConsignmentRecord copies the delegate's image IDs into the record before returning it.
 */
package com.fentazo.auctions.util

import android.os.Parcel
import android.os.Parcelable
import com.fentazo.auctions.svc.node.ConsignmentRecord
import java.io.File

/**
 * Maintains all the local state for an [ConsignmentRecord]
 */
class ConsignmentRecordWrapper : Parcelable {

    /**
     * The local [LocalConsignmentImagesDelegate.LocalConsignmentImageRecord]s of the consignment
     */
    val images: LocalConsignmentImagesDelegate?
    private var mRecord: ConsignmentRecord?

    constructor() {
        // The no-argument constructor starts with a newly created record and a new image delegate.
        mRecord = ConsignmentRecord.create()
        images = LocalConsignmentImagesDelegate()
    }

    constructor(input: Parcel) {
        // Reads must follow the order used by writeToParcel: the record first, then the images.
        mRecord = input.readTypedObject(ConsignmentRecord.CREATOR)
        images = input.readTypedObject(LocalConsignmentImagesDelegate.CREATOR)
    }

    fun containsImage(image: LocalConsignmentImagesDelegate.LocalConsignmentImageRecord): Boolean {
        return images?.containsImage(image) ?: false
    }

    fun removeImage(record: LocalConsignmentImagesDelegate.LocalConsignmentImageRecord):
            LocalConsignmentImagesDelegate.LocalConsignmentImageRecord? {
        return images?.remove(record)
    }

    fun putImage(imageRecord: LocalConsignmentImagesDelegate.LocalConsignmentImageRecord) {
        images?.put(imageRecord)
    }

    fun getImage(pos: Int): LocalConsignmentImagesDelegate.LocalConsignmentImageRecord? {
        return images?.get(pos)
    }

    fun getImage(imageFile: File?): LocalConsignmentImagesDelegate.LocalConsignmentImageRecord? {
        return images?.get(imageFile)
    }

    fun putImage(position: Int, imageFile: File?) {
        images?.put(position, imageFile)
    }

    fun numOfImages(): Int {
        return images?.size() ?: 0
    }

    fun images(): Collection<LocalConsignmentImagesDelegate.LocalConsignmentImageRecord>? {
        return images?.values()
    }

    /**
     * Returns true when the delegate is null or has no values, and otherwise only when every
     * non-null image record has an imageID.
     */
    fun areImagesUploaded(): Boolean {
        // Null records are skipped
        return images?.values()?.all { it == null || it.imageID != null } ?: true
    }

    /**
     * Collects the files of the non-null image records that still lack an imageID, which are the
     * ones that make areImagesUploaded false. It returns an empty list when there is no delegate.
     */
    fun getLocalImagesWithoutImageIds(): List<File?> {
        return images?.values()
            ?.filter { it != null && it.imageID == null }
            ?.map { it!!.file } ?: emptyList()
    }

    fun setDimensions(dimensions: String?) {
        mRecord?.dimensions = dimensions
    }

    /**
     * Each dimension is passed to the record on its own; when there is no record, all three calls
     * do nothing.
     */
    fun setDimensions(width: Float?, height: Float?, depth: Float?) {
        mRecord?.setDimensionWidth(width)
        mRecord?.setDimensionHeight(height)
        mRecord?.setDimensionDepth(depth)
    }

    fun getDimensions(): String? {
        return mRecord?.dimensions
    }

    fun getDimensionWidth(): String? {
        return mRecord?.getDimensionWidth()
    }

    fun getDimensionHeight(): String? {
        return mRecord?.getDimensionHeight()
    }

    fun getDimensionDepth(): String? {
        return mRecord?.getDimensionDepth()
    }

    var isUsingInches: Boolean
        get() = mRecord?.isUsingInches ?: false
        set(usingInches) {
            mRecord?.isUsingInches = usingInches
        }

    var description: String?
        get() = mRecord?.description
        set(description) {
            mRecord?.description = description
        }

    var phoneNumber: String?
        get() = mRecord?.phoneNumber
        set(phoneNumber) {
            mRecord?.phoneNumber = phoneNumber
        }

    fun getConsignmentRecord(): ConsignmentRecord? {
        // The record's image IDs are refreshed on every call, so the record returned matches the
        // delegate's current images.
        mRecord?.images = images?.toImageIDArray()!!
        return mRecord
    }

    /**
     * Overwrites the maintained [ConsignmentRecord].
     */
    fun syncConsignmentRecord(record: ConsignmentRecord?) {
        // Replaces the whole record, including dimensions or a description set earlier, but leaves
        // the images untouched; the next getConsignmentRecord call overwrites this record's images
        // with the delegate's IDs.
        mRecord = record
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This write order must match the Parcel constructor.
        parcel.writeTypedObject(mRecord, flags)
        parcel.writeTypedObject(images, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConsignmentRecordWrapper> =
                object : Parcelable.Creator<ConsignmentRecordWrapper> {
                    override fun createFromParcel(input: Parcel): ConsignmentRecordWrapper {
                        return ConsignmentRecordWrapper(input)
                    }

                    override fun newArray(size: Int): Array<ConsignmentRecordWrapper?> {
                        // Every slot starts as null, as the Parcelable.Creator contract expects.
                        return arrayOfNulls(size)
                    }
                }
    }
}
