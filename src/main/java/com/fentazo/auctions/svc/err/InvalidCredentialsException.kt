/*
 * Protocol error for INVALID-CREDENTIALS that replaces the server text with a fixed
 * wrong-credentials message and keeps the default server-error title.
 */
package com.fentazo.auctions.svc.err

import com.fentazo.auctions.n5museatlas.R
import com.fentazo.auctions.svc.node.ErrorMessage

class InvalidCredentialsException : ProcotolException {

    override val userErrorMessageResId: Int
        get() = R.string.change_password_wrong_credentials

    constructor(msg: String?) : super(msg)

    constructor(error: ErrorMessage) : super(error)

}
