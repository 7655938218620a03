package com.fentazo.auctions.svc.node

/**
 * Used to handle the response for Delete Account.
 */
class DeleteAccountResponse : GenericServerResponse() {
    /**
     * Null when the server returns no deletion result.
     */
    @kotlin.jvm.JvmField
    var response: DeleteAccountEntry? = null
}
