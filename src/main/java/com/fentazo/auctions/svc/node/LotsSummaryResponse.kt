/*
 * Plain reply holder for a lots summary entry. It neither extends GenericServerResponse nor is
 * Parcelable.
 */
package com.fentazo.auctions.svc.node

import kotlin.jvm.JvmField

class LotsSummaryResponse {
    @JvmField
    var response: LotsSummaryEntry? = null
}
