package com.fentazo.auctions.svc.err

import com.fentazo.auctions.svc.node.ErrorMessage

/**
 * Real-time bid rejected because the bidder would be bidding against themselves
 */
class BidAgainstSelfRTException(error: ErrorMessage) : RTServerException(error)
