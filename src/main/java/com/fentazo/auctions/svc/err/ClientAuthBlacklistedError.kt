package com.fentazo.auctions.svc.err

import com.fentazo.auctions.svc.node.ErrorMessage

/**
 * Client has been blacklisted from the API
 */
class ClientAuthBlacklistedError(error: ErrorMessage) : ClientAuthError(error)
