/*
 * Holds a KYC document file and a type label, and turns them into the multipart pieces an OkHttp
 * upload needs: a file part named "documents" and a text part keyed "type". It is also Parcelable.
 * The File is written as a Serializable and the type as a string, in the same order the Parcel
 * constructor reads them back.
 */
package com.fentazo.auctions.svc.node

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.File
import java.util.HashMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class KycRecord() : Parcelable {

    @Expose
    @SerializedName("documents")
    var documents: File? = null

    @Expose
    @SerializedName("type")
    var type: String? = null

    override fun describeContents(): Int {
        return 0
    }

    fun getMultipartBodyPart(): MultipartBody.Part? {
        // With no file set there is nothing to send, so this returns null.
        val file = documents ?: return null
        // The media type comes from the lowercased text after the last dot, so "passport.PNG"
        // gives "image/png". A name without a dot gives an empty extension.
        val extension = file.name.substringAfterLast('.', "").lowercase()
        val requestBody = file.asRequestBody("image/$extension".toMediaTypeOrNull())
        return MultipartBody.Part.createFormData("documents", file.name, requestBody)

    }

    fun getRequestBody(): Map<String, RequestBody> {
        val map = HashMap<String, RequestBody>()
        // The type part always carries the fixed text "kyc" as plain text. The type field is not
        // read here.
        val typeRequestBody = "kyc".toRequestBody("text/plain".toMediaTypeOrNull())
        map["type"] = typeRequestBody

        return map
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(documents)
        parcel.writeString(type)
    }

    constructor(parcel: Parcel) : this() {
        val sdkInt = Build.VERSION.SDK_INT
        // On API 33 and later, any exception while reading the typed Serializable leaves documents
        // null. Older releases keep the value only if it is a File.
        documents = if (sdkInt >= 33) try {
            parcel.readSerializable(File::class.java.classLoader, File::class.java)
        } catch (e: Exception) {
            null
        } else {
            val readValue = parcel.readSerializable()
            if (readValue is File) {
                readValue
            } else {
                null
            }
        } as File?
        type = parcel.readString()
    }

    companion object CREATOR : Parcelable.Creator<KycRecord> {
        override fun createFromParcel(parcel: Parcel): KycRecord {
            return KycRecord(parcel)
        }

        override fun newArray(size: Int): Array<KycRecord?> {
            return arrayOfNulls(size)
        }
    }
}
