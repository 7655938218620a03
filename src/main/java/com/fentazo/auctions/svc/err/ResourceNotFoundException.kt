/*
 * Protocol error for RESOURCE-NOT-FOUND that overrides both resource ids, so users see fixed
 * not-found title and message strings rather than server text.
 */
package com.fentazo.auctions.svc.err

import com.fentazo.auctions.n5museatlas.R
import com.fentazo.auctions.svc.node.ErrorMessage

/**
 * Resource not found
 */
class ResourceNotFoundException : ProcotolException {

    override val userErrorMessageResId: Int
        get() = R.string.error_exception_resourcenotfound

    override val userErrorTitleResId: Int
        get() = R.string.error_exception_resourcenotfound_title

    constructor(msg: String?) : super(msg)

    constructor(error: ErrorMessage) : super(error)

}
