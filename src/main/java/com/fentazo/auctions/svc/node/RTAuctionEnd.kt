/*
 * A real-time message reporting that an auction has ended, with its row_id, total sold value, and
 * active and sold lot counts.
 */
package com.fentazo.auctions.svc.node

import kotlin.jvm.JvmField

class RTAuctionEnd : RTMessage() {
    @JvmField
    var row_id: String? = null

    @JvmField
    var total_sold_value = 0

    @JvmField
    var active_lot_count = 0

    @JvmField
    var sold_lot_count = 0
    /**
     * Adds the inherited id from RTMessage to this class's fields, for logging.
     */
    override fun toString(): String {
        return "RTAuctionEnd{" +
                "row_id='" + row_id + '\'' +
                ", total_sold_value=" + total_sold_value +
                ", active_lot_count=" + active_lot_count +
                ", sold_lot_count=" + sold_lot_count +
                ", id='" + id + '\'' +
                '}'
    }
}
