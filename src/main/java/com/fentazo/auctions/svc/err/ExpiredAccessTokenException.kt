/*
 * SessionException subtype mapped from both the EXPIRED-ACCESS-TOKEN and
 * EXPIRED-ACCESS-TOKEN-ERROR error classes.
 */
package com.fentazo.auctions.svc.err

import com.fentazo.auctions.svc.node.ErrorMessage

class ExpiredAccessTokenException : SessionException {

    constructor(msg: String?) : super(msg)

    constructor(error: ErrorMessage) : super(error)

}
