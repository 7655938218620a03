/*
 * Response wrapper holding the parsed buyer-numbers entry.
 */
package com.fentazo.auctions.svc.node

import kotlin.jvm.JvmField

class BuyerNumbersServerResponse : GenericServerResponse() {
    @JvmField
    var response: BuyerNumbersEntry? = null

}
