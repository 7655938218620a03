/*
 * Base reply with a message, code and error; hasError checks only error.
 */
package com.fentazo.auctions.svc.node

open class GenericServerResponse {
    @JvmField
    var message: String? = null
    @JvmField
    var responseCode: Int = 0
    @JvmField
    var error: ErrorMessage? = null

    fun hasError(): Boolean {
        return error != null
    }
}
