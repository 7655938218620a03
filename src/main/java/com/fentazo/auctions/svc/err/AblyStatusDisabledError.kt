/*
 * ServerException subtype that also exposes its ErrorMessage as a JVM field.
 */
package com.fentazo.auctions.svc.err

import com.fentazo.auctions.svc.node.ErrorMessage

class AblyStatusDisabledError(@JvmField val errorMessage: ErrorMessage) : ServerException(errorMessage)
