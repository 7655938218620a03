/*
 * SessionException subtype that ServerException.mapErrorClass builds for the ACCESS-TOKEN-REQUIRED
 * error class.
 */
package com.fentazo.auctions.svc.err

import com.fentazo.auctions.svc.node.ErrorMessage

class AccessTokenRequiredException : SessionException {

    constructor(msg: String?) : super(msg)

    constructor(error: ErrorMessage) : super(error)

}
