/*
 * Holds one page of lot comments together with its query info.
 */
package com.fentazo.auctions.svc.node

import com.fentazo.auctions.adapter.comments.Comment

class AuctionLotCommentsResponse : GenericServerResponse() {
    @JvmField var query_info: QueryInfo? = null
    @JvmField var result_page: ArrayList<Comment>? = null
}
