/*
 * Response wrapper holding the artist data for a consignment.
 */
package com.fentazo.auctions.svc.node

import kotlin.jvm.JvmField

class ConsignmentArtistResponse : GenericServerResponse() {
    @JvmField
    var response: MediumArtistResponse? = null

}
