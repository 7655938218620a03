/*
 * Holds paging state: a base query, next and previous page strings, page size, start offset and
 * total result count, with the counts defaulting to 0.
 */
package com.fentazo.auctions.svc.node

import kotlin.jvm.JvmField

class QueryInfo {
    @JvmField
    var base_query: String? = null

    @JvmField
    var next_page: String? = null

    @JvmField
    var page_size = 0

    @JvmField
    var page_start_offset = 0

    @JvmField
    var prev_page: String? = null

    @JvmField
    var total_num_results = 0
}
