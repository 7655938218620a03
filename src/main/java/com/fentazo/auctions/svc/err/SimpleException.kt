/*
 * Final ServerException subclass built from either an ErrorMessage or a message string.
 */
package com.fentazo.auctions.svc.err

import com.fentazo.auctions.svc.node.ErrorMessage

class SimpleException : ServerException {

    constructor(error: ErrorMessage) : super(error)

    constructor(msg: String?) : super(msg)

}
