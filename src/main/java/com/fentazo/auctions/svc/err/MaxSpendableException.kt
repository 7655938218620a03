package com.fentazo.auctions.svc.err

import com.fentazo.auctions.svc.node.ErrorMessage

/**
 * The amount is above the user's spendable limit.
 */
class MaxSpendableException : ServerException {
    /**
     * Created for MAX_SPENDABLE; shows the server's message under the default server title.
     */
    constructor(msg: String?) : super(msg)
    constructor(error: ErrorMessage) : super(error)

}
