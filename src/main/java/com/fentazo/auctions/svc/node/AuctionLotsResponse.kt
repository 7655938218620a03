/*
 * Holds one page of lot summaries together with its query info.
 */
package com.fentazo.auctions.svc.node

class AuctionLotsResponse : GenericServerResponse() {
    @JvmField var query_info: QueryInfo? = null
    @JvmField var result_page: ArrayList<AuctionLotSummaryEntry>? = null
}
