/*
 * Protocol error mapped from INPUT-ERROR that shows the server's message under the default title.
 */
package com.fentazo.auctions.svc.err

import com.fentazo.auctions.svc.node.ErrorMessage

class InputException : ProcotolException {

    constructor(msg: String?) : super(msg)

    constructor(error: ErrorMessage) : super(error)

}
