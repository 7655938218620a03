/*
 * Wraps one lot detail entry in the common server response type.
 */
package com.fentazo.auctions.svc.node

class AuctionLotDetailResponse : GenericServerResponse() {
    @JvmField var response: AuctionLotDetailEntry? = null
}
