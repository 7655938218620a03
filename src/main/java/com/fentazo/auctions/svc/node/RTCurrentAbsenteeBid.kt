/*
 * Message wrapping the current absentee bid, set at construction and possibly null.
 */
package com.fentazo.auctions.svc.node

import kotlin.jvm.JvmField

class RTCurrentAbsenteeBid(@JvmField val absenteeBid: BidEntry?) : RTMessage()
