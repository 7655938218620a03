package com.fentazo.auctions.svc.err

import com.fentazo.auctions.svc.node.ErrorMessage

/**
 * Exception for Auction Postal Code Error
 */
class PostalCodeException(error: ErrorMessage) : ServerException(error)
