/*
 * Register payload naming the client, the API version and the customer, plus the auctions and lots
 * to listen to, with the lots optionally grouped per auction.
 */
package com.fentazo.auctions.svc.node

import java.util.ArrayList

import kotlin.jvm.JvmField

class RTRegister {
    @JvmField val client = "N5-exampleClient-Android-1.4.0"
    @JvmField val api_version = "1"
    @JvmField var customer_id: String? = ""
    @JvmField var auction_ids: MutableList<String> = ArrayList()
    @JvmField var auction_lot_ids: List<String> = ArrayList()
    @JvmField var listen_auction_lots_map: List<RTRegisterAuctionLotsMap>? = ArrayList()
}
