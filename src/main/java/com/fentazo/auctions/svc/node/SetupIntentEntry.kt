/*
 * Holds the client_secret string from a setup-intent JSON object.
 */
package com.fentazo.auctions.svc.node

class SetupIntentEntry {

    @JvmField
    var client_secret: String? = null
}
