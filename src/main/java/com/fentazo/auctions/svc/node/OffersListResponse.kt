/*
 * A paged response whose result_page holds offer summaries and starts as an empty list.
 */
package com.fentazo.auctions.svc.node

import java.util.ArrayList

import kotlin.jvm.JvmField

class OffersListResponse : PagedServerResponse() {
    @JvmField
    var result_page = ArrayList<OfferSummaryEntry>()
}
