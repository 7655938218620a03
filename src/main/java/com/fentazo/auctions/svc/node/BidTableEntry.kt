/*
 * Holds a bid value with its list of step strings.
 */
package com.fentazo.auctions.svc.node

import kotlin.jvm.JvmField

class BidTableEntry @JvmOverloads constructor(
    @JvmField var value: String? = null,
    steps: MutableList<String>? = null
) {
    /**
     * A null steps argument becomes an empty ArrayList, including through the Java overloads.
     */
    @JvmField
    var steps: MutableList<String>? = steps ?: ArrayList()
}
