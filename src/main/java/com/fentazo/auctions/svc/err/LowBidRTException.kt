package com.fentazo.auctions.svc.err

import com.fentazo.auctions.svc.node.ErrorMessage

/**
 * Real-time bid rejected because the amount is too low
 */
class LowBidRTException(error: ErrorMessage) : RTServerException(error)
