/*
 * Protocol error whose overrides show users fixed client-authorization title and message strings
 * instead of server text. ClientAuthBlacklistedError inherits both.
 */
package com.fentazo.auctions.svc.err

import com.fentazo.auctions.n5museatlas.R
import com.fentazo.auctions.svc.node.ErrorMessage

/**
 * Generic Client Authorization Error.
 */
open class ClientAuthError : ProcotolException {

    override val userErrorMessageResId: Int
        get() = R.string.error_exception_clientauth

    override val userErrorTitleResId: Int
        get() = R.string.error_exception_clientauth_title

    constructor(msg: String?) : super(msg)

    constructor(error: ErrorMessage) : super(error)

}
