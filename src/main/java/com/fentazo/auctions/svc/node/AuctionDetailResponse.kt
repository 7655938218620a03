/*
 * Server response whose payload is a single AuctionDetailEntry.
 */
package com.fentazo.auctions.svc.node

class AuctionDetailResponse : GenericServerResponse() {
    @JvmField
    var response: AuctionDetailEntry? = null
}
