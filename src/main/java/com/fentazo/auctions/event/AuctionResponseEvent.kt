/*
 * Event wrapping an auction summary; isDetails defaults to false, and Java callers may omit it.
 */
package com.fentazo.auctions.event

import com.fentazo.auctions.svc.node.AuctionSummaryEntry
import kotlin.jvm.JvmField

class AuctionResponseEvent @JvmOverloads constructor(
    val auction: AuctionSummaryEntry?,
    @JvmField val isDetails: Boolean = false
)
