/*
 * ServerException subtype that mapErrorClass builds for AUCTION-REGISTRATION-APPROVAL-REQUIRED,
 * keeping the default user title and message.
 */
package com.fentazo.auctions.svc.err

import com.fentazo.auctions.svc.node.ErrorMessage

class AuctionRegistrationRequiredException : ServerException {

    constructor(msg: String?) : super(msg)

    constructor(error: ErrorMessage) : super(error)

}
