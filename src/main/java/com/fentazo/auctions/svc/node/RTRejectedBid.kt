/*
 * Rejection message that carries back the pending bid it refers to.
 */
package com.fentazo.auctions.svc.node

import kotlin.jvm.JvmField

class RTRejectedBid(@JvmField var bid: RTPendingBid?) : RTMessage()
