/*
 * Pairs a device token with an installation id; the init block copies both constructor arguments.
 */
package com.fentazo.auctions.svc.node

class DeviceEntry(token: String?, installationId: String?) {
    @kotlin.jvm.JvmField
    var token: String? = null

    @kotlin.jvm.JvmField
    var installation_id: String? = null

    init {
        this.token = token
        installation_id = installationId
    }
}
