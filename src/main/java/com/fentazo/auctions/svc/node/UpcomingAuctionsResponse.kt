/*
 * Page of auction summaries plus query info; result_page starts as an empty list.
 */
package com.fentazo.auctions.svc.node

import kotlin.jvm.JvmField

class UpcomingAuctionsResponse : GenericServerResponse() {
    @JvmField
    var result_page: ArrayList<AuctionSummaryEntry> = ArrayList<AuctionSummaryEntry>()
    @JvmField
    var query_info: QueryInfo? = null
}
