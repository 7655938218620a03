/*
 * Holds a photo link and a page link parsed from JSON "photo_url" and "url"; the Expose marks
 * matter only to a Gson set to exclude fields without them.
 */
package com.fentazo.auctions.svc.node

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SpincarResponse {
    @Expose
    @JvmField
    @SerializedName("photo_url")
    var photoUrl: String? = null

    @Expose
    @JvmField
    @SerializedName("url")
    var url: String? = null
}
