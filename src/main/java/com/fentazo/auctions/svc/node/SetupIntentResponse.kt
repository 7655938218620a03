/*
 * Server response whose "response" field carries a SetupIntentEntry with its client secret.
 */
package com.fentazo.auctions.svc.node

class SetupIntentResponse : GenericServerResponse(){
    @JvmField
    var response: SetupIntentEntry? = null
}
