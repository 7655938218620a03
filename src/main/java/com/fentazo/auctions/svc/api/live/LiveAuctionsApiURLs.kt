/*
 * Builds live-auction endpoint URLs by plain string concatenation of the base URL, the /v1 prefix
 * and path segments; for example, auction 42 gives BASE/v1/auctions/42/bids. A null base URL or
 * auction id is inserted as the text null.
 */
package com.fentazo.auctions.svc.api.live

class LiveAuctionsApiURLs(private val mBaseUrl: String?) {
    companion object {
        private const val API_V1 = "/v1"

        private const val API_LATEST = API_V1

        private const val ENDPOINT_TIMESTAMP = "/timestamp"

        private const val ENDPOINT_AUCTION = "/auctions/"

        private const val ENDPOINT_AUCTION_BID = "/bids"

        private const val ENDPOINT_AUCTION_JOIN = "/users"

    }

    fun getTimestampURL(): String {
        return "$mBaseUrl$API_LATEST$ENDPOINT_TIMESTAMP"
    }

    fun getBidURL(auctionId: String?): String {
        return "$mBaseUrl$API_LATEST$ENDPOINT_AUCTION$auctionId$ENDPOINT_AUCTION_BID"
    }

    fun getJoinAuctionRoomURL(auctionId: String?): String {
        return "$mBaseUrl$API_LATEST$ENDPOINT_AUCTION$auctionId$ENDPOINT_AUCTION_JOIN"
    }

}
