/*
 * Mutable holder with a nullable message and an integer status starting at zero.
 */
package com.fentazo.auctions.event

import kotlin.jvm.JvmField

class ResendEmailResponse {
    @JvmField
    var message: String? = null

    @JvmField
    var status = 0
}
