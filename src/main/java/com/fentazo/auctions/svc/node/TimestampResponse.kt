/*
 * Timestamp reply holding the rxts date together with local-time and client query-time fields.
 */
package com.fentazo.auctions.svc.node

import java.util.Date
import kotlin.jvm.JvmField

class TimestampResponse : GenericServerResponse() {

    @JvmField
    var rxts: Date? = null

    @JvmField
    var mLocalTime: Date? = null
    @JvmField
    var mClientSideQueryTime: Long = 0

}
