/*
 * Typed message wrapping an array of pending bids, empty by default.
 */
package com.fentazo.auctions.svc.node

import kotlin.jvm.JvmField

class RTPendingBids : RTMessage() {
    @JvmField var type: String? = null
    @JvmField val message = arrayOf<RTPendingBid>()
}
