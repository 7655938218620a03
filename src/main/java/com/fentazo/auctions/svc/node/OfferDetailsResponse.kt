/*
 * Wraps a generic server response around a nullable offer details payload.
 */
package com.fentazo.auctions.svc.node

import kotlin.jvm.JvmField

class OfferDetailsResponse : GenericServerResponse() {
    @JvmField
    var response: OfferDetailsEntry? = null
}
