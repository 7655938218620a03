/*
 * Open ServerException subtype for PROTOCOL-ERROR. It is the parent of the input, credential,
 * client-auth, customer and resource-not-found errors.
 */
package com.fentazo.auctions.svc.err

import com.fentazo.auctions.svc.node.ErrorMessage

open class ProcotolException : ServerException {

    constructor(msg: String?) : super(msg)

    constructor(error: ErrorMessage) : super(error)

}
