/*
 * Server response holding query info and one page of artist summaries.
 */
package com.fentazo.auctions.svc.node

class ArtistsResponse : GenericServerResponse() {
    @JvmField
    var query_info: QueryInfo? = null
    @JvmField
    var result_page: ArrayList<ArtistSummaryEntry>? = ArrayList()
}
