/*
 * Base for every real-time message, carrying its message type and id.
 */
package com.fentazo.auctions.svc.node

import kotlin.jvm.JvmField

open class RTMessage {
    @JvmField var messageType: String? = null

    @JvmField var id:String? = null
}
