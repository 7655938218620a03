/*
 * ServerException that can only be built from an ErrorMessage, with no message-string constructor.
 */
package com.fentazo.auctions.svc.err

import com.fentazo.auctions.svc.node.ErrorMessage

class StripeExtraAuthorizationException(error: ErrorMessage) : ServerException(error) {

}
