/*
 * Register envelope whose type is always "register", wrapping an RTRegister payload.
 */
package com.fentazo.auctions.svc.node

import kotlin.jvm.JvmField

class RTRegisterMessage : RTMessage() {
    @JvmField val type = "register"
    @JvmField var message: RTRegister? = RTRegister()
}
