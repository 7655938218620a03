package com.fentazo.auctions.svc.node

/**
 * Object that will receive the response from a call to get the customer details.
 */
class CustomerDetailResponse : GenericServerResponse() {
    /**
     * Null when the server sends no response body.
     */
    @kotlin.jvm.JvmField
    var response: CustomerDetailRecord? = null
}
