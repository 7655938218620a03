/*
 * Server reply whose payload is a single live bid entry. It stays null until filled.
 */
package com.fentazo.auctions.svc.node

import kotlin.jvm.JvmField

class LiveBidResponse : GenericServerResponse() {
    @JvmField
    var response: LiveBidEntry? = null
}
