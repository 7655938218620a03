/*
 * Carries an action string and a token string.
 */
package com.fentazo.auctions.svc.node

import kotlin.jvm.JvmField

class CardConnectToken {
    @JvmField
    var action: String? = null
    @JvmField
    var token: String? = null

}
