/*
 * Carries a nullable list of allowed string values from a response.
 */
package com.fentazo.auctions.svc.node

import kotlin.jvm.JvmField

class MediumArtistResponse {
    @JvmField
    var allowed_values: List<String>? = null
}
