/*
 * Response wrapper holding the medium data for a consignment.
 */
package com.fentazo.auctions.svc.node

import kotlin.jvm.JvmField

class ConsignmentMediumResponse : GenericServerResponse() {
    @JvmField
    var response: MediumArtistResponse? = null

}
