package com.fentazo.auctions.svc.err

import com.fentazo.auctions.svc.node.ErrorMessage

/**
 * Server reports that the service is unavailable
 */
class ServiceUnavailableException(error: ErrorMessage) : ServerException(error)
