/*
 * One pending bid: a whole-number amount, its transmit time as text, the user id, a pending flag
 * and the user.
 */
package com.fentazo.auctions.svc.node

import kotlin.jvm.JvmField

class RTPendingBid : RTMessage() {
    @JvmField var bid = 0
    @JvmField var txts: String? = null
    @JvmField var user_id: String? = null
    @JvmField var pending = false
    @JvmField var user: RTUser? = null
}
