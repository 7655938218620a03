/*
 * Message carrying only a can_bid flag, which is false unless set.
 */
package com.fentazo.auctions.svc.node

import kotlin.jvm.JvmField

class RTOffIncrementBidding : RTMessage() {
    @JvmField var can_bid = false
}
