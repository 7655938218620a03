/*
 * SessionException subtype that ServerException.mapErrorClass builds for the INVALID-ACCESS-TOKEN
 * error class.
 */
package com.fentazo.auctions.svc.err

import com.fentazo.auctions.svc.node.ErrorMessage

class InvalidAccessTokenException : SessionException {

    constructor(msg: String?) : super(msg)

    constructor(error: ErrorMessage) : super(error)

}
