/*
 * Gson model for the document upload reply. The top-level response object carries a numeric
 * status, a message, and a data block listing the row ids of the stored documents.
 */
package com.fentazo.auctions.svc.node

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class KycDocumentUploadResponse : GenericServerResponse() {

    @Expose
    @SerializedName("response")
    var response: Response? = null

    class Response {
        @Expose
        @SerializedName("status")
        var status: Int = 0

        @Expose
        @SerializedName("data")
        var data: KycIds? = null

        @Expose
        @SerializedName("message")
        var message: String? = null
    }

    class KycIds {
        @Expose
        @SerializedName("row_ids")
        var rowIds: ArrayList<String>? = ArrayList()
    }
}
