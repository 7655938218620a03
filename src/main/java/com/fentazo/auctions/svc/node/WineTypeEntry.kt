/*
 * Pairs a wine type's name with a checked flag that starts false.
 */
package com.fentazo.auctions.svc.node

class WineTypeEntry {
    @JvmField
    var name: String? = null

    @JvmField
    var isChecked = false

    constructor(name: String?) {
        this.name = name
    }
}
