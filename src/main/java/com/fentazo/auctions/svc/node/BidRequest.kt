/*
 * Builds a bid request body from a constructor that routes each value into one of two fields.
 */
package com.fentazo.auctions.svc.node

import java.math.BigDecimal
import kotlin.jvm.JvmField

class BidRequest(
    id: String?,
    bid: BigDecimal?,
    txts: String?,
    isPercentage: Boolean,
    isGroup: Boolean
) {
    @JvmField
    var bid_percentage: BigDecimal? = null
    @JvmField
    var bid: BigDecimal? = null
    @JvmField
    var txts: String? = null
    @JvmField
    var auction_lot_group_id: String? = null
    @JvmField
    var auction_lot_id: String? = null
    /**
     * Only one field of each pair is set and the other stays null. For example, isPercentage=true
     * with bid 10 sets bid_percentage to 10, and isGroup=false puts id in auction_lot_id.
     */
    init {
        if (isPercentage) {
            bid_percentage = bid
        } else {
            this.bid = bid
        }
        this.txts = txts

        if (isGroup) {
            auction_lot_group_id = id
        } else {
            auction_lot_id = id
        }
    }
}
