/*
 * Holds a document url and inherits GenericServerResponse's fields.
 */
package com.fentazo.auctions.svc.node

class DocumentUrlEntry : GenericServerResponse() {

    @kotlin.jvm.JvmField
    var url: String? = null

}
