/*
 * Extends an offer summary with rules text and image URLs.
 */
package com.fentazo.auctions.svc.node

class OfferDetailsEntry : OfferSummaryEntry() {
    var offer_rules: String? = null
    var image_urls: Array<String> = arrayOf()

    val description: String?
        get() = null
}
