/*
 * Server response with query info and a page of saved searches; the page starts as an empty list.
 */
package com.fentazo.auctions.svc.node

import java.util.ArrayList

class SavedSearchResponse : GenericServerResponse() {
    @JvmField
    var query_info: QueryInfo? = null
    @JvmField
    val result_page: ArrayList<SavedSearchEntry> = ArrayList()
}
