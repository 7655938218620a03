/*
 * Holds an authentication response's token, expiry, error and message fields, with checks for
 * whether an error or message is present and whether the error is invalid_grant.
 */
package com.fentazo.auctions.svc.node

import android.text.TextUtils

class AuthObject {
    @JvmField
    var access_token: String? = null

    @JvmField
    var expires_in: String? = null

    @JvmField
    var error: String? = null

    @JvmField
    var disallow_auto_login: Boolean = false

    @JvmField
    var message: String? = null

    /**
     * Wraps the raw error string in a new ErrorMessage on each call; its message is null when
     * there is no error.
     */
    fun getError(): ErrorMessage {
        val errorMessage = ErrorMessage()
        errorMessage.message = error
        return errorMessage
    }

    fun hasError(): Boolean {
        return error != null
    }

    fun hasMessage(): Boolean {
        // TextUtils.isEmpty treats both null and an empty string as no message.
        return !TextUtils.isEmpty(message)
    }

    fun isInvalidGrant(): Boolean {
        return error != null && "invalid_grant" == error
    }

    override fun toString(): String {
        return "AuthObject{" +
                "access_token='" + access_token + '\''.toString() +
                ", expires_in='" + expires_in + '\''.toString() +
                ", error='" + error + '\''.toString() +
                ", disallow_auto_login=" + disallow_auto_login +
                ", message='" + message + '\''.toString() +
                '}'.toString()
    }
}
