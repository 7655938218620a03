/*
 * Wraps a server response whose payload is a registered credit card.
 */
package com.fentazo.auctions.svc.node

import kotlin.jvm.JvmField

class RegisterCardResponse : GenericServerResponse() {
	@JvmField
	var response: CreditCardEntry? = null
}
