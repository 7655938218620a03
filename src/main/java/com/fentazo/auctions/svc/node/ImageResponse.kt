/*
 * Server reply whose body is a list of NewImageRecord.
 */
package com.fentazo.auctions.svc.node

class ImageResponse : GenericServerResponse() {
    @JvmField
    var response: List<NewImageRecord>? = null
}
