/*
 * Open session exception, built from an ErrorMessage or message through ProcotolException.
 */
package com.fentazo.auctions.svc.err

import com.fentazo.auctions.svc.node.ErrorMessage

open class SessionException: ProcotolException {

    constructor(error: ErrorMessage) : super(error)

    constructor(msg: String?) : super(msg)
}
