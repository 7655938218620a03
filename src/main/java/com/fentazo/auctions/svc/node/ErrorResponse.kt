/*
 * Wraps an ErrorMessage and exposes its possibly localized message.
 */
package com.fentazo.auctions.svc.node

class ErrorResponse {
    @JvmField
    var error: ErrorMessage? = null

    val message: String?
        get() = error?.getMessage()

    override fun toString(): String {
        return message ?: "null"
    }
}
