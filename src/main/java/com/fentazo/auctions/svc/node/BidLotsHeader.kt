/*
 * Pairs a group entry with the number of bids counted for it.
 */
package com.fentazo.auctions.svc.node

import kotlin.jvm.JvmField

class BidLotsHeader {
    @JvmField
    var bidsCount = 0
    @JvmField
    var group: GroupEntry? = null
}
