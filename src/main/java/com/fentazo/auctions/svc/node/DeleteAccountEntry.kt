/*
 * Holds the message and status strings returned for an account deletion.
 */
package com.fentazo.auctions.svc.node

class DeleteAccountEntry {
    @kotlin.jvm.JvmField
    var message: String? = null
    @kotlin.jvm.JvmField
    var status: String? = null
}
