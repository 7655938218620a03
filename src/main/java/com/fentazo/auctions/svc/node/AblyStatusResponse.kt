/*
 * Server response wrapping an AblyStatusEntry, with shortcuts that return null whenever response
 * is missing.
 */
package com.fentazo.auctions.svc.node

class AblyStatusResponse : GenericServerResponse() {
    @JvmField
    var response: AblyStatusEntry? = null
    val ablyStatusEntry: AblyStatusEntry?
        get() {
            return response
        }

    val eventMessageServiceName: String?
        get() {
            return response?.eventMessageServiceName
        }

    val eventMessageServiceCallInterval: Int?
        get() {
            return response?.eventMessageServiceCallInterval
        }
}
