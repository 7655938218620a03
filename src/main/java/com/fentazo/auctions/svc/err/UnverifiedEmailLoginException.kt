/*
 * ServerException that also exposes its ErrorMessage as a public Java field.
 */
package com.fentazo.auctions.svc.err

import com.fentazo.auctions.svc.node.ErrorMessage

class UnverifiedEmailLoginException constructor(@JvmField val errorMessage: ErrorMessage) : ServerException(errorMessage)
