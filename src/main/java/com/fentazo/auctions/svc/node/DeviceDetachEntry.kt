/*
 * Carries only the installation id of a device being detached.
 */
package com.fentazo.auctions.svc.node

class DeviceDetachEntry {
    @kotlin.jvm.JvmField
    var installation_id: String? = null
}
