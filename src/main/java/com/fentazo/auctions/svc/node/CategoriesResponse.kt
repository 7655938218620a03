/*
 * Category list response with query info and a result page.
 */
package com.fentazo.auctions.svc.node

import kotlin.jvm.JvmField

class CategoriesResponse : GenericServerResponse() {
    @JvmField
    var query_info: QueryInfo? = null
    @JvmField
    var result_page = ArrayList<CategorySummaryEntry>()

}
