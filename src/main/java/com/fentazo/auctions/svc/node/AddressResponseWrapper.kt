/*
 * Server response whose payload is a single AddressEntry.
 */
package com.fentazo.auctions.svc.node

class AddressResponseWrapper : GenericServerResponse() {
    @JvmField
    var response: AddressEntry? = null
}
