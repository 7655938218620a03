/*
 * Carries the required confirmation flag and an optional password for deleting an account.
 */
package com.fentazo.auctions.svc.node

class DeleteAccountRequest(@kotlin.jvm.JvmField val is_confirmed: Boolean) {
    @kotlin.jvm.JvmField
    var password: String? = null

    constructor(isConfirmed: Boolean, password: String?) : this(isConfirmed) {
        this.password = password
    }
}
