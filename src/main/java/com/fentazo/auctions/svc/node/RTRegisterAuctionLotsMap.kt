/*
 * Pairs one auction id with the lot ids to follow in that auction.
 */
package com.fentazo.auctions.svc.node

import kotlin.jvm.JvmField

class RTRegisterAuctionLotsMap {
    @JvmField var auction_id: String? = null
    @JvmField var lot_ids: ArrayList<String> = ArrayList()
}
