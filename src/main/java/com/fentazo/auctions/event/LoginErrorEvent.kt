/*
 * Error event for login failures whose toString prints the wrapped error.
 */
package com.fentazo.auctions.event

class LoginErrorEvent(e: Throwable?) : ErrorEvent(e) {
    override fun toString(): String {
        return String.format("LoginErrorEvent{ error={%s} }", error)
    }
}
