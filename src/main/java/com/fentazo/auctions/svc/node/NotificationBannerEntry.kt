/*
 * Extends the generic server response with a nullable notification banner payload.
 */
package com.fentazo.auctions.svc.node

import kotlin.jvm.JvmField

class NotificationBannerEntry : GenericServerResponse() {
    @JvmField
    var response: NotificationBannerResponse? = null
}
