/*
 * A generic server response plus optional query_info metadata for paged results.
 */
package com.fentazo.auctions.svc.node

import kotlin.jvm.JvmField

open class PagedServerResponse : GenericServerResponse() {
    @JvmField
    var query_info: QueryInfo? = null
}
