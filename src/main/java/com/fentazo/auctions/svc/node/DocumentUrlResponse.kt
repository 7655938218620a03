/*
 * Wraps the server's document url result in its response field.
 */
package com.fentazo.auctions.svc.node

class DocumentUrlResponse : GenericServerResponse() {

    @kotlin.jvm.JvmField
    var response: DocumentUrlEntry? = null

}
