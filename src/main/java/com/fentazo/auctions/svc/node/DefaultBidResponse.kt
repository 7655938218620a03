package com.fentazo.auctions.svc.node

/**
 * Bid reply whose entry sits under the "response" key.
 */
class DefaultBidResponse : BidResponse() {
    /**
     * This is the default JSON structure expected when returning the bid entry.
     */
    var response: BidEntry? = null

    /**
     * Null when the reply carries no bid entry.
     */
    override val bidEntry: BidEntry?
        get() = response
}
